/*
 * Robolectric tests for the secret-training chapter list and the details screen its points open,
 * run against the stub server. setUp logs in, puts the course id and name in shared preferences
 * and grants the product. chapters() opens the list and waits for its two collapsed chapter rows.
 * The first test expands a chapter and checks the id that a point row passes to the details
 * screen. The second reads pages in the details screen, then checks the study log on the server
 * and the learned flags in the list data saved to preferences.
 */
package com.velroza.goldbg.ui.course_secret_training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.course.CourseSecretTrainListBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.StubServer;

/** Secret-training chapters (course in settings, from the study home) and their pages (child row → "id"). */
public class CourseSecretTrainTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("courseName", "职业能力倾向测验");
        server.grantCourse("student01", "P3009", "2099-12-31");
    }

    private static CourseSecretTrainActivity chapters() {
        CourseSecretTrainActivity a = Robolectric.buildActivity(CourseSecretTrainActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Exactly two children means the adapter is bound with both chapters collapsed; an
        // expanded chapter would add rows.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return a;
    }

    @Test
    public void chaptersExpandToPointsThatOpenThePages() {
        CourseSecretTrainActivity a = chapters();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        List<String> texts = texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("第一部分 高频考点"));
        assertTrue(texts.toString(), texts.contains("第二部分 易错考点"));
        list.getChildAt(0).performClick();
        // Expanding the first chapter adds its two point rows, so the list grows from 2 to 4
        // children.
        waitFor(() -> list.getChildCount() == 4);
        assertTrue(texts(list).contains("考点二 民法"));
        // With four rows, index 2 is one of the rows under the expanded first chapter, and its
        // click starts the details screen with that point's id.
        list.getChildAt(2).performClick();
        Intent started = nextStarted();
        assertEquals(CourseSecretTrainDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ST912", started.getStringExtra("id"));
    }

    @Test
    public void pagesReadAreLoggedAndComeBackLearned() {
        // The chapter list is loaded once before the details screen opens.
        chapters();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseSecretTrainDetailsActivity.class);
        intent.putExtra("id", "ST912");
        CourseSecretTrainDetailsActivity d = Robolectric.buildActivity(CourseSecretTrainDetailsActivity.class, intent).setup().get();
        ViewPager2 pager = d.findViewById(R.id.view_pager);
        // The details screen does not stay on page 0; the test waits for it to settle on page 1
        // before paging on.
        waitFor(() -> pager.getCurrentItem() == 1);
        d.findViewById(R.id.tv_next_page).performClick();
        TextView next = d.findViewById(R.id.tv_next_page);
        int grey = d.getColor(R.color.gray_999);
        // Both conditions must hold together: the pager on page 2 and the next-page label drawn in
        // gray_999.
        waitFor(() -> pager.getCurrentItem() == 2 && next.getCurrentTextColor() == grey);
        d.findViewById(R.id.iv_back).performClick();
        waitFor(d::isFinishing);

        // Scans every log and keeps the last one for this course.
        JsonObject log = null;
        for (JsonElement e : server.list("studyLogs")) {
            if ("C4009".equals(StubServer.str(e.getAsJsonObject(), "courseId"))) log = e.getAsJsonObject();
        }
        // The logged trainIds holds ST921, a page id, not the ST912 that opened the screen.
        assertTrue(log.toString(), StubServer.str(log.getAsJsonObject("studyLogs"), "trainIds").contains("ST921"));

        chapters();
        // After the list is reopened, the point data is read back from the JSON saved under
        // "courseSecretTrainListBean".
        CourseSecretTrainListBean.DataBean bean = GsonUtils.fromJson(SPStaticUtils.getString("courseSecretTrainListBean"), CourseSecretTrainListBean.DataBean.class);
        assertTrue(bean.getPointList().get(1).isLearned());
        assertTrue(bean.getPointList().get(2).isLearned());
    }
}
