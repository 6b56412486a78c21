// Part of the backend replacement (stubs/server): coins, sugars (gifts), VIP, features, tasks, popularity and verification (server-api.md 2.H, 2.I).
package com.sudy.les.server;

import static com.sudy.les.server.Call.err;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Shop {
    static final long LOGIN_TASK_COINS = 5;
    /** task_id (= task_type), coins, needs detail, English and Chinese subject. */
    static final String[][] TASKS = {
        {"1", "5", "0", "Sign in every day", "每日登录"}, {"3", "10", "0", "Share the app link", "分享应用链接"},
        {"4", "10", "0", "Share a picture of the app", "分享应用图片"}, {"5", "10", "0", "Like our Facebook page", "关注我们的 Facebook 主页"},
        {"6", "10", "0", "Follow us on Twitter", "关注我们的 Twitter"}, {"7", "20", "1", "Share your certification", "分享你的认证"},
        {"8", "20", "1", "Share your verification", "分享你的验证"}};

    private Shop() {
    }

    static void into(Map<String, Api.Handler> h) {
        h.put("get_coins_number", c -> Rec.of("coins_count", c.me.s("coins")));
        h.put("get_sugar_info", c -> {
            List<Rec> l = new ArrayList<>();
            for (Rec s : c.st.sugars) l.add(new Rec(s).set("sugar_icon", c.base + s.s("sugar_icon")).set("sugar_big_pic", c.base + s.s("sugar_big_pic")));
            return l;
        });
        h.put("send_sugar", c -> {
            Rec u = c.target(c.s("to_user_id")), s = sugar(c, c.s("sugar_id"));
            if (u == c.me) throw err("50044", "You can't send a gift to yourself.");
            if (s.is("is_datum_sugar") || s.is("is_function_sugar"))
                for (Rec g : c.st.gifts.values())
                    if (g.s("from").equals(c.meId()) && g.s("to").equals(u.s("user_id")) && g.s("sugar_id").equals(s.s("sugar_id")))
                        return Rec.of("succeed", "0", "has_sugar", "1");
            long price = s.n("equal_to_coin_num");
            if (c.me.n("coins") < price) throw err("50039", "Not enough coins.");
            c.st.credit(c.me, -price);
            c.me.set("cost_coins", c.me.n("cost_coins") + price);
            recordGift(c, u, s.s("sugar_id"), price);
            if (s.is("is_function_sugar")) c.st.unlocked.add(c.meId() + ">" + u.s("user_id") + ">contact");
            return Rec.of("succeed", "1", "has_sugar", "0");
        });
        h.put("received_sugars_list", c -> gifts(c, true));
        h.put("sent_sugars_list", c -> gifts(c, false));
        h.put("update_sugars_read_state", c -> {
            boolean received = "1".equals(c.s("type"));
            long upTo = c.n("last_readed_id");
            for (Rec g : c.st.gifts.values())
                if (g.s(received ? "to" : "from").equals(c.meId()) && (upTo == 0 || g.n("sent_sugar_id") <= upTo))
                    g.set(received ? "read_by_to" : "read_by_from", "1");
            return c.success();
        });
        h.put("new_coin_price_list", c -> c.st.coinPrices);
        h.put("new_vip_price_list", c -> c.st.vipPrices);
        h.put("feature_price_info", c -> c.st.featurePrices);
        h.put("android_buy_coins", c -> {
            Rec price = c.st.coinPrices.stream().filter(p -> p.s("price_id").equals(c.s("price_id"))).findFirst()
                .orElseThrow(() -> err("50041", "Unknown coin package."));
            if (purchase(c, c.s("purchase_data"), "coins", price.s("price_id")))
                c.st.credit(c.me, price.n("coins_num") + price.n("gift_coins_num"));
            return Rec.of("coins_count", c.me.s("coins"));
        });
        h.put("android_buy_vip", c -> {
            long days = switch (c.s("term_of_validity")) {
                case "2" -> 30;
                case "3" -> 90;
                case "4" -> 180;
                default -> throw err("50041", "Unknown membership term.");
            };
            if (purchase(c, c.s("purchase_data"), "vip", c.s("term_of_validity"))) {
                long views = Long.parseLong(c.st.param("vip_free_views"));
                c.me.set("vip_expiry_date", Math.max(c.now, c.me.n("vip_expiry_date")) + days * 86400).set("is_certified", "2")
                    .set("is_purchased_vip", "1").set("contact_remaining_views", c.me.n("contact_remaining_views") + views)
                    .set("secret_remaining_views", c.me.n("secret_remaining_views") + views);
                if (c.me.n("certified_time") == 0) c.me.set("certified_time", c.now);
                Im.push(c.st, c.meId(), "purchase_premium_success", "Welcome to Premium!");
            }
            return Rec.of("vip_expiry_date", c.me.s("vip_expiry_date"));
        });
        h.put("android_promotion_code", c -> {
            purchase(c, "promotion:" + c.s("data"), "promotion", "");
            return Rec.of("coins", c.me.s("coins"), "is_vip", c.st.vip(c.me) ? "1" : "0", "vip_expiry_date", c.me.s("vip_expiry_date"));
        });
        h.put("buy_feature", c -> {
            Rec f = c.st.featurePrices.stream().filter(p -> p.s("feature_id").equals(c.s("feature_id"))).findFirst()
                .orElseThrow(() -> err("50041", "Unknown feature package."));
            if (c.me.n("coins") < f.n("price")) throw err("50039", "Not enough coins.");
            c.st.credit(c.me, -f.n("price"));
            c.me.set("cost_coins", c.me.n("cost_coins") + f.n("price")).set("feature_time", c.now)
                .set("feature_expiry_date", Math.max(c.now, c.me.n("feature_expiry_date")) + f.n("effective_duration"));
            return Rec.of("feature_expiry_date", c.me.s("feature_expiry_date"), "coins_count", c.me.s("coins"));
        });
        h.put("task_list", c -> {
            boolean zh = c.s("language").startsWith("zh");
            List<Rec> l = new ArrayList<>();
            for (String[] t : TASKS) {
                boolean done = "1".equals(t[0]) ? c.me.n("login_day") == c.now / 86400 : c.st.tasksDone.contains(c.meId() + ">" + t[0]);
                l.add(Rec.of("task_id", t[0], "task_subject", zh ? t[4] : t[3], "task_summary", "+" + t[1] + (zh ? " 金币" : " coins"),
                    "task_type", t[0], "is_completed", done ? "1" : "0", "can_get_coins_num", t[1],
                    "login_consecutive_days", "1".equals(t[0]) ? c.me.s("login_days") : "0", "need_enter_detail", t[2]));
            }
            return l;
        });
        h.put("complete_the_task", c -> {
            String[] task = null;
            for (String[] t : TASKS) if (t[0].equals(c.s("task_id")) && !"1".equals(t[0])) task = t;
            if (task == null) throw err("50041", "Unknown task.");
            if ("7".equals(task[0]) && !"2".equals(c.me.s("is_certified")) || "8".equals(task[0]) && !"2".equals(c.me.s("is_verify")))
                throw err("50046", "This task isn't available to you yet.");
            if (c.st.tasksDone.add(c.meId() + ">" + task[0])) c.st.credit(c.me, Long.parseLong(task[1]));
            return c.success();
        });
        h.put("get_popularity_value", c -> {
            Rec u = c.me;
            boolean story = c.st.stories.values().stream().anyMatch(s -> s.s("user_id").equals(c.meId()));
            boolean moment = c.st.moments.values().stream().anyMatch(m -> m.s("user_id").equals(c.meId()));
            boolean[] done = {c.st.vip(u), "2".equals(u.s("is_verify")), Accounts.completion(u) >= 80, moment, u.n("feature_expiry_date") > c.now, story};
            int[] value = {30, 30, 10, 10, 10, 10};
            List<Rec> l = new ArrayList<>();
            for (int i = 0; i < 6; i++) l.add(Rec.of("popularity_type", i + 1, "is_complete", done[i] ? "1" : "0", "popularity_value", value[i]));
            return l;
        });
        h.put("certify_detail", c -> {
            Rec u = c.me;
            long spend = Math.max(0, u.n("certified_time") - u.n("create_time")), slower = 0, all = 0;
            for (Rec o : c.st.users.values())
                if (o != u && "2".equals(o.s("is_certified")) && o.n("certified_time") > 0) {
                    all++;
                    if (o.n("certified_time") - o.n("create_time") > spend) slower++;
                }
            return Rec.of("image_url", c.avatar(u), "spend_time", spend, "beat_percentage", all == 0 ? 100 : slower * 100 / all,
                "is_completed", c.st.tasksDone.contains(c.meId() + ">7") ? "1" : "0");
        });
        // verify_time in milliseconds: its one reader (SociallyShareActivity) reads it so.
        h.put("verify_detail", c -> Rec.of("image_url", c.url(c.me.s("beauty_verify_image_url").isEmpty() ? c.me.s("income_verify_image_url")
            : c.me.s("beauty_verify_image_url")), "verify_time", c.me.n("verify_time") * 1000,
            "is_completed", c.st.tasksDone.contains(c.meId() + ">8") ? "1" : "0"));

        // I. verification
        h.put("upload_verify_image", c -> submitVerification(c, false));
        h.put("change_beauty_verify", c -> submitVerification(c, true));
        h.put("get_beauty_verify_info", c -> c.me.pick("is_verify change_beauty_verify_state beauty_verify_is_disabled verify_time")
            .set("beauty_verify_image_url", c.url(c.me.s("beauty_verify_image_url")))
            .set("change_beauty_verify_image_url", c.url(c.me.s("change_beauty_verify_image_url"))));
        h.put("get_income_verify_info", c -> c.me.pick("is_verify verify_time").set("income_verify_image_url", c.url(c.me.s("income_verify_image_url"))));
        h.put("abandon_beauty_verify", c -> reset(c, "is_verify"));
        h.put("abandon_income_verify", c -> reset(c, "is_verify"));
        h.put("abandon_change_beauty_verify", c -> reset(c, "change_beauty_verify_state"));
        h.put("disable_beauty_verify", c -> badge(c, "1"));
        h.put("restore_beauty_verify", c -> badge(c, "0"));
    }

    static Rec sugar(Call c, String id) {
        return c.st.sugars.stream().filter(s -> s.s("sugar_id").equals(id)).findFirst().orElseThrow(() -> err("50041", "Unknown gift."));
    }

    static void recordGift(Call c, Rec to, String sugarId, long coins) {
        Rec g = Rec.of("sent_sugar_id", c.st.nextId(), "from", c.meId(), "to", to.s("user_id"), "sugar_id", sugarId, "coins", coins,
            "create_time", c.now, "read_by_to", "0", "read_by_from", "1");
        c.st.gifts.put(g.s("sent_sugar_id"), g);
    }

    static Object gifts(Call c, boolean received) {
        List<Rec> l = new ArrayList<>();
        long unread = 0;
        for (Rec g : c.st.gifts.values()) {
            if (!g.s(received ? "to" : "from").equals(c.meId())) continue;
            Rec other = c.user(g.s(received ? "from" : "to")), p = c.pub(other);
            String read = g.s(received ? "read_by_to" : "read_by_from");
            if (!"1".equals(read)) unread++;
            l.add(Rec.of("sent_sugar_id", g.s("sent_sugar_id"), "target_user_name", p.s("realname"), "target_user_avatar", p.s("avatar"),
                "target_user_id", p.s("user_id"), "target_user_sex", p.s("sex"), "is_verify", p.s("is_verify"), "is_vip", p.s("is_vip"),
                "net_assets", p.s("net_assets"), "verify_type", p.s("verify_type"), "sugar_count", "1", "sugar_id", g.s("sugar_id"),
                "is_readed", read, "create_time", g.s("create_time")));
        }
        l.sort(Comparator.comparingLong((Rec r) -> r.n("sent_sugar_id")).reversed());
        return Rec.of("unread_count", unread, "list_infos", c.page(l, true, "sent_sugar_id"));
    }

    /** Records a purchase once; false when this purchase_data was already recorded (no second credit). */
    static boolean purchase(Call c, String data, String kind, String item) {
        if (data.isEmpty()) throw err("50041", "The purchase could not be read.");
        if (c.st.purchases.containsKey(data)) return false;
        c.st.purchases.put(data, Rec.of("purchase_data", data, "data_signature", c.s("data_signature"), "kind", kind, "item", item,
            "user_id", c.meId(), "time", c.now));
        BackendServer.log("purchase " + kind + " " + item + " by " + c.meId());
        return true;
    }

    static Object submitVerification(Call c, boolean change) throws java.io.IOException {
        String type = change ? "baby_beautiful" : c.s("verify_type");
        if (!type.equals("baby_beautiful") && !type.equals("daddy_income")) throw err("50051", "Unknown verification.");
        List<String> urls = new ArrayList<>();
        for (Call.Part p : Accounts.allParts(c)) urls.add(c.st.saveFile(p.data, p.filename, ".jpg"));
        if (urls.isEmpty()) throw err("50050", "No photo was uploaded.");
        if (change) c.me.set("change_beauty_verify_state", "1").set("change_beauty_verify_image_url", urls.get(0));
        else {
            c.me.set("is_verify", "1").set("verify_type", type);
            c.me.set(type.equals("baby_beautiful") ? "beauty_verify_image_url" : "income_verify_image_url", urls.get(urls.size() - 1));
        }
        c.st.verifications.add(Rec.of("verification_id", c.st.nextId(), "user_id", c.meId(), "verify_type", type, "change", change ? "1" : "0",
            "images", urls, "status", "pending", "time", c.now));
        BackendServer.log("verification submitted by " + c.meId() + ": " + type + (change ? " (change)" : ""));
        return c.success();
    }

    static Object reset(Call c, String field) {
        if ("3".equals(c.me.s(field))) c.me.set(field, "0");
        return c.success();
    }

    static Object badge(Call c, String hidden) {
        if (!c.st.vip(c.me)) throw err("50047", "This needs a Premium membership.");
        c.me.set("beauty_verify_is_disabled", hidden);
        return c.success();
    }
}
