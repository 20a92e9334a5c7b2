/*
 * Holds the string name of this app's custom message permission, so code can refer to it as a
 * constant.
 */
package com.e.jiajie;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.e.jiajie.permission.JPUSH_MESSAGE";
    }
}
