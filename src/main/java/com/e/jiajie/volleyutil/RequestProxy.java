/*
 * Builds GET requests for the order, schedule, leave, notification and account endpoints and
 * places them on the app's Volley queue. Each public method fills a HashMap and turns it into
 * "endpoint?k=v&…&platform_version=…" with parseParams. It then passes that string and a numeric
 * request code to one of the two executeHttp overloads, which prefix BaseUrl, attach the callbacks
 * and a retry policy, and enqueue the request. sessionId and BaseUrl are static and are set only
 * inside getInstance, so requests must be chained from getInstance() to carry the current session
 * and host. Replies arrive only through the supplied callbacks.
 */
package com.e.jiajie.volleyutil;

import az.mxl.lib.log.LogUtils;
import az.mxl.lib.utils.App;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.model.UserDataModel;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestProxy {

	private static RequestProxy instance;

	private static LogUtils log = LogUtils.getLog(RequestProxy.class);

	/**
	 * Copied from UserDataModel on every getInstance call. When the copy is null, parseParams
	 * sends an empty session_id.
	 */
	private static String sessionId;

	/**
	 * Prefix for every endpoint except the raw-listener request, which also uses it. It stays null
	 * until the first getInstance call.
	 */
	private static String BaseUrl;

	private static final String testUrl = "https://dev.web.homeservice.example/mobileapidriver2/";
	private static final String formalUrl = "https://web.homeservice.example/mobileapidriver2/";
	private static final String formalTestUrl = "https://test.web.homeservice.example/mobileapidriver2/";

	/**
	 * Creates the single instance lazily, but refreshes sessionId and BaseUrl on every call, so a
	 * chained request uses the session saved by the latest login. Example: with jiajie.host set to
	 * "h/", BaseUrl becomes "h/mobileapidriver2/". When the property is unset, BaseUrl is
	 * formalUrl.
	 */
	public static RequestProxy getInstance() {
		if (instance == null) {
			instance = new RequestProxy();
		}
		sessionId = UserDataModel.getInstance().getSessionId();
		// -Djiajie.host=http://localhost:8080/ points the app at the local stand-in server
		String host = System.getProperty("jiajie.host");
		BaseUrl = host != null ? host + "mobileapidriver2/" : formalUrl;
		return instance;
	}

	/**
	 * Enqueues a GET whose success callback may be null. In that case no VolleyListener is
	 * created, and failures go to a VolleyErrorListener built with null, so callers of this
	 * overload never get a failure callback. apicode travels with the success callback into
	 * VolleyListener.
	 */
	private void executeHttp(String interfacename, int apicode, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		log.w("本次访问API（无errListener）");
		// 只记录接口路径，查询参数中含有密码和会话
		int queryStart = interfacename.indexOf('?');
		log.w(BaseUrl + (queryStart < 0 ? interfacename : interfacename.substring(0, queryStart)));
		StringRequest sRequest = new VolleyStringRequest(Method.GET, BaseUrl + interfacename, volleyListenerInter == null ? null : new VolleyListener(volleyListenerInter, apicode), new VolleyErrorListener(null));
		// The request times out after 30000 ms and allows one retry with a multiplier of 1.0.
		// Volley adds timeout × multiplier before retrying, so the second attempt may wait 60000
		// ms, about 90 s in the worst case.
		sRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		MainApplication.getInstance().addToRequestQueue(sRequest);
	}

	/**
	 * 
	 * @param interfacename
	 *            接口名称及参数
	 * @param apicode
	 *            请求编号
	 * @param volleyListenerInter
	 *            正常返回监听
	 * @param volleyListenerErr
	 *            错误返回监听
	 */
	private void executeHttp(String interfacename, int apicode, VolleyListener.VolleyListenerSuccess volleyListenerInter,
			VolleyErrorListener.VolleyListenerErr volleyListenerErr) {
		// Works like the overload above, except that the success callback is always wrapped, even
		// when null, and failures reach volleyListenerErr.
		log.w("本次访问API");
		// 只记录接口路径，查询参数中含有会话
		int queryStart = interfacename.indexOf('?');
		log.w(BaseUrl + (queryStart < 0 ? interfacename : interfacename.substring(0, queryStart)));
		StringRequest sRequest = new VolleyStringRequest(Method.GET, BaseUrl + interfacename, new VolleyListener(volleyListenerInter, apicode),
				new VolleyErrorListener(volleyListenerErr));
		sRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		MainApplication.getInstance().addToRequestQueue(sRequest);
	}

	public void sendLogInRequest(String account, String password, String client_version, String version_name, String macAdd,
			VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Account, password and MAC address go through urlEncode, so a '&' or '=' inside them
		// cannot split the query. The version fields are sent raw, and no session_id is sent
		// because the login has not happened yet.
		hashMap.put("username", urlEncode(account));
		hashMap.put("password", urlEncode(password));
		hashMap.put("client_version", client_version);
		hashMap.put("version_name", version_name);
		hashMap.put("macAdd", urlEncode(macAdd));

		String interfacename = parseParams("driver_login", hashMap);
		// This uses the overload without an error listener, so a failed login produces no callback
		// at all.
		executeHttp(interfacename, 1, volleyListenerInter);
	}

	public void sendInItRequest(String curVersion, String version_name, VolleyListener.VolleyListenerSuccess volleyListenerInter,
			VolleyErrorListener.VolleyListenerErr volleyListenerErr) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("latitude", UserDataModel.getInstance().getLatitude() + "");
		hashMap.put("longitude", UserDataModel.getInstance().getLongitude() + "");
		hashMap.put("curVersion", curVersion);
		hashMap.put("version_name", version_name);
		String interfacename = parseParams("driver_init", hashMap);
		// A null volleyListenerErr selects the success-only overload; any other value adds failure
		// callbacks. sendNewOrderRequest and sendReceiveOrderRequest make the same choice below.
		if (volleyListenerErr == null) {
			executeHttp(interfacename, 2, volleyListenerInter);
		} else {
			executeHttp(interfacename, 2, volleyListenerInter, volleyListenerErr);
		}
	}

	public void sendNewOrderRequest(VolleyListener.VolleyListenerSuccess volleyListenerInter,
			VolleyErrorListener.VolleyListenerErr volleyListenerErr) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("latitude", UserDataModel.getInstance().getLatitude() + "");
		hashMap.put("longitude", UserDataModel.getInstance().getLongitude() + "");
		// This overload sends push=0 to driver_get_now_order_list; the raw-listener overload sends
		// push=1 to the same endpoint.
		hashMap.put("push", "0");
		String interfacename = parseParams("driver_get_now_order_list", hashMap);
		if (volleyListenerErr == null) {
			executeHttp(interfacename, 4, volleyListenerInter);
		} else {
			executeHttp(interfacename, 4, volleyListenerInter, volleyListenerErr);
		}
	}

	/**
	 * Volley原生请求模式
	 */
	public void sendNewOrderRequest(Response.Listener<String> listener) {
		// Bypasses executeHttp entirely. The raw Volley listener receives the response string, no
		// error listener is set, Volley's default retry policy applies and the URL is not logged.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("latitude", UserDataModel.getInstance().getLatitude() + "");
		hashMap.put("longitude", UserDataModel.getInstance().getLongitude() + "");
		hashMap.put("push", "1");
		String interfacename = parseParams("driver_get_now_order_list", hashMap);

		StringRequest request = new StringRequest(Method.GET, BaseUrl + interfacename, listener, null);
		MainApplication.getInstance().addToRequestQueue(request);
	}

	public void sendReceiveOrderRequest(String list_type, String orderId, VolleyListener.VolleyListenerSuccess2 volleyListenerInter,
			VolleyErrorListener.VolleyListenerErr volleyListenerErr) {
		// orderId and list_type go into the query unencoded, next to the current location from
		// UserDataModel.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("orderId", orderId);
		hashMap.put("latitude", UserDataModel.getInstance().getLatitude() + "");
		hashMap.put("longitude", UserDataModel.getInstance().getLongitude() + "");
		hashMap.put("allow_worker_num", "1"); // 固定为1
		hashMap.put("list_type", list_type);

		String interfacename = parseParams("driver_request_order", hashMap);
		if (volleyListenerErr == null) {
			executeHttp(interfacename, 5, volleyListenerInter);
		} else {
			executeHttp(interfacename, 5, volleyListenerInter, volleyListenerErr);
		}
	}

	// 历史服务
	public void getMyHistoryOrder(VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		// Only session_id is sent, so parseParams produces
		// "worker_history_order?session_id=…&platform_version=…".
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		String interfacename = parseParams("worker_history_order", hashMap);
		executeHttp(interfacename, 33, volleyListenerInter);
	}

	// 按手机号搜索用户，帮用户下单
	public void searchOrder4HelpCustomerBookOrder(String tel, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		// The phone number is placed in the query as given, without urlEncode.
		hashMap.put("tel", tel);
		String interfacename = parseParams("helpUserCreateOrder", hashMap);
		executeHttp(interfacename, 37, volleyListenerInter);
	}

	// 获取阿姨请假信息
	public void getAuntleaveInfo(VolleyListener.VolleyListenerSuccess volleyListenerInter,
			VolleyErrorListener.VolleyListenerErr volleyListenerErr) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		String interfacename = parseParams("workerLeave", hashMap);
		// Always uses the four-argument overload, so volleyListenerErr is wrapped in a
		// VolleyErrorListener even when it is null.
		executeHttp(interfacename, 38, volleyListenerInter, volleyListenerErr);
	}

	// 阿姨请假
	public void requestAuntleave(String leave, String date, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("session_id", sessionId);
		// Leave type and date go through urlEncode, so spaces or '&' inside them stay within their
		// own values.
		map.put("type", urlEncode(leave));
		map.put("date", urlEncode(date));
		String interfacename = parseParams("handleWorkerLeave", map);
		executeHttp(interfacename, 39, volleyListenerInter);
	}

	// 获取我的待服务订单列表
	public void getMyWaitOrder(VolleyListener.VolleyListenerSuccess volleyListenerInter,
			VolleyErrorListener.VolleyListenerErr volleyListenerErr) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		// Code 32 accompanies this request; failures reach volleyListenerErr through the
		// four-argument overload.
		String interfacename = parseParams("worker_wait_service_order", hashMap);
		executeHttp(interfacename, 32, volleyListenerInter, volleyListenerErr);
	}

	// 隐藏列表中的订单
	public void sendCancelOrderStatus(String list_type, String order_id, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		// order_id selects the entry and list_type selects which list it is hidden from; both are
		// sent raw.
		hashMap.put("order_id", order_id);
		hashMap.put("list_type", list_type);
		String interfacename = parseParams("driver_get_now_order_list_hide", hashMap);
		executeHttp(interfacename, 34, volleyListenerInter);
	}

	// 阿姨创建订单
	public void sendCreateOrder(String order_id, String reserve_time, String work_time, String order_type,
			VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("order_id", order_id);
		// The time and type strings are encoded, while order_id is sent raw, as in the other order
		// calls.
		hashMap.put("reserve_time", urlEncode(reserve_time));
		hashMap.put("work_time", urlEncode(work_time));
		hashMap.put("order_type", urlEncode(order_type));
		String interfacename = parseParams("worker_history_order_create_order", hashMap);
		executeHttp(interfacename, 35, volleyListenerInter);
	}

	// 阿姨结算订单
	public void sendBalanceAccountsOrder(String order_id, String work_time, String ready_money, String pay_way,
			VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("order_id", order_id);
		// work_time, ready_money and pay_way are encoded, so spaces or separators survive in the
		// query; order_id is sent raw.
		hashMap.put("work_time", urlEncode(work_time));
		hashMap.put("ready_money", urlEncode(ready_money));
		hashMap.put("pay_way", urlEncode(pay_way));
		String interfacename = parseParams("worker_settlement_order", hashMap);
		executeHttp(interfacename, 35, volleyListenerInter);
	}

	public void sendMyOrderRequest(VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		// Sends the current location with the session and expects only a success callback.
		hashMap.put("latitude", UserDataModel.getInstance().getLatitude() + "");
		hashMap.put("longitude", UserDataModel.getInstance().getLongitude() + "");
		String interfacename = parseParams("driver_orders", hashMap);
		executeHttp(interfacename, 6, volleyListenerInter);
	}

	public void sendAuntInfoRequest(VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("sign", "123");
		String interfacename = parseParams("get_driver_info", hashMap);
		executeHttp(interfacename, 8, volleyListenerInter);
	}

	public void sendOrdeResultRequest(String orderId, String result, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		// orderId and result are sent as given, without urlEncode.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("orderId", orderId);
		hashMap.put("result", result);
		String interfacename = parseParams("set_order_result", hashMap);
		executeHttp(interfacename, 7, volleyListenerInter);
	}

	/**
	 * 修改阿姨工作时间
	 */
	public void sendAmendAuntWorkTime(String workTimeDay1, String workTimeDay2, String workTimeDay3, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		// The three day strings are copied into the query as given.
		hashMap.put("workTimeDay1", workTimeDay1);
		hashMap.put("workTimeDay2", workTimeDay2);
		hashMap.put("workTimeDay3", workTimeDay3);
		String interfacename = parseParams("amend_aunt_work_time", hashMap);
		executeHttp(interfacename, 16, volleyListenerInter);
	}

	public void sendPushOrderRequest(boolean isWorking, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		// isWorking is mapped to isWork=1 or 0. sendWorkStateRequest below sends the same flag to
		// driver_work_state under code 23.
		if (isWorking) {
			hashMap.put("isWork", "1");
		} else {
			hashMap.put("isWork", "0");
		}
		String interfacename = parseParams("driver_work_switch", hashMap);
		executeHttp(interfacename, 3, volleyListenerInter);
	}

	public void sendWorkStateRequest(boolean isWorking, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		if (isWorking) {
			hashMap.put("isWork", "1");
		} else {
			hashMap.put("isWork", "0");
		}
		String interfacename = parseParams("driver_work_state", hashMap);
		executeHttp(interfacename, 23, volleyListenerInter);
	}

	// 修改奖励状态
	public void sendReceiveReward(String rewardId, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		// The reward id is sent under the key moneyId.
		hashMap.put("moneyId", rewardId);
		String interfacename = parseParams("modify_money_state", hashMap);
		executeHttp(interfacename, 24, volleyListenerInter);
	}

	// 获取通知列表
	public void getNotifyList(VolleyListener.VolleyListenerSuccess volleyListenerInter,
			VolleyErrorListener.VolleyListenerErr volleyListenerErr) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		String interfacename = parseParams("system_news", hashMap);
		// Failures reach volleyListenerErr, because this request always goes through the
		// four-argument overload.
		executeHttp(interfacename, 28, volleyListenerInter, volleyListenerErr);
	}

	// 通知已读
	public void sendRedeNotify(String id, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("id", id);
		String interfacename = parseParams("read_notify", hashMap);
		executeHttp(interfacename, 25, volleyListenerInter);
	}

	public void sendGetMainMsg(VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		hashMap.put("latitude", UserDataModel.getInstance().getLatitude() + "");
		hashMap.put("longitude", UserDataModel.getInstance().getLongitude() + "");
		String interfacename = parseParams("get_realtime_data", hashMap);
		executeHttp(interfacename, 26, volleyListenerInter);
	}

	// 修改阿姨登陆密码
	public void sendAmenPswd(String password, String new_password, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		// Both the old and the new password are encoded, and executeHttp logs only the path, so
		// neither password appears in the log.
		hashMap.put("password", urlEncode(password));
		hashMap.put("new_password", urlEncode(new_password));
		String interfacename = parseParams("amend_password", hashMap);
		executeHttp(interfacename, 19, volleyListenerInter);
	}

	public void sendAmendAuntAddress(String address, VolleyListener.VolleyListenerSuccess volleyListenerInter) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		// The address is sent encoded under the key aunt_address.
		hashMap.put("aunt_address", urlEncode(address));
		String interfacename = parseParams("amend_aunt_address", hashMap);
		executeHttp(interfacename, 17, volleyListenerInter);
	}

	
	public void sendAuntLogLat(double latitude, double longitude, String workerId,
							   String orderId, VolleyListener.VolleyListenerSuccess volleyListenerSuccess,
            VolleyErrorListener.VolleyListenerErr volleyListenerErr) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Latitude and longitude come from the arguments rather than UserDataModel and are sent as
		// cur_lat and cur_lng.
		hashMap.put("cur_lng", longitude + "");
		hashMap.put("cur_lat", latitude + "");
		hashMap.put("session_id", sessionId);
		hashMap.put("cur_order_id", orderId);
		String interfacename = parseParams("saveWorkerInfo", hashMap);
		executeHttp(interfacename, 40, volleyListenerSuccess,volleyListenerErr);
	}

	public void getAuntAddess(VolleyListener.VolleyListenerSuccess volleyListenerInter,
			VolleyErrorListener.VolleyListenerErr listenerErr) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("session_id", sessionId);
		String interfacename = parseParams("getWorkerPlaceById", hashMap);
		// Only session_id is sent; the reply carries code 41 and failures go to listenerErr.
		executeHttp(interfacename, 41, volleyListenerInter, listenerErr);
	}

	// 获取阿姨工作时间安排
	public void getAuntWorkTimeManage(String worker_id, String start_time, String select_day, String is_assign_info,
			VolleyListener.VolleyListenerSuccess volleyListenerInter, VolleyErrorListener.VolleyListenerErr listenerErr) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("worker_id", worker_id);
		hashMap.put("start_time", start_time);
		hashMap.put("select_day", select_day);
		hashMap.put("is_assign_info", is_assign_info);
		hashMap.put("session_id", sessionId);
		// The endpoint name carries its own ".php", so the URL reads "worker_busy_list.php?…". All
		// four fields are sent unencoded.
		String interfacename = parseParams("worker_busy_list.php", hashMap);
		executeHttp(interfacename, 42, volleyListenerInter, listenerErr);
	}

	/**
	 * Percent-encodes s as UTF-8 form data; for example "a b&c" becomes "a+b%26c". If encoding
	 * throws, as it does on null input, the stack trace is printed and s is returned unchanged.
	 */
	private String urlEncode(String s) {
		try {
			s = URLEncoder.encode(s, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Joins the entries as key=value pairs in HashMap iteration order, which need not match
	 * insertion order. Null values are written as empty, the trailing '&' is removed and
	 * platform_version is appended. Example: {session_id=s1} with "driver_orders" gives
	 * "driver_orders?session_id=s1&platform_version=android_aunt" followed by the version name.
	 * Values are not encoded here. The map must hold at least one entry, because an empty one
	 * makes substring(0, -1) throw; every caller here adds at least session_id or username.
	 */
	private static String parseParams(String url, HashMap<String, String> map) {
		String version_name = "android_aunt" + App.getVersionName(MainApplication.getInstance().getApplicationContext());
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			sb.append(entry.getKey());
			sb.append("=");
			sb.append(entry.getValue() != null ? entry.getValue() : "");
			sb.append("&");
		}
		String result = url + "?" + sb.substring(0, sb.length() - 1); // 最后多的&要去掉
		result += "&platform_version=" + version_name;
		return result;
	}

}
