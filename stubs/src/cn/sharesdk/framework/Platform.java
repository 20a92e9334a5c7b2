/*
 * Stand-in for ShareSDK's Platform: a place to share to. No client app of any platform exists here,
 * so a share reports the platform's missing-client error to the listener's onError, on the main
 * thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    // the action passed to the listener for a share
    private static final int ACTION_SHARE = 1;

    private PlatformActionListener mListener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener listener = mListener;
        final Throwable error = clientMissing();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(Platform.this, ACTION_SHARE, error);
            }
        });
    }

    /**
     * The error a share reports, as no client app of this platform is installed.
     */
    protected abstract Throwable clientMissing();

    /**
     * What is shared; each platform's ShareParams holds its own fields.
     */
    public static class ShareParams {
    }
}
