// Part of the backend replacement (stubs/server): one decoded API call, with the views and checks the handlers share.
package com.sudy.les.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Call {
    /** An error reply: {code, message, data:{}}. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One multipart file part. */
    static final class Part {
        final String name, filename, contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    static final String UNKNOWN = "999999999";
    final Store st;
    final JsonObject q;
    final Map<String, List<Part>> files;
    final String base;
    final Map<String, Object> top = new LinkedHashMap<>();
    final long now;
    Rec me;

    Call(Store st, JsonObject q, Map<String, List<Part>> files, String base) {
        this.st = st;
        this.q = q;
        this.files = files;
        this.base = base;
        this.now = st.now();
    }

    static ApiError err(String code, String message) {
        return new ApiError(code, message);
    }

    String s(String k) {
        JsonElement e = q.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    String s(String k, String def) {
        String v = s(k);
        return v.isEmpty() ? def : v;
    }

    long n(String k) {
        return Rec.of("v", s(k)).n("v");
    }

    /** A JSON array field; also accepts the array sent as a JSON string. */
    JsonArray arr(String k) {
        JsonElement e = q.get(k);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                e = null;
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    int limit() {
        long l = n("limit") > 0 ? n("limit") : Rec.of("v", st.param("list_limit")).n("v");
        return l > 0 ? (int) Math.min(l, 100) : 20;
    }

    String meId() {
        return me == null ? "" : me.s("user_id");
    }

    List<Part> parts(String... names) {
        List<Part> r = new ArrayList<>();
        for (String name : names) r.addAll(files.getOrDefault(name, List.of()));
        return r;
    }

    String url(String file) {
        return file == null || file.isEmpty() ? "" : file.startsWith("http") ? file : file.startsWith("/") ? base + file : base + "/files/" + file;
    }

    Rec user(String id) {
        return st.users.get(id);
    }

    /** The target of a profile call, or the error the profile screens react to. */
    Rec target(String id) {
        Rec u = user(id);
        if (u == null || "deleted".equals(u.s("status"))) throw err("50084", "This account has been deleted.");
        if (u == me) return u;
        if ("deactivated".equals(u.s("status"))) throw err("50049", "This account has been deactivated.");
        if (u.n("suspended_until") >= now) throw err("50081", "This profile is temporarily blocked for violating the terms.");
        if (st.blocked(u.s("user_id"), meId())) throw err("50053", "This user has blocked you.");
        if (st.blocked(meId(), u.s("user_id"))) throw err("50058", "You have blocked this user.");
        return u;
    }

    Rec img(String imageId) {
        Rec i = st.images.get(imageId);
        return i == null ? Rec.of("image_url", "", "image_id", imageId, "image_type", "0")
            : Rec.of("image_url", url(i.s("file")), "image_id", imageId, "image_type", i.s("image_type"));
    }

    String avatar(Rec u) {
        List<String> imgs = u.list("images");
        return imgs.isEmpty() ? url(u.s("avatar_url")) : img(imgs.get(0)).s("image_url");
    }

    static String age(Rec u) {
        long ts = u.n("birthday_timestamp");
        if (u.s("birthday_timestamp").isEmpty()) return "";
        LocalDate b = LocalDate.ofEpochDay(Math.floorDiv(ts, 86400));
        return Integer.toString(java.time.Period.between(b, LocalDate.now(ZoneOffset.UTC)).getYears());
    }

    /** Sets birthday (yyyy-MM-dd) and birthday_timestamp (s) from either form. */
    static void birthday(Rec u, String v) {
        if (v.isEmpty()) return;
        try {
            long ts = v.matches("-?\\d+") ? Long.parseLong(v) : LocalDate.parse(v.substring(0, Math.min(10, v.length()))).toEpochSecond(java.time.LocalTime.NOON, ZoneOffset.UTC);
            u.set("birthday_timestamp", ts).set("birthday", LocalDate.ofEpochDay(Math.floorDiv(ts, 86400)).toString());
        } catch (RuntimeException ignored) {
            // an unreadable birthday keeps the stored one
        }
    }

    /** The coordinates the request carries, else the stored ones of the caller; null when unknown. */
    double[] ll() {
        double lat = parse(s("latitude")), lng = parse(s("longitude"));
        if (lat == 0 && lng == 0 && me != null) {
            lat = parse(me.s("latitude"));
            lng = parse(me.s("longitude"));
        }
        return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
    }

    static double parse(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
            + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Metres from the caller to a point, as the app shows it (String.distance() divides by 1000); UNKNOWN when either side has no location. */
    String nearby(String lat, String lng) {
        double[] me = ll();
        double la = parse(lat), lo = parse(lng);
        if (me == null || (la == 0 && lo == 0)) return UNKNOWN;
        return String.format(Locale.US, "%.0f", km(me[0], me[1], la, lo) * 1000);
    }

    /** The opposite type of the caller (or of the request's type), unless the request names the wanted type. */
    String wanted() {
        for (String k : new String[]{"type_wanted", "want_type", "want_user_type"}) if (!s(k).isEmpty()) return s(k);
        String t = me != null && !me.s("type").isEmpty() ? me.s("type") : s("type");
        return "b".equals(t) ? "d" : "d".equals(t) ? "b" : "";
    }

    /** gender_wanted: "" opposite sex, "1" same, "0" all. */
    boolean genderOk(Rec u) {
        String g = s("gender_wanted");
        if (me == null || "0".equals(g) || me.s("sex").isEmpty()) return true;
        boolean same = me.s("sex").equals(u.s("sex"));
        return "1".equals(g) == same;
    }

    /** The public view of a user, every field any user card of the app reads. */
    Rec pub(Rec u) {
        String id = u.s("user_id");
        Rec r = u.pick("user_id type realname sex sex_filter birthday birthday_timestamp city state country education occupation net_assets "
            + "signature greeting_words is_certified is_passed_by_admin verify_type last_login_time online_date latitude longitude");
        boolean hidden = u != me && u.is("beauty_verify_is_disabled");
        List<Rec> contacts = u.list("contacts");
        long lastGift = 0;
        for (Rec g : st.gifts.values()) if (g.s("from").equals(meId()) && g.s("to").equals(id)) lastGift = Math.max(lastGift, g.n("create_time"));
        return r.set("avatar", avatar(u)).set("age", age(u)).set("is_certified_student", "0").set("is_verify", hidden ? "0" : u.s("is_verify"))
            .set("is_vip", st.vip(u) ? "1" : "0").set("nearby", nearby(u.s("latitude"), u.s("longitude")))
            .set("images_count", u.list("images").size() + u.list("secret").size()).set("video_count", u.containsKey("video") ? 1 : 0)
            .set("audio_count", u.containsKey("voice") ? 1 : 0).set("contact_info_type", contacts.isEmpty() ? "" : contacts.get(0).s("contact_info_type"))
            .set("is_liked", st.liked(meId(), id) ? "1" : "0").set("is_open_block_message", u.s("blockmessage_is_open"))
            .set("send_sugar_time", lastGift == 0 ? "" : lastGift).set("vipuser_being_liked_me", st.vip(u) && st.liked(id, meId()) ? "1" : "0")
            .set("user_name", u.s("realname")).set("gender", u.s("sex")).set("log_type", "").set("recommended_score", "")
            .set("sort_mark", "").set("last_sort_mark", "");
    }

    /** The signed-in user's own view (content/response/User). */
    Rec self(Rec u) {
        Rec r = pub(u);
        List<Rec> imgs = new ArrayList<>();
        for (String i : u.<String>list("images")) imgs.add(img(i).pick("image_url image_id"));
        String im = "";
        for (Map.Entry<String, String> e : st.imTokens.entrySet()) if (e.getValue().equals(u.s("user_id"))) im = e.getKey();
        return r.set("is_verify", u.s("is_verify")).set("email", u.s("email")).set("e_mail", u.s("email")).set("token", u.s("token"))
            .set("vip_expiry_date", u.s("vip_expiry_date")).set("is_certified_email", u.s("is_certified_email"))
            .set("message_noti_switch", u.s("message_noti_switch")).set("change_beauty_verify_state", u.s("change_beauty_verify_state"))
            .set("beauty_verify_is_disabled", u.s("beauty_verify_is_disabled")).set("info_update", u.s("info_update"))
            .set("platform", u.s("platform")).set("third_user_id", u.s("third_user_id")).set("sudy", "").set("olduser_is_first_login_sudynew", "0")
            .set("rong_token", im).set("images", imgs).set("coins_count", u.s("coins"));
    }

    /**
     * One page of a list in its own order: the items after the one whose mark (any of keys) equals the cursor. Marks can
     * tie (equal distances, times), so the server remembers where the page it last served with that mark ended; else it
     * takes the last equal mark, and a cursor that matches nothing is read as a value of keys[0] (desc: smaller follow).
     */
    List<Rec> page(List<Rec> all, boolean desc, String... keys) {
        String cur = s("last_info_sort_mark");
        if (cur.isEmpty()) cur = s("last_sort_mark");
        JsonObject sig = q.deepCopy();
        for (String k : new String[]{"last_info_sort_mark", "last_sort_mark", "sort_mark", "order_type", "client_time"}) sig.remove(k);
        String list = meId() + "|" + sig + "|";
        int from = 0;
        if (!cur.isEmpty()) {
            Integer end = st.pageEnds.get(list + cur);
            boolean remembered = false;
            from = -1;
            for (int i = 0; i < all.size(); i++)
                for (String k : keys)
                    if (cur.equals(all.get(i).s(k))) {
                        from = i + 1;
                        remembered |= end != null && end == i + 1;
                    }
            if (remembered) from = end;
            if (from < 0) {
                from = all.size();
                double c = parse(cur);
                for (int i = 0; i < all.size(); i++) {
                    double v = parse(all.get(i).s(keys[0]));
                    if (desc ? v < c : v > c) {
                        from = i;
                        break;
                    }
                }
            }
        }
        int to = Math.min(from + limit(), all.size());
        if (st.pageEnds.size() > 100_000) st.pageEnds.clear();
        if (to > from) for (String k : keys) st.pageEnds.put(list + all.get(to - 1).s(k), to);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), to));
    }

    Map<String, Object> success() {
        return Rec.of("success", "1");
    }
}
