// Stand-in for the app's backend (see StubServer): part E's routes — the mock-exam list of a course,
// a mock paper (start / continue / redo, save, leave, hand in, scored against the stored right
// answers), the attempt history, and the user exams (list, open check, start, paper, hand in).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * State used (seed-e.json): mockExams (the papers, shared with MainTabsHandlers' mockExam/getMockExamInfo:
 * specialProjectId, courseId, simExamStore{...; doNum = attempts allowed, -1 unlimited; doTimes / examTime =
 * minutes}, simCounts, exerIds), exercises (the questions, by exerID), userExams (kid, tid, agencyId,
 * name, openDate, exitDate, examDate = seconds, isRname, exerIds).
 * Written by the routes: mockRecords (one attempt: srId, userId, specialProjectId, simRecordType,
 * answers, lastPosition, time, isFinish, score, srdate), userExamRecords (one sitting: skid, kid, tid,
 * userId, sstatus, answers, sscore, ...), and collects (collectionType "3" = a paper, via XHandlers).
 * Course access: a paper of a product the user holds no grant for is listed locked (isTrailers 0) and
 * cannot be opened.
 */
public final class EHandlers {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "问答题", "判断题", "填空题", "不定项选择题", "材料题"};

    private EHandlers() {
    }

    static void register(StubServer s) {
        // ---------------------------------------------------------------- mock exams
        // ?courseId&productId&type: the course's papers with this user's attempts
        s.route("mockExam/getCourseOtherDate", r -> {
            String userId = str(r.user, "userId");
            JsonObject course = s.find("courses", "courseId", r.s("courseId"));
            if (course == null) return fail(500, "课程不存在");
            boolean granted = s.hasCourse(userId, str(course, "productId"));
            JsonArray rows = new JsonArray();
            int done = 0, attempts = 0;
            for (JsonElement e : s.list("mockExams")) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "courseId").equals(r.s("courseId"))) continue;
                JsonObject row = userStore(s, userId, m);
                row.addProperty("courseID", str(m, "courseId"));
                row.addProperty("courseName", str(course, "courseName"));
                row.addProperty("isTrailers", granted ? 1 : 0);
                row.addProperty("expiredStatus", false);
                row.addProperty("isOpen", isOpen(row) ? 1 : 0);
                JsonObject c = collect(s, userId, "3", str(row, "simID"));
                row.addProperty("isCollection", c == null ? "0" : "1");
                JsonObject open = openRecord(s, userId, str(m, "specialProjectId"));
                row.addProperty("simRecordType", open == null ? "" : str(open, "simRecordType"));
                int finished = row.get("doRecordNum").getAsInt();
                if (finished > 0) done++;
                attempts += finished;
                rows.add(row);
            }
            JsonObject d = new JsonObject();
            d.addProperty("productId", str(course, "productId"));
            d.addProperty("simExamCount", rows.size());
            d.addProperty("doSimExamCount", done);
            d.addProperty("doSimExamNum", attempts);
            d.add("simExams", rows);
            return ok(d);
        });
        // ?specialProjectId&cstId&courseId&isRedo&simRecordType: the paper, score empty unless the user gave
        // one (the points stay in simExamScore); isRedo "0" continues the open attempt with its saved
        // answers, "1" drops it and starts a new one (if attempts are left)
        s.route("mockExam/getMockExam", r -> {
            String userId = str(r.user, "userId");
            JsonObject m = paper(s, r.s("specialProjectId"));
            if (m == null) return fail(500, "试卷不存在");
            JsonObject course = s.find("courses", "courseId", str(m, "courseId"));
            if (!s.hasCourse(userId, str(course, "productId"))) return fail(500, "您暂无该商品的学习权限");
            JsonObject store = m.getAsJsonObject("simExamStore");
            JsonObject record = openRecord(s, userId, str(m, "specialProjectId"));
            if (record != null && "1".equals(r.s("isRedo"))) {
                s.list("mockRecords").remove(record);
                record = null;
            }
            if (record == null) {
                int doNum = store.has("doNum") ? store.get("doNum").getAsInt() : -1;
                if (doNum != -1 && finished(s, userId, str(m, "specialProjectId")).size() >= doNum) return fail(500, "没有考试次数了！");
                record = new JsonObject();
                record.addProperty("srId", s.newId());
                record.addProperty("userId", userId);
                record.addProperty("specialProjectId", str(m, "specialProjectId"));
                record.addProperty("courseId", str(m, "courseId"));
                record.addProperty("simRecordType", r.s("simRecordType").isEmpty() ? "1" : r.s("simRecordType"));
                record.addProperty("lastPosition", 0);
                record.addProperty("time", 0);
                record.addProperty("isFinish", 0);
                record.add("answers", new JsonObject());
                record.addProperty("srdate", LocalDateTime.now().format(TIME));
                s.list("mockRecords").add(record);
            }
            JsonObject answers = record.getAsJsonObject("answers");
            JsonArray list = new JsonArray();
            for (JsonObject q : questions(s, m)) {
                JsonObject row = q.deepCopy();
                row.addProperty("score", "");
                row.addProperty("catID", str(m, "specialProjectId"));
                row.addProperty("courseID", str(m, "courseId"));
                JsonObject c = collect(s, userId, "1", str(q, "exerID"));
                row.addProperty("myCollectionId", c == null ? "0" : str(c, "collectId"));
                if (row.has("sonExer")) for (JsonElement son : row.getAsJsonArray("sonExer")) son.getAsJsonObject().addProperty("myCollectionId", "0");
                if (answers.has(str(q, "exerID"))) fill(row, answers.getAsJsonObject(str(q, "exerID")));
                list.add(row);
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", str(record, "srId"));
            d.addProperty("srId", str(record, "srId"));
            d.addProperty("examTime", store.has("examTime") ? store.get("examTime").getAsInt() : 0);
            d.addProperty("time", record.get("time").getAsInt());
            d.addProperty("scoringMethod", store.has("scoringMethod") ? store.get("scoringMethod").getAsInt() : 1);
            d.addProperty("lastPosition", record.get("lastPosition").getAsInt());
            d.add("exerList", list);
            return ok(d);
        });
        // CourseSaveExerciseData: keeps answers, position and time for a later "continue"
        s.route("mockExam/saveSimExercise", r -> {
            JsonObject record = ownRecord(s, r, str(r.body(), "srId"));
            if (record == null || record.get("isFinish").getAsInt() == 1) return fail(500, "考试记录不存在");
            keep(record, r.body());
            record.addProperty("saved", System.currentTimeMillis());    // the time of the save
            return ok(null, "保存成功");
        });
        // ?srId: left without saving; an attempt that was never saved is dropped
        s.route("mockExam/mockExit", r -> {
            JsonObject record = ownRecord(s, r, r.s("srId"));
            if (record == null) return fail(500, "考试记录不存在");
            if (record.get("isFinish").getAsInt() == 0 && !record.has("saved")) s.list("mockRecords").remove(record);
            return ok();
        });
        // CourseSaveExerciseData: hands the paper in, scored against the stored right answers
        s.route("mockExam/submitSimExercise", r -> {
            JsonObject record = ownRecord(s, r, str(r.body(), "srId"));
            if (record == null || record.get("isFinish").getAsInt() == 1) return fail(500, "考试记录不存在");
            JsonObject m = paper(s, str(record, "specialProjectId"));
            keep(record, r.body());
            JsonObject store = m.getAsJsonObject("simExamStore");
            JsonObject d = scoreMock(questions(s, m), record.getAsJsonObject("answers"));
            record.addProperty("isFinish", 1);
            record.addProperty("lastPosition", 0);
            record.addProperty("score", str(d, "score"));
            record.addProperty("srdate", LocalDateTime.now().format(TIME));
            d.addProperty("paperName", str(store, "projectName"));
            d.addProperty("paperScore", str(store, "totalScore"));
            d.addProperty("time", record.get("time").getAsLong());
            JsonArray scores = new JsonArray();
            int below = 0, all = 0;
            for (JsonElement e : s.list("mockRecords")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "specialProjectId").equals(str(record, "specialProjectId")) || o.get("isFinish").getAsInt() != 1) continue;
                all++;
                if (Double.parseDouble(str(o, "score")) < Double.parseDouble(str(d, "score"))) below++;
                if (str(o, "userId").equals(str(record, "userId"))) {
                    JsonObject sc = new JsonObject();
                    sc.addProperty("score", Float.parseFloat(str(o, "score")));
                    scores.add(sc);
                }
            }
            d.addProperty("outnumber", String.valueOf(all == 0 ? 0 : below * 100 / all));
            d.add("scoreList", scores);
            return ok(d);
        });
        // JSON {courseId, pageNum, pageSize}: the user's handed-in attempts of the course, newest first
        s.route("mockExam/getSimHistoryList", r -> {
            String userId = str(r.user, "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("mockRecords")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "userId").equals(userId) || o.get("isFinish").getAsInt() != 1 || !str(o, "courseId").equals(r.s("courseId"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("srname", str(paper(s, str(o, "specialProjectId")).getAsJsonObject("simExamStore"), "projectName"));
                row.addProperty("time", o.get("time").getAsLong());
                row.addProperty("score", str(o, "score"));
                row.addProperty("srdate", str(o, "srdate"));
                rows.add(0, row);
            }
            int num = r.s("pageNum").isEmpty() ? 1 : Integer.parseInt(r.s("pageNum"));
            int size = r.s("pageSize").isEmpty() ? 10 : Integer.parseInt(r.s("pageSize"));
            JsonArray page = new JsonArray();
            for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) page.add(rows.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("total", rows.size());
            d.add("rows", page);
            return ok(d);
        });

        // ---------------------------------------------------------------- user exams
        // the exams of the user's agency with the user's sitting state
        s.route("exam/postList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("userExams")) {
                JsonObject x = e.getAsJsonObject();
                if (!str(x, "agencyId").equals(str(r.user, "agencyId"))) continue;
                list.add(examRow(s, x, str(r.user, "userId")));
            }
            return ok(list);
        });
        // ?kid&tid: whether the exam is open now (status 5 = outside its window)
        s.route("exam/updateExamStatus", r -> {
            JsonObject x = s.find("userExams", "kid", r.s("kid"));
            if (x == null) return fail(500, "考试不存在");
            JsonObject d = new JsonObject();
            d.addProperty("kid", Integer.parseInt(str(x, "kid")));
            d.addProperty("name", str(x, "name"));
            d.addProperty("examDate", x.get("examDate").getAsInt());
            d.addProperty("exitDate", str(x, "exitDate"));
            d.addProperty("status", inWindow(x) ? 1 : 5);
            return ok(d);
        });
        // ?kid: starts the sitting (only inside the window, once)
        s.route("exam/takeTheExam", r -> {
            JsonObject x = s.find("userExams", "kid", r.s("kid"));
            if (x == null) return fail(500, "考试不存在");
            if (!inWindow(x)) return fail(500, "当前不在开放时间内！");
            JsonObject rec = sitting(s, x, str(r.user, "userId"));
            if (rec.get("sstatus").getAsInt() >= 4) return fail(500, "您已交卷");
            rec.addProperty("started", LocalDateTime.now().format(TIME));
            return ok(null, "开始考试");
        });
        // ?tid: the paper, answers and the candidate's score empty (the points stay in simExamScore)
        s.route("exam/getExamMaterList", r -> {
            JsonObject x = s.find("userExams", "tid", r.s("tid"));
            if (x == null) return fail(500, "试卷不存在");
            JsonArray list = new JsonArray();
            for (JsonObject q : questions(s, x)) {
                JsonObject row = q.deepCopy();
                row.addProperty("score", "");
                list.add(row);
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", str(x, "tid"));
            d.addProperty("scoringMethod", 1);
            d.add("exerList", list);
            return ok(d);
        });
        // ?tid: the user's sitting of that paper
        s.route("exam/getUserIdList", r -> {
            JsonObject x = s.find("userExams", "tid", r.s("tid"));
            if (x == null) return fail(500, "试卷不存在");
            JsonObject rec = sitting(s, x, str(r.user, "userId"));
            JsonObject d = new JsonObject();
            d.addProperty("tid", str(x, "tid"));
            d.addProperty("skid", str(rec, "skid"));
            d.addProperty("suserId", str(r.user, "userId"));
            d.addProperty("userName", str(r.user, "userName"));
            d.addProperty("sstatus", rec.get("sstatus").getAsInt());
            d.addProperty("sscore", rec.has("sscore") ? (int) Double.parseDouble(str(rec, "sscore")) : 0);
            d.addProperty("ssubmitTime", str(rec, "ssubmitTime"));
            return ok(d);
        });
        // CourseSaveExerciseData {tid, kid = skid, time, examWhen, exercises}: hands the exam in; objective
        // questions are scored at once, an answered subjective one leaves it "under review" (4)
        s.route("exam/submitExam", r -> {
            JsonObject b = r.body();
            JsonObject x = s.find("userExams", "tid", str(b, "tid"));
            if (x == null) return fail(500, "试卷不存在");
            JsonObject rec = sitting(s, x, str(r.user, "userId"));
            if (!str(rec, "skid").equals(str(b, "kid"))) return fail(500, "考试记录不存在");
            if (rec.get("sstatus").getAsInt() >= 4) return fail(500, "您已交卷");
            JsonObject answers = answersOf(b);
            List<JsonObject> paper = questions(s, x);
            JsonObject scored = scoreMock(paper, answers);
            boolean review = false;
            for (JsonObject q : paper) {
                if (q.get("newKeyType").getAsInt() == 3 && answers.has(str(q, "exerID")) && !str(answers.getAsJsonObject(str(q, "exerID")), "userKey").isEmpty()) review = true;
            }
            int when = b.has("examWhen") ? b.get("examWhen").getAsInt() : 0;
            rec.add("answers", answers);
            rec.addProperty("sstatus", review ? 4 : 5);
            rec.addProperty("sscore", str(scored, "score"));
            rec.addProperty("examCorrect", String.valueOf(scored.get("correctNum").getAsInt()));
            rec.addProperty("examError", String.valueOf(paper.size() - scored.get("correctNum").getAsInt()));
            rec.addProperty("sexamWhen", when);
            rec.addProperty("ssubmitTime", LocalDateTime.now().format(TIME));
            JsonObject row = examRow(s, x, str(r.user, "userId"));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"sexamWhen", "examCorrect", "examError", "sscore", "sstatus", "exerList"}) d.add(k, row.get(k));
            d.addProperty("sobjScore", str(scored, "score"));
            d.addProperty("sobjScoreNum", String.valueOf(paper.size()));
            return ok(d);
        });
    }

    // ---------------------------------------------------------------- mock papers

    /**
     * The paper's simExamStore with this user's state: doRecordNum (handed-in attempts), lastPosition of
     * the open attempt, the latest score. MainTabsHandlers' mockExam/getMockExamInfo can answer with it too.
     */
    static JsonObject userStore(StubServer s, String userId, JsonObject m) {
        JsonObject row = m.getAsJsonObject("simExamStore").deepCopy();
        List<JsonObject> done = finished(s, userId, str(m, "specialProjectId"));
        JsonObject open = openRecord(s, userId, str(m, "specialProjectId"));
        row.addProperty("specialProjectId", str(m, "specialProjectId"));
        row.addProperty("doRecordNum", done.size());
        row.addProperty("lastPosition", open == null ? 0 : open.get("lastPosition").getAsInt());
        row.addProperty("srId", open == null ? "" : str(open, "srId"));
        row.addProperty("score", done.isEmpty() ? "" : str(done.get(done.size() - 1), "score"));
        if (!row.has("doNum")) row.addProperty("doNum", -1);
        if (!row.has("doTimes")) row.addProperty("doTimes", row.has("examTime") ? row.get("examTime").getAsInt() : -1);
        return row;
    }

    /**
     * The mock-exam banner for course/recentlyStudyRecord with queryType "3" (the route is
     * MainTabsHandlers'; it can answer through this for that query type): the user's latest saved,
     * unfinished attempt of the course; no userRecord when there is none.
     */
    static JsonObject recentMock(StubServer s, Req r) {
        JsonObject d = new JsonObject();
        JsonObject last = null;
        for (JsonElement e : s.list("mockRecords")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userId").equals(str(r.user, "userId")) && str(o, "courseId").equals(r.s("courseId"))
                    && o.get("isFinish").getAsInt() == 0 && o.has("saved")
                    && (last == null || o.get("saved").getAsLong() >= last.get("saved").getAsLong())) last = o;
        }
        return ok(last == null ? d : mockRecord(s, paper(s, str(last, "specialProjectId")), last));
    }

    /** The paper as the last-learned banners read it, at the saved attempt (none: from its start). */
    static JsonObject mockRecord(StubServer s, JsonObject m, JsonObject last) {
        JsonObject d = new JsonObject();
        JsonObject store = m.getAsJsonObject("simExamStore");
        JsonObject course = s.find("courses", "courseId", str(m, "courseId"));
        d.addProperty("courseId", str(m, "courseId"));
        d.addProperty("courseName", str(course, "courseName"));
        d.addProperty("cstName", str(store, "projectName"));
        d.addProperty("materialName", "模拟考试");
        JsonObject rec = new JsonObject();
        rec.addProperty("specialProjectId", str(m, "specialProjectId"));
        rec.addProperty("lastPosition", last == null ? 0 : last.get("lastPosition").getAsInt());
        rec.addProperty("exerNum", questions(s, m).size());
        rec.addProperty("simRecordType", last == null ? 1 : Integer.parseInt(str(last, "simRecordType")));
        rec.addProperty("linKName", str(course, "courseName") + ">" + str(store, "projectName"));
        d.add("userRecord", rec);
        return d;
    }

    /** The paper whose store carries the simID that a study log names. */
    static JsonObject paperOf(StubServer s, String simID) {
        for (JsonElement e : s.list("mockExams")) {
            if (str(e.getAsJsonObject().getAsJsonObject("simExamStore"), "simID").equals(simID)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean isOpen(JsonObject store) {
        if (str(store, "openStartDate").isEmpty()) return true;
        LocalDateTime now = LocalDateTime.now();
        return !now.isBefore(LocalDateTime.parse(str(store, "openStartDate"), TIME)) && !now.isAfter(LocalDateTime.parse(str(store, "openEndDate"), TIME));
    }

    private static JsonObject paper(StubServer s, String specialProjectId) {
        return s.find("mockExams", "specialProjectId", specialProjectId);
    }

    /** The questions a paper (or user exam) names in exerIds, in that order. */
    private static List<JsonObject> questions(StubServer s, JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        if (!m.has("exerIds")) return out;
        for (JsonElement id : m.getAsJsonArray("exerIds")) {
            JsonObject q = s.find("exercises", "exerID", id.getAsString());
            if (q != null) out.add(q);
        }
        return out;
    }

    static JsonObject openRecord(StubServer s, String userId, String specialProjectId) {
        for (JsonElement e : s.list("mockRecords")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userId").equals(userId) && str(o, "specialProjectId").equals(specialProjectId) && o.get("isFinish").getAsInt() == 0) return o;
        }
        return null;
    }

    /** The share of the course's papers that the user handed in at least once (the list's doSimExamCount of simExamCount). */
    static float handedInShare(StubServer s, String userId, String courseId) {
        int all = 0, done = 0;
        for (JsonElement e : s.list("mockExams")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "courseId").equals(courseId)) continue;
            all++;
            if (!finished(s, userId, str(m, "specialProjectId")).isEmpty()) done++;
        }
        return all == 0 ? 0 : (float) done / all;
    }

    private static List<JsonObject> finished(StubServer s, String userId, String specialProjectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("mockRecords")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userId").equals(userId) && str(o, "specialProjectId").equals(specialProjectId) && o.get("isFinish").getAsInt() == 1) out.add(o);
        }
        return out;
    }

    private static JsonObject ownRecord(StubServer s, Req r, String srId) {
        JsonObject o = s.find("mockRecords", "srId", srId);
        return o != null && str(o, "userId").equals(str(r.user, "userId")) ? o : null;
    }

    private static JsonObject collect(StubServer s, String userId, String type, String id) {
        for (JsonElement e : s.list("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userId").equals(userId) && str(c, "collectionType").equals(type) && str(c, "id").equals(id)) return c;
        }
        return null;
    }

    private static void keep(JsonObject record, JsonObject body) {
        record.add("answers", answersOf(body));
        record.addProperty("lastPosition", body.has("lastPosition") ? body.get("lastPosition").getAsInt() : 0);
        record.addProperty("time", body.has("time") ? body.get("time").getAsInt() : 0);
    }

    /** exercises[] of a CourseSaveExerciseData as exerID → {userKey, starCount, userScore, images, sonExer{...}}. */
    private static JsonObject answersOf(JsonObject body) {
        JsonObject answers = new JsonObject();
        if (body.has("exercises") && body.get("exercises").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("exercises")) answers.add(idOf(e.getAsJsonObject()), answerOf(e.getAsJsonObject()));
        }
        return answers;
    }

    private static JsonObject answerOf(JsonObject sent) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"userKey", "userScore", "userKeyImg1", "userKeyImg2", "userKeyImg3"}) a.addProperty(k, str(sent, k));
        a.addProperty("starCount", sent.has("starCount") ? sent.get("starCount").getAsInt() : 0);
        if (sent.has("sonExer") && sent.get("sonExer").isJsonArray()) {
            JsonObject sons = new JsonObject();
            for (JsonElement e : sent.getAsJsonArray("sonExer")) sons.add(idOf(e.getAsJsonObject()), answerOf(e.getAsJsonObject()));
            a.add("sonExer", sons);
        }
        return a;
    }

    private static String idOf(JsonObject sent) {
        return str(sent, "exerId").isEmpty() ? str(sent, "exerID") : str(sent, "exerId");
    }

    private static void fill(JsonObject row, JsonObject a) {
        for (String k : new String[]{"userKey", "userKeyImg1", "userKeyImg2", "userKeyImg3"}) row.addProperty(k, str(a, k));
        if (!str(a, "userScore").isEmpty()) row.addProperty("score", str(a, "userScore"));
        row.addProperty("starCount", a.has("starCount") ? a.get("starCount").getAsInt() : 0);
        if (row.has("sonExer") && a.has("sonExer")) {
            JsonObject sons = a.getAsJsonObject("sonExer");
            for (JsonElement e : row.getAsJsonArray("sonExer")) {
                JsonObject son = e.getAsJsonObject();
                if (sons.has(str(son, "exerID"))) fill(son, sons.getAsJsonObject(str(son, "exerID")));
            }
        }
    }

    private static double points(JsonObject q) {
        String v = str(q, "simExamScore").isEmpty() ? str(q, "score") : str(q, "simExamScore");
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /**
     * CourseSubmitMockExamBean data for the answers: objective questions and blanks score their points when
     * right (XHandlers.correct); a subjective one scores the points the candidate gave it, at most its own,
     * or with none given (practice mode) its points × the stars given / 5.
     */
    private static JsonObject scoreMock(List<JsonObject> paper, JsonObject answers) {
        double total = 0;
        int right = 0;
        Map<Integer, double[]> byType = new LinkedHashMap<>(); // count, right, points, scored
        for (JsonObject q : paper) {
            JsonObject a = answers.has(str(q, "exerID")) ? answers.getAsJsonObject(str(q, "exerID")) : new JsonObject();
            int type = q.get("newKeyType").getAsInt();
            double got;
            boolean ok;
            if (type == 3) {
                double given = 0;
                try {
                    int stars = a.has("starCount") ? a.get("starCount").getAsInt() : 0;
                    given = str(a, "userScore").isEmpty() ? points(q) * stars / 5 : Double.parseDouble(str(a, "userScore"));
                } catch (NumberFormatException ignored) {
                    // not a number: nothing scored
                }
                got = str(a, "userKey").isEmpty() ? 0 : Math.max(0, Math.min(given, points(q)));
                ok = got > 0 && got >= points(q);
            } else {
                ok = XHandlers.correct(q, a);
                got = ok ? points(q) : 0;
            }
            total += got;
            if (ok) right++;
            double[] t = byType.computeIfAbsent(type, k -> new double[4]);
            t[0]++;
            t[1] += ok ? 1 : 0;
            t[2] += points(q);
            t[3] += got;
        }
        JsonArray types = new JsonArray(), typeScores = new JsonArray();
        for (Map.Entry<Integer, double[]> t : byType.entrySet()) {
            String name = t.getKey() < TYPE_NAMES.length ? TYPE_NAMES[t.getKey()] : "";
            double[] v = t.getValue();
            JsonObject tl = new JsonObject();
            tl.addProperty("newKeyTypeName", name);
            tl.addProperty("exerNum", num(v[0]));
            tl.addProperty("correctNum", num(v[1]));
            tl.addProperty("errorNum", num(v[0] - v[1]));
            types.add(tl);
            JsonObject ts = new JsonObject();
            ts.addProperty("newKeyTypeName", name);
            ts.addProperty("totalScore", num(v[2]));
            ts.addProperty("score", num(v[3]));
            ts.addProperty("scoringRate", v[2] == 0 ? "0" : num(Math.round(v[3] * 100 / v[2])));
            typeScores.add(ts);
        }
        JsonObject d = new JsonObject();
        d.addProperty("score", num(total));
        d.addProperty("exerciseNum", paper.size());
        d.addProperty("correctNum", right);
        d.addProperty("correctRate", paper.isEmpty() ? 0 : Math.round(right * 10000.0 / paper.size()) / 100.0);
        d.add("typeList", types);
        d.add("simKeyTypeScore", typeScores);
        return d;
    }

    // ---------------------------------------------------------------- user exams

    private static boolean inWindow(JsonObject x) {
        LocalDateTime now = LocalDateTime.now();
        return !now.isBefore(LocalDateTime.parse(str(x, "openDate"), TIME)) && !now.isAfter(LocalDateTime.parse(str(x, "exitDate"), TIME));
    }

    /** The user's sitting of the exam (made on first use; skid = kid-userId). */
    private static JsonObject sitting(StubServer s, JsonObject x, String userId) {
        String skid = str(x, "kid") + "-" + userId;
        JsonObject rec = s.find("userExamRecords", "skid", skid);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("skid", skid);
            rec.addProperty("kid", str(x, "kid"));
            rec.addProperty("tid", str(x, "tid"));
            rec.addProperty("userId", userId);
            rec.addProperty("sstatus", 0);
            s.list("userExamRecords").add(rec);
        }
        return rec;
    }

    /** A UserExamListBean row: the exam with the user's state (1 not open yet, 2 open, 3 missed, 4 under review, 5 scored). */
    private static JsonObject examRow(StubServer s, JsonObject x, String userId) {
        JsonObject row = x.deepCopy();
        row.remove("exerIds");
        row.remove("agencyId");
        JsonObject rec = sitting(s, x, userId);
        int state = rec.get("sstatus").getAsInt();
        if (state < 4) {
            LocalDateTime now = LocalDateTime.now();
            state = now.isBefore(LocalDateTime.parse(str(x, "openDate"), TIME)) ? 1 : inWindow(x) ? 2 : 3;
        }
        List<JsonObject> paper = questions(s, x);
        double total = 0;
        for (JsonObject q : paper) total += points(q);
        row.addProperty("status", state == 3 ? 5 : 1);
        row.addProperty("sstatus", state);
        row.addProperty("skid", str(rec, "skid"));
        row.addProperty("score", total);
        row.addProperty("sobjScoreNum", paper.size());
        row.addProperty("sscore", str(rec, "sscore"));
        row.addProperty("ssubmitTime", str(rec, "ssubmitTime"));
        row.addProperty("examCorrect", str(rec, "examCorrect"));
        row.addProperty("examError", str(rec, "examError"));
        row.addProperty("sexamWhen", rec.has("sexamWhen") ? rec.get("sexamWhen").getAsInt() : 0);
        JsonArray list = new JsonArray();
        if (state >= 4) {
            JsonObject answers = rec.getAsJsonObject("answers");
            for (JsonObject q : paper) {
                JsonObject a = answers.has(str(q, "exerID")) ? answers.getAsJsonObject(str(q, "exerID")) : new JsonObject();
                JsonObject r = q.deepCopy();
                fill(r, a);
                boolean ok = q.get("newKeyType").getAsInt() != 3 && XHandlers.correct(q, a);
                r.addProperty("isCorrect", ok ? 1 : 0);
                r.addProperty("score", num(points(q)));
                r.addProperty("userScore", q.get("newKeyType").getAsInt() == 3 ? "" : num(ok ? points(q) : 0));
                JsonArray keys = new JsonArray();
                if (q.get("newKeyType").getAsInt() == 5) for (String k : blanks(str(a, "userKey"))) keys.add(k);
                else keys.add(str(a, "userKey"));
                r.add("userKeyList", keys);
                list.add(r);
            }
        }
        row.add("exerList", list);
        return row;
    }

    private static List<String> blanks(String userKey) {
        List<String> out = new ArrayList<>();
        try {
            for (JsonElement e : com.google.gson.JsonParser.parseString(userKey).getAsJsonArray()) out.add(e.isJsonNull() ? "" : e.getAsString());
        } catch (RuntimeException e) {
            out.add(userKey);
        }
        return out;
    }
}
