// Part C routes (courses and study): course study home and details, learning statistics, teacher profile,
// course materials (list, download count, image pages and their read position), secret training, the
// class-type study records (play video/live, play progress, study log with play record, material
// download state), the real-name check's verify token and live playback info.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * State used (seed-c.json): cCourses{courseId → cover, brief, exam days, textbooks, teacherIds, exam times,
 * modules, aiTeacher, aiQuestionTypes}, cMaterials[{id, courseId, cstId, name, fileType, …}],
 * cSecretTrains{courseId → {list, pointList}}, cTeachers{teacherId → graduatedFrom, academy, productIds},
 * cDaily[{userName, courseId, daysAgo, accuracy}], cBreakThrough[{userName, courseId, month or monthsAgo, passed, total,
 * rank, participants, usableTime}]; with specialCats / classTypes (seed-m.json), courses / products
 * (seed-maintabs.json) and teachers; the verify tokens of control/verifyToken (memo verifyTokens: token → userId|expiry).
 * State written: cPlayRecords (special/playVideo, playLive, savePlayProgress, savePlayAudioProgress),
 * studyLogs (studyLog/saveStudyLogAndPlayRecord adds the "log" part, like studyLog/saveStudyLog),
 * cMaterialStates (special/materialDown), cMaterialDownCounts, cImgPositions, cReadCaches.
 * Course access is checked on every course route: only a held product (grantCourse) is served.
 */
public final class CHandlers {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CHandlers() {
    }

    static void register(StubServer s) {
        // material files (under the storage domain, obsDomain): the seeded text of each
        for (JsonElement e : s.list("cMaterials")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("content")) s.files.put(str(m, "downLoadUrl"), str(m, "content").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // ------------------------------------------------------------ course detail
        s.route("course/courseDetail", r -> {
            JsonObject course = s.find("courses", "courseId", r.s("courseId"));
            if (course == null) return fail(500, "课程不存在");
            String userId = str(r.user, "userId");
            if (!s.hasCourse(userId, str(course, "productId"))) return fail(500, "您暂无该课程的学习权限");
            return ok(courseDetail(s, userId, course));
        });
        // a class row with an update: reading it clears the mark
        s.route("course/updateRead/{courseCacheId}", r -> {
            s.list("cReadCaches").add(str(r.user, "userId") + "|" + r.s("courseCacheId"));
            return ok();
        });
        s.route("question/aiTeacher", r -> {
            JsonObject c = cCourse(s, r.s("courseId"));
            return ok(c.has("aiTeacher") && c.get("aiTeacher").getAsBoolean());
        });
        s.route("question/aiTeacherQuestionType", r -> {
            JsonObject c = cCourse(s, r.s("courseId"));
            return ok(c.has("aiQuestionTypes") ? c.get("aiQuestionTypes").deepCopy() : new JsonArray());
        });

        // ------------------------------------------------------------ learning statistics
        s.route("course/statistics/special/{courseId}", r -> {
            JsonObject course = heldCourse(s, r);
            if (course == null) return fail(500, "您暂无该课程的学习权限");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("classTypes")) {
                JsonObject cst = e.getAsJsonObject();
                if (str(cst, "courseId").equals(str(course, "courseId"))) out.add(classRow(s, str(r.user, "userId"), cst));
            }
            return ok(out);
        });
        s.route("course/statistics/chapterPractice/{courseId}", r -> {
            JsonObject course = heldCourse(s, r);
            if (course == null) return fail(500, "您暂无该课程的学习权限");
            JsonObject c = cCourse(s, str(course, "courseId"));
            int total = num(c, "chapterExerciseTotal");
            int done = 0, right = 0;
            for (JsonElement e : s.list("cChapterDone")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "userName").equals(str(r.user, "userName")) && str(d, "courseId").equals(str(course, "courseId"))) {
                    done += num(d, "done");
                    right += num(d, "right");
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("show", total > 0);
            d.addProperty("accuracy", done == 0 ? "0" : String.valueOf(right * 1.0 / done));
            d.addProperty("completePracticeAmount", String.valueOf(done));
            d.addProperty("totalPracticeAmount", String.valueOf(total));
            return ok(d);
        });
        s.route("course/statistics/simulationTest/{courseId}", r -> {
            JsonObject course = heldCourse(s, r);
            if (course == null) return fail(500, "您暂无该课程的学习权限");
            JsonObject c = cCourse(s, str(course, "courseId"));
            int total = num(c, "mockExamTotal"), did = 0, complete = 0;
            double top = -1;
            String topName = "", topCompleteName = "";
            int topComplete = -1;
            for (JsonElement e : s.list("cMockDone")) {
                JsonObject d = e.getAsJsonObject();
                if (!str(d, "userName").equals(str(r.user, "userName")) || !str(d, "courseId").equals(str(course, "courseId"))) continue;
                did++;
                if (d.has("finished") && d.get("finished").getAsBoolean()) complete++;
                if (d.get("score").getAsDouble() > top) {
                    top = d.get("score").getAsDouble();
                    topName = str(d, "name");
                }
                if (num(d, "answered") > topComplete) {
                    topComplete = num(d, "answered");
                    topCompleteName = str(d, "name");
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("isShow", total > 0);
            d.addProperty("totalSimulationTestAmount", String.valueOf(total));
            d.addProperty("doSimulationTestAmount", String.valueOf(did));
            d.addProperty("completeSimulationTestAmount", String.valueOf(complete));
            d.addProperty("topScore", top < 0 ? "0" : String.valueOf(top));
            d.addProperty("topScoreTestName", topName);
            d.addProperty("topComplete", String.valueOf(Math.max(topComplete, 0)));
            d.addProperty("topCompleteTestName", topCompleteName);
            return ok(d);
        });
        // days = 7 or 30: one accuracy per day, oldest first; days without practice count 0
        s.route("course/statistics/dailyPractice/{courseId}", r -> {
            JsonObject course = heldCourse(s, r);
            if (course == null) return fail(500, "您暂无该课程的学习权限");
            int days = r.s("days").isEmpty() ? 7 : Integer.parseInt(r.s("days"));
            double[] acc = new double[days];
            boolean[] did = new boolean[days];
            int cumulative = 0;
            for (JsonElement e : s.list("cDaily")) {
                JsonObject d = e.getAsJsonObject();
                if (!str(d, "userName").equals(str(r.user, "userName")) || !str(d, "courseId").equals(str(course, "courseId"))) continue;
                cumulative++;
                int ago = num(d, "daysAgo");
                if (ago < days) {
                    acc[days - 1 - ago] = d.get("accuracy").getAsDouble();
                    did[days - 1 - ago] = true;
                }
            }
            JsonArray list = new JsonArray();
            double sum = 0;
            int n = 0;
            for (int i = 0; i < days; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("accuracy", String.valueOf(acc[i]));
                list.add(row);
                if (did[i]) {
                    sum += acc[i];
                    n++;
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("show", true);
            d.addProperty("cumulativeNumberDays", String.valueOf(cumulative));
            d.addProperty("averageAccuracy", n == 0 ? 0f : (float) (sum / n));
            d.add("dailyPracticeInfoList", list);
            return ok(d);
        });
        // month = 1..12; a record holds its month, or monthsAgo counted from today
        s.route("course/statistics/breakThrough/{courseId}", r -> {
            JsonObject course = heldCourse(s, r);
            if (course == null) return fail(500, "您暂无该课程的学习权限");
            JsonObject d = new JsonObject();
            d.addProperty("show", false);
            for (JsonElement e : s.list("cBreakThrough")) {
                JsonObject b = e.getAsJsonObject();
                if (!str(b, "userName").equals(str(r.user, "userName")) || !str(b, "courseId").equals(str(course, "courseId"))) continue;
                int month = b.has("month") ? num(b, "month") : LocalDate.now().minusMonths(num(b, "monthsAgo")).getMonthValue();
                if (month != Integer.parseInt(r.s("month"))) continue;
                d.addProperty("show", true);
                d.addProperty("breakThroughCheckpoints", str(b, "passed"));
                d.addProperty("totalNumberCheckpoints", str(b, "total"));
                d.addProperty("rank", str(b, "rank"));
                d.addProperty("participants", str(b, "participants"));
                d.addProperty("usableTime", b.get("usableTime").getAsLong());
            }
            return ok(d);
        });

        // ------------------------------------------------------------ teacher profile
        s.route("product/teacherDetailV2", r -> {
            JsonObject t = s.find("teachers", "teacherId", r.s("teacherId"));
            if (t == null || !str(t, "agencyId").equals(r.s("agencyId"))) return fail(500, "老师不存在");
            JsonObject extra = obj(s, "cTeachers").has(r.s("teacherId")) ? obj(s, "cTeachers").getAsJsonObject(r.s("teacherId")) : new JsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("teacherName", str(t, "tchName"));
            d.addProperty("degree", str(t, "degree"));
            d.addProperty("graduatedFrom", str(extra, "graduatedFrom"));
            d.addProperty("academy", str(extra, "academy"));
            d.addProperty("achievement", str(t, "achievement"));
            d.addProperty("teacherImage", str(t, "pic1"));
            return ok(d);
        });
        s.route("product/teacherDetailV2Page", r -> {
            JsonObject extra = obj(s, "cTeachers").has(r.s("teacherId")) ? obj(s, "cTeachers").getAsJsonObject(r.s("teacherId")) : new JsonObject();
            List<JsonObject> rows = new ArrayList<>();
            if (extra.has("productIds")) {
                for (JsonElement id : extra.getAsJsonArray("productIds")) {
                    JsonObject p = s.find("products", "productId", id.getAsString());
                    if (p == null || !str(p, "agencyId").equals(r.s("agencyId"))) continue;
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"productId", "name", "specialName", "marketPrice", "reducedPrice", "provinceName", "agencyId"}) {
                        row.addProperty(k, str(p, k));
                    }
                    row.addProperty("coverSource", num(p, "coverSource"));
                    row.addProperty("isActivity", num(p, "isActivity"));
                    long remaining = 0;
                    if (!str(p, "activityEnd").isEmpty()) {
                        remaining = Math.max(0, java.time.Duration.between(LocalDateTime.now(), LocalDateTime.parse(str(p, "activityEnd"), TIME)).getSeconds());
                    }
                    row.addProperty("remaining", remaining);
                    rows.add(row);
                }
            }
            int n = r.s("pageNum").isEmpty() ? 1 : Integer.parseInt(r.s("pageNum"));
            int size = r.s("pageSize").isEmpty() ? 10 : Integer.parseInt(r.s("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (n - 1) * size; i < Math.min(rows.size(), n * size); i++) list.add(rows.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("pageNum", n);
            d.addProperty("pageSize", size);
            d.addProperty("totalNum", rows.size());
            d.addProperty("totalPages", (rows.size() + size - 1) / size);
            d.add("rows", list);
            return ok(d);
        });

        // ------------------------------------------------------------ materials
        // type 2 = course materials; cstId "" = every class type of the course
        s.route("course/getCourseMaterial", r -> {
            JsonObject course = s.find("courses", "courseId", r.s("courseId"));
            if (course == null) return fail(500, "课程不存在");
            String userId = str(r.user, "userId");
            if (!s.hasCourse(userId, str(course, "productId"))) return fail(500, "您暂无该课程的学习权限");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("cMaterials")) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "courseId").equals(r.s("courseId"))) continue;
                if (!r.s("cstId").isEmpty() && !str(m, "cstId").equals(r.s("cstId"))) continue;
                JsonObject row = m.deepCopy();
                row.remove("content");
                                row.addProperty("isCollection", collected(s, userId, str(m, "id")) ? "1" : "0");
                row.addProperty("position", imgPosition(s, userId, str(m, "courseWareKey")));
                row.addProperty("expiredStatus", false);
                out.add(row);
            }
            return ok(out);
        });
        s.route("myCenter/addCourseMaterDownCount", r -> {
            if (s.find("courses", "courseId", r.s("courseId")) == null) return fail(500, "课程不存在");
            JsonObject c = new JsonObject();
            c.addProperty("userId", str(r.user, "userId"));
            c.addProperty("courseId", r.s("courseId"));
            s.list("cMaterialDownCounts").add(c);
            return ok();
        });
        // the share of image pages read before, in percent, for an image material (refId = material id)
        s.route("course/getSpecialCatMertailRate", r -> {
            JsonObject m = s.find("cMaterials", "id", r.s("refId"));
            JsonObject d = new JsonObject();
            double rate = 0;
            if (m != null && m.has("imgsList") && m.getAsJsonArray("imgsList").size() > 0) {
                int pos = imgPosition(s, str(r.user, "userId"), str(m, "courseWareKey"));
                rate = Math.ceil(pos * 100.0 / m.getAsJsonArray("imgsList").size());
            }
            d.addProperty("beforRate", rate);
            return ok(d);
        });
        // the page an image material was left on (key = courseWareKey)
        s.route("course/setCourseMaterial/img/position", r -> {
            if (r.s("key").isEmpty()) return fail(500, "参数错误");
            String userId = str(r.user, "userId");
            for (JsonElement e : s.list("cImgPositions")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "userId").equals(userId) && str(p, "key").equals(r.s("key"))) {
                    p.addProperty("position", Integer.parseInt(r.s("position")));
                    return ok();
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("userId", userId);
            p.addProperty("key", r.s("key"));
            p.addProperty("position", Integer.parseInt(r.s("position")));
            s.list("cImgPositions").add(p);
            return ok();
        });

        // ------------------------------------------------------------ secret training
        s.route("secretTrain/list", r -> {
            JsonObject course = s.find("courses", "courseId", r.s("courseId"));
            if (course == null) return fail(500, "课程不存在");
            String userId = str(r.user, "userId");
            if (!s.hasCourse(userId, str(course, "productId"))) return fail(500, "您暂无该课程的学习权限");
            JsonObject all = obj(s, "cSecretTrains");
            if (!all.has(r.s("courseId"))) return ok(new JsonObject());
            JsonObject d = all.getAsJsonObject(r.s("courseId")).deepCopy();
            // points read before (the study logs of the pages list them) come back as learned
            List<String> read = new ArrayList<>();
            for (JsonElement e : s.list("studyLogs")) {
                JsonObject log = e.getAsJsonObject();
                if (!str(log, "userId").equals(userId) || !str(log, "courseId").equals(r.s("courseId"))) continue;
                for (String id : trainIds(log).split(",")) if (!id.isEmpty()) read.add(id);
            }
            int learned = 0;
            for (JsonElement e : d.getAsJsonArray("pointList")) {
                JsonObject p = e.getAsJsonObject();
                boolean l = read.contains(str(p, "id"));
                p.addProperty("learned", l);
                if (l) learned++;
            }
            int total = d.getAsJsonArray("pointList").size();
            d.addProperty("beforRate", String.valueOf(total == 0 ? 0 : learned * 100 / total));
            return ok(d);
        });

        // ------------------------------------------------------------ class-type study
        // JSON {cstId, materialId, materialType, name, vid}: the play record of the video (created on first play)
        s.route("special/playVideo", r -> {
            JsonObject node = catNode(s, "id", r.s("materialId"));
            if (node == null) node = catNode(s, "bVideoId", r.s("vid"));
            if (node == null) return fail(500, "视频不存在");
            JsonObject course = s.find("courses", "courseId", str(node, "courseIdOfTree"));
            if (course == null || !s.hasCourse(str(r.user, "userId"), str(course, "productId"))) return fail(500, "暂无该视频权限");
            JsonObject rec = playRecord(s, str(r.user, "userId"), str(node, "id"));
            JsonObject d = new JsonObject();
            d.addProperty("recordId", str(rec, "recordId"));
            d.addProperty("startTime", LocalDateTime.now().format(TIME));
            d.addProperty("playTime", num(rec, "playTime"));
            d.addProperty("currentTime", num(rec, "currentTime"));
            d.addProperty("isFinish", str(rec, "isFinish"));
            // the play token, encrypted with the app's public key (the app decrypts it with RSAOSSUtils)
            d.addProperty("playBjSignSecret", Crypto.forApp("video=" + r.s("vid") + "&user=" + str(r.user, "userId")));
            return ok(d);
        });
        s.route("special/playLive", r -> {
            JsonObject rec = playRecord(s, str(r.user, "userId"), r.s("materialId").isEmpty() ? r.s("liveId") : r.s("materialId"));
            JsonObject d = new JsonObject();
            d.addProperty("recordId", str(rec, "recordId"));
            d.addProperty("startTime", LocalDateTime.now().format(TIME));
            d.addProperty("playTime", num(rec, "playTime"));
            d.addProperty("currentTime", num(rec, "currentTime"));
            d.addProperty("isFinish", str(rec, "isFinish"));
            return ok(d);
        });
        s.route("special/savePlayProgress", r -> savePlay(s, r));
        s.route("special/savePlayAudioProgress", r -> savePlay(s, r));
        // JSON {log: study log, pptRecordVo: {recordId, startTime, currentTime, playTime, isFinish}}
        s.route("studyLog/saveStudyLogAndPlayRecord", r -> {
            JsonObject b = r.body();
            if (!b.has("log") || !b.get("log").isJsonObject()) return fail(500, "学习记录参数错误");
            JsonObject log = b.getAsJsonObject("log").deepCopy();
            if (str(log, "refId").isEmpty() && str(log, "courseId").isEmpty()) return fail(500, "学习记录参数错误");
            log.addProperty("userId", str(r.user, "userId"));
            log.addProperty("saveTime", LocalDateTime.now().format(TIME));
            s.list("studyLogs").add(log);
            if (b.has("pptRecordVo") && b.get("pptRecordVo").isJsonObject()) {
                JsonObject vo = b.getAsJsonObject("pptRecordVo");
                JsonObject rec = s.find("cPlayRecords", "recordId", str(vo, "recordId"));
                if (rec == null) return fail(500, "播放记录不存在");
                applyPlay(rec, vo);
            }
            return ok(null, "保存成功");
        });
        // JSON {cstId, materialId, materialType, name}: a document of the catalog the user downloaded
        s.route("special/materialDown", r -> {
            if (catNode(s, "id", r.s("materialId")) == null) return fail(500, "资料不存在");
            JsonObject st = new JsonObject();
            st.addProperty("userId", str(r.user, "userId"));
            st.addProperty("materialId", r.s("materialId"));
            st.addProperty("cstId", r.s("cstId"));
            st.addProperty("materialType", r.s("materialType"));
            st.addProperty("name", r.s("name"));
            s.list("cMaterialStates").add(st);
            return ok();
        });

        // ?verifyToken: answered for a verify token handed to this user (control/verifyToken) and not expired
        s.route("control/facePrintIdCard", r -> {
            String[] held = StartHandlers.memo(s, "verifyTokens").getOrDefault(r.s("verifyToken"), "|0").split("\\|");
            if (!held[0].equals(str(r.user, "userId")) || Long.parseLong(held[1]) < System.currentTimeMillis()) return fail(500, "认证信息已失效，请重新认证");
            return ok();
        });

        // ------------------------------------------------------------ live playback
        s.route("live/getLivePlaybackInfo/{liveId}", r -> {
            JsonObject live = s.find("lives", "liveId", r.s("liveId"));
            if (live == null) return fail(500, "直播不存在");
            JsonObject d = new JsonObject();
            d.addProperty("liveId", str(live, "liveId"));
            d.addProperty("liveName", str(live, "title"));
            d.addProperty("roomId", str(live, "roomId"));
            return ok(d);
        });
        s.route("live/lastLiveLog", r -> {
            String userId = str(r.user, "userId");
            JsonObject last = null;
            for (JsonElement e : s.list("studyLogs")) {
                JsonObject log = e.getAsJsonObject();
                if (str(log, "userId").equals(userId) && str(log, "refId").equals(r.s("liveId"))) last = log;
            }
            JsonObject d = new JsonObject();
            d.addProperty("currentTime", last == null ? 0 : num(last, "currentTime"));
            return ok(d);
        });
    }

    // ---------------------------------------------------------------- course detail

    private static JsonObject courseDetail(StubServer s, String userId, JsonObject course) {
        String courseId = str(course, "courseId");
        JsonObject c = cCourse(s, courseId);
        JsonObject d = new JsonObject();
        d.addProperty("courseId", courseId);
        d.addProperty("courseNo", str(course, "courseNo"));
        d.addProperty("courseName", str(course, "courseName"));
        d.addProperty("coverPicture", str(c, "coverPicture"));
        JsonObject cover = new JsonObject();
        cover.addProperty("images", str(c, "coverImages"));
        d.add("coverSource", cover);
        d.addProperty("brief", str(c, "brief"));
        d.addProperty("courseExamLeftDay", str(c, "courseExamLeftDay"));
        d.add("tchmaterials", c.has("tchmaterials") ? c.get("tchmaterials").deepCopy() : new JsonArray());
        JsonArray teachers = new JsonArray();
        if (c.has("teacherIds")) {
            for (JsonElement id : c.getAsJsonArray("teacherIds")) {
                JsonObject t = s.find("teachers", "teacherId", id.getAsString());
                if (t == null) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"teacherId", "tchName", "degree", "achievement", "pic1"}) row.addProperty(k, str(t, k));
                teachers.add(row);
            }
        }
        d.add("teachers", teachers);
        d.add("courseExamTimeList", c.has("courseExamTimeList") ? c.get("courseExamTimeList").deepCopy() : new JsonArray());
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("classTypes")) {
            JsonObject cst = e.getAsJsonObject();
            if (str(cst, "courseId").equals(courseId)) rows.add(classRow(s, userId, cst));
        }
        d.add("courseDetailInfoList", rows);
        JsonArray modules = new JsonArray();
        if (c.has("modules")) {
            for (JsonElement m : c.getAsJsonArray("modules")) {
                JsonObject row = new JsonObject();
                row.addProperty("name", m.getAsString());
                row.addProperty("num", moduleNum(s, courseId, m.getAsString()));
                row.addProperty("comRate", comRate(s, userId, courseId, m.getAsString()));
                row.addProperty("productId", str(course, "productId"));
                row.addProperty("expiredStatus", false);
                row.addProperty("maxEndTime", endDate(s, userId, str(course, "productId")) + " 23:59:59");
                modules.add(row);
            }
        }
        d.add("courseInformationList", modules);
        return d;
    }

    /** 章节练习: the answered share of the course's practice questions; 模拟考试: the share of its papers handed in. */
    private static float comRate(StubServer s, String userId, String courseId, String name) {
        if (name.equals("章节练习")) {
            int[] totals = new int[3];
            XHandlers.chapterTree(s, userId, courseId, totals);
            return totals[0] == 0 ? 0 : (float) totals[1] / totals[0];
        }
        return name.equals("模拟考试") ? EHandlers.handedInShare(s, userId, courseId) : 0;
    }

    private static int moduleNum(StubServer s, String courseId, String name) {
        if (name.equals("课程资料")) {
            int n = 0;
            for (JsonElement e : s.list("cMaterials")) if (str(e.getAsJsonObject(), "courseId").equals(courseId)) n++;
            return n;
        }
        if (name.equals("密训资料")) {
            JsonObject all = obj(s, "cSecretTrains");
            return all.has(courseId) ? all.getAsJsonObject(courseId).getAsJsonArray("pointList").size() : 0;
        }
        return 0;
    }

    /** A class type with its counters (from the catalog tree) and the user's progress (videos watched to the end, documents downloaded). */
    private static JsonObject classRow(StubServer s, String userId, JsonObject cst) {
        JsonObject row = new JsonObject();
        row.addProperty("specialName", str(cst, "cstName"));
        row.addProperty("catName", str(cst, "cstName"));
        row.addProperty("cstId", str(cst, "cstId"));
        row.addProperty("productId", str(cst, "productId"));
        row.addProperty("endTime", endDate(s, userId, str(cst, "productId")) + " 23:59:59");
        int[] counts = new int[11];
        int[] done = new int[11];
        JsonObject trees = obj(s, "specialCats");
        if (trees.has(str(cst, "courseId"))) {
            count(s, userId, trees.getAsJsonArray(str(cst, "courseId")), str(cst, "cstId"), counts, done);
        }
        row.addProperty("videoNum", counts[1]);
        row.addProperty("stuVideoNum", done[1]);
        row.addProperty("liveNum", counts[7]);
        row.addProperty("stuLiveNum", done[7]);
        row.addProperty("exerciseNum", counts[4] + counts[8]);
        row.addProperty("stuExerciseNum", done[4] + done[8]);
        row.addProperty("examNum", counts[5]);
        row.addProperty("stuExamNum", done[5]);
        row.addProperty("informationNum", counts[2] + counts[3]);
        row.addProperty("stuInformationNum", done[2] + done[3]);
        row.addProperty("audioNum", counts[10]);
        row.addProperty("stuAudioNum", done[10]);
        int all = 0, fin = 0;
        for (int i = 1; i < counts.length; i++) {
            all += counts[i];
            fin += done[i];
        }
        row.addProperty("learningProcess", all == 0 ? 0f : (float) fin / all);
        row.addProperty("expiredStatus", false);
        // the class type's latest update, "0" once the user has read it (course/updateRead)
        boolean unread = !str(cst, "courseCacheId").isEmpty() && !s.list("cReadCaches").contains(new JsonPrimitive(userId + "|" + str(cst, "courseCacheId")));
        row.addProperty("courseCacheId", unread ? str(cst, "courseCacheId") : "0");
        row.addProperty("hasUpdate", unread);
        // the class type's opening periods, isOpen 1 while now lies within one
        JsonArray openTimes = new JsonArray();
        if (cst.has("openTimes")) {
            for (JsonElement e : cst.getAsJsonArray("openTimes")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                String now = LocalDateTime.now().format(TIME);
                t.addProperty("isOpen", now.compareTo(str(t, "startTime")) >= 0 && now.compareTo(str(t, "endTime")) <= 0 ? 1 : 0);
                openTimes.add(t);
            }
        }
        row.add("openTimeList", openTimes);
        return row;
    }

    private static void count(StubServer s, String userId, JsonArray nodes, String cstId, int[] counts, int[] done) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (!str(n, "cstId").isEmpty() && !str(n, "cstId").equals(cstId)) continue;
            int type = num(n, "materialType");
            if (type > 0 && type < counts.length) {
                counts[type]++;
                JsonObject rec = findRecord(s, userId, str(n, "id"));
                if (rec != null && str(rec, "isFinish").equals("1") || type == 3 && downloaded(s, userId, str(n, "materialId"))) done[type]++;
            }
            if (n.has("children")) count(s, userId, n.getAsJsonArray("children"), cstId, counts, done);
        }
    }

    /**
     * The user's state on each catalog node, from the play records: a material's learnStatus (0 not started, 1 started,
     * 2 finished) and progress (percent of formatTime played), a folder's counters (as classRow counts them).
     */
    static void progress(StubServer s, String userId, JsonArray nodes) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (num(n, "materialType") == 0) {
                int[] counts = new int[11];
                int[] done = new int[11];
                JsonArray children = n.has("children") ? n.getAsJsonArray("children") : new JsonArray();
                count(s, userId, children, str(n, "cstId"), counts, done);
                String[] keys = {"videoNum", "videoFinishNum", "liveNum", "liveFinishNum", "materialExerNum", "materialExerFinishNum",
                        "simExamExerNum", "simExamFinishNum", "courseWareNum", "courseDownloadNum", "audioNum", "audioFinishNum"};
                int[][] types = {{1}, {7}, {4, 8}, {5}, {2, 3}, {10}};
                for (int i = 0; i < types.length; i++) {
                    int all = 0, fin = 0;
                    for (int t : types[i]) {
                        all += counts[t];
                        fin += done[t];
                    }
                    n.addProperty(keys[2 * i], String.valueOf(all));
                    n.addProperty(keys[2 * i + 1], String.valueOf(fin));
                }
                progress(s, userId, children);
                continue;
            }
            JsonObject rec = findRecord(s, userId, str(n, "id"));
            boolean finished = rec != null && str(rec, "isFinish").equals("1");
            int seconds = seconds(n);
            int pct = finished ? 100 : rec == null || seconds == 0 ? 0 : Math.min(100, num(rec, "playTime") * 100 / seconds);
            n.addProperty("learnStatus", rec == null ? 0 : finished ? 2 : 1);
            n.addProperty("progress", String.valueOf(pct));
        }
    }

    /** A node's length in seconds, from its formatTime ("00:15:20"). */
    static int seconds(JsonObject n) {
        int seconds = 0;
        for (String part : str(n, "formatTime").split(":")) seconds = seconds * 60 + (part.isEmpty() ? 0 : Integer.parseInt(part));
        return seconds;
    }

    private static String endDate(StubServer s, String userId, String productId) {
        String end = "";
        for (JsonElement e : s.list("grants")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "userId").equals(userId) && str(g, "productId").equals(productId)) end = str(g, "endDate");
        }
        return end;
    }

    // ---------------------------------------------------------------- play records

    private static JsonObject playRecord(StubServer s, String userId, String materialId) {
        JsonObject rec = findRecord(s, userId, materialId);
        if (rec != null) return rec;
        rec = new JsonObject();
        rec.addProperty("recordId", s.newId());
        rec.addProperty("userId", userId);
        rec.addProperty("materialId", materialId);
        rec.addProperty("playTime", 0);
        rec.addProperty("currentTime", 0);
        rec.addProperty("isFinish", "0");
        s.list("cPlayRecords").add(rec);
        return rec;
    }

    /** A document counts as done once the user downloaded it (special/materialDown). */
    private static boolean downloaded(StubServer s, String userId, String materialId) {
        for (JsonElement e : s.list("cMaterialStates")) {
            JsonObject st = e.getAsJsonObject();
            if (str(st, "userId").equals(userId) && str(st, "materialId").equals(materialId)) return true;
        }
        return false;
    }

    /** The progress (percent, as the catalog shows it) of the video or audio a study log names by its pptId or audioId. */
    static String itemProgress(StubServer s, String userId, String refId) {
        JsonObject n = catNode(s, "pptId", refId);
        if (n == null) n = catNode(s, "audioId", refId);
        if (n == null) return "0";
        JsonArray one = new JsonArray();
        one.add(n);
        progress(s, userId, one);
        return str(n, "progress");
    }

    static JsonObject findRecord(StubServer s, String userId, String materialId) {
        for (JsonElement e : s.list("cPlayRecords")) {
            JsonObject rec = e.getAsJsonObject();
            if (str(rec, "userId").equals(userId) && str(rec, "materialId").equals(materialId)) return rec;
        }
        return null;
    }

    /** JSON {pptRecordVo: {recordId, currentTime, playTime, isFinish}} or the same fields at the top. */
    private static JsonObject savePlay(StubServer s, Req r) {
        JsonObject b = r.body();
        JsonObject vo = b.has("pptRecordVo") && b.get("pptRecordVo").isJsonObject() ? b.getAsJsonObject("pptRecordVo") : b;
        JsonObject rec = s.find("cPlayRecords", "recordId", str(vo, "recordId"));
        if (rec == null || !str(rec, "userId").equals(str(r.user, "userId"))) return fail(500, "播放记录不存在");
        applyPlay(rec, vo);
        return ok();
    }

    /** The furthest play time is kept; a finished record stays finished. */
    private static void applyPlay(JsonObject rec, JsonObject vo) {
        rec.addProperty("currentTime", num(vo, "currentTime"));
        rec.addProperty("playTime", Math.max(num(rec, "playTime"), num(vo, "playTime")));
        if (str(vo, "isFinish").equals("1")) rec.addProperty("isFinish", "1");
    }

    /** A node of any catalog tree by a field (id, bVideoId, liveId), with the course id of its tree added as courseIdOfTree. */
    static JsonObject catNode(StubServer s, String field, String value) {
        if (value.isEmpty()) return null;
        JsonObject trees = obj(s, "specialCats");
        for (String courseId : trees.keySet()) {
            JsonObject n = findIn(trees.getAsJsonArray(courseId), field, value);
            if (n != null) {
                JsonObject copy = n.deepCopy();
                copy.addProperty("courseIdOfTree", courseId);
                return copy;
            }
        }
        return null;
    }

    private static JsonObject findIn(JsonArray nodes, String field, String value) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, field).equals(value)) return n;
            if (n.has("children")) {
                JsonObject f = findIn(n.getAsJsonArray("children"), field, value);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject heldCourse(StubServer s, Req r) {
        JsonObject course = s.find("courses", "courseId", r.s("courseId"));
        return course != null && s.hasCourse(str(r.user, "userId"), str(course, "productId")) ? course : null;
    }

    private static JsonObject cCourse(StubServer s, String courseId) {
        JsonObject all = obj(s, "cCourses");
        return all.has(courseId) ? all.getAsJsonObject(courseId) : new JsonObject();
    }

    private static boolean collected(StubServer s, String userId, String id) {
        for (JsonElement e : s.list("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userId").equals(userId) && str(c, "id").equals(id)) return true;
        }
        return false;
    }

    private static int imgPosition(StubServer s, String userId, String key) {
        for (JsonElement e : s.list("cImgPositions")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "userId").equals(userId) && str(p, "key").equals(key)) return num(p, "position");
        }
        return 0;
    }

    /** The read point ids a secret-training study log lists (trainSumIds and trainIds of its studyLogs part). */
    private static String trainIds(JsonObject log) {
        if (!log.has("studyLogs") || !log.get("studyLogs").isJsonObject()) return "";
        JsonObject part = log.getAsJsonObject("studyLogs");
        return str(part, "trainSumIds") + "," + str(part, "trainIds");
    }

    private static int num(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return 0;
        String v = o.get(k).getAsString();
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private static JsonObject obj(StubServer s, String key) {
        return s.db.has(key) && s.db.get(key).isJsonObject() ? s.db.getAsJsonObject(key) : new JsonObject();
    }
}
