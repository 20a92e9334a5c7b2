/*
 * Read-only holder for one address search result: its name, address and detail page URL, plus a
 * nested coordinate pair. Nothing sets the fields through a constructor or setters, so they are
 * filled by whatever populates the fields directly.
 */
package com.e.jiajie.map.baidusearch;

/**
 * 这是百度地址搜索返回每一条地址的实体类
 * 提供了对一条地址请求结果的封装。
 */
public class PerAddressSearchModel {

    private String name;
    /**
     * 地址的经、纬度
     */
    private LngAndLat location;
    /**
     * 地址
     */
    private String address;
    /**
     * POI 的详细信息页面
     */
    private String detail_url;

    /**
     * A non-static inner class, so each coordinate object belongs to an enclosing
     * PerAddressSearchModel instance.
     */
    public class LngAndLat {
        /**
         * Boxed Double, so a missing coordinate stays null rather than 0.0; callers unboxing it
         * must check for null.
         */
        private Double lat;
        private Double lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        @Override
        public String toString() {
            return "LngAndLat{" +
                    "lat=" + lat +
                    ", lng=" + lng +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "PerAddressSearchModel{" +
                "name='" + name + '\'' +
                ", location=" + location +
                ", address='" + address + '\'' +
                ", detail_url='" + detail_url + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public LngAndLat getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
