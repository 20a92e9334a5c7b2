/*
 * Collects key-value pairs in a HashMap through a chained builder and renders them as a
 * URL-encoded query string. Builder() creates an empty instance, and put adds entries and returns
 * that same object. toString joins the entries as key=value pairs separated by &, in HashMap
 * iteration order rather than insertion order.
 */
package az.mxl.network;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QueryParameter {

    private HashMap<String, Object> root;

    private QueryParameter() {
        root = new HashMap<String, Object>();
    }

    public static QueryParameter Builder() {
        return new QueryParameter();
    }

    public HashMap<String, Object> getParame() {
        return root;
    }

    /**
     * A later put with the same key replaces the earlier value. getParame exposes this same live
     * map, not a copy.
     */
    public QueryParameter put(String key, Object value) {
        try {
            root.put(key, value);
            return this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clear() {
        root.clear();
    }

    private String urlEncode(String str) {
        // Null or empty input becomes an empty string. Otherwise it is UTF-8 form-encoded, so
        // spaces become '+', and the raw text is kept if encoding throws.
        if (!TextUtils.isEmpty(str)) {
            try {
                str = URLEncoder.encode(str, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            str = "";
        }
        return str;
    }

    @Override
    public String toString() {
        String result = "";

        if (root == null) {
            return result;
        }

        StringBuffer buffer = new StringBuffer();
        Set<Map.Entry<String, Object>> entries = root.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();

            buffer.append(urlEncode(next.getKey() == null ? "" : next.getKey()
                    .toString()));
            buffer.append("=");
            buffer.append(urlEncode(next.getValue() == null ? "" : next
                    .getValue().toString()));
            buffer.append("&");
        }

        try {
            // Drops the trailing '&': {a=1, b="x y"} gives "a=1&b=x+y", in either order. With no
            // entries, substring(0, -1) throws and the catch leaves the result empty.
            result = buffer.substring(0, buffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
