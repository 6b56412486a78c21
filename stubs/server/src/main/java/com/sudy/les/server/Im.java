// Part of the backend replacement (stubs/server): the private-message endpoints /im/<op> the IM stand-in uses (plain JSON).
package com.sudy.les.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Im {
    private Im() {
    }

    /** Answers one op; the reply is {code, message, data}. */
    static Map<String, Object> handle(Store st, String op, JsonObject q) {
        Call c = new Call(st, q, Map.of(), "");
        String me = st.imTokens.get(c.s("token"));
        if (me == null || st.users.get(me) == null) return reply("401", "Unknown IM token.", Map.of());
        String peer = c.s("target_id");
        switch (op) {
            case "send": {
                Rec target = st.users.get(peer);
                if (target == null || !"active".equals(target.s("status"))) return reply("50005", "This user no longer exists.", Map.of());
                if (st.blocked(peer, me)) return reply("50053", "This user has blocked you.", Map.of());
                if (st.blocked(me, peer)) return reply("50058", "You have blocked this user.", Map.of());
                Rec m = Rec.of("message_id", st.imMessages.size() + 1, "sender_id", me, "target_id", peer, "object_name", c.s("object_name"),
                    "content", c.s("content"), "sent_time", System.currentTimeMillis());
                st.imMessages.add(m);
                st.imUnread.merge(peer + ">" + me, 1L, Long::sum);
                st.users.get(me).set("online_date", st.now());
                return reply("200", "", m);
            }
            case "messages": {
                List<Rec> l = new ArrayList<>();
                for (Rec m : st.imMessages)
                    if (m.s("sender_id").equals(me) && m.s("target_id").equals(peer) || m.s("sender_id").equals(peer) && m.s("target_id").equals(me))
                        l.add(m);
                return reply("200", "", l);
            }
            case "conversations": {
                Map<String, Rec> last = new LinkedHashMap<>();
                for (Rec m : st.imMessages) {
                    String other = m.s("sender_id").equals(me) ? m.s("target_id") : m.s("target_id").equals(me) ? m.s("sender_id") : null;
                    if (other != null) last.put(other, m);
                }
                List<Rec> l = new ArrayList<>();
                last.forEach((other, m) -> l.add(Rec.of("target_id", other, "unread_count", st.imUnread.getOrDefault(me + ">" + other, 0L), "last_message", m)));
                l.sort(Comparator.comparingLong((Rec r) -> ((Rec) r.get("last_message")).n("message_id")).reversed());
                return reply("200", "", l);
            }
            case "read":
                st.imUnread.remove(me + ">" + peer);
                return reply("200", "", Map.of());
            case "poll": {
                long after = c.n("after_id");
                List<Rec> l = new ArrayList<>();
                for (Rec m : st.imMessages) if (m.s("target_id").equals(me) && m.n("message_id") > after) l.add(m);
                return reply("200", "", l);
            }
            default:
                return reply("404", "Unknown IM operation: " + op, Map.of());
        }
    }

    /** A status push from the official account, as the real backend sent them (the app reacts to "extra"). */
    static void push(Store st, String to, String extra, String text) {
        push(st, Store.OFFICIAL_ID, to, extra, text);
    }

    /** A push from a reserved account: the official one, or the moments-news one (MOMENTS_ID) on a comment or like of a moment. */
    static void push(Store st, String from, String to, String extra, String text) {
        String content = BackendServer.GSON.toJson(Map.of("content", text, "extra", extra));
        st.imMessages.add(Rec.of("message_id", st.imMessages.size() + 1, "sender_id", from, "target_id", to,
            "object_name", "RC:TxtMsg", "content", content, "sent_time", System.currentTimeMillis()));
        st.imUnread.merge(to + ">" + from, 1L, Long::sum);
    }

    static Map<String, Object> reply(String code, String message, Object data) {
        return Rec.of("code", code, "message", message, "data", data);
    }
}
