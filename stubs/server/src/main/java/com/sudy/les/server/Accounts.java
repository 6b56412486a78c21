// Part of the backend replacement (stubs/server): sign-up, sign-in, account settings, own profile and media (server-api.md 2.A, 2.B).
package com.sudy.les.server;

import static com.sudy.les.server.Call.err;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Accounts {
    static final String PROFILE = "realname sex sex_filter state country city net_assets education occupation greeting_words type "
        + "longitude latitude signature relationship language";
    static final String OPTIONAL = "looking_for body_type hair_color eye_color live_status children_count smoking drinking height ethnicity ideal_date";
    static final String UPDATABLE = "net_assets education relationship sex_filter height body_type looking_for eye_color hair_color ethnicity "
        + "live_status children_count smoking drinking realname language greeting_words signature ideal_date occupation country state city";
    static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

    private Accounts() {
    }

    static void into(Map<String, Api.Handler> h) {
        h.put("user_login", c -> {
            Rec u = c.st.userByEmail(c.s("e_mail"));
            if (u == null || "deleted".equals(u.s("status"))) throw err("50005", "This email does not exist.");
            if (!passwordOk(u, c.s("password"))) throw err("50006", "The email or password is incorrect.");
            return signIn(c, u);
        });
        h.put("third_login", c -> {
            Rec u = thirdUser(c);
            if (u == null) u = c.st.newUser().set("platform", c.s("platform")).set("third_user_id", c.s("third_user_id"));
            return signIn(c, u);
        });
        h.put("third_info_login", c -> {
            Rec u = thirdUser(c);
            if (u == null) u = c.st.newUser().set("platform", c.s("platform")).set("third_user_id", c.s("third_user_id"));
            boolean fresh = u.s("type").isEmpty();
            fill(c, u, PROFILE);
            if (fresh) u.set("info_update", "1").set("coins", c.st.param("register_receive_coins"));
            review(c, u);
            return signIn(c, u);
        });
        h.put("user_info_register", c -> {
            String email = c.s("e_mail");
            if (!email.matches(EMAIL)) throw err("50003", "Please enter a valid email address.");
            if (c.st.userByEmail(email) != null) throw err("50004", "This email is already registered.");
            checkPassword(c.s("password"));
            Rec u = c.st.newUser().set("email", email);
            setPassword(u, c.s("password"));
            fill(c, u, PROFILE);
            u.set("coins", c.st.param("register_receive_coins"));
            review(c, u);
            return signIn(c, u);
        });
        h.put("upload_image", c -> {
            List<Call.Part> parts = c.parts("img[]", "img", "image", "file");
            if (parts.isEmpty()) parts = allParts(c);
            if (parts.isEmpty()) throw err("50050", "No image was uploaded.");
            Call.Part p = parts.get(0);
            Rec img = c.st.newImage(c.st.saveFile(p.data, p.filename, ".png"), c.meId(), "0");
            return c.img(img.s("image_id")).pick("image_url image_id");
        });
        h.put("complete_base_info", c -> {
            fill(c, c.me, PROFILE);
            review(c, c.me);
            return c.success();
        });
        h.put("complete_info", c -> {
            fill(c, c.me, OPTIONAL);
            return c.success();
        });
        h.put("policy_parameters", c -> new Rec(c.st.params));
        h.put("device_privilege", c -> privileges(c, null));
        h.put("get_state_info", Accounts::stateInfo);
        h.put("get_im_token", c -> {
            String token = null;
            for (Map.Entry<String, String> e : c.st.imTokens.entrySet()) if (e.getValue().equals(c.meId())) token = e.getKey();
            if (token == null || "1".equals(c.s("force_refresh"))) {
                if (token != null) c.st.imTokens.remove(token);
                token = Store.token();
                c.st.imTokens.put(token, c.meId());
            }
            return Rec.of("im_token", token, "token", token);
        });
        h.put("im_get_user", c -> {
            Rec u = c.user(c.s("user_id"));
            if (u == null || !"active".equals(u.s("status"))) throw err("50005", "This user no longer exists.");
            return c.pub(u).pick("user_id realname avatar type");
        });
        h.put("update_location", c -> {
            if (!c.s("latitude").isEmpty() && !c.s("longitude").isEmpty()) c.me.set("latitude", c.s("latitude")).set("longitude", c.s("longitude"));
            return c.success();
        });
        h.put("deactivate", c -> {
            c.me.set("status", "deactivated").set("deactivate_reason", c.s("selected_reason")).set("deactivate_custom_reason", c.s("custom_reason"));
            return c.success();
        });
        h.put("verify_password", c -> {
            if (!passwordOk(c.me, c.s("password"))) throw err("50006", "The password is incorrect.");
            return c.success();
        });
        h.put("edit_password", c -> {
            if (!passwordOk(c.me, c.s("old_password"))) throw err("50006", "The old password is incorrect.");
            checkPassword(c.s("new_password"));
            setPassword(c.me, c.s("new_password"));
            return c.success();
        });
        h.put("send_verify_code", c -> {
            String email = c.s("email");
            if (!email.matches(EMAIL)) throw err("50003", "Please enter a valid email address.");
            if ("1".equals(c.s("code_type")) && c.st.userByEmail(email) == null) throw err("50005", "This email does not exist.");
            sendCode(c, email, c.s("code_type", "0"));
            return c.success();
        });
        h.put("check_verify_code", c -> {
            String email = c.s("email"), type = c.s("code_type", "0");
            checkCode(c, email, type, c.s("verify_code"), !"1".equals(type));
            if ("0".equals(type)) {
                Rec u = c.me != null ? c.me : c.st.userByEmail(email);
                if (u != null && u.s("email").equalsIgnoreCase(email)) u.set("is_certified_email", "1");
            }
            return c.success();
        });
        h.put("reset_password", c -> {
            Rec u = c.st.userByEmail(c.s("email"));
            if (u == null) throw err("50005", "This email does not exist.");
            checkCode(c, c.s("email"), "1", c.s("verify_code"), false);
            checkPassword(c.s("new_password"));
            checkCode(c, c.s("email"), "1", c.s("verify_code"), true);
            setPassword(u, c.s("new_password"));
            return c.success();
        });
        h.put("change_email_send_code", c -> {
            checkEmailChange(c);
            sendCode(c, c.s("new_email"), "2");
            return c.success();
        });
        h.put("confirm_change_email", c -> {
            checkEmailChange(c);
            checkCode(c, c.s("new_email"), "2", c.s("captcha"), true);
            c.me.set("email", c.s("new_email")).set("is_certified_email", "1");
            return c.success();
        });
        h.put("get_email_verify_code", c -> {
            String code = sendCode(c, c.me.s("email"), "3");
            return Rec.of("code", code, "sudy_email", "verify@sudy.example");
        });
        h.put("message_noti_switch", c -> flag(c, "switch_open", "message_noti_switch", false));
        h.put("regist_date_switch", c -> flag(c, "switch_on", "regist_date_switch_on", false));
        h.put("vip_blockmessage_switch", c -> flag(c, "is_open_block_message", "blockmessage_is_open", true));
        h.put("vip_control_woh_see_switch", c -> flag(c, "is_open_control_who_see_you", "is_open_control_who_see_you", true));
        h.put("sex_filter_switch", c -> {
            if (!c.s("sex_filter").matches("[123]")) throw err("50051", "Unknown filter.");
            c.me.set("sex_filter", c.s("sex_filter"));
            return c.success();
        });

        // B. own profile, media and questions
        h.put("update_info", c -> {
            fill(c, c.me, UPDATABLE);
            // A voted-out member who fixes the profile is reviewed again, from no votes.
            if ("3".equals(c.me.s("is_certified"))) {
                c.me.set("is_certified", "1");
                c.st.votes.keySet().removeIf(k -> k.endsWith(">" + c.meId()));
            }
            return c.success();
        });
        h.put("update_contact_info", c -> {
            List<Rec> list = new ArrayList<>();
            for (JsonElement e : c.arr("info_array")) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                String type = str(o, "contact_info_type"), content = str(o, "contact_info_content");
                if (content.isEmpty()) continue;
                if ("1".equals(type) && !content.matches(EMAIL)) throw err("50003", "Please enter a valid email address.");
                list.add(Rec.of("contact_info_type", type, "contact_info_content", content));
            }
            c.me.put("contacts", list);
            return c.success();
        });
        h.put("add_self_questions", c -> {
            Rec q = questions(c.me);
            for (JsonElement e : c.arr("self_questions"))
                if (e.isJsonObject()) q.set(str(e.getAsJsonObject(), "question_id"), str(e.getAsJsonObject(), "answer"));
            return c.success();
        });
        h.put("delete_self_questions", c -> {
            Rec q = questions(c.me);
            for (JsonElement e : c.arr("self_questions")) q.remove(e.isJsonObject() ? str(e.getAsJsonObject(), "question_id") : e.getAsString());
            return c.success();
        });
        h.put("change_avatar", c -> {
            Rec img = upload(c, "0");
            List<String> imgs = c.me.list("images");
            if (!imgs.isEmpty()) c.st.images.remove(imgs.remove(0));
            imgs.add(0, img.s("image_id"));
            c.me.set("avatar_time", c.now);
            return List.of(c.img(img.s("image_id")));
        });
        h.put("upload_album", c -> {
            String type = "1".equals(c.s("image_type")) ? "1" : "0";
            List<String> imgs = c.me.list("1".equals(type) ? "secret" : "images");
            if (imgs.size() >= 6) throw err("50012", "You can upload up to 6 photos.");
            Rec img = upload(c, type);
            imgs.add(img.s("image_id"));
            if (imgs.size() == 1 && "0".equals(type)) c.me.set("avatar_time", c.now);
            return List.of(c.img(img.s("image_id")));
        });
        h.put("update_avatar", c -> {
            List<String> imgs = c.me.list("images");
            if (!imgs.remove(c.s("image_id"))) throw err("50013", "This photo no longer exists.");
            imgs.add(0, c.s("image_id"));
            c.me.set("avatar_time", c.now);
            return c.success();
        });
        h.put("delete_avatar", c -> {
            List<String> imgs = c.me.list("images");
            if (imgs.remove(c.s("avatar_image_id"))) c.st.images.remove(c.s("avatar_image_id"));
            if (imgs.remove(c.s("image_id"))) imgs.add(0, c.s("image_id"));
            c.me.set("avatar_time", c.now);
            return c.success();
        });
        h.put("delete_image", c -> {
            boolean gone = c.me.list("images").remove(c.s("image_id")) | c.me.list("secret").remove(c.s("image_id"));
            if (!gone) throw err("50013", "This photo no longer exists.");
            c.st.images.remove(c.s("image_id"));
            return c.success();
        });
        h.put("upload_video", c -> {
            List<Call.Part> video = c.parts("video", "video[]"), frame = c.parts("frame_image", "frame_image[]");
            if (video.isEmpty()) throw err("50050", "No video was uploaded.");
            Rec v = Rec.of("video_id", c.st.nextId(), "file", c.st.saveFile(video.get(0).data, video.get(0).filename, ".mp4"),
                "frame", frame.isEmpty() ? "" : c.st.saveFile(frame.get(0).data, frame.get(0).filename, ".jpg"), "length", c.s("length", "0"));
            c.me.put("video", v);
            if ("1".equals(c.s("sync_to_moments"))) Feeds.newMoment(c, "", List.of(), v.s("file"), v.s("frame"));
            return videoView(c, v);
        });
        h.put("delete_video", c -> {
            c.me.remove("video");
            return c.success();
        });
        h.put("upload_voice", c -> {
            List<Call.Part> voice = c.parts("voice[]", "voice");
            if (voice.isEmpty()) voice = allParts(c);
            if (voice.isEmpty()) throw err("50050", "No recording was uploaded.");
            long len = Math.min(30, c.n("voice_length"));
            Rec v = Rec.of("voice_id", c.st.nextId(), "file", c.st.saveFile(voice.get(0).data, voice.get(0).filename, ".amr"), "length", len);
            c.me.put("voice", v);
            return Rec.of("voice_url", c.url(v.s("file")), "voice_id", v.s("voice_id"), "voice_length", v.s("length"));
        });
        // The app passes a file path or URL as voice_id; a user has one voice, so any value removes it.
        h.put("delete_voice", c -> {
            c.me.remove("voice");
            return c.success();
        });
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static List<Call.Part> allParts(Call c) {
        List<Call.Part> r = new ArrayList<>();
        c.files.values().forEach(r::addAll);
        return r;
    }

    static Rec upload(Call c, String type) throws IOException {
        List<Call.Part> parts = c.parts("img[]", "img");
        if (parts.isEmpty()) parts = allParts(c);
        if (parts.isEmpty()) throw err("50050", "No image was uploaded.");
        return c.st.newImage(c.st.saveFile(parts.get(0).data, parts.get(0).filename, ".png"), c.meId(), type);
    }

    static Rec videoView(Call c, Rec v) {
        return Rec.of("video_id", v.s("video_id"), "video_url", c.url(v.s("file")), "video_frame_image", c.url(v.s("frame")),
            "video_length", v.s("length"));
    }

    static Rec questions(Rec u) {
        Object q = u.get("questions");
        if (!(q instanceof Rec)) u.put("questions", q = new Rec());
        return (Rec) q;
    }

    static Rec thirdUser(Call c) {
        if (c.s("third_user_id").isEmpty()) throw err("50052", "The sign-in could not be completed.");
        for (Rec u : c.st.users.values())
            if (u.s("platform").equals(c.s("platform")) && u.s("third_user_id").equals(c.s("third_user_id"))) {
                if ("deleted".equals(u.s("status"))) throw err("50084", "This account has been deleted.");
                return u;
            }
        return null;
    }

    /** Reactivation check, then the signed-in User reply. */
    static Rec signIn(Call c, Rec u) {
        if ("deactivated".equals(u.s("status"))) {
            if (!"1".equals(c.s("activation"))) throw err("50049", "This account has been deactivated.");
            u.set("status", "active");
        }
        long day = c.now / 86400;
        if (u.n("login_day") != day) {
            u.set("login_days", u.n("login_day") == day - 1 ? u.n("login_days") + 1 : 1).set("login_day", day);
            if (!u.s("type").isEmpty()) c.st.credit(u, Shop.LOGIN_TASK_COINS);
        }
        u.set("last_login_time", c.now).set("online_date", c.now);
        c.me = u;
        return c.self(u);
    }

    static boolean passwordOk(Rec u, String password) {
        return !u.s("password").isEmpty() && u.s("password").equals(Store.hash(u.s("salt"), password));
    }

    static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 32) throw err("50020", "The password must be 6 to 32 characters.");
    }

    static void setPassword(Rec u, String password) {
        u.set("password", Store.hash(u.s("salt"), password));
    }

    /** Sets the given profile fields present in the request (birthday in either form; avatar_id binds an uploaded image). */
    static void fill(Call c, Rec u, String fields) {
        for (String f : fields.split(" ")) if (c.q.has(f) && !c.q.get(f).isJsonNull()) u.set(f, c.s(f));
        Call.birthday(u, c.s("birthday_timestamp").isEmpty() ? c.s("birthday") : c.s("birthday_timestamp"));
        Rec img = c.st.images.get(c.s("avatar_id"));
        if (img != null && (img.s("owner").isEmpty() || img.s("owner").equals(u.s("user_id")))) {
            img.set("owner", u.s("user_id")).set("image_type", "0");
            List<String> imgs = u.list("images");
            imgs.remove(img.s("image_id"));
            imgs.add(0, img.s("image_id"));
            u.set("avatar_time", c.now);
        } else if (!c.s("avatar").isEmpty() && u.list("images").isEmpty()) {
            u.set("avatar_url", c.s("avatar")).set("avatar_time", c.now);
        }
    }

    /** Review state: "0" until the basic profile (type, name, birthday, place, avatar) is in, then "1" in review. */
    static void review(Call c, Rec u) {
        boolean complete = !c.avatar(u).isEmpty();
        for (String f : "type realname birthday country".split(" ")) complete &= !u.s(f).isEmpty();
        if (complete && "0".equals(u.s("is_certified"))) u.set("is_certified", "1");
    }

    static Object flag(Call c, String field, String stored, boolean vipOnly) {
        boolean on = "1".equals(c.s(field));
        if (vipOnly && on && !c.st.vip(c.me)) return Rec.of("success", "0");
        c.me.set(stored, on ? "1" : "0");
        return c.success();
    }

    static String sendCode(Call c, String email, String type) {
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        c.st.codes.put(email.toLowerCase() + ">" + type, Rec.of("code", code, "expires", c.now + 1800));
        Rec mail = Rec.of("email", email, "code_type", type, "code", code, "time", c.now);
        c.st.outbox.add(mail);
        BackendServer.log("verification code for " + email + " (type " + type + "): " + code);
        return code;
    }

    static void checkCode(Call c, String email, String type, String code, boolean consume) {
        Rec r = c.st.codes.get(email.toLowerCase() + ">" + type);
        if (r == null || !r.s("code").equals(code) || r.n("expires") < c.now)
            throw err("50010", "The verification code is incorrect or has expired.");
        if (consume) c.st.codes.remove(email.toLowerCase() + ">" + type);
    }

    static void checkEmailChange(Call c) {
        if (!c.me.s("email").equalsIgnoreCase(c.s("original_email")) || !passwordOk(c.me, c.s("original_password")))
            throw err("50002", "The email or password is incorrect.");
        String next = c.s("new_email");
        if (!next.matches(EMAIL)) throw err("50062", "Please enter a valid email address.");
        if (c.st.userByEmail(next) != null) throw err("50062", "This email is already in use.");
    }

    /** Remaining ban seconds; with a user, the larger of the device and the account ban. */
    static Rec privileges(Call c, Rec u) {
        Rec r = new Rec();
        for (String f : new String[]{"message_forbidden", "story_forbidden", "moments_forbidden", "board_forbidden"})
            r.set(f, c.st.banLeft(u, c.s("udid"), f));
        return r;
    }

    static int completion(Rec u) {
        String[] f = ("realname birthday city education net_assets occupation signature greeting_words " + OPTIONAL).split(" ");
        int done = u.list("images").isEmpty() ? 0 : 1;
        for (String x : f) if (!u.s(x).isEmpty()) done++;
        return done * 100 / (f.length + 1);
    }

    static Object stateInfo(Call c) {
        Rec u = c.me;
        String uid = u.s("user_id");
        boolean verified = "2".equals(u.s("is_verify"));
        long today = 0, moments = 0;
        for (Rec m : c.st.moments.values())
            if (m.s("user_id").equals(uid)) {
                moments++;
                if (m.n("create_time") / 86400 == c.now / 86400) today++;
            }
        boolean sentSugar = c.st.gifts.values().stream().anyMatch(g -> g.s("from").equals(uid));
        Rec r = Rec.of("is_third_user", u.s("platform").isEmpty() ? "0" : "1",
            "income_certified", verified && "daddy_income".equals(u.s("verify_type")) ? "1" : "0",
            "beauty_certified", verified && "baby_beautiful".equals(u.s("verify_type")) ? "1" : "0",
            "can_send_moment_number", Math.max(0, Long.parseLong(c.st.param("daily_free_moments")) - today),
            "profile_degree_of_completion", completion(u), "has_moments", moments > 0 ? "1" : "0",
            "has_video", u.containsKey("video") ? "1" : "0", "has_sent_sugar", sentSugar ? "1" : "0", "vip_vote_out_times", "0",
            "is_featured", u.n("feature_expiry_date") > c.now ? "1" : "0", "pulse_refresh_times", "0", "user_sid", uid,
            "sugartalks_answer_novip_post_count", "0", "deleted_account_count", "0", "regist_date_switch_on", u.s("regist_date_switch_on"));
        for (String f : ("message_noti_switch is_passed_by_admin is_certified_email sex_filter beauty_verify_is_disabled change_beauty_verify_state "
            + "contact_remaining_views secret_remaining_views feature_expiry_date is_open_control_who_see_you blockmessage_is_open is_purchased_vip").split(" "))
            r.set(f, u.s(f));
        r.putAll(privileges(c, u));
        return r;
    }
}
