/*
 * List of saved addresses. Each entry carries an id, city and district ids, a city name, an
 * address text and its coordinates.
 */
package com.e.jiajie.model;

import java.util.List;

public class SelectAddressEntity {

    private List<AddressesEntity> addresses;

    public List<AddressesEntity> getAddresses() {
        return addresses;
    }

    public static class AddressesEntity {

        private String id;
        private String city_id;
        private String city_name;
        private String district_id;
        private String order_address;
        /**
         * Coordinates are doubles here, not strings, so an entry that never has them set reads 0.0
         * rather than null.
         */
        private double order_lat;
        private double order_lng;

        public String getCity_name() {
            return city_name;
        }

        public String getId() {
            return id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public String getOrder_address() {
            return order_address;
        }

        public double getOrder_lat() {
            return order_lat;
        }

        public double getOrder_lng() {
            return order_lng;
        }
    }
}
