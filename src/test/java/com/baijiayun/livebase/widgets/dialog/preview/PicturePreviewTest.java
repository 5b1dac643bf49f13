/*
 * Robolectric tests that open the picture preview dialog and the save-picture sheet inside a bare
 * AppCompatActivity. Each test writes PNG files into a JUnit temporary folder through picture. It
 * shows the fragment through the support FragmentManager and runs the pending transactions so the
 * fragment's view exists before any lookup. The preview test follows the page counter as the pager
 * moves and closes the dialog. The two save tests share savesAndCloses, one of them after the
 * activity is recreated and the sheet is found again by its tag.
 */
package com.baijiayun.livebase.widgets.dialog.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.livebase.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The picture preview and its "save picture" sheet, opened as the room's chat and image-text
 * feed open them.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewTest {

    /**
     * The rule makes a fresh folder before each test and deletes it afterwards, so picture files
     * never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a 20 by 10 solid red PNG under the given name and returns the file. Names must differ
     * within one test, because newFile throws when the file already exists.
     */
    private File picture(String name) throws Exception {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the stored pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void previewOpensAtTheTappedPictureAndCountsPages() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The start index 1 is zero-based, so with three paths the preview opens on the second
        // picture and the counter reads 2/3.
        PictureWatcherFragment preview = PictureWatcherFragment.Companion.newInstance(
                Arrays.asList(picture("a.png").getPath(), picture("b.png").getPath(), picture("c.png").getPath()),
                1, true, null, R.style.DialogTheme);
        preview.show(activity.getSupportFragmentManager(), "preview");
        // show commits its transaction asynchronously, so pending transactions are run here or
        // requireView would find no view yet.
        activity.getSupportFragmentManager().executePendingTransactions();

        TextView page = preview.requireView().findViewById(R.id.tv_page);
        assertEquals("2/3", page.getText().toString());
        // The counter must follow the pager synchronously: index 2 of three gives 3/3 with no
        // looper idle in between.
        preview.getViewPager().setCurrentItem(2);
        assertEquals("3/3", page.getText().toString());

        preview.requireView().findViewById(R.id.iv_close).performClick();
        // The dismissal is handled on the main looper, so the looper is idled before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isAdded());
    }

    @Test
    public void savePictureStoresItInTheGallery() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatSavePicDialogFragment sheet = new ChatSavePicDialogFragment(picture("d.png").getPath());
        sheet.show(activity.getSupportFragmentManager(), "save");
        activity.getSupportFragmentManager().executePendingTransactions();

        savesAndCloses(sheet);
    }

    @Test
    public void saveSheetStillSavesAfterTheScreenTurns() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new ChatSavePicDialogFragment(picture("e.png").getPath()).show(controller.get().getSupportFragmentManager(), "save");
        controller.get().getSupportFragmentManager().executePendingTransactions();

        // recreate tears the activity down and builds a new one from saved state, as a screen turn
        // does; the sheet has to be looked up again afterwards.
        controller.recreate();
        // The tag given to show is the only handle left on the sheet, because the instance built
        // before recreate belongs to the destroyed activity.
        DialogFragment sheet = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("save");
        savesAndCloses(sheet);
    }

    /** Taps 保存图片 and waits, in real time, for the sheet to close on the saved toast. */
    private static void savesAndCloses(DialogFragment sheet) throws Exception {
        sheet.requireView().findViewById(R.id.dialog_save_pic).performClick();
        // The deadline is wall-clock time, and the short sleep between idles gives work outside
        // the main looper time to finish; a sheet still added after ten seconds fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (sheet.isAdded()) {
            if (System.currentTimeMillis() > end) {
                fail("sheet not closed");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The toast is read only once the loop has ended, so it is the latest toast shown by the
        // time the sheet was gone.
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
