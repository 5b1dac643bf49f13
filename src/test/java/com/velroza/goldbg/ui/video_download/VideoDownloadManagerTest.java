/*
 * Covers the offline side of downloads. The download helper creates tasks directly in
 * MyApplication.mDownloadManager, each carrying a JSON string with user, product, course and
 * weight. The product list, course list, video list and player are then opened in turn from each
 * screen's started intent. The lists count only finished tasks of user id 20001, which the tests
 * treat as the logged-in user's. A product the user no longer holds must only raise a dialog, and
 * manage mode must delete the selected tasks from the manager itself.
 */
package com.velroza.goldbg.ui.video_download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.google.gson.JsonObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The download manager, the finished downloads of a product, the finished videos of a course and the offline player. */
public class VideoDownloadManagerTest extends ServerTestBase {

    @Before
    public void login() {
        loginAs("student01");
        // Every existing task is deleted so each test sees only the tasks it adds. A copy is
        // iterated because deletion may change the list.
        for (DownloadTask t : new ArrayList<>(MyApplication.mDownloadManager.getAllTasks())) t.deleteFiles();
    }

    /** Queues a video through the SDK stand-in's engine, as the batch screen does; finished when asked. */
    private static DownloadTask download(String userId, String productId, String courseId, String courseName, long vid, String title, int weight, boolean finish) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("productId", productId);
        d.addProperty("productName", "2026 省考笔试全程班");
        d.addProperty("courseId", courseId);
        d.addProperty("courseName", courseName);
        d.addProperty("cstId", "CST1");
        d.addProperty("cstName", "系统精讲班");
        d.addProperty("source", "言语理解>" + title);
        d.addProperty("weight", weight);
        // blockingFirst creates the task synchronously. Its extra info is the JSON above as a
        // string, and its token is "token" followed by the vid.
        DownloadTask task = MyApplication.mDownloadManager.newVideoDownloadTask(title, vid, "token" + vid, d.toString()).blockingFirst();
        if (finish) {
            // The main looper is idled for 5 seconds of fake time, which the managing test shows
            // is enough for a started task to reach Finish. Unfinished tasks are never started.
            task.start();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        return task;
    }

    private static int count(RecyclerView rv) {
        // This returns zero while no adapter is set, so a count can be read before the list is
        // filled.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int position) {
        // Measuring and laying out at a fixed size makes every position have a bound holder, so
        // itemView is not read from null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void productCourseAndVideoListsLeadToThePlayer() {
        server.grantCourse("student01", "P3001", "2099-12-31");
        // There are three finished videos of user 20001 across two courses, one finished video of
        // user 20999 and one unfinished video. Only the first three feed the product row.
        download("20001", "P3001", "C4001", "行政职业能力测验", 880121, "1.2.1 主旨概括", 4, true);
        download("20001", "P3001", "C4001", "行政职业能力测验", 880011, "1.1 逻辑填空", 2, true);
        download("20001", "P3001", "C4002", "申论", 880300, "申论导学", 1, true);
        download("20999", "P3001", "C4001", "行政职业能力测验", 880200, "别人的视频", 5, true);
        download("20001", "P3001", "C4001", "行政职业能力测验", 880122, "1.2.2 意图判断", 5, false);

        VideoDownloadManagerActivity m2 = Robolectric.buildActivity(VideoDownloadManagerActivity.class).setup().get();
        RecyclerView products = m2.findViewById(R.id.recycler_view);
        assertEquals(1, count(products));   // one product row for the user's three finished videos
        row(products, 0).performClick();
        Intent toCourses = waitStarted(m2);
        assertEquals("P3001", toCourses.getStringExtra("productId"));

        VideoDownloadManagerCourseActivity m3 = Robolectric.buildActivity(VideoDownloadManagerCourseActivity.class, toCourses).setup().get();
        RecyclerView courses = m3.findViewById(R.id.recycler_view);
        assertEquals(2, count(courses));
        // The course order is not assumed; the index of the row named 行政职业能力测验 is used, so either
        // order passes.
        int xingce = "行政职业能力测验".equals(((TextView) row(courses, 0).findViewById(R.id.tv_product_name)).getText().toString()) ? 0 : 1;
        row(courses, xingce).performClick();
        Intent toVideos = shadowOf(m3).getNextStartedActivity();
        assertEquals("C4001", toVideos.getStringExtra("courseId"));

        VideoDownloadManagerCstActivity m4 = Robolectric.buildActivity(VideoDownloadManagerCstActivity.class, toVideos).setup().get();
        RecyclerView videos = m4.findViewById(R.id.recycler_view);
        // 1.1 was added after 1.2.1 yet must come first, so this list is not in insertion order.
        assertEquals(2, count(videos));
        assertEquals("1.1 逻辑填空", ((TextView) row(videos, 0).findViewById(R.id.tv_video_name)).getText().toString());
        row(videos, 0).performClick();
        Intent toPlayer = waitStarted(m4);
        DownloadModel model = (DownloadModel) toPlayer.getSerializableExtra("downloadModel");
        assertEquals(880011, model.videoId);

        // The player receives the DownloadModel extra and must show its title in the player
        // library's title view.
        VideoPlayActivity m5 = Robolectric.buildActivity(VideoPlayActivity.class, toPlayer).setup().get();
        TextView title = m5.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
        waitFor(() -> "1.1 逻辑填空".equals(title.getText().toString()));
    }

    @Test
    public void aProductTheUserNoLongerHoldsIsNotOpened() {
        // P3002 is never granted, unlike P3001 in the first test, so opening it must stop at a
        // dialog.
        download("20001", "P3002", "C4001", "行政职业能力测验", 880011, "1.1 逻辑填空", 2, true);
        VideoDownloadManagerActivity m2 = Robolectric.buildActivity(VideoDownloadManagerActivity.class).setup().get();
        row(m2.findViewById(R.id.recycler_view), 0).performClick();
        waitFor(() -> dialogWith(R.id.tv_confirm) != null);
        assertEquals(null, shadowOf(m2).getNextStartedActivity());
    }

    @Test
    public void managingDeletesTheSelectedTasksAndAPausedTaskResumes() {
        download("20001", "P3001", "C4001", "行政职业能力测验", 880011, "1.1 逻辑填空", 2, true);
        DownloadTask running = download("20001", "P3001", "C4001", "行政职业能力测验", 880122, "1.2.2 意图判断", 5, false);
        VideoDownloadManagerActivity m2 = Robolectric.buildActivity(VideoDownloadManagerActivity.class).setup().get();
        // The tab strip's first child holds the tab views. Index 2 is the in-progress tab and
        // index 0 the finished tab.
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) m2.findViewById(R.id.common_tab_layout)).getChildAt(0);
        tabs.getChildAt(2).performClick();                  // in progress
        RecyclerView rv = m2.findViewById(R.id.recycler_view);
        assertEquals(1, count(rv));
        // The progress view is fetched before the click so that the same view can be checked once
        // the task has finished.
        TextView progress = row(rv, 0).findViewById(R.id.tv_progress);
        row(rv, 0).performClick();                          // in progress: a tap starts it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(TaskStatus.Finish, running.getTaskStatus());
        assertEquals("100%", progress.getText().toString());

        // manage the finished tab: select all, delete, confirm
        tabs.getChildAt(0).performClick();
        // ll_subtitle enters manage mode and cb_protocol selects every row. The count must cover
        // two tasks: the one finished at setup and the one finished above.
        m2.findViewById(R.id.ll_subtitle).performClick();
        m2.findViewById(R.id.cb_protocol).performClick();
        assertEquals("(共2个)", ((TextView) m2.findViewById(R.id.tv_download_size)).getText().toString());
        m2.findViewById(R.id.tv_delete).performClick();
        View confirm = dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm);
        assertNotNull(confirm);
        confirm.performClick();
        List<DownloadTask> left = MyApplication.mDownloadManager.getAllTasks();
        // The assertion reads the manager rather than the list, so the tasks must be deleted there
        // and not merely hidden.
        assertEquals(0, left.size());
    }

    private static Intent waitStarted(android.app.Activity a) {
        Intent[] found = new Intent[1];
        // The lambda stores into a one-element array because captured locals must be effectively
        // final. The first non-null intent is kept.
        waitFor(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The newest shown dialog (popup) holding the view id. */
    private static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs from the newest dialog and returns null when none holds the id. The
        // waitFor in aProductTheUserNoLongerHoldsIsNotOpened relies on that null.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }
}
