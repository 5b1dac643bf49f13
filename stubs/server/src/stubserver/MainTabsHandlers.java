// Stand-in for the app's backend (see StubServer): the main tabs' routes — home page modules,
// coupons, live list / categories / subscription / room entry / playback, the user's products and
// courses, the user centre menu and profile, image upload, and the session socket of
// service/MyWsManager (websocket/{userId}/{id}).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * State used (seed-maintabs.json): homePages{agencyId → page json}, microPages, coupons, lives,
 * liveCategories, products, courses, mockExams, userCenterMenus, plus what the routes write:
 * userCoupons, liveSubscriptions, liveEvents, studyLogs, agreements.
 */
public final class MainTabsHandlers {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MainTabsHandlers() {
    }

    static void register(StubServer s) {
        // ---------------------------------------------------------------- home tab
        s.route("home/data", r -> {
            JsonObject pages = s.db.has("homePages") ? s.db.getAsJsonObject("homePages") : new JsonObject();
            if (!pages.has(r.s("agencyId"))) return fail(500, "首页未配置");
            JsonObject json = pages.getAsJsonObject(r.s("agencyId")).deepCopy();
            for (JsonElement e : json.has("modules") ? json.getAsJsonArray("modules") : new JsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonObject d = m.has("data") ? m.getAsJsonObject("data") : new JsonObject();
                if ("Live".equals(str(m, "moduleName"))) d.add("list", homeLives(s, r, r.s("agencyId")));
                if ("Coupon".equals(str(m, "moduleName"))) d.add("list", homeCoupons(s, r.s("agencyId")));
                m.add("data", d);
            }
            JsonObject data = new JsonObject();
            data.add("json", json);
            return ok(data);
        });
        s.route("home/judgeExist", r -> {
            for (JsonElement e : s.list("microPages")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "id").equals(r.s("id")) && str(p, "agencyId").equals(r.s("agencyId"))) return ok(true);
            }
            return ok(false);
        });
        // one coupon per user; the stock (when set) goes down by one
        s.route("coupons/receiveCoupons", r -> {
            JsonObject c = s.find("coupons", "id", r.s("couponsId"));
            if (c == null) return fail(500, "优惠券不存在");
            if (LocalDateTime.parse(str(c, "endTime"), TIME).isBefore(LocalDateTime.now())) return fail(500, "优惠券已过期");
            String userId = str(r.user, "userId");
            for (JsonElement e : s.list("userCoupons")) {
                JsonObject u = e.getAsJsonObject();
                if (str(u, "userId").equals(userId) && str(u, "couponsId").equals(str(c, "id"))) return fail(500, "您已领取过该优惠券");
            }
            if (c.has("stock")) {
                if (c.get("stock").getAsInt() <= 0) return fail(500, "优惠券已领完");
                c.addProperty("stock", c.get("stock").getAsInt() - 1);
            }
            JsonObject u = new JsonObject();
            u.addProperty("userId", userId);
            u.addProperty("couponsId", str(c, "id"));
            u.addProperty("receiveTime", LocalDateTime.now().format(TIME));
            u.addProperty("status", 0);
            s.list("userCoupons").add(u);
            return ok(null, "领取成功");
        });

        // ---------------------------------------------------------------- study logs and live rooms
        s.route("studyLog/saveStudyLog", r -> {
            JsonObject log = r.body().deepCopy();
            if (str(log, "refId").isEmpty() && str(log, "courseId").isEmpty()) return fail(500, "学习记录参数错误");
            log.addProperty("userId", str(r.user, "userId"));
            log.addProperty("saveTime", LocalDateTime.now().format(TIME));
            s.list("studyLogs").add(log);
            return ok(null, "保存成功");
        });
        // also before login: the live-room quick registration reports REGISTER without a session
        s.open("live/event/track", r -> {
            JsonObject ev = r.body().deepCopy();
            if (str(ev, "eventType").isEmpty() || s.find("lives", "liveId", str(ev, "liveId")) == null) return fail(500, "埋点参数错误");
            ev.addProperty("trackTime", LocalDateTime.now().format(TIME));
            s.list("liveEvents").add(ev);
            return ok();
        });
        // the room sign: only for a live in progress that the user may watch
        s.route("live/joinClassSign", r -> {
            JsonObject live = s.find("lives", "liveId", r.s("liveId"));
            if (live == null) return fail(500, "直播不存在");
            if (num(live, "liveStatus") == 0) return fail(500, "直播未开始");
            if (num(live, "liveStatus") != 1) return fail(500, "直播已结束");
            if (!mayWatch(s, r.user, live)) return fail(500, "暂无观看权益，请先购买相关商品");
            JsonObject d = new JsonObject();
            d.addProperty("roomId", str(live, "roomId"));
            d.addProperty("userName", r.s("userName"));
            d.addProperty("userNumber", str(r.user, "userId"));
            d.addProperty("userAvatar", r.s("userAvatar"));
            d.addProperty("sign", StubServer.md5(str(live, "roomId") + "|" + str(r.user, "userId") + "|" + r.s("userName")));
            d.addProperty("liveCategory", str(live, "liveCategory"));
            d.addProperty("groupId", num(live, "groupId"));
            return ok(d);
        });
        // playback: an ended live with a finished recording, for a user who may watch it
        s.route("live/getPlaybackPlayerToken", r -> {
            JsonObject live = s.find("lives", "liveId", r.s("liveId"));
            if (live == null) return fail(500, "直播不存在");
            if (num(live, "liveStatus") < 2 || num(live, "isBackLive") != 1) return fail(500, "该直播没有回放");
            if (num(live, "transcodeStatus") != 3) return fail(500, "视频正在转码，请等候！");
            if (!mayWatch(s, r.user, live)) return fail(500, "暂无观看权益，请先购买相关商品");
            JsonObject d = new JsonObject();
            d.addProperty("roomId", str(live, "roomId"));
            d.addProperty("token", StubServer.md5("playback|" + str(live, "roomId") + "|" + str(r.user, "userId")));
            return ok(d);
        });
        s.route("live/category", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("liveCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (r.s("parentId").isEmpty() || r.s("parentId").equals(str(c, "parentId"))) out.add(c.deepCopy());
            }
            return ok(out);
        });
        // JSON {categoryId, startDate, endDate, keywords, liveStatus, tabType all|my, subscribe,
        // isFree, isCourseLive, pageNum, pageSize}
        s.route("live/list", r -> {
            String agencyId = str(r.user, "agencyId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("lives")) {
                JsonObject live = e.getAsJsonObject();
                if (!str(live, "agencyId").equals(agencyId)) continue;
                JsonObject row = liveRow(s, r.user, live);
                if (!r.s("categoryId").isEmpty() && !categoryMatches(s, str(live, "categoryId"), r.s("categoryId"))) continue;
                if (!r.s("keywords").isEmpty() && !str(live, "title").contains(r.s("keywords"))) continue;
                if (!r.s("liveStatus").isEmpty() && !r.s("liveStatus").equals(str(live, "liveStatus"))) continue;
                LocalDate day = new Date(live.get("startDate").getAsLong()).toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate();
                if (!r.s("startDate").isEmpty() && day.isBefore(date(r.s("startDate")))) continue;
                if (!r.s("endDate").isEmpty() && day.isAfter(date(r.s("endDate")))) continue;
                if ("my".equals(r.s("tabType"))) {
                    if ("1".equals(r.s("subscribe")) && num(row, "ifSubscription") != 1) continue;
                    if ("1".equals(r.s("isFree")) && num(row, "ifBuy") != 1) continue;
                    if ("1".equals(r.s("isCourseLive")) && (num(row, "isLiveCourse") != 1 || num(row, "ifBuyCourse") != 1)) continue;
                } else if (!r.s("isFree").isEmpty() && !r.s("isFree").equals(str(live, "isFree"))) {
                    continue;
                }
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(b.get("startDate").getAsLong(), a.get("startDate").getAsLong()));
            JsonObject d = page(rows, r.s("pageNum"), r.s("pageSize"));
            return ok(d);
        });
        s.route("live/userSubscription", r -> {
            JsonObject live = s.find("lives", "liveId", r.s("liveId"));
            if (live == null) return fail(500, "直播不存在");
            if (subscribed(s, str(r.user, "userId"), str(live, "liveId"))) return fail(500, "您已预约该直播");
            JsonObject sub = new JsonObject();
            sub.addProperty("userId", str(r.user, "userId"));
            sub.addProperty("liveId", str(live, "liveId"));
            s.list("liveSubscriptions").add(sub);
            return ok(null, "预约成功");
        });
        s.route("live/userSubscription/del", r -> {
            JsonArray subs = s.list("liveSubscriptions");
            for (int i = subs.size() - 1; i >= 0; i--) {
                JsonObject sub = subs.get(i).getAsJsonObject();
                if (str(sub, "userId").equals(str(r.user, "userId")) && str(sub, "liveId").equals(r.s("liveId"))) {
                    subs.remove(i);
                    return ok(null, "取消预约成功");
                }
            }
            return fail(500, "您未预约该直播");
        });

        // ---------------------------------------------------------------- my courses tab
        s.route("product/getUserProductList", r -> {
            String userId = str(r.user, "userId");
            List<JsonObject> rows = new ArrayList<>();
            Map<String, String> ends = new HashMap<>();
            for (JsonElement e : s.list("grants")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "userId").equals(userId)) continue;
                String old = ends.get(str(g, "productId"));
                if (old == null || str(g, "endDate").compareTo(old) > 0) ends.put(str(g, "productId"), str(g, "endDate"));
            }
            for (Map.Entry<String, String> end : ends.entrySet()) {
                JsonObject p = s.find("products", "productId", end.getKey());
                if (p == null || !str(p, "name").contains(r.s("courseName"))) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"productId", "name", "specialName", "image", "imagesJson", "realOff"}) row.addProperty(k, str(p, k));
                row.addProperty("coverSource", num(p, "coverSource"));
                if (p.has("coverImages")) row.add("coverImages", p.get("coverImages").deepCopy());
                row.addProperty("maxEndTime", end.getValue() + " 23:59:59");
                row.addProperty("expiredStatus", !s.hasCourse(userId, end.getKey()));
                row.addProperty("productLearn", String.valueOf(productLearn(s, userId, end.getKey())));
                rows.add(row);
            }
            rows.sort((a, b) -> str(a, "productId").compareTo(str(b, "productId")));
            return ok(page(rows, r.s("pageNum"), r.s("pageSize")));
        });
        // the user's latest course study log (of a product still granted); none → no userRecord
        s.route("course/recentlyStudyRecord", r -> {
            // queryType 3: the last mock paper left unfinished (part E)
            if ("3".equals(r.s("queryType"))) return EHandlers.recentMock(s, r);
            // queryType 2: the last chapter practice (part X)
            if ("2".equals(r.s("queryType"))) return XHandlers.recentPractice(s, r);
            String userId = str(r.user, "userId");
            JsonObject last = lastStudyLog(s, userId, r.s("courseId"));
            JsonObject d = new JsonObject();
            if (last == null) return ok(d);
            JsonObject course = s.find("courses", "courseId", str(last, "courseId"));
            // modules 3, the public area: the mock paper (submodule 3, 8) or chapter practice (4) the log names,
            // as queryType 3 and 2 answer them
            if (num(last, "modules") == 3) {
                boolean mock = num(last, "submodule") != 4;
                JsonObject practice = mock ? null : XHandlers.latestRecord(s, userId, str(last, "refId"));
                // a chapter whose records were cleared: nothing to resume
                if (!mock && practice == null) return ok(d);
                d = mock ? EHandlers.mockRecord(s, EHandlers.paperOf(s, str(last, "refId")), null)
                        : XHandlers.practiceRecord(s, practice);
                if (mock) d.addProperty("cstId", "0");
                else {
                    d.addProperty("cstName", str(d.getAsJsonObject("userRecord"), "materialName"));
                    d.addProperty("materialName", "章节练习");
                }
                d.addProperty("materialType", mock ? 5 : 6);
            } else {
                d.addProperty("cstId", str(last, "cstId"));
                JsonObject live = last.has("liveLog") && last.get("liveLog").isJsonObject() ? last.getAsJsonObject("liveLog") : null;
                JsonObject studied = last.has("studyLogs") && last.get("studyLogs").isJsonObject() ? last.getAsJsonObject("studyLogs") : null;
                String name = live != null ? str(live, "liveTitle") : str(studied, "linkPath");
                // a class type's item: the tab opens the class type, which plays it
                d.addProperty("cstName", str(s.find("classTypes", "cstId", str(last, "cstId")), "cstName"));
                d.addProperty("materialName", name);
                d.addProperty("materialId", str(last, "refId"));
                d.addProperty("materialType", live != null ? 2 : 1);
                d.addProperty("catMaterialType", String.valueOf(d.get("materialType").getAsInt()));
                JsonObject rec = new JsonObject();
                rec.addProperty("progress", CHandlers.itemProgress(s, userId, str(last, "refId")));
                rec.addProperty("startTime", str(last, "startTime"));
                // a live's teacher, as its catalogue node or the live carries it
                JsonObject node = live == null ? null : CHandlers.catNode(s, "liveId", str(last, "refId"));
                JsonObject onAir = live == null ? null : s.find("lives", "liveId", str(last, "refId"));
                rec.addProperty("teacherName", node != null ? str(node, "teacherName")
                        : str(onAir != null && onAir.has("teacherInfo") ? onAir.getAsJsonObject("teacherInfo") : null, "name"));
                rec.addProperty("materialName", name);
                rec.addProperty("lastPosition", num(last, "currentTime"));
                d.add("userRecord", rec);
            }
            d.addProperty("productId", str(last, "productId").isEmpty() ? str(course, "productId") : str(last, "productId"));
            d.addProperty("courseId", str(last, "courseId"));
            d.addProperty("courseName", str(course, "courseName"));
            return ok(d);
        });
        // 0 ready to learn, 1 an agreement must be signed first, 2 signed and waiting for approval
        s.route("order/check/porduct/order/agreement", r -> {
            JsonObject p = s.find("products", "productId", r.s("productId"));
            if (p == null) return fail(500, "商品不存在");
            if (!s.hasCourse(str(r.user, "userId"), str(p, "productId"))) return fail(500, "您暂无该商品的学习权限");
            int check = 0;
            if (p.has("needAgreement") && p.get("needAgreement").getAsBoolean()) {
                check = 1;
                for (JsonElement e : s.list("agreements")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "userId").equals(str(r.user, "userId")) && str(a, "productId").equals(str(p, "productId"))) {
                        check = "passed".equals(str(a, "status")) ? 0 : 2;
                    }
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("check", check);
            return ok(d);
        });
        s.route("course/getLastLearnCourseId", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("lastCourseId", "");
            d.addProperty("lastCourseName", "");
            for (JsonElement e : s.list("studyLogs")) {
                JsonObject log = e.getAsJsonObject();
                JsonObject course = s.find("courses", "courseId", str(log, "courseId"));
                if (course == null || !str(log, "userId").equals(str(r.user, "userId")) || !str(course, "productId").equals(r.s("productId"))) continue;
                d.addProperty("lastCourseId", str(course, "courseId"));
                d.addProperty("lastCourseName", str(course, "courseName"));
            }
            return ok(d);
        });
        // JSON {productId, pageNum, pageSize, ...}: the product's courses, for a granted product only
        // with a productId: that product's courses; without one: the courses of every product the user
        // holds (the course picker), narrowed by keyword
        s.route("course/list", r -> {
            String userId = str(r.user, "userId");
            JsonObject p = r.s("productId").isEmpty() ? null : s.find("products", "productId", r.s("productId"));
            if (!r.s("productId").isEmpty()) {
                if (p == null) return fail(500, "商品不存在");
                if (!s.hasCourse(userId, str(p, "productId"))) return fail(500, "您暂无该商品的学习权限");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (p != null ? !str(c, "productId").equals(str(p, "productId")) : !s.hasCourse(userId, str(c, "productId"))) continue;
                if (!str(c, "courseName").contains(r.s("keyword"))) continue;
                JsonObject row = c.deepCopy();
                row.addProperty("courseID", str(c, "courseId"));
                row.addProperty("expiredStatus", !str(c, "endDate").isEmpty() && LocalDate.parse(str(c, "endDate")).isBefore(LocalDate.now()));
                String end = "";
                for (JsonElement g : s.list("grants")) {
                    JsonObject grant = g.getAsJsonObject();
                    if (str(grant, "userId").equals(userId) && str(grant, "productId").equals(str(c, "productId")) && str(grant, "endDate").compareTo(end) > 0) end = str(grant, "endDate");
                }
                // days from today to the last day the user holds the course
                row.addProperty("endLeftDays", end.isEmpty() ? 0 : Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end))));
                rows.add(row);
            }
            JsonObject d = page(rows, r.s("pageNum"), r.s("pageSize"));
            d.add("rows", d.remove("list"));
            d.addProperty("totalNum", rows.size());
            return ok(d);
        });
        // JSON {agencyId}: the agency's products on sale; remaining = seconds to the activity's end
        s.route("product/agencyProducts", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("products")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "agencyId").equals(r.s("agencyId")) || !(p.has("onSale") && p.get("onSale").getAsBoolean())) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"productId", "name", "image", "marketPrice", "reducedPrice", "provinceName", "specialName"}) row.addProperty(k, str(p, k));
                row.addProperty("coverSource", num(p, "coverSource"));
                row.addProperty("isActivity", num(p, "isActivity"));
                if (p.has("coverImages")) row.add("coverImages", p.get("coverImages").deepCopy());
                long remaining = 0;
                if (!str(p, "activityEnd").isEmpty()) {
                    remaining = Math.max(0, java.time.Duration.between(LocalDateTime.now(), LocalDateTime.parse(str(p, "activityEnd"), TIME)).getSeconds());
                }
                row.addProperty("remaining", remaining);
                out.add(row);
            }
            JsonObject d = new JsonObject();
            d.add("list", out);
            return ok(d);
        });
        s.route("myCenter/getLeads", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("follow", num(r.user, "follow"));
            return ok(d);
        });
        // a fresh picture address on every call ("refresh"); the picture itself is served as an image path
        s.route("agencyPush/getAgencyQrCode", r -> {
            int n = (int) s.memo.merge("qrCodes", 1, (a, b) -> (Integer) a + (Integer) b);
            return ok(s.origin() + "/Upload/qrcode/agency_" + str(r.user, "agencyId") + "_" + n + ".png");
        });
        s.route("mockExam/getMockExamInfo", r -> {
            for (JsonElement e : s.list("mockExams")) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "specialProjectId").equals(r.s("specialProjectId"))) continue;
                JsonObject course = s.find("courses", "courseId", str(m, "courseId"));
                if (!s.hasCourse(str(r.user, "userId"), str(course, "productId"))) return fail(500, "您暂无该商品的学习权限");
                JsonObject d = new JsonObject();
                // the paper's store with this user's attempts and saved progress (part E)
                d.add("simExamStore", m.has("simExamStore") ? EHandlers.userStore(s, str(r.user, "userId"), m) : new JsonObject());
                d.add("simCounts", m.has("simCounts") ? m.get("simCounts").deepCopy() : new JsonArray());
                return ok(d);
            }
            return fail(500, "试卷不存在");
        });

        // ---------------------------------------------------------------- my account tab
        s.route("myCenter/intoCenter", r -> {
            for (JsonElement e : s.list("userCenterMenus")) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "agencyId").equals(str(r.user, "agencyId")) || !str(m, "platForm").equals(r.s("platForm"))) continue;
                JsonObject d = new JsonObject();
                d.add("horizontal", m.get("horizontal").deepCopy());
                d.add("vertical", m.get("vertical").deepCopy());
                for (JsonElement h : d.getAsJsonArray("horizontal")) {
                    JsonObject item = h.getAsJsonObject();
                    if ("myOrder".equals(str(item, "type"))) item.addProperty("noticeNum", count(s, "orders", str(r.user, "userId"), "status", "0"));
                }
                return ok(d);
            }
            return fail(500, "个人中心未配置");
        });
        // JSON of the profile fields; a missing key keeps its value
        s.route("myCenter/updateUserInfo", r -> {
            JsonObject b = r.body();
            if (b.has("nickName") && !b.get("nickName").isJsonNull() && b.get("nickName").getAsString().length() > 20) return fail(500, "昵称不能超过20个字");
            for (String k : new String[]{"province", "city", "district", "qq", "sex", "pic", "nickName", "email"}) {
                if (b.has(k) && !b.get(k).isJsonNull()) r.user.addProperty(k, b.get(k).getAsString());
            }
            return ok(null, "修改成功");
        });
        s.route("question/getUserUnreadQuantity", r -> ok(String.valueOf(count(s, "questions", str(r.user, "userId"), "unread", "true"))));
        // multipart "file": kept and served at /Upload/APPIMG/<file name>; data is that path
        s.route("common/uploadImg", r -> {
            Req.Part file = r.parts.get("file");
            if (file == null || file.filename == null || file.bytes.length == 0) return fail(500, "请选择上传的图片");
            String name = file.filename.replaceAll("[^A-Za-z0-9_.-]", "");
            if (name.isEmpty()) return fail(500, "文件名不合法");
            s.files.put("/Upload/APPIMG/" + name, file.bytes);
            return ok("/Upload/APPIMG/" + name, "上传成功");
        });
        s.route("open/object-storage", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("externalDomain", s.origin());
            d.addProperty("backendUpload", true);
            return ok(d);
        });
    }

    // ---------------------------------------------------------------- session socket

    /**
     * Serves websocket/{userId}/{id} on a socket whose request head (up to the blank line) has been
     * read: answers the handshake, then keeps the link (pings answered, close honoured). When the
     * same user connects again with another id, the older link gets {"code":500,...} (signed in
     * elsewhere) and is closed. Returns false (nothing written) when the head is no such upgrade.
     */
    public static boolean webSocket(StubServer s, Socket sock, String head) throws IOException {
        String[] lines = head.split("\r\n");
        String[] first = lines[0].split(" ");
        Map<String, String> h = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int c = lines[i].indexOf(':');
            if (c > 0) h.put(lines[i].substring(0, c).trim().toLowerCase(), lines[i].substring(c + 1).trim());
        }
        String[] path = first.length > 1 ? first[1].split("\\?")[0].split("/") : new String[0];
        if (!"websocket".equalsIgnoreCase(h.get("upgrade")) || path.length != 5 || !"mobile".equals(path[1]) || !"websocket".equals(path[2])) return false;
        // Unlike the server side of the WebSocket protocol, which rejects the handshake when
        // Sec-WebSocket-Key is absent or Sec-WebSocket-Version is not 13, the stub checks neither
        // header, so a missing key still gets a 101 answer. It also offers no subprotocol or
        // extension.
        String key = h.get("sec-websocket-key");
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        OutputStream out = sock.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        String userId = path[3], id = path[4];
        WsLink link = new WsLink(sock, id);
        WsLink old;
        synchronized (s) {
            old = links(s).put(userId, link);
        }
        if (old != null && !old.id.equals(id)) {
            old.sendText("{\"code\":500,\"message\":\"您的账号已在其他设备登录\"}");
            old.close();
        }
        link.readLoop();
        synchronized (s) {
            links(s).remove(userId, link);
        }
        return true;
    }

    /**
     * For the core: a listener on 127.0.0.1:port that hands websocket upgrades to webSocket() and
     * passes every other connection through to the HTTP server at httpAddr (one request per
     * connection: "Connection: close" is put into the request head).
     */
    public static ServerSocket front(StubServer s, int port, InetSocketAddress httpAddr) throws IOException {
        ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket sock = ss.accept();
                    Thread t = new Thread(() -> serveFront(s, sock, httpAddr), "stubserver-front");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stubserver-accept");
        accept.setDaemon(true);
        accept.start();
        return ss;
    }

    private static void serveFront(StubServer s, Socket sock, InetSocketAddress httpAddr) {
        try (Socket client = sock) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int state = 0;
            while (state < 4) {
                int c = in.read();
                if (c < 0) return;
                head.write(c);
                state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1 : (c == '\r' ? 1 : 0);
            }
            String text = head.toString("ISO-8859-1");
            if (webSocket(s, client, text)) return;
            StringBuilder b = new StringBuilder();
            for (String line : text.substring(0, text.length() - 4).split("\r\n")) {
                if (!line.toLowerCase().startsWith("connection:")) b.append(line).append("\r\n");
            }
            b.append("Connection: close\r\n\r\n");
            try (Socket back = new Socket(httpAddr.getAddress(), httpAddr.getPort())) {
                back.getOutputStream().write(b.toString().getBytes(StandardCharsets.ISO_8859_1));
                Thread up = new Thread(() -> {
                    try {
                        in.transferTo(back.getOutputStream());
                    } catch (IOException ignored) {
                        // either side closed
                    }
                });
                up.setDaemon(true);
                up.start();
                back.getInputStream().transferTo(client.getOutputStream());
            }
        } catch (IOException ignored) {
            // the peer went away
        }
    }

    /** Sends a text message to the user's open session socket; false when none is open. */
    public static boolean sendToUser(StubServer s, String userId, String text) throws IOException {
        WsLink link;
        synchronized (s) {
            link = links(s).get(userId);
        }
        if (link == null) return false;
        link.sendText(text);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, WsLink> links(StubServer s) {
        return (Map<String, WsLink>) s.memo.computeIfAbsent("wsLinks", k -> new HashMap<String, WsLink>());
    }

    /** One open websocket (server side: frames out unmasked, frames in masked). */
    private static final class WsLink {
        final Socket sock;
        final String id;

        WsLink(Socket sock, String id) {
            this.sock = sock;
            this.id = id;
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | opcode);
            if (payload.length < 126) {
                f.write(payload.length);
            } else if (payload.length < 65536) {
                f.write(126);
                f.write(payload.length >>> 8);
                f.write(payload.length & 255);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) f.write((int) ((long) payload.length >>> (8 * i)) & 255);
            }
            f.write(payload);
            sock.getOutputStream().write(f.toByteArray());
            sock.getOutputStream().flush();
        }

        void sendText(String text) throws IOException {
            send(1, text.getBytes(StandardCharsets.UTF_8));
        }

        void close() {
            try {
                send(8, new byte[]{3, (byte) 232});
            } catch (IOException ignored) {
                // already gone
            }
            try {
                sock.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        void readLoop() {
            try {
                InputStream in = sock.getInputStream();
                while (true) {
                    int b0 = in.read(), b1 = in.read();
                    if (b0 < 0 || b1 < 0) break;
                    long len = b1 & 127;
                    if (len == 126) len = (in.read() << 8) | in.read();
                    else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
                    }
                    byte[] mask = new byte[4];
                    // The WebSocket protocol has a server close the connection when a client frame
                    // arrives without the mask bit. This loop instead reads such a frame as it
                    // stands and goes on.
                    if ((b1 & 128) != 0 && in.readNBytes(mask, 0, 4) < 4) break;
                    byte[] data = in.readNBytes((int) len);
                    for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                    int opcode = b0 & 15;
                    if (opcode == 8) {
                        close();
                        break;
                    }
                    // Text, binary and continuation frames from the client are read and dropped,
                    // so a message the app sends on this socket gets no reply. Only ping (answered
                    // with a pong carrying the same payload) and close are acted on, and
                    // fragmented messages are never reassembled.
                    if (opcode == 9) send(10, data);
                }
            } catch (IOException ignored) {
                // the peer went away
            } finally {
                try {
                    sock.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static int num(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    private static LocalDate date(String s) {
        String[] p = s.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** Rows of one page: {total, pageNum, pageSize, totalPages, list}; pageNum from 1, pageSize 10 by default. */
    private static JsonObject page(List<JsonObject> rows, String pageNum, String pageSize) {
        int n = pageNum.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageNum));
        int size = pageSize.isEmpty() ? 10 : Math.max(1, Integer.parseInt(pageSize));
        JsonArray list = new JsonArray();
        for (int i = (n - 1) * size; i < Math.min(rows.size(), n * size); i++) list.add(rows.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("total", rows.size());
        d.addProperty("pageNum", n);
        d.addProperty("pageSize", size);
        d.addProperty("totalPages", (rows.size() + size - 1) / size);
        d.add("list", list);
        return d;
    }

    private static boolean subscribed(StubServer s, String userId, String liveId) {
        for (JsonElement e : s.list("liveSubscriptions")) {
            JsonObject sub = e.getAsJsonObject();
            if (str(sub, "userId").equals(userId) && str(sub, "liveId").equals(liveId)) return true;
        }
        return false;
    }

    /** A free live (isFree "0") is open to all; a paid one needs its product, a course live its course's product. */
    private static boolean mayWatch(StubServer s, JsonObject user, JsonObject live) {
        String userId = str(user, "userId");
        if (num(live, "isLiveCourse") == 1 && s.hasCourse(userId, str(live, "courseProductId"))) return true;
        if ("0".equals(str(live, "isFree"))) return true;
        return !str(live, "productId").isEmpty() && s.hasCourse(userId, str(live, "productId"));
    }

    /** A live as the list shows it, with the user's own flags. */
    private static JsonObject liveRow(StubServer s, JsonObject user, JsonObject live) {
        String userId = str(user, "userId");
        JsonObject row = live.deepCopy();
        boolean paid = !"0".equals(str(live, "isFree"));
        row.addProperty("ifSubscription", subscribed(s, userId, str(live, "liveId")) ? 1 : 0);
        row.addProperty("ifBuy", paid && !str(live, "productId").isEmpty() && s.hasCourse(userId, str(live, "productId")) ? 1 : 0);
        row.addProperty("ifBuyCourse", num(live, "isLiveCourse") == 1 && s.hasCourse(userId, str(live, "courseProductId")) ? 1 : 0);
        row.addProperty("isLiveProduct", paid ? 1 : 0);
        if (!row.has("teacherInfo")) row.add("teacherInfo", new JsonObject());
        return row;
    }

    /** The category or one of its ancestors is the wanted one. */
    private static boolean categoryMatches(StubServer s, String categoryId, String wanted) {
        for (int guard = 0; guard < 10 && !categoryId.isEmpty(); guard++) {
            if (categoryId.equals(wanted)) return true;
            JsonObject c = s.find("liveCategories", "id", categoryId);
            categoryId = c == null ? "" : str(c, "parentId");
        }
        return false;
    }

    /** The agency's lives marked for the home page, newest first, in the home list's fields. */
    private static JsonArray homeLives(StubServer s, Req r, String agencyId) {
        List<JsonObject> rows = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : s.list("lives")) {
            JsonObject live = e.getAsJsonObject();
            if (!str(live, "agencyId").equals(agencyId) || !(live.has("recommend") && live.get("recommend").getAsBoolean())) continue;
            JsonObject teacher = live.has("teacherInfo") ? live.getAsJsonObject("teacherInfo") : new JsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", str(live, "liveId"));
            row.addProperty("title", str(live, "title"));
            row.addProperty("name", str(live, "title"));
            row.addProperty("roomId", str(live, "roomId"));
            row.addProperty("teacherName", str(teacher, "name"));
            row.addProperty("image", str(teacher, "img"));
            row.addProperty("pic1", str(teacher, "img"));
            row.addProperty("startDate", f.format(new Date(live.get("startDate").getAsLong())));
            row.addProperty("liveStatus", num(live, "liveStatus"));
            row.addProperty("isBackLive", num(live, "isBackLive"));
            row.addProperty("transcodeStatus", num(live, "transcodeStatus"));
            row.addProperty("isMarquee", num(live, "isMarquee"));
            row.addProperty("isLiveProduct", "0".equals(str(live, "isFree")) ? 0 : 1);
            row.addProperty("online", live.has("isOnline") && live.get("isOnline").getAsBoolean());
            row.addProperty("startMillis", live.get("startDate").getAsLong());
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("startMillis").getAsLong(), a.get("startMillis").getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The agency's coupons that have not ended. */
    private static JsonArray homeCoupons(StubServer s, String agencyId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "agencyId").equals(agencyId) || LocalDateTime.parse(str(c, "endTime"), TIME).isBefore(LocalDateTime.now())) continue;
            out.add(c.deepCopy());
        }
        return out;
    }

    /** The user's latest study log of the course ("" any course) of a product still granted; null if none. */
    static JsonObject lastStudyLog(StubServer s, String userId, String courseId) {
        JsonObject last = null;
        for (JsonElement e : s.list("studyLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (!str(log, "userId").equals(userId) || str(log, "courseId").isEmpty()) continue;
            if (!courseId.isEmpty() && !courseId.equals(str(log, "courseId"))) continue;
            JsonObject course = s.find("courses", "courseId", str(log, "courseId"));
            String productId = str(log, "productId").isEmpty() ? str(course, "productId") : str(log, "productId");
            if (s.hasCourse(userId, productId)) last = log;
        }
        return last;
    }

    /** Share of the product's courses with a study log of the user, in percent. */
    private static int productLearn(StubServer s, String userId, String productId) {
        int total = 0, studied = 0;
        for (JsonElement e : s.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "productId").equals(productId)) continue;
            total++;
            for (JsonElement l : s.list("studyLogs")) {
                JsonObject log = l.getAsJsonObject();
                if (str(log, "userId").equals(userId) && str(log, "courseId").equals(str(c, "courseId"))) {
                    studied++;
                    break;
                }
            }
        }
        return total == 0 ? 0 : studied * 100 / total;
    }

    /** Entries of list(key) of the user whose field equals value. */
    private static int count(StubServer s, String key, String userId, String field, String value) {
        int n = 0;
        for (JsonElement e : s.list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userId").equals(userId) && str(o, field).equals(value)) n++;
        }
        return n;
    }
}
