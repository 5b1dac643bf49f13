/*
 * Builds a PPTManagerWindow outside a room: a teacher LiveRoom is made and handed to the
 * activity's RouterViewModel before the window is constructed, and the window's view becomes the
 * activity's content. The test checks which menu entries show when homework is enabled, opens
 * class files, feeds an upload and closes the window through the router's show flag.
 */
package com.baijiayun.liveuiee.menu.pptmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuiee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The courseware manager, shown in the room the way the room shows its windows: a teacher picks class
 * files from the menu, sees the uploaded file and closes the window.
 */
@RunWith(RobolectricTestRunner.class)
public class PPTManagerWindowTest {

    @Test
    public void teacherOpensClassFilesSeesTheUploadAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The router is scoped to the activity, so the window built on the same activity shares
        // it.
        RouterViewModel router = new ViewModelProvider(activity).get(RouterViewModel.class);
        LiveRoom room = new LiveRoom(activity, new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        // Homework enabled as 1 is why the homework entry is expected to be visible below.
        room.getPartnerConfig().enableUseHomeWork = 1;
        router.setLiveRoom(room);
        PPTManagerWindow window = new PPTManagerWindow(activity, activity.getSupportFragmentManager());
        activity.setContentView(window.getView());
        shadowOf(Looper.getMainLooper()).idle();

        View root = window.getView();
        TextView title = root.findViewById(com.baijiayun.liveuibase.R.id.complex_window_title_tv);
        assertEquals("课件管理", title.getText().toString());
        // The cloud files entry stays hidden in this configuration.
        assertEquals(View.GONE, root.findViewById(R.id.window_course_ware_cloud_files_tv).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.window_course_ware_homework_tv).getVisibility());

        root.findViewById(R.id.window_course_ware_class_files_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("课件", title.getText().toString());
        // The upload maps a type to a local path; the list is expected to show only the file name
        // from that path.
        window.onUpload(Collections.singletonMap(BaseUIConstant.UploadType.Document, "/sdcard/docs/第一讲.pdf"));
        // The first text view of the first row in the window's container holds the file name.
        TextView first = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                root.findViewById(com.baijiayun.liveuibase.R.id.complex_window_container)).getChildAt(0)).getChildAt(0);
        assertEquals("第一讲.pdf", first.getText().toString());

        root.findViewById(R.id.iv_complex_window_exit).performClick();
        // Closing the window sets the router's show flag to false.
        assertFalse(router.getActionShowPPTManager().getValue());
    }
}
