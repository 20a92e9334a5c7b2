/*
 * Static helpers that build and immediately show a two-button AlertDialog, with the left text on
 * the negative button and the right text on the positive button. Overloads differ in whether the
 * body is a message string or a custom View. They also differ in whether the left button gets its
 * own listener and whether cancelability is set; overloads without that flag keep the builder's
 * default, which lets the dialog be cancelled.
 */
package com.e.jiajie.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtils {

  

    /**
     * 弹出提示 带右键  参数方便写
     */
    public static void showDialog(Context context, String title, String message, String leftText, String rightText,
            DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        // A null listener still closes the dialog when tapped, so the left button acts as a plain
        // dismiss.
        builder.setNegativeButton(leftText, null);
        builder.setPositiveButton(rightText, rightListener);
        builder.show();
    }

    /**
     * 弹出提示 带点击左右键回调
     */
    public static void showDialog(Context context, String title, String message, String leftText, String rightText,
            DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener, boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With isCancelable false, the back key and taps outside the dialog don't dismiss it; only
        // the buttons do.
        builder.setTitle(title).setMessage(message).setCancelable(isCancelable);
        builder.setNegativeButton(leftText, leftListener);
        builder.setPositiveButton(rightText, rightListener);
        builder.show();
    }

    /**
     * 弹出提示 可设置视图
     */
    public static void showDialog(Context context, String title, View view, String leftText, String rightText,
            DialogInterface.OnClickListener rightListener) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The view becomes the dialog's content; it must not already have a parent, or showing the
        // dialog throws IllegalStateException.
        builder.setTitle(title).setView(view);
        builder.setNegativeButton(leftText, null);
        builder.setPositiveButton(rightText, rightListener);
        builder.show();
    }
    
    /**
     * 弹出提示 可设置视图 带点击左右键回调
     */
    public static void showDialog(Context context, String title, View view, String leftText, String rightText,
            DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener, boolean isCancelable) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setView(view).setCancelable(isCancelable);
        builder.setNegativeButton(leftText, leftListener);
        builder.setPositiveButton(rightText, rightListener);
        builder.show();
    }

}
