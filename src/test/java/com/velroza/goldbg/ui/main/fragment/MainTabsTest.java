/*
 * Drives the four tabs of MainActivity against the stub server. It covers the home tab's modules,
 * coupon claim and live entries; the courses tab's product list, expiry counts, course picker and
 * resume banner; the live tab's paging, subscribing and date filter; and the account tab's
 * profile, menu and avatar upload. Each test logs in and builds the main screen through openMain,
 * which keeps the activity and its controller in fields so later steps can tap tabs and replay
 * pause and resume. Views are found by their shown text and climbed to their list row, and results
 * are read from started intents, dialogs, toasts and the server's collected records.
 */
package com.velroza.goldbg.ui.main.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.baijiayun.liveuiee.LiveEERoomActivity;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.velroza.goldbg.ui.course_chapter_exercise.CourseChapterExerciseListActivity;
import com.velroza.goldbg.ui.course_learn.CourseLearnActivity;
import com.velroza.goldbg.ui.course_live_back.CourseLiveBackActivity;
import com.velroza.goldbg.ui.course_special.CourseSpecialActivity;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_setting.UserSettingActivity;
import com.velroza.goldbg.util.BaseImageUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** The four main tabs, as MainActivity shows them after a login. */
public class MainTabsTest extends ServerTestBase {

    /**
     * Set by openMain, and every helper below reads it, so openMain must run first in each test.
     */
    private MainActivity main;
    /**
     * Kept so lifecycle steps such as pause then resume can be replayed, which makes the tabs
     * reload as they would after returning from another screen.
     */
    private ActivityController<MainActivity> controller;

    /** Logs in, opens the main screen and waits until the home tab shows the server's page. */
    private void openMain() {
        openMain("student01");
    }

    private void openMain(String userName) {
        loginAs(userName);
        // Waits on a home-page text so that a test's first tap finds the home tab already loaded.
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        waitFor(() -> tabTexts().contains("精品课程"));
    }

    /** Taps the tab at the position in the tab bar and waits until the tab shows the text (the last-learned product's name is indented for its tag). */
    private List<String> openTab(int position, String expected) {
        // Tab views carry their position as their tag: position 1 is the courses tab, 2 the live
        // tab and 3 the account tab in the default four-tab bar.
        main.findViewById(R.id.customize_tab).findViewWithTag(position).performClick();
        // strip removes leading U+3000 spaces, which Character.isWhitespace accepts, so an
        // indented name still matches the expected text.
        waitFor(() -> tabTexts().stream().anyMatch(text -> text.strip().equals(expected)));
        return tabTexts();
    }

    private List<String> tabTexts() {
        return texts(main.findViewById(R.id.frame_layout));
    }

    /** The first shown view with exactly this text. */
    private static View withText(View root, String text) {
        // isShown rules out hidden views and views under hidden parents, so a text inside a
        // collapsed section is skipped.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // The search is depth first in child order, so the first match in layout order is
        // returned.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The view with exactly this text in a showing dialog, or null. */
    private static View inDialogs(String text) {
        // Dismissed dialogs stay in the shown list, so only those still showing are searched, and
        // the first match is returned.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).map(d -> withText(d.getWindow().getDecorView(), text))
                .filter(java.util.Objects::nonNull).findFirst().orElse(null);
    }

    /** The list row that holds the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        // v is now the RecyclerView's direct child, the item view that takes row clicks; the view
        // passed in must lie inside a RecyclerView.
        return v;
    }

    @Test
    public void homeTabShowsTheServerModulesAndClaimsACouponOnce() {
        openMain();
        List<String> home = tabTexts();
        // containsAll ignores order, and the list's toString is the failure message, showing what
        // the tab held.
        assertTrue(home.toString(), home.containsAll(List.of("2027 省考笔试系统班", "直播推荐", "新人专享券", "考试资讯", "名师团队")));
        // The live title is expected with three U+3000 spaces in front, the room left for its
        // status tag.
        assertTrue(home.toString(), home.contains("\u3000\u3000\u3000省考行测公开课"));

        String userId = StubServer.str(server.user("student01"), "userId");
        // The tap claims the coupon, which the server records under this user and Q8001.
        withText(main.findViewById(R.id.frame_layout), "立即领取").performClick();
        waitFor(() -> "领取成功".equals(latestToast()));
        assertEquals(1, claims(userId, "Q8001"));

        // A second tap must not add a second record; the server answers with the already-claimed
        // toast and the count stays at one.
        withText(main.findViewById(R.id.frame_layout), "立即领取").performClick();
        waitFor(() -> "您已领取过该优惠券".equals(latestToast()));
        assertEquals(1, claims(userId, "Q8001"));
    }

    /**
     * Counts the userCoupons records for this user and coupon; duplicates are counted separately.
     */
    private static int claims(String userId, String couponsId) {
        int n = 0;
        for (JsonElement e : server.list("userCoupons")) {
            if (userId.equals(StubServer.str(e.getAsJsonObject(), "userId")) && couponsId.equals(StubServer.str(e.getAsJsonObject(), "couponsId"))) n++;
        }
        return n;
    }

    @Test
    public void homeTabEntersALiveRoomAndAPlayback() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        openMain();
        // The status icon on the row of an ongoing live starts LiveEERoomActivity and writes a
        // study log whose refId is the liveId.
        row(withText(main.findViewById(R.id.frame_layout), "\u3000\u3000\u3000省考行测公开课")).findViewById(R.id.iv_live_status).performClick();
        assertEquals(LiveEERoomActivity.class.getName(), nextStarted().getComponent().getClassName());
        String userId = StubServer.str(server.user("student01"), "userId");
        JsonObject log = null;
        // Keeps the last matching log, so if several exist, the newest in list order is checked.
        for (JsonElement e : server.list("studyLogs")) {
            if ("L6001".equals(StubServer.str(e.getAsJsonObject(), "refId"))) log = e.getAsJsonObject();
        }
        assertEquals(userId, StubServer.str(log, "userId"));
        assertEquals("省考行测公开课", StubServer.str(log.getAsJsonObject("liveLog"), "liveTitle"));

        // The replay row starts CourseLiveBackActivity with the playback room id; String.valueOf
        // lets the check pass whether the extra was put as a number or as a string.
        row(withText(main.findViewById(R.id.frame_layout), "\u3000\u3000\u3000教资面试答辩示范（回放）")).findViewById(R.id.iv_live_status).performClick();
        android.content.Intent playback = nextStarted();
        assertEquals(CourseLiveBackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("7000000003", String.valueOf(playback.getExtras().get("pb_room_id")));
    }

    @Test
    public void homeTabBuildsAWebModuleAndAnEmptyMenu() {
        // server.db is shared across the class's tests, so the seeded home page is deep-copied
        // here and put back in finally, whatever the outcome.
        JsonObject pages = server.db.getAsJsonObject("homePages");
        JsonObject seeded = pages.getAsJsonObject("1001").deepCopy();
        try {
            JsonArray modules = pages.getAsJsonObject("1001").getAsJsonArray("modules");
            for (JsonElement m : modules) {
                // The Nav module's list is emptied to check that an empty menu still lets the page
                // build.
                if ("Nav".equals(StubServer.str(m.getAsJsonObject(), "moduleName"))) {
                    m.getAsJsonObject().getAsJsonObject("data").add("list", new JsonArray());
                }
            }
            // Rebuilt with an Other module placed right after the first one; the remaining modules
            // keep their order, so 名师团队, which comes after the web module, must still appear.
            JsonArray reordered = new JsonArray();
            reordered.add(modules.get(0));
            reordered.add(JsonParser.parseString("{\"moduleName\":\"Other\",\"data\":{\"title\":\"报考指南\",\"showTitle\":true,"
                    + "\"link\":{\"otherLink\":\"" + server.origin() + "/h5/guide.html\"}}}"));
            for (int i = 1; i < modules.size(); i++) reordered.add(modules.get(i));
            pages.getAsJsonObject("1001").add("modules", reordered);

            // openMain waits for 精品课程, so the home tab has already been built from the changed
            // modules before the check.
            openMain();
            assertTrue(tabTexts().toString(), tabTexts().containsAll(List.of("报考指南", "名师团队")));
        } finally {
            pages.add("1001", seeded);
        }
    }

    @Test
    public void myCoursesTabListsTheGrantedProductAndLearnsThePickedCourse() {
        // Grants P3001 until a future day; the tab shows that end after 有效期至 and leaves out the
        // products that were not granted.
        server.grantCourse("student01", "P3001", "2030-12-31");
        server.db.add("studyLogs", new JsonArray());   // nothing learnt yet (another test of the class may have learnt)
        openMain();
        List<String> courses = openTab(1, "2026 省考笔试全程班");
        assertTrue(courses.toString(), courses.contains("有效期至2030-12-31"));
        assertFalse(courses.toString(), courses.contains("教师资格证面试冲刺营"));

        // Two courses and none learnt yet: the picker opens on the first one.
        assertEquals(CourseLearnActivity.class.getName(), learnFirstCourse().getComponent().getClassName());
        // The picker stores the chosen course's id and name in SPStaticUtils before it starts the
        // course page.
        assertEquals("C4001", SPStaticUtils.getString("courseId"));
        assertEquals("行政职业能力测验", SPStaticUtils.getString("courseName"));
    }

    /** Taps the product row's 开始学习 and the picker's 确定: the course page it starts. */
    private Intent learnFirstCourse() {
        // The picker dialog is recognised by its 课程选择 title, and 确定 confirms whichever course it
        // has selected.
        row(withText(main.findViewById(R.id.frame_layout), "开始学习")).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("课程选择"));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        return nextStarted();
    }

    /** Waits for the tab's resume banner to read the text, then taps its 继续学习: what that starts. */
    private Intent resumeFromTheBanner(String path) {
        View banner = main.findViewById(R.id.ll_last_time_learning);
        // The banner text is waited on because it is filled from study logs after the tab has
        // loaded.
        waitFor(() -> banner.isShown() && path.contentEquals(((TextView) banner.findViewById(R.id.tv_path)).getText()));
        // Clears the earlier started intents so that nextStarted returns the banner's intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        banner.findViewById(R.id.tv_start_lean).performClick();
        return nextStarted();
    }

    /** A class type's item studied last (student21's logs): 继续学习 opens the class type, which plays that item. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myCoursesTabResumesTheClassTypeItemStudiedLast() {
        // student21 has seeded study logs on a class-type item; the banner names that item, with
        // the course and class type in brackets.
        server.grantCourse("student21", "P3001", "2030-12-31");
        openMain("student21");
        openTab(1, "2026 省考笔试全程班");
        Intent next = resumeFromTheBanner("言语理解>逻辑填空（行政职业能力测验>系统精讲班）");
        assertEquals("系统精讲班", next.getStringExtra("courseSpecialName"));
        // The intent is actually launched, to check that the class-type page selects the item
        // itself, shown as its video name.
        CourseSpecialActivity study = launch(next);
        waitFor(() -> "1.1 逻辑填空".contentEquals(((TextView) study.findViewById(R.id.tv_video_name)).getText()));
    }

    /** A chapter practice of the course's public area handed in last: 继续学习 opens that practice again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myCoursesTabResumesThePracticeHandedInLast() {
        server.grantCourse("student01", "P3001", "2030-12-31");
        openMain();
        openTab(1, "2026 省考笔试全程班");
        // The course page is built with its own controller so that it can later go through stop
        // and restart, as it would when the practice above it finishes.
        org.robolectric.android.controller.ActivityController<CourseLearnActivity> pageShown =
                Robolectric.buildActivity(CourseLearnActivity.class, learnFirstCourse()).setup();
        CourseLearnActivity page = pageShown.get();
        waitFor(() -> withText(page.findViewById(R.id.recycler_view_special), "章节练习") != null);
        row(withText(page.findViewById(R.id.recycler_view_special), "章节练习")).findViewById(R.id.tv_start_lean).performClick();
        // The 章节练习 row leads to the chapter list, and the chapter row to its practice; each page
        // is launched from the intent the previous tap started.
        CourseChapterExerciseListActivity list = launch(nextStarted());
        waitFor(() -> withText(list.findViewById(R.id.recycler_view), "第二章 综合分析") != null);
        row(withText(list.findViewById(R.id.recycler_view), "第二章 综合分析")).performClick();
        CourseChapterExerciseActivity practice = launch(nextStarted());
        // tv_amount shows the total after a slash, so /2 means the practice has two questions.
        waitFor(() -> "/2".contentEquals(((TextView) practice.findViewById(R.id.tv_amount)).getText()));
        // ViewPager2's first child is its internal RecyclerView, whose holders carry the question
        // pages.
        RecyclerView pages = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) practice.findViewById(R.id.view_pager)).getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null);
        // The first question takes a written answer and a star rating, and both are set before
        // moving on.
        EditText essay = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_content_zg);
        essay.requestFocus();
        essay.setText("以人民为中心，网格化管理。");
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_star_3).performClick();
        ((androidx.viewpager2.widget.ViewPager2) practice.findViewById(R.id.view_pager)).setCurrentItem(1, false);   // to the last question
        waitFor(() -> "2".contentEquals(((TextView) practice.findViewById(R.id.tv_position)).getText()));
        // tv_papers asks to hand in, and 提交练习 in the confirmation dialog submits.
        practice.findViewById(R.id.tv_papers).performClick();
        waitFor(() -> inDialogs("提交练习") != null);
        inDialogs("提交练习").performClick();
        waitFor(practice::isFinishing);     // handed in after its study log: the result screen follows
        pageShown.pause().stop().restart().start().resume();     // back on the course page: 1 of the course's 9 questions answered
        // The row's button turns to 继续学习 once there is progress, so it is awaited before the rate
        // is read.
        waitFor(() -> "继续学习".contentEquals(((TextView) row(withText(page.findViewById(R.id.recycler_view_special), "章节练习"))
                .findViewById(R.id.tv_start_lean)).getText()));
        // 1 of 9 is about 11.1%, shown as 11%.
        assertEquals("11%", ((TextView) row(withText(page.findViewById(R.id.recycler_view_special), "章节练习"))
                .findViewById(R.id.tv_completion_rate_text)).getText().toString());

        controller.pause().resume();        // back on the tab
        // The banner now points to the chapter practice handed in; its intent carries the
        // chapter's bean, with catId X200.
        Intent next = resumeFromTheBanner("章节练习（行政职业能力测验>第二章 综合分析）");
        assertEquals(CourseChapterExerciseActivity.class.getName(), next.getComponent().getClassName());
        UiCourseChapterExerciseBean bean = (UiCourseChapterExerciseBean) next.getSerializableExtra("uiCourseChapterExerciseBean");
        assertEquals("X200", bean.getCatId());
        // Opening it again shows the same chapter with its two questions.
        CourseChapterExerciseActivity again = launch(next);
        waitFor(() -> "第二章 综合分析".contentEquals(((TextView) again.findViewById(R.id.tv_center_title)).getText())
                && "/2".contentEquals(((TextView) again.findViewById(R.id.tv_amount)).getText()));

        // the records cleared from the list: its banner hides, and the tab's answers with nothing to resume
        row(withText(page.findViewById(R.id.recycler_view_special), "章节练习")).findViewById(R.id.tv_start_lean).performClick();
        CourseChapterExerciseListActivity cleared = launch(nextStarted());
        View listBanner = cleared.findViewById(R.id.ll_last_time_learning);
        waitFor(listBanner::isShown);
        // The clear action sits under ll_subtitle and is confirmed in a dialog; after it the
        // list's own banner hides.
        cleared.findViewById(R.id.ll_subtitle).performClick();
        waitFor(() -> inDialogs("确定清空") != null);
        inDialogs("确定清空").performClick();
        waitFor(() -> !listBanner.isShown());
        // Resuming the main screen reloads the tab, which must now have nothing to resume.
        controller.pause().resume();
        waitFor(() -> !main.findViewById(R.id.ll_last_time_learning).isShown());
        // String.valueOf covers a null toast; the check is that the empty resume did not end in a
        // server error message.
        assertFalse(String.valueOf(latestToast()), String.valueOf(latestToast()).startsWith("服务器错误"));
    }

    @Test
    public void myCoursesTabCountsTheDaysLeft() {
        // One product ending today and one ending tomorrow give 今天过期 and 1天后过期.
        server.grantCourse("student01", "P3001", LocalDate.now().toString());
        server.grantCourse("student01", "P3002", LocalDate.now().plusDays(1).toString());
        openMain();
        List<String> courses = openTab(1, "2026 省考笔试全程班");
        waitFor(() -> tabTexts().contains("1天后过期"));
        assertTrue(tabTexts().toString(), tabTexts().contains("今天过期"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myCoursesTabRefreshesFromTheFirstPageOnResume() {
        // Twelve extra granted copies of P3001, with ids P9101 to P9112, push the list past its
        // first page of ten rows.
        for (int i = 1; i <= 12; i++) {
            JsonObject p = server.find("products", "productId", "P3001").deepCopy();
            p.addProperty("productId", "P9" + (100 + i));
            p.addProperty("name", "自建课程" + i);
            server.list("products").add(p);
            server.grantCourse("student01", "P9" + (100 + i), "2030-12-31");
        }
        openMain();
        openTab(1, "自建课程1");
        CourseProductFragment tab = (CourseProductFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseProductFragment).findFirst().get();
        // Holds the adapter's data list; the waits below poll this same object through the
        // load-more and the resume.
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter()).getData();
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitFor(() -> rows.size() > 10);
        controller.pause().resume();        // back from a course
        // The resume reloads from the first page, leaving exactly ten rows.
        waitFor(() -> rows.size() == 10);
    }

    @Test
    public void liveTabRefreshesFromTheFirstPageOnResume() {
        // Twelve extra lives, L9101 to L9112, marked as not recommended, are added to the live
        // list.
        for (int i = 1; i <= 12; i++) {
            JsonObject live = server.find("lives", "liveId", "L6001").deepCopy();
            live.addProperty("liveId", "L9" + (100 + i));
            live.addProperty("title", "公开课" + i);
            live.addProperty("recommend", false);
            server.list("lives").add(live);
        }
        openMain();
        openTab(2, "当前分类：全部分类");
        LiveFragment tab = (LiveFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFragment).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        // Fourteen rows after two pages: ten from the first and four from the second.
        waitFor(() -> rows.size() == 14);
        controller.pause().resume();        // back from a live's details
        waitFor(() -> rows.size() == 10);
    }

    @Test
    public void liveTabListsLivesAndSubscribes() {
        openMain();
        openTab(2, "当前分类：全部分类");
        // The subscribe label shows once the lives load; tapping the first one records a
        // subscription for student01.
        waitFor(() -> tabTexts().contains("立即订阅"));
        withText(main.findViewById(R.id.frame_layout), "立即订阅").performClick();
        waitFor(() -> server.list("liveSubscriptions").size() == 1);
        JsonElement sub = server.list("liveSubscriptions").get(0);
        assertEquals(StubServer.str(server.user("student01"), "userId"), StubServer.str(sub.getAsJsonObject(), "userId"));
    }

    @Test
    public void liveFilterTakesAStartDateAlone() {
        openMain();
        openTab(2, "当前分类：全部分类");
        View liveTab = null;
        // Takes the view of the LiveFragment among the main screen's fragments; if there are
        // several, the last one wins.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) liveTab = f.getView();
        }
        liveTab.findViewById(R.id.iv_filter).performClick();
        // The filter dialog is awaited by its start-time field; tapping that field opens a second
        // dialog holding the calendar.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_time) != null);
        TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_time);
        start.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.calendar_view) != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog calendar = ShadowDialog.getLatestDialog();
        View month = calendar.findViewById(R.id.calendar_view);
        // The tap coordinates depend on the laid-out width, so the calendar must be measured
        // first.
        waitFor(() -> month.getWidth() > 0);

        // A tap on today's cell (the month grid starts on Sunday, under a 40 dp week bar, rows 46 dp).
        LocalDate today = LocalDate.now();
        float dp = month.getResources().getDisplayMetrics().density;
        // The cell index in the month grid: getValue gives 1 for Monday through 7 for Sunday, so %
        // 7 puts Sunday in column 0. For a month starting on a Wednesday that gives 3, and day 10
        // sits at 3 + 9 = 12, which is column 5 of row 1.
        int index = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.getDayOfMonth() - 1;
        // x is the middle of the column: the content width divided by 7, times the column plus a
        // half.
        float x = month.getPaddingLeft() + (month.getWidth() - month.getPaddingLeft() - month.getPaddingRight()) / 7f * (index % 7 + 0.5f);
        // y lies below the 40 dp week bar, at the middle of the row, 46 dp per row; for row 1 that
        // is 40 + 69 dp below the top padding.
        float y = month.getPaddingTop() + 40 * dp + 46 * dp * (index / 7 + 0.5f);
        // A down and an up at the same point, 10 ms apart, make a tap.
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs the queued main-thread work so that the pick is handled before the checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // A start date alone closes the calendar; if it stays open, the message shows the last
        // toast and the field's text.
        assertFalse(latestToast() + " / " + start.getText(), calendar.isShowing());
        // The date is written as year-month-day without zero padding.
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), start.getText().toString());
    }

    @Test
    public void myAccountTabShowsTheProfileAndTheServerMenu() {
        openMain();
        // 设置 is awaited first, then the profile name, which may arrive in a later answer.
        List<String> my = openTab(3, "设置");
        waitFor(() -> tabTexts().contains("学员一号"));
        assertTrue(my.toString(), my.containsAll(List.of("我的订单", "我的优惠券", "错题本")));
        // The settings row opens UserSettingActivity.
        row(withText(main.findViewById(R.id.frame_layout), "设置")).performClick();
        assertEquals(UserSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myAccountTabTakesAPictureFromTheAlbumAsTheAvatar() throws Exception {
        openMain();
        openTab(3, "设置");
        waitFor(() -> tabTexts().contains("学员一号"));
        // READ_MEDIA_IMAGES is granted before the avatar tap, so the album path runs with it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        main.findViewById(R.id.civ_user_pic).performClick();
        // pickPicture is given the dialog's album entry along with 40 and 30, and returns the
        // picture bytes that are compared below.
        byte[] picked = pickPicture(main, ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_img), 40, 30);
        // stored by updateUserInfo, then the reloaded profile loads it from the storage domain
        JsonObject user = server.user("student01");
        // Both the server's user record and the stored userHead must hold the same non-empty path
        // before the picture is fetched.
        waitFor(() -> !StubServer.str(user, "pic").isEmpty() && StubServer.str(user, "pic").equals(SPStaticUtils.getString("userHead")));
        // The image URL is the storage domain head plus the stored path, and the bytes read back
        // must equal those picked.
        assertArrayEquals(picked, new URL(BaseImageUtils.getImageUrlHead(SPStaticUtils.getString("userHead"))).openStream().readAllBytes());
    }
}
