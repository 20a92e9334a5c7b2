/*
 * Holds a page of detailed orders: paging values with setters, and a list of OrdersEntity records
 * that expose only getters. Each record carries the order's identity, service, booking, address,
 * status, customer, payment, discount and worker values, mostly as raw strings, plus three nested
 * structures: CleanTaskBase for house facts, and CleanTaskArea and OrderTaskListEntity, which each
 * split areas into clean and not_clean lists. The one computed getter, getOrder_status_dict_id,
 * turns the stored status text into a small group number instead of returning it, so the raw id is
 * not readable through this class.
 */
package com.e.jiajie.order.model;

import com.e.jiajie.base.BaseBean;

import java.util.List;

public class OrderDetailEntity extends BaseBean {

    /**
     * limit and page are Strings here while page_total is an int; callers comparing them must
     * parse the first two and handle null or non-numeric text.
     */
    private String limit;
    private int page_total;
    private String page;
    private List<OrdersEntity> orders;

    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * page_total is stored as given; nothing ties it to page or to the size of orders.
     */
    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Stores the given list reference as is, with no copy or null check, so later changes to that
     * list are seen through getOrders.
     */
    public void setOrders(List<OrdersEntity> orders) {
        this.orders = orders;
    }

    /**
     * Returns the text as stored; a numeric limit must be parsed by the caller.
     */
    public String getLimit() {
        return limit;
    }

    public int getPage_total() {
        return page_total;
    }

    public String getPage() {
        return page;
    }

    public List<OrdersEntity> getOrders() {
        return orders;
    }

    /**
     * One order; apart from is_add_price, the nested task structures and the Object-typed code
     * fields, every value is a String, and no setters exist, so fields stay null or 0 unless
     * filled from outside, for example by reflection.
     */
    public static class OrdersEntity {

        /**
         * id, order_code, order_batch_code and order_id are four separate identifiers held side by
         * side; this class never derives one from another.
         */
        private String id;
        private String order_code;
        private String order_batch_code;
        private String order_parent_id;
        /**
         * Kept as raw text; nothing here relates order_is_parent or order_parent_id to other
         * records in the page.
         */
        private String order_is_parent;
        private String created_at;
        private String updated_at;
        /**
         * ver and version are two separate string fields; neither is derived from the other.
         */
        private String isdel;
        private String ver;
        private String version;
        private String order_ip;
        private String order_service_type_id;
        private String order_service_type_name;
        private String order_service_item_id;
        private String order_service_item_name;
        private String order_channel_type_id;
        private String order_channel_type_name;
        private String channel_id;
        private String order_channel_name;
        private String order_unit_money;
        /**
         * Money and count values stay as text; parsing them, and handling null or non-numeric
         * values, is left to callers.
         */
        private String order_money;
        private String order_booked_count;
        /**
         * Begin and end times are separate strings, so nothing here checks that the end follows
         * the begin.
         */
        private String order_booked_begin_time;
        private String order_booked_end_time;
        /**
         * Location ids and lat/lng stay as strings; no coordinate range is checked.
         */
        private String city_id;
        private String district_id;
        private String address_id;
        private String order_address;
        private String order_lat;
        private String order_lng;
        private String order_booked_worker_id;
        /**
         * Declared as Object, these code fields can hold any value type, so callers must check the
         * runtime type before casting; the getters return them unchanged.
         */
        private Object order_checked_code;
        private Object order_worker_payoff_code;
        private Object order_refund_code;
        private Object order_complaint_code;
        private Object order_compensate_code;
        /**
         * Memo and cancel-cause values are held as strings and returned unchanged.
         */
        private String order_cs_memo;
        private String order_sys_memo;
        private String order_cancel_cause_id;
        private String order_cancel_cause_detail;
        private String order_cancel_cause_memo;
        private String order_id;
        private String order_before_status_dict_id;
        private String order_before_status_name;
        /**
         * Only reachable through getOrder_status_dict_id, which returns a derived int rather than
         * this text.
         */
        private String order_status_dict_id;
        private String order_status_name;
        /**
         * Three per-party status strings sit next to order_status_name; none of them is derived
         * from order_status_dict_id here.
         */
        private String order_status_boss;
        private String order_status_customer;
        private String order_status_worker;
        private String customer_id;
        private String order_customer_phone;
        /**
         * The VIP and hidden markers are strings, so callers decide which text counts as true.
         */
        private String order_customer_is_vip;
        private String order_customer_need;
        private String order_customer_memo;
        private String comment_id;
        private String invoice_id;
        private String order_customer_hidden;
        private String pay_channel_type_id;
        private String order_pay_channel_type_name;
        private String pay_channel_id;
        private String order_pay_channel_name;
        private String order_pay_flow_num;
        /**
         * order_pay_code and order_balance_code are Objects, unlike the String money fields around
         * them.
         */
        private Object order_pay_code;
        private String order_pay_money;
        private Object order_balance_code;
        private String order_use_acc_balance;
        /**
         * Card, coupon and promotion each pair an id with a money amount, all as text, and no
         * total is computed from them here.
         */
        private String card_id;
        private String order_use_card_money;
        private String coupon_id;
        private String order_coupon_code;
        private String order_use_coupon_money;
        private String promotion_id;
        private String order_use_promotion_money;
        /**
         * worker_id and order_booked_worker_id are separate fields; this class never compares or
         * syncs them.
         */
        private String worker_id;
        private String order_worker_phone;
        private String order_worker_name;
        private String worker_type_id;
        private String order_worker_type_name;
        private String order_worker_assign_type;
        private String shop_id;
        private String order_worker_shop_name;
        private String order_worker_memo;
        private String order_worker_assign_time;
        /**
         * Three separate task structures: order_task_list uses distinct CleanEntity and
         * NotCleanEntity types, while task_list_area reuses one CleanEntity type for both lists.
         */
        private OrderTaskListEntity order_task_list;
        /**
         * May be null when not set, so callers must null-check before reading nested values.
         */
        private CleanTaskBase clean_gai_kuang;
        private CleanTaskArea task_list_area;
        private String km;//车程远近
        /**
         * An int here, unlike the String is_add_price in VersatileOrderEntity.OrdersEntity; it
         * stays 0 until set.
         */
        private int is_add_price;//是否加价

        /**
         * Returns the nested object directly; a missing structure comes back as null.
         */
        public CleanTaskBase getClean_gai_kuang() {
            return clean_gai_kuang;
        }

        public CleanTaskArea getTask_list_area() {
            return task_list_area;
        }

        public int getIs_add_price() {
            return is_add_price;
        }

        public String getKm() {
            return km;
        }

        public String getId() {
            return id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getOrder_batch_code() {
            return order_batch_code;
        }

        public String getOrder_parent_id() {
            return order_parent_id;
        }

        public String getOrder_is_parent() {
            return order_is_parent;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getIsdel() {
            return isdel;
        }

        public String getVer() {
            return ver;
        }

        public String getVersion() {
            return version;
        }

        public String getOrder_ip() {
            return order_ip;
        }

        public String getOrder_service_type_id() {
            return order_service_type_id;
        }

        public String getOrder_service_type_name() {
            return order_service_type_name;
        }

        public String getOrder_service_item_id() {
            return order_service_item_id;
        }

        public String getOrder_service_item_name() {
            return order_service_item_name;
        }

        public String getOrder_channel_type_id() {
            return order_channel_type_id;
        }

        public String getOrder_channel_type_name() {
            return order_channel_type_name;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getOrder_channel_name() {
            return order_channel_name;
        }

        public String getOrder_unit_money() {
            return order_unit_money;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getOrder_booked_count() {
            return order_booked_count;
        }

        public String getOrder_booked_begin_time() {
            return order_booked_begin_time;
        }

        public String getOrder_booked_end_time() {
            return order_booked_end_time;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public String getAddress_id() {
            return address_id;
        }

        public String getOrder_address() {
            return order_address;
        }

        public String getOrder_lat() {
            return order_lat;
        }

        public String getOrder_lng() {
            return order_lng;
        }

        public String getOrder_booked_worker_id() {
            return order_booked_worker_id;
        }

        public Object getOrder_checked_code() {
            return order_checked_code;
        }

        public Object getOrder_worker_payoff_code() {
            return order_worker_payoff_code;
        }

        public Object getOrder_refund_code() {
            return order_refund_code;
        }

        public Object getOrder_complaint_code() {
            return order_complaint_code;
        }

        public Object getOrder_compensate_code() {
            return order_compensate_code;
        }

        public String getOrder_cs_memo() {
            return order_cs_memo;
        }

        public String getOrder_sys_memo() {
            return order_sys_memo;
        }

        public String getOrder_cancel_cause_id() {
            return order_cancel_cause_id;
        }

        public String getOrder_cancel_cause_detail() {
            return order_cancel_cause_detail;
        }

        public String getOrder_cancel_cause_memo() {
            return order_cancel_cause_memo;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_before_status_dict_id() {
            return order_before_status_dict_id;
        }

        public String getOrder_before_status_name() {
            return order_before_status_name;
        }

        /**
         * Maps the raw status id to a group: 0, 1, 2 for unknown ids, -1 if unparsable.
         */
        public int getOrder_status_dict_id() {
            // Example traces: "5" lands in the first case group and gives 0, "9" gives 1, "12"
            // reaches default and gives 2, while null or "4a" makes Integer.valueOf throw
            // NumberFormatException, which is caught, printed and turned into -1.
            int status;
            try {
                // Integer.valueOf also accepts a leading sign, so "+4" maps to 1, but surrounding
                // spaces fail parsing and give -1.
                switch (Integer.valueOf(order_status_dict_id)) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                        status = 0;
                        break;
                    case 4:
                    case 7:
                    case 9:
                    case 10:
                        status = 1;
                        break;
                    // Any other parsed number, including 0 and negatives, falls into this group.
                    default:
                        status = 2;
                        break;
                }
            } catch (NumberFormatException e) {
                // Only NumberFormatException is caught; the returned -1 lets callers tell
                // unparsable input apart from the three groups.
                e.printStackTrace();
                status = -1;
            }
            // Callers receive only the group number, so two ids in the same group, such as 1 and
            // 8, are indistinguishable here.
            return status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public String getOrder_status_boss() {
            return order_status_boss;
        }

        public String getOrder_status_customer() {
            return order_status_customer;
        }

        public String getOrder_status_worker() {
            return order_status_worker;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getOrder_customer_phone() {
            return order_customer_phone;
        }

        public String getOrder_customer_is_vip() {
            return order_customer_is_vip;
        }

        public String getOrder_customer_need() {
            return order_customer_need;
        }

        public String getOrder_customer_memo() {
            return order_customer_memo;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getInvoice_id() {
            return invoice_id;
        }

        public String getOrder_customer_hidden() {
            return order_customer_hidden;
        }

        public String getPay_channel_type_id() {
            return pay_channel_type_id;
        }

        public String getOrder_pay_channel_type_name() {
            return order_pay_channel_type_name;
        }

        public String getPay_channel_id() {
            return pay_channel_id;
        }

        public String getOrder_pay_channel_name() {
            return order_pay_channel_name;
        }

        public String getOrder_pay_flow_num() {
            return order_pay_flow_num;
        }

        public Object getOrder_pay_code() {
            return order_pay_code;
        }

        public String getOrder_pay_money() {
            return order_pay_money;
        }

        public Object getOrder_balance_code() {
            return order_balance_code;
        }

        public String getOrder_use_acc_balance() {
            return order_use_acc_balance;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getOrder_use_card_money() {
            return order_use_card_money;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getOrder_coupon_code() {
            return order_coupon_code;
        }

        public String getOrder_use_coupon_money() {
            return order_use_coupon_money;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getOrder_use_promotion_money() {
            return order_use_promotion_money;
        }

        public String getWorker_id() {
            return worker_id;
        }

        public String getOrder_worker_phone() {
            return order_worker_phone;
        }

        public String getOrder_worker_name() {
            return order_worker_name;
        }

        public String getWorker_type_id() {
            return worker_type_id;
        }

        public String getOrder_worker_type_name() {
            return order_worker_type_name;
        }

        public String getOrder_worker_assign_type() {
            return order_worker_assign_type;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getOrder_worker_shop_name() {
            return order_worker_shop_name;
        }

        public String getOrder_worker_memo() {
            return order_worker_memo;
        }

        public String getOrder_worker_assign_time() {
            return order_worker_assign_time;
        }

        /**
         * Returned without copying, so callers share the nested lists with this record.
         */
        public OrderTaskListEntity getOrder_task_list() {
            return order_task_list;
        }

        /**
         * House facts: size, last clean time, clean_chengdu, clean_way, a list of family_qk
         * strings and a HouseHuxingEntity holding room and toilet as text.
         */
        public static class CleanTaskBase {
            private String clean_chengdu;
            private String last_clean_time;
            /**
             * A list of plain strings; entries are not parsed or checked here.
             */
            private List<String> family_qk;
            private String house_size;
            private String clean_way;
            private HouseHuxingEntity house_huxing;

            public String getHouse_size() {
                return house_size;
            }

            public HouseHuxingEntity getHouse_huxing() {
                return house_huxing;
            }

            public String getLast_clean_time() {
                return last_clean_time;
            }

            public String getClean_way() {
                return clean_way;
            }

            public String getClean_chengdu() {
                return clean_chengdu;
            }

            public List<String> getFamily_qk() {
                return family_qk;
            }

            /**
             * room and toilet are strings, so counts must be parsed by callers.
             */
            public static class HouseHuxingEntity {
                private String room;
                private String toilet;

                public String getToilet() {
                    return toilet;
                }

                public String getRoom() {
                    return room;
                }
            }
        }

        /**
         * Both lists share the same CleanEntity type, so an area has the same shape whether it is
         * in clean or not_clean.
         */
        public static class CleanTaskArea {
            private List<CleanEntity> clean;
            private List<CleanEntity> not_clean;

            public List<CleanEntity> getClean() {
                return clean;
            }

            public List<CleanEntity> getNot_clean() {
                return not_clean;
            }

            /**
             * Not the same type as OrderTaskListEntity.CleanEntity; code naming both must qualify
             * them by outer class.
             */
            public static class CleanEntity {
                private String clean_area;
                /**
                 * is_important is a String, so its meaning as a flag depends on the caller's
                 * comparison.
                 */
                private String is_important;
                private String clean_icon;
                private List<CleanDetailEntity> clean_detail;

                public String getClean_area() {
                    return clean_area;
                }

                public String getIs_important() {
                    return is_important;
                }

                public String getClean_icon() {
                    return clean_icon;
                }

                public List<CleanDetailEntity> getClean_detail() {
                    return clean_detail;
                }

                /**
                 * One detail row; is_xiao and service_num are ints defaulting to 0, while
                 * clean_time is kept as text.
                 */
                public static class CleanDetailEntity {
                    private String clean_area_detail;
                    private String xiao_url;
                    private String clean_time;
                    /**
                     * Paired with xiao_url; nothing here requires one to be set when the other is.
                     */
                    private int is_xiao;
                    private int service_num;

                    public String getClean_area_detail() {
                        return clean_area_detail;
                    }

                    public String getClean_time() {
                        return clean_time;
                    }

                    public int getIs_xiao() {
                        return is_xiao;
                    }

                    public String getXiao_url() {
                        return xiao_url;
                    }

                    /**
                     * service_num stays 0 when not set, so 0 cannot be told apart from a missing
                     * value.
                     */
                    public int getService_num() {
                        return service_num;
                    }
                }
            }
        }

        /**
         * Splits task areas into clean and not_clean lists that use two separately declared but
         * field-for-field identical types, so a value from one list cannot be assigned to the
         * other list's type.
         */
        public static class OrderTaskListEntity {
            private List<CleanEntity> clean;
            /**
             * Both lists default to null; this class treats a null or empty list no differently.
             */
            private List<NotCleanEntity> not_clean;

            public List<CleanEntity> getClean() {
                return clean;
            }

            public List<NotCleanEntity> getNot_clean() {
                return not_clean;
            }

            /**
             * Same fields as CleanTaskEntity plus task_area_id, and its items also carry item_id
             * and memo.
             */
            public static class CleanEntity {
                private String task_area_id;
                private String task_area_name;
                private String important;
                private String icon;
                private List<TaskItemListEntity> task_item_list;

                public String getTask_area_id() {
                    return task_area_id;
                }

                public String getTask_area_name() {
                    return task_area_name;
                }

                public String getImportant() {
                    return important;
                }

                public String getIcon() {
                    return icon;
                }

                public List<TaskItemListEntity> getTask_item_list() {
                    return task_item_list;
                }

                /**
                 * Declared again inside NotCleanEntity with the same fields; the two item types
                 * are distinct and not interchangeable.
                 */
                public static class TaskItemListEntity {
                    private String item_id;
                    private String item_name;
                    private String memo;

                    public String getItem_id() {
                        return item_id;
                    }

                    public String getItem_name() {
                        return item_name;
                    }

                    public String getMemo() {
                        return memo;
                    }
                }
            }

            /**
             * Mirrors CleanEntity field for field; changes to one type's fields are not reflected
             * in the other.
             */
            public static class NotCleanEntity {
                private String task_area_id;
                private String task_area_name;
                private String important;
                private String icon;
                private List<TaskItemListEntity> task_item_list;

                public String getTask_area_id() {
                    return task_area_id;
                }

                public String getTask_area_name() {
                    return task_area_name;
                }

                public String getImportant() {
                    return important;
                }

                public String getIcon() {
                    return icon;
                }

                public List<TaskItemListEntity> getTask_item_list() {
                    return task_item_list;
                }

                /**
                 * Read-only item with id, name and memo as strings; each stays null when not set.
                 */
                public static class TaskItemListEntity {
                    private String item_id;
                    private String item_name;
                    private String memo;

                    public String getItem_id() {
                        return item_id;
                    }

                    public String getItem_name() {
                        return item_name;
                    }

                    public String getMemo() {
                        return memo;
                    }
                }
            }
        }
    }
}
