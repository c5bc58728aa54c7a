/*
 * In-memory stand-in for the SDK's account and payment server, JDK only.
 *   Command line: java stubs/server/SdkServer.java 8765
 *   In a test:    SdkServer server = SdkServer.start(8765); ... server.code(phone), server.feedback() ... server.stop();
 * GameSDK posts forms (pages take queries) to the paths below; each JSON reply has the fields that
 * the client's parser for that path reads. Users, phone codes, real-name records, read news,
 * feedback, save files and pay orders are kept in memory; orders are created and never paid. A
 * phone code is printed to stdout, put in the reply's message and returned by code(phone).
 *   /sdk/init                 device_id                         -> {device_id}
 *   /sdk/activate                                               -> {sendJRTTFlag, isLogo}
 *   /sdk/register, /sdk/login username, password                -> {result 1|0, message, userId, loginAccount, sign (token), ...}
 *   /sdk/password/change      account, old_password, new_password -> same as login
 *   /sdk/code/send            phone, type, user_id|account      -> {result "000", message, addDate, addTime}
 *   /sdk/code/check           add_time, code, type (bind|unbind) -> {result "000"|"001", message}
 *   /sdk/password/find        phone, code, password             -> {result "success"|"fail"}
 *   /sdk/upgrade              old_name, old_password, new_name, new_password -> {ret, msg, rows {hover state}}
 *   /sdk/news/unread          user, other_user (id or name)     -> {ret, msg, rows {first unread news, second 0}}
 *   /sdk/realName/status      account                           -> {result "1"|"beginCollectData", resultMsg, forceauthen, authType, authHeadMsg}
 *   /sdk/realName/submit      real_name, id_card, account       -> {authenResult "1"|"-1"|"-2", authenResultMsg}
 *   /sdk/payFloat             user_id                           -> {bindState, isAuto, username, bindPhone, mzAccount, vipLevel, sign, ...}
 *   /sdk/store/upload         user_id, nameN, fileN (Base64)    -> {result, message}
 *   /sdk/store/reload         user_id                           -> {result, message, files_data {name: Base64}}
 *   /feedback/submit          title, category, content, imageN  -> {ret "true", msg, errcode}
 *   /sdk/pay/order            payway, order fields              -> the order in the form that payway's handler reads
 *   /param/ThirdPay/CreateOrder.jsp, /wxofficial/order.do (payorderjson), /portal/user_center/*.html,
 *   /sdk/realNameAuthentication/protocol.do                     -> HTML pages
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class SdkServer {
    private static final class User {
        int id;
        String name, password, nick = "", phone = "", token = "", realName, idCard;
        boolean guest;
    }

    private static final class Code {
        String phone, code, user, type, date, time;
    }

    private static final String[] NEWS = {"欢迎来到游戏！", "新服今日开放，登录即送礼包。"};

    private final HttpServer http;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Code> codes = new ArrayList<>();
    private final Map<Integer, Integer> newsRead = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, Map<String, String>> saves = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to phone, or null. */
    public synchronized String code(String phone) {
        String last = null;
        for (Code c : codes) {
            last = c.phone.equals(phone) ? c.code : last;
        }
        return last;
    }

    /** The feedback forms received so far. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("SdkServer listening on port " + args[0]);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String reply;
        try {
            synchronized (this) {
                reply = route(ex.getRequestURI().getPath(), p);
            }
        } catch (RuntimeException e) {
            reply = "<html><body>" + e + "</body></html>";
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (reply != null && reply.startsWith("<html") ? "text/html" : "application/json") + "; charset=UTF-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void form(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private String route(String path, Map<String, String> p) {
        String now = LocalDateTime.now().withNano(0).toString();
        String amount = p.getOrDefault("amount", "0");
        User u;
        switch (path) {
            case "/sdk/init":
                return json("device_id", p.getOrDefault("device_id", "").isEmpty() ? "dev" + ++seq : p.get("device_id"));
            case "/sdk/activate":
                return json("sendJRTTFlag", "0", "isLogo", "0");
            case "/sdk/register":
                String name = p.getOrDefault("username", "");
                if (name.isEmpty() || find(name) != null) {
                    return json("result", 0, "message", "账号为空或已存在");
                }
                u = new User();
                u.id = ++seq;
                u.name = name;
                u.password = p.get("password");
                u.guest = "true".equals(p.get("generated"));
                users.put(name, u);
                u.token = Long.toHexString(random.nextLong());
                return userReply(u, now, "注册成功");
            case "/sdk/login":
                u = find(p.get("username"));
                if (u == null || !u.password.equals(p.get("password"))) {
                    return json("result", 0, "message", "账号或密码错误");
                }
                u.token = Long.toHexString(random.nextLong());
                return userReply(u, now, "登录成功");
            case "/sdk/password/change":
                u = find(p.get("account"));
                if (u == null || !u.password.equals(p.get("old_password"))) {
                    return json("result", 0, "message", "原密码错误");
                }
                u.password = p.get("new_password");
                return userReply(u, now, "密码修改成功");
            case "/sdk/code/send":
                String phone = p.getOrDefault("phone", "");
                if (phone.isEmpty()) {
                    return json("result", "001", "message", "请输入手机号");
                }
                if ("bind".equals(p.get("type")) && owner(phone) != null) {
                    return json("result", "002", "message", "该手机号已绑定其他账号");
                }
                if ("find".equals(p.get("type")) && owner(phone) == null) {
                    return json("result", "003", "message", "该号码尚未绑定任何账号");
                }
                Code c = new Code();
                c.phone = phone;
                c.code = String.format("%06d", random.nextInt(1000000));
                c.user = p.containsKey("user_id") ? p.get("user_id") : p.get("account");
                c.type = p.get("type");
                c.date = LocalDate.now().toString();
                c.time = LocalTime.now().withNano(0) + "-" + ++seq;
                codes.add(c);
                System.out.println("phone code for " + phone + ": " + c.code);
                return json("result", "000", "message", "验证码已发送：" + c.code, "addDate", c.date, "addTime", c.time);
            case "/sdk/code/check":
                for (Code sent : codes) {
                    if (sent.time.equals(p.get("add_time")) && sent.code.equals(p.get("code")) && sent.type.equals(p.get("type"))) {
                        codes.remove(sent);
                        u = find(sent.user);
                        if (u != null && sent.type.equals("bind")) {
                            u.phone = sent.phone;
                        } else if (u != null && sent.type.equals("unbind")) {
                            u.phone = "";
                        }
                        return json("result", "000", "message", "验证成功");
                    }
                }
                return json("result", "001", "message", "验证码错误");
            case "/sdk/password/find":
                u = owner(p.getOrDefault("phone", ""));
                for (Code sent : codes) {
                    if (u != null && sent.phone.equals(p.get("phone")) && sent.type.equals("find") && sent.code.equals(p.get("code"))) {
                        codes.remove(sent);
                        u.password = p.get("password");
                        return json("result", "success");
                    }
                }
                return json("result", "fail");
            case "/sdk/upgrade":
                u = find(p.get("old_name"));
                String newName = p.getOrDefault("new_name", "");
                if (u == null || !u.password.equals(p.get("old_password"))) {
                    return json("ret", false, "msg", "原账号或密码错误", "rows", "");
                }
                if (newName.isEmpty() || find(newName) != null && find(newName) != u) {
                    return json("ret", false, "msg", "账号为空或已存在", "rows", "");
                }
                users.remove(u.name);
                u.name = newName;
                u.password = p.get("new_password");
                u.guest = false;
                users.put(newName, u);
                String id = String.valueOf(u.id);
                return json("ret", true, "msg", "升级成功", "rows", new Object[]{"hoverFlag", "1", "bindState", u.phone.isEmpty() ? "0" : "1",
                        "userName", u.name, "verified", u.realName == null ? "0" : "1", "password", u.password, "token", u.token,
                        "nickName", u.nick, "uid", id, "phone", u.phone, "sign", u.token, "loginTime", now, "userId", id,
                        "accountId", id, "vipLevel", "0", "loginType", 0});
            case "/sdk/news/unread":
                u = find(p.get("user")) != null ? find(p.get("user")) : find(p.get("other_user"));
                if (u == null) {
                    return json("ret", false, "msg", "用户不存在", "rows", "");
                }
                return json("ret", true, "msg", "", "rows", new Object[]{"first", NEWS.length - newsRead.getOrDefault(u.id, 0), "second", 0});
            case "/sdk/realName/status":
                u = find(p.get("account"));
                return json("result", u != null && u.realName != null ? "1" : "beginCollectData", "resultMsg", "",
                        "forceauthen", "no", "authType", "0", "authHeadMsg", "");
            case "/sdk/realName/submit":
                u = find(p.get("account"));
                String idCard = p.getOrDefault("id_card", "");
                if (u == null || idCard.isEmpty() || p.getOrDefault("real_name", "").isEmpty()) {
                    return json("authenResult", "-1", "authenResultMsg", "姓名或身份证号有误");
                }
                for (User other : users.values()) {
                    if (idCard.equals(other.idCard) || other == u && u.realName != null) {
                        return json("authenResult", "-2", "authenResultMsg", "身份证号或平台账号已被认证过");
                    }
                }
                u.realName = p.get("real_name");
                u.idCard = idCard;
                return json("authenResult", "1", "authenResultMsg", "认证成功");
            case "/sdk/payFloat":
                u = find(p.get("user_id"));
                if (u == null) {
                    return json("isAuto", "0", "sign", "error");
                }
                return json("bindState", u.phone.isEmpty() ? "0" : "1", "isAuto", "0", "username", u.name, "bindPhone", u.phone,
                        "bindMsg", "", "mzAccount", "0", "vipLevel", "0", "updateName", "", "sign", u.token);
            case "/sdk/store/upload":
                Map<String, String> files = new LinkedHashMap<>();
                for (int i = 0; p.containsKey("name" + i); i++) {
                    files.put(p.get("name" + i), p.get("file" + i));
                }
                saves.put(p.get("user_id"), files);
                return json("result", "success", "message", "已上传" + files.size() + "个存档", "files_data", "");
            case "/sdk/store/reload":
                files = saves.get(p.get("user_id"));
                if (files == null) {
                    return json("result", "fail", "message", "没有存档", "files_data", "");
                }
                List<Object> data = new ArrayList<>();
                files.forEach((file, bytes) -> {
                    data.add(file);
                    data.add(bytes);
                });
                return json("result", "success", "message", "已下载" + files.size() + "个存档", "files_data", data.toArray());
            case "/feedback/submit":
                feedback.add(p);
                return json("ret", "true", "msg", "提交成功", "errcode", "0");
            case "/sdk/pay/order":
                String order = "ZTY" + ++seq;
                p.put("state", "unpaid");
                orders.put(order, p);
                switch (p.getOrDefault("payway", "")) {
                    case "alipay":
                        // The sign field is left empty here, whereas a real Alipay order string is
                        // signed by the merchant's server.
                        return "out_trade_no=\"" + order + "\"&total_fee=\"" + amount + "\"&subject=\"" + p.get("coin_name") + "\"&sign=\"\"";
                    case "alipay_h5":
                        return "<xml><status>0</status><token_id>" + order + "</token_id></xml>";
                    case "heepay":
                        return json("data", new Object[]{"orderNo", order, "amount", amount, "notifyUrl", "/notify", "sign", ""});
                    case "ipaynow":
                    case "ipaynow_alipay":
                        return "mhtOrderNo=" + order + "&mhtOrderAmt=" + amount + "&payChannelType=" + p.get("payway");
                    case "wechat_h5":
                        return json("data", "<xml><status>0</status><token_id>" + order + "</token_id><out_trade_no>" + order + "</out_trade_no></xml>");
                    case "wx_third":
                    case "wx_quick":
                        return json("data", new Object[]{"channelId", p.get("payway"), "key", order, "appId", p.get("game_id"),
                                "money", Integer.parseInt(amount), "qd", p.get("packet_id"), "cpParam", p.get("cp_order_id")});
                    default:
                        orders.remove(order);
                        return null;
                }
            case "/param/ThirdPay/CreateOrder.jsp":
            case "/wxofficial/order.do":
                order = "ZTY" + ++seq;
                String payOrder = new String(Base64.getDecoder().decode(p.getOrDefault("payorderjson", "").replace(' ', '+')), StandardCharsets.UTF_8);
                orders.put(order, Map.of("payorderjson", payOrder, "state", "unpaid"));
                return "<html><body><p>订单 " + order + " 未支付</p><p>" + payOrder + "</p><a href=\"hm://close\">关闭</a></body></html>";
            case "/sdk/realNameAuthentication/protocol.do":
                return "<html><body><h3>实名认证授权书</h3><p>您同意平台为实名认证核验您提交的姓名和身份证号。</p></body></html>";
            default:
                if (!path.startsWith("/portal/user_center/")) {
                    return null;
                }
                u = find(p.get("user_id"));
                StringBuilder page = new StringBuilder("<html><body><h3>" + path.substring(20) + "</h3>");
                if (path.endsWith("news.html") && u != null) {
                    newsRead.put(u.id, NEWS.length);
                    for (String item : NEWS) {
                        page.append("<p>").append(item).append("</p>");
                    }
                }
                return page.append("</body></html>").toString();
        }
    }

    /** The user with this name, nickname or id. */
    private User find(String key) {
        for (User u : users.values()) {
            if (key != null && !key.isEmpty() && (key.equals(u.name) || key.equals(u.nick) || key.equals(String.valueOf(u.id)))) {
                return u;
            }
        }
        return null;
    }

    /** The user bound to phone, else the user named phone. */
    private User owner(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone) && !phone.isEmpty()) {
                return u;
            }
        }
        return find(phone);
    }

    private static String userReply(User u, String now, String message) {
        return json("result", 1, "message", message, "userId", u.id, "loginAccount", u.name, "vipLevel", 0, "isAuto", 0,
                "timestamp", now, "sign", u.token, "bStatus", u.phone.isEmpty() ? "false" : "true", "pnum", u.phone,
                "hoverFlag", "1", "isReportReg", "0", "noturl", "", "updateLoginAccount", "");
    }

    /** A JSON object of name, value pairs; an Object[] value is a nested object. */
    private static String json(Object... kv) {
        StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            s.append(i == 0 ? "" : ",").append(quote(kv[i].toString())).append(':')
                    .append(v instanceof Object[] ? json((Object[]) v) : v instanceof String ? quote((String) v) : String.valueOf(v));
        }
        return s.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            q.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return q.append('"').toString();
    }
}
