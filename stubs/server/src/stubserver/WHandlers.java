// Stand-in for the app's backend (see StubServer): part W's routes — homework after class, exercise
// groups (problem sets), the monthly break-through rounds with their ranking, the wrong-answer book
// (list, practice, hand-in, remove, settings) and the favourites (list, practice, uncollect).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * State used (seed-w.json): wHomeworks (pptId, courseId, cstId, name, exerCatId), wGroups (exercise
 * groups: materialId, courseId, name, exerCatId), wEmigrated (courseId, checkpoints, dailyTimes,
 * exerCats: the question set of checkpoint n is exerCats[(n-1) % size]), wEmigratedRecords (attempts of
 * other users, to fill the ranking), exercises (the questions, by catId).
 * Written by the routes: wRecords (one homework / group / wrong-book / favourites paper of a user:
 * rid, kind, key, answers, lastPosition, time, isFinish, exerIds), wEmigratedRecords (attempts),
 * wWrongSettings, wWrongRemoved; shared with part X: wrongs (the wrong-answer book) and collects.
 * Course access: homework, groups and break-through rounds of a course the user holds no grant for
 * are refused.
 */
public final class WHandlers {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "问答题", "判断题", "填空题", "不定项选择题", "材料题"};
    private static final String NO_ACCESS = "您暂无该课程的学习权限";

    private WHandlers() {
    }

    static void register(StubServer s) {
        // seeded attempts of other users fall in the current month (written "thisMonth" in the seed)
        for (JsonElement e : s.list("wEmigratedRecords")) {
            JsonObject a = e.getAsJsonObject();
            if ("thisMonth".equals(str(a, "section"))) a.addProperty("section", month(LocalDate.now()));
        }
        // ---------------------------------------------------------------- homework
        // ?cstId&courseId&pptId&catId&bindParentId: the id of the user's unfinished homework, else null
        s.route("homework/estimate", r -> {
            JsonObject hw = s.find("wHomeworks", "pptId", r.s("pptId"));
            if (hw == null) return fail(500, "该课节暂无课后作业");
            if (!granted(s, r, str(hw, "courseId"))) return fail(500, NO_ACCESS);
            JsonObject rec = openRecord(s, r, "hw", r.s("pptId"));
            JsonObject d = new JsonObject();
            d.addProperty("id", rec == null ? null : str(rec, "rid"));
            return ok(d);
        });
        // ?courseId&cstId&pptId&catId&bindParentId&pathName: a fresh homework paper
        s.route("homework/getExercise", r -> {
            JsonObject hw = s.find("wHomeworks", "pptId", r.s("pptId"));
            if (hw == null) return fail(500, "该课节暂无课后作业");
            if (!granted(s, r, str(hw, "courseId"))) return fail(500, NO_ACCESS);
            JsonObject old = openRecord(s, r, "hw", r.s("pptId"));
            if (old != null) s.list("wRecords").remove(old);
            JsonObject rec = newRecord(s, r, "hw", r.s("pptId"), hw, ids(exercisesOf(s, str(hw, "exerCatId"))));
            rec.addProperty("name", str(hw, "name"));
            return ok(paper(s, r, rec));
        });
        // ?isContinue ("2" continue, "1" redo)&id&pptId&pathName: the unfinished homework
        s.route("homework/continueExercise", r -> {
            JsonObject rec = ownRecord(s, r, r.s("id"));
            if (rec == null) return fail(500, "作业记录不存在");
            if ("1".equals(r.s("isContinue"))) {
                rec.add("answers", new JsonObject());
                rec.addProperty("lastPosition", 0);
                rec.addProperty("time", 0);
            }
            return ok(paper(s, r, rec));
        });
        // CourseSaveHomeworkData {id, time, lastPosition, isFinish (1 hand in, 2 save, 3 leave unsaved), examResult}
        s.route("homework/save", r -> {
            JsonObject b = r.body();
            JsonObject rec = ownRecord(s, r, str(b, "id"));
            if (rec == null) return fail(500, "作业记录不存在");
            int isFinish = b.has("isFinish") ? b.get("isFinish").getAsInt() : 0;
            if (isFinish == 3) {
                s.list("wRecords").remove(rec);
                return ok(null, "已退出");
            }
            JsonObject answers = new JsonObject();
            String examResult = str(b, "examResult");
            if (!examResult.isEmpty()) {
                for (JsonElement e : JsonParser.parseString(examResult).getAsJsonArray()) {
                    JsonObject sent = e.getAsJsonObject();
                    String key = str(sent, "userKey").isEmpty() ? str(sent, "userAnswer") : str(sent, "userKey");
                    JsonObject a = answerOf(sent);
                    a.addProperty("userKey", key);
                    answers.add(str(sent, "exerId"), a);
                }
            }
            keep(rec, answers, b);
            if (isFinish != 1) return ok(null, "保存成功");
            return ok(handIn(s, r, rec, "3"));
        });

        // ---------------------------------------------------------------- exercise groups
        // JSON {courseId, cstId, catId, isRedo, linkName, materialId, name, scoringMethod}: the group's paper;
        // isRedo "0" continues the unfinished one with its saved answers, "1" starts again
        s.route("special/exercisesGroupPractice", r -> {
            JsonObject g = s.find("wGroups", "materialId", r.s("materialId"));
            if (g == null) return fail(500, "习题组不存在");
            if (!granted(s, r, str(g, "courseId"))) return fail(500, NO_ACCESS);
            JsonObject rec = openRecord(s, r, "ps", r.s("materialId"));
            if (rec != null && "1".equals(r.s("isRedo"))) {
                s.list("wRecords").remove(rec);
                rec = null;
            }
            if (rec == null) {
                rec = newRecord(s, r, "ps", r.s("materialId"), g, ids(exercisesOf(s, str(g, "exerCatId"))));
                rec.addProperty("name", r.s("name").isEmpty() ? str(g, "name") : r.s("name"));
                rec.addProperty("scoringMethod", r.s("scoringMethod").isEmpty() ? 0 : Integer.parseInt(r.s("scoringMethod")));
            }
            return ok(paper(s, r, rec));
        });
        // CourseSaveExerciseData: keeps the answers and position for a later "continue"
        s.route("special/saveExercisesPractice", r -> {
            JsonObject rec = ownRecord(s, r, str(r.body(), "prId"));
            if (rec == null) return fail(500, "练习记录不存在");
            keep(rec, sentAnswers(r.body()), r.body());
            return ok(null, "保存成功");
        });
        // CourseSaveExerciseData: hands the group in, scored against the stored right answers
        s.route("special/submitExercisesPractice", r -> {
            JsonObject rec = ownRecord(s, r, str(r.body(), "prId"));
            if (rec == null) return fail(500, "练习记录不存在");
            keep(rec, sentAnswers(r.body()), r.body());
            return ok(handIn(s, r, rec, "4"));
        });
        // ?prId: left without saving; a paper never saved is dropped
        s.route("special/outExercisesPractice", r -> {
            JsonObject rec = ownRecord(s, r, r.s("prId"));
            if (rec == null) return fail(500, "练习记录不存在");
            if (rec.getAsJsonObject("answers").size() == 0) s.list("wRecords").remove(rec);
            return ok();
        });

        // ---------------------------------------------------------------- break-through rounds
        // ?courseId: this month's round (playable) and the last month's (over)
        s.route("emigrated/getAllEmigratedList", r -> {
            JsonObject em = s.find("wEmigrated", "courseId", r.s("courseId"));
            JsonArray list = new JsonArray();
            if (em == null) return ok(list);
            LocalDate now = LocalDate.now();
            for (LocalDate m : new LocalDate[]{now, now.minusMonths(1)}) {
                String month = month(m);
                JsonObject o = new JsonObject();
                o.addProperty("section", m.getYear() + "年" + m.getMonthValue() + "月闯关答题");
                o.addProperty("personNum", participants(s, r.s("courseId"), month).size());
                o.addProperty("emigratedNum", schedule(s, str(r.user, "userId"), r.s("courseId"), month));
                o.addProperty("surplus", m.equals(now) ? String.valueOf(surplus(s, r, em)) : "0");
                o.addProperty("isProceed", m.equals(now) ? 1 : 0);
                list.add(o);
            }
            return ok(list);
        });
        // ?courseId: the user's rank, passed checkpoints and attempts left today (this month)
        s.route("emigrated/getEmigratedList", r -> {
            JsonObject em = s.find("wEmigrated", "courseId", r.s("courseId"));
            if (em == null) return fail(500, "该课程暂无闯关活动");
            String month = month(LocalDate.now());
            int rank = 0;
            JsonArray ranking = ranking(s, r.s("courseId"), month);
            for (JsonElement e : ranking) {
                if (str(e.getAsJsonObject(), "userId").equals(str(r.user, "userId"))) rank = e.getAsJsonObject().get("ranking").getAsInt();
            }
            JsonObject d = new JsonObject();
            d.addProperty("ranking", rank == 0 ? "暂无排名" : "第" + rank + "名");
            d.addProperty("schedule", schedule(s, str(r.user, "userId"), r.s("courseId"), month));
            d.addProperty("surplus", String.valueOf(surplus(s, r, em)));
            return ok(d);
        });
        // ?courseId&num: the questions of checkpoint num; uses one of today's attempts
        s.route("emigrated/getEmigratedExer", r -> {
            JsonObject em = s.find("wEmigrated", "courseId", r.s("courseId"));
            if (em == null) return fail(500, "该课程暂无闯关活动");
            if (!granted(s, r, r.s("courseId"))) return fail(500, NO_ACCESS);
            int num = Integer.parseInt(r.s("num"));
            String month = month(LocalDate.now());
            if (num < 1 || num > em.get("checkpoints").getAsInt()) return fail(500, "关卡不存在");
            if (num > schedule(s, str(r.user, "userId"), r.s("courseId"), month) + 1) return fail(500, "请先通过前面的关卡");
            if (surplus(s, r, em) <= 0) return fail(500, "今日闯关次数已用完");
            JsonArray cats = em.getAsJsonArray("exerCats");
            List<JsonObject> qs = exercisesOf(s, cats.get((num - 1) % cats.size()).getAsString());
            JsonObject att = new JsonObject();
            att.addProperty("id", Integer.parseInt(s.newId()));
            att.addProperty("userId", str(r.user, "userId"));
            att.addProperty("courseId", r.s("courseId"));
            att.addProperty("section", month);
            att.addProperty("checkpoint", num);
            att.addProperty("isPass", 0);
            att.addProperty("duration", 0);
            att.addProperty("rightNum", 0);
            att.addProperty("errorNum", 0);
            att.addProperty("day", LocalDate.now().toString());
            s.list("wEmigratedRecords").add(att);
            JsonArray rows = new JsonArray();
            for (JsonObject q : qs) rows.add(paperRow(s, q, str(r.user, "userId")));
            JsonObject ue = new JsonObject();
            for (String k : new String[]{"id", "checkpoint", "courseId", "section"}) ue.add(k, att.get(k));
            JsonObject d = new JsonObject();
            d.addProperty("id", str(att, "id"));
            d.add("userEmigrated", ue);
            d.addProperty("lastPosition", 0);
            d.add("exerList", rows);
            return ok(d);
        });
        // CourseSaveEmigratedData {id, isPass, accuracy, duration (ms), errorNum, rightNum}: the attempt's
        // result; answers participants of the month, passers of the checkpoint and users beaten
        s.route("emigrated/save", r -> {
            JsonObject b = r.body();
            JsonObject att = null;
            for (JsonElement e : s.list("wEmigratedRecords")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "id").equals(str(b, "id")) && str(a, "userId").equals(str(r.user, "userId"))) att = a;
            }
            if (att == null) return fail(500, "闯关记录不存在");
            for (String k : new String[]{"isPass", "rightNum", "errorNum"}) att.addProperty(k, b.has(k) ? b.get(k).getAsInt() : 0);
            att.addProperty("duration", b.has("duration") ? b.get("duration").getAsLong() / 1000 : 0);
            att.addProperty("accuracy", b.has("accuracy") ? b.get("accuracy").getAsDouble() : 0);
            String courseId = str(att, "courseId"), month = str(att, "section");
            int checkpoint = att.get("checkpoint").getAsInt();
            Set<String> all = participants(s, courseId, month);
            Set<String> passed = new HashSet<>();
            for (JsonElement e : s.list("wEmigratedRecords")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "courseId").equals(courseId) && str(a, "section").equals(month)
                        && a.get("checkpoint").getAsInt() == checkpoint && a.get("isPass").getAsInt() == 1) passed.add(str(a, "userId"));
            }
            int mine = schedule(s, str(r.user, "userId"), courseId, month), beaten = 0;
            for (String u : all) if (!u.equals(str(r.user, "userId")) && schedule(s, u, courseId, month) < mine) beaten++;
            JsonObject d = new JsonObject();
            d.addProperty("count", all.size());
            d.addProperty("succeedNum", passed.size());
            d.addProperty("defeatNum", beaten);
            return ok(d);
        });
        // ?courseId&section (yyyy-M-01): the month's ranking by checkpoints passed, then by time
        s.route("emigrated/getRankingList", r -> {
            String[] ym = r.s("section").split("-");
            String month = ym.length < 2 ? month(LocalDate.now()) : Integer.parseInt(ym[0]) + "-" + Integer.parseInt(ym[1]);
            return ok(ranking(s, r.s("courseId"), month));
        });

        // ---------------------------------------------------------------- wrong-answer book
        // ?courseId: totals, the wrong answers by source and by question type, the auto-remove setting
        s.route("errorsCollect/selectWrong", r -> {
            String userId = str(r.user, "userId"), courseId = r.s("courseId");
            String today = LocalDate.now().toString();
            Map<String, Integer> bySource = new LinkedHashMap<>();
            Map<Integer, Integer> byType = new LinkedHashMap<>();
            int amount = 0, added = 0;
            for (JsonObject w : wrongs(s, userId, courseId)) {
                JsonObject q = exercise(s, str(w, "exerID"));
                if (q == null) continue;
                amount++;
                if (str(w, "createTime").startsWith(today)) added++;
                bySource.merge(str(w, "source"), 1, Integer::sum);
                byType.merge(q.get("newKeyType").getAsInt(), 1, Integer::sum);
            }
            int removed = 0;
            for (JsonElement e : s.list("wWrongRemoved")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userId").equals(userId) && str(o, "courseId").equals(courseId) && str(o, "day").equals(today)) removed++;
            }
            JsonArray sources = new JsonArray();
            for (Map.Entry<String, Integer> e : bySource.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("source", e.getKey());
                o.addProperty("sourceName", sourceName(e.getKey()));
                o.addProperty("wrongSum", e.getValue());
                sources.add(o);
            }
            JsonArray types = new JsonArray();
            for (Map.Entry<Integer, Integer> e : byType.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("newKeyType", e.getKey());
                o.addProperty("sourceName", e.getKey() < TYPE_NAMES.length ? TYPE_NAMES[e.getKey()] : "其它");
                o.addProperty("wrongSum", e.getValue());
                types.add(o);
            }
            JsonObject set = wrongSetting(s, userId);
            JsonObject d = new JsonObject();
            d.addProperty("amount", String.valueOf(amount));
            d.addProperty("todayTheNew", String.valueOf(added));
            d.addProperty("removeSun", String.valueOf(removed));
            d.addProperty("wrongSwitch", str(set, "wrongSwitch"));
            d.addProperty("removeAstrict", set.get("removeAstrict").getAsInt());
            d.add("wrongVoList", sources);
            d.add("newKeyTypeList", types);
            return ok(d);
        });
        // ?wrongSwitch ("1" on, "0" off)&removeAstrict: remove a question after that many right answers
        s.route("errorsCollect/wrongSetting", r -> {
            JsonObject set = wrongSetting(s, str(r.user, "userId"));
            set.addProperty("wrongSwitch", "1".equals(r.s("wrongSwitch")) ? "1" : "0");
            set.addProperty("removeAstrict", "1".equals(r.s("wrongSwitch")) && !r.s("removeAstrict").isEmpty() ? Integer.parseInt(r.s("removeAstrict")) : 0);
            return ok(null, "设置成功");
        });
        // ?courseId&type&wrongID&userKey: removes one question (wrongID) or, with no wrongID, the whole book
        s.route("errorsCollect/removeWrong", r -> {
            String userId = str(r.user, "userId");
            int n = 0;
            for (JsonObject w : wrongs(s, userId, r.s("courseId"))) {
                if (r.s("wrongID").isEmpty() || str(w, "exerID").equals(r.s("wrongID"))) {
                    removeWrong(s, w);
                    n++;
                }
            }
            return n == 0 ? fail(500, "错题不存在") : ok(null, "移除成功");
        });
        // ?type ("2" all, "1" by source or newKeyType, "0" collected questions)&courseId&source&newKeyType
        // &collectionType&myCollectionId: the practice paper, continued when one is unfinished
        s.route("errorsCollect/findWrong", r -> {
            String userId = str(r.user, "userId");
            List<String> exerIds = new ArrayList<>();
            String kind;
            if ("0".equals(r.s("type"))) {
                kind = "fav";
                Set<String> wanted = new HashSet<>(Arrays.asList(r.s("myCollectionId").split(",")));
                for (JsonElement e : s.list("collects")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "userId").equals(userId) && "1".equals(str(c, "collectionType")) && wanted.contains(str(c, "collectId"))) exerIds.add(str(c, "id"));
                }
            } else {
                kind = "wrong";
                for (JsonObject w : wrongs(s, userId, r.s("courseId"))) {
                    JsonObject q = exercise(s, str(w, "exerID"));
                    if (q == null || exerIds.contains(str(w, "exerID"))) continue;
                    if (!r.s("source").isEmpty() && !r.s("source").equals(str(w, "source"))) continue;
                    if (!r.s("newKeyType").isEmpty() && !r.s("newKeyType").equals(str(q, "newKeyType"))) continue;
                    exerIds.add(str(w, "exerID"));
                }
            }
            String key = r.s("courseId") + "|" + r.s("type") + "|" + r.s("source") + "|" + r.s("newKeyType") + "|" + r.s("myCollectionId");
            JsonObject rec = openRecord(s, r, kind, key);
            if (rec != null && !rec.get("exerIds").equals(toArray(exerIds))) {
                s.list("wRecords").remove(rec);
                rec = null;
            }
            if (rec == null) {
                JsonObject owner = new JsonObject();
                owner.addProperty("courseId", r.s("courseId"));
                rec = newRecord(s, r, kind, key, owner, exerIds);
            }
            return ok(paper(s, r, rec));
        });
        // CourseSaveExerciseData {prId, isFinish (0 save, 1 hand in, 2 leave unsaved), exercises, ...}
        s.route("errorsCollect/submitWrongStore", r -> {
            JsonObject b = r.body();
            JsonObject rec = ownRecord(s, r, str(b, "prId"));
            if (rec == null) return fail(500, "练习记录不存在");
            int isFinish = b.has("isFinish") ? b.get("isFinish").getAsInt() : 0;
            if (isFinish == 2) {
                s.list("wRecords").remove(rec);
                return ok(null, "已退出");
            }
            keep(rec, sentAnswers(b), b);
            if (isFinish != 1) return ok(null, "保存成功");
            return ok(handIn(s, r, rec, null));
        });

        // ---------------------------------------------------------------- favourites
        // ?courseId: the user's collected items of the course; questions grouped by where they were collected
        s.route("errorsCollect/findCollect", r -> {
            String userId = str(r.user, "userId");
            JsonArray all = new JsonArray();
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            int[] counts = new int[11];
            for (JsonElement e : s.list("collects")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "userId").equals(userId) || !str(c, "courseId").equals(r.s("courseId"))) continue;
                int type = str(c, "collectionType").isEmpty() ? 1 : Integer.parseInt(str(c, "collectionType"));
                if (type >= 0 && type < counts.length) counts[type]++;
                if (type == 1) {
                    String name = str(c, "catalogName").isEmpty() ? "试题收藏" : str(c, "catalogName");
                    JsonObject g = groups.get(name);
                    if (g == null) {
                        g = item(s, c, 1);
                        g.addProperty("title", name);
                        g.add("myCollectionIdList", new JsonArray());
                        groups.put(name, g);
                        all.add(g);
                    }
                    g.getAsJsonArray("myCollectionIdList").add(str(c, "collectId"));
                    g.addProperty("questionAllNumber", g.getAsJsonArray("myCollectionIdList").size());
                    List<String> ids = new ArrayList<>();
                    for (JsonElement id : g.getAsJsonArray("myCollectionIdList")) ids.add(id.getAsString());
                    g.addProperty("myCollectionId", String.join(",", ids));
                } else {
                    JsonObject o = item(s, c, type);
                    o.addProperty("title", str(o, "name"));
                    o.addProperty("myCollectionId", str(c, "collectId"));
                    all.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("all", all);
            d.addProperty("pptCount", counts[0]);
            d.addProperty("exerciseCount", counts[1] + counts[5]);
            d.addProperty("liveCount", counts[2]);
            d.addProperty("simExamStoreCount", counts[3]);
            d.addProperty("courseWareCount", counts[4]);
            d.addProperty("audioCount", counts[10]);
            return ok(d);
        });
        // JSON {collectionType, courseId, myCollectionIdList}: uncollects a group of questions
        s.route("errorsCollect/delectCollect", r -> {
            JsonObject b = r.body();
            Set<String> ids = new HashSet<>();
            if (b.has("myCollectionIdList") && b.get("myCollectionIdList").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("myCollectionIdList")) ids.add(e.getAsString());
            }
            List<JsonElement> gone = new ArrayList<>();
            for (JsonElement e : s.list("collects")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "userId").equals(str(r.user, "userId")) && ids.contains(str(c, "collectId"))) gone.add(e);
            }
            if (gone.isEmpty()) return fail(500, "收藏不存在");
            for (JsonElement e : gone) s.list("collects").remove(e);
            return ok(null, "取消收藏成功");
        });
    }

    // ---------------------------------------------------------------- records

    private static boolean granted(StubServer s, Req r, String courseId) {
        JsonObject course = s.find("courses", "courseId", courseId);
        return course != null && s.hasCourse(str(r.user, "userId"), str(course, "productId"));
    }

    private static JsonObject newRecord(StubServer s, Req r, String kind, String key, JsonObject owner, List<String> exerIds) {
        JsonObject rec = new JsonObject();
        rec.addProperty("rid", s.newId());
        rec.addProperty("kind", kind);
        rec.addProperty("key", key);
        rec.addProperty("userId", str(r.user, "userId"));
        rec.addProperty("courseId", str(owner, "courseId"));
        rec.addProperty("cstId", str(owner, "cstId"));
        rec.addProperty("scoringMethod", 0);
        rec.addProperty("lastPosition", 0);
        rec.addProperty("time", 0);
        rec.addProperty("isFinish", 0);
        rec.add("exerIds", toArray(exerIds));
        rec.add("answers", new JsonObject());
        s.list("wRecords").add(rec);
        return rec;
    }

    private static JsonObject openRecord(StubServer s, Req r, String kind, String key) {
        for (JsonElement e : s.list("wRecords")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "userId").equals(str(r.user, "userId")) && str(p, "kind").equals(kind) && str(p, "key").equals(key)
                    && p.get("isFinish").getAsInt() != 1) return p;
        }
        return null;
    }

    private static JsonObject ownRecord(StubServer s, Req r, String rid) {
        for (JsonElement e : s.list("wRecords")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "rid").equals(rid) && str(p, "userId").equals(str(r.user, "userId"))) return p;
        }
        return null;
    }

    /** BaseCoursePracticeBean data: the record's questions with the saved answers. */
    private static JsonObject paper(StubServer s, Req r, JsonObject rec) {
        JsonObject answers = rec.getAsJsonObject("answers");
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(s, rec)) {
            JsonObject row = paperRow(s, q, str(r.user, "userId"));
            JsonObject a = answers.has(str(q, "exerID")) ? answers.getAsJsonObject(str(q, "exerID")) : null;
            if (a != null) {
                for (String k : new String[]{"userKey", "userKeyImg1", "userKeyImg2", "userKeyImg3"}) row.addProperty(k, str(a, k));
                row.addProperty("starCount", a.has("starCount") ? a.get("starCount").getAsInt() : 0);
            }
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", str(rec, "rid"));
        d.addProperty("prId", str(rec, "rid"));
        d.addProperty("scoringMethod", rec.get("scoringMethod").getAsInt());
        d.addProperty("lastPosition", rec.get("lastPosition").getAsInt());
        d.addProperty("time", rec.get("time").getAsInt());
        d.add("exerList", list);
        return d;
    }

    private static JsonObject paperRow(StubServer s, JsonObject q, String userId) {
        JsonObject row = q.deepCopy();
        row.addProperty("catID", str(q, "catId"));
        row.addProperty("courseID", str(q, "courseId"));
        String collectId = "0";
        for (JsonElement e : s.list("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userId").equals(userId) && "1".equals(str(c, "collectionType")) && str(c, "id").equals(str(q, "exerID"))) collectId = str(c, "collectId");
        }
        row.addProperty("myCollectionId", collectId);
        int prac = q.has("pracTimesAmount") ? q.get("pracTimesAmount").getAsInt() : 0;
        int right = q.has("correctTimesAmount") ? q.get("correctTimesAmount").getAsInt() : 0;
        row.addProperty("accuracyAmount", prac == 0 ? "0" : String.valueOf(right * 100 / prac));
        return row;
    }

    private static List<JsonObject> questions(StubServer s, JsonObject rec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : rec.getAsJsonArray("exerIds")) {
            JsonObject q = exercise(s, id.getAsString());
            if (q != null) out.add(q);
        }
        return out;
    }

    private static List<JsonObject> exercisesOf(StubServer s, String catId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("exercises")) {
            if (str(e.getAsJsonObject(), "catId").equals(catId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject exercise(StubServer s, String exerId) {
        return s.find("exercises", "exerID", exerId);
    }

    private static List<String> ids(List<JsonObject> qs) {
        List<String> out = new ArrayList<>();
        for (JsonObject q : qs) out.add(str(q, "exerID"));
        return out;
    }

    private static JsonArray toArray(List<String> list) {
        JsonArray a = new JsonArray();
        for (String v : list) a.add(v);
        return a;
    }

    /** One sent answer: userKey, pictures, stars, sub-answers keyed by id. */
    private static JsonObject answerOf(JsonObject sent) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"userKey", "userKeyImg1", "userKeyImg2", "userKeyImg3"}) a.addProperty(k, str(sent, k));
        a.addProperty("starCount", sent.has("starCount") && !sent.get("starCount").isJsonNull() ? sent.get("starCount").getAsInt() : 0);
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

    private static JsonObject sentAnswers(JsonObject body) {
        JsonObject answers = new JsonObject();
        if (body.has("exercises") && body.get("exercises").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("exercises")) answers.add(idOf(e.getAsJsonObject()), answerOf(e.getAsJsonObject()));
        }
        return answers;
    }

    private static void keep(JsonObject rec, JsonObject answers, JsonObject body) {
        rec.add("answers", answers);
        rec.addProperty("lastPosition", body.has("lastPosition") ? body.get("lastPosition").getAsInt() : 0);
        rec.addProperty("time", body.has("time") ? body.get("time").getAsInt() : 0);
    }

    /**
     * Scores a handed-in paper against the stored right answers (CourseSubmitPracticeBean data). Wrong
     * answers go into the wrong-answer book under wrongSource (none when null); in the wrong book's
     * own practice a right answer counts towards the auto-remove setting.
     */
    private static JsonObject handIn(StubServer s, Req r, JsonObject rec, String wrongSource) {
        String userId = str(r.user, "userId");
        JsonObject answers = rec.getAsJsonObject("answers");
        List<JsonObject> paper = questions(s, rec);
        JsonObject set = wrongSetting(s, userId);
        int right = 0;
        Map<Integer, int[]> byType = new LinkedHashMap<>();
        JsonArray stores = new JsonArray();
        for (JsonObject q : paper) {
            JsonObject a = answers.has(str(q, "exerID")) ? answers.getAsJsonObject(str(q, "exerID")) : new JsonObject();
            if (!a.has("userKey")) a.addProperty("userKey", "");
            boolean ok = XHandlers.correct(q, a);
            if (ok) right++;
            int[] t = byType.computeIfAbsent(q.get("newKeyType").getAsInt(), k -> new int[2]);
            t[0]++;
            if (ok) t[1]++;
            q.addProperty("pracTimesAmount", (q.has("pracTimesAmount") ? q.get("pracTimesAmount").getAsInt() : 0) + 1);
            q.addProperty("correctTimesAmount", (q.has("correctTimesAmount") ? q.get("correctTimesAmount").getAsInt() : 0) + (ok ? 1 : 0));
            if (!ok && wrongSource != null) addWrong(s, rec, q, userId, wrongSource);
            if (ok && "wrong".equals(str(rec, "kind"))) {
                for (JsonObject w : wrongs(s, userId, str(rec, "courseId"))) {
                    if (!str(w, "exerID").equals(str(q, "exerID"))) continue;
                    int times = (w.has("rightTimes") ? w.get("rightTimes").getAsInt() : 0) + 1;
                    w.addProperty("rightTimes", times);
                    if ("1".equals(str(set, "wrongSwitch")) && times >= set.get("removeAstrict").getAsInt()) removeWrong(s, w);
                }
            }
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
        rec.addProperty("isFinish", 1);
        rec.addProperty("lastPosition", 0);
        JsonObject d = new JsonObject();
        d.addProperty("prName", str(rec, "name"));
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

    // ---------------------------------------------------------------- wrong book

    private static List<JsonObject> wrongs(StubServer s, String userId, String courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("wrongs")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "userId").equals(userId) && (courseId.isEmpty() || str(w, "courseId").equals(courseId))) out.add(w);
        }
        return out;
    }

    /** The same entry as part X's errorsCollect/addWrong writes (once a question, counted again after). */
    private static void addWrong(StubServer s, JsonObject rec, JsonObject q, String userId, String source) {
        for (JsonObject w : wrongs(s, userId, "")) {
            if (str(w, "exerID").equals(str(q, "exerID"))) {
                w.addProperty("wrongTimes", (w.has("wrongTimes") ? w.get("wrongTimes").getAsInt() : 0) + 1);
                return;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("userId", userId);
        w.addProperty("catID", str(q, "catId"));
        w.addProperty("prid", str(rec, "rid"));
        w.addProperty("courseId", str(q, "courseId"));
        w.addProperty("cstId", str(q, "cstId"));
        w.addProperty("exerID", str(q, "exerID"));
        w.addProperty("source", source);
        w.addProperty("result", "0");
        w.addProperty("wrongTimes", 1);
        w.addProperty("createTime", LocalDateTime.now().format(TIME));
        s.list("wrongs").add(w);
    }

    private static void removeWrong(StubServer s, JsonObject w) {
        s.list("wrongs").remove(w);
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(w, "userId"));
        o.addProperty("courseId", str(w, "courseId"));
        o.addProperty("exerID", str(w, "exerID"));
        o.addProperty("day", LocalDate.now().toString());
        s.list("wWrongRemoved").add(o);
    }

    private static JsonObject wrongSetting(StubServer s, String userId) {
        JsonObject set = s.find("wWrongSettings", "userId", userId);
        if (set == null) {
            set = new JsonObject();
            set.addProperty("userId", userId);
            set.addProperty("wrongSwitch", "0");
            set.addProperty("removeAstrict", 0);
            s.list("wWrongSettings").add(set);
        }
        return set;
    }

    private static String sourceName(String source) {
        switch (source) {
            case "1":
                return "章节练习";
            case "2":
                return "模拟考试";
            case "3":
                return "课后练习";
            default:
                return "其它";
        }
    }

    /**
     * A favourites row (CourseFavoritesListBean AllBean) from a collect entry, with the fields of its type
     * from state: the catalogue node whose materialId was collected, the live, paper, material, exercise
     * group or chapter it names and the user's records of them.
     */
    private static JsonObject item(StubServer s, JsonObject c, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("collectionType", type);
        o.addProperty("name", str(c, "catalogName"));
        o.addProperty("prName", str(c, "catalogName"));
        o.addProperty("catalogName", str(c, "catalogName"));
        o.addProperty("courseId", str(c, "courseId"));
        o.addProperty("cstId", str(c, "cstId"));
        o.addProperty("id", str(c, "id"));
        o.addProperty("startDate", str(c, "createTime"));
        o.addProperty("sourceType", str(c, "sourceType"));
        o.addProperty("specialProjectId", str(c, "specialProjectId"));
        if (type == 1) return o;
        for (String k : new String[]{"pptid", "liveId", "simID", "catID", "audioId"}) o.addProperty(k, str(c, "id"));
        String userId = str(c, "userId");
        JsonObject node = MHandlers.findNode(s, "materialId", str(c, "id"));
        if (node != null) o.addProperty("name", str(node, "name"));
        switch (type) {
            case 0:
            case 10:
                o.addProperty("typeName", str(s.find("classTypes", "cstId", str(c, "cstId")), "cstName"));
                o.addProperty("bindParentId", str(node, "catId"));
                o.addProperty(type == 0 ? "ppttime" : "audioTime", String.valueOf(CHandlers.seconds(node)));
                break;
            case 2: {
                JsonObject live = s.find("lives", "liveId", node == null ? str(c, "id") : str(node, "liveId"));
                for (String k : new String[]{"liveStatus", "isBackLive", "transcodeStatus"}) o.addProperty(k, live == null ? 0 : live.get(k).getAsInt());
                for (String k : new String[]{"isMarquee", "isOnline"}) o.addProperty(k, str(live, k).matches("1|true") ? "1" : "0");
                o.addProperty("liveId", str(live, "liveId"));
                o.addProperty("materialId", str(c, "id"));
                if (live == null) break;
                if (node == null) o.addProperty("name", str(live, "title"));
                o.addProperty("startDate", LocalDateTime.ofInstant(Instant.ofEpochMilli(live.get("startDate").getAsLong()), ZoneId.systemDefault()).format(TIME));
                break;
            }
            case 3: {
                JsonObject m = s.find("mockExams", "specialProjectId", str(c, "specialProjectId"));
                if (m == null) break;
                o.addProperty("name", str(m.getAsJsonObject("simExamStore"), "projectName"));
                JsonObject store = EHandlers.userStore(s, userId, m);
                JsonObject open = EHandlers.openRecord(s, userId, str(m, "specialProjectId"));
                o.addProperty("simRecordType", open == null ? "" : str(open, "simRecordType"));
                o.addProperty("productId", str(s.find("courses", "courseId", str(m, "courseId")), "productId"));
                o.addProperty("lastPosition", store.get("lastPosition").getAsInt());
                o.addProperty("exerNum", str(store, "exerNum"));
                o.addProperty("totalScore", str(store, "totalScore"));
                break;
            }
            case 4: {
                JsonObject m = s.find("cMaterials", "id", str(c, "id"));
                if (m == null) m = node;
                for (String k : new String[]{"name", "fileType", "fileSize", "downLoadUrl"}) o.addProperty(k, str(m, k));
                o.addProperty("imgStatus", m == null || !m.has("imgStatus") ? 0 : m.get("imgStatus").getAsInt());
                if (m != null && m.has("imgsList")) o.add("imgsList", m.get("imgsList"));
                break;
            }
            case 5:
                progress(s, o, c);
                break;
            default:
                break;
        }
        return o;
    }

    /** Progress of a collected exercise group (sourceType "1") or chapter ("0") from the user's latest record of it. */
    private static void progress(StubServer s, JsonObject o, JsonObject c) {
        boolean chapter = "0".equals(str(c, "sourceType"));
        String id = str(c, "id");
        JsonObject owner = chapter ? XHandlers.findChapter(s, id) : s.find("wGroups", "materialId", id);
        List<JsonObject> paper = exercisesOf(s, chapter ? id : str(owner, "exerCatId"));
        if (owner != null) o.addProperty("name", str(owner, "name"));
        JsonObject rec = null;
        for (JsonElement e : s.list(chapter ? "practiceRecords" : "wRecords")) {
            JsonObject p = e.getAsJsonObject();
            boolean of = chapter ? str(p, "catId").equals(id) : "ps".equals(str(p, "kind")) && str(p, "key").equals(id);
            if (of && str(p, "userId").equals(str(c, "userId"))) rec = p;
        }
        JsonObject answers = rec == null ? new JsonObject() : rec.getAsJsonObject("answers");
        int done = 0, right = 0;
        for (JsonObject q : paper) {
            JsonObject a = answers.getAsJsonObject(str(q, "exerID"));
            if (a == null || !XHandlers.answered(q, a)) continue;
            done++;
            if (XHandlers.correct(q, a)) right++;
        }
        JsonObject method = rec != null ? rec : owner;
        o.addProperty("lastPosition", rec == null || rec.get("isFinish").getAsInt() == 1 ? 0 : rec.get("lastPosition").getAsInt());
        o.addProperty("scoringMethod", method != null && method.has("scoringMethod") ? method.get("scoringMethod").getAsInt() : 0);
        o.addProperty("finishNum", done);
        o.addProperty("questionAllNumber", paper.size());
        o.addProperty("correctRate", done == 0 ? 0 : right * 100 / done);
    }

    // ---------------------------------------------------------------- break-through rounds

    private static String month(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue();
    }

    private static List<JsonObject> attempts(StubServer s, String courseId, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("wEmigratedRecords")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "courseId").equals(courseId) && str(a, "section").equals(month)) out.add(a);
        }
        return out;
    }

    private static Set<String> participants(StubServer s, String courseId, String month) {
        Set<String> out = new HashSet<>();
        for (JsonObject a : attempts(s, courseId, month)) out.add(str(a, "userId"));
        return out;
    }

    /** Checkpoints passed in order: the highest n with 1..n all passed. */
    private static int schedule(StubServer s, String userId, String courseId, String month) {
        Set<Integer> passed = new HashSet<>();
        for (JsonObject a : attempts(s, courseId, month)) {
            if (str(a, "userId").equals(userId) && a.get("isPass").getAsInt() == 1) passed.add(a.get("checkpoint").getAsInt());
        }
        int n = 0;
        while (passed.contains(n + 1)) n++;
        return n;
    }

    private static int surplus(StubServer s, Req r, JsonObject em) {
        int used = 0;
        for (JsonObject a : attempts(s, str(em, "courseId"), month(LocalDate.now()))) {
            if (str(a, "userId").equals(str(r.user, "userId")) && str(a, "day").equals(LocalDate.now().toString())) used++;
        }
        return Math.max(0, em.get("dailyTimes").getAsInt() - used);
    }

    private static JsonArray ranking(StubServer s, String courseId, String month) {
        List<JsonObject> rows = new ArrayList<>();
        for (String userId : participants(s, courseId, month)) {
            long duration = 0;
            for (JsonObject a : attempts(s, courseId, month)) {
                if (str(a, "userId").equals(userId) && a.get("isPass").getAsInt() == 1) duration += a.get("duration").getAsLong();
            }
            JsonObject u = s.find("users", "userId", userId);
            JsonObject o = new JsonObject();
            o.addProperty("userId", userId);
            o.addProperty("nickName", u == null ? str(seedName(s, userId), "nickName") : str(u, "nickName"));
            o.addProperty("pic", u == null ? "" : str(u, "pic"));
            o.addProperty("numMax", schedule(s, userId, courseId, month));
            o.addProperty("durationSum", String.valueOf(duration));
            rows.add(o);
        }
        rows.sort((a, b) -> a.get("numMax").getAsInt() != b.get("numMax").getAsInt()
                ? b.get("numMax").getAsInt() - a.get("numMax").getAsInt()
                : Long.compare(Long.parseLong(str(a, "durationSum")), Long.parseLong(str(b, "durationSum"))));
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("ranking", i + 1);
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonObject seedName(StubServer s, String userId) {
        JsonObject o = s.find("wEmigratedUsers", "userId", userId);
        return o == null ? new JsonObject() : o;
    }
}
