/*
 * Drives the line picker and the QR code dialog directly inside a bare Robolectric activity. Each
 * dialog gets its inputs before show, and the fragment manager is flushed right after so that
 * requireView has a view. The picker test checks which radio button starts checked and the label
 * of the second button. It then checks that a tap reports the tapped index and removes the dialog.
 * The QR test polls for the image, checks it against a layout dimension, and closes the dialog
 * with its close view.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.liveuibase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's line picker and QR code. The room panels that open them are not in the tree, so the
 * test opens them as those panels would.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDialogsTest {

    @Test
    public void linePickerChecksTheCurrentLineAndReportsThePickedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        CDNSwitchDialog dialog = new CDNSwitchDialog();
        // Count and index are set before show so that the view is built with three buttons and the
        // second one already checked.
        dialog.setCount(3);
        dialog.setIndex(1);
        dialog.setItemClickListener(picked::add);
        dialog.show(activity.getSupportFragmentManager(), "cdn");
        // Without this flush, show only queues the transaction, and requireView below would throw
        // because the view does not exist yet.
        activity.getSupportFragmentManager().executePendingTransactions();

        RadioGroup group = dialog.requireView().findViewById(R.id.radio_group);
        assertEquals(3, group.getChildCount());
        RadioButton second = (RadioButton) group.getChildAt(1);
        assertTrue(second.isChecked());
        assertEquals("线路2（备用线路）", second.getText().toString());

        group.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The listener gets the zero-based index of the tapped child, so tapping the third button
        // reports 2, not the label's number 3.
        assertEquals(List.of(2), picked);
        // Picking a line also dismisses the dialog, so its tag no longer resolves once the looper
        // has run the dismissal.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("cdn"));
    }

    @Test
    public void qrCodeDialogDrawsTheCodeOfTheUrl() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QRcodeDialog dialog = new QRcodeDialog();
        Bundle args = new Bundle();
        // The dialog reads the address to encode from the "url" argument.
        args.putString("url", "https://example.invalid/room/1234");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "qr");
        activity.getSupportFragmentManager().executePendingTransactions();

        ImageView code = dialog.requireView().findViewById(R.id.ivQRcode);
        // The loop waits at most five seconds; after that it fails instead of hanging the run.
        long end = System.currentTimeMillis() + 5000;
        while (code.getDrawable() == null) {
            if (System.currentTimeMillis() > end) {
                fail("no QR code drawn");
            }
            // Idling between sleeps lets any result that was posted back to the main thread set
            // the drawable.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        int size = activity.getResources().getDimensionPixelSize(R.dimen.bjy_base_ascamera_qrcode_size);
        // The bitmap is exactly as wide as the layout's QR dimension, so the code is rendered at
        // that pixel size and not scaled afterwards.
        assertEquals(size, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());

        dialog.requireView().findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
