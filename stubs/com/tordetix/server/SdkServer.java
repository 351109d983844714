// Stand-in for the SDK maker's account and pay server (not rebuilt): a plain HTTP server on this
// machine (JDK com.sun.net.httpserver) answering the JSON requests YhSDK sends, POSTed to
// <server>/<action>. It holds one app (appId 10001, app key "yh-app-key") and its test accounts,
// checks init signatures and logins against them, and keeps what it is sent in `requests`,
// `reports` and `orders`. Orders are unpaid unless a test's own call to setPaid says otherwise.
// Password recovery and phone verification answer with the statuses YHZHMM_000 (ok), 001 (no phone
// or e-mail bound), 005 (code sent by SMS), 006 (mail sent), 012 (phone verified) or another with a
// msg; the codes it "sends" are kept in `sentCodes` (phone or e-mail -> code), as a user reads them.
// Started by the tests and the example, never by the app.
package com.tordetix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "yh-app-key";

    /** An account: username, password, uid, phone, e-mail ("" when none). */
    public static class Account {
        public final String username, uid, phone, email;
        public String password;

        Account(String username, String password, String uid, String phone, String email) {
            this.username = username;
            this.password = password;
            this.uid = uid;
            this.phone = phone;
            this.email = email;
        }
    }

    private static SdkServer running;

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, Account> accounts = Collections.synchronizedMap(new HashMap<String, Account>());
    public final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final Map<String, String> appKeys = new HashMap<String, String>();
    private final java.util.Set<String> sessions = Collections.synchronizedSet(new java.util.HashSet<String>());
    public final Map<String, String> sentCodes = Collections.synchronizedMap(new HashMap<String, String>());
    private final java.util.Random random = new java.util.Random();
    private boolean paid;

    /** Starts the server on the port once per run (later calls return it) and resets its data. */
    public static synchronized SdkServer start(int port) throws IOException {
        if (running == null) {
            SdkServer server = new SdkServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        running.reset();
        return running;
    }

    public void reset() {
        requests.clear();
        reports.clear();
        accounts.clear();
        orders.clear();
        sentCodes.clear();
        sessions.clear();
        paid = false;
        appKeys.clear();
        appKeys.put(APP_ID, APP_KEY);
        accounts.put("player1", new Account("player1", "secret1", "800001", "13800000001", "player1@example.com"));
        accounts.put("player2", new Account("player2", "secret2", "800002", "", ""));
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        JSONObject answer;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(action);
            answer = answer(action, body);
        } catch (JSONException e) {
            answer = fail(1, "bad request: " + e.getMessage());
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject answer(String action, JSONObject body) throws JSONException {
        switch (action) {
            case "init":
                return init(body);
            case "login": {
                Account a = accounts.get(body.optString("username"));
                if (a == null || !a.password.equals(body.optString("password"))) {
                    return fail(1, "账号或密码错误");
                }
                String sid = UUID.randomUUID().toString();
                sessions.add(sid);
                return fail(0, "ok").put("uid", a.uid).put("username", a.username).put("sid", sid);
            }
            case "pay":
            case "cardpay": {
                if (!sessions.contains(body.optString("sid"))) {
                    return fail(1, "未登录");
                }
                orders.add(body);
                return fail(0, "ok").put("orderNo", "YH" + orders.size()).put("status", paid ? "SUCCESS" : "NOTPAY");
            }
            case "report":
                reports.add(body.getString("report"));
                return fail(0, "ok");
            case "findpwd": {
                Account a = accounts.get(body.optString("account"));
                if (a == null) {
                    return status("YHZHMM_002", "账号不存在");
                }
                if (a.phone.isEmpty() && a.email.isEmpty()) {
                    return status("YHZHMM_001", "该账号未绑定手机或邮箱，请联系客服");
                }
                return status("YHZHMM_000", "ok").put("phone", a.phone).put("email", a.email);
            }
            case "findpwd_send": {
                Account a = accounts.get(body.optString("account"));
                String contract = body.optString("contract");
                if (a == null || contract.isEmpty() || !(contract.equals(a.phone) || contract.equals(a.email))) {
                    return status("YHZHMM_003", "联系方式不匹配");
                }
                sendCode(contract);
                return contract.equals(a.phone) ? status("YHZHMM_005", "验证码已发送") : status("YHZHMM_006", "邮件已发送");
            }
            case "findpwd_reset": {
                Account a = accounts.get(body.optString("account"));
                if (a == null || !codeMatches(body.optString("contract"), body.optString("code"))) {
                    return status("YHZHMM_004", "验证码错误");
                }
                a.password = body.getString("password");
                return status("YHZHMM_000", "密码已重置");
            }
            case "phone_send": {
                String phone = body.optString("phone");
                if (!phone.matches("1\\d{10}")) {
                    return status("YHZHMM_003", "手机号格式错误");
                }
                sendCode(phone);
                return status("YHZHMM_005", "验证码已发送");
            }
            case "phone_verify":
                return codeMatches(body.optString("phone"), body.optString("code"))
                        ? status("YHZHMM_012", "手机号验证成功") : status("YHZHMM_004", "验证码错误");
            case "phone_account": {
                String phone = body.optString("phone");
                if (!codeMatches(phone, body.optString("code"))) {
                    return status("YHZHMM_004", "验证码错误");
                }
                Account found = null;
                synchronized (accounts) {
                    for (Account a : accounts.values()) {
                        if (a.phone.equals(phone)) found = a;
                    }
                    if (found == null) {
                        found = new Account(phone, "p" + (100000 + random.nextInt(900000)), "9" + phone.substring(6), phone, "");
                        accounts.put(phone, found);
                    }
                }
                return status("YHZHMM_000", "ok").put("username", found.username).put("password", found.password);
            }
            default:
                return fail(1, "unknown action " + action);
        }
    }

    private static JSONObject status(String status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private void sendCode(String contract) {
        sentCodes.put(contract, String.valueOf(100000 + random.nextInt(900000)));
    }

    private boolean codeMatches(String contract, String code) {
        return !code.isEmpty() && code.equals(sentCodes.get(contract));
    }

    private JSONObject init(JSONObject b) throws JSONException {
        String key = appKeys.get(b.optString("appId"));
        if (key == null) {
            return fail(3, "应用不存在");
        }
        String text = "appId=" + b.getString("appId") + "&type=" + b.get("type") + "&packageName=" + b.getString("packageName")
                + "&version=" + b.getString("version") + "&ip=" + b.getString("ip") + "&mac=" + b.getString("mac")
                + "&imei=" + b.getString("imei") + "||" + key;
        return md5(text).equals(b.optString("sign")) ? fail(0, "ok") : fail(4, "签名错误");
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
