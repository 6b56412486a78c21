// Part of the backend replacement (stubs/server): other users' profiles, relations, blocks, reports and the people lists (server-api.md 2.C, 2.D).
package com.sudy.les.server;

import static com.sudy.les.server.Call.err;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

final class People {
    private People() {
    }

    static void into(Map<String, Api.Handler> h) {
        h.put("im_get_user_detail", c -> c.pub(c.target(c.s("to_user_id"))));
        h.put("sudy_detail", People::detail);
        h.put("check_user_blockmessage_status", c -> {
            Rec u = c.target(c.s("to_user_id"));
            return Rec.of("blockmessage_is_open", c.st.vip(u) && u.is("blockmessage_is_open") ? "1" : "0",
                "being_liked", c.st.liked(u.s("user_id"), c.meId()) ? "1" : "0");
        });
        h.put("view_contact_info", c -> unlock(c, "contact", "contact_remaining_views", Store.CONTACT_COST));
        h.put("view_secret_info", c -> unlock(c, "secret", "secret_remaining_views", Long.parseLong(c.st.param("view_secret_cost_count"))));
        h.put("like_user", c -> {
            Rec u = c.target(c.s("to_user_id"));
            String key = c.meId() + ">" + u.s("user_id");
            if (c.st.likes.remove(key) == null) c.st.likes.put(key, c.now);
            return Rec.of("is_follow", c.st.likes.containsKey(key) ? "1" : "0");
        });
        h.put("add_relation", c -> {
            Rec u = c.target(c.s("to_user_id"));
            String rel = c.s("relation"), key = c.meId() + ">" + u.s("user_id");
            switch (rel) {
                case "tapit_like", "tapit_unlike" -> {
                    c.st.ratings.put(key, rel);
                    if (rel.equals("tapit_like")) c.st.likes.putIfAbsent(key, c.now);
                }
                case "sudy_like" -> c.st.likes.putIfAbsent(key, c.now);
                case "vote_like", "vote_unlike" -> vote(c, u, key, rel);
                default -> throw err("50051", "Unknown relation.");
            }
            return c.success();
        });
        h.put("upload_recommend_statistics", c -> {
            c.st.statistics.add(Rec.of("user_id", c.meId(), "to_user_id", c.s("to_user_id"), "type", c.s("type"), "time", c.now));
            return c.success();
        });
        h.put("add_to_blacklist", c -> {
            if (c.user(c.s("to_user_id")) == null || c.s("to_user_id").equals(c.meId())) throw err("50084", "This account has been deleted.");
            c.st.blocks.putIfAbsent(c.meId() + ">" + c.s("to_user_id"), c.now);
            return c.success();
        });
        h.put("remove_from_blacklist", c -> {
            c.st.blocks.remove(c.meId() + ">" + c.s("to_user_id"));
            return c.success();
        });
        h.put("obtain_blacklist", c -> {
            List<Rec> l = new ArrayList<>();
            c.st.blocks.forEach((k, t) -> {
                Rec u = k.startsWith(c.meId() + ">") ? c.user(k.substring(k.indexOf('>') + 1)) : null;
                if (u != null) l.add(c.pub(u).set("add_time", t).pick("user_id avatar realname gender add_time type"));
            });
            l.sort(Comparator.comparingLong((Rec r) -> r.n("add_time")).reversed());
            return c.page(l, true, "add_time");
        });
        h.put("report", c -> {
            List<String> files = new ArrayList<>();
            for (Call.Part p : Accounts.allParts(c)) files.add(c.st.saveFile(p.data, p.filename, ".png"));
            c.st.reports.add(Rec.of("report_id", c.st.nextId(), "user_id", c.meId(), "to_user_id", c.s("to_user_id"), "moment_id", c.s("moment_id"),
                "story_id", c.s("story_id"), "report_type", c.s("report_type"), "selected_reason", c.s("selected_reason"),
                "custom_reason", c.s("custom_reason"), "files", files, "time", c.now));
            BackendServer.log("report from " + c.meId() + ": " + c.s("report_type") + " " + c.s("to_user_id") + c.s("moment_id") + c.s("story_id"));
            return c.success();
        });

        // D. discovery and people lists
        h.put("user_info_list", c -> {
            String tf = c.s("type_filter", "1");
            List<Rec> l = new ArrayList<>();
            for (Rec u : candidates(c, c.wanted(), true)) {
                Rec v = c.pub(u);
                if ("5".equals(tf) && !"2".equals(v.s("is_verify")) || "6".equals(tf) && !v.is("is_vip")) continue;
                boolean unknown = Call.UNKNOWN.equals(v.s("nearby"));
                v.set("_mark", "1".equals(tf) ? unknown ? v.s("last_login_time") : "0".equals(v.s("nearby")) ? "1" : v.s("nearby")
                    : "time".equals(c.s("order_type")) ? v.s("last_login_time") : v.s("nearby"));
                l.add(v);
            }
            l.sort("time".equals(c.s("order_type")) && !"1".equals(tf) ? byLogin() : byDistance());
            List<Rec> page = c.page(l, false, "_mark");
            page.forEach(v -> v.remove("_mark"));
            return page;
        });
        h.put("recommended_users", c -> {
            List<Rec> l = new ArrayList<>();
            for (Rec u : candidates(c, c.wanted(), true)) {
                Rec v = c.pub(u);
                long score = Accounts.completion(u) + (c.now - u.n("last_login_time") < 86400 ? 100 : c.now - u.n("last_login_time") < 604800 ? 50 : 0)
                    + (v.is("is_vip") ? 50 : 0) + ("2".equals(v.s("is_verify")) ? 50 : 0);
                if (!Call.UNKNOWN.equals(v.s("nearby"))) score += Math.max(0, 100 - (long) (Call.parse(v.s("nearby")) / 1000) * 2);
                String mark = Long.toString(score * 1_000_000_000L + u.n("user_id"));
                l.add(v.set("recommended_score", score).set("sort_mark", mark).set("last_sort_mark", mark).set("log_type", "1"));
            }
            l.sort(Comparator.comparingLong((Rec r) -> r.n("sort_mark")).reversed());
            return c.page(l, true, "last_sort_mark");
        });
        h.put("get_find_someone_list", c -> {
            String ft = c.s("find_type");
            List<Rec> l = new ArrayList<>();
            Map<String, Long> likedMe = new HashMap<>();
            c.st.likes.forEach((k, t) -> {
                if (k.endsWith(">" + c.meId())) likedMe.put(k.substring(0, k.indexOf('>')), t);
            });
            for (Rec u : candidates(c, c.wanted(), false)) {
                if ("1".equals(ft) && u.list("contacts").isEmpty() || ft.matches("[27]") && u.n("avatar_time") == 0) continue;
                Rec v = c.pub(u).set("_avatar", u.n("avatar_time")).set("_liked", likedMe.getOrDefault(u.s("user_id"), 0L))
                    .set("_fans", c.st.likes.keySet().stream().filter(k -> k.endsWith(">" + u.s("user_id"))).count());
                l.add(v);
            }
            boolean byNearby = ft.matches("[1356]");
            if (ft.matches("[27]")) l.sort(Comparator.comparingLong((Rec r) -> r.n("_avatar")).reversed());
            else if (ft.matches("[46]")) l.sort(Comparator.comparingLong((Rec r) -> r.n("_liked")).thenComparingLong(r -> r.n("_fans")).reversed());
            else l.sort(byDistance());
            List<Rec> page = c.page(l, !byNearby, byNearby ? "nearby" : "online_date");
            page.forEach(v -> v.keySet().removeIf(k -> k.startsWith("_")));
            return page;
        });
        h.put("tapit_list", c -> {
            List<Rec> l = new ArrayList<>();
            for (Rec u : candidates(c, c.wanted(), false)) {
                String id = u.s("user_id");
                if (c.st.ratings.containsKey(c.meId() + ">" + id)) continue;
                l.add(c.pub(u).set("is_mutual_ike", "tapit_like".equals(c.st.ratings.get(id + ">" + c.meId())) ? "1" : "0"));
            }
            l.sort(byLogin());
            return l.subList(0, (int) Math.min(l.size(), Math.max(1, Long.parseLong(c.st.param("tapit_cout_per_time")))));
        });
        h.put("feature_user_list", c -> {
            List<Rec> l = new ArrayList<>();
            for (Rec u : candidates(c, c.wanted(), false))
                if (u.n("feature_expiry_date") > c.now) l.add(c.pub(u).set("_t", u.n("feature_time")));
            l.sort(Comparator.comparingLong((Rec r) -> r.n("_t")).reversed());
            List<Rec> r = new ArrayList<>();
            for (Rec v : l.subList(0, Math.min(l.size(), c.limit()))) r.add(v.pick("user_id avatar realname"));
            return r;
        });
        h.put("ranking_list", c -> {
            String want = c.s("want_user_type", c.wanted());
            Map<String, long[]> totals = giftTotals(c, 0, Long.MAX_VALUE);
            List<Rec> l = new ArrayList<>();
            for (Rec u : c.st.users.values()) {
                if (!c.st.listable(u) || !want.isEmpty() && !want.equals(u.s("type")) || c.st.blocked(u.s("user_id"), c.meId())) continue;
                long[] t = {totals.getOrDefault(u.s("user_id"), new long[2])[0], u.n("cost_coins")};
                if (("2".equals(c.s("ranking_type")) ? t[1] : t[0]) > 0) l.add(ranked(c, u, t));
            }
            l.sort(Comparator.comparingLong((Rec r) -> r.n("2".equals(c.s("ranking_type")) ? "cost_coins_count" : "received_sugars_count")).reversed());
            l = new ArrayList<>(l.subList(0, Math.min(19, l.size())));
            for (int i = 0; i < l.size(); i++) l.get(i).set("ranking", i + 1);
            return l;
        });
        h.put("star_weekly", c -> {
            long first = c.st.gifts.values().stream().mapToLong(g -> g.n("create_time")).min().orElse(c.now);
            List<Rec> weeks = new ArrayList<>();
            LocalDate monday = LocalDate.ofEpochDay(c.now / 86400).with(DayOfWeek.MONDAY);
            for (long start = monday.atStartOfDay().toEpochSecond(ZoneOffset.UTC); start + 604800 > first; start -= 604800) {
                Map<String, long[]> totals = giftTotals(c, start, start + 604800);
                Rec hot = best(c, totals, 0), rich = best(c, totals, 1);
                if (hot != null || rich != null) weeks.add(Rec.of("start_time", start, "end_time", start + 604799,
                    "hottest_user", hot == null ? emptyRanked() : hot, "richest_user", rich == null ? emptyRanked() : rich));
            }
            return c.page(weeks, true, "start_time");
        });
        h.put("get_hot_city_info", c -> {
            Map<String, List<Rec>> byCity = new LinkedHashMap<>();
            for (Rec u : candidates(c, c.wanted(), false)) if (!u.s("city").isEmpty()) byCity.computeIfAbsent(u.s("city"), k -> new ArrayList<>()).add(u);
            List<Rec> l = new ArrayList<>();
            byCity.forEach((city, us) -> {
                Rec top = us.stream().max(Comparator.comparingLong(u -> u.n("online_date"))).get();
                String img = c.avatar(top);
                l.add(Rec.of("city_name", city, "city_image_url", img.isEmpty() ? c.base + "/img/city_" + Math.abs(city.hashCode()) + ".png" : img,
                    "city_user_count", us.size()));
            });
            l.sort(Comparator.comparingLong((Rec r) -> r.n("city_user_count")).reversed());
            return l.subList(0, Math.min(10, l.size()));
        });
        h.put("get_filter_location", c -> {
            long city = 0, state = 0, country = 0;
            for (Rec u : candidates(c, c.wanted(), false)) {
                if (!u.s("country").equalsIgnoreCase(c.s("country"))) continue;
                country++;
                if (!u.s("state").equalsIgnoreCase(c.s("state"))) continue;
                state++;
                if (u.s("city").equalsIgnoreCase(c.s("city"))) city++;
            }
            return Rec.of("user_count_city", city, "user_count_state", state, "user_count_country", country);
        });
        h.put("follow_me_users", c -> {
            List<Rec> l = related(c, c.st.likes, false, "create_time");
            long unread = l.stream().filter(r -> r.n("create_time") > c.me.n("likes_read")).count();
            c.top.put("count", l.size());
            return Rec.of("unread_count", unread, "list_infos", c.page(l, true, "create_time"));
        });
        h.put("i_follow_users", c -> c.page(related(c, c.st.likes, true, "create_time"), true, "create_time"));
        h.put("update_follow_me_users_read_state", c -> {
            c.me.set("likes_read", c.now);
            return c.success();
        });
        h.put("vistor_list", c -> {
            List<Rec> l = related(c, c.st.visits, false, "interview_time");
            long unread = l.stream().filter(r -> r.n("interview_time") > c.me.n("visits_read")).count();
            c.top.put("count", l.size());
            return Rec.of("unread_count", unread, "list_infos", c.page(l, true, "interview_time"));
        });
        h.put("update_visitors_read_state", c -> {
            long t = c.n("last_readed_id");
            c.me.set("visits_read", Math.max(c.me.n("visits_read"), t > 0 ? t : c.now));
            return c.success();
        });
    }

    static Comparator<Rec> byLogin() {
        return Comparator.comparingLong((Rec r) -> r.n("last_login_time")).reversed();
    }

    /** Known distances nearest first, then the unknown ones by last login. */
    static Comparator<Rec> byDistance() {
        ToDoubleFunction<Rec> d = r -> Call.UNKNOWN.equals(r.s("nearby")) ? Double.MAX_VALUE : Call.parse(r.s("nearby"));
        return Comparator.comparingDouble(d).thenComparing(byLogin());
    }

    /** Users of the wanted type the caller may see, optionally narrowed by the filter fields of the request. */
    static List<Rec> candidates(Call c, String type, boolean filters) {
        List<Rec> l = new ArrayList<>();
        String me = c.meId();
        for (Rec u : c.st.users.values()) {
            String id = u.s("user_id");
            if (id.equals(me) || !c.st.listable(u) || !type.isEmpty() && !type.equals(u.s("type"))) continue;
            if (c.st.blocked(id, me) || c.st.blocked(me, id) || !c.genderOk(u)) continue;
            if (c.st.vip(u) && u.is("is_open_control_who_see_you") && !c.st.liked(id, me)) continue;
            if (filters && !matches(c, u)) continue;
            l.add(u);
        }
        return l;
    }

    static boolean matches(Call c, Rec u) {
        for (String[] f : new String[][]{{"wanted_country", "country"}, {"wanted_state", "state"}, {"wanted_city", "city"}})
            if (!c.s(f[0]).isEmpty() && !c.s(f[0]).equalsIgnoreCase(u.s(f[1]))) return false;
        String age = Call.age(u);
        if (!age.isEmpty() && (c.n("min_age") > 0 && Long.parseLong(age) < c.n("min_age") || c.n("max_age") > 0 && Long.parseLong(age) > c.n("max_age")))
            return false;
        long window = switch (c.s("last_online")) {
            case "0" -> 3600;
            case "1" -> 86400;
            case "3" -> 3 * 86400;
            case "4" -> 7 * 86400;
            case "5" -> 30 * 86400;
            default -> 0;
        };
        if (window > 0 && c.now - u.n("online_date") > window) return false;
        if ("1".equals(c.s("user_with_contact_info")) && u.list("contacts").isEmpty()) return false;
        long km = c.n("distance");
        if (km > 0 && km < 1010) {
            String d = c.nearby(u.s("latitude"), u.s("longitude"));
            return !Call.UNKNOWN.equals(d) && Call.parse(d) / 1000 <= km;
        }
        return true;
    }

    /** Users related to me by a "from>to" map (mine = I am from), with the relation time under timeField, newest first. */
    static List<Rec> related(Call c, Map<String, Long> rel, boolean mine, String timeField) {
        List<Rec> l = new ArrayList<>();
        rel.forEach((k, t) -> {
            int i = k.indexOf('>');
            String from = k.substring(0, i), to = k.substring(i + 1), other = mine ? to : from;
            Rec u = c.user(other);
            if ((mine ? from : to).equals(c.meId()) && u != null && "active".equals(u.s("status")) && !c.st.blocked(c.meId(), other)
                && !c.st.blocked(other, c.meId())) l.add(c.pub(u).set(timeField, t));
        });
        l.sort(Comparator.comparingLong((Rec r) -> r.n(timeField)).reversed());
        return l;
    }

    static Object detail(Call c) {
        Rec u = c.target(c.s("to_user_id"));
        String id = u.s("user_id"), me = c.meId();
        boolean own = id.equals(me);
        if (!own && !"1".equals(c.s("is_trace_visit"))) c.st.visits.put(me + ">" + id, c.now);
        boolean contact = own || c.st.unlocked.contains(me + ">" + id + ">contact"), secret = own || c.st.unlocked.contains(me + ">" + id + ">secret");
        List<Rec> images = new ArrayList<>(), moments = new ArrayList<>(), contacts = new ArrayList<>(), questions = new ArrayList<>();
        for (String i : u.<String>list("images")) images.add(c.img(i));
        for (String i : u.<String>list("secret")) images.add(c.img(i));
        for (Rec m : c.st.moments.values())
            if (m.s("user_id").equals(id)) {
                if (!m.s("video").isEmpty())
                    moments.add(Rec.of("moment_id", m.s("moment_id"), "image_url", c.url(m.s("frame")), "image_id", "", "is_video", "1"));
                for (String i : m.<String>list("images"))
                    moments.add(Rec.of("moment_id", m.s("moment_id"), "image_url", c.img(i).s("image_url"), "image_id", i, "is_video", "0"));
            }
        java.util.Collections.reverse(moments);
        // The app keeps these and shows them once can_view_contact_info is "1" (or right after paying, without asking again).
        for (Rec x : u.<Rec>list("contacts")) contacts.add(Rec.of("contact_info_type", x.s("contact_info_type"), "contact_info_content",
            x.s("contact_info_content")));
        Accounts.questions(u).forEach((k, v) -> questions.add(Rec.of("question_id", k, "answer", v)));
        Map<String, Long> got = new LinkedHashMap<>(), sent = new LinkedHashMap<>();
        long got3 = 0, sent3 = 0;
        for (Rec g : c.st.gifts.values()) {
            boolean recent = c.now - g.n("create_time") < 3 * 86400;
            if (g.s("to").equals(id)) {
                got.merge(g.s("sugar_id"), 1L, Long::sum);
                if (recent) got3++;
            }
            if (g.s("from").equals(id)) {
                sent.merge(g.s("sugar_id"), 1L, Long::sum);
                if (recent) sent3++;
            }
        }
        Rec v = c.pub(u);
        Rec video = (Rec) u.get("video"), voice = (Rec) u.get("voice");
        boolean beauty = "2".equals(v.s("is_verify")) && "baby_beautiful".equals(u.s("verify_type"));
        v.set("image_urls", images).set("beauty_img", beauty ? c.url(u.s("beauty_verify_image_url")) : "").set("tags", "").set("moments_images", moments)
            .set("sugar_count", got.values().stream().mapToLong(Long::longValue).sum()).set("sugar_detail", sugarList(got))
            .set("sugar_send_detail", sugarList(sent)).set("sugar_increase_last_three_days", got3).set("sugar_send_last_three_days", sent3)
            .set("cost_coins_count", u.s("cost_coins")).set("income_verify_content", "")
            .set("voice_url", voice == null ? "" : c.url(voice.s("file"))).set("voice_id", voice == null ? "" : voice.s("voice_id"))
            .set("voice_length", voice == null ? "" : voice.s("length")).set("regist_date", u.is("regist_date_switch_on") ? u.s("create_time") : "")
            .set("can_view_secret_info", secret ? "1" : "0").set("contact_info", contacts).set("can_view_contact_info", contact ? "1" : "0")
            .set("is_follow", v.s("is_liked")).set("language", u.s("language")).set("self_questions", questions)
            .set("blockmessage_is_open", c.st.vip(u) && u.is("blockmessage_is_open") ? "1" : "0");
        Rec vv = video == null ? Rec.of() : Accounts.videoView(c, video);
        for (String f : "video_url video_frame_image video_length video_id".split(" ")) v.set(f, vv.s(f));
        for (String f : Accounts.OPTIONAL.split(" ")) v.set(f, u.s(f));
        return v.set("relationship", u.s("relationship"));
    }

    static List<Rec> sugarList(Map<String, Long> counts) {
        List<Rec> l = new ArrayList<>();
        counts.forEach((k, n) -> l.add(Rec.of("sugar_id", k, "sugar_num", n)));
        return l;
    }

    static Object unlock(Call c, String kind, String freeViews, long cost) {
        Rec u = c.target(c.s("to_user_id"));
        String key = c.meId() + ">" + u.s("user_id") + ">" + kind;
        if (c.st.unlocked.contains(key) || u == c.me) return c.success();
        if (c.me.n(freeViews) > 0) c.me.set(freeViews, c.me.n(freeViews) - 1);
        else {
            if (c.me.n("coins") < cost) throw err("50039", "Not enough coins.");
            c.st.credit(c.me, -cost);
            c.me.set("cost_coins", c.me.n("cost_coins") + cost);
            if ("contact".equals(kind)) Shop.recordGift(c, u, "6", cost);
        }
        c.st.unlocked.add(key);
        return c.success();
    }

    static void vote(Call c, Rec u, String key, String rel) {
        c.st.votes.put(key, rel);
        if (!"1".equals(u.s("is_certified"))) return;
        long yes = 0, no = 0;
        for (Map.Entry<String, String> e : c.st.votes.entrySet())
            if (e.getKey().endsWith(">" + u.s("user_id"))) {
                if ("vote_like".equals(e.getValue())) yes++;
                else no++;
            }
        String who = "d".equals(u.s("type")) ? "daddy" : "baby";
        if (yes >= Long.parseLong(c.st.param("vote_in_needed_number_" + who))) {
            u.set("is_certified", "2").set("certified_time", c.now);
            Im.push(c.st, u.s("user_id"), "vote_through", "The community voted you in.");
        } else if (no >= Long.parseLong(c.st.param("vote_out_needed_number_" + who))) {
            u.set("is_certified", "3");
            Im.push(c.st, u.s("user_id"), "vote_out", "The community voted you out.");
        }
    }

    /** user_id -> {gifts received, coins spent} over [from, to). */
    static Map<String, long[]> giftTotals(Call c, long from, long to) {
        Map<String, long[]> t = new HashMap<>();
        for (Rec g : c.st.gifts.values()) {
            long at = g.n("create_time");
            if (at < from || at >= to) continue;
            t.computeIfAbsent(g.s("to"), k -> new long[2])[0]++;
            t.computeIfAbsent(g.s("from"), k -> new long[2])[1] += g.n("coins");
        }
        return t;
    }

    static Rec ranked(Call c, Rec u, long[] t) {
        return c.pub(u).set("received_sugars_count", t[0]).set("cost_coins_count", t[1]).set("is_anonymous", "0").set("ranking", "")
            .pick("avatar user_name user_id ranking received_sugars_count cost_coins_count is_verify is_vip verify_type is_anonymous");
    }

    static Rec emptyRanked() {
        return new Rec().pick("avatar user_name user_id ranking received_sugars_count cost_coins_count is_verify is_vip verify_type is_anonymous");
    }

    static Rec best(Call c, Map<String, long[]> totals, int i) {
        Rec best = null;
        long max = 0;
        for (Map.Entry<String, long[]> e : totals.entrySet()) {
            Rec u = c.user(e.getKey());
            if (u != null && c.st.listable(u) && e.getValue()[i] > max) {
                max = e.getValue()[i];
                best = ranked(c, u, e.getValue()).set("ranking", "1");
            }
        }
        return best;
    }
}
