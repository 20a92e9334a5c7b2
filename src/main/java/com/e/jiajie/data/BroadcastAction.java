package com.e.jiajie.data;

/**
 * 广播事件
 */

public class BroadcastAction {

    /**
     * 新订单弹出框显示状态
     */
    public static final String HOME_PPW_NEWS_ISSHOW = "com.e.jiajie.intent.homebroadcastreceiver.ppwnewsisshow";

    /**
     * 显示actionbar数字提示
     */
    public static final String ACTIONBAR_PROMPT_ACTION = "com.e.jiajie.intent.homebroadcastreceiver.actionbarprompt";

    /**
     * 广播
     */
    public static final String REFRESH_HOMEDATA_ACTION = "com.e.jiajie.intent.homebroadcastreceiver";


}
