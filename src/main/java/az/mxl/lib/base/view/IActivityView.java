package az.mxl.lib.base.view;

import android.os.Bundle;
import android.view.View;

/**
 * The hooks FWBaseActivity.onCreate runs, in this order: initLog, onCreateContent, initUI,
 * onAfterCreate; plus the open and close animations.
 */
public interface IActivityView {

    /**
     * 初始化LOG显示
     */
    void initLog();

    void onCreateContent(Bundle savedInstanceState);

    View createContentView();

    /**
     * Runs last, after initUI, so the views set up there can already be used.
     */
    void onAfterCreate(Bundle savedInstanceState);

    void initUI();

    void anim4open();

    void anim4close();
}
