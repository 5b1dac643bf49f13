package com.velroza.goldbg.ui.video_download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** M1 batch download of a course's videos. */
public class VideoBatchDownloadTest extends ServerTestBase {

    @Before
    public void login() {
        loginAs("student01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the storage check reads the first external storage directory
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        SPStaticUtils.put("productId", "P3001");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("cstId", "CST1");
    }

    private static String text(VideoBatchDownloadActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static VideoBatchDownloadActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoBatchDownloadActivity.class)
                .putExtra("courseId", "C4001").putExtra("cstId", "CST1").putExtra("materialType", "1");
        return Robolectric.buildActivity(VideoBatchDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void selectedVideosAskForTheirTokensInTreeOrder() {
        server.grantCourse("student01", "P3001", "2099-12-31");
        VideoBatchDownloadActivity a = open();
        waitFor(() -> text(a, R.id.tv_all_amount).equals("4"));
        a.findViewById(R.id.tv_select_all).performClick();
        assertEquals("4", text(a, R.id.tv_selected_amount));

        SPStaticUtils.put("noRemind", true);
        a.findViewById(R.id.tv_download).performClick();
        RecyclerView rates = dialogWith(R.id.tv_cancel).findViewById(R.id.recycler_view);
        assertEquals(3, rates.getAdapter().getItemCount());
        row(rates, 1).performClick();    // 高清
        waitFor(() -> server.list("batchTokenRequests").size() == 1);
        assertEquals("880011,880121,880122,880200,", server.list("batchTokenRequests").get(0).getAsString());
        // one task per picked video, with its decrypted play token
        waitFor(() -> MyApplication.mDownloadManager.getAllTasks().size() == 4);
        assertEquals("video=880011&user=" + SPStaticUtils.getString("userId"),
                MyApplication.mDownloadManager.getAllTasks().get(0).getVideoDownloadInfo().videoToken);
    }

    @Test
    public void aCourseNotHeldIsRefusedAndNothingSelectedAsksToChoose() {
        JsonObject other = new JsonObject();
        other.addProperty("userName", "student02");
        other.addProperty("agencyId", "1001");
        server.addUser(other);
        loginAs("student02");
        VideoBatchDownloadActivity a = open();
        waitFor(() -> latestToast() != null && latestToast().contains("暂无该课程权限"));
        a.findViewById(R.id.tv_download).performClick();
        waitFor(() -> latestToast() != null && latestToast().contains("您还没有选择任何一个视频"));
    }

    /** The newest shown dialog (popup) holding the view id. */
    private static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }
}
