/*
 * Handles the body of a successful Volley response for one API, chosen by the apiCode given at
 * construction. onResponse logs the raw JSON, parses it with Gson into a ResultModel kept in
 * handleResult, and, for codes 2 and 6, saves the raw body through SFUtil. The parsed model then
 * goes either to successListener or to an error dialog on the current activity, which falls back
 * to a toast when no activity is open. Most codes parse through handleResult, which also
 * overwrites the static ResultModel.resultModel with each result.
 */
package com.e.jiajie.volleyutil;

import az.mxl.lib.base.FWBaseActivity;
import az.mxl.lib.log.LogUtils;
import az.mxl.lib.utils.ResUtils;

import com.android.volley.Response;
import com.e.jiajie.R;
import com.e.jiajie.base.MainApplication;
import com.e.jiajie.model.ResultModel;
import com.e.jiajie.utils.SFUtil;
import com.e.jiajie.utils.ViewUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VolleyListener implements Response.Listener<String> {
	private LogUtils log = LogUtils.getLog(VolleyListener.class);
	private VolleyListenerSuccess successListener;
	/**
	 * The result parsed from the latest response.
	 */
	ResultModel handleResult = null;
    /**
     * successListener is called without a null check when a result of 1 arrives, and also for code
     * 2 on a parse failure, so it must not be null for those paths.
     */
    public VolleyListener(VolleyListenerSuccess successListener, int apiCode) {
		super();
		this.successListener = successListener;
		this.apiCode = apiCode;
	}
	private int apiCode;
    public interface VolleyListenerSuccess {
        public void onResponse(ResultModel resultModel);
    }
    public interface VolleyListenerSuccess2 extends VolleyListenerSuccess {
        public void onResponse2(String resultModel);
    }

    /**
     * Example: 9000 characters with maxLength 4000 give pieces of 4000, 4000 and 1000; an empty
     * string gives an empty list. maxLength must be positive, or the loop never shortens msg.
     */
    private List<String> divideMessage(String msg, int maxLength) {
		List<String> messages = new ArrayList<String>();
		while (msg.length() > maxLength) {
			messages.add(msg.substring(0, maxLength));
			msg = msg.substring(maxLength);
		}
		if (msg.length() > 0) {
			messages.add(msg);
		}
		return messages;
	}

	/**
	 * Messages over 4000 characters are logged at warn level as several consecutive entries, one
	 * per piece from divideMessage, in their original order.
	 */
	public void logMsg(String msg) {
		int maxLength = 4000;
		if (msg.length() > maxLength) {
			List<String> messages = divideMessage(msg, maxLength);
			for (String message : messages) {
				log.w(message);
			}
		} else {
			log.w(msg);
		}
	}
    @Override
    public void onResponse(String jsonStr) {
        log.w("本次json数据如下");
        log.e(jsonStr);
        // Codes not listed return before any callback or dialog.
        switch (apiCode) {
            case 1:
            case 4:
            case 5:
            case 8:
            case 20:
            case 26:
            case 28:
            case 32:
            case 33:
            case 37:
            case 38:
            case 41:
                handleResult = handleResult(jsonStr);
                break;
            case 2:
                // 解析成功才保存
                handleResult = handleResult(jsonStr);
                if(handleResult!=null){
                    // Saves the body even when its result is not 1, as long as Gson parsed it into
                    // a model.
                    SFUtil.saveInitInfo(jsonStr);
                }
                break;
            case 3:
                handleResult = handleAuntWorkStateResult(jsonStr);
                break;
            // Like case 2, the raw body is saved only when it parses.
            case 6:
                handleResult = handleResult(jsonStr);
                if(handleResult!=null){
                    SFUtil.saveMyOrder(jsonStr);
                }
                break;
            case 7:
                handleResult = handleResult(jsonStr);
                break;
            case 11:
                handleResult = handleResult(jsonStr);
                break;
            case 12:
                handleResult = handleResult(jsonStr);
                break;
            case 13:
                handleResult = handleResult(jsonStr);
                break;
            case 15:
                handleResult = handleResult(jsonStr);
                break;
            case 16:
                handleResult = handleResult(jsonStr);
                break;
            case 17:
                handleResult = handleResult(jsonStr);
                break;
            case 18:
                handleResult = handleResult(jsonStr);
                break;
            case 19:
                handleResult = handleResult(jsonStr);
                break;
            case 21:
                handleResult = handleResult(jsonStr);
                break;
            case 22:
                handleResult = handleResult(jsonStr);
                break;
            case 23:
                handleResult = handleAuntWorkStateResult(jsonStr);
                break;
            case 24:
                handleResult = handleResult(jsonStr);
                break;
            case 25:
                handleResult = handleResult(jsonStr);
                break;
            case 34:
                // These codes call Gson directly, so unlike handleResult they leave
                // ResultModel.resultModel as it was.
                handleResult = getModleByGson(jsonStr,ResultModel.class);
                break;
            case 35:
                handleResult = getModleByGson(jsonStr,ResultModel.class);
                break;
            case 36:
            	handleResult = getModleByGson(jsonStr,ResultModel.class);
                break;
            case 39:
            	handleResult = getModleByGson(jsonStr,ResultModel.class);
            	break;
            case 40:
            	handleResult = getModleByGson(jsonStr,ResultModel.class);
            	break;
            default:
            	return;
        }

        // Only result 1 reaches successListener with a model; any other value ends in a dialog, except for
        // codes 5 and 2.
        if (handleResult != null) {
            if (1 == handleResult.getResult()) {
                successListener.onResponse(handleResult);
            } else {
                // Code 5 requires successListener to also implement VolleyListenerSuccess2, because the
                // failure message goes to onResponse2.
                if(apiCode == 37){
                    showError(handleResult.getMsg());
                }else if(apiCode == 5){
                    ((VolleyListenerSuccess2)successListener).onResponse2(handleResult.getMsg());
                }else {
                    LogUtils.d4defualtTag("登录---"+handleResult.getMsg()+"1111111111111111111111111111");
                    showError(handleResult.getMsg());
                }
            }
        } else {
            LogUtils.d4defualtTag("-----------------解析失败----------------");
            // For code 2 a parse failure reaches the listener as onResponse(null), so that
            // listener must handle null; nothing was saved in case 2.
            if (apiCode == 2) {
                successListener.onResponse(null);
            } else {
                showError(ResUtils.getString(R.string.ANALYSE_JSON_FAIL));
            }
        }

    }

    private void showError(String msg){
        FWBaseActivity currentActivity=MainApplication.getInstance().getActivityManager().currentActivity();
        // With no screen open the message can only be a toast.
        if(currentActivity == null){
            ViewUtil.showShortToast(msg);
            return;
        }
        // Progress is hidden before the dialog appears; the 确定 button is given no click listener
        // of its own.
        currentActivity.hideProgress();
        ViewUtil.getDialogBuilder(currentActivity, msg).setPositiveButton("确定", null).create().show();
    }

    /**
     * Also writes the parsed model into the static ResultModel.resultModel, so any code reading it
     * sees the latest parse; a parse failure sets it to null, replacing what an earlier response
     * left there.
     */
    private ResultModel handleResult(String jsonStr){
        ResultModel.resultModel = getModleByGson(jsonStr,ResultModel.class);
        return ResultModel.resultModel;
    }

    /**
     * Same steps as handleResult, used for codes 3 and 23.
     */
    private ResultModel handleAuntWorkStateResult(String jsonStr){
        ResultModel.resultModel = getModleByGson(jsonStr,ResultModel.class);
        return ResultModel.resultModel;
    }

    /**
     * gson 解析
     */
    private <T> T getModleByGson(String jsonStr, Class<T> classOfT) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(jsonStr, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

}
