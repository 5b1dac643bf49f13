/*
 * Exercises the course material list reached from the study home's sixth row, along with the PDF
 * download and reader, the image-page viewer, the class-type tabs and the rating asked for on
 * leaving, all against the test server. setUp logs in and stores the course, product and file
 * domain in shared preferences. It also grants the product and both storage permissions, adds an
 * external storage dir, and deletes the download folder so every test starts with nothing
 * downloaded. materialsController follows the real path from CourseLearnActivity, so the list
 * receives the intent the home builds. The tests then address rows by position 0, 1 and 2, which
 * relies on the order in which the server returns the three materials.
 */
package com.velroza.goldbg.ui.course_material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.common.Contacts;
import com.velroza.goldbg.ui.course_learn.CourseLearnActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * The course materials (from the study home row "课程资料" with the course detail), the PDF reader and the
 * image pages opened from the list.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseMaterialTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("productId", "P3009");
        SPStaticUtils.put("obsDomain", server.origin());
        server.grantCourse("student01", "P3009", "2099-12-31");
        // Both storage permissions are granted before any screen starts, so a download finds them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the storage check reads the first shared storage volume (Robolectric starts without one)
        ShadowEnvironment.addExternalDir("sdcard");
        // Downloads land under Contacts.DOWNLOAD_LINK, which is the prefix asserted after a
        // download. Emptying it makes the first tap on a row fetch the file instead of opening one
        // left over from an earlier test.
        FileUtils.delete(Contacts.DOWNLOAD_LINK);
    }

    /** The material list as the study home opens it. */
    private static CourseMaterialListActivity materials() {
        return materialsController().get();
    }

    /**
     * The controller is returned, not only the activity, so a test can drive lifecycle steps on
     * the list afterwards.
     */
    private static ActivityController<CourseMaterialListActivity> materialsController() {
        CourseLearnActivity home = Robolectric.buildActivity(CourseLearnActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.recycler_view_special);
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so the wait
        // covers six rows and position 5 being bound before that row is clicked.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6 && rows.findViewHolderForAdapterPosition(5) != null);
        rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_start_lean).performClick();
        Intent intent = nextStarted();
        // The assertion guards the row choice: if the sixth row started another screen, the test
        // stops here.
        assertEquals(CourseMaterialListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CourseMaterialListActivity> c = Robolectric.buildActivity(CourseMaterialListActivity.class, intent).setup();
        RecyclerView list = c.get().findViewById(R.id.recycler_view);
        // Three children means all three materials have been bound.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        return c;
    }

    /** Lets answers of the stand-in arrive for a second. */
    private static void settle() {
        // Server answers come in on other threads, so this polls until 1.5 s of wall-clock time
        // have passed.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void downloadsAPdfAndOpensItInTheReader() {
        CourseMaterialListActivity a = materials();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("常识判断讲义"));
        assertTrue(texts.toString(), texts.contains("考前冲刺模拟卷"));

        // The first tap on a row that has not been downloaded fetches it. The test then waits for
        // the toast, the file at DOWNLOAD_LINK plus name plus .pdf, and a single download count on
        // the server.
        list.getChildAt(0).findViewById(R.id.tv_download).performClick();
        waitFor(() -> "下载完成".equals(latestToast()));
        assertTrue(FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + "常识判断讲义.pdf"));
        waitFor(() -> server.list("cMaterialDownCounts").size() == 1);

        // The same button on the now-downloaded row opens the reader, passing the local file as
        // the filePath extra, and does not download again.
        list.getChildAt(0).findViewById(R.id.tv_download).performClick();
        Intent intent = nextStarted();
        assertEquals(CourseMaterialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Contacts.DOWNLOAD_LINK + "常识判断讲义.pdf", intent.getStringExtra("filePath"));
        CourseMaterialActivity reader = launch(intent);
        assertEquals("常识判断讲义", ((TextView) reader.findViewById(R.id.tv_center_title)).getText().toString());
    }

    /** A fetch the storage refuses is not reported as downloaded: no 下载完成, no download counted, the row not marked downloaded. */
    @Test
    public void aFailedFetchIsNotReportedAsDownloaded() {
        // Taking the file out of the server's file table makes the fetch fail. The bytes are put
        // back once the attempt has run.
        byte[] paper = server.files.remove("/files/c/m93.docx");
        int counted = server.list("cMaterialDownCounts").size();
        CourseMaterialListActivity a = materials();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.getChildAt(2).findViewById(R.id.tv_download).performClick();
        settle();
        server.files.put("/files/c/m93.docx", paper);
        assertNotEquals("下载完成", latestToast());
        assertEquals(counted, server.list("cMaterialDownCounts").size());
        // The adapter item is read, not the row's text, so the check is on the state kept in the
        // item.
        assertEquals("0", ((CourseMaterialListAdapter) list.getAdapter()).getItem(2).getState());
    }

    @Test
    public void aClassTypeTabShowsOnlyItsMaterialsAlsoAfterReturning() {
        ActivityController<CourseMaterialListActivity> c = materialsController();
        CourseMaterialListActivity a = c.get();
        RecyclerView tabs = a.findViewById(R.id.recycler_view_special);
        // Of the three tabs, the one at index 2 holds only 考前冲刺模拟卷.
        waitFor(() -> tabs.getChildCount() == 3);
        tabs.getChildAt(2).performClick();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("考前冲刺模拟卷", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // back from a viewer: the list reloads for the tab still selected
        c.pause().stop().restart().start().resume();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void imagePagesSaveThePageLeftOn() {
        CourseMaterialListActivity a = materials();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Row 1 opens CourseMaterialImgActivity straight away, and no download toast is waited
        // for.
        list.getChildAt(1).findViewById(R.id.tv_download).performClick();
        Intent intent = nextStarted();
        assertEquals(CourseMaterialImgActivity.class.getName(), intent.getComponent().getClassName());
        CourseMaterialImgActivity img = launch(intent);
        assertEquals("图形推理图解", ((TextView) img.findViewById(R.id.tv_center_title)).getText().toString());
        ViewPager2 pager = img.findViewById(R.id.view_pager);
        TextView page = img.findViewById(R.id.tv_page);
        waitFor(() -> "1/3".contentEquals(page.getText()));
        // With smooth scrolling off, the pager moves at once. tv_page shows the position plus one
        // over the count, so item 2 gives "3/3".
        pager.setCurrentItem(2, false);
        waitFor(() -> "3/3".contentEquals(page.getText()));
        img.findViewById(R.id.iv_back).performClick();
        waitFor(img::isFinishing);

        boolean logged = false;
        // The loop ORs across all logs, so the M92 log may sit anywhere in the list.
        for (JsonElement e : server.list("studyLogs")) {
            logged |= "M92".equals(StubServer.str(e.getAsJsonObject(), "refId"));
        }
        assertTrue(logged);
        waitFor(() -> server.list("cImgPositions").size() == 1);
        // The saved position is 3 for pager item 2, so positions are stored counting from one, the
        // same way as the page text.
        assertEquals(3, server.list("cImgPositions").get(0).getAsJsonObject().get("position").getAsInt());
    }

    /** Leaving the materials asks for a rating; the rating is saved, the screen closes, and it is not asked again. */
    @Test
    public void leavingAsksForARatingThatIsSaved() {
        CourseMaterialListActivity a = materials();
        // The back key goes through onKeyDown, which shows the rating dialog instead of closing at
        // once.
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(() -> inDialogs(R.id.iv_star_4) != null);
        inDialogs(R.id.iv_star_4).performClick();
        inDialogs(R.id.tv_confirm).performClick();
        waitFor(a::isFinishing);
        JsonObject saved = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("6", StubServer.str(saved, "feedbackType"));
        // The fourth star gives rating "4", and feedbackType "6" is what this screen sends.
        assertEquals("4", StubServer.str(saved, "rating"));

        // rated once: the next time the screen closes without asking
        CourseMaterialListActivity again = materials();
        again.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(again::isFinishing);
        assertEquals(1, server.list("feedbacks").size());
    }

    /**
     * Works the same way as the popup lookup: the first showing dialog holding the id, or null.
     */
    private static android.view.View inDialogs(int id) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.view.View v = d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
