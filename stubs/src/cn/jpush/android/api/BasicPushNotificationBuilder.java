/* Stand-in for the JPush SDK's BasicPushNotificationBuilder: how a pushed notification is built. */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /**
     * Never read here; JPush applies these defaults to the notifications it shows.
     */
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
