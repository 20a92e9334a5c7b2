/*
 * Holds the result of a login: the worker profile as a nested UserEntity plus an access token
 * string. The outer class has plain setters and getters. UserEntity has getters only and no
 * constructor arguments, so its private fields can be filled only through reflection; otherwise
 * they keep Java defaults (0 for ints, 0.0f for the star value, null for strings).
 */
package com.e.jiajie.login.model;

public class LoginEntity {

    /**
     * Null until setUser is called; getUser returns whatever is stored, so callers must handle
     * null.
     */
    private UserEntity user;
    /**
     * Kept exactly as set, with no trimming or format check.
     */
    private String access_token;

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public UserEntity getUser() {
        return user;
    }

    public String getAccess_token() {
        return access_token;
    }

    /**
     * Static nested, so it can be created without an enclosing LoginEntity. No setters exist, so
     * code can only read it.
     */
    public static class UserEntity {

        private int id;
        private int shop_id;
        private String worker_name;
        private String worker_phone;
        private String worker_idcard;
        private String worker_password;
        private String worker_photo;
        /**
         * The status and flag fields here and below are plain ints with no range checks; the
         * meaning of each number is decided outside this class.
         */
        private int worker_level;
        private int worker_auth_status;
        private int worker_work_city;
        private String worker_work_area;
        private String worker_work_street;
        /**
         * Longitude and latitude are kept as strings, so any numeric use needs the caller to parse
         * them, and null or non-numeric values must be handled there.
         */
        private String worker_work_lng;
        private String worker_work_lat;
        /**
         * The only float field; it reads 0.0f when never filled.
         */
        private float worker_star;
        private int worker_type;
        private int worker_rule_id;
        private int worker_identity_id;
        private String worker_identity_description;
        private int worker_is_block;
        private int worker_is_vacation;
        private int worker_is_blacklist;
        private String worker_blacklist_reason;
        private int worker_blacklist_time;
        private int worker_is_dimission;
        private String worker_dimission_reason;
        private int worker_dimission_time;
        /**
         * created_ad is an int while updated_ad is a String, so the two timestamps must be read
         * differently.
         */
        private int created_ad;
        private String updated_ad;
        private int isdel;
        private String ivr;

        public String getIvr() {
            return ivr;
        }

        public String getWorker_identity_description() {
            return worker_identity_description;
        }

        public int getId() {
            return id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public String getWorker_name() {
            return worker_name;
        }

        public String getWorker_phone() {
            return worker_phone;
        }

        public String getWorker_idcard() {
            return worker_idcard;
        }

        /**
         * Returned as held, with no masking.
         */
        public String getWorker_password() {
            return worker_password;
        }

        public String getWorker_photo() {
            return worker_photo;
        }

        public int getWorker_level() {
            return worker_level;
        }

        public int getWorker_auth_status() {
            return worker_auth_status;
        }

        public int getWorker_work_city() {
            return worker_work_city;
        }

        public String getWorker_work_area() {
            return worker_work_area;
        }

        public String getWorker_work_street() {
            return worker_work_street;
        }

        public String getWorker_work_lng() {
            return worker_work_lng;
        }

        public String getWorker_work_lat() {
            return worker_work_lat;
        }

        public float getWorker_star() {
            return worker_star;
        }

        public int getWorker_type() {
            return worker_type;
        }

        public int getWorker_rule_id() {
            return worker_rule_id;
        }

        public int getWorker_identity_id() {
            return worker_identity_id;
        }

        public int getWorker_is_block() {
            return worker_is_block;
        }

        public int getWorker_is_vacation() {
            return worker_is_vacation;
        }

        public int getWorker_is_blacklist() {
            return worker_is_blacklist;
        }

        public String getWorker_blacklist_reason() {
            return worker_blacklist_reason;
        }

        public int getWorker_blacklist_time() {
            return worker_blacklist_time;
        }

        public int getWorker_is_dimission() {
            return worker_is_dimission;
        }

        public String getWorker_dimission_reason() {
            return worker_dimission_reason;
        }

        public int getWorker_dimission_time() {
            return worker_dimission_time;
        }

        public int getCreated_ad() {
            return created_ad;
        }

        public String getUpdated_ad() {
            return updated_ad;
        }

        public int getIsdel() {
            return isdel;
        }
    }
}
