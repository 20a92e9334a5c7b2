package az.mxl.network;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Set up once from Application.onCreate: it keeps the context and makes from it the one request
 * queue that NetWork takes, so requests can be built anywhere without a Context.
 */
public class NetWorkManager {

    /**
     * init does not read the type.
     */
    public enum APPTYPE {
        TYPE_2
    }

    /**
     * Holds the Application, which lives as long as the process, so keeping it static holds no
     * activity.
     */
    private static Context context;

    //是否打开了调试模式，NetLog 只在调试模式下输出
    private static boolean isDebug;

    private static RequestQueue requestQueue;

    /**
     * @param type  TYPE_2 is the only type there is
     * @param debug debug mode, read through isDebug()
     */
    public static synchronized void init(Application application, APPTYPE type, boolean debug) {
        // A new Application (as in each test) gets a new queue; the old one's threads are stopped.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        context = application;
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * The one queue of the app, made on first use.
     */
    static synchronized RequestQueue getRequestQueue() {
        // A request made before init fails here instead of inside Volley with a null context.
        if (context == null) {
            throw new IllegalStateException("NetWorkManager.init() has not been called");
        }
        if (requestQueue == null) {
            // Made lazily, so init starts no network threads.
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}
