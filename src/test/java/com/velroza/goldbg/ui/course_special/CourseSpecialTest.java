package com.velroza.goldbg.ui.course_special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.List;

import stubserver.StubServer;

/** C10: class-type study (a phone-sized screen: the player takes the top of it), started with the extras the study home (C2) sends for a class row. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        // the folder's counters come from the play records (none yet)
        assertTrue(texts.toString(), texts.contains("视频 0/1 | 资料 0/1 | 音频 0/1"));

        // the second row is the video of chapter two
        catalog.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> server.list("cPlayRecords").size() == 1);
        JsonObject record = server.list("cPlayRecords").get(0).getAsJsonObject();
        assertEquals("V92", StubServer.str(record, "materialId"));
        assertEquals("第二章 言语导学", ((TextView) a.findViewById(R.id.tv_video_name)).getText().toString());
        // the play token cannot be decrypted here (no key in the tree): the video does not start
        waitFor(() -> "网络请求错误，请检查您的网络状态！".equals(latestToast()));
        // leaving logs the study of the video under its ppt id and catalog path
        int logs = server.list("studyLogs").size();
        a.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).performClick();
        waitFor(() -> server.list("studyLogs").size() == logs + 1);
        JsonObject log = server.list("studyLogs").get(logs).getAsJsonObject();
        assertEquals("PPT92", StubServer.str(log, "refId"));
        assertEquals("言语导学", StubServer.str(log.getAsJsonObject("studyLogs"), "linkPath"));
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
