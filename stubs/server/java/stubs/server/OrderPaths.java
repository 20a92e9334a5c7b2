/*
 * Stand-in for the app's servers (see StubServer): the order paths — open orders and grabbing,
 * the worker's orders and their details, declaring, giving back, moving, appended hours, cycle
 * batches, history, and ordering for a served customer. Answers are shaped like the entity
 * classes the screens parse them into (model/, order/model/).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OrderPaths extends Paths {

    OrderPaths(State state) {
        super(state);
    }

    // ---- shared pieces ----

    private double unitPrice() {
        return state.seed.config.get("unit_price").getAsDouble();
    }

    private double money(State.Order o) {
        return unitPrice() * o.hours;
    }

    /** Cash the worker collects: the money less the coupon for cash orders, else 0. */
    private double cash(State.Order o) {
        return o.cash ? money(o) - o.coupon : 0;
    }

    private static String yuan(double v) {
        return String.format("%.2f", v);
    }

    private static String bookedTime(State.Order o) {
        return State.format("yyyy-MM-dd HH:mm", o.begin) + "-" + State.format("HH:mm", o.end);
    }

    private static void byBegin(List<State.Order> list, boolean newestFirst) {
        Comparator<State.Order> c = Comparator.comparingLong(o -> o.begin);
        list.sort(newestFirst ? c.reversed() : c);
    }

    private static String itemId(State.Order o) {
        return "保洁任务".equals(o.item) ? "2" : "1";
    }

    // ---- open orders ----

    /** order/get-worker-orders leveltype=2: GrabOrderEntity, one page of open orders still to come. */
    JsonObject grabList(State.Worker w, Map<String, String> p) {
        int index = Math.max(1, num(p, "page", 1)), size = Math.max(1, num(p, "page_size", 10));
        List<State.Order> open = new ArrayList<>();
        for (State.Order o : state.seed.orders) {
            if (o.status == State.OPEN && o.begin > State.now()) open.add(o);
        }
        byBegin(open, false);
        List<JsonObject> rows = new ArrayList<>();
        for (State.Order o : page(open, index, size)) {
            State.Address a = state.address(o);
            JsonArray times = new JsonArray();
            times.add(o.begin + "-" + o.end);
            rows.add(obj("order_id", o.id, "order_code", o.code, "batch_code", o.batch, "channel_name", o.channel,
                    "booked_count", State.hours(o.hours), "need", o.need, "money", yuan(money(o)), "address", a.address,
                    "order_time", times, "lat", String.valueOf(a.lat), "lng", String.valueOf(a.lng),
                    "is_booked_worker", "false", "is_add_price", o.add_price, "times", "1", "order_type", itemId(o),
                    "order_service_item_name", o.item, "km", state.km(w, o), "order_customer_memo", o.memo));
        }
        return obj("page", index, "pageNum", pages(open.size(), size), "orderData", arr(rows));
    }

    /** POST order/set-worker-order: the open order becomes this worker's. */
    JsonObject grab(State.Worker w, Map<String, String> p) {
        State.Order o = state.order(need(p, "order_id", "订单号为空"));
        if (o.status != State.OPEN || o.worker != null) {
            throw new StubServer.Fail(409, "手慢了，订单已被其他阿姨抢走");
        }
        if (!state.free(w, o.begin, o.end, null)) throw new StubServer.Fail(409, "该时间段您已有订单");
        o.worker = w.id;
        o.status = State.ASSIGNED;
        return new JsonObject();
    }

    // ---- the worker's orders ----

    /** order/worker-orders with order_status "4.7.9" and so on: VersatileOrderEntity. */
    JsonObject list(State.Worker w, Map<String, String> p) {
        int index = Math.max(1, num(p, "page", 1)), size = Math.max(1, num(p, "limit", 10));
        List<String> wanted = Arrays.asList(need(p, "order_status", "订单状态为空").split("\\."));
        List<State.Order> mine = new ArrayList<>();
        for (State.Order o : state.ordersOf(w)) {
            if (wanted.contains(String.valueOf(o.status))) mine.add(o);
        }
        byBegin(mine, false);
        List<JsonObject> rows = new ArrayList<>();
        for (State.Order o : page(mine, index, size)) {
            State.Address a = state.address(o);
            State.Customer c = state.customer(o.customer);
            boolean paid = !o.cash && (!o.help || o.paid);
            rows.add(obj("status_name", State.statusName(o.status), "id", o.id, "order_code", o.code,
                    "customer_id", c.id, "service_type_id", "1", "service_type_name", "保洁", "service_item_id", itemId(o),
                    "service_item_name", o.item, "channel_name", o.channel, "booked_count", State.hours(o.hours),
                    "booked_time", bookedTime(o), "address_id", a.id, "address", a.address,
                    "lat", String.valueOf(a.lat), "lng", String.valueOf(a.lng), "customer_phone", o.customer,
                    "pay_status", paid ? "1" : "0", "pay_status_name", paid ? "已支付" : "未支付",
                    "pay_money", yuan(cash(o)), "is_add_price", String.valueOf(o.add_price),
                    "customer_need", o.need, "customer_memo", o.memo, "km", state.km(w, o)));
        }
        return obj("limit", size, "page_total", pages(mine.size(), size), "page", index, "orders", arr(rows));
    }

    /** order/worker-order-detail: model.OrderDetailEntity; not_with_work=1 also opens an open order. */
    JsonObject detail(State.Worker w, Map<String, String> p) {
        State.Order o = state.orderOf(w, need(p, "order_code", "订单号为空"), "1".equals(p.get("not_with_work")));
        State.Address a = state.address(o);
        boolean mine = o.worker != null && o.worker == w.id;
        boolean movable = mine && in(o, State.ASSIGNED, State.WAITING) && o.begin > State.now();
        List<JsonObject> appends = new ArrayList<>();
        for (int i = o.appends.size() - 1; i >= 0; i--) {
            State.Append x = o.appends.get(i);
            appends.add(obj("append_code", x.code, "append_money", yuan(unitPrice() * x.hours),
                    "append_booked_count", State.hours(x.hours), "append_status_name", State.appendStatusName(x.status),
                    "append_created_at", x.created));
        }
        JsonObject orders = obj("id", o.id, "order_code", o.code, "channel_name", o.channel, "customer_phone", o.customer,
                "order_address", a.address, "lat", String.valueOf(a.lat), "lng", String.valueOf(a.lng),
                "booked_begin_time", String.valueOf(o.begin), "booked_end_time", String.valueOf(o.end),
                "booked_count", State.hours(o.hours), "service_item_name", o.item, "order_money", yuan(money(o)),
                "unit_money", yuan(unitPrice()), "use_coupon_money", yuan(o.coupon), "cash_money", (float) cash(o),
                "customer_need", o.need, "customer_memo", o.memo, "update_booked_time_available", movable,
                "update_worker_available", movable, "district_id", a.district_id,
                "append_available", mine && in(o, State.ASSIGNED, State.WAITING, State.SERVING));
        return obj("orders", orders, "order_appended_info", arr(appends), "biweeklyV2", w.biweekly);
    }

    /** order/worker-orders with id: order.model.OrderDetailEntity holding that order. */
    JsonObject byId(State.Worker w, Map<String, String> p) {
        State.Order o = state.orderOf(w, need(p, "id", "订单号为空"), true);
        JsonArray orders = new JsonArray();
        orders.add(fullOrder(w, o));
        return obj("limit", "1", "page_total", 1, "page", "1", "orders", orders);
    }

    /** order.model.OrderDetailEntity.OrdersEntity. */
    private JsonObject fullOrder(State.Worker w, State.Order o) {
        State.Address a = state.address(o);
        State.Customer c = state.customer(o.customer);
        State.Worker ow = o.worker == null ? null : state.worker(o.worker);
        JsonObject full = obj("id", o.id, "order_id", o.id, "order_code", o.code, "order_batch_code", o.batch,
                "order_service_type_id", "1", "order_service_type_name", "保洁", "order_service_item_id", itemId(o),
                "order_service_item_name", o.item, "order_channel_name", o.channel,
                "order_unit_money", yuan(unitPrice()), "order_money", yuan(money(o)), "order_booked_count", State.hours(o.hours),
                "order_booked_begin_time", String.valueOf(o.begin), "order_booked_end_time", String.valueOf(o.end),
                "city_id", a.city_id, "district_id", a.district_id, "address_id", a.id, "order_address", a.address,
                "order_lat", String.valueOf(a.lat), "order_lng", String.valueOf(a.lng),
                "order_status_dict_id", String.valueOf(o.status), "order_status_name", State.statusName(o.status),
                "customer_id", c.id, "order_customer_phone", o.customer, "order_customer_need", o.need,
                "order_customer_memo", o.memo, "order_cs_memo", "", "pay_channel_id", o.cash ? "2" : "1",
                "order_pay_money", yuan(money(o) - o.coupon - cash(o)), "order_use_coupon_money", yuan(o.coupon),
                "worker_id", ow == null ? "" : String.valueOf(ow.id), "order_worker_phone", ow == null ? "" : ow.phone,
                "order_worker_name", ow == null ? "" : ow.name, "km", state.km(w, o), "is_add_price", o.add_price,
                "created_at", String.valueOf(o.begin - 3 * 86400));
        if (o.task_list_area != null) {
            full.add("clean_gai_kuang", o.clean_gai_kuang);
            full.add("task_list_area", o.task_list_area);
            // the older clean-task screen reads the same areas as order_task_list
            full.add("order_task_list", obj("clean", taskList(o.task_list_area.getAsJsonArray("clean")),
                    "not_clean", taskList(o.task_list_area.getAsJsonArray("not_clean"))));
        }
        return full;
    }

    private static JsonArray taskList(JsonArray areas) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < areas.size(); i++) {
            JsonObject area = areas.get(i).getAsJsonObject();
            JsonArray details = area.getAsJsonArray("clean_detail"), items = new JsonArray();
            for (int j = 0; j < details.size(); j++) {
                items.add(obj("item_id", String.valueOf(j + 1), "item_name",
                        details.get(j).getAsJsonObject().get("clean_area_detail"), "memo", ""));
            }
            list.add(obj("task_area_id", String.valueOf(i + 1), "task_area_name", area.get("clean_area"),
                    "important", area.get("is_important"), "icon", area.get("clean_icon"), "task_item_list", items));
        }
        return list;
    }

    /** order/get-customer-recursive-order: CycleOrderDetailEntity of the batch's orders. */
    JsonObject cycle(State.Worker w, Map<String, String> p) {
        String batch = need(p, "order_batch_code", "周期订单号为空");
        List<State.Order> times = new ArrayList<>();
        for (State.Order o : state.seed.orders) {
            boolean mine = o.worker != null && o.worker == w.id;
            if (batch.equals(o.batch) && (mine || o.status == State.OPEN)) times.add(o);
        }
        if (times.isEmpty()) throw new StubServer.Fail(404, "周期订单不存在");
        byBegin(times, false);
        State.Order first = times.get(0);
        State.Address a = state.address(first);
        double total = 0, cash = 0, coupon = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (State.Order o : times) {
            total += money(o);
            cash += cash(o);
            coupon += o.coupon;
            rows.add(obj("order_booked_begin_time", String.valueOf(o.begin), "order_booked_end_time", String.valueOf(o.end),
                    "long_time", (int) o.hours, "pay_channel_id", o.cash ? "2" : "1", "id", o.id, "order_code", o.code));
        }
        return obj("order_id", first.id, "order_batch_code", batch, "order_channel_name", first.channel,
                "order_service_type_name", "保洁", "order_service_item_name", first.item, "long_time", first.hours,
                "order_unit_money", yuan(unitPrice()), "order_money", yuan(total), "order_use_coupon_money", yuan(coupon),
                "worker_money", (int) Math.round(cash), "pay_channel_id", first.cash ? "2" : "1",
                "order_customer_need", first.need, "order_cs_memo", first.memo, "order_address", a.address,
                "order_lat", String.valueOf(a.lat), "order_lng", String.valueOf(a.lng), "times", arr(rows));
    }

    /** order/worker-done-orders-history, order/worker-cancel-orders-history: order.model.OrderDetailEntity pages. */
    JsonObject history(State.Worker w, Map<String, String> p, int status) {
        int index = Math.max(1, num(p, "page", 1)), size = Math.max(1, num(p, "limit", 10));
        List<State.Order> mine = new ArrayList<>();
        for (State.Order o : state.ordersOf(w)) {
            if (o.status == status) mine.add(o);
        }
        byBegin(mine, true);
        List<JsonObject> rows = new ArrayList<>();
        for (State.Order o : page(mine, index, size)) rows.add(fullOrder(w, o));
        return obj("limit", String.valueOf(size), "page_total", pages(mine.size(), size), "page", String.valueOf(index),
                "orders", arr(rows));
    }

    // ---- what the worker does to her orders ----

    /** POST order/send-order: the worker declares the order served. */
    JsonObject declare(State.Worker w, Map<String, String> p) {
        State.Order o = state.orderOf(w, need(p, "order_id", "订单号为空"), false);
        if (!p.containsKey("lat") || !p.containsKey("lng")) throw new StubServer.Fail(400, "没有位置信息，无法报单");
        if (!in(o, State.ASSIGNED, State.WAITING, State.SERVING)) throw new StubServer.Fail(400, "该订单不能报单");
        o.status = State.TO_EVALUATE;
        return new JsonObject();
    }

    /** POST worker/cancel-dispatch: the worker gives a coming order back; it is open again. */
    JsonObject giveBack(State.Worker w, Map<String, String> p) {
        State.Order o = state.orderOf(w, need(p, "order_code", "订单号为空"), false);
        if (o.help || !in(o, State.ASSIGNED, State.WAITING) || o.begin <= State.now()) {
            throw new StubServer.Fail(400, "该订单已不能更换阿姨");
        }
        o.worker = null;
        o.status = State.OPEN;
        return new JsonObject();
    }

    /** The next 7 days, hourly slots 08:00 to 20:00 of that length; free ones enabled. */
    private JsonObject schedule(State.Worker w, float hours, State.Order except) {
        List<JsonObject> days = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            List<JsonObject> slots = new ArrayList<>();
            for (int h = 8; h + hours <= 20; h++) {
                long from = State.at(d, h + ":00"), to = from + (long) (hours * 3600);
                slots.add(obj("time", State.format("HH:mm", from) + "-" + State.format("HH:mm", to),
                        "enable", from > State.now() && state.free(w, from, to, except)));
            }
            days.add(obj("date", State.format("yyyy-MM-dd", State.at(d, "00:00")), "timeline", arr(slots)));
        }
        return obj("serviceTime", arr(days));
    }

    private State.Order movable(State.Worker w, Map<String, String> p) {
        State.Order o = state.orderOf(w, need(p, "order_code", "订单号为空"), false);
        if (!in(o, State.ASSIGNED, State.WAITING) || o.begin <= State.now()) {
            throw new StubServer.Fail(400, "该订单不能修改时间");
        }
        return o;
    }

    /** service/single-service-update_time: WorkScheduleEntity for moving the order. */
    JsonObject updateSchedule(State.Worker w, Map<String, String> p) {
        State.Order o = movable(w, p);
        return schedule(w, o.hours, o);
    }

    /** POST order/update-booked-time: moves the order when the worker is free then. */
    JsonObject updateTime(State.Worker w, Map<String, String> p) {
        State.Order o = movable(w, p);
        long begin = State.parse(p.get("order_booked_begin_time")), end = State.parse(p.get("order_booked_end_time"));
        if (end <= begin) throw new StubServer.Fail(400, "结束时间应晚于开始时间");
        if (begin <= State.now()) throw new StubServer.Fail(400, "请选择以后的时间");
        if (!state.free(w, begin, end, o)) throw new StubServer.Fail(409, "该时间段您已有安排");
        o.begin = begin;
        o.end = end;
        o.hours = (end - begin) / 3600f;
        return new JsonObject();
    }

    /** Hours (0.5 steps, at most 4) that fit between the order's end and the worker's next order. */
    private static float appendableHours(State.Order o, State.Order next) {
        if (next == null) return 4;
        return Math.min(4, (float) Math.floor((next.begin - State.serviceEnd(o)) / 1800.0) * 0.5f);
    }

    private State.Order appendableOrder(State.Worker w, Map<String, String> p) {
        State.Order o = state.orderOf(w, need(p, "order_code", "订单号为空"), false);
        if (!in(o, State.ASSIGNED, State.WAITING, State.SERVING)) throw new StubServer.Fail(400, "该订单不能补单");
        return o;
    }

    /** append-order/append-booked-count: SupplementOrderEntity, this order, the next one, the hours that fit. */
    JsonObject appendable(State.Worker w, Map<String, String> p) {
        State.Order o = appendableOrder(w, p), next = state.nextOrder(w, o);
        float hours = appendableHours(o, next);
        if (hours < 0.5f) throw new StubServer.Fail(400, "下一单开始前没有可以补单的时间");
        List<JsonObject> orders = new ArrayList<>();
        for (State.Order x : Arrays.asList(o, next)) {
            if (x == null) continue;
            orders.add(obj("id", x.id, "order_code", x.code, "order_customer_phone", x.customer,
                    "order_address", state.address(x).address, "order_booked_begin_time", String.valueOf(x.begin),
                    "order_booked_end_time", String.valueOf(State.serviceEnd(x))));
        }
        return obj("order_append_booked_count", hours, "orders", arr(orders), "order_price_rule", new JsonArray());
    }

    /** POST append-order/append: a worker's appended order, waiting for the customer's confirmation. */
    JsonObject append(State.Worker w, Map<String, String> p) {
        State.Order o = appendableOrder(w, p);
        float hours = decimal(p, "order_append_booked_count", "补单时长错误");
        if (hours <= 0 || hours * 2 != Math.round(hours * 2)) throw new StubServer.Fail(400, "补单时长错误");
        if (hours > appendableHours(o, state.nextOrder(w, o))) throw new StubServer.Fail(400, "补单时长超出下一单前的空闲时间");
        State.Append a = new State.Append();
        a.code = state.nextCode("SP");
        a.hours = hours;
        a.status = "1";
        a.channel = p.containsKey("order_channel_name") ? p.get("order_channel_name") : "阿姨下单";
        a.created = State.now();
        o.appends.add(a);
        return new JsonObject();
    }

    /** append-order/order-appended-history: OrderLocusIEntity, newest first. */
    JsonObject appendHistory(State.Worker w, Map<String, String> p) {
        State.Order o = state.orderOf(w, need(p, "order_code", "订单号为空"), false);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = o.appends.size() - 1; i >= 0; i--) {
            State.Append x = o.appends.get(i);
            rows.add(obj("order_append_booked_count", State.hours(x.hours), "order_append_finall_status", x.status,
                    "order_append_status_name", State.appendStatusName(x.status), "order_append_channel_name", x.channel,
                    "order_append_code", x.code, "order_append_created_at", x.created));
        }
        return obj("order_booked_count", State.hours(o.hours), "order_appended_status_history", arr(rows));
    }

    /** POST order/cancel-order: an appended order still to confirm, or an unpaid order placed for a customer. */
    JsonObject cancel(State.Worker w, Map<String, String> p) {
        State.Order o = state.orderOf(w, need(p, "order_code", "订单号为空"), false);
        String appendCode = p.get("order_append_code");
        if (appendCode != null && !appendCode.isEmpty()) {
            for (State.Append a : o.appends) {
                if (a.code.equals(appendCode)) {
                    if (!"1".equals(a.status)) throw new StubServer.Fail(400, "该补单不能取消");
                    a.status = "3";
                    return new JsonObject();
                }
            }
            throw new StubServer.Fail(404, "补单不存在");
        }
        if (!o.help) throw new StubServer.Fail(400, "该订单不能取消");
        if (o.paid) throw new StubServer.Fail(400, "订单已支付，不能取消");
        if (o.status == State.CANCELLED) throw new StubServer.Fail(400, "订单已取消");
        o.status = State.CANCELLED;
        return new JsonObject();
    }

    // ---- ordering for a served customer ----

    /** Customers whose orders this worker served, most recent first. */
    private List<String> served(State.Worker w) {
        List<State.Order> done = new ArrayList<>();
        for (State.Order o : state.ordersOf(w)) {
            if (in(o, State.TO_EVALUATE, State.DONE)) done.add(o);
        }
        byBegin(done, true);
        Set<String> phones = new LinkedHashSet<>();
        for (State.Order o : done) phones.add(o.customer);
        return new ArrayList<>(phones);
    }

    /** worker/served-customers: ServedCustomerEntity, paged by page and limit. */
    JsonObject servedCustomers(State.Worker w, Map<String, String> p) {
        int index = Math.max(1, num(p, "page", 1)), size = Math.max(1, num(p, "limit", 10));
        List<String> all = served(w);
        List<JsonObject> rows = new ArrayList<>();
        for (String phone : page(all, index, size)) rows.add(obj("customer_phone", phone));
        return obj("page_total", pages(all.size(), size), "page", index, "customers", arr(rows));
    }

    private State.Customer servedCustomer(State.Worker w, String phone) {
        if (!served(w).contains(phone)) throw new StubServer.Fail(404, "没有该客户的服务记录");
        return state.customer(phone);
    }

    /** worker/user-addresses: SelectAddressEntity, a served customer's saved addresses. */
    JsonObject addresses(State.Worker w, Map<String, String> p) {
        State.Customer c = servedCustomer(w, need(p, "phone", "客户手机号为空"));
        List<JsonObject> rows = new ArrayList<>();
        for (State.Address a : c.addresses) {
            rows.add(obj("id", a.id, "city_id", a.city_id, "city_name", a.city, "district_id", a.district_id,
                    "order_address", a.address, "order_lat", a.lat, "order_lng", a.lng));
        }
        return obj("addresses", arr(rows));
    }

    private float planHours(Map<String, String> p, String key) {
        float hours = decimal(p, key, "请选择服务时长");
        if (hours < 2 || hours > 6 || hours * 2 != Math.round(hours * 2)) {
            throw new StubServer.Fail(400, "服务时长应为2到6小时");
        }
        return hours;
    }

    private void servedDistrict(String district) {
        for (JsonElement d : state.seed.config.getAsJsonArray("served_districts")) {
            if (d.getAsString().equals(district)) return;
        }
        throw new StubServer.Fail(400, "该地址所在区域暂未开通服务");
    }

    /** service/single-service-time: WorkScheduleEntity for a new order of plan_time hours. */
    JsonObject newSchedule(State.Worker w, Map<String, String> p) {
        float hours = planHours(p, "plan_time");
        servedDistrict(p.get("district_id"));
        return schedule(w, hours, null);
    }

    /** POST order/worker-create-order: an unpaid order for a served customer, done by this worker. */
    JsonObject create(State.Worker w, Map<String, String> p) {
        State.Customer c = servedCustomer(w, need(p, "order_customer_phone", "客户手机号为空"));
        String text = need(p, "address", "请选择服务地址");
        State.Address address = null;
        for (State.Address a : c.addresses) {
            if (a.address.equals(text)) address = a;
        }
        if (address == null) throw new StubServer.Fail(400, "服务地址不存在");
        servedDistrict(address.district_id);
        float hours = planHours(p, "order_booked_count");
        long begin = State.parse(p.get("order_booked_begin_time")), end = State.parse(p.get("order_booked_end_time"));
        if (end - begin != (long) (hours * 3600)) throw new StubServer.Fail(400, "服务时间与时长不符");
        if (begin <= State.now()) throw new StubServer.Fail(400, "请选择以后的时间");
        if (!state.free(w, begin, end, null)) throw new StubServer.Fail(409, "该时间段您已有安排");
        State.Order o = new State.Order();
        o.id = String.valueOf(1000 + state.seed.orders.size());
        o.code = state.nextCode("HD");
        o.channel = p.containsKey("order_channel_name") ? p.get("order_channel_name") : "阿姨下单";
        o.item = p.containsKey("order_service_item_name") ? p.get("order_service_item_name") : "家庭保洁";
        o.customer = c.phone;
        o.address = address.id;
        o.hours = hours;
        o.begin = begin;
        o.end = end;
        o.status = State.UNPAID;
        o.worker = w.id;
        o.help = true;
        state.seed.orders.add(o);
        return new JsonObject();
    }

    /** order/worker-orders without id or order_status: HelpOrderHistoryEntity, orders placed for customers, not cancelled. */
    JsonObject helpHistory(State.Worker w, Map<String, String> p) {
        int index = Math.max(1, num(p, "page", 1)), size = Math.max(1, num(p, "limit", 10));
        List<State.Order> mine = new ArrayList<>();
        for (State.Order o : state.ordersOf(w)) {
            if (o.help && o.status != State.CANCELLED) mine.add(o);
        }
        byBegin(mine, true);
        List<JsonObject> rows = new ArrayList<>();
        for (State.Order o : page(mine, index, size)) {
            State.Address a = state.address(o);
            rows.add(obj("id", o.id, "order_code", o.code, "address_id", a.id, "customer_id", state.customer(o.customer).id,
                    "service_type_id", "1", "service_type_name", "保洁", "service_item_id", itemId(o),
                    "service_item_name", o.item, "channel_name", o.channel, "booked_count", State.hours(o.hours),
                    "booked_time", bookedTime(o), "booked_begin_time", String.valueOf(o.begin),
                    "booked_end_time", String.valueOf(o.end), "address", a.address, "lat", String.valueOf(a.lat),
                    "lng", String.valueOf(a.lng), "status_dict_id", String.valueOf(o.status),
                    "status_worker", State.statusName(o.status), "pay_status", o.paid ? 1 : 0,
                    "pay_status_name", o.paid ? "已支付" : "未支付", "customer_phone", o.customer));
        }
        return obj("limit", size, "page_total", pages(mine.size(), size), "page", index, "orders", arr(rows));
    }
}
