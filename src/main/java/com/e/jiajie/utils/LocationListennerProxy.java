/*
 * Process-wide fan-out for location fixes. One eagerly created instance keeps a list of listeners,
 * and notificationLocationListenner hands each fix to every registered listener in registration
 * order. It reports whether any listener was there to receive the fix.
 */
package com.e.jiajie.utils;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位监听代理类
 * 
 */
public class LocationListennerProxy {

	private static LocationListennerProxy proxy = new LocationListennerProxy();

	private List<MyLocationListenner> myLocationListenners = new ArrayList<MyLocationListenner>();

	private LocationListennerProxy() {
	}

	public synchronized static LocationListennerProxy getInstance() {
		return proxy;
	}

	/**
	 * 注册定位监听器
	 * 
	 * @param listenner
	 *            监听器
	 */
	public void registrationLocationListenner(MyLocationListenner listenner) {
		if (listenner != null) {
			// Nulls are ignored; the same listener added twice is called twice for each fix.
			myLocationListenners.add(listenner);
		}
	}

	/**
	 * 注销定位监听器
	 */
	public void unRegistrationLocationListenner(MyLocationListenner listenner) {
		if (listenner != null) {
			// Removes only the first matching entry, so a listener added twice needs two calls.
			myLocationListenners.remove(listenner);
		}
	}

	/**
	 * 发送定位信息通知
	 * 
	 * @param location
	 *            定位消息
	 * @return 是否调用了定位监听
	 */
	public boolean notificationLocationListenner(BDLocation location) {
		if (myLocationListenners.isEmpty()) {
			return false;
		}
		for (int i = 0; i < myLocationListenners.size(); i++) {
			myLocationListenners.get(i).onReceiveMyLocation(location);
		}
		return true;
	}

	/**
	 * 定位请求监听类
	 * 
	 */
	public interface MyLocationListenner {
		void onReceiveMyLocation(BDLocation location);// 接收百度地图位置信息回传
	}

}
