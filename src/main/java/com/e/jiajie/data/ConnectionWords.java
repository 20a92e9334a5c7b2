/*
 * String keys for passing values between screens and in refresh broadcasts, plus one request code.
 * Two of the keys share the text order, so setting both in one Intent would make one overwrite the
 * other.
 */
package com.e.jiajie.data;

public class ConnectionWords {
    /**
     * AnyWhereToRouteSearchAC路线规划界面的用于传递的位置参数
     */
    public static final String AnyWhereToRouteSearchAC_Latitude = "latitude";// 移动点纬度参数关键字
    public static final String AnyWhereToRouteSearchAC_Longitude = "longitude";// 移动点经度参数关键字
    public static final String AnyWhereToRouteSearchAC_CityName = "cityName";// 移动点城市名参数关键字
    public static final String AnyWhereToRouteSearchAC_OrderPlace = "orderPlace";// 传递订单地址参数的键值

    /**
     * AnyWhereToMyOrderInfoAC传递远响应的页面中传递订单返回键值
     */
    public static final String AnyWhereToMyOrderInfoAC = "order";

    /**
     * AnyWhereToSettleAccountsAC传递远响应的页面中传递订单返回键值
     */
    public static final String AnyWhereToSettleAccountsAC_Order = "order";

    /**
     * HistoryOrderAcToFragment传递远响应的页面中传递订单返回键值
     */
    public static final String HistoryOrderAcToFragment_Type = "type";

    /**
     * HomeFgToOrderListAc传递远响应的页面中传递订单返回键值
     */
    public static final String HomeFgToOrderListAc_OrderType = "orderType";

    /**
     * Same text as GlobalConstant.ORDER_ID, so either constant reads the same extra.
     */
    public static final String AnyWhereToMyOrderInfoByIdAC = "order_id";

    /**
     * OrderListAcTo传递远响应的页面中传递订单返回键值
     */
    public static final int OrderListAcToOrderDetailAc_RequestCode = 100;

    public static final String RefreshBroadcast_Intent = "refreshData_intent";
    public static final String Broadcast_ActionName = "actionName";
    /**
     * The two content values are different strings, so a receiver can tell them apart with equals.
     */
    public static final String BroadcastContent_RefreshHome = "refreshHomeData";
    public static final String BroadcastContent_RefreshAll = "refreshAllData";
}
