/* Stand-in for Umeng's UmengOnlineConfigureListener: receives the online parameters. */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {

    void onDataReceived(JSONObject json);
}
