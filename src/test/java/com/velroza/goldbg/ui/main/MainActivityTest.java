/*
 * Checks that MainActivity builds its bottom bar from the agency's tabBar list. The third entry is
 * removed from the seeded data before login and before the activity is built, so the first answer
 * already holds three tabs and the bar must show exactly those three labels in server order.
 */
package com.velroza.goldbg.ui.main;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The main screen builds its tab bar from the server's getTabBar answer. */
public class MainActivityTest extends ServerTestBase {

    @Test
    public void showsTheTabsTheServerSends() {
        JsonObject agency = server.find("agencies", "agencyId", "1001");
        JsonArray tabs = agency.getAsJsonObject("tabBar").getAsJsonArray("list");
        tabs.remove(2); // the server drops the live tab
        loginAs("student01");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity.findViewById(R.id.customize_tab)).size() == 3);
        assertEquals(Arrays.asList("首页", "课程", "我的"), texts(activity.findViewById(R.id.customize_tab)));
    }
}
