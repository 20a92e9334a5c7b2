/*
 * Keeps the running Application in a static field set in onCreate, holds the ActivityManager from
 * getScreenManager, and stores a debug flag that setDebug4azlib writes and isDebug reads.
 */
package az.mxl.lib.base;

import android.app.Application;

import az.mxl.lib.utils.ActivityManager;

public class FWAppController extends Application {

	private static FWAppController theInstance;
	private ActivityManager activityManager = null;
	
	public static FWAppController getInstance() {
		return theInstance;
	}
	
	//是否打开了调试模式
	private boolean isDebug;

	@Override
	public void onCreate() {
		super.onCreate();
		theInstance = this;
		activityManager=ActivityManager.getScreenManager();
	}

	/**
	 * az lib  进入调试模式
	 */
	public void setDebug4azlib(boolean isDebug){
	    this.isDebug = isDebug;
    }

    public boolean isDebug(){
	    return isDebug;}

    public ActivityManager getActivityManager() {
		// If the field is still null, for example when this is called before onCreate, the manager
		// is fetched here on demand.
		if (activityManager == null) activityManager = ActivityManager.getScreenManager();
		return activityManager;
	}
}
