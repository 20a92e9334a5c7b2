package az.mxl.network;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * One API call, started again with every start(). The answer is HTTP 200 with the entity as the
 * whole body (parsed by Gson into mClass), or an HTTP error whose body is
 * {"alertMsg": "...", "msgStyle": "..."}. Callbacks run on the main thread.
 */
public abstract class NetWork<T> extends NetWork4Base {

    /**
     * 15 seconds per request; with no retries this is the whole wait before a TimeoutError.
     */
    private static final int TIMEOUT_MS = 15000;

    private int mMethod;

    private String server;

    private Class<T> mClass;

    private OnDataSourceListener<T> listener;

    private OnDataSourceSuccessListener<T> successListener;

    public NetWork(String server, Class<T> mClass) {
        this(Request.Method.GET, server, mClass);
    }

    /**
     * @param mMethod Volley's Request.Method; without it the request is a GET
     */
    public NetWork(int mMethod, String server, Class<T> mClass) {
        this.mMethod = mMethod;
        this.server = server;
        this.mClass = mClass;
    }

    public NetWork(String server, Class<T> mClass, OnDataSourceListener<T> listener) {
        this(Request.Method.GET, server, mClass, listener);
    }

    public NetWork(String server, Class<T> mClass, OnDataSourceSuccessListener<T> listener) {
        this(Request.Method.GET, server, mClass);
        this.successListener = listener;
    }

    public NetWork(int mMethod, String server, Class<T> mClass, OnDataSourceListener<T> listener) {
        this(mMethod, server, mClass);
        this.listener = listener;
    }

    /**
     * Replaces the listener; results still on their way go to the new one.
     */
    public void setOnDataSourceListener(OnDataSourceListener<T> listener) {
        this.listener = listener;
    }

    /**
     * URL prefix, ending with "/"; the server path is appended to it.
     */
    public abstract String getHost();

    /**
     * k=v&k=v added to the URL of every GET.
     */
    public abstract String getOftenParameter();

    /**
     * Form fields sent with every POST.
     */
    public abstract Map<String, String> postOftenParameter();

    /**
     * Called with the final URL of each request.
     */
    public abstract void debugApi(String url);

    /**
     * Sends the request. The listener's parameters are read here, so the caller may clear or
     * reuse its QueryParameter as soon as this returns.
     */
    public void start() {
        // Read once, so onPerData and the parameters come from the same listener even if it is
        // replaced meanwhile.
        OnDataSourceListener<T> l = listener;
        if (l != null) {
            l.onPerData();
        }
        // Read after onPerData, so onPerData may still set the parameters.
        QueryParameter parameter = l == null ? null : l.getQueryParameter();

        String url;
        Map<String, String> params = null;
        // Only POST sends a form body; every other method puts its parameters in the URL.
        if (mMethod == Request.Method.POST) {
            url = getHost() + server;
            params = new HashMap<String, String>();
            Map<String, String> often = postOftenParameter();
            if (often != null) {
                for (Map.Entry<String, String> entry : often.entrySet()) {
                    // Null values become empty strings; Volley's form encoding fails on null.
                    params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            if (parameter != null) {
                // Request parameters go in after the common ones and replace any field of the same
                // name.
                for (Map.Entry<String, Object> entry : parameter.getParame().entrySet()) {
                    params.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            }
        } else {
            StringBuilder builder = new StringBuilder(getHost()).append(server);
            // "?" before the first part, "&" before the next, e.g. host + server + "?a=1&page=2".
            String separator = "?";
            String often = getOftenParameter();
            if (!TextUtils.isEmpty(often)) {
                builder.append(separator).append(often);
                separator = "&";
            }
            // An empty builder is skipped here; its toString would log a stack trace.
            String query = parameter == null || parameter.getParame().isEmpty() ? "" : parameter.toString();
            if (!TextUtils.isEmpty(query)) {
                builder.append(separator).append(query);
            }
            url = builder.toString();
        }
        debugApi(url);

        // params stays null for GET, so no body is sent.
        DataRequest request = new DataRequest(mMethod, url, params);
        // Every start is a new request: nothing from Volley's cache, and no second try that could
        // send a POST twice.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        NetWorkManager.getRequestQueue().add(request);
    }

    /**
     * successListener is told first; only the full listener gets onFinishData.
     */
    private void onSuccess(T response) {
        if (successListener != null) {
            successListener.onSuccessData(response, null);
        }
        OnDataSourceListener<T> l = listener;
        if (l != null) {
            l.onSuccessData(response, null);
            l.onFinishData();
        }
    }

    private void onFail(VolleyError error) {
        // Every Volley error is turned into one ErrorInfo, so listeners see a single kind of
        // failure.
        ErrorInfo errorInfo = toFailError(error).getErrorInfo();
        NetLog.e4defualtTag("请求失败:" + errorInfo.getCode() + " " + errorInfo.getMsg());
        OnDataSourceListener<T> l = listener;
        if (l != null) {
            l.onFailData(errorInfo, null);
            l.onFinishData();
        }
    }

    /**
     * An HTTP error brings the server's alertMsg and msgStyle; 401 (log in again) keeps its code
     * instead of the style. No answer at all gives a short message of our own.
     */
    private FailError toFailError(VolleyError error) {
        // A FailError passes through unchanged.
        if (error instanceof FailError) {
            return (FailError) error;
        }
        if (error instanceof TimeoutError) {
            return new FailError("网络请求超时，请稍后重试");
        }
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            return new FailError("网络连接失败，请检查网络");
        }
        // A body that does not parse gives a null serverMsg, and the text then shows the status
        // code, e.g. 500.
        ServerMsg serverMsg = GsonUtil.getModleByGson(bodyOf(response), ServerMsg.class);
        String msg = serverMsg == null || TextUtils.isEmpty(serverMsg.alertMsg)
                ? "服务器错误(" + response.statusCode + ")" : serverMsg.alertMsg;
        if (response.statusCode == 401) {
            return new FailError(401, msg);
        }
        return new FailError(msg, serverMsg == null ? null : serverMsg.msgStyle);
    }

    private static String bodyOf(NetworkResponse response) {
        // No body gives "", which GsonUtil turns into null.
        if (response.data == null) {
            return "";
        }
        try {
            // Uses the charset from Content-Type, or UTF-8 when none is given.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (Exception e) {
            // An unknown charset falls back to the platform default.
            return new String(response.data);
        }
    }

    /**
     * The body of a failed request.
     */
    private static class ServerMsg {
        String alertMsg;
        String msgStyle;
    }

    private class DataRequest extends Request<T> {

        private final Map<String, String> params;

        DataRequest(int method, String url, Map<String, String> params) {
            // No error listener is given: errors reach deliverError, which is overridden below.
            super(method, url, null);
            this.params = params;
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            // An empty or unparseable body still counts as success, with a null entity.
            return Response.success(GsonUtil.getModleByGson(bodyOf(response), mClass), null);
        }

        @Override
        protected void deliverResponse(T response) {
            // Volley delivers on the main thread, so the listeners may touch views.
            onSuccess(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            onFail(error);
        }
    }
}
