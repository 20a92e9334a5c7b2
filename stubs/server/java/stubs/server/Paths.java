/*
 * Stand-in for the app's servers (see StubServer): what the path handlers share, namely the
 * state, parameter reading, paging, the order-state test and a short way to build the answers'
 * JSON objects.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

abstract class Paths {

    final State state;

    Paths(State state) {
        this.state = state;
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A parameter the screen must send; its absence is the screen's message. */
    static String need(Map<String, String> p, String key, String msg) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new StubServer.Fail(400, msg);
        return v.trim();
    }

    static int num(Map<String, String> p, String key, int def) {
        try {
            return (int) Float.parseFloat(p.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static float decimal(Map<String, String> p, String key, String msg) {
        try {
            return Float.parseFloat(need(p, key, msg));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(400, msg);
        }
    }

    /** Page {@code index} (from 1) of {@code size} items. */
    static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.min(all.size(), Math.max(0, (index - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    static boolean in(State.Order o, int... statuses) {
        for (int s : statuses) {
            if (o.status == s) return true;
        }
        return false;
    }
}
