/*
 * Shared constants: an upload url, Handler message codes, keys for preferences and extras, and
 * location intervals in milliseconds. Most are final. IS_PAUSE_NEW_VOICEORDER and the two
 * startMainFromPush strings are plain statics. A change to one of them made anywhere in the
 * process is seen everywhere until the process restarts, when it returns to its initial value.
 */
package com.e.jiajie.data;

/**
 * 夸页面需要传递的key和value
 */

public class ConstantData {
    /**
     * 上传头像的地址
     */
    public static final String HEAD_UPLOAD_URL = "http://admin.homeservice.example/400/d_face/upload.php";
    /**
     * 是否可以播放新订单的语音，默认为true
     */
    public static boolean IS_PAUSE_NEW_VOICEORDER = true;
    /**
     * 我的时间时间值的存储文件标识数据
     */
    @Deprecated
    public static final String SHARED_VOICEORDER_FILENAME = "ejiajie_push";
    /**
     * 语音下载最大次数
     */
    public static final int VOICE_DOWN_MAX_NUM = 3;
    /**
     * Message codes run from 100000 to 100006, here and at the end of the class. Keeping them
     * distinct lets one handler tell them apart, so a new code would take 100007.
     */
    public static final int MSGWHAT_PLAY_ORDER_OVER = 100000;
    public static final int MSGWHAT_NET_FAIL = 100001;


    public static final int MSGWHAT_PLAYTEXTorMP3_OVER = 100002;
    public static final int MSGWHAT_CLOSE_LOADING = 100003;
    public static final int MSGWHAT_PLAY_TEXTORDERINFO = 100004;

    /**
     * 阿姨上线后，当抢单模式为手动抢单的时间点
     */
    public static final String KEY_TIME_START_ORDER = "start_order";
    public static final int KEY_TIME_START_ORDER_AUTOMATISM = 1;//自动抢单
    public static final int KEY_TIME_START_ORDER_MANUAL = 2;//手动抢单

    /**
     * 阿姨上线报告位置时的key
     */
    public static final String KEY_AUNT_LAT = "aunt_lat";
    public static final String KEY_AUNT_LNG = "aunt_lng";
    public static final String KEY_AUNT_CITY = "aunt_in_city";
    public static final String KEY_ORDER_LAT = "order_lat";
    public static final String KEY_ORDER_LNG = "order_lng";

    /**
     * PoiSearchAC<-->RouteSearchAC的用于传递的位置参数
     */
    public static final String PoiSearchACToRouteSearchAC_Lat = "lat";// 目标点纬度参数关键字
    /**
     * These keys are lat and lng, not the latitude and longitude used in ConnectionWords. The
     * sender and the receiver must use the same class.
     */
    public static final String PoiSearchACToRouteSearchAC_Lng = "lng";// 目标点经度参数关键字
    public static final String PoiSearchACToRouteSearchAC_Name = "name";// 目标点名称参数关键字
    public static final String PoiSearchACToRouteSearchAC_Address = "address";// 目标点地址参数关键字


    public static final String APP_CACHE_DIRECTORY_FILE = "eJiaJieCach";
    /**
     * 应用是否是强制退出
     */
    public static final String REQUEST_ROOT_K = "requestRoot";
    /**
     * Stored as the strings 1 and 0, so checks must compare text, not numbers.
     */
    public static final String REQUEST_ROOT_V_SUC = "1";
    public static final String REQUEST_ROOT_V_FAIL = "0";
    /*
     * 极光推送部分
     */
    public static final String PUSH_SET_ALIAS = "PUSH_SET_ALIAS";
    public static final String START_PUSHORDER_SERVICE = "start_pushorder_service";
    public static final String STOP_PUSHORDER_SERVICE = "stop_pushorder_service";
    public static final String IS_START_PUSTORDER_SERVICE = "is_start_pushorder_service";
    /**
     * 定位的2分钟间隔
     */
    public static final int BAIDU_LOCATION_SCANSPAN = 2 * 60 * 1000;
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes, against 120000 ms for the interval above.
     */
    public static final int BAIDU_LOCATION_SCANSPAN_MAX = 5 * 60 * 1000;
    /*
     * android系统播放语音订单相关
     */
    @Deprecated
    public static final String systemPlayTextLastTime = "systemPlayTextLastTime";
    /**
     * Not final, so the text of this key can be changed at runtime.
     */
    @Deprecated
    public static String key_startMainFromPush = "key_startMainFromPush";
    @Deprecated
    public static String value_startMainFromPush = "value_startMainFromPush";
    public static final String POST_ALL_PACKAGE_TIEM_K = "post_time_k";

    /**
     * 检测升级的时间
     */
    @Deprecated
    public static final String CHECK_UP_APP_LAST_TIME = "checkUpAppLastTime";

    /**
     * 存取当前正在播放的mp3
     */
    @Deprecated
    public static final String MP3_URL = "http://test.admin.ordersound.example/order_sound/";
    /**
     * Continues the message codes after 100004.
     */
    public static final int MSGWHAT_LOADMP3_OVER = 100005;
    public static final int MSGWHAT_START_LOADMP3 = 100006;
}
