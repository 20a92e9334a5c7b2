/*
 * Response bean extending BaseBean that carries one address string with a plain getter and setter.
 */
package com.e.jiajie.map.model;

import com.e.jiajie.base.BaseBean;

public class AuntAddressEntity extends BaseBean{

    /**
     * 月嫂保姆任务具体地址
     */
    private String live_place;

    public void setLive_place(String live_place) {
        this.live_place = live_place;
    }

    public String getLive_place() {
        return live_place;
    }
}
