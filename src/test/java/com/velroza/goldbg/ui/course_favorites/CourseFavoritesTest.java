/*
 * Robolectric tests, built on ServerTestBase and its server database, of the favourites home
 * CourseFavoritesListActivity and of CourseFavoritesActivity, where collected questions are
 * practised. setUp logs in a student, puts the current course into SPStaticUtils, empties the
 * record, wrong, collect and play-record lists, and stores two collected questions. Every test
 * starts from those two collects unless it replaces the collects list. Entries are written in the
 * shape the server stores them. The helpers coursePage, study and favourites reach the screens
 * through the same taps a user makes. row finds a catalogue or menu row by its text, and
 * toggleCollect drives the long-press popup that collects or uncollects an item.
 */
package com.velroza.goldbg.ui.course_favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.common.Contacts;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
import com.velroza.goldbg.ui.course_learn.CourseLearnActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.velroza.goldbg.ui.course_problem_sets.CourseProblemSetsActivity;
import com.velroza.goldbg.ui.course_special.CourseSpecialActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** The favourites home and the practice of the collected questions. */
public class CourseFavoritesTest extends ServerTestBase {

    @Before
    public void setUp() {
        // setUp runs before every test, so the collects list always restarts with questions 501
        // and 502, both in the same catalogue lesson.
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        // Each list is replaced by a fresh empty array so records from another test cannot leak
        // in; collect then appends to the new collects list.
        for (String k : new String[]{"wRecords", "wrongs", "collects", "cPlayRecords"}) server.db.add(k, new JsonArray());
        collect("501", "W1101", "常识判断>第一讲");
        collect("502", "W1103", "常识判断>第一讲");
    }

    /** A collected question as errorsCollect/addCollect stores it. */
    private static void collect(String collectId, String exerId, String catalogName) {
        JsonObject c = new JsonObject();
        c.addProperty("collectId", collectId);
        c.addProperty("userId", "20001");
        c.addProperty("catalogName", catalogName);
        // Type 1 marks a collected question; collectItem takes the type as an argument for the
        // other kinds.
        c.addProperty("collectionType", "1");
        c.addProperty("courseId", "C4001");
        c.addProperty("cstId", "CST4001");
        c.addProperty("id", exerId);
        server.list("collects").add(c);
    }

    /** Another kind of collect entry (0 video, 2 live, 3 paper, 4 material, 5 exercise group), as addCollect stores it. */
    private static JsonObject collectItem(String type, String id, String catalogName) {
        JsonObject c = new JsonObject();
        // Unlike collect, the collectId is taken from server.newId. The entry is returned so a
        // test can add fields such as sourceType or specialProjectId after it is stored.
        c.addProperty("collectId", server.newId());
        c.addProperty("userId", "20001");
        c.addProperty("catalogName", catalogName);
        c.addProperty("collectionType", type);
        c.addProperty("courseId", "C4001");
        c.addProperty("cstId", "CST4001");
        c.addProperty("id", id);
        server.list("collects").add(c);
        return c;
    }

    /**
     * Reads the progress text of the child at index i among the rows currently laid out.
     */
    private static String progress(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_progress)).getText().toString();
    }

    /**
     * Returns the item view of page pos, or null while the adapter is missing, holds too few
     * pages, or has no view holder at pos yet, so callers can wait on a non-null result.
     * ViewPager2 keeps its pages in the RecyclerView that is its only child.
     */
    private static View page(CourseFavoritesActivity a, int pos) {
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        if (vp.getAdapter() == null || vp.getAdapter().getItemCount() <= pos) return null;
        RecyclerView.ViewHolder h = ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    @Test
    public void homeGroupsCollectedQuestionsAndOpensTheirPractice() {
        CourseFavoritesListActivity a = Robolectric.buildActivity(CourseFavoritesListActivity.class, new Intent()).setup().get();
        // Both stored collects are questions, so the exercise count reads 2, and they fold into
        // one row for the lesson they share.
        waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tv_exercise_count)).getText().toString()));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("共2题", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(CourseFavoritesActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its collect ids on as one comma-joined string, in stored order.
        assertEquals("501,502", next.getStringExtra("myCollectionId"));
    }

    /**
     * Replaces the setUp collects with a group, a paper, a material and a live. The test checks
     * the state line of each row and what tapping each one opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void groupPaperMaterialAndLiveRowsShowTheirStateAndOpen() {
        // The fresh array drops the two setUp questions, so exactly the four entries added below
        // are listed.
        server.db.add("collects", new JsonArray());
        collectItem("5", "WG1", "行政职业能力测验>数量关系 习题组").addProperty("sourceType", "1");
        // The group's collect is the first entry in the new list, so index 0 receives
        // specialProjectId S2, which the group row passes on as its catId.
        server.list("collects").get(0).getAsJsonObject().addProperty("specialProjectId", "S2");
        // A practice record for group WG1 that stands at position 1 of three exercises with one
        // answer. The row reads 1/3, and with the single answer counted as right the accuracy is
        // 100%.
        server.list("wRecords").add(StubServer.GSON.fromJson("{rid:'9001',kind:'ps',key:'WG1',userId:'20001',courseId:'C4001',cstId:'CST4001',"
                + "scoringMethod:1,lastPosition:1,time:30,isFinish:0,exerIds:['W1201','W1202','W1203'],answers:{W1201:{userKey:'C'}}}", JsonObject.class));
        collectItem("3", "SIM6001", "行政职业能力测验>行测模拟卷二").addProperty("specialProjectId", "SP6001");
        collectItem("4", "M91", "常识判断讲义");
        // Adds the live node LV1 to course C4001's catalogue under specialCats, so the live
        // collect can be resolved to liveId L6001.
        server.db.getAsJsonObject("specialCats").getAsJsonArray("C4001").add(StubServer.GSON.fromJson(
                "{id:'LV1',materialId:'LV1',catId:'LV1',name:'省考行测公开课',materialType:7,liveId:'L6001',cstId:'CST4001'}", JsonObject.class));
        collectItem("2", "LV1", "行政职业能力测验>省考行测公开课");
        // Points obsDomain at the server, grants the storage and media permissions and deletes the
        // download folder, so the material download starts with no file present.
        SPStaticUtils.put("obsDomain", server.origin());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.addExternalDir("sdcard");
        FileUtils.delete(Contacts.DOWNLOAD_LINK);

        CourseFavoritesListActivity a = Robolectric.buildActivity(CourseFavoritesListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 4);
        assertEquals("练习进度 1/3   |   正确率 100%", progress(rv, 0));
        rv.getChildAt(0).performClick();
        Intent group = nextStarted();
        assertEquals(CourseProblemSetsActivity.class.getName(), group.getComponent().getClassName());
        UiCourseSpecialBean g = (UiCourseSpecialBean) group.getSerializableExtra("uiCourseSpecialBean");
        // catId, materialId and lastPosition come from the collect's specialProjectId, the
        // collect's id and the record's lastPosition: S2, WG1 and 1.
        assertEquals("S2 WG1 1", g.getCatId() + " " + g.getMaterialId() + " " + g.getLastPosition());

        assertEquals("题数 4 题   |   总分 40 分", progress(rv, 1));
        rv.getChildAt(1).performClick();
        Intent paper = nextStarted();
        assertEquals(CourseMockExamDetailsActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("SP6001", paper.getStringExtra("specialProjectId"));

        // The material row shows its file size. Tapping it downloads the file into
        // Contacts.DOWNLOAD_LINK under the material's name with a .pdf suffix.
        assertEquals("12KB", progress(rv, 2));
        rv.getChildAt(2).performClick();
        waitFor(() -> "下载完成".equals(latestToast()));
        assertTrue(FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + "常识判断讲义.pdf"));

        rv.getChildAt(3).performClick();
        Intent room = nextStarted();
        // The live room activity is checked by class name as a string.
        assertEquals("com.baijiayun.liveuiee.LiveEERoomActivity", room.getComponent().getClassName());
        // A null start time matches any log for L6001 with liveFirstTime 1. Its startTime is kept
        // so the closing log can be matched to the same join.
        String start = StubServer.str(liveLog("1", null), "startTime");
        // leaving the room sends the closing log, from the time the live was joined
        com.baijiayun.liveuibase.listeners.CallbackManager.getInstance().getRoomStateListener().onExitRoomSuccess(a);
        waitFor(() -> liveLog("0", start) != null);
    }

    /** A collected material of a file type that has no icon of its own (a png) shows the material icon, not the video one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aMaterialOfAnotherFileTypeShowsTheMaterialIcon() {
        server.db.add("collects", new JsonArray());
        // Material M92 is a png, which has no icon of its own.
        collectItem("4", "M92", "图形推理图解");
        CourseFavoritesListActivity a = Robolectric.buildActivity(CourseFavoritesListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 1);
        android.widget.ImageView icon = rv.getChildAt(0).findViewById(R.id.iv_icon);
        // getCreatedFromResId tells which drawable resource the icon's drawable was built from.
        assertEquals(R.drawable.icon_course_special_data, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** The live's study log of L6001 with that first-join flag (and start time), once sent. */
    private static JsonObject liveLog(String liveFirstTime, String startTime) {
        // Scans studyLogs for a log whose refId is L6001 and whose liveFirstTime matches. A null
        // startTime accepts any start time. The method returns null while no log matches, which
        // lets callers wait on it.
        for (com.google.gson.JsonElement e : server.list("studyLogs")) {
            JsonObject log = e.getAsJsonObject();
            if ("L6001".equals(StubServer.str(log, "refId")) && liveFirstTime.equals(StubServer.str(log, "liveFirstTime"))
                    && (startTime == null || startTime.equals(StubServer.str(log, "startTime")))) return log;
        }
        return null;
    }

    @Test
    public void collectedQuestionsArePractisedAndHandedIn() {
        // Type 0 with collectionType 1 opens question practice over collects 501 and 502, the same
        // ids the home row passes.
        Intent intent = new Intent().putExtra("type", "0").putExtra("collectionType", "1").putExtra("courseId", "C4001")
                .putExtra("courseName", "行政职业能力测验").putExtra("myCollectionId", "501,502");
        CourseFavoritesActivity a = Robolectric.buildActivity(CourseFavoritesActivity.class, intent).setup().get();
        waitFor(() -> page(a, 0) != null);
        // tv_amount holds only the total after the current number, so two questions read /2.
        assertEquals("/2", ((TextView) a.findViewById(R.id.tv_amount)).getText().toString());
        // The AI button is closed first, so the tap that follows checks the reopening path.
        a.findViewById(R.id.iv_ai_closed).performClick();
        a.findViewById(R.id.iv_ai).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.attach_button).getVisibility()); // the closed AI button opens again
        // Choosing A on the first question and B on the second makes the report count one right
        // and one wrong.
        page(a, 0).findViewById(R.id.ll_a).performClick();
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Two seconds of looper time run after the page switch so page 1 can be created and bound
        // before the wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> page(a, 1) != null);
        page(a, 1).findViewById(R.id.ll_b).performClick();
        a.findViewById(R.id.tv_papers).performClick();
        Intent next = nextStarted();
        assertEquals(CourseExerciseResultActivity.class.getName(), next.getComponent().getClassName());
        // Practice of collected questions reports with exerciseType 6.
        assertEquals("6", next.getStringExtra("exerciseType"));
        CourseSubmitPracticeBean.DataBean r = (CourseSubmitPracticeBean.DataBean) next.getSerializableExtra("courseSubmitPracticeBean");
        assertEquals("1", r.getCorrectNum());
        assertEquals("1", r.getErrorNum());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void practiceStartedAgainFromTheReportStillNamesTheCourse() {
        Intent intent = new Intent().putExtra("type", "0").putExtra("collectionType", "1").putExtra("courseId", "C4001")
                .putExtra("courseName", "行政职业能力测验").putExtra("myCollectionId", "501");
        CourseFavoritesActivity a = Robolectric.buildActivity(CourseFavoritesActivity.class, intent).setup().get();
        waitFor(() -> page(a, 0) != null);
        page(a, 0).findViewById(R.id.ll_a).performClick();
        a.findViewById(R.id.tv_papers).performClick();
        // launch builds the activity from the Intent that the hand-in started. From the report,
        // practising again must keep the course name through a second hand-in.
        CourseExerciseResultActivity report = launch(nextStarted());
        report.findViewById(R.id.tv_again_exercise).performClick();
        CourseFavoritesActivity again = launch(nextStarted());
        waitFor(() -> page(again, 0) != null);
        page(again, 0).findViewById(R.id.ll_b).performClick();
        again.findViewById(R.id.tv_papers).performClick();
        // fromPosition joins the course name and the favourites label with >.
        assertEquals("行政职业能力测验>收藏夹", nextStarted().getStringExtra("fromPosition"));
    }

    /** Offline the questions never come; the mark button then has nothing to mark. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMarkButtonOfQuestionsThatCouldNotLoadDoesNothing() {
        // Clearing the active network before the activity is built leaves the app offline from the
        // start, so the question load never returns.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("type", "0").putExtra("collectionType", "1").putExtra("courseId", "C4001")
                .putExtra("courseName", "行政职业能力测验").putExtra("myCollectionId", "501,502");
        CourseFavoritesActivity a = Robolectric.buildActivity(CourseFavoritesActivity.class, intent).setup().get();
        // The tap comes right after setup with no question loaded, and the label must keep its
        // initial text.
        a.findViewById(R.id.ll_exercise_marked).performClick();
        assertEquals("标记", ((TextView) a.findViewById(R.id.tv_exercise_marked)).getText().toString());
    }

    @Test
    public void uncollectingAGroupRemovesItFromTheList() {
        CourseFavoritesListActivity a = Robolectric.buildActivity(CourseFavoritesListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The wait also requires the title view, so the row is bound before it is long-pressed.
        waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_title) != null);
        toggleCollect(a, rv.getChildAt(0));
        // Uncollecting the single group row deletes both question collects on the server, and the
        // exercise count then drops to 0.
        waitFor(() -> server.list("collects").size() == 0);
        waitFor(() -> "0".equals(((TextView) a.findViewById(R.id.tv_exercise_count)).getText().toString()));
    }

    /** Long-presses the row and taps 收藏 / 取消收藏 in the popup that opens. */
    private static void toggleCollect(android.app.Activity a, View row) {
        row.performLongClick();
        // One second of looper time lets the long-press popup appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View collect = null;
        // Keeps the last dialog that is still showing and holds ll_collect. If no dialog has it,
        // the button is searched for in the activity's own window.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(R.id.ll_collect) != null) {
                collect = d.getWindow().getDecorView().findViewById(R.id.ll_collect);
            }
        }
        if (collect == null) collect = a.getWindow().getDecorView().getRootView().findViewById(R.id.ll_collect);
        // When neither place has the button, collect is still null and the click throws, which
        // fails the test.
        collect.performClick();
    }

    /** The catalogue row that shows the name, scrolled into view. */
    private static View row(RecyclerView rv, String name) {
        // Scrolls to each adapter position in turn and idles so the scroll is laid out. It returns
        // the first laid-out child whose texts contain the name.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
            }
        }
        // The error lists the list's texts, so a failure shows what was on screen.
        throw new AssertionError(name + " not in " + texts(rv));
    }

    /**
     * A document, a live and an exercise group collected in the study screen show in the favourites under
     * their own names, with their paths as link lines, the live with its start; each header count is its tab's;
     * uncollecting the live from the list removes its collect.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void itemsCollectedInTheStudyScreenShowTheirOwnFields() {
        // Grants product P3009 and switches the course settings to C4009, so the study screen and
        // the favourites both work on that course.
        server.grantCourse("student01", "P3009", "2099-12-31");
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("courseName", "职业能力倾向测验");
        SPStaticUtils.put("cstId", "CST9");
        JsonArray tree = server.db.getAsJsonObject("specialCats").getAsJsonArray("C4009");
        // Adds a live node and an exercise group with zero exercises to the C4009 catalogue, each
        // with its own link name, so the study screen lists them for collecting.
        tree.add(StubServer.GSON.fromJson("{id:'LV94',materialId:'LV94',catId:'LV94',name:'省考行测公开课',materialType:7,liveId:'L6001',"
                + "liveStatus:1,isTrailers:1,cstId:'CST9',linkName:'常识判断>省考行测公开课'}", JsonObject.class));
        tree.add(StubServer.GSON.fromJson("{id:'G95',materialId:'G95',catId:'G95',name:'2.1 数量关系习题组',materialType:8,"
                + "isTrailers:1,cstId:'CST9',exerNum:'0',linkName:'数量关系>习题组'}", JsonObject.class));
        Intent fromStudyHome = new Intent(RuntimeEnvironment.getApplication(), CourseSpecialActivity.class).putExtra("specialName", "系统精讲班")
                .putExtra("cstId", "CST9").putExtra("courseId", "C4009").putExtra("courseName", "职业能力倾向测验");
        CourseSpecialActivity study = Robolectric.buildActivity(CourseSpecialActivity.class, fromStudyHome).setup().get();
        RecyclerView catalog = study.findViewById(R.id.recycler_view);
        waitFor(() -> catalog.getChildCount() >= 4);
        // The chapter row is tapped to unfold it, so its child rows can be found.
        row(catalog, "第一章 常识判断").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // had is the count before the three collects, so the final check can show that exactly one
        // of them was removed.
        int had = server.list("collects").size();
        for (String name : new String[]{"1.3 常识判断讲义", "省考行测公开课", "2.1 数量关系习题组"}) {
            int before = server.list("collects").size();
            toggleCollect(study, row(catalog, name));
            // Each collect is awaited before the next, so the three entries are stored one after
            // another.
            waitFor(() -> server.list("collects").size() == before + 1);
        }

        CourseFavoritesListActivity a = Robolectric.buildActivity(CourseFavoritesListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 3);
        // Each row shows its own name as the title and its catalogue path as the link line, in the
        // order the items were collected.
        String[][] rows = {{"1.3 常识判断讲义", "常识判断>常识判断讲义"}, {"省考行测公开课", "常识判断>省考行测公开课"}, {"2.1 数量关系习题组", "数量关系>习题组"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], ((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
            assertEquals(rows[i][1], ((TextView) rv.getChildAt(i).findViewById(R.id.tv_link_name)).getText().toString());
        }
        // The live row shows the server's startDate for L6001, formatted in the default time zone
        // as year-month-day and hours, minutes and seconds.
        long start = server.find("lives", "liveId", "L6001").get("startDate").getAsLong();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(start)), progress(rv, 1));
        // One document, one exercise group and one live put 1 in each of the three header counts.
        for (int id : new int[]{R.id.tv_ware_count, R.id.tv_exercise_count, R.id.tv_live_count}) {
            assertEquals("1", ((TextView) a.findViewById(id)).getText().toString());
        }

        toggleCollect(a, rv.getChildAt(1));
        waitFor(() -> "0".equals(((TextView) a.findViewById(R.id.tv_live_count)).getText().toString()));
        // Three collects added and one removed leave had + 2.
        assertEquals(had + 2, server.list("collects").size());
    }

    /** The page of a course held, as the course tab opens it (no extras, the course in settings). */
    private static CourseLearnActivity coursePage(String courseId, String productId) {
        // Grants the product until a far date and stores courseId and productId in settings,
        // because the activity is built with no Intent extras.
        server.grantCourse("student01", productId, "2099-12-31");
        SPStaticUtils.put("courseId", courseId);
        SPStaticUtils.put("productId", productId);
        CourseLearnActivity page = Robolectric.buildActivity(CourseLearnActivity.class).setup().get();
        RecyclerView special = page.findViewById(R.id.recycler_view_special);
        // Waits until the special list has bound its first row, whose start button study taps.
        waitFor(() -> special.getAdapter() != null && special.findViewHolderForAdapterPosition(0) != null);
        return page;
    }

    /** The study screen of the page's first class type, opened by its start button. */
    private static CourseSpecialActivity study(CourseLearnActivity page) {
        RecyclerView special = page.findViewById(R.id.recycler_view_special);
        special.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_start_lean).performClick();
        // launch builds the study screen from the Intent the tap started; the catalogue is ready
        // once at least four rows are shown.
        CourseSpecialActivity study = launch(nextStarted());
        RecyclerView catalog = study.findViewById(R.id.recycler_view);
        waitFor(() -> catalog.getChildCount() >= 4);
        return study;
    }

    /** The favourites, opened from the page's 收藏夹 menu. */
    private static CourseFavoritesListActivity favourites(CourseLearnActivity page) {
        // The menu row is found by its text, so the order of the menu does not matter.
        row(page.findViewById(R.id.recycler_view_menu), "收藏夹").performClick();
        return launch(nextStarted());
    }

    /**
     * A video collected in its player and an audio collected on its catalogue row show in the favourites
     * with their lengths as the catalogue gives them, beside a document's size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void videoAndAudioRowsShowTheirLengths() {
        CourseLearnActivity page = coursePage("C4009", "P3009");
        CourseSpecialActivity study = study(page);
        RecyclerView catalog = study.findViewById(R.id.recycler_view);
        // each collect's answer reloads the catalogue with the chapter folded
        for (String name : new String[]{"1.3 常识判断讲义", "1.2 常识速记音频"}) {
            row(catalog, "第一章 常识判断").performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            toggleCollect(study, row(catalog, name));
            waitFor(() -> !texts(catalog).contains(name));
        }
        row(catalog, "第一章 常识判断").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The video is opened in the player, and its name is awaited before ll_collection_video
        // collects it from there rather than from its row.
        row(catalog, "1.1 法律常识").performClick();
        waitFor(() -> "1.1 法律常识".contentEquals(((TextView) study.findViewById(R.id.tv_video_name)).getText()));
        int before = server.list("collects").size();
        study.findViewById(R.id.ll_collection_video).performClick();
        waitFor(() -> server.list("collects").size() == before + 1);

        CourseFavoritesListActivity a = favourites(page);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 3);
        // The document shows its size, while the audio and the video show their lengths as
        // hours:minutes:seconds; 00:06:40 is six minutes forty seconds.
        assertEquals("1.3 常识判断讲义 12KB", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText() + " " + progress(rv, 0));
        assertEquals("1.2 常识速记音频 00:06:40", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_title)).getText() + " " + progress(rv, 1));
        assertEquals("1.1 法律常识 00:15:20", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_title)).getText() + " " + progress(rv, 2));
    }

    /**
     * A live that two catalogue nodes carry, collected on the second node's row, is uncollected from the
     * favourites by its liveId: its collect goes and no second one is stored. Collected under both nodes,
     * 取消收藏 on one row takes that row's collect and leaves the other's.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLiveCollectedUnderItsSecondNodeIsUncollectedFromTheList() {
        CourseLearnActivity page = coursePage("C4001", "P3001");
        CourseSpecialActivity study = study(page);
        // had is taken before the live is collected on the chapter-four row.
        int had = server.list("collects").size();
        toggleCollect(study, row(study.findViewById(R.id.recycler_view), "第四章 专项复习直播课"));
        waitFor(() -> server.list("collects").size() == had + 1);

        CourseFavoritesListActivity a = favourites(page);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TextView lives = a.findViewById(R.id.tv_live_count);
        // Waiting for a live count of 1 ensures the list has loaded before the row is uncollected.
        waitFor(() -> "1".contentEquals(lives.getText()));
        toggleCollect(a, row(rv, "第四章 专项复习直播课"));
        // The test first waits for any change in the count, then for the header to show 0, and
        // finally checks that the count is back to had. A second stored collect would make that
        // last check fail.
        waitFor(() -> server.list("collects").size() != had + 1);
        waitFor(() -> "0".contentEquals(lives.getText()));
        assertEquals(had, server.list("collects").size());

        // Collects the live under both nodes, chapter four first, so the first entry after had
        // belongs to the chapter-four node.
        for (String name : new String[]{"第四章 专项复习直播课", "第三章 数量关系直播课"}) {
            int before = server.list("collects").size();
            toggleCollect(study, row(study.findViewById(R.id.recycler_view), name));
            waitFor(() -> server.list("collects").size() == before + 1);
        }
        CourseFavoritesListActivity both = favourites(page);
        RecyclerView rows = both.findViewById(R.id.recycler_view);
        waitFor(() -> "2".contentEquals(((TextView) both.findViewById(R.id.tv_live_count)).getText()));
        // Uncollecting the chapter-three row must remove only that row's collect; the chapter-four
        // entry, still at index had, stays.
        toggleCollect(both, row(rows, "第三章 数量关系直播课"));
        waitFor(() -> "1".contentEquals(((TextView) both.findViewById(R.id.tv_live_count)).getText()));
        assertEquals("专项复习直播课", StubServer.str(server.list("collects").get(had).getAsJsonObject(), "catalogName"));
        // The assertion message lists the row texts, so a failure shows which rows remained.
        assertFalse(texts(rows).toString(), texts(rows).contains("第三章 数量关系直播课"));
    }
}
