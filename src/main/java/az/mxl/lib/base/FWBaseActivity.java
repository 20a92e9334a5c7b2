/*
 * Base activity with a final onCreate that fixes the startup order: initLog and onBeforeCreate run
 * before the platform onCreate, then the activity is pushed to the application's ActivityManager,
 * its content view is set, and initUI and onAfterCreate follow. Subclasses give their layout
 * through createContentViewFromID or createContentView. Starting and finishing play slide
 * animations, and finish only pops the activity from the manager; the platform finish is reached
 * through finish4Native. It also shows one support fragment while hiding the others, and manages a
 * loading dialog and a reload overlay laid over the content.
 */
package az.mxl.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import az.mxl.lib.R;
import az.mxl.lib.base.view.IActivityView;
import az.mxl.lib.log.LogUtils;
import az.mxl.lib.utils.ViewUtils4AZ;

import java.util.List;

public abstract class FWBaseActivity extends ActionBarActivity implements IActivityView {

    /**
     * Not assigned here, so it stays null unless a subclass sets it, for example in initLog.
     */
    public LogUtils log;
    /**
     * 不隐藏时使用
     */
    public static final String TAG_UN_HIDI = "unHide";
    /**
     * 标志Activity是否被销毁
     */
    public boolean isDestroy;

    /**
     * Root view set by onCreateContent; until then it is null, and getContentView treats that as
     * an error.
     */
    private View contentView;

    public interface YuYinDialogListener {
        void onResult(String result);
    }

    public void initYuYin() {
    }

    public void showYuYinDialog(YuYinDialogListener listener) {
    }

    /**
     * Subclasses cannot override this, so they use the hooks instead; code that needs views
     * belongs in initUI or onAfterCreate, because contentView is null until onCreateContent
     * returns.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        initLog();
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Every activity is pushed here and popped again through finish, popActivity or onDestroy.
        getController().getActivityManager().pushActivity(this);
        onCreateContent(savedInstanceState);

        initUI();
        onAfterCreate(savedInstanceState);
    }

    public FWAppController getController() {
        // Throws ClassCastException if the app's Application class is not FWAppController or a
        // subclass of it.
        return (FWAppController) getApplication();
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {

        //设置activity 加载的 view
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//动态加载布局布局

        // Example: a subclass that returns R.layout.main gets that layout inflated; one that keeps
        // the default -1 gets whatever createContentView returns.
        if (createContentViewFromID() != -1) {
            // Inflated without a parent, so nothing is attached here; setContentView below
            // installs the result.
            contentView = inflator.inflate(createContentViewFromID(), null,
                    false);//基类加载每个 activity 的 xml layout
        } else {
            contentView = createContentView();
        }
        setContentView(contentView);//如果我们知道布局文件的ID--使用第一种方式，如果没有则通过子类重新其call back 方法制定 某个View
    }

    //子类可以实现制定某个 布局
    @Override
    public View createContentView() {
        return null;
    }

    /**
     * 加载布局文件可重写修改
     */
    public int createContentViewFromID() {
        return -1;
    }

    /**
     * 寻找组件后调用
     */
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void initUI() {
    }

    public void loadData(Object arg) {
    }

    /**
     * 获取Activity中显示布局的根节点
     * 该函数需要在setContentView方法以后调用
     *
     * @return View 当前Activity的根节点
     */
    protected final View getContentView() {
        // contentView is set only in onCreateContent, so a call made earlier, such as from
        // onBeforeCreate, throws.
        if (contentView == null) {
            throw new IllegalStateException("Not yet initialized");//没有初始化，抛出异常
        }
        return contentView;
    }

    protected ActionMode actionMode;

    public void closeActionModel() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * 查找并获取View
     */
    public final <E extends View> E getView(int id) {
        try {
            return (E) this.findViewById(id);
        } catch (ClassCastException ex) {
            LogUtils.d4defualtTag("Could not cast View to concrete class." + ex);//尝试转换为具体类失败。
            throw ex;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        anim4open();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        anim4open();
    }

    @Override
    public void anim4open() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_null);
    }

    @Override
    public void anim4close() {
        overridePendingTransition(R.anim.slide_null, R.anim.slide_out_right);
    }

    /**
     * back() and the default onBackPressed also come here, so every close path goes through
     * popActivity and anim4close.
     */
    public void finish() {
        popActivity();
        anim4close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // Also leaves the stack when the system destroys it without finish, e.g. on rotation.
        popActivity();
    }

    public void popActivity() {
        getController().getActivityManager().popActivity(this);
    }

    public final void finish4Native() {
        super.finish();
    }

    /**
     * Returning true sends back presses to the platform handler; the default false sends them
     * through back() to finish().
     */
    public boolean doNativeBack() {
        return false;
    }

    public void back() {
        finish();
    }

    public void onBackPressed() {
        if (doNativeBack()) {
            super.onBackPressed();
        } else {
            back();
        }
    }

    /**
     * The manager is cached on first use; ft holds only the latest transaction and is replaced on
     * every add or remove.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;

    /**
     * 添加Fragment
     */
    public void addFragment(int contentId, Fragment fragment) {
        addFragment(contentId, fragment, "tag");
    }

    /**
     * Does nothing for a null fragment or one that is already visible. Example: with A tagged
     * "tag" and B tagged unHide already added, adding C adds and shows C, hides A, and leaves B on
     * screen.
     */
    public void addFragment(int contentId, Fragment fragment, String tag) {
        if (fragment != null && !fragment.isVisible()) {
            if (fm == null) {
                fm = getSupportFragmentManager();//V4 support包的 manager获取
            }
            ft = fm.beginTransaction();//开始绑定 事务
            // A fragment already added, such as one hidden by an earlier call, is shown again
            // rather than added a second time.
            if (!fragment.isAdded()) {
                // The two-argument overload passes "tag", so a fragment is added without a tag
                // only when a caller passes null.
                if (tag == null) {
                    ft.add(contentId, fragment);//添加fragment
                } else {
                    ft.add(contentId, fragment, tag);//添加fragment
                }
            }
            //隐藏集合
            List<Fragment> fs = fm.getFragments();
            ft.show(fragment);//显示要添加的fragment
            if (fs != null) {
                for (int i = 0; i < fs.size(); i++) {
                    Fragment f = fs.get(i);
                    if (f != fragment && !TAG_UN_HIDI.equals(f.getTag()))
                        ft.hide(f);//隐藏集合中其他fragment
                }
            }
            // Allowing state loss lets this run after the activity has saved its state, but the
            // change may not survive a restore.
            ft.commitAllowingStateLoss();//提交事务
        }
    }

    /**
     * 删除Fragment
     */
    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            if (fm == null) {
                fm = getSupportFragmentManager();
            }
            ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 显示Loading进度条
     */
    public void showProgress() {
        // Both this and hideProgress only log an error until superProBar has created the dialog.
        setProgressBar(View.VISIBLE);
    }

    /**
     * 隐藏Loading进度条
     */
    public void hideProgress() {
        setProgressBar(View.GONE);
    }

    private Dialog progressDialog;

    /**
     * 设置显示loading的等待对话框
     */
    public void superProBar(String msg) {
        progressDialog = ViewUtils4AZ.createLoadingDialog2(this, msg);
    }

    public void superProBar() {
        superProBar("正在加载…");
    }

    /**
     * 设置显示loading的文字
     */
    public void setProBarMsg(String msg) {
        // With no dialog yet, the message becomes the text of a new one; otherwise the existing
        // dialog's tipTextView is updated in place, whether or not it is showing.
        if (progressDialog == null) {
            superProBar(msg);
        } else {
            TextView tip = ((TextView) progressDialog
                    .findViewById(R.id.tipTextView));
            tip.setText(msg);
        }
    }

    private void setProgressBar(int visibility) {
        if (progressDialog == null) {
            LogUtils.e4defualtTag("progressDialog 没有初始化 ，请先执行superProBar()方法！");
            return;
        }
        // Only VISIBLE and GONE are accepted; any other value, such as INVISIBLE, is logged and
        // ignored.
        if (visibility != View.GONE && visibility != View.VISIBLE) {
            LogUtils.e4defualtTag("setProgressBar() 方法的参数不合法！");
            return;
        }
        // Exceptions thrown by show, setLayout or dismiss are printed and not rethrown.
        try {
            if (visibility == View.VISIBLE && !progressDialog.isShowing()) {
                progressDialog.show();
                // The size comes from loading_dialog_width and loading_dialog_height and is
                // applied after show, each time the dialog appears.
                progressDialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.loading_dialog_width),
                        getResources().getDimensionPixelSize(R.dimen.loading_dialog_height));
            } else if (visibility == View.GONE && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the first showReLoadLayout call; its tag holds the view that stays hidden while
     * the overlay is visible.
     */
    private View reLoadLayout;

    public void showReLoadLayout(View.OnClickListener onClickListener, final View hideView) {
        showReLoadLayout(null, onClickListener, hideView);
    }

    /**
     * 显示重新加载 布局
     *
     * @param reLoadText
     * @param onClickListener
     */
    public void showReLoadLayout(String reLoadText, View.OnClickListener onClickListener, final View hideView) {
        // The text and listener take effect only on the first call; once the layout exists, later
        // values passed here are ignored.
        if (reLoadLayout == null) {
            superReLoadLayout(reLoadText, onClickListener);
        }
        try {
            // A null hideView keeps whatever view an earlier call stored, so hideReLoadLayout may
            // still restore that view.
            if (hideView != null) {
                reLoadLayout.setTag(hideView);
                hideView.setVisibility(View.GONE);
            }
            reLoadLayout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 隐藏重新加载 布局
     */
    public void hideReLoadLayout() {
        if (reLoadLayout != null) {
            // Makes the stored view visible again; the tag is not cleared, so later hides restore
            // the same view.
            Object object = reLoadLayout.getTag();
            if (object != null) {
                ((View) object).setVisibility(View.VISIBLE);
            }
            reLoadLayout.setVisibility(View.GONE);
        }
    }

    private void superReLoadLayout(String reLoadText, View.OnClickListener onClickListener) {
        // A full-screen RelativeLayout, holding item_reload centred, is added over the existing
        // content with addContentView and starts hidden.
        RelativeLayout overlay = new RelativeLayout(this);
        reLoadLayout = LayoutInflater.from(this).inflate(R.layout.item_reload, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlay.addView(reLoadLayout, params);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addContentView(overlay, layoutParams);
        reLoadLayout.setVisibility(View.GONE);
        final Button btn = (Button) reLoadLayout.findViewById(R.id.btn_reload);
        if (!TextUtils.isEmpty(reLoadText)) {
            btn.setText(reLoadText);
        }
        btn.setOnClickListener(onClickListener);

    }
}
