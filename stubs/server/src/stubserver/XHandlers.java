// Stand-in for the app's backend (see StubServer): part X's routes — chapter practice (chapter tree
// with the user's progress, a practice paper, save / leave / hand in, clearing records), daily
// practice (today's paper, history calendar, questions a day), collecting chapters and questions,
// the wrong-answer book entries added on a reveal, and the study supervision checks
// (control list, picture captcha, face match).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * State used (seed-x.json): xChapters (chapter trees: courseId, cstid, catId, name, lastNode, trial,
 * children), exercises (questions with catId, courseId, newKeyType, rightKey, rightKeyList,
 * isUnorderedMate, sonExer ...), xControls (supervision rules: courseId, relaId, controlType, ...).
 * Written by the routes: practiceRecords (one chapter practice of a user: prId, catId, answers,
 * lastPosition, isFinish, result), collects (userId, collectionType, id, ...), wrongs,
 * dailyRecords, dailySettings; memo "xCaptchas" (userId → code).
 * Course access: chapters of a product the user holds no grant for are locked (isTrailers 0) unless
 * marked "trial", and their practice is refused.
 */
public final class XHandlers {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "问答题", "判断题", "填空题", "不定项选择题", "材料题"};

    private XHandlers() {
    }

    static void register(StubServer s) {
        // ---------------------------------------------------------------- chapter practice
        // JSON {courseId, cstId}: the chapter tree with this user's progress, totals and last record
        s.route("course/chapter", r -> {
            String courseId = r.s("courseId");
            String userId = str(r.user, "userId");
            JsonObject course = s.find("courses", "courseId", courseId);
            int[] totals = new int[3]; // exercises, done, correct
            JsonArray tree = chapterTree(s, userId, courseId, totals);
            JsonObject d = new JsonObject();
            d.addProperty("productId", str(course, "productId"));
            d.addProperty("exerNum", String.valueOf(totals[0]));
            d.addProperty("finishExerNum", String.valueOf(totals[1]));
            d.addProperty("correctNum", String.valueOf(totals[2]));
            d.addProperty("finishRate", String.valueOf(totals[0] == 0 ? 0 : totals[1] * 100 / totals[0]));
            d.addProperty("correctRate", String.valueOf(totals[1] == 0 ? 0 : totals[2] * 100 / totals[1]));
            JsonObject last = lastRecord(s, userId, courseId);
            if (last != null) d.add("lastRecord", recordSummary(s, last));
            d.add("practiceChapter", tree);
            return ok(d);
        });
        // JSON {catId, courseId, cstId, isRedo, linkName, name, scoringMethod}: the chapter's paper;
        // isRedo "0" continues the unfinished record with its saved answers, "1" starts a new one
        s.route("course/practice", r -> {
            String userId = str(r.user, "userId");
            JsonObject chapter = findChapter(s, r.s("catId"));
            if (chapter == null) return fail(500, "章节不存在");
            if (!mayPractise(s, userId, chapter)) return fail(500, "您暂无该课程的学习权限");
            JsonObject record = openRecord(s, userId, r.s("catId"));
            if (record != null && "1".equals(r.s("isRedo"))) {
                s.list("practiceRecords").remove(record);
                record = null;
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("prId", s.newId());
                record.addProperty("userId", userId);
                record.addProperty("courseId", str(chapter, "courseId"));
                record.addProperty("cstId", r.s("cstId"));
                record.addProperty("catId", r.s("catId"));
                record.addProperty("name", r.s("name"));
                record.addProperty("linkName", r.s("linkName"));
                record.addProperty("scoringMethod", r.s("scoringMethod").isEmpty() ? 0 : Integer.parseInt(r.s("scoringMethod")));
                record.addProperty("lastPosition", 0);
                record.addProperty("time", 0);
                record.addProperty("isFinish", 0);
                record.add("answers", new JsonObject());
                record.addProperty("prdate", LocalDateTime.now().format(TIME));
                s.list("practiceRecords").add(record);
            }
            JsonObject answers = record.getAsJsonObject("answers");
            JsonArray list = new JsonArray();
            for (JsonObject q : exercisesOf(s, r.s("catId"))) {
                JsonObject row = paperRow(s, q, userId);
                JsonObject a = answers.has(str(q, "exerID")) ? answers.getAsJsonObject(str(q, "exerID")) : null;
                if (a != null) fillAnswer(row, a);
                list.add(row);
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", str(record, "prId"));
            d.addProperty("prId", str(record, "prId"));
            d.addProperty("scoringMethod", record.get("scoringMethod").getAsInt());
            d.addProperty("lastPosition", record.get("lastPosition").getAsInt());
            d.addProperty("time", record.get("time").getAsInt());
            d.add("exerList", list);
            return ok(d);
        });
        // CourseSaveExerciseData: keeps the answers and position for a later "continue"
        s.route("course/savePractice", r -> {
            JsonObject record = ownRecord(s, r, str(r.body(), "prId"));
            if (record == null) return fail(500, "练习记录不存在");
            keepAnswers(record, r.body());
            return ok(null, "保存成功");
        });
        // ?prId: left without saving; a record that was never saved is dropped
        s.route("course/outPractice", r -> {
            JsonObject record = ownRecord(s, r, r.s("prId"));
            if (record == null) return fail(500, "练习记录不存在");
            if (record.getAsJsonObject("answers").size() == 0 && record.get("isFinish").getAsInt() == 0) {
                s.list("practiceRecords").remove(record);
            }
            return ok();
        });
        // CourseSaveExerciseData: hands the paper in, scored against the stored right answers
        s.route("course/submitPractice", r -> {
            JsonObject record = ownRecord(s, r, str(r.body(), "prId"));
            if (record == null) return fail(500, "练习记录不存在");
            JsonObject previous = lastFinished(s, str(r.user, "userId"), str(record, "catId"));
            keepAnswers(record, r.body());
            List<JsonObject> paper = exercisesOf(s, str(record, "catId"));
            JsonObject result = score(s, paper, record.getAsJsonObject("answers"), str(record, "name"));
            if (previous != null && previous.has("result")) {
                JsonObject p = previous.getAsJsonObject("result");
                JsonObject ls = new JsonObject();
                for (String k : new String[]{"correctNum", "correctRate", "errorNum", "exerNum"}) ls.addProperty(k, str(p, k));
                result.add("lastStatistics", ls);
            }
            record.addProperty("isFinish", 1);
            record.addProperty("lastPosition", 0);
            record.add("result", result.deepCopy());
            return ok(result);
        });
        // JSON {courseId, cstId}: clears the user's chapter practice records of the course
        s.route("course/delUserPracticeRecord", r -> {
            String userId = str(r.user, "userId");
            JsonArray kept = new JsonArray();
            int removed = 0;
            for (JsonElement e : s.list("practiceRecords")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "userId").equals(userId) && str(p, "courseId").equals(r.s("courseId"))) removed++;
                else kept.add(p);
            }
            s.db.add("practiceRecords", kept);
            return ok(null, removed == 0 ? "暂无练习记录" : "清空成功");
        });

        // ---------------------------------------------------------------- collect, wrong book
        // JSON {catalogName, collectionType (1 question, 5 chapter), courseId, cstId, id, sourceType, specialProjectId}: toggles
        s.route("errorsCollect/addCollect", r -> {
            String userId = str(r.user, "userId");
            String type = r.s("collectionType"), id = r.s("id");
            if (id.isEmpty()) return fail(500, "收藏参数错误");
            JsonObject had = collectOf(s, userId, type, id);
            // a live is collected in the catalogue under its node's materialId (any of the nodes that carry it), and uncollected from the
            // favourites by its liveId: where two nodes' collects carry it, the one under the row's catalogName
            if (had == null && "2".equals(type)) {
                for (JsonElement e : s.list("collects")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!str(c, "userId").equals(userId) || !type.equals(str(c, "collectionType")) || !id.equals(str(MHandlers.findNode(s, "materialId", str(c, "id")), "liveId"))) continue;
                    if (had == null || str(c, "catalogName").equals(r.s("catalogName"))) had = c;
                }
            }
            if (had != null) {
                s.list("collects").remove(had);
                return ok(null, "取消收藏成功");
            }
            JsonObject c = new JsonObject();
            c.addProperty("collectId", s.newId());
            c.addProperty("userId", userId);
            for (String k : new String[]{"catalogName", "collectionType", "courseId", "cstId", "id", "sourceType", "specialProjectId"}) c.addProperty(k, r.s(k));
            c.addProperty("createTime", LocalDateTime.now().format(TIME));
            s.list("collects").add(c);
            return ok(null, "收藏成功");
        });
        // JSON {catID, prid, courseId, cstId, exerID, source, result}: a wrong answer into the book (once)
        s.route("errorsCollect/addWrong", r -> {
            String userId = str(r.user, "userId");
            if (r.s("exerID").isEmpty()) return fail(500, "参数错误");
            for (JsonElement e : s.list("wrongs")) {
                JsonObject w = e.getAsJsonObject();
                if (str(w, "userId").equals(userId) && str(w, "exerID").equals(r.s("exerID"))) {
                    w.addProperty("wrongTimes", w.get("wrongTimes").getAsInt() + 1);
                    return ok();
                }
            }
            JsonObject w = new JsonObject();
            w.addProperty("userId", userId);
            for (String k : new String[]{"catID", "prid", "courseId", "cstId", "exerID", "source", "result"}) w.addProperty(k, r.s(k));
            w.addProperty("wrongTimes", 1);
            w.addProperty("createTime", LocalDateTime.now().format(TIME));
            s.list("wrongs").add(w);
            return ok();
        });
        // ---------------------------------------------------------------- study supervision
        // ?agencyId&courseId&relaId&type&productId: the rules set for this course and module
        s.route("control/getControl", r -> {
            JsonArray rules = new JsonArray();
            boolean face = false;
            for (JsonElement e : s.list("xControls")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "courseId").equals(r.s("courseId")) || !str(c, "relaId").equals(r.s("relaId"))) continue;
                JsonObject row = c.deepCopy();
                row.remove("courseId");
                row.remove("relaId");
                rules.add(row);
                int t = c.get("controlType").getAsInt();
                face |= t == 3 || t == 4;
            }
            JsonObject d = new JsonObject();
            d.addProperty("face", face);
            d.add("controlList", rules);
            return ok(d);
        });
        // a new 4-digit picture captcha (base64 PNG); the code is kept for captchaVar
        s.route("control/captcha", r -> {
            String code = String.format("%04d", new Random().nextInt(10000));
            memo(s).put(str(r.user, "userId"), code);
            return ok(Base64.getEncoder().encodeToString(captchaPng(code)));
        });
        s.route("control/captchaVar", r -> {
            String code = memo(s).get(str(r.user, "userId"));
            if (code == null || !code.equals(r.s("code"))) return fail(500, "验证码错误");
            memo(s).remove(str(r.user, "userId"));
            return ok(null, "验证成功");
        });
        // multipart file: the photo is kept; it matches when it equals the user's face on file
        // (files["/Upload/face/<userId>.jpg"], left there by the real-name check)
        s.route("control/faceSetUserSearch", r -> {
            Req.Part file = r.parts.get("file");
            if (file == null) return fail(500, "请上传照片");
            String userId = str(r.user, "userId");
            String path = "/Upload/control/" + s.newId() + ".jpg";
            s.files.put(path, file.bytes);
            byte[] face = s.files.get("/Upload/face/" + userId + ".jpg");
            boolean match = face != null && Arrays.equals(face, file.bytes);
            JsonObject d = new JsonObject();
            d.addProperty("picture", s.origin() + path);
            d.addProperty("result", match ? "1" : "0");
            d.addProperty("matchDegree", match ? "100" : "0");
            return ok(d);
        });

        // ---------------------------------------------------------------- daily practice
        // ?courseId: today's paper (made once a day from the course's questions, answers empty)
        s.route("userExercises/getEverydayExercises", r -> {
            String userId = str(r.user, "userId");
            JsonObject course = s.find("courses", "courseId", r.s("courseId"));
            if (course == null) return fail(500, "课程不存在");
            if (!s.hasCourse(userId, str(course, "productId"))) return fail(500, "您暂无该课程的学习权限");
            JsonObject day = today(s, userId, r.s("courseId"));
            JsonArray list = new JsonArray();
            for (JsonElement id : day.getAsJsonArray("exerIds")) {
                JsonObject q = s.find("exercises", "exerID", id.getAsString());
                if (q == null) continue;
                JsonObject row = paperRow(s, q, userId);
                // a fill-in goes out with one empty entry per blank (per right answer), for the screen to fill in
                if (q.get("newKeyType").getAsInt() == 5) {
                    JsonArray keys = new JsonArray();
                    for (int i = 0; i < q.getAsJsonArray("rightKeyList").size(); i++) keys.add("");
                    row.add("userKeyList", keys);
                }
                list.add(row);
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", str(day, "id"));
            d.addProperty("scoringMethod", 1);
            d.add("exerList", list);
            return ok(d);
        });
        // {id, examTime, courseId, exerList}: hands today's paper in, scored against the stored answers
        s.route("userExercises/saveEverydayExercises", r -> {
            JsonObject day = null;
            for (JsonElement e : s.list("dailyRecords")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "id").equals(str(r.body(), "id")) && str(d, "userId").equals(str(r.user, "userId"))) day = d;
            }
            if (day == null) return fail(500, "练习记录不存在");
            JsonObject answers = new JsonObject();
            List<JsonObject> paper = new ArrayList<>();
            JsonArray sent = r.body().has("exerList") ? r.body().getAsJsonArray("exerList") : new JsonArray();
            for (JsonElement e : sent) {
                JsonObject q = s.find("exercises", "exerID", str(e.getAsJsonObject(), "exerID"));
                if (q == null) continue;
                paper.add(q);
                JsonObject a = answerOf(e.getAsJsonObject());
                // the daily screen sends a fill-in's blanks as userKeyList (its userKey stays empty)
                if (q.get("newKeyType").getAsInt() == 5 && e.getAsJsonObject().has("userKeyList")) a.addProperty("userKey", e.getAsJsonObject().get("userKeyList").toString());
                answers.add(str(q, "exerID"), a);
            }
            JsonObject result = score(s, paper, answers, "每日一练");
            day.addProperty("isFinish", 1);
            day.addProperty("examTime", r.body().has("examTime") ? r.body().get("examTime").getAsLong() : 0);
            day.addProperty("exerNum", str(result, "exerNum"));
            day.addProperty("correctNum", Integer.parseInt(str(result, "correctNum")));
            day.addProperty("examScore", paper.isEmpty() ? 0 : Integer.parseInt(str(result, "correctNum")) / (double) paper.size());
            day.add("answers", answers);
            day.addProperty("updateDate", LocalDateTime.now().format(TIME));
            return ok(result);
        });
        // ?courseId: this month's daily records, the question count setting and the totals
        s.route("userExercises/getUserHistoryList", r -> {
            String userId = str(r.user, "userId");
            LocalDate now = LocalDate.now();
            JsonArray list = new JsonArray();
            int done = 0, correct = 0;
            for (JsonElement e : s.list("dailyRecords")) {
                JsonObject d = e.getAsJsonObject();
                if (!str(d, "userId").equals(userId) || !str(d, "courseId").equals(r.s("courseId"))) continue;
                if (d.get("isFinish").getAsInt() == 1) {
                    done += Integer.parseInt(str(d, "exerNum"));
                    correct += d.get("correctNum").getAsInt();
                }
                LocalDate date = LocalDate.parse(str(d, "date"));
                if (date.getYear() != now.getYear() || date.getMonthValue() != now.getMonthValue()) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "userId", "courseId", "createDate", "updateDate", "exerNum"}) row.addProperty(k, str(d, k));
                row.addProperty("isFinish", d.get("isFinish").getAsInt());
                row.addProperty("examScore", d.has("examScore") ? d.get("examScore").getAsDouble() : 0);
                row.addProperty("examTime", d.has("examTime") ? d.get("examTime").getAsLong() : 0);
                JsonArray exer = new JsonArray();
                JsonObject answers = d.has("answers") ? d.getAsJsonObject("answers") : new JsonObject();
                for (JsonElement id : d.getAsJsonArray("exerIds")) {
                    JsonObject q = s.find("exercises", "exerID", id.getAsString());
                    if (q == null) continue;
                    JsonObject x = paperRow(s, q, userId);
                    if (answers.has(id.getAsString())) fillAnswer(x, answers.getAsJsonObject(id.getAsString()));
                    if (answers.has(id.getAsString()) && x.get("newKeyType").getAsInt() == 5) {
                        JsonArray keys = new JsonArray();
                        for (String k : blanks(str(x, "userKey"))) keys.add(k);
                        x.add("userKeyList", keys);
                    }
                    exer.add(x);
                }
                row.add("exerList", exer);
                list.add(row);
            }
            JsonObject d = new JsonObject();
            d.addProperty("everydayNum", dailyNum(s, userId, null));
            d.addProperty("cumulative", String.valueOf(done));
            d.addProperty("correctRate", (done == 0 ? 0 : correct * 100 / done) + "%");
            d.add("list", list);
            return ok(d);
        });
        // ?num: questions a day, from tomorrow on
        s.route("userExercises/setUserExercisesNum", r -> {
            int num;
            try {
                num = Integer.parseInt(r.s("num"));
            } catch (NumberFormatException e) {
                return fail(500, "题量错误");
            }
            if (num != 1 && num != 3 && num != 5 && num != 10) return fail(500, "题量错误");
            JsonObject set = new JsonObject();
            set.addProperty("userId", str(r.user, "userId"));
            set.addProperty("num", num);
            set.addProperty("from", LocalDate.now().plusDays(1).toString());
            s.list("dailySettings").add(set);
            return ok(null, "设置成功");
        });
    }

    /**
     * Chapter practice summary for course/recentlyStudyRecord with queryType "2" (the route is
     * MainTabsHandlers'; it answers through this for that query type): the user's last practice of
     * the course, no userRecord when there is none.
     */
    static JsonObject recentPractice(StubServer s, Req r) {
        JsonObject d = new JsonObject();
        JsonObject last = lastRecord(s, str(r.user, "userId"), r.s("courseId"));
        return ok(last == null ? d : practiceRecord(s, last));
    }

    /** The practice record as the last-learned banners read it. */
    static JsonObject practiceRecord(StubServer s, JsonObject last) {
        JsonObject d = new JsonObject();
        JsonObject sum = recordSummary(s, last);
        d.addProperty("courseId", str(last, "courseId"));
        d.addProperty("cstId", str(last, "cstId"));
        d.addProperty("materialId", str(last, "catId"));
        JsonObject rec = new JsonObject();
        rec.addProperty("path", str(last, "linkName"));
        rec.addProperty("linKName", str(last, "name"));
        rec.addProperty("lastPosition", last.get("lastPosition").getAsInt());
        rec.addProperty("exerNum", Integer.parseInt(str(sum, "exerNum")));
        rec.addProperty("materialName", str(last, "name"));
        rec.addProperty("scoringMethod", last.get("scoringMethod").getAsInt());
        d.add("userRecord", rec);
        return d;
    }

    // ---------------------------------------------------------------- chapters and records

    /** The course's chapter tree with this user's progress; totals gets the exercises, done and correct. */
    static JsonArray chapterTree(StubServer s, String userId, String courseId, int[] totals) {
        JsonObject course = s.find("courses", "courseId", courseId);
        boolean granted = course != null && s.hasCourse(userId, str(course, "productId"));
        JsonArray tree = new JsonArray();
        for (JsonElement e : s.list("xChapters")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "courseId").equals(courseId)) continue;
            tree.add(chapterNode(s, c, userId, granted, "", totals));
        }
        return tree;
    }

    private static JsonObject chapterNode(StubServer s, JsonObject c, String userId, boolean granted, String path, int[] totals) {
        JsonObject n = new JsonObject();
        String link = path.isEmpty() ? str(c, "name") : path + ">" + str(c, "name");
        for (String k : new String[]{"id", "name", "parentId", "catId", "lastNode"}) n.addProperty(k, str(c, k));
        n.addProperty("cstid", str(c, "cstid"));
        n.addProperty("linkName", link);
        n.addProperty("weight", c.has("weight") ? c.get("weight").getAsInt() : 0);
        n.addProperty("scoringMethod", c.has("scoringMethod") ? c.get("scoringMethod").getAsInt() : 0);
        boolean open = granted || (c.has("trial") && c.get("trial").getAsBoolean());
        n.addProperty("isTrailers", open ? 1 : 0);
        JsonObject collect = collectOf(s, userId, "5", str(c, "catId"));
        n.addProperty("isCollection", collect == null ? "0" : str(collect, "collectId"));
        int[] mine = new int[3];
        JsonArray kids = new JsonArray();
        if ("1".equals(str(c, "lastNode"))) {
            List<JsonObject> paper = exercisesOf(s, str(c, "catId"));
            mine[0] = paper.size();
            JsonObject rec = latestRecord(s, userId, str(c, "catId"));
            if (rec != null) {
                JsonObject answers = rec.getAsJsonObject("answers");
                for (JsonObject q : paper) {
                    JsonObject a = answers.has(str(q, "exerID")) ? answers.getAsJsonObject(str(q, "exerID")) : null;
                    if (a == null || !answered(q, a)) continue;
                    mine[1]++;
                    if (correct(q, a)) mine[2]++;
                }
                n.addProperty("lastPosition", rec.get("isFinish").getAsInt() == 1 ? 0 : rec.get("lastPosition").getAsInt());
                n.addProperty("isExistRecord", 1);
                n.addProperty("isFinish", rec.get("isFinish").getAsInt());
            } else {
                n.addProperty("lastPosition", 0);
                n.addProperty("isExistRecord", 0);
                n.addProperty("isFinish", 0);
            }
        } else {
            n.addProperty("lastPosition", 0);
            if (c.has("children")) {
                for (JsonElement e : c.getAsJsonArray("children")) {
                    JsonObject child = e.getAsJsonObject().deepCopy();
                    child.addProperty("cstid", str(c, "cstid"));
                    child.addProperty("courseId", str(c, "courseId"));
                    kids.add(chapterNode(s, child, userId, granted, link, mine));
                }
            }
        }
        n.addProperty("exerNum", mine[0]);
        n.addProperty("finishExerNum", mine[1]);
        n.addProperty("correctNum", mine[2]);
        n.addProperty("correctRate", String.valueOf(mine[1] == 0 ? 0 : mine[2] * 100 / mine[1]));
        n.add("children", kids);
        for (int i = 0; i < 3; i++) totals[i] += mine[i];
        return n;
    }

    static JsonObject findChapter(StubServer s, String catId) {
        for (JsonElement e : s.list("xChapters")) {
            JsonObject hit = findIn(e.getAsJsonObject(), catId, str(e.getAsJsonObject(), "courseId"));
            if (hit != null) return hit;
        }
        return null;
    }

    private static JsonObject findIn(JsonObject c, String catId, String courseId) {
        if (str(c, "catId").equals(catId)) {
            JsonObject hit = c.deepCopy();
            hit.addProperty("courseId", courseId);
            return hit;
        }
        if (!c.has("children")) return null;
        for (JsonElement e : c.getAsJsonArray("children")) {
            JsonObject hit = findIn(e.getAsJsonObject(), catId, courseId);
            if (hit != null) return hit;
        }
        return null;
    }

    private static boolean mayPractise(StubServer s, String userId, JsonObject chapter) {
        if (chapter.has("trial") && chapter.get("trial").getAsBoolean()) return true;
        JsonObject course = s.find("courses", "courseId", str(chapter, "courseId"));
        return course != null && s.hasCourse(userId, str(course, "productId"));
    }

    private static List<JsonObject> exercisesOf(StubServer s, String catId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("exercises")) {
            if (str(e.getAsJsonObject(), "catId").equals(catId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A question as a paper row: answers empty, the user's collect id, the correct rate of all hand-ins. */
    static JsonObject paperRow(StubServer s, JsonObject q, String userId) {
        JsonObject row = q.deepCopy();
        row.addProperty("catID", str(q, "catId"));
        row.addProperty("courseID", str(q, "courseId"));
        JsonObject collect = collectOf(s, userId, "1", str(q, "exerID"));
        row.addProperty("myCollectionId", collect == null ? "0" : str(collect, "collectId"));
        int prac = q.has("pracTimesAmount") ? q.get("pracTimesAmount").getAsInt() : 0;
        int right = q.has("correctTimesAmount") ? q.get("correctTimesAmount").getAsInt() : 0;
        row.addProperty("accuracyAmount", prac == 0 ? "0" : String.valueOf(right * 100 / prac));
        if (row.has("sonExer")) {
            for (JsonElement e : row.getAsJsonArray("sonExer")) {
                e.getAsJsonObject().addProperty("myCollectionId", "0");
                e.getAsJsonObject().addProperty("accuracyAmount", "0");
            }
        }
        return row;
    }

    static void fillAnswer(JsonObject row, JsonObject a) {
        for (String k : new String[]{"userKey", "userKeyImg1", "userKeyImg2", "userKeyImg3"}) row.addProperty(k, str(a, k));
        row.addProperty("starCount", a.has("starCount") ? a.get("starCount").getAsInt() : 0);
        if (row.has("sonExer") && a.has("sonExer")) {
            JsonObject sons = a.getAsJsonObject("sonExer");
            for (JsonElement e : row.getAsJsonArray("sonExer")) {
                JsonObject son = e.getAsJsonObject();
                if (sons.has(str(son, "exerID"))) fillAnswer(son, sons.getAsJsonObject(str(son, "exerID")));
            }
        }
    }

    /** One sent answer (CourseSaveExerciseData.ExercisesBean or an ExerListBean), sons keyed by id. */
    private static JsonObject answerOf(JsonObject sent) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"userKey", "userKeyImg1", "userKeyImg2", "userKeyImg3"}) a.addProperty(k, str(sent, k));
        a.addProperty("starCount", sent.has("starCount") ? sent.get("starCount").getAsInt() : 0);
        if (sent.has("sonExer") && sent.get("sonExer").isJsonArray()) {
            JsonObject sons = new JsonObject();
            for (JsonElement e : sent.getAsJsonArray("sonExer")) {
                JsonObject son = e.getAsJsonObject();
                sons.add(idOf(son), answerOf(son));
            }
            a.add("sonExer", sons);
        }
        return a;
    }

    private static String idOf(JsonObject sent) {
        return str(sent, "exerId").isEmpty() ? str(sent, "exerID") : str(sent, "exerId");
    }

    private static void keepAnswers(JsonObject record, JsonObject body) {
        JsonObject answers = new JsonObject();
        if (body.has("exercises") && body.get("exercises").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("exercises")) answers.add(idOf(e.getAsJsonObject()), answerOf(e.getAsJsonObject()));
        }
        record.add("answers", answers);
        record.addProperty("lastPosition", body.has("lastPosition") ? body.get("lastPosition").getAsInt() : 0);
        record.addProperty("time", body.has("time") ? body.get("time").getAsInt() : 0);
        record.addProperty("prdate", LocalDateTime.now().format(TIME));
    }

    private static JsonObject ownRecord(StubServer s, Req r, String prId) {
        for (JsonElement e : s.list("practiceRecords")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "prId").equals(prId) && str(p, "userId").equals(str(r.user, "userId"))) return p;
        }
        return null;
    }

    /** The user's unfinished record of the chapter, or null. */
    private static JsonObject openRecord(StubServer s, String userId, String catId) {
        for (JsonElement e : s.list("practiceRecords")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "userId").equals(userId) && str(p, "catId").equals(catId) && p.get("isFinish").getAsInt() == 0) return p;
        }
        return null;
    }

    /** The unfinished record of the chapter, else its last handed-in one. */
    static JsonObject latestRecord(StubServer s, String userId, String catId) {
        JsonObject open = openRecord(s, userId, catId);
        return open != null ? open : lastFinished(s, userId, catId);
    }

    private static JsonObject lastFinished(StubServer s, String userId, String catId) {
        JsonObject last = null;
        for (JsonElement e : s.list("practiceRecords")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "userId").equals(userId) && str(p, "catId").equals(catId) && p.get("isFinish").getAsInt() == 1) last = p;
        }
        return last;
    }

    /** The user's most recently touched practice record of the course. */
    private static JsonObject lastRecord(StubServer s, String userId, String courseId) {
        JsonObject last = null;
        for (JsonElement e : s.list("practiceRecords")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "userId").equals(userId) || !str(p, "courseId").equals(courseId)) continue;
            if (last == null || str(p, "prdate").compareTo(str(last, "prdate")) >= 0) last = p;
        }
        return last;
    }

    private static JsonObject recordSummary(StubServer s, JsonObject p) {
        List<JsonObject> paper = exercisesOf(s, str(p, "catId"));
        JsonObject answers = p.getAsJsonObject("answers");
        int done = 0, right = 0;
        for (JsonObject q : paper) {
            JsonObject a = answers.has(str(q, "exerID")) ? answers.getAsJsonObject(str(q, "exerID")) : null;
            if (a == null || !answered(q, a)) continue;
            done++;
            if (correct(q, a)) right++;
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"prId", "catId", "courseId", "linkName", "name", "prdate", "userId", "cstId"}) o.addProperty(k, str(p, k));
        o.addProperty("prname", str(p, "name"));
        o.addProperty("cstid", str(p, "cstId"));
        o.addProperty("exerNum", String.valueOf(paper.size()));
        o.addProperty("finishNum", String.valueOf(done));
        o.addProperty("correctNum", String.valueOf(right));
        o.addProperty("progress", String.valueOf(paper.isEmpty() ? 0 : done * 100 / paper.size()));
        o.addProperty("time", String.valueOf(p.get("time").getAsInt()));
        o.addProperty("isFinish", String.valueOf(p.get("isFinish").getAsInt()));
        o.addProperty("lastPosition", p.get("isFinish").getAsInt() == 1 ? 0 : p.get("lastPosition").getAsInt());
        o.addProperty("scoringMethod", p.get("scoringMethod").getAsInt());
        return o;
    }

    private static JsonObject collectOf(StubServer s, String userId, String type, String id) {
        for (JsonElement e : s.list("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userId").equals(userId) && str(c, "collectionType").equals(type) && str(c, "id").equals(id)) return c;
        }
        return null;
    }

    // ---------------------------------------------------------------- scoring

    static boolean answered(JsonObject q, JsonObject a) {
        if (q.get("newKeyType").getAsInt() == 7) {
            JsonObject sons = a.has("sonExer") ? a.getAsJsonObject("sonExer") : new JsonObject();
            for (JsonElement e : q.getAsJsonArray("sonExer")) {
                JsonObject son = e.getAsJsonObject();
                if (!sons.has(str(son, "exerID")) || !answered(son, sons.getAsJsonObject(str(son, "exerID")))) return false;
            }
            return true;
        }
        for (String k : new String[]{"userKey", "userKeyImg1", "userKeyImg2", "userKeyImg3"}) {
            if (!str(a, k).isEmpty() && !(k.equals("userKey") && blanksEmpty(str(a, k)))) return true;
        }
        return false;
    }

    private static boolean blanksEmpty(String userKey) {
        if (!userKey.startsWith("[")) return false;
        for (String b : blanks(userKey)) if (!b.isEmpty()) return false;
        return true;
    }

    private static List<String> blanks(String userKey) {
        List<String> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(userKey).getAsJsonArray()) out.add(e.isJsonNull() ? "" : e.getAsString().trim());
        } catch (RuntimeException e) {
            out.add(userKey.trim());
        }
        return out;
    }

    /** Objective types against rightKey; subjective by the self rating (> 3 stars); fill-in per blank. */
    static boolean correct(JsonObject q, JsonObject a) {
        switch (q.get("newKeyType").getAsInt()) {
            case 3:
                return answered(q, a) && a.has("starCount") && a.get("starCount").getAsInt() > 3;
            case 5: {
                List<String> user = blanks(str(a, "userKey"));
                JsonArray right = q.getAsJsonArray("rightKeyList");
                if (user.size() != right.size()) return false;
                List<String> left = new ArrayList<>(user);
                for (int i = 0; i < right.size(); i++) {
                    List<String> ok = Arrays.asList(right.get(i).getAsString().split("#"));
                    if (q.has("isUnorderedMate") && q.get("isUnorderedMate").getAsInt() == 1) {
                        String hit = null;
                        for (String u : left) if (ok.contains(u)) hit = u;
                        if (hit == null) return false;
                        left.remove(hit);
                    } else if (!ok.contains(user.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            case 7: {
                JsonObject sons = a.has("sonExer") ? a.getAsJsonObject("sonExer") : new JsonObject();
                for (JsonElement e : q.getAsJsonArray("sonExer")) {
                    JsonObject son = e.getAsJsonObject();
                    if (!sons.has(str(son, "exerID")) || !correct(son, sons.getAsJsonObject(str(son, "exerID")))) return false;
                }
                return true;
            }
            default:
                return !str(a, "userKey").isEmpty() && str(a, "userKey").equals(str(q, "rightKey"));
        }
    }

    /** The CourseSubmitPracticeBean data for a handed-in paper; counts each question's attempt. */
    private static JsonObject score(StubServer s, List<JsonObject> paper, JsonObject answers, String name) {
        int right = 0;
        Map<Integer, int[]> byType = new LinkedHashMap<>();
        JsonArray stores = new JsonArray();
        for (JsonObject q : paper) {
            JsonObject a = answers.has(str(q, "exerID")) ? answers.getAsJsonObject(str(q, "exerID")) : new JsonObject();
            boolean ok = correct(q, a);
            if (ok) right++;
            int type = q.get("newKeyType").getAsInt();
            int[] t = byType.computeIfAbsent(type, k -> new int[2]);
            t[0]++;
            if (ok) t[1]++;
            q.addProperty("pracTimesAmount", (q.has("pracTimesAmount") ? q.get("pracTimesAmount").getAsInt() : 0) + 1);
            q.addProperty("correctTimesAmount", (q.has("correctTimesAmount") ? q.get("correctTimesAmount").getAsInt() : 0) + (ok ? 1 : 0));
            JsonObject row = q.deepCopy();
            row.remove("sonExer");
            row.addProperty("userKey", str(a, "userKey"));
            row.addProperty("isCorrect", ok ? 1 : 0);
            stores.add(row);
        }
        JsonArray stats = new JsonArray();
        for (Map.Entry<Integer, int[]> t : byType.entrySet()) {
            JsonObject st = new JsonObject();
            st.addProperty("new_key_type", t.getKey());
            st.addProperty("new_key_name", t.getKey() < TYPE_NAMES.length ? TYPE_NAMES[t.getKey()] : "");
            st.addProperty("exerNum", String.valueOf(t.getValue()[0]));
            st.addProperty("correctNum", String.valueOf(t.getValue()[1]));
            st.addProperty("errorNum", String.valueOf(t.getValue()[0] - t.getValue()[1]));
            stats.add(st);
        }
        JsonObject d = new JsonObject();
        d.addProperty("prName", name);
        d.addProperty("creatDate", LocalDateTime.now().format(TIME));
        d.addProperty("exerNum", String.valueOf(paper.size()));
        d.addProperty("correctNum", String.valueOf(right));
        d.addProperty("errorNum", String.valueOf(paper.size() - right));
        d.addProperty("correctRate", paper.isEmpty() ? "0" : String.format("%.2f", right * 100.0 / paper.size()));
        d.addProperty("contrastRate", "0");
        d.add("statistics", stats);
        d.add("exerciseStores", stores);
        return d;
    }

    // ---------------------------------------------------------------- daily practice

    /** Questions a day in force on the date (null = the latest setting): the last setting from before it, 10 by default. */
    private static int dailyNum(StubServer s, String userId, LocalDate on) {
        int num = 10;
        for (JsonElement e : s.list("dailySettings")) {
            JsonObject set = e.getAsJsonObject();
            if (!str(set, "userId").equals(userId)) continue;
            if (on == null || !LocalDate.parse(str(set, "from")).isAfter(on)) num = set.get("num").getAsInt();
        }
        return num;
    }

    /** Today's daily record of the user for the course, made on first call from the questions of the course's chapters. */
    private static JsonObject today(StubServer s, String userId, String courseId) {
        LocalDate now = LocalDate.now();
        for (JsonElement e : s.list("dailyRecords")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "userId").equals(userId) && str(d, "courseId").equals(courseId) && str(d, "date").equals(now.toString())) return d;
        }
        List<String> cats = new ArrayList<>();
        for (JsonElement e : s.list("xChapters")) {
            if (str(e.getAsJsonObject(), "courseId").equals(courseId)) catIds(e.getAsJsonObject(), cats);
        }
        List<String> pool = new ArrayList<>();
        for (JsonElement e : s.list("exercises")) {
            JsonObject q = e.getAsJsonObject();
            if (cats.contains(str(q, "catId")) && q.get("newKeyType").getAsInt() != 7) pool.add(str(q, "exerID"));
        }
        int n = Math.min(dailyNum(s, userId, now), pool.size());
        JsonArray ids = new JsonArray();
        for (int i = 0; i < n; i++) ids.add(pool.get((now.getDayOfYear() * n + i) % pool.size()));
        JsonObject d = new JsonObject();
        d.addProperty("id", s.newId());
        d.addProperty("userId", userId);
        d.addProperty("courseId", courseId);
        d.addProperty("date", now.toString());
        d.addProperty("createDate", now + " 08:00:00");
        d.addProperty("updateDate", now + " 08:00:00");
        d.addProperty("isFinish", 0);
        d.addProperty("exerNum", String.valueOf(n));
        d.addProperty("correctNum", 0);
        d.add("exerIds", ids);
        s.list("dailyRecords").add(d);
        return d;
    }

    private static void catIds(JsonObject c, List<String> into) {
        into.add(str(c, "catId"));
        if (c.has("children")) for (JsonElement e : c.getAsJsonArray("children")) catIds(e.getAsJsonObject(), into);
    }

    // ---------------------------------------------------------------- captcha picture

    @SuppressWarnings("unchecked")
    private static Map<String, String> memo(StubServer s) {
        return (Map<String, String>) s.memo.computeIfAbsent("xCaptchas", k -> new HashMap<String, String>());
    }

    /** The code last handed to the user by control/captcha (test control), or null. */
    public static String captchaCode(StubServer s, String userName) {
        return memo(s).get(str(s.user(userName), "userId"));
    }

    /** Draws the digits as 5×7 dot glyphs. */
    private static byte[] captchaPng(String code) {
        String[] glyphs = {"01110100011001110101110011000101110", "00100011000010000100001000010001110",
                "01110100010000100010001000100011111", "11111000100010000010000011000101110",
                "00010001100101010010111110001000010", "11111100001111000001000011000101110",
                "00110010001000011110100011000101110", "11111000010001000100010000100001000",
                "01110100011000101110100011000101110", "01110100011000101111000010001001100"};
        int w = 8 + code.length() * 14, h = 22, scale = 2;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xFFF2F2F2);
        for (int c = 0; c < code.length(); c++) {
            String g = glyphs[code.charAt(c) - '0'];
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 5; x++) {
                    if (g.charAt(y * 5 + x) != '1') continue;
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            px[(4 + y * scale + dy) * w + 4 + c * 14 + x * scale + dx] = 0xFF333333;
                        }
                    }
                }
            }
        }
        return StubServer.png(w, h, px);
    }
}
