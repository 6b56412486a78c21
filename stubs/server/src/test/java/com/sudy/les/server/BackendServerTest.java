// Part of the backend replacement (stubs/server): the wire round trip and the sign-up / sign-in job against a running server.
package com.sudy.les.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BackendServerTest {
    private static BackendServer server;

    @BeforeClass
    public static void start() throws IOException {
        System.setProperty("server.quiet", "true");
        server = new BackendServer().start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Posts like the app: data = Base64.DEFAULT (76-char lines) of AES(JSON), as a form field or a multipart text part. */
    private static JsonObject call(String json, byte[] file) throws IOException {
        String data = Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(server.encrypt(json).transform(Base64.getDecoder()::decode)) + "\n";
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/app/public/api/app").openConnection();
        c.setDoOutput(true);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (file == null) {
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            body.write(("data=" + URLEncoder.encode(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        } else {
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"data\"\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n" + data
                + "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"img[]\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
            body.write(file);
            body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream o = c.getOutputStream()) {
            body.writeTo(o);
        }
        assertEquals(200, c.getResponseCode());
        return BackendServer.parseJson(server.decrypt(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
    }

    @Test
    public void wireRoundTrip() throws IOException {
        JsonObject r = call("{\"api_name\":\"policy_parameters\",\"token\":\"\",\"bundle_name\":\"Sudy\"}", null);
        assertEquals("200", r.get("code").getAsString());
        assertEquals("50", r.getAsJsonObject("data").get("view_secret_cost_count").getAsString());
        assertEquals("50000", call("{\"api_name\":\"no_such_call\"}", null).get("code").getAsString());
    }

    @Test
    public void signUpSignInWrongPassword() throws IOException {
        JsonObject img = call("{\"api_name\":\"upload_image\",\"token\":\"\"}", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}).getAsJsonObject("data");
        String url = img.get("image_url").getAsString();
        assertTrue(url.startsWith(server.url() + "/files/"));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        JsonObject reg = call("{\"api_name\":\"user_info_register\",\"token\":\"\",\"e_mail\":\"Ann@example.com\",\"password\":\"secret1\","
            + "\"realname\":\"Ann\",\"sex\":\"2\",\"type\":\"b\",\"birthday\":\"631152000\",\"avatar_id\":\"" + img.get("image_id").getAsString() + "\"}", null);
        assertEquals("200", reg.get("code").getAsString());
        String id = reg.getAsJsonObject("data").get("user_id").getAsString();
        assertEquals(url, reg.getAsJsonObject("data").get("avatar").getAsString());
        assertFalse(reg.getAsJsonObject("data").get("token").getAsString().isEmpty());

        JsonObject in = call("{\"api_name\":\"user_login\",\"token\":\"\",\"e_mail\":\"ann@example.com\",\"password\":\"secret1\",\"activation\":\"0\"}", null);
        assertEquals("200", in.get("code").getAsString());
        assertEquals(id, in.getAsJsonObject("data").get("user_id").getAsString());

        JsonObject wrong = call("{\"api_name\":\"user_login\",\"e_mail\":\"ann@example.com\",\"password\":\"nope123\"}", null);
        assertEquals("50006", wrong.get("code").getAsString());
        assertEquals("The email or password is incorrect.", wrong.get("message").getAsString());
        assertEquals("50005", call("{\"api_name\":\"user_login\",\"e_mail\":\"bob@example.com\",\"password\":\"x\"}", null).get("code").getAsString());
    }

    /** third_login as [who]: the signed-in User. */
    private static JsonObject facebook(String who) throws IOException {
        return call("{\"api_name\":\"third_login\",\"platform\":\"facebook\",\"third_user_id\":\"" + who + "\"}", null).getAsJsonObject("data");
    }

    private static void votes(String relation, String to) throws IOException {
        for (int i = 0; i < 10; i++) {
            String voter = facebook("voter" + i).get("token").getAsString();
            call("{\"api_name\":\"add_relation\",\"token\":\"" + voter + "\",\"to_user_id\":\"" + to + "\",\"relation\":\"" + relation + "\"}", null);
        }
    }

    /** Review: "0" until the basic profile (with its place) is in, then "1"; ten votes decide ("3" out, "2" in); a voted-out member who saves the profile is "1" again. */
    @Test
    public void reviewStates() throws IOException {
        JsonObject bare = facebook("bea");
        String id = bare.get("user_id").getAsString(), token = bare.get("token").getAsString();
        assertEquals("0", bare.get("is_certified").getAsString());
        call("{\"api_name\":\"complete_base_info\",\"token\":\"" + token + "\",\"type\":\"b\",\"realname\":\"Bea\",\"birthday\":\"631152000\","
            + "\"avatar\":\"http://127.0.0.1/a.png\"}", null);
        assertEquals("0", facebook("bea").get("is_certified").getAsString());
        call("{\"api_name\":\"complete_base_info\",\"token\":\"" + token + "\",\"country\":\"Canada\"}", null);
        assertEquals("1", facebook("bea").get("is_certified").getAsString());
        votes("vote_unlike", id);
        assertEquals("3", facebook("bea").get("is_certified").getAsString());
        call("{\"api_name\":\"update_info\",\"token\":\"" + token + "\",\"greeting_words\":\"Hello again\"}", null);
        assertEquals("1", facebook("bea").get("is_certified").getAsString());
        votes("vote_like", id);
        assertEquals("2", facebook("bea").get("is_certified").getAsString());
        server.certify(id, "3");
        assertEquals("3", facebook("bea").get("is_certified").getAsString());
    }
}
