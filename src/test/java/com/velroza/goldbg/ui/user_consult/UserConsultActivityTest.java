/*
 * Checks the consult screen, which shows the logged-in user's contacts from the stub server in one
 * RecyclerView switched by a three-tab CommonTabLayout. Picking a tab replaces the rows in the
 * same list, and tapping a row in the WeChat tab puts its id on the clipboard.
 */
package com.velroza.goldbg.ui.user_consult;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserConsultActivityTest extends UserScreenTest {

    /** The agency's contacts in tabs; a WeChat id is copied on tap. */
    @Test
    public void showsContactsAndCopiesWechat() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserConsultActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals("课程咨询", rowText(list, 0, R.id.tv_customer_name));
        assertEquals("010-12345678-801", rowText(list, 1, R.id.tv_content));

        CommonTabLayout tabs = a.findViewById(R.id.common_tab_layout);
        // Child 0 of the tab layout holds the tab views, so child 2 of it is the third tab.
        // Clicking it swaps the list to that tab's contacts.
        assertEquals(3, tabs.getTabCount());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("班主任微信", rowText(list, 0, R.id.tv_customer_name));
        row(list, 0).performClick();
        assertEquals("jinbang_kf", ClipboardUtils.getText().toString());
    }
}
