package com.e.jiajie.data;

/**
 * 网络请求的API
 */

public class ApiData {
    /**
     * 登陆
     */
    public static final String LOGIN = "auth/worker-login";

    /**
     * 新登陆接口，测试用
     */

    public static final String LOGIN_TEST = "auth/worker-login-info";
    /**
     * 获取手机验证码
     */
    public static final String GET_PHONE_CODE = "send-sms/send-worker-message-code";


    /**
     * 获取阿姨信息
     */
    public static final String GET_USERINFO = "worker/get-worker-center";
    /**
     * 获取订单列表
     */
    public static final String GET_ORDER_LIST = "order/worker-orders";
    /**
     * 获取定计时列表
     */
    public static final String GET_CYCLE_ORDER_DETAIL = "order/get-customer-recursive-order";

    /**
     * 设置阿姨工作地址
     */
    public static final String UPDATE_SERVER_AUNT = "worker/cancel-dispatch";

    /**
     * 设置阿姨呼叫状态
     */
    public static final String NOTICE_CALLBACK = "worker/set-worker-callback";
    /**
     * 订单详情
     */
    public static final String GET_ORDER_DETAIL_ = "order/worker-order-detail";

    /**
     * 判断订单是否可以抢
     */
    public static final String ORDER_STATUS = "order/is-order-available";
    /**
     * 抢单
     */
    public static final String GRAB_ORDER = "order/set-worker-order";
    /**
     * 首页首列表信息
     */
    public static final String INIT_HOME = "order/get-worker-orders";

    /**
     * 获取阿姨管理的客户
     */
    public static final String GET_SERVED_CUSTOMERS = "worker/served-customers";

    /**
     * 获取阿姨地址
     */
    public static final String GET_AUNT_ADDRESS = "worker/get-worker-place-by-id";
    /**
     * 配置阿姨地址
     */
    public static final String GET_SERVED_ADDRESS = "worker/user-addresses";
    /**
     * 获取阿姨提交账目
     */
    public static final String GET_UNLIQUIDATED_ORDER = "worker/worker-unsettle-orders";
    /**
     * 提交账目
     */
    public static final String COMMIT_ORDER = "order/worker-create-order";
    /**
     * 申请休假
     */
    public static final String LEAVE_APPLY = "worker/handle-worker-leave";
    /**
     * 休假历史
     */
    public static final String LEAVE_HISTORY = "worker/get-worker-leave-history";
    /**
     * 设置阿姨是否屏蔽订单推送
     */
    public static final String IVR_SWITCH = "worker/mange-ivr";

    /**
     * 获得阿姨的投诉列表
     */
    public static final String GET_COMPLAINT = "worker/get-worker-complain";
    /**
     * 获取工资明细账单
     */
    public static final String GET_WAGE_LIST = "worker/get-worker-bill-list";

    /**
     * 获取订单详情
     */
    public static final String GET_ORDER_DETAIL = "order/worker-orders";

    /**
     * 获取评论
     */
    public static final String GET_COMMENT = "worker/get-worker-comment";
    /**
     * 今日休假计划
     */
    public static final String WORKER_LEAVE = "worker/worker-leave";
    /**
     * 阿姨隐藏订单
     */
    public static final String HIDDEN_ORDER = "order/specified-order";

    /**
     * 取消历史订单
     */
    public static final String CANCEL_HISTORY_ORDER = "order/worker-cancel-orders-history";

    /**
     * 完成历史订单
     */
    public static final String COMPLETE_HISTORY_ORDER = "order/worker-done-orders-history";

    /**
     * 不限工作时间的服务
     */
    public static final String GET_WAIT_SERVICE_ORDER = "order/worker-service-orders";

    /**
     * 获取添加单的时刻表
     */
    public static final String GET_WORK_SCHEDULE = "service/single-service-time";
    /**
     * 修改预约时间
     */
    public static final String UPDATE_WORK_TIME = "order/update-booked-time";
    /**
     * 扫描二维码，获取更改预约时间
     */
    public static final String GET_UPDATE_SCHEDULE = "service/single-service-update_time";
    /**
     * 阿姨添加订单
     */
    public static final String CREATE_ADD_ORDER = "append-order/append";
    /**
     * 取消阿姨添加的订单
     */
    public static final String CANCEL_ADD_ORDER = "order/cancel-order";
    /**
     * 取消帮提的订单
     */
    public static final String CANCEL_HELP_ORDER = "order/cancel-order";

    /**
     * 保洁服务结束
     */
    public static final String CLEANTASK_SERVICE_END = "order/send-order";

    /**
     * 获取添加订单是否存在
     */
    public static final String ADD_HELP_ORDER = "append-order/append-booked-count";

    /**
     * 订单增量数据
     */
    public static final String GET_ORDER_LOCUS = "append-order/order-appended-history";

    /**
     * 初始化
     */
    public static final String APP_INIT = "configure/worker-init";

    /**
     * 阿姨工资明细（订单奖励）
     */
    public static final String GET_WAGEDETAIL_ORDER_LIST = "worker/get-worker-tasktime-list";
    /**
     * 阿姨工资明细（奖励）
     */
    public static final String GET_WAGEDETAIL_AWARD_LIST = "worker/get-worker-taskreward-list";
    /**
     * 阿姨工资明细（罚款）
     */
    public static final String GET_WAGEDETAIL_PUNISH_LIST = "worker/get-worker-punish-list";
    /**
     * 确认月账单
     */
    public static final String WAGEDETAIL_BILL_CONFIRM = "worker/worker-bill-confirm";

}
