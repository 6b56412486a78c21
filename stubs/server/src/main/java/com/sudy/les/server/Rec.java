// Part of the backend replacement (stubs/server): one stored record (user, moment, story, ...) as a map of fields.
package com.sudy.les.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Rec extends LinkedHashMap<String, Object> {
    Rec() {
    }

    Rec(Map<String, ?> m) {
        putAll(m);
    }

    /** Builds a record from alternating keys and values. */
    static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) r.set((String) kv[i], kv[i + 1]);
        return r;
    }

    String s(String k) {
        Object v = get(k);
        return v == null ? "" : v.toString();
    }

    long n(String k) {
        try {
            return Long.parseLong(s(k).trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    boolean is(String k) {
        return "1".equals(s(k));
    }

    Rec set(String k, Object v) {
        put(k, v == null ? "" : v);
        return this;
    }

    @SuppressWarnings("unchecked")
    <T> List<T> list(String k) {
        return (List<T>) computeIfAbsent(k, x -> new ArrayList<>());
    }

    /** A copy holding only the given space-separated fields, "" where a field is unset. */
    Rec pick(String fields) {
        Rec r = new Rec();
        for (String f : fields.trim().split("\\s+")) r.set(f, get(f));
        return r;
    }
}
