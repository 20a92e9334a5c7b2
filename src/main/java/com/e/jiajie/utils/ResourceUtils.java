/*
 * Looks up a string resource by ID through the given context's resources.
 */
package com.e.jiajie.utils;

import android.content.Context;

/**
 * 资源获取的方法类,方便统一管理
 */
public class ResourceUtils {

    public static String strResToStr(Context context,int id){
        return context.getResources().getString(id);
    }

}
