/*
 * Base support fragment that drives subclass hooks from its lifecycle: onCreate calls initLog,
 * onCreateView returns what setContentView gives, and onActivityCreated passes the root view to
 * initUI and then initData. onStart, onStop and onHiddenChanged feed onFragmentStart and
 * onFragmentStop, so these also fire when FWBaseActivity.addFragment hides or shows the fragment.
 * The host must be a FWBaseActivity, to which fragment adding, finish and animations are
 * forwarded.
 */
package az.mxl.lib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import az.mxl.lib.R;
import az.mxl.lib.log.LogUtils;

public abstract class FWBaseFragment extends Fragment {

    public LogUtils log;
    public FWBaseActivity baseActivity;
    private final String TAG = "FWBaseFragment";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a FWBaseActivity; every method
        // that forwards to the activity relies on this field.
        baseActivity = (FWBaseActivity) activity;
    }

    public void addFragment(int contentId) {
        // Adds the fragment under the tag "FWBaseFragment", so addFragment hides it when another
        // fragment is shown unless the caller passes the tag "unHide".
        baseActivity.addFragment(contentId, this, TAG);
    }

    public void addFragment(int contentId, String tag) {
        baseActivity.addFragment(contentId, this, tag);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        baseActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_null);
        baseActivity.anim4open();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        baseActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_null);
    }

    protected void finish() {
        baseActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() returns the view that setContentView gave back, so both hooks receive null if
        // that was null.
        initUI(getView());
        initData(getView());
    }

    /**
     * 设置当前界面的布局
     */
    public abstract View setContentView(LayoutInflater inflater);

    /**
     * 初始化LOG显示
     */
    public abstract void initLog();

    /**
     * 初始化界面
     */
    public abstract void initUI(View view);

    /**
     * 填充数据
     */
    public abstract void initData(View view);

    @Override
    public void onStart() {
        super.onStart();
        // A fragment that is hidden when it starts does not report a start here; onHiddenChanged
        // reports one once it is shown.
        if (!isHidden())
            onFragmentStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Like onStart, a hidden fragment is skipped: onHiddenChanged has reported it stopped.
        if (!isHidden())
            onFragmentStop();
    }

    public void onFragmentStart() {

    }

    public void onFragmentStop() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentStop();
        } else {
            onFragmentStart();
        }
    }

    /**
     * 查找并获取View
     */
    public final <E extends View> E getView(int id) {
        try {
            // Valid only after onCreateView has returned a view; before that getView() is null and
            // this throws NullPointerException.
            return (E) this.getView().findViewById(id);
        } catch (ClassCastException ex) {
            // log is set only if the subclass's initLog assigns it.
            log.e("Could not cast View to concrete class." + ex);
            throw ex;
        }
    }

    private View reLoadLayout;


}
