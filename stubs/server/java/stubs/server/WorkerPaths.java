/*
 * Stand-in for the app's servers (see StubServer): the paths about the worker herself — SMS code
 * and logins, start config, home summary, push switch, profile, leave, comments, complaints, her
 * place, the legacy password change — and the map vendor's place search.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class WorkerPaths extends Paths {

    WorkerPaths(State state) {
        super(state);
    }

    /** send-sms/send-worker-message-code: BaseBean; nothing of it is read. */
    JsonObject sendCode(Map<String, String> p) {
        String phone = need(p, "phone", "请输入手机号码");
        if (state.workerByPhone(phone) == null) throw new StubServer.Fail(400, "该手机号未注册为阿姨");
        StubServer.sendCode(phone);
        return new JsonObject();
    }

    /** POST auth/worker-login: LoginEntity when the code matches. */
    JsonObject login(Map<String, String> p) {
        String phone = need(p, "phone", "手机号码为空");
        String code = need(p, "verify_code", "验证码为空");
        State.Worker w = state.workerByPhone(phone);
        if (w == null) throw new StubServer.Fail(400, "该手机号未注册为阿姨");
        if (!StubServer.takeCode(phone, code)) throw new StubServer.Fail(400, "验证码错误");
        return loginEntity(w);
    }

    /** POST auth/worker-login-info (test host): LoginEntity by phone alone. */
    JsonObject loginInfo(Map<String, String> p) {
        State.Worker w = state.workerByPhone(need(p, "phone", "手机号码为空"));
        if (w == null) throw new StubServer.Fail(400, "该手机号未注册为阿姨");
        return loginEntity(w);
    }

    private JsonObject loginEntity(State.Worker w) {
        JsonObject user = obj("id", w.id, "shop_id", w.shop_id, "worker_name", w.name, "worker_phone", w.phone,
                "worker_photo", w.photo, "worker_level", w.level, "worker_star", w.star, "worker_type", w.type,
                "worker_identity_id", w.identity_id, "worker_identity_description", w.identity_desc,
                "worker_is_block", w.is_block, "worker_is_vacation", 0, "worker_is_blacklist", 0, "worker_is_dimission", 0,
                "worker_work_lat", String.valueOf(w.lat), "worker_work_lng", String.valueOf(w.lng), "isdel", 0, "ivr", w.ivr);
        return obj("access_token", state.newToken(w), "user", user);
    }

    /** configure/worker-init: InitEntity. */
    JsonObject init(State.Worker w) {
        JsonObject c = state.seed.config;
        return obj("ad_link", c.get("ad_link"), "ad_version", c.get("ad_version"), "ad_is_shown", c.get("ad_is_shown"),
                "app_version_latest", c.get("app_version_latest"), "force_update", c.get("force_update"),
                "update_desc", c.get("update_desc"), "header_link", state.seed.banners, "worker_id", String.valueOf(w.id),
                "worker_role", w.roles, "worker_service_items", w.items);
    }

    /** order/get-worker-orders leveltype=1: HomeEntity. The request's location becomes the worker's. */
    JsonObject home(State.Worker w, Map<String, String> p) {
        if (!"1".equals(p.get("leveltype"))) throw new StubServer.Fail(400, "leveltype错误");
        try {
            double lat = Double.parseDouble(p.get("lat")), lng = Double.parseDouble(p.get("lng"));
            if (lat != 0 && lng != 0) {
                w.lat = lat;
                w.lng = lng;
            }
        } catch (RuntimeException ignored) {
            // no location: the worker's place stays
        }
        int waiting = 0;
        List<JsonObject> unconfirmed = new ArrayList<>();
        for (State.Order o : state.ordersOf(w)) {
            if (in(o, State.ASSIGNED, State.WAITING, State.SERVING)) {
                waiting++;
                if (State.serviceEnd(o) < State.now()) {
                    unconfirmed.add(obj("order_id", o.id, "order_code", o.code));
                }
            }
        }
        return obj("workerServiceCount", String.valueOf(waiting), "worker_is_block", w.is_block,
                "biweeklyV2", w.biweekly, "unconfirmedOrders", arr(unconfirmed));
    }

    /** worker/mange-ivr: flag 2 = push on, 1 = off; IVRSwitch code 1 when stored. */
    JsonObject ivr(State.Worker w, Map<String, String> p) {
        String flag = p.get("flag");
        if (!"1".equals(flag) && !"2".equals(flag)) return obj("code", 0, "msg", "参数错误");
        w.ivr = "1".equals(flag) ? "true" : "false";
        return obj("code", 1, "msg", "2".equals(flag) ? "已开启订单推送" : "已关闭订单推送");
    }

    /** worker/get-worker-center: UserInfoEntity. */
    JsonObject center(State.Worker w) {
        return obj("worker_name", w.name, "worker_phone", w.phone, "worker_photo", w.photo,
                "worker_identity_description", w.identity_desc, "worker_identity_id", w.identity_id,
                "worker_type", w.type, "worker_star", w.star);
    }

    /** worker/worker-leave: ApplyLeaveEntity, the next 7 days; rest (1) needs a day without orders. */
    JsonObject leaveDays(State.Worker w, Map<String, String> p) {
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new StubServer.Fail(400, "请假类型错误");
        List<JsonObject> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            long day = State.at(d, "00:00");
            boolean enable = "1".equals(type) ? state.free(w, day, day + 86400, null) : !state.onLeave(w, day);
            days.add(obj("date", State.format("yyyy-MM-dd", day), "enable", enable, "week", State.week(day)));
        }
        return obj("leave_time", arr(days));
    }

    /** worker/get-worker-leave-history: per_page = page size, page_num = page index (from 1). */
    JsonObject leaveHistory(State.Worker w, Map<String, String> p) {
        int size = Math.max(1, num(p, "per_page", 10)), index = Math.max(1, num(p, "page_num", 1));
        List<State.Leave> mine = new ArrayList<>();
        for (State.Leave l : state.seed.leaves) {
            if (l.worker == w.id) mine.add(l);
        }
        mine.sort(Comparator.comparingInt((State.Leave l) -> l.day).reversed());
        List<JsonObject> data = new ArrayList<>();
        for (State.Leave l : page(mine, index, size)) {
            data.add(obj("leave_type", l.type, "leave_time", State.format("yyyy-MM-dd", State.at(l.day, "00:00")),
                    "leave_status", l.status));
        }
        return obj("per_page", size, "page_num", index, "data", arr(data));
    }

    /** worker/get-worker-comment: page_num = page size, per_page = page index, echoed back. */
    JsonObject comments(State.Worker w, Map<String, String> p) {
        int level = num(p, "comment_level", 0);
        if (level < 1 || level > 3) throw new StubServer.Fail(400, "评论等级错误");
        int size = Math.max(1, num(p, "page_num", 10)), index = Math.max(1, num(p, "per_page", 1));
        List<State.Comment> all = state.seed.comments;
        List<State.Comment> mine = new ArrayList<>();
        for (State.Comment c : all) {
            if (c.worker == w.id && c.level == level) mine.add(c);
        }
        mine.sort(Comparator.comparingInt((State.Comment c) -> c.ago));
        List<JsonObject> data = new ArrayList<>();
        for (State.Comment c : page(mine, index, size)) {
            data.add(obj("comment_id", String.valueOf(all.indexOf(c) + 1), "comment_content", c.text,
                    "comment_time", State.format("yyyy-MM-dd HH:mm:ss", State.at(-c.ago, "18:30"))));
        }
        return obj("per_page", index, "page_num", size, "data", arr(data));
    }

    /** worker/get-worker-complain: the same paging as the comments. */
    JsonObject complaints(State.Worker w, Map<String, String> p) {
        int size = Math.max(1, num(p, "page_num", 10)), index = Math.max(1, num(p, "per_page", 1));
        List<State.Comment> mine = new ArrayList<>();
        for (State.Comment c : state.seed.complaints) {
            if (c.worker == w.id) mine.add(c);
        }
        mine.sort(Comparator.comparingInt((State.Comment c) -> c.ago));
        List<JsonObject> data = new ArrayList<>();
        for (State.Comment c : page(mine, index, size)) {
            data.add(obj("complaint_content", c.text,
                    "complaint_time", State.format("yyyy-MM-dd HH:mm:ss", State.at(-c.ago, "14:20"))));
        }
        return obj("per_page", index, "page_num", size, "worker_is_block", w.is_block, "data", arr(data));
    }

    /** worker/get-worker-place-by-id: AuntAddressEntity. */
    JsonObject place(State.Worker w) {
        return obj("live_place", w.live_place);
    }

    /** place/search (the map vendor's place search): AddressSearchModel, places whose name or address holds the text. */
    JsonObject placeSearch(Map<String, String> p) {
        String q = p.get("query") == null ? "" : p.get("query").trim();
        List<JsonObject> results = new ArrayList<>();
        for (State.Place pl : state.seed.places) {
            if (!q.isEmpty() && (pl.name.contains(q) || pl.address.contains(q) || q.contains(pl.name))) {
                results.add(obj("name", pl.name, "location", obj("lat", pl.lat, "lng", pl.lng), "address", pl.address));
            }
        }
        return obj("status", q.isEmpty() ? 2 : 0, "results", arr(results));
    }

    /** mobileapidriver2/amend_password (legacy host): {result, msg}; the session is a login token. */
    JsonObject amendPassword(Map<String, String> p) {
        State.Worker w = p.get("session_id") == null ? null : state.tokens.get(p.get("session_id"));
        if (w == null) return obj("result", 0, "msg", "登录已失效，请重新登录");
        String old = p.get("password"), neu = p.get("new_password");
        if (old == null || !old.equals(w.password)) return obj("result", 0, "msg", "原密码错误");
        if (neu == null || neu.length() < 6) return obj("result", 0, "msg", "新密码至少6位");
        w.password = neu;
        return obj("result", 1, "msg", "密码修改成功");
    }
}
