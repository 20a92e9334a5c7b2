/*
 * Startup data: ad and update settings, header links, worker details and the worker's roles and
 * service items. isCleanAunt and isCPSAunt do not read the boolean fields of the same name; each
 * scans worker_service_items for an item whose name matches a fixed label.
 */
package com.e.jiajie.model;

import java.util.List;

public class InitEntity {

    private boolean isCleanAunt;
    private boolean isCPSAunt;
    private String ad_link;
    private int ad_version;
    private int ad_is_shown;
    private String app_version_latest;
    private int force_update;
    private String update_desc;
    private List<HeaderLinkEntity> header_link;

    private String worker_id;
    private String worker_bank_card;
    private List<Item> worker_role;

    public String getAd_link() {
        return ad_link;
    }
    public int getAd_version(){
        return ad_version;
    }

    public int getAd_is_shown() {
        return ad_is_shown;
    }

    public String getApp_version_latest() {
        return app_version_latest;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public List<HeaderLinkEntity> getHeader_link() {
        return header_link;
    }

    public String getWorker_id() {
        return worker_id;
    }

    public String getWorker_bank_card() {
        return worker_bank_card;
    }

    public List<Item> getWorker_role() {
        return worker_role;
    }

    public List<Item> getWorker_service_items() {
        return worker_service_items;
    }

    /**
     * Declared after its getter; judgeServiceItem reads it directly and needs it non-null.
     */
    private List<Item> worker_service_items;

    public boolean isCleanAunt() {
        return judgeServiceItem("家庭保洁");
    }

    public boolean isCPSAunt() {
        return judgeServiceItem("CPS项目");
    }

    /**
     * Linear scan with exact, case-sensitive equals that stops at the first match. With items
     * named "家庭保洁" and "X", isCleanAunt returns true and isCPSAunt returns false. An empty list
     * returns false, a null list throws NullPointerException, and an item with a null name simply
     * does not match.
     */
    private boolean judgeServiceItem(String type) {
        boolean found = false;
        if (worker_service_items.size() > 0) {
            for (Item item : worker_service_items) {
                if (type.equals(item.name)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Fields are package-private so judgeServiceItem can read name directly without getters.
     */
    public static class Item {

        String id;
        String name;
    }

    /**
     * One header link entry; icon_url alone has a setter, so it can be replaced after loading.
     */
    public static class HeaderLinkEntity {

        private String title;
        private String icon_url;
        private String content_url;
        private int version;
        private int type;

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getContent_url() {
            return content_url;
        }

        public int getType() {
            return type;
        }

        public int getVersion() {
            return version;
        }

    }

}
