package com.velroza.goldbg.ui.course_special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import stubserver.StubServer;

/** C10: class-type study (a phone-sized screen: the player takes the top of it), started with the extras the study home (C2) sends for a class row. */
@Config(qualifiers = "w411dp-h891dp")
public class CourseSpecialTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("courseName", "职业能力倾向测验");
        SPStaticUtils.put("productId", "P3009");
        SPStaticUtils.put("cstId", "CST9");
        server.grantCourse("student01", "P3009", "2099-12-31");
    }

    private static Intent fromStudyHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSpecialActivity.class);
        intent.putExtra("specialName", "系统精讲班");
        intent.putExtra("cstId", "CST9");
        intent.putExtra("courseId", "C4009");
        intent.putExtra("courseName", "职业能力倾向测验");
        return intent;
    }

    @Test
    public void showsTheCatalogAndAsksThePlayRecordOfAChosenVideo() {
        CourseSpecialActivity a = Robolectric.buildActivity(CourseSpecialActivity.class, fromStudyHome()).setup().get();
        assertEquals("系统精讲班", ((TextView) a.findViewById(R.id.tv_center_title)).getText().toString());
        RecyclerView catalog = a.findViewById(R.id.recycler_view);
        waitFor(() -> catalog.getAdapter() != null && catalog.getAdapter().getItemCount() >= 2);
        waitFor(() -> catalog.getChildCount() >= 2);
        List<String> texts = texts(catalog);
        assertTrue(texts.toString(), texts.contains("第一章 常识判断"));
        assertTrue(texts.toString(), texts.contains("第二章 言语导学"));

        // the second row is the video of chapter two
        catalog.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> server.list("cPlayRecords").size() == 1);
        JsonObject record = server.list("cPlayRecords").get(0).getAsJsonObject();
        assertEquals("V92", StubServer.str(record, "materialId"));
        assertEquals("第二章 言语导学", ((TextView) a.findViewById(R.id.tv_video_name)).getText().toString());
        // the decrypted play token opens the video in the player
        waitFor(() -> ((com.baijiayun.videoplayer.IBJYVideoPlayer) org.robolectric.util.ReflectionHelpers.getField(a, "bjyVideoPlayer"))
                .getPlayerStatus() == com.baijiayun.videoplayer.player.PlayerStatus.STATE_STARTED);
    }

    /** A document whose fetch fails is not reported as downloaded; the download is recorded as the app sends it. */
    @Test
    public void aDocumentWhoseFetchFailsIsNotReportedAsDownloaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        SPStaticUtils.put("obsDomain", server.origin());
        CourseSpecialActivity a = Robolectric.buildActivity(CourseSpecialActivity.class, fromStudyHome()).setup().get();
        RecyclerView catalog = a.findViewById(R.id.recycler_view);
        waitFor(() -> catalog.findViewHolderForAdapterPosition(0) != null);
        catalog.findViewHolderForAdapterPosition(0).itemView.performClick();
        // chapter one open: its video, audio and the handout, whose file the storage does not hold
        waitFor(() -> catalog.findViewHolderForAdapterPosition(3) != null);
        catalog.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> "开始下载课件1.3 常识判断讲义".equals(latestToast()));
        waitFor(() -> server.list("cMaterialStates").size() > 0);
        JsonObject down = server.list("cMaterialStates").get(0).getAsJsonObject();
        assertEquals("D913", StubServer.str(down, "materialId"));
        assertEquals("3", StubServer.str(down, "materialType"));
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("开始下载课件1.3 常识判断讲义", latestToast());
    }

    /** Favorites and the course tab send the class name as "courseSpecialName": it is the title too. */
    @Test
    public void takesTheTitleFromTheExtraOfTheOtherCallers() {
        Intent intent = fromStudyHome();
        intent.removeExtra("specialName");
        intent.putExtra("courseSpecialName", "系统精讲班");
        CourseSpecialActivity a = Robolectric.buildActivity(CourseSpecialActivity.class, intent).setup().get();
        assertEquals("系统精讲班", ((TextView) a.findViewById(R.id.tv_center_title)).getText().toString());
    }
}
