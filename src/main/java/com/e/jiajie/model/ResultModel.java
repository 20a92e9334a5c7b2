package com.e.jiajie.model;

/**
 * Answer of the old (v1) API, {"result": 1, "msg": "..."}; result 1 means success.
 */
public class ResultModel {

    /**
     * The last answer parsed by VolleyListener, replaced on each parse.
     */
    public static ResultModel resultModel;

    private int result;
    private String msg;

    public static ResultModel getInstance() {
        return resultModel;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
