// Stand-in for the app's backend (see StubServer): part S routes — splash, login (password, SMS
// behind the slider captcha, trial, account pick), agency settings and agreement pages, and the main
// screen's start calls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

final class StartHandlers {
    /** Slider captcha size (background W×H, square piece S) and how far off the answer may be, in pixels. */
    static final int W = 300, H = 150, S = 50, TOLERANCE = 6;
    private static final Random RND = new SecureRandom();

    private StartHandlers() {
    }

    static void register(StubServer s) {
        s.open("home/getStartPageImage", r -> {
            JsonObject a = agency(s, r.p("agencyId"));
            return a == null ? noAgency() : ok(str(a, "startPageImage"));
        });
        s.open("register/agencyInfo", r -> {
            JsonObject a = agency(s, r.p("agencyId"));
            if (a == null) return noAgency();
            JsonObject info = a.deepCopy();
            for (String k : new String[]{"tabBar", "switches", "prevent", "startPageImage"}) info.remove(k);
            return ok(info);
        });
        s.open("common/mobileAllSwitch/get", r -> {
            JsonObject a = agency(s, r.p("agencyId"));
            return a == null ? noAgency() : ok(a.get("switches"));
        });
        // the agency's user agreement and privacy policy (WebViewActivity 10033/10034: domain + /agreement/..?agencyId=)
        s.pages.put("/agreement/user", r -> agreementPage(s, r, "userAgreement"));
        s.pages.put("/agreement/privacy", r -> agreementPage(s, r, "hiddenPolicy"));
        s.open("open/getPrevent/{agencyId}", r -> {
            JsonObject a = agency(s, r.p("agencyId"));
            return a == null ? noAgency() : ok(a.get("prevent"));
        });

        // password login: username is a user name or a mobile; password is the lowercase MD5 hex
        s.open("user/login", r -> {
            if (!Crypto.decrypt(r, "username", "password")) return Crypto.refused();
            String name = r.s("username"), pwd = r.s("password").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : users(s, r.p("agencyId"))) {
                if ((name.equals(str(u, "userName")) || name.equals(str(u, "mobile")))
                        && UHandlers.passwordHash(u).equals(pwd)) found.add(u);
            }
            if (found.isEmpty()) return fail(500, "用户名或密码错误");
            if (found.size() > 1 && "1".equals(r.p("newEdition"))) return pick(s, name, found);
            return loginOrPolicy(s, found.get(0));
        });
        // SMS login: the code sent by sendVerifyCodeBySlider, used once
        s.open("user/verifycodeLogin", r -> {
            if (!Crypto.decrypt(r, "mobile")) return Crypto.refused();
            String mobile = r.s("mobile");
            Map<String, String> codes = memo(s, "smsCodes");
            if (mobile.isEmpty() || !r.s("verifycode").equals(codes.get(mobile))) return fail(500, "验证码错误");
            codes.remove(mobile);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : users(s, r.p("agencyId"))) if (mobile.equals(str(u, "mobile"))) found.add(u);
            if (found.isEmpty()) return fail(500, "该手机号未注册");
            return found.size() > 1 ? pick(s, mobile, found) : ok(loginData(s, found.get(0)), "登录成功");
        });
        // picking one of several accounts: JSON {userName, mobile} after a pick list for that mobile,
        // or {userName, password(MD5)}
        s.open("user/selectUserLogin", r -> {
            JsonObject u = s.user(r.s("userName"));
            Map<String, List<String>> picks = memoOf(s, "accountPicks");
            List<String> allowed = picks.get(r.s("mobile"));
            boolean byPick = u != null && allowed != null && allowed.contains(str(u, "userName"));
            boolean byPassword = u != null && UHandlers.passwordHash(u).equals(r.s("password").toLowerCase());
            if (!byPick && !byPassword) return fail(500, "账号验证失败，请重新登录");
            if (byPick) picks.remove(r.s("mobile"));
            return loginOrPolicy(s, u);
        });
        // trial login: a fresh trial account (probationary 1) when the agency allows trials
        s.open("user/probationary", r -> {
            JsonObject a = agency(s, r.p("agencyId"));
            if (a == null) return noAgency();
            if (!a.has("isAllowTrail") || !a.get("isAllowTrail").getAsBoolean()) return fail(500, "该机构未开放体验账号");
            JsonObject u = new JsonObject();
            String id = s.newId();
            u.addProperty("userId", id);
            u.addProperty("userName", "体验用户" + id);
            u.addProperty("nickName", "体验用户");
            u.addProperty("password", UUID.randomUUID().toString());
            u.addProperty("mobile", "");
            u.addProperty("agencyId", str(a, "agencyId"));
            u.addProperty("probationary", 1);
            u.addProperty("realStatus", "0");
            u.addProperty("verifyStatus", "0");
            s.addUser(u);
            return ok(loginData(s, u), "登录成功");
        });
        s.open("user/encodeType", r -> {
            String name = r.s("userName");
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!name.isEmpty() && (name.equals(str(u, "userName")) || name.equals(str(u, "mobile")))) return ok("md5");
            }
            return fail(500, "账号不存在");
        });
        s.open("user/getUserNameByMobile", r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject u : users(s, r.p("agencyId"))) if (r.s("mobile").equals(str(u, "mobile"))) names.add(str(u, "userName"));
            return names.isEmpty() || r.s("mobile").isEmpty() ? fail(500, "该手机号未注册") : ok(null, String.join(",", names));
        });

        // slider captcha: a background with a hole at (x, y) and the piece; the app sends back the x it slid to
        s.open("img/sendverifycode/sliderCaptcha", r -> {
            if (!Crypto.decrypt(r, "mobile")) return Crypto.refused();
            if (r.s("mobile").isEmpty()) return fail(500, "请输入手机号");
            int x = S + 10 + RND.nextInt((int) (W * 0.82) - S - 10 - S - 10), y = 5 + RND.nextInt(H - S - 10);
            String id = UUID.randomUUID().toString().replace("-", "");
            StartHandlers.<int[]>memoOf(s, "sliders").put(id, new int[]{x, y});
            int[][] img = sliderImages(x, y);
            JsonObject d = new JsonObject();
            d.addProperty("bgImg", Base64.getEncoder().encodeToString(StubServer.png(W, H, img[0])));
            d.addProperty("sliceImg", Base64.getEncoder().encodeToString(StubServer.png(S, S, img[1])));
            d.addProperty("sliderId", id);
            d.addProperty("y", y);
            return ok(d);
        });
        // JSON {agencyId, sliderId, coordinate, mobile}; one try per captcha; "sends" a 6-digit code
        s.open("sendVerifyCodeBySlider", r -> {
            if (!Crypto.decrypt(r, "mobile")) return Crypto.refused();
            int[] slider = StartHandlers.<int[]>memoOf(s, "sliders").remove(r.s("sliderId"));
            if (slider == null) return fail(500, "验证码已失效，请重新获取");
            double at;
            try {
                at = Double.parseDouble(r.s("coordinate"));
            } catch (NumberFormatException e) {
                return fail(500, "验证失败，请重新验证");
            }
            if (Math.abs(at - slider[0]) > TOLERANCE) return fail(500, "验证失败，请重新验证");
            String mobile = r.s("mobile"), code = String.format("%06d", RND.nextInt(1000000));
            memo(s, "smsCodes").put(mobile, code);
            // Unlike the real backend, which texts the code to the phone, this stub sends no SMS:
            // the code is only printed to standard output and kept in smsCodes, where
            // user/verifycodeLogin and verifyCode() read it.
            System.out.println("stubserver: SMS code for " + mobile + ": " + code);
            return ok(null, "验证码发送成功");
        });
        // a 1800 s verify token for the identity check pages
        s.open("control/verifyToken", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            memo(s, "verifyTokens").put(token, (r.user == null ? "" : str(r.user, "userId")) + "|" + (System.currentTimeMillis() + 1800_000L));
            return ok(token);
        });

        s.route("control/faceNumber", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("faceRecognitionNumber", num(r.user, "faceRecognitionNumber"));
            d.addProperty("realNameNumber", num(r.user, "realNameNumber"));
            return ok(d);
        });
        s.route("open/huawei/obs/security-tokens", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("access", "stand-in");
            d.addProperty("secret", "stand-in");
            d.addProperty("securitytoken", "");
            d.addProperty("bucketName", "stand-in");
            d.addProperty("endPoint", s.origin());
            d.addProperty("externalDomain", s.origin());
            return ok(d);
        });
        s.route("home/getTabbar", r -> {
            JsonObject a = agency(s, r.p("agencyId"));
            return a == null ? noAgency() : ok(a.get("tabBar").deepCopy());
        });
        s.route("myCenter/userInfo", r -> {
            JsonObject user = new JsonObject();
            for (String k : new String[]{"pic", "nickName", "userName", "realStatus", "mobile", "verifyStatus",
                    "province", "city", "district", "qq", "sex", "email", "realName", "ticketNo"}) user.addProperty(k, str(r.user, k));
            user.addProperty("num", num(r.user, "userNameChanged") > 0 ? 0 : 1);
            int unread = 0;
            for (JsonElement e : s.list("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (str(n, "userId").equals(str(r.user, "userId")) && !(n.has("read") && n.get("read").getAsBoolean())) unread++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("count", unread);
            d.add("user", user);
            return ok(d);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject agency(StubServer s, String agencyId) {
        return s.find("agencies", "agencyId", agencyId);
    }

    /** A plain page of the asking agency's text (its seed field key), one paragraph a line; null for an unknown agency. */
    private static String agreementPage(StubServer s, Req r, String key) {
        JsonObject a = agency(s, r.p("agencyId"));
        return a == null ? null : "<html><head><meta charset=\"utf-8\"></head><body><p>"
                + str(a, key).replace("\n", "</p><p>") + "</p></body></html>";
    }

    private static JsonObject noAgency() {
        return fail(500, "机构不存在");
    }

    /** Users of the agency or of its sub-agencies. */
    private static List<JsonObject> users(StubServer s, String agencyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            String ua = str(u, "agencyId");
            if (ua.equals(agencyId) || str(agency(s, ua), "parentId").equals(agencyId)) out.add(u);
        }
        return out;
    }

    /**
     * 501 when the user's password must change first (seed field passwordPolicy): "weak" → message
     * "密码过于简单，请修改密码后登录"; "expired" → message is the userId (the 90-day screen needs it).
     */
    private static JsonObject loginOrPolicy(StubServer s, JsonObject u) {
        switch (str(u, "passwordPolicy")) {
            case "weak":
                return fail(501, "密码过于简单，请修改密码后登录");
            case "expired":
                return fail(501, str(u, "userId"));
            default:
                return ok(loginData(s, u), "登录成功");
        }
    }

    /** Several accounts match: data.list lists them (no token); user/selectUserLogin picks one. */
    private static JsonObject pick(StubServer s, String mobile, List<JsonObject> found) {
        JsonArray list = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject u : found) {
            JsonObject o = new JsonObject();
            o.addProperty("pic", str(u, "pic"));
            o.addProperty("userName", str(u, "userName"));
            list.add(o);
            names.add(str(u, "userName"));
        }
        StartHandlers.<List<String>>memoOf(s, "accountPicks").put(mobile, names);
        JsonObject d = new JsonObject();
        d.addProperty("binding", false);
        d.add("list", list);
        return ok(d, "请选择登录账号");
    }

    /** data of a login reply: token, binding (no mobile while the agency requires one), users. */
    static JsonObject loginData(StubServer s, JsonObject u) {
        JsonObject users = new JsonObject();
        for (String k : new String[]{"userId", "nickName", "pic", "userName", "agencyId", "realName", "ticketNo", "realStatus"}) {
            users.addProperty(k, str(u, k));
        }
        users.addProperty("password", UHandlers.passwordHash(u));
        users.addProperty("probationary", num(u, "probationary"));
        JsonObject sw = agency(s, str(u, "agencyId")) == null ? null : agency(s, str(u, "agencyId")).getAsJsonObject("switches");
        JsonObject d = new JsonObject();
        d.addProperty("token", s.login(u));
        d.addProperty("binding", str(u, "mobile").isEmpty() && num(sw, "mobileBindSwitch") == 1 && num(u, "probationary") != 1);
        d.add("users", users);
        return d;
    }

    private static int num(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    static Map<String, String> memo(StubServer s, String key) {
        return memoOf(s, key);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> memoOf(StubServer s, String key) {
        return (Map<String, V>) s.memo.computeIfAbsent(key, k -> new HashMap<String, V>());
    }

    /** Background (W×H) with the hole at (x, y), and the S×S piece cut from it. */
    private static int[][] sliderImages(int x, int y) {
        int c1 = 0xFF000000 | RND.nextInt(0xFFFFFF), c2 = 0xFF000000 | RND.nextInt(0xFFFFFF);
        int[] bg = new int[W * H], piece = new int[S * S];
        for (int j = 0; j < H; j++) {
            for (int i = 0; i < W; i++) {
                int c = mix(c1, c2, i / (double) (W - 1));
                if ((i / 20 + j / 20) % 2 == 0) c = mix(c, 0xFF000000, 0.2);
                bg[j * W + i] = c;
            }
        }
        for (int j = 0; j < S; j++) {
            for (int i = 0; i < S; i++) {
                boolean edge = i < 2 || j < 2 || i >= S - 2 || j >= S - 2;
                int at = (y + j) * W + x + i;
                piece[j * S + i] = edge ? 0xFFFFFFFF : bg[at];
                bg[at] = edge ? 0xFFFFFFFF : mix(bg[at], 0xFF000000, 0.6);
            }
        }
        return new int[][]{bg, piece};
    }

    private static int mix(int a, int b, double t) {
        int r = (int) ((a >> 16 & 255) * (1 - t) + (b >> 16 & 255) * t);
        int g = (int) ((a >> 8 & 255) * (1 - t) + (b >> 8 & 255) * t);
        int bl = (int) ((a & 255) * (1 - t) + (b & 255) * t);
        return 0xFF000000 | r << 16 | g << 8 | bl;
    }
}
