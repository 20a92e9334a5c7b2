/*
 * Reads and writes app settings in one private SharedPreferences file named ejiajie_aunt, reached
 * through the MainApplication instance's application context, so callers pass no Context. Typed
 * getters and setters for ad settings, worker type, session and login data, cached order text and
 * flags delegate to the generic string and boolean helpers, which open the file on every call.
 * Writes use commit, so they block until stored and return whether the write succeeded. Missing
 * string keys read as an empty string and missing booleans as false, unless a default is passed.
 */
package com.e.jiajie.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.e.jiajie.base.MainApplication;

import java.util.List;
import java.util.Map;

public class SFUtil {

	/**
	 * Every method here uses this file name; changing it leaves all previously stored values
	 * unreachable.
	 */
	private static final String FileName = "ejiajie_aunt";
	public static final String KEY_PUSH_ORDER = "KEY_AUNT_WORK_STATE";
	public static final String KEY_WORKER_ID = "KEY_AUNT_WORK_STATE";
	public static final String KEY_WORK_STATE_4_AUNT = "KEY_WORK_STATE_4_AUNT";
	public static final String KEY_SESSION_ID = "sessionId";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_TELEPHONE = "telephone";
	public static final String KEY_INITINFO = "KEY_INITINFO";
	public static final String KEY_MYORDER = "KEY_MYORDER";
	public static final String KEY_ISFULL_TIME_ID = "KEY_ISFULL_TIME";
	public static final String KEY_OPERATION_HINT = "KEY_OPERATION_HINT";
	/**
	 * The ad settings are a version string, a show flag, a display time in minutes kept as text,
	 * and the ad's path.
	 */
	public static final String KEY_AD_UPDATE_VERSION = "KEY_AD_UPDATE_VERSION";
	public static final String KEY_AD_IS_SHOW = "KEY_AD_IS_SHOW";
	public static final String KEY_AD_SHOW_MINUTE = "KEY_AD_SHOW_MINUTE";
	public static final String KEY_AD_PATH = "KEY_AD_PATH";

	public static void saveAdUpdateVersion(String version) {
		saveValueBySF(KEY_AD_UPDATE_VERSION, version);
	}

	public static String getAdUpdateVersion() {
		return getValueBySF(KEY_AD_UPDATE_VERSION);
	}

	public static void saveAdIsShow(boolean isShow){
		saveBooleanValueBySF(KEY_AD_IS_SHOW,isShow);
	}

	public static boolean getAdIsShow(){
		// Defaults to false, so this reads false until saveAdIsShow(true) has been called.
		return getBooleanValueBySF(KEY_AD_IS_SHOW,false);
	}

	public static void saveAdShowMinute(String minute) {
		saveValueBySF(KEY_AD_SHOW_MINUTE, minute);
	}

	public static int getAdShowMinute() {
		// Stored as text and parsed here: an absent key yields "0" and so 0, while a stored
		// non-numeric value such as "" or "5.5" makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(getValueBySF(KEY_AD_SHOW_MINUTE,"0"));
	}

	public static void saveAdPath(String path) {
		saveValueBySF(KEY_AD_PATH, path);
	}

	public static String getAdPath() {
		return getValueBySF(KEY_AD_PATH);
	}

	public static void saveIsFullTime(String id) {
		saveValueBySF(KEY_ISFULL_TIME_ID, id);
	}

	public static String getIsFullTime() {
		return getValueBySF(KEY_ISFULL_TIME_ID);
	}

	public static int getAuntType() {
		String auntType = getValueBySF(KEY_ISFULL_TIME_ID);
		// Classifies the stored worker type by exact string match. 兼职, 中介兼职 and 中介周末全职 give 0,
		// while 全职全日, 全职半日, 全职周末 and 中介全职 give 1. Anything else, including the empty string read
		// when nothing was saved or a label with a trailing space, gives -1.
		return ("兼职".equals(auntType) || "中介兼职".equals(auntType) || "中介周末全职".equals(auntType)) ? 0
				: ("全职全日".equals(auntType) || "全职半日".equals(auntType) || "全职周末".equals(auntType) || "中介全职".equals(auntType)) ? 1
						: -1;
	}

	public static void saveWorkerId(String id) {
		saveValueBySF(KEY_WORKER_ID, id);
	}

	public static String getWorkerId() {
		return getValueBySF(KEY_WORKER_ID);
	}

	public static void saveWorkState(boolean state) {
		saveBooleanValueBySF(KEY_WORK_STATE_4_AUNT, state);
	}

	public static boolean getWorkState() {
		// Reads false when no state has been saved.
		return getBooleanValueBySF(KEY_WORK_STATE_4_AUNT);
	}

	/**
	 * 是否已经显示过首次操作提示操作
     */
	public static boolean getOperationHint() {
		// Reads false until saveOperationHint(true) has been stored.
		return getBooleanValueBySF(KEY_OPERATION_HINT);
	}

	public static void saveOperationHint(boolean isOpen) {
		saveBooleanValueBySF(KEY_OPERATION_HINT, isOpen);
	}

	public static void saveSessionId(String sessionId) {
		saveValueBySF(KEY_SESSION_ID, sessionId);
	}

	public static String getSessionId() {
		return getValueBySF(KEY_SESSION_ID);
	}

	public static void saveUserName(String userName) {
		saveValueBySF(KEY_USERNAME, userName);
	}

	public static String getUserName() {
		return getValueBySF(KEY_USERNAME);
	}

	public static void saveTelephoneNO(String telePhone) {
		saveValueBySF(KEY_TELEPHONE, telePhone);
	}

	public static String getTelephoneNO() {
		return getValueBySF(KEY_TELEPHONE);
	}

	public static void saveInitInfo(String initInfoString) {
		// Kept as a raw string; turning it into or out of structured data is left to the caller.
		saveValueBySF(KEY_INITINFO, initInfoString);
	}

	public static String getInitInfo() {
		return getValueBySF(KEY_INITINFO);
	}

	public static void saveMyOrder(String myOrderString) {
		saveValueBySF(KEY_MYORDER, myOrderString);
	}

	public static String getMyOrder() {
		return getValueBySF(KEY_MYORDER);
	}

	/**
	 * 获得保存在手机里面的配置信息
	 */
	public static String getValueBySF(String key, String defValue) {
		// Returns defValue only when the key is absent; a stored empty string comes back as is,
		// and a key holding a boolean makes getString throw ClassCastException.
		SharedPreferences sharedPreferences = MainApplication.getInstance()
				.getApplicationContext().getSharedPreferences(FileName,
						Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, defValue);
	}

	public static String getValueBySF(String key) {
		SharedPreferences sharedPreferences = MainApplication.getInstance().getApplicationContext()
				.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		// Absent keys read as "", so callers get an empty string rather than null when nothing was
		// saved.
		return sharedPreferences.getString(key, "");

	}

	/** 保存字符串配置 */
	public static boolean saveValueBySF(String key, String value) {
		SharedPreferences sharedPreferences = MainApplication.getInstance().getApplicationContext()
				.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Putting a null value removes the key instead of storing it, so the next read returns the
		// default.
		editor.putString(key, value);
		// commit writes synchronously on the calling thread and returns false if writing to
		// storage failed.
		return editor.commit();// 提交修改
	}

	/** 获取布尔配置 */
	public static boolean getBooleanValueBySF(String key) {
		SharedPreferences sharedPreferences = MainApplication.getInstance().getApplicationContext()
				.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		// Absent keys read as false; a key holding a string makes getBoolean throw
		// ClassCastException.
		return sharedPreferences.getBoolean(key, false);
	}

	/** 获取布尔配置 */
	public static boolean getBooleanValueBySF(String key, boolean defValue) {
		SharedPreferences sharedPreferences = MainApplication.getInstance().getApplicationContext()
				.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, defValue);
	}

	/** 保存布尔配置 */
	public static boolean saveBooleanValueBySF(String key, boolean value) {
		SharedPreferences sharedPreferences = MainApplication.getInstance().getApplicationContext()
				.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		return editor.commit();// 提交修改
	}

	/** 保存map */
	public static boolean saveMapBySF(Map<String, String> map) {
		SharedPreferences sharedPreferences = MainApplication.getInstance().getApplicationContext()
				.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// All entries go into one editor and one commit, so they are saved together, and each
		// overwrites any value already stored under its key.
		for (Map.Entry<String, String> mapEntry : map.entrySet()) {
			editor.putString(mapEntry.getKey(), mapEntry.getValue());
		}
		return editor.commit();
	}

	/** 清除数据,传一个需要清除的key */
	public static boolean removeValueBySF(String key) {
		SharedPreferences sharedPreferences = MainApplication.getInstance().getApplicationContext()
				.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		return editor.commit();
	}

	/** 清除数据,传一个需要清除的key list */
	public static boolean removeListValueBySF(List<String> keys) {
		SharedPreferences sharedPreferences = MainApplication.getInstance().getApplicationContext()
				.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Keys that aren't stored are simply skipped; all removals share one commit.
		for (String key : keys) {
			editor.remove(key);
		}
		return editor.commit();
	}

	/**
	 * 清除所有保存的配置
	 */
	public static void removeAllValueBySF() {
		SharedPreferences pref = MainApplication.getInstance().getApplicationContext()
				.getSharedPreferences(FileName, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// clear empties the whole file, including session, login and ad values, not just the keys
		// this class names.
		editor.clear();
		editor.commit();
	}

}
