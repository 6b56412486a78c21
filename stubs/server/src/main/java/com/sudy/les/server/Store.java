// Part of the backend replacement (stubs/server): everything the server keeps, in memory, plus the seeded catalogues.
package com.sudy.les.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final Set<Long> RESERVED_IDS = Set.of(3269L, 558298L, 336L, 330651L, 3595187L);
    static final long CONTACT_COST = 99;
    static final String OFFICIAL_ID = "558298", MOMENTS_ID = "3269";
    static final SecureRandom RANDOM = new SecureRandom();

    final Path dir;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Rec> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // session token -> user_id
    final Map<String, String> imTokens = new HashMap<>();        // IM token -> user_id
    final Map<String, Rec> images = new HashMap<>();             // image_id -> {image_id, file, owner, image_type}
    final Map<String, Rec> moments = new LinkedHashMap<>();
    final Map<String, Rec> comments = new LinkedHashMap<>();
    final Map<String, Rec> notices = new LinkedHashMap<>();      // comments_push_info
    final Map<String, Rec> stories = new LinkedHashMap<>();
    final Map<String, Rec> meetups = new LinkedHashMap<>();
    final Map<String, Rec> gifts = new LinkedHashMap<>();        // sent sugars
    final Map<String, Long> likes = new LinkedHashMap<>();       // "from>to" -> time (follow / like)
    final Map<String, Long> blocks = new LinkedHashMap<>();      // "from>to" -> time
    final Map<String, String> ratings = new HashMap<>();         // "from>to" -> tapit_like / tapit_unlike
    final Map<String, String> votes = new HashMap<>();           // "from>to" -> vote_like / vote_unlike
    final Map<String, Long> visits = new LinkedHashMap<>();      // "visitor>target" -> latest visit time
    final Set<String> unlocked = new HashSet<>();                // "viewer>target>contact|secret"
    final Set<String> tasksDone = new HashSet<>();               // "user>task_id"
    final Map<String, Rec> purchases = new LinkedHashMap<>();    // purchase_data -> record
    final Map<String, Rec> codes = new HashMap<>();              // "email>type" -> {code, expires}
    final Map<String, Map<String, Long>> deviceBans = new HashMap<>(); // udid -> feature -> until (s)
    final Map<String, Integer> pageEnds = new HashMap<>();       // "user|request|mark" -> end index of the page served
    final List<Rec> outbox = new ArrayList<>();                  // verification codes "mailed"
    final List<Rec> reports = new ArrayList<>();
    final List<Rec> verifications = new ArrayList<>();
    final List<Rec> statistics = new ArrayList<>();
    final List<Rec> imMessages = new ArrayList<>();
    final Map<String, Long> imUnread = new HashMap<>();          // "me>peer" -> unread count
    final List<Rec> topics = new ArrayList<>();
    final List<Rec> sugars = new ArrayList<>();
    final List<Rec> coinPrices = new ArrayList<>();
    final List<Rec> vipPrices = new ArrayList<>();
    final List<Rec> featurePrices = new ArrayList<>();
    private long seq = 1000;
    private long userSeq = 10000;

    Store(Path dir) {
        this.dir = dir;
        String[] p = {
            "baby_old_user_welcome_sudynew_receive_coins", "0", "baby_trial_switch", "0", "city_user_count_threshold", "100",
            "daddy_old_user_welcome_sudynew_receive_coins", "0", "eyecolor_is_skip", "1", "height_is_skip", "1",
            "is_force_verify_email", "0", "is_open_five_star_pass", "0", "list_limit", "20", "live_is_skip", "1",
            "lookingfor_is_skip", "1", "moments_comment_restricted_b", "0", "moments_comment_restricted_d", "0",
            "moments_post_interval_baby", "300", "moments_post_interval_daddy", "300",
            "notvip_olduser_sudynew_welcome_popup_switch", "0", "phone_is_skip", "1", "pulse_coins_refresh_cost", "10",
            "pulse_free_refresh_time", "1", "pulse_vip_refresh_time", "3", "register_receive_coins", "20",
            "share_activity_switch", "0", "sudynew_welcome_popup_discount_month", "0", "sudytalks_answer_receive_coins", "0",
            "sugar_talks_gift_coins_num", "0", "sugartalks_answer_receive_coins", "0", "tapit_cout_per_time", "20",
            "tapit_interval", "3600", "tapit_skim_through_times_new", "20", "tapit_skim_through_times_old", "10",
            "tapit_skim_through_times_vip", "20", "view_secret_cost_count", "50", "vip_olduser_sudynew_welcome_popup_switch", "0",
            "vip_show_upgrade_entrance", "1", "vote_in_needed_number_baby", "10", "vote_in_needed_number_daddy", "10",
            "vote_out_needed_number_baby", "10", "vote_out_needed_number_daddy", "10",
            // server-side rules the app reads elsewhere
            "daily_free_moments", "3", "vip_free_views", "3"};
        for (int i = 0; i < p.length; i += 2) params.put(p[i], System.getProperty("server.param." + p[i], p[i + 1]));
        for (String[] o : new String[][]{{OFFICIAL_ID, "Sudy Team"}, {MOMENTS_ID, "Moments"}}) // reserved accounts: never listed, no sign-in
            users.put(o[0], Rec.of("user_id", o[0], "realname", o[1], "type", "", "status", "active", "avatar_url", "/img/official_" + o[0] + ".png"));
        String[] t = {"Travel", "Food & Drinks", "Weekend plans", "Fashion", "Fitness", "Movies & Music"};
        for (int i = 0; i < t.length; i++) topics.add(Rec.of("topic_id", "" + (i + 1), "topic_title", t[i]));
        Object[][] s = { // id, subject, coins, type (1 gift, 2 datum, 3 function)
            {"1", "Rose", 10, "1"}, {"2", "Chocolate", 20, "1"}, {"3", "Champagne", 50, "1"},
            {"4", "Diamond", 100, "1"}, {"5", "Dinner date", 200, "2"}, {"6", "Contact key", CONTACT_COST, "3"}};
        for (Object[] x : s) sugars.add(Rec.of("sugar_id", x[0], "sugar_subject", x[1], "sugar_summary", "A " + x[1] + " for someone special",
            "sugar_summary_bg", "", "sugar_icon", "/img/sugar_" + x[0] + ".png", "sugar_big_pic", "/img/sugar_big_" + x[0] + ".png",
            "sugar_type", x[3], "equal_to_coin_num", x[2], "equal_to_datum_num", "2".equals(x[3]) ? "1" : "0",
            "is_datum_sugar", "2".equals(x[3]) ? "1" : "0", "is_function_sugar", "3".equals(x[3]) ? "1" : "0"));
        Object[][] c = {{"les_coins_60", 60, 0, "$0.99"}, {"les_coins_300", 300, 30, "$4.99"}, {"les_coins_650", 650, 100, "$9.99"},
            {"les_coins_1400", 1400, 300, "$19.99"}};
        for (Object[] x : c) coinPrices.add(Rec.of("price_id", x[0], "price_discount", "0", "coins_num", x[1], "is_there_activities",
            "0", "activity_subject", "", "activity_summary", "", "gift_coins_num", x[2], "price", x[3]));
        Object[][] v = {{"6_month", "$59.99", "$9.99/Month"}, {"3_month", "$44.99", "$14.99/Month"}, {"1_month", "$19.99", "$19.99/Month"},
            {"1_month_vip_trial", "$19.99", "$19.99/Month"}};
        for (String who : new String[]{"daddy", "baby"})
            for (Object[] x : v) vipPrices.add(Rec.of("price_id", "les_" + who + "_" + x[0] + (x[0].toString().endsWith("trial") ? "" : "_vip"),
                "total_price", x[1], "price_discount", "100", "price", x[2], "is_there_activities", "0", "activity_subject", "",
                "activity_summary", "", "is_special", "0"));
        Object[][] f = {{"1", "1 day", 86400, 30, 0}, {"2", "3 days", 259200, 80, 10}, {"3", "7 days", 604800, 150, 20}};
        for (Object[] x : f) featurePrices.add(Rec.of("feature_id", x[0], "name", x[1], "effective_duration", x[2], "price", x[3], "discount", x[4]));
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    String nextId() {
        return Long.toString(++seq);
    }

    String nextUserId() {
        do userSeq++; while (RESERVED_IDS.contains(userSeq));
        return Long.toString(userSeq);
    }

    String param(String name) {
        return params.getOrDefault(name, "");
    }

    static String token() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append(Character.forDigit(RANDOM.nextInt(16), 16));
        return b.toString();
    }

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Rec newUser() {
        long t = now();
        String id = nextUserId(), tok = token(), salt = token();
        Rec u = Rec.of("user_id", id, "token", tok, "salt", salt, "password", "", "email", "", "type", "", "realname", "", "sex", "",
            "sex_filter", "1", "birthday", "", "birthday_timestamp", "", "language", "en", "is_certified", "0", "is_certified_email", "0",
            "is_passed_by_admin", "0", "is_verify", "0", "verify_type", "", "verify_time", "", "change_beauty_verify_state", "0",
            "beauty_verify_is_disabled", "0", "message_noti_switch", "1", "regist_date_switch_on", "0", "blockmessage_is_open", "0",
            "is_open_control_who_see_you", "0", "vip_expiry_date", "0", "is_purchased_vip", "0", "coins", "0", "cost_coins", "0",
            "contact_remaining_views", "0", "secret_remaining_views", "0", "feature_expiry_date", "0", "status", "active",
            "suspended_until", "0", "create_time", t, "last_login_time", t, "online_date", t, "avatar_time", "0",
            "likes_read", "0", "visits_read", "0", "login_days", "0", "login_day", "0", "info_update", "0", "platform", "", "third_user_id", "");
        users.put(id, u);
        tokens.put(tok, id);
        return u;
    }

    Rec userByEmail(String email) {
        for (Rec u : users.values()) if (!email.isEmpty() && u.s("email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** Stores an uploaded file under a fresh name and returns the name (served at /files/name). */
    String saveFile(byte[] bytes, String original, String fallbackExt) throws IOException {
        String ext = fallbackExt;
        int dot = original == null ? -1 : original.lastIndexOf('.');
        if (dot >= 0 && original.length() - dot <= 6) ext = original.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "");
        String name = nextId() + "_" + token().substring(0, 8) + ext;
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), bytes);
        return name;
    }

    Rec newImage(String file, String owner, String type) {
        Rec img = Rec.of("image_id", nextId(), "file", file, "owner", owner, "image_type", type);
        images.put(img.s("image_id"), img);
        return img;
    }

    boolean vip(Rec u) {
        return u.n("vip_expiry_date") >= now();
    }

    boolean liked(String from, String to) {
        return likes.containsKey(from + ">" + to);
    }

    boolean blocked(String from, String to) {
        return blocks.containsKey(from + ">" + to);
    }

    /** Hidden from everyone: not active, suspended, or missing the profile a list card needs. */
    boolean listable(Rec u) {
        return "active".equals(u.s("status")) && u.n("suspended_until") < now() && !u.s("type").isEmpty() && !u.s("realname").isEmpty();
    }

    void credit(Rec u, long coins) {
        u.set("coins", u.n("coins") + coins);
    }

    /** Remaining seconds of a ban on the device and the account (the larger one). */
    long banLeft(Rec u, String udid, String feature) {
        long until = Math.max(deviceBans.getOrDefault(udid, Map.of()).getOrDefault(feature, 0L), u == null ? 0 : u.n(feature + "_until"));
        return Math.max(0, until - now());
    }
}
