/*
 * Exercises the batch video download screen against the test server and the shared
 * MyApplication.mDownloadManager. Videos are picked, a quality is chosen in a popup, one token
 * request lists the picked ids, and one task per video must be queued and started. Both the
 * download manager and the server's batchTokenRequests list outlive a single screen, so the
 * @Before method empties them. row gives a RecyclerView a fixed size so its view holders exist,
 * and dialogWith finds the newest popup holding a given view id.
 */
package com.velroza.goldbg.ui.video_download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.ui.course_special.CourseSpecialActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Batch download of a course's videos. */
public class VideoBatchDownloadTest extends ServerTestBase {

    @Before
    public void login() {
        loginAs("student01");
        // The storage permissions are granted on the application, so the screen's permission
        // checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the storage check reads the first external storage directory
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        SPStaticUtils.put("productId", "P3001");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("cstId", "CST1");
        // each test starts with no downloads and no batch token request
        for (DownloadTask t : new java.util.ArrayList<>(MyApplication.mDownloadManager.getAllTasks())) t.deleteFiles();
        // A fresh empty array lets the tests assert the exact number of token requests, for
        // example size 1 after one download.
        server.db.add("batchTokenRequests", new com.google.gson.JsonArray());
    }

    private static String text(VideoBatchDownloadActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // The list is measured and laid out at 1080 by 4000 pixels, tall enough to bind every row.
        // An unbound position would make findViewHolderForAdapterPosition return null, and reading
        // .itemView would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static VideoBatchDownloadActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoBatchDownloadActivity.class)
                .putExtra("courseId", "C4001").putExtra("cstId", "CST1").putExtra("materialType", "1");
        return Robolectric.buildActivity(VideoBatchDownloadActivity.class, intent).setup().get();
    }

    /** Batch download from the cache button of the class study screen, as the catalog's video is open there. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pickedVideosAreQueuedWithTheirTokensAndStarted() {
        // P3009 is granted so the C4009 catalog and the batch screen are allowed. C4009 is stored
        // in SPStaticUtils as well as passed in the extras.
        server.grantCourse("student01", "P3009", "2099-12-31");
        SPStaticUtils.put("courseId", "C4009");
        Intent toStudy = new Intent(RuntimeEnvironment.getApplication(), CourseSpecialActivity.class)
                .putExtra("specialName", "系统精讲班").putExtra("cstId", "CST9").putExtra("courseId", "C4009");
        CourseSpecialActivity study = Robolectric.buildActivity(CourseSpecialActivity.class, toStudy).setup().get();
        RecyclerView catalog = study.findViewById(R.id.recycler_view);
        // The wait covers both the adapter count and the attached children, so position 1 has a
        // view holder to click.
        waitFor(() -> catalog.getAdapter() != null && catalog.getAdapter().getItemCount() >= 2 && catalog.getChildCount() >= 2);
        catalog.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Opening a catalog video records one play; the wait makes sure it happened before the
        // cache button is pressed.
        waitFor(() -> server.list("cPlayRecords").size() == 1);
        study.findViewById(R.id.ll_cache).performClick();
        VideoBatchDownloadActivity a = launch(shadowOf(study).getNextStartedActivity());
        waitFor(() -> text(a, R.id.tv_all_amount).equals("2"));
        a.findViewById(R.id.tv_select_all).performClick();
        assertEquals("2", text(a, R.id.tv_selected_amount));

        SPStaticUtils.put("noRemind", true);
        a.findViewById(R.id.tv_download).performClick();
        RecyclerView rates = dialogWith(R.id.tv_cancel).findViewById(R.id.recycler_view);
        // The quality popup offers three rows, and both download tests pick row 1.
        assertEquals(3, rates.getAdapter().getItemCount());
        row(rates, 1).performClick();    // 高清
        waitFor(() -> server.list("batchTokenRequests").size() == 1);
        // The request body is the picked video ids, each followed by a comma. Two videos therefore
        // give two ids and a trailing comma.
        assertEquals("990011,990200,", server.list("batchTokenRequests").get(0).getAsString());
        // one task per picked video, with its decrypted play token, all started
        waitFor(() -> MyApplication.mDownloadManager.getAllTasks().size() == 2);
        List<DownloadTask> tasks = MyApplication.mDownloadManager.getAllTasks();
        // The expected token joins video 990011 with the userId stored at login, so the value
        // differs per logged-in user.
        assertEquals("video=990011&user=" + SPStaticUtils.getString("userId"), tasks.get(0).getVideoDownloadInfo().videoToken);
        waitFor(() -> latestToast() != null && latestToast().contains("添加2个视频下载任务成功"));
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();    // 当前非WIFI网络: 继续下载
        // This is checked only after the network popup has been confirmed, the point by which
        // every task must be Downloading.
        for (DownloadTask task : tasks) assertEquals(TaskStatus.Downloading, task.getTaskStatus());
    }

    /** Select all after one video was downloaded asks tokens for the others only. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void selectAllLeavesOutTheVideosAlreadyDownloaded() {
        server.grantCourse("student01", "P3009", "2099-12-31");
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("noRemind", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoBatchDownloadActivity.class)
                .putExtra("courseId", "C4009").putExtra("cstId", "CST9").putExtra("materialType", "1");
        VideoBatchDownloadActivity a = Robolectric.buildActivity(VideoBatchDownloadActivity.class, intent).setup().get();
        waitFor(() -> text(a, R.id.tv_all_amount).equals("2"));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The row is chosen by its adapter position, the last one, rather than by its text.
        row(rv, rv.getAdapter().getItemCount() - 1).performClick();    // 第二章 言语导学
        waitFor(() -> text(a, R.id.tv_selected_amount).equals("1"));
        a.findViewById(R.id.tv_download).performClick();
        row(dialogWith(R.id.tv_cancel).findViewById(R.id.recycler_view), 1).performClick();
        waitFor(() -> MyApplication.mDownloadManager.getAllTasks().size() == 1);

        a.findViewById(R.id.tv_select_all).performClick();
        assertEquals("1", text(a, R.id.tv_selected_amount));
        a.findViewById(R.id.tv_download).performClick();
        row(dialogWith(R.id.tv_cancel).findViewById(R.id.recycler_view), 1).performClick();
        waitFor(() -> server.list("batchTokenRequests").size() == 2);
        // The second request (index 1) carries only the remaining id, so the video downloaded
        // earlier is not asked for again.
        assertEquals("990011,", server.list("batchTokenRequests").get(1).getAsString());
        waitFor(() -> latestToast() != null && latestToast().contains("添加1个视频下载任务成功"));
    }

    @Test
    public void aCourseNotHeldIsRefusedAndNothingSelectedAsksToChoose() {
        // student02 is added here and never granted a course, unlike student01 in the other tests.
        JsonObject other = new JsonObject();
        other.addProperty("userName", "student02");
        other.addProperty("agencyId", "1001");
        server.addUser(other);
        loginAs("student02");
        VideoBatchDownloadActivity a = open();
        waitFor(() -> latestToast() != null && latestToast().contains("暂无该课程权限"));
        // Even after the permission refusal, pressing download with nothing picked must toast the
        // choose prompt.
        a.findViewById(R.id.tv_download).performClick();
        waitFor(() -> latestToast() != null && latestToast().contains("您还没有选择任何一个视频"));
    }

    /** The newest shown dialog (popup) holding the view id. */
    private static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs from the end of the shown dialogs so the most recent match wins. It
        // returns null when no dialog holds the id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }
}
