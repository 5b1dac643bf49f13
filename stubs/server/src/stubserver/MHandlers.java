// Stand-in for the app's backend (see StubServer): part M's routes — course tree and batch video tokens for
// offline downloads, product / class-type end times, service consult, live details and its goods, news, teachers
// and product classes, questions and answers (submit, follow-up, edit, AI answer, praise, feedback, same
// questions, student comments), and whether a screen may still be rated (qryFeedback; the rating itself is
// stored by myCenter/saveFeedback of UHandlers).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * State used (seed-m.json): specialCats{courseId → tree}, classTypes, serviceConsults, liveDetails{liveId → extra
 * fields}, teachers, newsCategories, news, productClasses, aiCourses, plus the shared lives, products, courses,
 * grants, liveSubscriptions, exercises and practiceRecords (XHandlers'). What the routes write: questions,
 * questionComments, studentComments, batchTokenRequests (the vids of each batch token request).
 * <p>
 * A question: {qid, userId, courseId, qtype, refId, content…}; its thread (questionComments) holds the user's
 * follow-ups (isTeacher 0, an id of their own) and the replies (isTeacher 1, answerTo = the question or
 * follow-up id). A reply to an AI ask (teacherType 2, or a first question on a course in aiCourses outside
 * position 9) is written by the stand-in on the first getAnswerInfo; other asks wait for {@link #answer}.
 */
public final class MHandlers {
    /**
     * Registers route handlers on a StubServer that answer the app's course-tree, download-token,
     * live, news, teacher, question and rating calls from the JSON collections in s.db, checking
     * course access with hasCourse and wrapping every result in ok or fail. A question flows
     * through submitQuestion, which stores it with teacherType 2 when its course is in aiCourses
     * and questionPositionType is not 9, and through askQuestion, which appends the user's
     * follow-ups. Replies are written by addReply, which also sets the question's status to 1;
     * answer writes one on request while holding the server's lock, and getAnswerInfo writes one
     * itself on the first poll of an AI ask. updateQuestion deletes the replies to an ask, so the
     * next poll writes a new one. Lists are cut into pages by rowsPage, which counts pages from 1
     * and uses 10 rows per page by default.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MHandlers() {
    }

    /** Test control: a teacher (teacherType 1 normal, 3 human transfer) answers the question or follow-up id. */
    public static JsonObject answer(StubServer s, String id, int teacherType, String content) {
        synchronized (s) {
            JsonObject ask = ask(s, id);
            if (ask == null) throw new IllegalArgumentException("no question or follow-up " + id);
            return addReply(s, ask, teacherType, content);
        }
    }

    static void register(StubServer s) {
        // ---------------------------------------------------------------- downloads
        // {agencyId, courseId, cstId, materialType}: the course tree, for a user holding the course's product, with the user's progress (play records)
        s.route("course/specialCatV2", r -> {
            JsonObject course = s.find("courses", "courseId", r.s("courseId"));
            if (course == null) return fail(500, "课程不存在");
            if (!s.hasCourse(str(r.user, "userId"), str(course, "productId"))) return fail(500, "暂无该课程权限");
            JsonObject trees = obj(s, "specialCats");
            JsonArray tree = trees.has(r.s("courseId")) ? trees.getAsJsonArray(r.s("courseId")).deepCopy() : new JsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement e : tree) {
                JsonObject node = e.getAsJsonObject();
                if (r.s("cstId").isEmpty() || str(node, "cstId").isEmpty() || r.s("cstId").equals(str(node, "cstId"))) out.add(node);
            }
            String userId = str(r.user, "userId");
            markCollected(s, userId, out);
            CHandlers.progress(s, userId, out);
            JsonObject d = new JsonObject();
            d.addProperty("specialName", str(s.find("classTypes", "cstId", r.s("cstId")), "cstName"));
            d.add("userSpecialCat", out);
            // the node of this tree the user studied last, the one the last-learned banner names: the latest study log (as
            // course/recentlyStudyRecord finds it) names a video by its pptId, an audio by its audioId, a live by its liveId
            String ref = str(MainTabsHandlers.lastStudyLog(s, userId, r.s("courseId")), "refId");
            JsonObject n = null;
            for (String key : new String[]{"pptId", "audioId", "liveId"}) if (n == null) n = findIn(out, key, ref);
            JsonObject record = new JsonObject();
            if (n != null) {
                record.add("extJson", n.deepCopy());
                JsonObject rec = CHandlers.findRecord(s, userId, str(n, "id"));
                if (rec != null) record.getAsJsonObject("extJson").addProperty("currentTime", num(rec, "currentTime"));
            }
            d.add("specialRecord", record);
            return ok(d);
        });
        // vids "a,b,": one play token per id, in the same order; every id must be a video of a held course
        s.route("common/getBJPlaySignSecret/batch", r -> {
            s.list("batchTokenRequests").add(r.s("vids"));
            JsonArray tokens = new JsonArray();
            for (String vid : r.s("vids").split(",")) {
                if (vid.trim().isEmpty()) continue;
                JsonObject owner = videoCourse(s, vid.trim());
                if (owner == null) return fail(500, "视频不存在：" + vid);
                if (!s.hasCourse(str(r.user, "userId"), str(owner, "productId"))) return fail(500, "暂无该视频权限");
                tokens.add(token(vid.trim(), str(r.user, "userId")));
            }
            if (tokens.size() == 0) return fail(500, "请选择要下载的视频");
            return ok(tokens);
        });
        s.route("product/userEndTimeByProductId", r -> ok(endTime(s, str(r.user, "userId"), r.s("productId"))));
        s.route("product/userEndTimeByCstId", r -> {
            JsonObject cst = s.find("classTypes", "cstId", r.s("cstId"));
            return ok(cst == null ? "" : endTime(s, str(r.user, "userId"), str(cst, "productId")));
        });

        // ---------------------------------------------------------------- live details
        s.route("myCenter/serviceConsult", r -> ok(s.list("serviceConsults").deepCopy()));
        s.route("live/details", r -> {
            JsonObject live = s.find("lives", "liveId", r.s("liveId"));
            if (live == null || !str(live, "agencyId").equals(str(r.user, "agencyId"))) return fail(500, "直播不存在");
            return ok(liveDetails(s, r.user, live));
        });
        s.route("live/getProductListByLiveId", r -> {
            JsonObject live = s.find("lives", "liveId", r.s("liveId"));
            if (live == null) return fail(500, "直播不存在");
            JsonArray out = new JsonArray();
            List<String> ids = new ArrayList<>();
            if (!str(live, "productId").isEmpty()) ids.add(str(live, "productId"));
            JsonObject extra = obj(s, "liveDetails").has(str(live, "liveId")) ? obj(s, "liveDetails").getAsJsonObject(str(live, "liveId")) : new JsonObject();
            if (extra.has("goods")) for (JsonElement e : extra.getAsJsonArray("goods")) if (!ids.contains(e.getAsString())) ids.add(e.getAsString());
            for (String id : ids) {
                JsonObject p = s.find("products", "productId", id);
                if (p == null) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"productId", "name", "provinceName", "specialName", "marketPrice", "reducedPrice", "image"}) row.addProperty(k, str(p, k));
                row.addProperty("coverSource", num(p, "coverSource"));
                row.addProperty("marketPriceShow", num(p, "marketPriceShow"));
                if (p.has("coverImages")) row.add("coverImages", p.get("coverImages").deepCopy());
                out.add(row);
            }
            return ok(out);
        });

        // ---------------------------------------------------------------- news
        s.route("news/category", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("newsCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "agencyId").equals(str(r.user, "agencyId"))) continue;
                if (r.s("parentId").equals(str(c, "parentId"))) out.add(pick(c, "id", "name"));
            }
            return ok(out);
        });
        s.route("news/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("news")) {
                JsonObject n = e.getAsJsonObject();
                if (!str(n, "agencyId").equals(str(r.user, "agencyId"))) continue;
                if (!r.s("categoryId").isEmpty() && !under(s, "newsCategories", str(n, "categoryId"), r.s("categoryId"))) continue;
                if (!r.s("keywords").isEmpty() && !str(n, "title").contains(r.s("keywords"))) continue;
                rows.add(pick(n, "id", "title", "createDate", "imageUrl"));
            }
            rows.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            return ok(rowsPage(rows, r.s("pageNum"), r.s("pageSize")));
        });
        s.route("news/detail/{id}", r -> {
            JsonObject n = s.find("news", "id", r.s("id"));
            if (n == null || !str(n, "agencyId").equals(str(r.user, "agencyId"))) return fail(500, "资讯不存在");
            return ok(pick(n, "id", "title", "source", "createDate", "content"));
        });

        // ---------------------------------------------------------------- teachers
        s.route("product/agencyProductClass", r -> ok(classTree(s, str(r.user, "agencyId"), "0", 0)));
        s.route("teacher/open/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("teachers")) {
                JsonObject t = e.getAsJsonObject();
                if (!str(t, "agencyId").equals(str(r.user, "agencyId"))) continue;
                if (!r.s("keywords").isEmpty() && !str(t, "tchName").contains(r.s("keywords"))) continue;
                if (!r.s("productClassifyId").isEmpty() && !teachesIn(s, t, r.s("productClassifyId"))) continue;
                JsonObject row = pick(t, "teacherId", "tchName", "pic1", "degree", "achievement");
                row.add("courseList", t.has("courseList") ? t.get("courseList").deepCopy() : new JsonArray());
                rows.add(row);
            }
            return ok(rowsPage(rows, r.s("pageNum"), r.s("pageSize")));
        });
        s.route("teacher/open/detail/{teacherId}", r -> {
            JsonObject t = s.find("teachers", "teacherId", r.s("teacherId"));
            return t == null ? fail(500, "老师不存在") : ok(t.deepCopy());
        });

        // ---------------------------------------------------------------- questions
        s.route("question/isAiTeacherQAType", r -> ok(aiCourse(s, r.s("courseId"))));
        // the first question of a thread; data = its qid
        s.route("question/submitQuestion", r -> {
            if (r.s("content").trim().isEmpty()) return fail(500, "问题不能为空");
            JsonObject q = new JsonObject();
            String qid = s.newId();
            q.addProperty("qid", qid);
            q.addProperty("userId", str(r.user, "userId"));
            q.addProperty("agencyId", str(r.user, "agencyId"));
            for (String k : new String[]{"courseId", "refId", "fromPosition", "questionPositionType", "cstId", "materialId", "catId", "subtitleUrl", "devInfo"}) {
                q.addProperty(k, r.s(k));
            }
            q.addProperty("qtype", r.s("qtype").isEmpty() ? 0 : Integer.parseInt(r.s("qtype")));
            q.addProperty("currentTime", r.s("currentTime").isEmpty() ? 0 : Integer.parseInt(r.s("currentTime")));
            q.addProperty("qcontent", r.s("content"));
            for (int i = 1; i <= 3; i++) q.addProperty("qpic" + i, r.s("pic" + i));
            q.addProperty("qtime", LocalDateTime.now().format(TIME));
            q.addProperty("status", 0);
            boolean ai = aiCourse(s, r.s("courseId")) && !"9".equals(r.s("questionPositionType"));
            q.addProperty("teacherType", ai ? 2 : 1);
            s.list("questions").add(q);
            return ok(qid, "提问成功");
        });
        // a follow-up {qid, content, pic1..3, teacherType}; data = the follow-up's id
        s.route("question/askQuestion", r -> {
            JsonObject q = s.find("questions", "qid", r.s("qid"));
            if (q == null) return fail(500, "问题不存在");
            if (!str(q, "userId").equals(str(r.user, "userId"))) return fail(500, "只能追问自己的问题");
            if (r.s("content").trim().isEmpty()) return fail(500, "追问内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("commentId", s.newId());
            c.addProperty("qid", str(q, "qid"));
            c.addProperty("isTeacher", 0);
            c.addProperty("teacherType", r.s("teacherType").isEmpty() ? 1 : Integer.parseInt(r.s("teacherType")));
            c.addProperty("content", r.s("content"));
            for (int i = 1; i <= 3; i++) c.addProperty("pic" + i, r.s("pic" + i));
            c.addProperty("commentTime", LocalDateTime.now().format(TIME));
            c.addProperty("userName", name(r.user));
            c.addProperty("userImage", str(r.user, "pic"));
            s.list("questionComments").add(c);
            q.addProperty("status", 0);
            return ok(str(c, "commentId"), "追问成功");
        });
        // null data while the answer is pending
        s.route("question/getAnswerInfo", r -> {
            JsonObject ask = ask(s, r.s("id"));
            if (ask == null) return fail(500, "问题不存在");
            JsonObject reply = replyTo(s, r.s("id"));
            if (reply == null && aiAsk(s, ask)) reply = addReply(s, ask, 2, aiAnswer(s, ask));
            if (reply == null) return ok();
            JsonObject d = new JsonObject();
            d.addProperty("commentID", str(reply, "commentId"));
            d.addProperty("commentContent", str(reply, "content"));
            d.addProperty("teacherImg", str(reply, "userImage"));
            d.addProperty("teacherName", str(reply, "userName"));
            for (int i = 1; i <= 3; i++) d.addProperty("commentPic" + i, str(reply, "pic" + i));
            d.addProperty("commentTime", str(reply, "commentTime").replace(' ', 'T'));
            d.addProperty("teacherType", num(reply, "teacherType"));
            d.addProperty("isAutoReply", num(reply, "teacherType") == 2 ? 0 : 1);
            return ok(d);
        });
        // an AI ask rewritten: its answer is dropped and written again on the next poll; data = the same id
        s.route("question/updateQuestion", r -> {
            JsonObject ask = ask(s, r.s("qid"));
            if (ask == null || !owner(s, ask).equals(str(r.user, "userId"))) return fail(500, "问题不存在");
            rewrite(ask, r);
            JsonArray comments = s.list("questionComments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (str(comments.get(i).getAsJsonObject(), "answerTo").equals(r.s("qid"))) comments.remove(i);
            }
            return ok(r.s("qid"));
        });
        s.route("question/editQuestion", r -> {
            JsonObject ask = ask(s, r.s("qid"));
            if (ask == null || !owner(s, ask).equals(str(r.user, "userId"))) return fail(500, "问题不存在");
            if (replyTo(s, r.s("qid")) != null) return fail(500, "老师已回复，不能修改");
            rewrite(ask, r);
            return ok(null, "修改成功");
        });
        s.route("question/thumbsQuestion", r -> {
            JsonObject c = s.find("questionComments", "commentId", r.s("id"));
            if (c == null || num(c, "isTeacher") != 1) return fail(500, "回复不存在");
            boolean praise = num(c, "praise") != 1;
            c.addProperty("praise", praise ? 1 : 0);
            return ok(null, praise ? "点赞成功" : "取消点赞");
        });
        s.route("question/feedbackQuestion", r -> {
            JsonObject c = s.find("questionComments", "commentId", r.s("id"));
            if (c == null || num(c, "isTeacher") != 1) return fail(500, "回复不存在");
            if (r.s("feedbackContent").isEmpty()) return fail(500, "反馈内容不能为空");
            c.addProperty("feedbackContent", r.s("feedbackContent"));
            return ok(null, "反馈成功");
        });
        // questions of the same course, type and source, newest first
        s.route("question/sameQuestion", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (!str(q, "courseId").equals(r.s("courseId")) || !str(q, "qtype").equals(r.s("qtype")) || !str(q, "refId").equals(r.s("refId"))) continue;
                rows.add(0, listRow(s, q));
            }
            return ok(StubServerPage.of(rows, r.s("pageNum"), r.s("pageSize")));
        });
        s.route("question/detailQuestion/{qId}", r -> {
            JsonObject q = s.find("questions", "qid", r.s("qId"));
            if (q == null) return fail(500, "问题不存在");
            JsonObject d = q.deepCopy();
            JsonObject u = s.find("users", "userId", str(q, "userId"));
            d.addProperty("userName", name(u));
            d.addProperty("userImage", str(u, "pic"));
            d.addProperty("courseID", str(q, "courseId"));
            d.addProperty("exerID", num(q, "qtype") == 1 ? str(q, "refId") : "");
            d.addProperty("pptid", num(q, "qtype") == 2 ? str(q, "refId") : "");
            JsonObject course = s.find("courses", "courseId", str(q, "courseId"));
            d.addProperty("courseName", str(course, "courseName"));
            d.addProperty("courseNo", str(course, "courseNo"));
            d.addProperty("productName", str(s.find("products", "productId", str(course, "productId")), "name"));
            d.addProperty("isEdit", str(q, "userId").equals(str(r.user, "userId")) && replyTo(s, str(q, "qid")) == null ? 1 : 0);
            return ok(d);
        });
        // the thread: the question, then follow-ups and replies in time order; a row's qid is the id of the ask
        // (the question or the follow-up) it is or answers
        s.route("question/teacherForum/{qId}", r -> {
            JsonObject q = s.find("questions", "qid", r.s("qId"));
            if (q == null) return fail(500, "问题不存在");
            boolean mine = str(q, "userId").equals(str(r.user, "userId"));
            JsonArray out = new JsonArray();
            JsonObject u = s.find("users", "userId", str(q, "userId"));
            JsonObject first = new JsonObject();
            first.addProperty("isTeacher", 0);
            first.addProperty("teacherType", num(q, "teacherType"));
            first.addProperty("qid", str(q, "qid"));
            first.addProperty("commentId", str(q, "qid"));
            first.addProperty("content", str(q, "qcontent"));
            for (int i = 1; i <= 3; i++) first.addProperty("pic" + i, str(q, "qpic" + i));
            first.addProperty("commentTime", str(q, "qtime"));
            first.addProperty("userName", name(u));
            first.addProperty("userImage", str(u, "pic"));
            first.addProperty("isEdit", mine && replyTo(s, str(q, "qid")) == null ? 1 : 0);
            out.add(first);
            for (JsonElement e : s.list("questionComments")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "qid").equals(str(q, "qid"))) continue;
                JsonObject row = c.deepCopy();
                boolean teacher = num(c, "isTeacher") == 1;
                row.addProperty("qid", teacher ? str(c, "answerTo") : str(c, "commentId"));
                row.addProperty("isEdit", !teacher && mine && replyTo(s, str(c, "commentId")) == null ? 1 : 0);
                out.add(row);
            }
            return ok(out);
        });
        // the exercise a question was asked on, as the practice screens serve it, with the user's answers
        // from their chapter practice records (the latest last)
        s.route("question/exercies", r -> {
            JsonObject x = s.find("exercises", "exerID", r.s("exerId"));
            if (x == null) return fail(500, "试题不存在");
            JsonObject d = XHandlers.paperRow(s, x, str(r.user, "userId"));
            for (JsonElement e : s.list("practiceRecords")) {
                JsonObject answers = e.getAsJsonObject().getAsJsonObject("answers");
                if (!str(e.getAsJsonObject(), "userId").equals(str(r.user, "userId")) || !answers.has(r.s("exerId"))) continue;
                XHandlers.fillAnswer(d, answers.getAsJsonObject(r.s("exerId")));
            }
            return ok(d);
        });
        // the video a question was asked on (pptId = the refId it stored, the catalogue's materialId): its id
        // and a play token (for a user holding the course)
        s.route("question/video", r -> {
            JsonObject node = findNode(s, "materialId", r.s("pptId"));
            if (node == null) return fail(500, "视频不存在");
            JsonObject owner = videoCourse(s, str(node, "bVideoId"));
            if (owner == null || !s.hasCourse(str(r.user, "userId"), str(owner, "productId"))) return fail(500, "暂无该视频权限");
            JsonObject d = new JsonObject();
            d.addProperty("bBiveoId", str(node, "bVideoId"));
            d.addProperty("bjSign", token(str(node, "bVideoId"), str(r.user, "userId")));
            return ok(d);
        });
        s.route("question/studentForum", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("studentComments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "qid").equals(r.s("qid")) && str(c, "replyTo").isEmpty()) {
                    JsonObject row = c.deepCopy();
                    JsonArray replies = new JsonArray();
                    for (JsonElement f : s.list("studentComments")) {
                        if (str(f.getAsJsonObject(), "replyTo").equals(str(c, "commentId"))) replies.add(f.deepCopy());
                    }
                    row.add("replyComment", replies);
                    rows.add(row);
                }
            }
            return ok(StubServerPage.of(rows, r.s("pageNum"), r.s("pageSize")));
        });
        s.route("question/submitComment", r -> studentComment(s, r, ""));
        s.route("question/replyComment", r -> {
            if (s.find("studentComments", "commentId", r.s("commentId")) == null) return fail(500, "评论不存在");
            return studentComment(s, r, r.s("commentId"));
        });

        // ---------------------------------------------------------------- ratings of a screen
        // true while the user has not rated this feedback type for the course (ratings land in "feedbacks")
        s.route("myCenter/qryFeedback", r -> {
            for (JsonElement e : s.list("feedbacks")) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, "userId").equals(str(r.user, "userId")) && str(f, "feedbackType").equals(r.s("feedbackType"))
                        && str(f, "courseId").equals(r.s("courseId"))) return ok(false);
            }
            return ok(true);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Paging of the "list" kind ({list,total,...}) used by questions. */
    private static final class StubServerPage {
        static JsonObject of(List<JsonObject> rows, String pageNum, String pageSize) {
            JsonObject d = rowsPage(rows, pageNum, pageSize);
            d.add("list", d.remove("rows"));
            return d;
        }
    }

    /** {rows, total, pageNum, pageSize, totalPages}: pageNum from 1, pageSize 10 by default. */
    private static JsonObject rowsPage(List<JsonObject> rows, String pageNum, String pageSize) {
        int n = pageNum.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageNum));
        int size = pageSize.isEmpty() ? 10 : Math.max(1, Integer.parseInt(pageSize));
        JsonArray list = new JsonArray();
        for (int i = (n - 1) * size; i < Math.min(rows.size(), n * size); i++) list.add(rows.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("total", rows.size());
        d.addProperty("pageNum", n);
        d.addProperty("pageSize", size);
        d.addProperty("totalPages", (rows.size() + size - 1) / size);
        d.add("rows", list);
        return d;
    }

    private static int num(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return 0;
        String v = o.get(k).getAsString();
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static JsonObject obj(StubServer s, String key) {
        return s.db.has(key) && s.db.get(key).isJsonObject() ? s.db.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    private static String name(JsonObject user) {
        return str(user, "nickName").isEmpty() ? str(user, "userName") : str(user, "nickName");
    }

    /** The category or one of its ancestors (in list key) is the wanted one. */
    private static boolean under(StubServer s, String key, String id, String wanted) {
        for (int guard = 0; guard < 10 && !id.isEmpty() && !id.equals("0"); guard++) {
            if (id.equals(wanted)) return true;
            JsonObject c = s.find(key, "id", id);
            id = c == null ? "" : str(c, "parentId");
        }
        return false;
    }

    /** The user's latest grant end of the product as "yyyy-MM-dd 23:59:59", or "" without one. */
    private static String endTime(StubServer s, String userId, String productId) {
        String end = "";
        for (JsonElement e : s.list("grants")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "userId").equals(userId) && str(g, "productId").equals(productId) && str(g, "endDate").compareTo(end) > 0) end = str(g, "endDate");
        }
        return end.isEmpty() ? "" : end + " 23:59:59";
    }

    /** A play token for a video and user, encrypted with the app's public key (the app decrypts it with RSAOSSUtils). */
    private static String token(String vid, String userId) {
        return Crypto.forApp("video=" + vid + "&user=" + userId);
    }

    /** The course whose tree holds the video id, or null. */
    private static JsonObject videoCourse(StubServer s, String vid) {
        JsonObject trees = obj(s, "specialCats");
        for (String courseId : trees.keySet()) {
            if (findIn(trees.getAsJsonArray(courseId), "bVideoId", vid) != null) return s.find("courses", "courseId", courseId);
        }
        return null;
    }

    /** isCollection "1" on each node whose material the user collected (errorsCollect/addCollect sends its materialId as id). */
    private static void markCollected(StubServer s, String userId, JsonArray nodes) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            boolean had = false;
            for (JsonElement c : s.list("collects")) {
                had |= str(c.getAsJsonObject(), "userId").equals(userId) && str(c.getAsJsonObject(), "id").equals(str(n, "materialId"));
            }
            n.addProperty("isCollection", had ? "1" : "0");
            if (n.has("children") && n.get("children").isJsonArray()) markCollected(s, userId, n.getAsJsonArray("children"));
        }
    }

    static JsonObject findNode(StubServer s, String field, String value) {
        JsonObject trees = obj(s, "specialCats");
        for (String courseId : trees.keySet()) {
            JsonObject n = findIn(trees.getAsJsonArray(courseId), field, value);
            if (n != null) return n;
        }
        return null;
    }

    private static JsonObject findIn(JsonArray nodes, String field, String value) {
        if (nodes == null || value.isEmpty()) return null;
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (value.equals(str(n, field))) return n;
            for (String child : new String[]{"children"}) {
                JsonObject f = n.has(child) && n.get(child).isJsonArray() ? findIn(n.getAsJsonArray(child), field, value) : null;
                if (f != null) return f;
            }
        }
        return null;
    }

    private static JsonObject liveDetails(StubServer s, JsonObject user, JsonObject live) {
        String userId = str(user, "userId");
        JsonObject d = live.deepCopy();
        boolean paid = !"0".equals(str(live, "isFree"));
        boolean subscribed = false;
        for (JsonElement e : s.list("liveSubscriptions")) {
            JsonObject sub = e.getAsJsonObject();
            if (str(sub, "userId").equals(userId) && str(sub, "liveId").equals(str(live, "liveId"))) subscribed = true;
        }
        d.addProperty("ifSubscription", subscribed ? 1 : 0);
        d.addProperty("ifBuy", paid && !str(live, "productId").isEmpty() && s.hasCourse(userId, str(live, "productId")) ? 1 : 0);
        d.addProperty("ifBuyCourse", num(live, "isLiveCourse") == 1 && s.hasCourse(userId, str(live, "courseProductId")) ? 1 : 0);
        d.addProperty("ifPower", num(live, "ifPower"));
        d.addProperty("isLiveProduct", paid ? 1 : 0);
        d.addProperty("playback", num(live, "isBackLive"));
        d.addProperty("isOnline", live.has("isOnline") && live.get("isOnline").getAsBoolean() ? 1 : 0);
        d.addProperty("liveProductId", str(live, "productId"));
        d.remove("teacherInfo");
        JsonObject extra = obj(s, "liveDetails").has(str(live, "liveId")) ? obj(s, "liveDetails").getAsJsonObject(str(live, "liveId")) : new JsonObject();
        d.addProperty("introduce", str(extra, "introduce"));
        d.addProperty("bVideoId", str(extra, "bVideoId"));
        JsonObject t = s.find("teachers", "teacherId", str(extra, "teacherId"));
        JsonObject teacher = new JsonObject();
        if (t != null) {
            teacher.addProperty("teacherId", str(t, "teacherId"));
            teacher.addProperty("teacherName", str(t, "tchName"));
            teacher.addProperty("degree", str(t, "degree"));
            teacher.addProperty("achievement", str(t, "achievement"));
            teacher.addProperty("teacherImage", str(t, "pic1"));
        }
        d.add("teacherInfo", teacher);
        return d;
    }

    /** Product classes of the agency under parentId, three levels deep (children / children). */
    private static JsonArray classTree(StubServer s, String agencyId, String parentId, int depth) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("productClasses")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "agencyId").equals(agencyId) || !str(c, "parentId").equals(parentId)) continue;
            JsonObject row = pick(c, "id", "name");
            if (depth < 2) row.add("children", classTree(s, agencyId, str(c, "id"), depth + 1));
            out.add(row);
        }
        return out;
    }

    private static boolean teachesIn(StubServer s, JsonObject teacher, String classId) {
        if (!teacher.has("productClassifyIds")) return false;
        for (JsonElement e : teacher.getAsJsonArray("productClassifyIds")) {
            if (under(s, "productClasses", e.getAsString(), classId)) return true;
        }
        return false;
    }

    private static boolean aiCourse(StubServer s, String courseId) {
        for (JsonElement e : s.list("aiCourses")) if (e.getAsString().equals(courseId)) return true;
        return false;
    }

    /** A question (by qid) or a follow-up (by commentId) that can be answered. */
    private static JsonObject ask(StubServer s, String id) {
        JsonObject q = s.find("questions", "qid", id);
        if (q != null) return q;
        JsonObject c = s.find("questionComments", "commentId", id);
        return c != null && num(c, "isTeacher") == 0 ? c : null;
    }

    private static String askId(JsonObject ask) {
        return ask.has("commentId") ? str(ask, "commentId") : str(ask, "qid");
    }

    private static String owner(StubServer s, JsonObject ask) {
        return str(s.find("questions", "qid", str(ask, "qid")), "userId");
    }

    private static boolean aiAsk(StubServer s, JsonObject ask) {
        return num(ask, "teacherType") == 2;
    }

    private static JsonObject replyTo(StubServer s, String id) {
        for (JsonElement e : s.list("questionComments")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "isTeacher") == 1 && str(c, "answerTo").equals(id)) return c;
        }
        return null;
    }

    private static JsonObject addReply(StubServer s, JsonObject ask, int teacherType, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("commentId", s.newId());
        c.addProperty("qid", str(ask, "qid"));
        c.addProperty("answerTo", askId(ask));
        c.addProperty("isTeacher", 1);
        c.addProperty("teacherType", teacherType);
        c.addProperty("content", content);
        c.addProperty("commentTime", LocalDateTime.now().format(TIME));
        c.addProperty("userName", teacherType == 2 ? "AI老师" : "答疑老师");
        c.addProperty("userImage", "");
        s.list("questionComments").add(c);
        JsonObject q = s.find("questions", "qid", str(ask, "qid"));
        q.addProperty("status", 1);
        return c;
    }

    /** The AI answer: the asked text, and the exercise's own analysis when the question is on an exercise. */
    private static String aiAnswer(StubServer s, JsonObject ask) {
        String asked = ask.has("commentId") ? str(ask, "content") : str(ask, "qcontent");
        JsonObject q = s.find("questions", "qid", str(ask, "qid"));
        JsonObject x = num(q, "qtype") == 1 ? s.find("exercises", "exerID", str(q, "refId")) : null;
        String analyze = x == null ? "" : str(x, "analyze");
        return "关于“" + asked + "”：" + (analyze.isEmpty() ? "请先回顾本节的知识点，再按题干条件逐步推理。" : analyze);
    }

    private static void rewrite(JsonObject ask, Req r) {
        boolean question = !ask.has("commentId");
        ask.addProperty(question ? "qcontent" : "content", r.s("content"));
        for (int i = 1; i <= 3; i++) ask.addProperty((question ? "qpic" : "pic") + i, r.s("pic" + i));
    }

    private static JsonObject listRow(StubServer s, JsonObject q) {
        JsonObject u = s.find("users", "userId", str(q, "userId"));
        JsonObject row = pick(q, "qid", "qcontent", "qtime", "status", "qpic1", "qpic2", "qpic3");
        row.addProperty("userName", name(u));
        row.addProperty("userImage", str(u, "pic"));
        return row;
    }

    private static JsonObject studentComment(StubServer s, Req r, String replyTo) {
        if (s.find("questions", "qid", r.s("qid")) == null) return fail(500, "问题不存在");
        if (r.s("content").trim().isEmpty()) return fail(500, "评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("commentId", s.newId());
        c.addProperty("qid", r.s("qid"));
        c.addProperty("replyTo", replyTo);
        c.addProperty("userId", str(r.user, "userId"));
        c.addProperty("userName", name(r.user));
        c.addProperty("userImage", str(r.user, "pic"));
        c.addProperty("content", r.s("content"));
        for (int i = 1; i <= 3; i++) c.addProperty("commentPic" + i, r.s("pic" + i));
        c.addProperty("commentTime", LocalDateTime.now().format(TIME));
        s.list("studentComments").add(c);
        return ok(null, "评论成功");
    }

}
