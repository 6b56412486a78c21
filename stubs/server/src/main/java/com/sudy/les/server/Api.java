// Part of the backend replacement (stubs/server): the api_name table, and the calls that need no token.
package com.sudy.les.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class Api {
    interface Handler {
        Object run(Call c) throws IOException;
    }

    static final Map<String, Handler> H = new HashMap<>();
    /** Answered without a signed-in user (the caller may still send a token). */
    static final Set<String> PUBLIC = Set.of("user_login", "third_login", "third_info_login", "user_info_register", "upload_image",
        "policy_parameters", "device_privilege", "send_verify_code", "check_verify_code", "reset_password", "new_vip_price_list",
        "get_sugar_info", "new_coin_price_list", "get_topics", "feature_price_info");

    static {
        Accounts.into(H);
        People.into(H);
        Feeds.into(H);
        Shop.into(H);
    }

    private Api() {
    }

    /**
     * Runs the call's api_name. Without one: add_board when board_type is present, else for a file upload change_avatar
     * (a list model, so it carries last_info_sort_mark) or upload_image.
     */
    static Object dispatch(Call c) throws IOException {
        String name = c.s("api_name");
        if (name.isEmpty()) name = c.q.has("board_type") ? "add_board" : c.files.isEmpty() ? ""
            : c.q.has("last_info_sort_mark") ? "change_avatar" : "upload_image";
        Handler h = H.get(name);
        if (h == null) throw Call.err("50000", "Unknown request: " + name);
        String uid = c.st.tokens.get(c.s("token"));
        c.me = uid == null ? null : c.st.users.get(uid);
        if (c.me != null && "deleted".equals(c.me.s("status"))) c.me = null;
        if (c.me == null && !PUBLIC.contains(name)) throw Call.err("50001", "Please sign in again.");
        if (c.me != null) c.me.set("online_date", c.now);
        return h.run(c);
    }
}
