/*
 * Declares how a screen sets up its custom action bar: a base setup, a title given as text or as a
 * resource id, optionally with a left-button listener, or a bar with two buttons.
 */
package az.mxl.lib.base.view;

import android.view.View;

/**
 * The custom action bar of a screen.
 */
public interface IActionBar {

    void inItBaseActionBar();

    void inItActionBar(String title);

    void inItActionBar(int resid);

    void inItActionBar(String title, View.OnClickListener leftBtnListener);

    void inItActionBar(int resid, View.OnClickListener leftBtnListener);

    void inItActionBar4TwoBtn(String text, String text4LeftBtn, int drawable4LeftBtn,
                              View.OnClickListener listener4LeftBtn, String text4RightBtn,
                              int drawable4RightBtn, View.OnClickListener listener4RightBtn);
}
