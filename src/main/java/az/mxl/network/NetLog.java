/*
 * Writes network warnings and errors through android.util.Log, but only while
 * NetWorkManager.isDebug() returns true; the default-tag variants log under "NetWork".
 */
package az.mxl.network;

import android.util.Log;

public class NetLog {

	private static final String TAG = "NetWork";

	public static void w4defualtTag(String msg) {
		w(TAG, msg);
	}

	protected static void w(String tag, String msg) { // 警告信息
		if (NetWorkManager.isDebug()) {
			Log.w(tag, msg);
		}
	}

	public static void e4defualtTag(String msg) {
		e(TAG, msg);
	}

	protected static void e(String tag, String msg) { // 错误信息
		if (NetWorkManager.isDebug()) {
			Log.e(tag, msg);
		}
	}

}
