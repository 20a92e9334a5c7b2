/*
 * Returns an address's second comma-separated field, or empty when it has none.
 */
package com.e.jiajie.utils;

public class StringUtils {
    public static String getCity(String address) {
        String[] temp = address.split(",");
        if (temp.length >= 2)
            return temp[1];
        else return "";
    }

}
