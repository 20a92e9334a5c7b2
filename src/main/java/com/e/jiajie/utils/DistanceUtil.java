/*
 * Formats metres as kilometres to one decimal: 1234 m gives "1.2公里".
 */
package com.e.jiajie.utils;

public class DistanceUtil {
	public static String mTokm(double m) {
		// 保留一位小数
		m = Math.rint(m / 100) / 10;
		return m + "公里";
	}
}
