package az.mxl.network;

import android.text.TextUtils;

import com.google.gson.Gson;

public class GsonUtil {

    /**
     * One Gson shared by all calls; a Gson instance may be used from several threads.
     */
    private static final Gson gson = new Gson();

    /**
     * gson 解析
     * Empty or unparseable JSON gives null; it never throws.
     */
    public static <T> T getModleByGson(String jsonStr, Class<T> classOfT) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        T t = null;
        try {
            // Any exception, including JSON that does not fit classOfT, is logged and gives null.
            t = gson.fromJson(jsonStr, classOfT);
        } catch (Exception e) {
            NetLog.e4defualtTag("json 解析失败:" + e);
        }
        return t;
    }
}
