/*
 * Carries an alert message and its style; getJsonStr serializes the whole object, subclass fields
 * included, to JSON through Gson.
 */
package com.e.jiajie.base;

import com.google.gson.Gson;

public class BaseBean {
    private String alertMsg;//消息字符
    private String msgStyle;//消息类别 Toast

    public String getAlertMsg() {
        return alertMsg;
    }

    public String getMsgStyle() {
        return msgStyle;
    }

    /**
     * bean转json串
     *
     * @return json串
     */
    public String getJsonStr() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
