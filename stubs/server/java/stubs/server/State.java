/*
 * Stand-in for the app's servers (see StubServer): the in-memory state they keep, seeded from the
 * classpath resource /seed.json (stubs/server/data/seed.json). Seed times are relative to today, so
 * the orders keep their states (coming, overdue, done) whenever the server starts.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class State {

    static class Worker {
        int id, type, identity_id, level, shop_id, is_block;
        String phone, name, password, token, photo, identity_desc, ivr, live_place;
        float star;
        boolean biweekly;
        JsonArray items = new JsonArray(), roles = new JsonArray();
        double lat, lng;
    }

    static class Address {
        String id = "", city_id = "", city = "", district_id = "", address = "";
        double lat, lng;
    }

    static class Customer {
        String id, phone;
        List<Address> addresses = new ArrayList<>();
    }

    static class Append {
        String code, status, channel;
        float hours;
        int ago;
        long created;
    }

    static class Order {
        String id, code, batch = "", channel, customer, address, item, need = "", memo = "", at;
        int day, status, add_price;
        float hours;
        double coupon;
        Integer worker;
        boolean cash, help, paid;
        List<Append> appends = new ArrayList<>();
        JsonObject clean_gai_kuang, task_list_area;
        long begin, end;
    }

    static class Comment {
        int worker, level, ago;
        String text;
    }

    static class Leave {
        int worker, type, day, status;
    }

    static class Place {
        String name, address;
        double lat, lng;
    }

    static class Seed {
        JsonObject config;
        JsonArray banners;
        List<Worker> workers;
        List<Customer> customers;
        List<Order> orders;
        List<Comment> comments;
        List<Comment> complaints;
        List<Leave> leaves;
        List<Place> places;
    }

    /** Order states (order_status_dict_id) and their names. */
    static final int UNPAID = 1, OPEN = 2, ASSIGNED = 4, WAITING = 7, SERVING = 9, TO_EVALUATE = 10, DONE = 11, CANCELLED = 12;

    static String statusName(int status) {
        switch (status) {
            case UNPAID: return "待支付";
            case OPEN: return "待抢单";
            case ASSIGNED: return "已指派";
            case WAITING: return "待服务";
            case SERVING: return "服务中";
            case TO_EVALUATE: return "待评价";
            case DONE: return "已完成";
            case CANCELLED: return "已取消";
            default: return "";
        }
    }

    /** Appended orders: final status and name. */
    static String appendStatusName(String status) {
        switch (status) {
            case "0": return "待支付";
            case "1": return "待确认下单";
            case "2": return "已确认";
            default: return "已取消";
        }
    }

    final Seed seed;
    final Map<String, Worker> tokens = new HashMap<>();
    final Random random = new Random();
    int serial = 1;

    State() {
        Reader in = new InputStreamReader(State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8);
        seed = new Gson().fromJson(in, Seed.class);
        for (Worker w : seed.workers) {
            tokens.put(w.token, w);
        }
        for (Order o : seed.orders) {
            o.begin = at(o.day, o.at);
            o.end = o.begin + (long) (o.hours * 3600);
            for (Append a : o.appends) {
                a.created = now() - a.ago * 86400L;
            }
        }
    }

    // ---- look-ups ----

    Worker workerByToken(String token) {
        Worker w = token == null ? null : tokens.get(token);
        if (w == null) {
            throw new StubServer.Fail(401, "登录已失效，请重新登录");
        }
        return w;
    }

    Worker worker(int id) {
        for (Worker w : seed.workers) {
            if (w.id == id) return w;
        }
        return null;
    }

    Worker workerByPhone(String phone) {
        for (Worker w : seed.workers) {
            if (w.phone.equals(phone)) return w;
        }
        return null;
    }

    String newToken(Worker w) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Integer.toHexString(w.id);
        tokens.put(token, w);
        return token;
    }

    Customer customer(String phone) {
        for (Customer c : seed.customers) {
            if (c.phone.equals(phone)) return c;
        }
        return null;
    }

    Address address(Order o) {
        Customer c = customer(o.customer);
        if (c != null) {
            for (Address a : c.addresses) {
                if (a.id.equals(o.address)) return a;
            }
        }
        return new Address();
    }

    Order order(String idOrCode) {
        for (Order o : seed.orders) {
            if (o.id.equals(idOrCode) || o.code.equals(idOrCode)) return o;
        }
        throw new StubServer.Fail(404, "订单不存在");
    }

    /** The worker's own order; an open one too when {@code orOpen}. */
    Order orderOf(Worker w, String idOrCode, boolean orOpen) {
        Order o = order(idOrCode);
        if ((o.worker == null || o.worker != w.id) && !(orOpen && o.status == OPEN)) {
            throw new StubServer.Fail(404, "订单不存在");
        }
        return o;
    }

    List<Order> ordersOf(Worker w) {
        List<Order> list = new ArrayList<>();
        for (Order o : seed.orders) {
            if (o.worker != null && o.worker == w.id) list.add(o);
        }
        return list;
    }

    String nextCode(String prefix) {
        return prefix + format("yyyyMMdd", now()) + String.format("%04d", serial++);
    }

    // ---- time: seconds since the epoch, local time zone ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long at(int day, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, day);
        String[] hm = hhmm.split(":");
        return c.getTimeInMillis() / 1000 + Integer.parseInt(hm[0]) * 3600L + Integer.parseInt(hm[1]) * 60L;
    }

    static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(seconds * 1000);
    }

    /** "yyyy-MM-dd HH:mm" as the time screens send it. */
    static long parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            throw new StubServer.Fail(400, "时间格式错误");
        }
    }

    static String week(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    static String hours(float h) {
        return h == (int) h ? String.valueOf((int) h) : String.valueOf(h);
    }

    // ---- the worker's time ----

    /** End of the service with its appended hours (cancelled ones left out). */
    static long serviceEnd(Order o) {
        long end = o.end;
        for (Append a : o.appends) {
            if (!"3".equals(a.status)) end += (long) (a.hours * 3600);
        }
        return end;
    }

    static boolean active(Order o) {
        return o.status == UNPAID || o.status == ASSIGNED || o.status == WAITING || o.status == SERVING;
    }

    /** True when [from, to) meets none of the worker's active orders (but {@code except}) and no leave. */
    boolean free(Worker w, long from, long to, Order except) {
        for (Order o : ordersOf(w)) {
            if (o != except && active(o) && o.begin < to && from < serviceEnd(o)) return false;
        }
        return !onLeave(w, from);
    }

    /** True when the worker has leave (not refused) on the day of {@code seconds}. */
    boolean onLeave(Worker w, long seconds) {
        String date = format("yyyy-MM-dd", seconds);
        for (Leave l : seed.leaves) {
            if (l.worker == w.id && l.status != 2 && date.equals(format("yyyy-MM-dd", at(l.day, "00:00")))) return true;
        }
        return false;
    }

    /** The worker's next active order after {@code o}, or null. */
    Order nextOrder(Worker w, Order o) {
        Order next = null;
        for (Order x : ordersOf(w)) {
            if (x != o && active(x) && x.begin >= o.begin && (next == null || x.begin < next.begin)) next = x;
        }
        return next;
    }

    /** km between the worker's place and the order's address, as the lists show it. */
    String km(Worker w, Order o) {
        Address a = address(o);
        if (a.lat == 0 && a.lng == 0) return "";
        double dLat = Math.toRadians(a.lat - w.lat), dLng = Math.toRadians(a.lng - w.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(w.lat)) * Math.cos(Math.toRadians(a.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return String.format("%.1fkm", 6371 * 2 * Math.asin(Math.sqrt(h)));
    }
}
