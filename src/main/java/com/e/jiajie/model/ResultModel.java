package com.e.jiajie.model;

/**
 * Answer of the old (v1) API, {"result": 1, "msg": "..."}; result 1 means success.
 */
public class ResultModel {

    /**
     * The last answer that VolleyListener's handleResult or handleAuntWorkStateResult parsed;
     * the requests it parses with Gson directly leave it as it was.
     */
    public static ResultModel resultModel;

    private int result;
    private String msg;

    /**
     * Null until the first answer has been parsed; after that the last one, shared by every
     * caller.
     */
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
