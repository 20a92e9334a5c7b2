/*
 * Keys for stored settings and Intent extras, plus web addresses. getCPSUrl returns the release
 * CPS base and getInComeUrl returns the external income list. The test and dev variants beside
 * them are not what these methods return. CPSActivity reads ACCESS_TOKEN and AUNT_ID with
 * empty-string defaults, appends them to getCPSUrl, and loads CPS_GO_BACK_JS when Back is pressed.
 */
package com.e.jiajie.data;

/**
 * 存储常量
 */

public class GlobalConstant {

    /**
     * 请求个数
     */
    public static final int PAGE_NUM = 10;

    /**
     * 首页初始化的数据
     */
    public static final String BANNER_JSON = "banner_init_json";
    /**
     * Key pair for the clean-task dialog: one for its status and one for its JSON.
     */
    public static final String CLEAN_TASK_STATUS = "dialog_clean_task_status";
    public static final String CLEAN_TASK_JSON = "dialog_clean_task_json";

    /**
     * 网页刷新地址
     */
    public static final String WEB_URL = "webView_url";
    /**
     * Paired with WEB_URL to pass a page title along with its address.
     */
    public static final String WEB_TITLE = "webView_title";

    public static final String UPDATE_TIME_NUM = "update_order_time_num";
    public static final String UPDATE_AUNT_NUM = "update_work_aunt_num";

    /**
     * 设置阿姨开始抢单的时间节点
     */
    public static final String AUNT_TYPE = "aunt_type_key";

    /**
     * access_token,获取阿姨信息
     */
    public static final String ACCESS_TOKEN = "access_token_key";

    /**
     * 登陆成功之后获得的阿姨id
     */
    public static final String AUNT_ID = "aunt_id";
    /**
     * Most keys end in _key, but AUNT_ID does not, so readers must use the constants and not
     * retyped text.
     */
    public static final String AUNT_NAME = "aunt_name_key";

    /**
     * 决定阿姨是否能抢保洁单的参数
     */
    public static final String AUNT_IS_FULL = "aunt_isFull_key";
    public static final String AUNT_IS_FULL_NAME = "aunt_isFull_name_key";

    /**
     * 保洁个勤星
     */
    public static final String AUNT_STAR_NUM = "aunt_star_num_key";

    /**
     * 登陆成功之后，获取阿姨的手机号
     */
    public static final String AUNT_PHONE = "aunt_phone_key";
    /**
     * 程序是否是启动状态
     */
    public static final String APP_IS_RUNNING = "app_is_running";
    /**
     * 设置极光的别名是否成功
     */
    public static final String IS_SET_ALIA = "jpush_is_set_alia_key";
    /**
     * 设置极光的标签是否成功
     */
    public static final String IS_SET_TAG = "jpush_is_set_tag_key";
    /**
     * 是否接受订单语言
     */
    public static final String VOICE_SWITCH_STATUS = "voice_switch_status";

    /**
     * 是否接受JPUSH推送
     */
    public static final String JPUSH_SWITCH_STATUS = "is_open_jpush";

    public static final String AUNT_ICON = "aunt_icon_key";
    /**
     * 服务端的当前APP版本的标识符
     */
    public static final String VERSION_CODE = "app_version_code";

    /***********************************************************************************
     * 添加单之后跳回周期单对应的标识符
     */
    public static final String CYCLE_ORDER_ID = "cycle_order_id";
    /**
     * order_id is also the text of ConnectionWords.AnyWhereToMyOrderInfoByIdAC, so the two
     * constants name the same extra.
     */
    public static final String ORDER_ID = "order_id";
    public static final String TASK_ID = "task_id";
    public static final String ORDER_CODE = "order_code";

    /**
     * 记录阿姨当前所在位置的经纬度和名称
     */
    public static final String AUNT_LOCATION_LOG = "aunt_location_log_handaye";

    /**
     * 是否为保洁阿姨
     */
    public static final String IS_CLEANER = "is_cleaner";

    public static final String IS_LOCK = "is_lock";

    /**
     * 阿姨的未结算的单数
     */
    public static final String NOT_WITH_WORK = "not_with_work";

    /**
     * 通知栏传值网页的key
     */
    public static final String NEWS_URL = "jpush_news_url";
    /**
     * Title that goes with NEWS_URL.
     */
    public static final String NEWS_TITLE = "jpush_news_title";
    /**
     * 通知栏的任务内容
     */
    public static final String TASK_URL = "task_url";
    /**
     * 工资列表
     */
    public static final String WAGE_URL = "wage_url";

    /**
     * 用来存储广告展示的key: 图像和链接
     */
    public static final String LAUNCH_AD_IMAGE = "launch_ad_image_url";

    /**
     * 用来判断是否显示广告的key
     */
    public static final String IS_SHOW_LAUNCH_AD = "launch_ad_image_is_show";

    //首页是否有新闻弹出为，默认为不展示为false
    public static final String IS_NOTIFICATION_INTENT = "is_notification_intent";
    public static final String DECLARATION_INTENT = "declaration_intent";

    /**
     * 阿姨的是否为cps推荐的阿姨
     */
    public static final String IS_CPSAUNT = "is_cps_aunt";
    /**
     * cps跳转参数
     */
    public static final String CPS_TEST = "https://test.union.homeservice.example/#/";
    /**
     * Like CPS_TEST, each base ends in #/, so the query that CPSActivity appends falls after the
     * fragment mark.
     */
    public static final String CPS_DEV = "https://dev.union.homeservice.example/#/";
    public static final String CPS_RELEASE = "https://union.homeservice.example/#/";

    /**
     * cps页面返回时调用的js
     */
    public static final String CPS_GO_BACK_JS = "javascript:appReturn()";



    /**
     * Returns INCOME_LIST, the external list, not INCOME_LIST_TEST or INCOME_LIST_DEV.
     */
    public static String getInComeUrl() {
        return INCOME_LIST;
    }

    /**
     * With token abc, aunt id 7 and version 2.1, CPSActivity loads this base followed by
     * ?token=abc&aunt_id=7&app_version=android_aunt_2.1. Because the query comes after #, it is
     * not sent to the server, and only the page script can read it.
     */
    public static String getCPSUrl() {
        return CPS_RELEASE;
    }

    /**
     * url静态区域
     */
    public static final String TASK_EXPLAIN = "http://m2.homeservice.example/auntMissionExplain.html";// 任务说明
    public static final String WAGE_EXPLAIN = "http://m2.homeservice.example/auntIncomeExplain.html";// 工资说明
    /**
     * Test and dev counterparts of INCOME_LIST, which getInComeUrl does not return.
     */
    public static final String INCOME_LIST_TEST = "http://test.auntm.homeservice.example/salary/orders";// 内网工资列表
    public static final String INCOME_LIST_DEV = "http://dev.auntm.homeservice.example/salary/orders";// 内网工资列表
    public static final String INCOME_LIST = "http://auntm.homeservice.example/salary/orders";// 外网工资列表
    public static final String NEWS_LIST_URL = "http://aunt.homeservice.example/pages/list-two.html";//新闻列表请求地址
    public static final String LEAVE_EXPLAIN = "http://m2.homeservice.example/auntLeaveExplain.html";//请假说明
}
