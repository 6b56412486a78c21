// Part of the backend replacement (stubs/server): moments, comments, topics, stories and meetups (server-api.md 2.E, 2.F, 2.G).
package com.sudy.les.server;

import static com.sudy.les.server.Call.err;

import com.google.gson.JsonElement;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Feeds {
    private Feeds() {
    }

    static void into(Map<String, Api.Handler> h) {
        h.put("moments_list", c -> {
            List<Rec> l = new ArrayList<>();
            String to = c.s("to_user_id"), mode = c.s("filter", "1");
            Set<String> hiddenLanguages = new HashSet<>();
            for (JsonElement e : c.arr("hidden_moments_languages")) hiddenLanguages.add(e.isJsonPrimitive() ? e.getAsString() : "");
            if (!to.isEmpty()) {
                if (!to.equals(c.meId())) c.target(to);
                for (Rec m : c.st.moments.values()) if (m.s("user_id").equals(to)) l.add(view(c, m));
            } else {
                Set<String> authors = new HashSet<>();
                for (Rec u : People.candidates(c, c.wanted(), true)) if (!hiddenLanguages.contains(u.s("language"))) authors.add(u.s("user_id"));
                for (Rec m : c.st.moments.values()) if (authors.contains(m.s("user_id"))) l.add(view(c, m));
            }
            Comparator<Rec> newest = Comparator.comparingLong((Rec r) -> r.n("moment_id")).reversed();
            if (to.isEmpty() && "2".equals(mode)) l.sort(People.byDistance().thenComparing(newest));
            else if (to.isEmpty() && "3".equals(mode))
                l.sort(Comparator.comparingLong((Rec r) -> r.n("like_count") + r.n("comments_count")).reversed().thenComparing(newest));
            else l.sort(newest);
            return c.page(l, true, "moment_id");
        });
        h.put("moment_detail", c -> view(c, moment(c, c.s("moment_id"))));
        h.put("moment_comment_list", c -> {
            Rec m = moment(c, c.s("moment_id"));
            List<Rec> l = new ArrayList<>();
            for (Rec cm : c.st.comments.values()) if (cm.s("moment_id").equals(m.s("moment_id")) && visible(c, cm.s("begins_user_id"))) l.add(comment(c, cm));
            l.sort(Comparator.comparingLong((Rec r) -> r.n("comment_id")).reversed());
            return c.page(l, true, "comment_id", "create_time");
        });
        h.put("submit_moment", c -> {
            if (c.st.banLeft(c.me, c.s("udid"), "moments_forbidden") > 0) throw err("50033", "You can't post moments for now.");
            long interval = Long.parseLong(c.st.param("d".equals(c.me.s("type")) ? "moments_post_interval_daddy" : "moments_post_interval_baby"));
            long last = 0, today = 0;
            for (Rec m : c.st.moments.values())
                if (m.s("user_id").equals(c.meId())) {
                    last = Math.max(last, m.n("create_time"));
                    if (m.n("create_time") / 86400 == c.now / 86400) today++;
                }
            if (c.now - last < interval) throw err("50034", "Please wait a few minutes before posting another moment.");
            if (!c.st.vip(c.me) && !"2".equals(c.me.s("is_verify")) && today >= Long.parseLong(c.st.param("daily_free_moments")))
                throw err("50032", "You have posted all of today's moments.");
            List<String> imgs = new ArrayList<>();
            for (Call.Part p : Accounts.allParts(c)) imgs.add(c.st.newImage(c.st.saveFile(p.data, p.filename, ".png"), c.meId(), "2").s("image_id"));
            if (imgs.isEmpty() && c.s("content_text").isEmpty() && c.s("topic_id").isEmpty()) throw err("50050", "Add a photo or some words.");
            newMoment(c, c.s("content_text"), imgs, "", "");
            return c.success();
        });
        h.put("submit_moment_comment", c -> {
            Rec m = moment(c, c.s("moment_id"));
            String restricted = c.st.param("d".equals(c.me.s("type")) ? "moments_comment_restricted_d" : "moments_comment_restricted_b");
            if (!"0".equals(restricted) && !c.st.vip(c.me) && !"2".equals(c.me.s("is_verify")))
                throw err("50031", "Upgrade to Premium or get verified to comment.");
            if (c.st.banLeft(c.me, c.s("udid"), "moments_forbidden") > 0) throw err("50033", "You can't comment for now.");
            if (c.s("comment_content").isEmpty()) throw err("50050", "Write a comment first.");
            String to = c.s("to_user_id", m.s("user_id")), owner = m.s("user_id");
            if (c.user(to) == null) to = owner;
            Rec cm = Rec.of("comment_id", c.st.nextId(), "moment_id", m.s("moment_id"), "begins_user_id", c.meId(), "to_user_id", to,
                "comment_content", c.s("comment_content"), "create_time", c.now);
            c.st.comments.put(cm.s("comment_id"), cm);
            if (!owner.equals(c.meId())) notice(c, owner, m, cm.s("comment_id"), "1");
            if (!to.equals(owner) && !to.equals(c.meId())) notice(c, to, m, cm.s("comment_id"), "1");
            return comment(c, cm);
        });
        h.put("delete_moment", c -> {
            Rec m = own(c, moment(c, c.s("moment_id")), "moment");
            c.st.moments.remove(m.s("moment_id"));
            c.st.comments.values().removeIf(cm -> cm.s("moment_id").equals(m.s("moment_id")));
            return c.success();
        });
        h.put("delete_my_comment", c -> {
            Rec cm = c.st.comments.get(c.s("comment_id"));
            if (cm == null) throw err("50030", "This comment has been deleted.");
            Rec m = c.st.moments.get(cm.s("moment_id"));
            if (!cm.s("begins_user_id").equals(c.meId()) && (m == null || !m.s("user_id").equals(c.meId())))
                throw err("50035", "Only the author can delete this.");
            c.st.comments.remove(cm.s("comment_id"));
            return c.success();
        });
        h.put("like_moment", c -> {
            Rec m = moment(c, c.s("moment_id"));
            List<String> likes = m.list("likes");
            if (!likes.contains(c.meId())) {
                likes.add(c.meId());
                if (!m.s("user_id").equals(c.meId())) notice(c, m.s("user_id"), m, "", "2");
            }
            return c.success();
        });
        h.put("get_topics", c -> c.st.topics);
        h.put("get_topic_moments", c -> {
            List<Rec> l = new ArrayList<>();
            for (Rec m : c.st.moments.values())
                if (m.s("topic_id").equals(c.s("topic_id")) && visible(c, m.s("user_id"))) l.add(view(c, m));
            l.sort(Comparator.comparingLong((Rec r) -> r.n("moment_id")).reversed());
            return c.page(l, true, "moment_id", "create_time");
        });
        h.put("comments_push_info", c -> {
            List<Rec> l = new ArrayList<>();
            long unread = 0;
            for (Rec n : c.st.notices.values()) {
                if (!n.s("owner").equals(c.meId()) || !visible(c, n.s("from"))) continue;
                if (!n.is("is_readed")) unread++;
                l.add(noticeView(c, n));
            }
            l.sort(Comparator.comparingLong((Rec r) -> r.n("message_id")).reversed());
            return Rec.of("unread_count", unread, "list_infos", c.page(l, true, "message_id"));
        });
        h.put("update_read_state", c -> {
            long upTo = c.n("last_readed_id");
            for (Rec n : c.st.notices.values())
                if (n.s("owner").equals(c.meId()) && (upTo == 0 || n.n("message_id") <= upTo)) n.set("is_readed", "1");
            return c.success();
        });

        // F. stories
        h.put("get_story_list", c -> {
            String to = c.s("to_user_id");
            if (!to.isEmpty() && !to.equals(c.meId())) c.target(to);
            Set<String> authors = new HashSet<>();
            if (to.isEmpty()) for (Rec u : People.candidates(c, c.wanted(), false)) authors.add(u.s("user_id"));
            else authors.add(to);
            List<Rec> l = new ArrayList<>();
            for (Rec s : c.st.stories.values()) if (authors.contains(s.s("user_id"))) l.add(story(c, s));
            l.sort(Comparator.comparingLong((Rec r) -> r.n("story_id")).reversed());
            return c.page(l, true, "story_id");
        });
        h.put("get_hot_story_list", c -> {
            List<Rec> l = new ArrayList<>();
            for (Rec s : c.st.stories.values())
                if (c.now - s.n("create_time") < 7 * 86400 && visible(c, s.s("user_id")) && !s.s("user_id").equals(c.meId()))
                    l.add(story(c, s).set("_likes", s.list("likes").size()));
            l.sort(Comparator.comparingLong((Rec r) -> r.n("_likes")).thenComparingLong(r -> r.n("story_id")).reversed());
            l = new ArrayList<>(l.subList(0, Math.min(l.size(), c.limit())));
            l.forEach(r -> r.remove("_likes"));
            return l;
        });
        h.put("upload_story", c -> {
            if (c.st.banLeft(c.me, c.s("udid"), "story_forbidden") > 0) throw err("50036", "You can't post stories for now.");
            List<Call.Part> video = c.parts("video", "video[]", "story", "story[]"), cover = c.parts("frame_image", "frame_image[]", "cover", "img[]");
            if (video.isEmpty()) throw err("50050", "No video was uploaded.");
            Rec s = Rec.of("story_id", c.st.nextId(), "user_id", c.meId(), "file", c.st.saveFile(video.get(0).data, video.get(0).filename, ".mp4"),
                "cover", cover.isEmpty() ? "" : c.st.saveFile(cover.get(0).data, cover.get(0).filename, ".jpg"), "story_words", c.s("video_words"),
                "story_width", c.s("story_width"), "story_height", c.s("story_height"), "duration", c.s("story_duration"), "create_time", c.now);
            c.st.stories.put(s.s("story_id"), s);
            return Rec.of("story_id", s.s("story_id"));
        });
        h.put("like_story", c -> {
            Rec s = c.st.stories.get(c.s("story_id"));
            if (s == null) throw err("50030", "This story has been deleted.");
            List<String> likes = s.list("likes");
            likes.remove(c.meId());
            if ("1".equals(c.s("is_like"))) likes.add(c.meId());
            return c.success();
        });
        h.put("delete_story", c -> {
            Rec s = c.st.stories.get(c.s("story_id"));
            if (s == null) throw err("50030", "This story has been deleted.");
            c.st.stories.remove(own(c, s, "story").s("story_id"));
            return c.success();
        });

        // G. meetups ("board")
        h.put("board_list", c -> {
            Set<String> authors = new HashSet<>();
            for (Rec u : People.candidates(c, c.wanted(), false)) authors.add(u.s("user_id"));
            List<Rec> l = new ArrayList<>();
            for (Rec b : c.st.meetups.values()) if (authors.contains(b.s("user_id"))) l.add(meetup(c, b));
            l.sort(Comparator.comparingLong((Rec r) -> r.n("online_date")).thenComparingLong(r -> r.n("create_time")).reversed());
            return c.page(l, true, "online_date");
        });
        h.put("user_board_list", c -> {
            List<Rec> l = new ArrayList<>();
            for (Rec b : c.st.meetups.values()) if (b.s("user_id").equals(c.meId())) l.add(meetup(c, b));
            l.sort(Comparator.comparingLong((Rec r) -> r.n("create_time")).reversed());
            return c.page(l, true, "create_time");
        });
        h.put("add_board", c -> {
            if (c.st.banLeft(c.me, c.s("udid"), "board_forbidden") > 0) throw err("50038", "You can't post meetups for now.");
            if (c.st.meetups.values().stream().filter(b -> b.s("user_id").equals(c.meId())).count() >= 3)
                throw err("50037", "You can have up to 3 meetups.");
            List<String> imgs = new ArrayList<>();
            for (Call.Part p : Accounts.allParts(c)) imgs.add(c.st.newImage(c.st.saveFile(p.data, p.filename, ".png"), c.meId(), "3").s("image_id"));
            Rec b = Rec.of("board_id", c.st.nextId(), "user_id", c.meId(), "board_type", c.s("board_type"), "board_description",
                c.s("board_description"), "images", imgs, "city", c.s("city"), "state", c.s("state"), "country", c.s("country"),
                "latitude", c.s("latitude"), "longitude", c.s("longitude"), "create_time", c.now);
            c.st.meetups.put(b.s("board_id"), b);
            return meetup(c, b);
        });
        h.put("delete_board", c -> {
            Rec b = c.st.meetups.get(c.s("board_id"));
            if (b == null) throw err("50030", "This meetup has been deleted.");
            c.st.meetups.remove(own(c, b, "meetup").s("board_id"));
            return c.success();
        });
    }

    static Rec newMoment(Call c, String text, List<String> imgs, String video, String frame) {
        Rec topic = c.st.topics.stream().filter(t -> t.s("topic_id").equals(c.s("topic_id"))).findFirst().orElse(null);
        Rec m = Rec.of("moment_id", c.st.nextId(), "user_id", c.meId(), "content_text", text, "images", new ArrayList<>(imgs), "video", video,
            "frame", frame, "business_name", c.s("business_name"), "address", c.s("address"), "latitude", c.s("latitude", c.me.s("latitude")),
            "longitude", c.s("longitude", c.me.s("longitude")), "create_time", c.now, "moment_type", topic == null ? "0" : "10",
            "topic_id", topic == null ? "" : topic.s("topic_id"), "topic_title", topic == null ? "" : topic.s("topic_title"));
        c.st.moments.put(m.s("moment_id"), m);
        return m;
    }

    /** The author exists, is active and neither side blocked the other. */
    static boolean visible(Call c, String userId) {
        Rec u = c.user(userId);
        return u != null && ("active".equals(u.s("status")) && u.n("suspended_until") < c.now || userId.equals(c.meId()))
            && !c.st.blocked(userId, c.meId()) && !c.st.blocked(c.meId(), userId);
    }

    static Rec moment(Call c, String id) {
        Rec m = c.st.moments.get(id);
        if (m == null || !visible(c, m.s("user_id"))) throw err("50030", "This moment has been deleted.");
        return m;
    }

    static Rec own(Call c, Rec r, String what) {
        if (!r.s("user_id").equals(c.meId())) throw err("50035", "Only the author can delete this " + what + ".");
        return r;
    }

    static Rec view(Call c, Rec m) {
        Rec author = c.user(m.s("user_id")), p = c.pub(author);
        List<Rec> imgs = new ArrayList<>(), last = new ArrayList<>();
        for (String i : m.<String>list("images")) imgs.add(c.img(i).pick("image_url image_id"));
        long count = 0;
        for (Rec cm : c.st.comments.values())
            if (cm.s("moment_id").equals(m.s("moment_id")) && visible(c, cm.s("begins_user_id"))) {
                count++;
                last.add(comment(c, cm));
            }
        List<String> likes = m.list("likes");
        Rec r = m.pick("moment_id user_id content_text business_name address latitude longitude create_time moment_type topic_id topic_title");
        for (String f : "realname avatar sex birthday birthday_timestamp is_vip is_verify verify_type net_assets education is_certified_student".split(" "))
            r.set(f, p.s(f));
        boolean secret = author == c.me || c.st.unlocked.contains(c.meId() + ">" + m.s("user_id") + ">secret");
        return r.set("user_type", author.s("type")).set("content_images", imgs).set("video_url", c.url(m.s("video")))
            .set("final_comments", new ArrayList<>(last.subList(Math.max(0, last.size() - 3), last.size())))
            .set("comments_count", count).set("like_count", likes.size()).set("is_liked", likes.contains(c.meId()) ? "1" : "0")
            .set("nearby", c.nearby(m.s("latitude"), m.s("longitude"))).set("level", "0").set("is_anonymous", "0").set("is_st_anonymous", "0")
            .set("is_top", "0").set("is_recommend", "0").set("can_view_secret_info", secret ? "1" : "0").set("ad_extra", "")
            .set("content_description", "").set("insert_index", "").set("sugartalks_id", "").set("sugartalks_title", "")
            .set("sugartalks_content_images", List.of()).set("already_answer", "0").set("answer_count", "0").set("answer_id", "")
            .set("answer_is_verify", "0").set("lastanswer_time", "");
    }

    static Rec comment(Call c, Rec cm) {
        Rec from = c.user(cm.s("begins_user_id")), to = c.user(cm.s("to_user_id"));
        return Rec.of("comment_id", cm.s("comment_id"), "begins_user_id", cm.s("begins_user_id"), "begins_user_name", from == null ? "" : from.s("realname"),
            "begins_user_is_anonymous", "0", "writer_is_anonymous", "0", "begins_user_avatar", from == null ? "" : c.avatar(from),
            "to_user_id", cm.s("to_user_id"), "to_user_name", to == null ? "" : to.s("realname"), "to_user_is_anonymous", "0",
            "to_user_avatar", to == null ? "" : c.avatar(to), "comment_content", cm.s("comment_content"), "create_time", cm.s("create_time"));
    }

    static void notice(Call c, String owner, Rec m, String commentId, String type) {
        Rec n = Rec.of("message_id", c.st.nextId(), "owner", owner, "from", c.meId(), "moment_id", m.s("moment_id"), "comment_id", commentId,
            "msg_type", type, "is_readed", "0");
        c.st.notices.put(n.s("message_id"), n);
        Im.push(c.st, Store.MOMENTS_ID, owner, "comment_push", "New activity on your moment.");
    }

    static Rec noticeView(Call c, Rec n) {
        Rec from = c.user(n.s("from")), m = c.st.moments.get(n.s("moment_id")), cm = c.st.comments.get(n.s("comment_id"));
        String image = m == null ? "" : !m.s("video").isEmpty() ? c.url(m.s("frame"))
            : m.list("images").isEmpty() ? "" : c.img(m.<String>list("images").get(0)).s("image_url");
        return Rec.of("message_id", n.s("message_id"), "target_user_name", from.s("realname"), "target_user_avatar", c.avatar(from),
            "target_user_is_anonymous", "0", "target_user_id", from.s("user_id"), "target_moment_id", n.s("moment_id"), "target_moment_image", image,
            "target_comment_id", n.s("comment_id"), "target_comment_content", cm == null ? "" : cm.s("comment_content"),
            "target_moment_is_deleted", m == null ? "1" : "0", "target_comment_is_deleted", cm == null && "1".equals(n.s("msg_type")) ? "1" : "0",
            "is_readed", n.s("is_readed"), "msg_type", n.s("msg_type"), "target_user_anonymous_name", "", "target_user_anonymous_avatar", "",
            "target_moment_is_video", m != null && !m.s("video").isEmpty() ? "1" : "0");
    }

    static Rec story(Call c, Rec s) {
        Rec u = c.user(s.s("user_id"));
        return Rec.of("story_id", s.s("story_id"), "user_id", s.s("user_id"), "realname", u.s("realname"), "avatar", c.avatar(u),
            "cover_url", c.url(s.s("cover")), "story_url", c.url(s.s("file")), "story_words", s.s("story_words"), "create_date", s.s("create_time"),
            "story_width", s.s("story_width"), "story_height", s.s("story_height"), "is_like", s.list("likes").contains(c.meId()) ? "1" : "0");
    }

    static Rec meetup(Call c, Rec b) {
        Rec u = c.user(b.s("user_id"));
        List<Rec> imgs = new ArrayList<>();
        for (String i : b.<String>list("images")) imgs.add(c.img(i).pick("image_url image_id"));
        return b.pick("board_id user_id board_type board_description city state country create_time").set("avatar", c.avatar(u))
            .set("realname", u.s("realname")).set("images", imgs).set("online_date", u.s("online_date"));
    }
}
