// Stand-in for the app's backend (see StubServer): part U routes — the account screens: bind/change
// mobile, identity check records, service contacts, coupons, redeem codes, feedback, password reset and
// change, invite card, notices, own questions, registration, logout and account deletion.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

final class UHandlers {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private UHandlers() {
    }

    /**
     * The lowercase MD5 hex of the user's password: the seeded "password" is plain text; a password
     * set through the app (register, reset, change) arrives as its MD5 and is kept as "passwordMd5".
     */
    static String passwordHash(JsonObject u) {
        String md5 = str(u, "passwordMd5");
        return md5.isEmpty() ? StubServer.md5(str(u, "password")) : md5;
    }

    static void setPasswordHash(JsonObject u, String md5) {
        u.remove("password");
        u.addProperty("passwordMd5", md5.toLowerCase());
    }

    static void register(StubServer s) {
        // ---------------------------------------------------------------- mobile
        // JSON {mobile, verifyCode[, userId]}: the logged-in user, or userId when the app has no token yet
        s.open("user/saveMobile", r -> {
            if (!Crypto.decrypt(r, "mobile")) return Crypto.refused();
            JsonObject u = r.user != null ? r.user : s.find("users", "userId", r.s("userId"));
            if (u == null) return fail(500, "用户不存在");
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) return fail(500, "请输入正确的手机号码");
            if (!takeCode(s, mobile, r.s("verifyCode"))) return fail(500, "验证码错误");
            u.addProperty("mobile", mobile);
            return ok(null, "绑定成功");
        });
        // JSON {mobile, verifyCode}: the code sent to the user's own mobile (first step of a change)
        s.route("user/verifyCode", r -> {
            if (!r.s("mobile").equals(str(r.user, "mobile"))) return fail(500, "手机号与账号绑定的手机号不一致");
            if (!takeCode(s, r.s("mobile"), r.s("verifyCode"))) return fail(500, "验证码错误");
            return ok(null, "验证成功");
        });

        // ---------------------------------------------------------------- identity check
        s.route("control/getFaceToken", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            memo(s, "faceTokens").put(token, str(r.user, "userId"));
            return ok(token);
        });
        // JSON {certificateType, idCardNumber, name, image, result "1"/"0", userId, verifyType "1" real-name / "2" study check, ...}
        s.route("control/opUser", r -> {
            JsonObject b = r.body();
            String verifyType = r.s("verifyType"), result = r.s("result");
            if (!"1".equals(verifyType) && !"2".equals(verifyType)) return fail(500, "认证类型错误");
            if (!"1".equals(result) && !"0".equals(result)) return fail(500, "认证结果错误");
            String counter = "1".equals(verifyType) ? "realNameNumber" : "faceRecognitionNumber";
            if (num(r.user, counter) <= 0) return fail(500, "认证次数已用完");
            r.user.addProperty(counter, num(r.user, counter) - 1);
            JsonObject rec = b.deepCopy();
            rec.addProperty("userId", str(r.user, "userId"));
            rec.addProperty("time", LocalDateTime.now().format(TIME));
            s.list("faceChecks").add(rec);
            if ("1".equals(verifyType) && "1".equals(result)) {
                r.user.addProperty("realStatus", "1");
                r.user.addProperty("realName", r.s("name"));
                r.user.addProperty("ticketNo", r.s("idCardNumber"));
            }
            return ok(null, "保存成功");
        });

        // ---------------------------------------------------------------- contacts
        s.route("myCenter/serviceConsult/v2", r -> {
            JsonObject c = s.find("serviceConsult", "agencyId", str(r.user, "agencyId"));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"phone", "qq", "wechat"}) {
                if (c != null && c.has(k) && c.get(k).isJsonArray() && c.getAsJsonArray(k).size() > 0) d.add(k, c.get(k).deepCopy());
            }
            return ok(d);
        });

        // ---------------------------------------------------------------- coupons
        // type "0": received, unused, not expired; "1": used (unavailableType "1") or expired ("2")
        s.route("coupons/getUserCoupons", r -> {
            String userId = str(r.user, "userId");
            boolean usable = "0".equals(r.s("type"));
            List<JsonObject> rows = new ArrayList<>();
            LocalDateTime now = LocalDateTime.now();
            for (JsonElement e : s.list("userCoupons")) {
                JsonObject uc = e.getAsJsonObject();
                if (!str(uc, "userId").equals(userId)) continue;
                JsonObject c = s.find("coupons", "id", str(uc, "couponsId"));
                if (c == null) continue;
                boolean used = num(uc, "status") == 1;
                boolean expired = LocalDateTime.parse(str(c, "endTime"), TIME).isBefore(now);
                if (usable == (used || expired)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("couponsId", str(c, "id"));
                for (String k : new String[]{"couponsName", "startTime", "endTime", "couponsType"}) row.addProperty(k, str(c, k));
                if (!usable) row.addProperty("unavailableType", used ? "1" : "2");
                if (c.has("couponConfigVo")) row.add("couponConfigVo", c.get("couponConfigVo").deepCopy());
                rows.add(row);
            }
            rows.sort((a, b) -> str(b, "endTime").compareTo(str(a, "endTime")));
            return ok(page(rows, r.s("pageNumber"), r.s("pageSize")));
        });

        // ---------------------------------------------------------------- redeem codes
        // a code is valid only when a test made it so (StubServer.setRedeemCode) and nobody used it
        s.route("myCenter/courseVerify", r -> {
            JsonObject code = redeemCode(s, r.s("code").trim());
            JsonObject d = new JsonObject();
            d.addProperty("status", code == null ? 1 : 0);
            if (code != null) {
                JsonObject invite = new JsonObject();
                invite.addProperty("endTime", str(code, "endDate") + " 23:59:59");
                d.add("invite", invite);
            }
            return ok(d);
        });
        s.route("myCenter/courseExchange", r -> {
            if (num(r.user, "probationary") == 1) return fail(500, "试用账号不能兑换课程");
            JsonObject code = redeemCode(s, r.s("code").trim());
            if (code == null) return fail(500, "兑换码无效或已使用");
            code.addProperty("usedBy", str(r.user, "userId"));
            s.grantCourse(str(r.user, "userName"), str(code, "productId"), str(code, "endDate"));
            JsonObject p = s.find("products", "productId", str(code, "productId"));
            return ok(null, "兑换成功：" + (p == null ? str(code, "productId") : str(p, "name")));
        });

        // ---------------------------------------------------------------- feedback
        s.route("product/getUserProduct", r -> {
            JsonArray out = new JsonArray();
            TreeSet<String> seen = new TreeSet<>();
            for (JsonElement e : s.list("grants")) {
                String pid = str(e.getAsJsonObject(), "productId");
                if (!str(e.getAsJsonObject(), "userId").equals(str(r.user, "userId")) || !seen.add(pid)) continue;
                if (!s.hasCourse(str(r.user, "userId"), pid)) continue;
                JsonObject p = s.find("products", "productId", pid);
                if (p == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("productId", pid);
                row.addProperty("name", str(p, "name"));
                out.add(row);
            }
            return ok(out);
        });
        s.route("product/getUserProductCourse", r -> {
            if (!s.hasCourse(str(r.user, "userId"), r.s("productId"))) return fail(500, "您暂无该商品的学习权限");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "productId").equals(r.s("productId"))) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"productId", "courseId", "courseName", "courseNo"}) row.addProperty(k, str(c, k));
                out.add(row);
            }
            return ok(out);
        });
        s.route("product/getUserProductCourseSpecial", r -> {
            if (!s.hasCourse(str(r.user, "userId"), r.s("productId"))) return fail(500, "您暂无该商品的学习权限");
            JsonArray out = new JsonArray();
            // the course's class types (classTypes, as the course screens' handlers read them)
            for (JsonElement e : s.list("classTypes")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "courseId").equals(r.s("courseId"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("productId", r.s("productId"));
                row.addProperty("courseId", str(c, "courseId"));
                row.addProperty("specialId", str(c, "cstId"));
                row.addProperty("specialName", str(c, "cstName"));
                out.add(row);
            }
            return ok(out);
        });
        // JSON UserFeedbackSubmitData: stored with the user and the time
        s.route("myCenter/saveFeedback", r -> {
            JsonObject b = r.body();
            int type = num(b, "feedbackType");
            if (type < 1 || type > 9) return fail(500, "请选择反馈类型");
            // 1-4 are written feedback; 5-9 are the ratings given on leaving a practice or a paper
            if (type <= 4 && r.s("problem").trim().isEmpty()) return fail(500, "请输入反馈内容");
            JsonObject rec = b.deepCopy();
            rec.addProperty("userId", str(r.user, "userId"));
            rec.addProperty("time", LocalDateTime.now().format(TIME));
            s.list("feedbacks").add(rec);
            return ok(null, "提交成功");
        });
        s.route("myCenter/feedbackInto", r -> ok());

        // ---------------------------------------------------------------- password
        s.open("user/judgeMobile", r -> ok(findByMobile(s, r.s("mobile"), null) != null));
        // every account on the mobile gets the new password (MD5) when the SMS code is right
        s.open("user/resetpassword", r -> {
            if (!Crypto.decrypt(r, "mobile", "password")) return Crypto.refused();
            String mobile = r.s("mobile");
            List<JsonObject> users = usersByMobile(s, mobile, r.p("agencyId"));
            if (users.isEmpty()) return fail(500, "该手机号未注册");
            if (!r.s("password").matches("[0-9a-fA-F]{32}")) return fail(500, "密码格式错误");
            if (!takeCode(s, mobile, r.s("verifycode"))) return fail(500, "验证码错误");
            for (JsonObject u : users) setPasswordHash(u, r.s("password"));
            return ok(null, "密码重置成功");
        });
        // old password check by user name (passwords as MD5)
        s.open("user/updatePassword/ByUserName", r -> {
            JsonObject u = s.user(r.s("userName"));
            if (u == null || !passwordHash(u).equals(r.s("oldPassword").toLowerCase())) return fail(500, "原密码错误");
            return changePassword(u, r.s("newPassword"), r.s("confirmPassword"));
        });
        s.open("user/updatePassword", r -> {
            JsonObject u = s.find("users", "userId", r.s("userId"));
            if (u == null || !str(u, "userName").equals(r.s("userName")) && !str(u, "mobile").equals(r.s("userName")))
                return fail(500, "用户不存在");
            if (!passwordHash(u).equals(r.s("oldPassword").toLowerCase())) return fail(500, "原密码错误");
            return changePassword(u, r.s("newPassword"), r.s("newPassword"));
        });
        // JSON {mobile, password(MD5), verifyCode}: the logged-in user's mobile and its SMS code
        s.route("myCenter/updatePassword", r -> {
            if (!r.s("mobile").equals(str(r.user, "mobile"))) return fail(500, "手机号与账号绑定的手机号不一致");
            if (!takeCode(s, r.s("mobile"), r.s("verifyCode"))) return fail(500, "验证码错误");
            return changePassword(r.user, r.s("password"), r.s("password"));
        });

        // ---------------------------------------------------------------- invite card
        // a picture made from the url (widths × heights, at most 400) and the number of days with study logs
        s.route("myCenter/serviceConsole", r -> {
            String url = r.s("url");
            if (url.isEmpty()) return fail(500, "链接不能为空");
            int w = clamp(r.s("widths")), h = clamp(r.s("heights"));
            int[] px = new int[w * h];
            byte[] bits = StubServer.md5(url).getBytes();
            int cell = Math.max(1, Math.min(w, h) / 16);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = (x / cell + 16 * (y / cell)) % (bits.length * 8);
                    px[y * w + x] = (bits[i / 8] >> (i % 8) & 1) == 1 ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            TreeSet<String> days = new TreeSet<>();
            for (JsonElement e : s.list("studyLogs")) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "userId").equals(str(r.user, "userId")) && str(l, "saveTime").length() >= 10) days.add(str(l, "saveTime").substring(0, 10));
            }
            JsonObject d = new JsonObject();
            d.addProperty("day", String.valueOf(days.size()));
            d.addProperty("qrCodeBase64", Base64.getEncoder().encodeToString(StubServer.png(w, h, px)));
            return ok(d);
        });

        // ---------------------------------------------------------------- notices
        s.route("myCenter/inform", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (!str(n, "userId").equals(str(r.user, "userId"))) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"unid", "utitle", "ucontent", "uptime"}) row.addProperty(k, str(n, k));
                row.addProperty("isRead", n.has("read") && n.get("read").getAsBoolean());
                rows.add(row);
            }
            rows.sort((a, b) -> str(b, "uptime").compareTo(str(a, "uptime")));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return ok(out);
        });
        s.route("myCenter/readInform", r -> {
            for (JsonElement e : s.list("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (str(n, "unid").equals(r.s("id")) && str(n, "userId").equals(str(r.user, "userId"))) {
                    n.addProperty("read", true);
                    return ok(null, "已读");
                }
            }
            return fail(500, "通知不存在");
        });

        // ---------------------------------------------------------------- own questions
        // JSON {courseId ("" all), status ("" all, else 0-4), pageNum (from 1), pageSize}
        s.route("question/usersQuestion", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (!str(q, "userId").equals(str(r.user, "userId"))) continue;
                if (!r.s("courseId").isEmpty() && !r.s("courseId").equals(str(q, "courseId"))) continue;
                if (!r.s("status").isEmpty() && !r.s("status").equals(str(q, "status"))) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"qid", "qcontent", "qtime", "fromPosition", "qpic1", "qpic2", "qpic3"}) row.addProperty(k, str(q, k));
                row.addProperty("status", num(q, "status"));
                rows.add(row);
            }
            rows.sort((a, b) -> str(b, "qtime").compareTo(str(a, "qtime")));
            return ok(page(rows, r.s("pageNum"), r.s("pageSize")));
        });

        // ---------------------------------------------------------------- registration
        s.open("register/selectMobile", r -> Crypto.decrypt(r, "mobile") ? ok(findByMobile(s, r.s("mobile"), r.p("agencyId")) != null) : Crypto.refused());
        // by mobile: user name = mobile, password MD5, the SMS code sent to it
        s.open("register/userregister", r -> {
            if (!Crypto.decrypt(r, "mobile", "password")) return Crypto.refused();
            String agencyId = r.s("agencyid"), mobile = r.s("mobile");
            JsonObject a = s.find("agencies", "agencyId", agencyId);
            if (a == null) return fail(500, "机构不存在");
            if (!mobile.matches("1\\d{10}")) return fail(500, "请输入正确的手机号码");
            if (findByMobile(s, mobile, agencyId) != null || s.user(mobile) != null) return fail(500, "该手机号已注册");
            if (!r.s("password").matches("[0-9a-fA-F]{32}")) return fail(500, "密码格式错误");
            if (!takeCode(s, mobile, r.s("verifycode"))) return fail(500, "验证码错误");
            JsonObject u = newUser(agencyId, mobile, mobile, r.s("regFrom"));
            setPasswordHash(u, r.s("password"));
            s.addUser(u);
            return ok(null, "注册成功");
        });
        s.open("register/userNameRegister", r -> {
            if (!Crypto.decrypt(r, "userName", "password", "confirmPassword")) return Crypto.refused();
            String agencyId = r.s("agencyid"), name = r.s("userName");
            if (s.find("agencies", "agencyId", agencyId) == null) return fail(500, "机构不存在");
            if (!validName(name)) return fail(500, "用户名格式错误");
            if (s.user(name) != null) return fail(500, "该用户名已存在");
            if (!r.s("password").matches("[0-9a-fA-F]{32}")) return fail(500, "密码格式错误");
            if (!r.s("password").equalsIgnoreCase(r.s("confirmPassword"))) return fail(500, "两次输入的密码不一致");
            JsonObject u = newUser(agencyId, name, "", r.s("regFrom"));
            setPasswordHash(u, r.s("password"));
            s.addUser(u);
            return ok(null, "注册成功");
        });
        // from a live room: the initial password is "Aa" + the mobile's last five digits (the app shows it)
        s.open("register/quickRegister", r -> {
            if (!Crypto.decrypt(r, "mobile")) return Crypto.refused();
            String agencyId = r.s("agencyId"), mobile = r.s("mobile");
            if (s.find("agencies", "agencyId", agencyId) == null) return fail(500, "机构不存在");
            if (!mobile.matches("1\\d{10}")) return fail(500, "请输入正确的手机号码");
            if (findByMobile(s, mobile, agencyId) != null || s.user(mobile) != null) return fail(500, "该手机号已注册");
            if (!takeCode(s, mobile, r.s("verifyCode"))) return fail(500, "验证码错误");
            JsonObject u = newUser(agencyId, mobile, mobile, r.s("regFrom"));
            u.addProperty("liveId", r.s("liveId"));
            u.addProperty("productId", r.s("productId"));
            setPasswordHash(u, StubServer.md5("Aa" + mobile.substring(6)));
            s.addUser(u);
            return ok(null, "注册成功");
        });

        // ---------------------------------------------------------------- settings, deletion
        s.route("myCenter/logout", r -> {
            s.tokens.remove(r.token);
            return ok(null, "退出成功");
        });
        // first step of deleting the account (needs a bound mobile for the SMS check of the second step)
        s.route("myCenter/destroyUser", r -> {
            if (str(r.user, "mobile").isEmpty()) return fail(500, "请先绑定手机号");
            memo(s, "destroyRequests").put(str(r.user, "userId"), LocalDateTime.now().format(TIME));
            return ok(null, "请验证手机号后注销");
        });
        // JSON {mobile, verifyCode}: removes the user and ends all its sessions
        s.route("myCenter/confirmDestroy", r -> {
            if (!Crypto.decrypt(r, "mobile")) return Crypto.refused();
            String userId = str(r.user, "userId");
            if (!memo(s, "destroyRequests").containsKey(userId)) return fail(500, "请先申请注销");
            if (!r.s("mobile").equals(str(r.user, "mobile"))) return fail(500, "手机号与账号绑定的手机号不一致");
            if (!takeCode(s, r.s("mobile"), r.s("verifyCode"))) return fail(500, "验证码错误");
            memo(s, "destroyRequests").remove(userId);
            s.list("users").remove(r.user);
            s.tokens.values().removeIf(userId::equals);
            return ok(null, "注销成功");
        });

        // ---------------------------------------------------------------- user name
        // JSON {type, userName, id}: a user name may be changed once
        s.route("user/updateUserName", r -> {
            if (!Crypto.decrypt(r, "userName")) return Crypto.refused();
            if (!r.s("id").equals(str(r.user, "userId"))) return fail(500, "用户不存在");
            if (num(r.user, "userNameChanged") > 0) return fail(500, "用户名只能修改一次");
            String name = r.s("userName");
            if (!validName(name)) return fail(500, "用户名格式错误");
            if (s.user(name) != null) return fail(500, "该用户名已存在");
            r.user.addProperty("userName", name);
            r.user.addProperty("userNameChanged", 1);
            return ok(null, "修改成功");
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject changePassword(JsonObject u, String md5, String confirm) {
        if (!md5.matches("[0-9a-fA-F]{32}")) return fail(500, "密码格式错误");
        if (!md5.equalsIgnoreCase(confirm)) return fail(500, "两次输入的密码不一致");
        if (md5.equalsIgnoreCase(passwordHash(u))) return fail(500, "新密码不能与原密码相同");
        setPasswordHash(u, md5);
        u.remove("passwordPolicy");
        return ok(null, "密码修改成功");
    }

    private static JsonObject newUser(String agencyId, String userName, String mobile, String regFrom) {
        JsonObject u = new JsonObject();
        u.addProperty("userName", userName);
        u.addProperty("nickName", userName);
        u.addProperty("mobile", mobile);
        u.addProperty("pic", "");
        u.addProperty("agencyId", agencyId);
        u.addProperty("realName", "");
        u.addProperty("ticketNo", "");
        u.addProperty("realStatus", "0");
        u.addProperty("verifyStatus", "0");
        u.addProperty("probationary", 0);
        u.addProperty("regFrom", regFrom);
        u.addProperty("registerTime", LocalDateTime.now().format(TIME));
        u.addProperty("faceRecognitionNumber", 3);
        u.addProperty("realNameNumber", 3);
        return u;
    }

    /** 2-20 characters, no blank, not digits only (the app's own checks say the same). */
    private static boolean validName(String name) {
        return name.length() >= 2 && name.length() <= 20 && !name.matches(".*\\s.*") && !name.matches("\\d+");
    }

    /** The unused redeem code (set by a test) that has not expired, or null. */
    private static JsonObject redeemCode(StubServer s, String code) {
        JsonObject c = s.find("redeemCodes", "code", code);
        if (c == null || !str(c, "usedBy").isEmpty() || LocalDate.parse(str(c, "endDate")).isBefore(LocalDate.now())) return null;
        return c;
    }

    /** True (and the code is used up) when it is the code last sent to the mobile. */
    private static boolean takeCode(StubServer s, String mobile, String code) {
        Map<String, String> codes = memo(s, "smsCodes");
        if (mobile.isEmpty() || code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private static JsonObject findByMobile(StubServer s, String mobile, String agencyId) {
        List<JsonObject> found = usersByMobile(s, mobile, agencyId);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> usersByMobile(StubServer s, String mobile, String agencyId) {
        List<JsonObject> out = new ArrayList<>();
        if (mobile.isEmpty()) return out;
        for (Iterator<JsonElement> it = s.list("users").iterator(); it.hasNext(); ) {
            JsonObject u = it.next().getAsJsonObject();
            if (mobile.equals(str(u, "mobile")) && (agencyId == null || agencyId.equals(str(u, "agencyId")))) out.add(u);
        }
        return out;
    }

    /** {list, total, pageNum, pageSize} of page pageNum (from 1) of the rows. */
    private static JsonObject page(List<JsonObject> rows, String pageNum, String pageSize) {
        int n = parse(pageNum, 1), size = parse(pageSize, 10);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (n - 1) * size); i < Math.min(rows.size(), n * size); i++) list.add(rows.get(i));
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", rows.size());
        d.addProperty("pageNum", n);
        d.addProperty("pageSize", size);
        return d;
    }

    private static int parse(String v, int dflt) {
        try {
            return Math.max(1, Integer.parseInt(v.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return dflt;
        }
    }

    private static int clamp(String v) {
        return Math.min(400, Math.max(16, parse(v, 200)));
    }

    static int num(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> memo(StubServer s, String key) {
        return (Map<String, String>) s.memo.computeIfAbsent(key, k -> new HashMap<String, String>());
    }
}
