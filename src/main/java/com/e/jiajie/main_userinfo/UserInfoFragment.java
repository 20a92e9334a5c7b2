/*
 * Shows the worker's profile (photo, name, full-time label, type and star rating) and opens the
 * comment, complaint, history-order, leave and settings screens from its rows. initUI binds the
 * views, fills them at once from values cached in SPUtils, then starts getUserInfoNet. A
 * successful response redraws the views through the same initData and overwrites the cache, so the
 * next visit starts with the latest values. If applying the response throws, stored preferences
 * are cleared and the user is sent to LoginActivity. Page visibility is reported to MobclickAgent
 * in onResume and onPause.
 */
package com.e.jiajie.main_userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import az.mxl.network.ErrorInfo;
import az.mxl.network.NetWork4Base;
import az.mxl.network.QueryParameter;

import com.e.jiajie.R;
import com.e.jiajie.activity.SettingActivity;
import com.e.jiajie.base.BaseFragment;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.customview.XCFlowLayout;
import com.e.jiajie.login.LoginActivity;
import com.e.jiajie.main_userinfo.askforleave.LeaveActivity;
import com.e.jiajie.main_userinfo.comment.CommentActivity;
import com.e.jiajie.main_userinfo.complaint.ComplaintActivity;
import com.e.jiajie.main_userinfo.historyorder.HistoryOrderActivity;
import com.e.jiajie.main_userinfo.model.UserInfoEntity;
import com.e.jiajie.utils.SPUtils;
import com.e.jiajie.volleyutil.EJiaJieNetWork;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mAuntIconIv;
    private TextView mAuntNameTv,mAuntIsFullTv,mAuntTypeTv;
    private XCFlowLayout mFlowLayout;
    private RelativeLayout mCommentRl,mComplainRl,mHistoryOrderRl,mLeaveRl,mSettingRl;//评论，投诉，历史订单，请假，设置
    private RatingBar mAuntStarPb;

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_main_userinfo, null);
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        mAuntIconIv = (ImageView) view.findViewById(R.id.userInfo_auntIcon_iv);
        mAuntNameTv = (TextView) view.findViewById(R.id.userInfo_auntName_tv);
        mAuntIsFullTv = (TextView) view.findViewById(R.id.userInfo_auntIsFull_tv);
        mAuntTypeTv = (TextView) view.findViewById(R.id.userInfo_auntType_tv);
        mFlowLayout = (XCFlowLayout) view.findViewById(R.id.userInfo_auntSkill_fl);
        mCommentRl = (RelativeLayout) view.findViewById(R.id.userInfo_comment_rl);
        mComplainRl = (RelativeLayout) view.findViewById(R.id.userInfo_complain_rl);
        mHistoryOrderRl = (RelativeLayout) view.findViewById(R.id.userInfo_historyOrder_rl);
        mLeaveRl = (RelativeLayout) view.findViewById(R.id.userInfo_leave_rl);
        mSettingRl = (RelativeLayout) view.findViewById(R.id.userInfo_setting_rl);
        mAuntStarPb = (RatingBar) view.findViewById(R.id.userInfo_auntStar_rb);

        // Cached values from the last successful request are shown first, so the page is filled
        // before the network answers.
        String iconUrl = (String) SPUtils.get(getActivity(), "aunt_icon_key", "");
        String auntName = (String) SPUtils.get(getActivity(), "aunt_name_key", "");
        String isFullTime = (String) SPUtils.get(getActivity(), "aunt_isFull_name_key", "");
        // The default 100 matches neither type code checked in initData, so the type label stays
        // blank until a response arrives; the star rating defaults to 5.0.
        int auntType = (Integer) SPUtils.get(getActivity(), "aunt_type_key", 100);
        float starNum = (Float) SPUtils.get(getActivity(), "aunt_star_num_key", 5.0f);
        int isFullTimeNum = (Integer) SPUtils.get(getActivity(), "aunt_isFull_key", 0);

        initData(iconUrl,auntName,isFullTime,auntType,starNum,isFullTimeNum);

        mCommentRl.setOnClickListener(this);
        mComplainRl.setOnClickListener(this);
        mHistoryOrderRl.setOnClickListener(this);
        mLeaveRl.setOnClickListener(this);
        mSettingRl.setOnClickListener(this);
        // The request starts after the cached display, so its success callback overwrites that
        // display.
        getUserInfoNet.start();
    }

    /**
     * Renders one set of profile values: auntType 1 shows 自有, 2 shows 非自有, anything else clears
     * the label, and grade goes straight to the rating bar.
     */
    private void initData(String iconUrl, String name, String isFullTime, int auntType, float grade, int isFull){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.aunt_icon)
                .showImageOnLoading(R.drawable.aunt_icon)
                .showImageForEmptyUri(R.drawable.aunt_icon)
                .build();
        ImageLoader.getInstance().displayImage(iconUrl, mAuntIconIv, options);
        mAuntNameTv.setText(name);
        mAuntIsFullTv.setText(isFullTime);
        if (1 == auntType) {
            mAuntTypeTv.setText("自有");
        } else if (2 == auntType) {
            mAuntTypeTv.setText("非自有");
        } else {
            mAuntTypeTv.setText("");
        }
        mAuntStarPb.setRating(grade);
    }
    /**
     * Built when the fragment is constructed, with endpoint worker/get-worker-center, and started
     * from initUI; only the success callback does any work, so a failed request leaves the cached
     * values on screen.
     */
    EJiaJieNetWork<UserInfoEntity> getUserInfoNet = new EJiaJieNetWork<>(
            "worker/get-worker-center",
            UserInfoEntity.class, new NetWork4Base.OnDataSourceListener<UserInfoEntity>() {
        @Override
        public void onPerData() {

        }

        @Override
        public void onFinishData() {

        }

        @Override
        public void onSuccessData(UserInfoEntity response, Object tag) {
            // A null response is ignored and the cached display stays.
            if (response != null) {
                try {
                    // Views are updated before the cache is rewritten, and the same five keys read
                    // in initUI for icon, label, type, stars and name are stored, so the next open
                    // shows these values immediately.
                    initData(response.getWorker_photo(), response.getWorker_name(),
                            response.getWorker_identity_description(), response.getWorker_type(),
                            response.getWorker_star(), response.getWorker_identity_id());

                    SPUtils.put(getActivity(), "aunt_icon_key", response.getWorker_photo());
                    SPUtils.put(getActivity(), "aunt_isFull_name_key", response.getWorker_identity_description());
                    SPUtils.put(getActivity(), "aunt_type_key", response.getWorker_type());
                    SPUtils.put(getActivity(), "aunt_star_num_key", response.getWorker_star());
                    SPUtils.put(getActivity(), "aunt_name_key", response.getWorker_name());
                } catch (Exception e) {
                    // Any exception while applying or storing the response wipes every stored
                    // preference, opens LoginActivity and closes all other activities, so the user
                    // has to sign in again.
                    SPUtils.clear(getActivity());
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                    MainApplication.getInstance().getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                }
            }
        }

        @Override
        public void onFailData(ErrorInfo err, Object tag) {

        }

        @Override
        public QueryParameter getQueryParameter() {
            return null;
        }
    });

    @Override
    public void onClick(View v) {
        // Each row id opens its own screen with a plain Intent carrying no extras; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.userInfo_comment_rl:
                startActivity(new Intent(getActivity(),CommentActivity.class));
                break;
            case R.id.userInfo_complain_rl:
                startActivity(new Intent(getActivity(),ComplaintActivity.class));
                break;
            case R.id.userInfo_historyOrder_rl:
                startActivity(new Intent(baseActivity,HistoryOrderActivity.class));
                break;
            case R.id.userInfo_leave_rl:
                startActivity(new Intent(baseActivity,LeaveActivity.class));
                break;
            case R.id.userInfo_setting_rl:
                startActivity(new Intent(baseActivity, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Page start and end are reported to MobclickAgent under the class name, paired with the
     * matching calls in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
