/*
 * Drives the worker home screen. It holds a banner child fragment, a news strip built from a saved
 * push title and URL, gated entries for grabbing, helping with and viewing unfinished orders, a
 * CPS entry, and a switch for order push. HomePresenter, created in initData, fetches home data
 * and calls initHomeData back. Showing the fragment again, or receiving the home refresh
 * broadcast, triggers another fetch. A click on the push switch sets ivr_flag and starts
 * ivrSwitchNet. Only a reply with status 1 keeps the new state; every other outcome reverts the
 * switch through resultErr.
 */
package com.e.jiajie.main_home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import az.mxl.lib.log.LogUtils;
import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import cn.jpush.android.api.JPushInterface;

import com.e.jiajie.R;
import com.e.jiajie.activity.GrabOrderActivity;
import com.e.jiajie.activity.HelpOrderActivity;
import com.e.jiajie.activity.NewsDetailActivity;
import com.e.jiajie.activity.OrderDetailActivity;
import com.e.jiajie.activity.UnfinishedOrderActivity;
import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.cps.CPSActivity;
import com.e.jiajie.main_home.banner.BannerFragment;
import com.e.jiajie.main_home.model.HomeEntity;
import com.e.jiajie.main_home.model.IVRSwitch;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.utils.UmengUtils;
import com.e.jiajie.utils.ViewUtil;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class HomeFragment extends BaseFragment implements HomeFragmentView {
    /**
     * Toast shown by each gated button when its preference (is_cleaner or is_cps_aunt) is false or
     * absent.
     */
    private static final String TYPE_ERROR = "您尚未开通此项业务，如有问题，请咨询客服";

    private boolean iso_lock = true;
    private TextView unfinishedOrderTv;
    /**
     * These are static so the static NewsPpwBroadcastReceiver can reach them. They point at the
     * views of the most recent initUI call, so initUI must have run before that receiver fires,
     * because it dereferences them without a check.
     */
    private static RelativeLayout mNewsRl;
    private static TextView mPpwTitleTv;
    private TextView homeHelpOrderTv;
    private ToggleButton mPushSwitch;
    private RefreshHomeDataBroadcastReceiver refreshHomeDataBroadcastReceiver;
    /**
     * Assigned in initData; onHiddenChanged and the refresh receiver both call it, so they rely on
     * initData having run.
     */
    HomePresenter mPresenter;
    /**
     * Set true in initData so that only the first initHomeData shows the worker status dialog;
     * later refreshes skip it.
     */
    private boolean isShowWorkerStatus;
    private RelativeLayout mCpsRl;

    @Override
    public View setContentView(LayoutInflater inflater) {
        // With a null root, the layout's own root layout attributes are not resolved against a
        // parent.
        return inflater.inflate(R.layout.fragment_main_home, null);
    }

    @Override
    public void initUI(View view) {
        mPushSwitch = getView(R.id.fg_home_push_tb);
        unfinishedOrderTv = getView(R.id.home_unfinished_order_tv);

        // The banner runs as a child fragment in the banner container, so its lifecycle follows
        // this fragment.
        Fragment bannerFragment = new BannerFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fg_home_banner_fl, bannerFragment);
        ft.commit();

        mNewsRl = (RelativeLayout) view.findViewById(R.id.home_news_include);
        mPpwTitleTv = (TextView) view.findViewById(R.id.news_ppw_title_tv);
        // The strip shows only when both the saved title and the saved URL are non-empty; if
        // either is missing it is hidden.
        String newsTitle = (String) SPUtils.get(getActivity(), "jpush_news_title", "");
        String newsUrl = (String) SPUtils.get(getActivity(), "jpush_news_url", "");
        if (!TextUtils.isEmpty(newsTitle) && !TextUtils.isEmpty(newsUrl)) {
            mPpwTitleTv.setText(newsTitle);
            mNewsRl.setVisibility(View.VISIBLE);
        } else {
            mNewsRl.setVisibility(View.GONE);
        }
        mPpwTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.eventCount(getActivity(), R.string.home_news_ppw);

                Intent i = new Intent(getActivity(), NewsDetailActivity.class);
                i.putExtra("webView_title", "消息详情");
                i.putExtra("webView_url", (String) SPUtils.get(getActivity(), "jpush_news_url", ""));
                i.putExtra("app_is_running", true);

                // The URL has already been copied into the intent, so clearing the keys now is
                // safe; clearing them first would pass an empty URL. Clearing stops the strip from
                // returning on the next initUI or news broadcast.
                SPUtils.remove(getActivity(), "jpush_news_title");
                SPUtils.remove(getActivity(), "jpush_news_url");
                mNewsRl.setVisibility(View.GONE);
                getActivity().sendBroadcast(new Intent("com.e.jiajie.intent.homebroadcastreceiver.actionbarprompt"));

                getActivity().startActivity(i);
            }
        });
        view.findViewById(R.id.news_ppw_delete_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.eventCount(getActivity(), R.string.home_news_ppw_close);

                // Only hides the strip and leaves the saved keys in place, so the news shows again
                // on the next initUI or news broadcast.
                mNewsRl.setVisibility(View.GONE);
            }
        });

        // Restores the saved push state, defaulting to on; this also resumes or stops JPush and
        // logs an event each time the view is built.
        setIsReceivePushOrder((Boolean) SPUtils.get(baseActivity, "is_open_jpush", true));

        mPushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ToggleButton has already toggled by the time onClick runs, so checked means
                // the user wants push on (flag 2). The switch shows the new state until the server
                // replies.
                if (mPushSwitch.isChecked()) {
                    ivr_flag = 2;
                } else {
                    ivr_flag = 1;
                }
                // getQueryParameter reads ivr_flag when the request is built, so the flag must be
                // set before start.
                ivrSwitchNet.start();
                LogUtils.d4defualtTag("点击后开关按钮的状态" + mPushSwitch.isChecked());
            }
        });

        view.findViewById(R.id.home_grab_order_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read on every click and defaults to false, so a missing key
                // blocks access.
                if ((boolean) SPUtils.get(baseActivity,"is_cleaner",false)) {
                    GrabOrderActivity.actionStart(getActivity(), true);
                } else {
                    ViewUtil.showAlterToast(TYPE_ERROR);
                }
            }
        });

        homeHelpOrderTv = (TextView) view.findViewById(R.id.home_help_order_tv);

        view.findViewById(R.id.home_unfinished_order_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) SPUtils.get(baseActivity,"is_cleaner",false)) {
                    UnfinishedOrderActivity.actionStart(getActivity(), true);
                } else {
                    ViewUtil.showAlterToast(TYPE_ERROR);
                }
            }
        });

        mCpsRl = getView(R.id.home_cps_rl);
        mCpsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean)SPUtils.get(baseActivity, "is_cps_aunt", false)) {
                    Intent intent = new Intent(baseActivity, CPSActivity.class);
                    startActivity(intent);
                } else {
                    ViewUtil.showAlterToast(TYPE_ERROR);
                }

            }
        });

        // Registered on the activity, and onDestroy unregisters it there. Any broadcast with this
        // action reloads home data.
        IntentFilter intentFilter = new IntentFilter("com.e.jiajie.intent.homebroadcastreceiver");
        refreshHomeDataBroadcastReceiver = new RefreshHomeDataBroadcastReceiver();
        getActivity().registerReceiver(refreshHomeDataBroadcastReceiver, intentFilter);

        // Allows the update check over mobile data as well as Wi-Fi before the check starts.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUtils.update(getActivity());
    }

    @Override
    public void initData(View view) {
        mPresenter = new HomePresenterImpl(this);
        mPresenter.getHomeData();

        isShowWorkerStatus = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches only when the fragment becomes visible; hiding it does nothing.
        if (!hidden) {
            mPresenter.getHomeData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initUI.
        getActivity().unregisterReceiver(refreshHomeDataBroadcastReceiver);
    }

    @Override
    public void initHomeData(final HomeEntity homeEntity) {
        // Puts the unfinished-order count inside the label in red at twice-enlarged size; for
        // example, a value of 3 shows as a large red 3 before the trailing unit character.
        unfinishedOrderTv.setText(Html.fromHtml("未完成订单<font color=#FE4C41><big><big>" + homeEntity.getWaitServiceData() + "</big></big></font>个"));
        // Stored app-wide so the help-order click reads the latest block flag rather than the one
        // captured in homeEntity.
        MainApplication.getInstance().setWorkerIsBlock(homeEntity.getWorker_is_block());

        if (isShowWorkerStatus) {
            ViewUtil.showWorkerStatus(baseActivity);
            isShowWorkerStatus = false;
        }

        // Only the first unconfirmed order is opened. This runs on every fetch, so each refresh
        // that still returns an unconfirmed order opens the detail screen again.
        if (homeEntity.getUnconfirmedOrders() != null && homeEntity.getUnconfirmedOrders().size() > 0) {
            HomeEntity.UnconfirmedOrdersEntity data = homeEntity.getUnconfirmedOrders().get(0);
            Intent i = new Intent(getActivity(), OrderDetailActivity.class);
            i.putExtra("app_is_running", true);
            i.putExtra("order_code", data.getOrder_code());
            i.putExtra("order_id", data.getOrder_id());
            i.putExtra("declaration_intent", true);

            startActivity(i);
        }

        // The listener is replaced on each fetch so it captures the newest homeEntity. Checks run
        // in order: is_cleaner, then isBiweeklyV2, then a block flag of 1 shows the status dialog
        // instead of opening help orders.
        homeHelpOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) SPUtils.get(baseActivity,"is_cleaner",false)) {
                    if (homeEntity.isBiweeklyV2()) {
                        if (1 == MainApplication.getInstance().getWorkerIsBlock()) {
                            ViewUtil.showWorkerStatus(getActivity());
                        } else {
                            HelpOrderActivity.actionStart(getActivity());
                        }
                    } else {
                        ViewUtil.showAlterToast("阿姨,这个功能即将上线,请等待.");
                    }
                } else {
                    ViewUtil.showAlterToast(TYPE_ERROR);
                }
            }
        });
    }

    @Override
    public void setIsReceivePushOrder(boolean isReceive) {
        // setChecked does not fire the click listener, so this call sends no further switch
        // request.
        mPushSwitch.setChecked(isReceive);

        // The JPush state and the saved flag both follow isReceive, so the next initUI restores
        // the same state.
        if (isReceive) {
            JPushInterface.resumePush(baseActivity);
            SPUtils.put(baseActivity, "is_open_jpush", true);
            UmengUtils.eventCount(getActivity(), R.string.order_jpush_on);
        } else {
            JPushInterface.stopPush(baseActivity);
            SPUtils.put(baseActivity, "is_open_jpush", false);
            UmengUtils.eventCount(getActivity(), R.string.order_jpush_off);
        }
    }

    @Override
    public void showProgressBar() {
        baseActivity.showProgress();
    }

    @Override
    public void hideProgressBar() {
        baseActivity.hideProgress();
    }

    @Override
    public void showAlertMsg(String msgStyle, String alertMsg) {
        ViewUtil.showAlertMsg(baseActivity, msgStyle, alertMsg);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Umeng session and page tracking; onPause ends what this starts.
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    /**
     * Non-static, so it reaches this instance's mPresenter.
     */
    public class RefreshHomeDataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.getHomeData();
        }
    }

    /**
     * Static, so it holds no fragment reference and reaches the views only through the static
     * fields, using the same show/hide rule as initUI.
     */
    public static class NewsPpwBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newsTitle = (String) SPUtils.get(context, "jpush_news_title", "");
            String newsUrl = (String) SPUtils.get(context, "jpush_news_url", "");

            if (!TextUtils.isEmpty(newsTitle) && !TextUtils.isEmpty(newsUrl)) {
                mPpwTitleTv.setText(newsTitle);
                mNewsRl.setVisibility(View.VISIBLE);
            } else {
                mNewsRl.setVisibility(View.GONE);
            }
        }
    }

    // 2 asks the server to turn order push on, 1 to turn it off
    private int ivr_flag;
    /**
     * Built once per fragment. Each start sends the current ivr_flag to the switch endpoint and
     * shows progress around the call.
     */
    EJiaJieNetWork<IVRSwitch> ivrSwitchNet = new EJiaJieNetWork<IVRSwitch>("worker/mange-ivr", IVRSwitch.class, new NetWork4Base.OnDataSourceListener<IVRSwitch>() {
        @Override
        public void onPerData() {
            showProgressBar();
        }

        @Override
        public void onFinishData() {
            hideProgressBar();
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {
            resultErr();
            ViewUtil.showTextToast(err.getMsg());
        }

        @Override
        public void onSuccessData(IVRSwitch response, Object tag) {
            // Only a non-null reply with status 1 applies the requested state; a null reply or any
            // other status shows a toast and reverts.
            if (response != null) {
                if (1 == response.getStatus()) {
                    if (2 == ivr_flag) {
                        setIsReceivePushOrder(true);
                    } else {
                        setIsReceivePushOrder(false);
                    }
                } else {
                    ViewUtil.showAlterToast("操作失败,请重试");
                    resultErr();
                }
            } else {
                ViewUtil.showAlterToast("操作失败,请重试");
                resultErr();
            }
        }

        // Restores the switch to the state it had before the click
        private void resultErr() {
            // Applies the opposite of what was requested: a failed turn-on (flag 2) sets the
            // switch off, and a failed turn-off sets it on.
            if (2 == ivr_flag) {
                setIsReceivePushOrder(false);
            } else {
                setIsReceivePushOrder(true);
            }
        }

        @Override
        public QueryParameter getQueryParameter() {
            // Read when the request is built, so it carries the value set by the latest click.
            return QueryParameter.Builder().put("flag", ivr_flag);
        }
    });
}
