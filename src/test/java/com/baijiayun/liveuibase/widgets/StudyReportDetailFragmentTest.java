/*
 * Creates the report fragment with newInstance from a page address and a report id, adds it
 * synchronously, and inspects its WebView through Robolectric's shadow. The page talks back
 * through a JavaScript interface registered as bjlapp, whose postMessage takes JSON. Only a
 * message with preview_blackboard_img set to 1 calls the show-image listener, which receives the
 * report id.
 */
package com.baijiayun.liveuibase.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.liveuibase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The study report page, opened as the room's report panel opens it: the report loads in the web
 * view, and the page's request to preview the blackboard picture reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyReportDetailFragmentTest {

    @Test
    public void reportLoadsAndThePagesBlackboardRequestIsHandedOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StudyReportDetailFragment report = StudyReportDetailFragment.Companion.newInstance(
                "https://example.invalid/report?id=9", "R9");
        List<String> asked = new ArrayList<>();
        // The listener and the toolbar flag are set before the fragment is added, so both are in
        // place when its view is built.
        report.setShowImageListener(asked::add);
        report.setIsShowToolbar(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();

        WebView web = report.requireView().findViewById(R.id.detail_web_view);
        // The loaded address is the given one with is_webview=1 and argType=1 appended as extra
        // query parameters.
        assertEquals("https://example.invalid/report?id=9&is_webview=1&argType=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, report.requireView().findViewById(R.id.toolbar_title_tv).getVisibility());

        JSObj page = (JSObj) shadowOf(web).getJavascriptInterface("bjlapp");
        page.postMessage("{\"preview_blackboard_img\":0}");
        page.postMessage("{\"preview_blackboard_img\":1}");
        // The message with 0 is ignored; only the one with 1 reaches the listener, which receives
        // the report id rather than a picture.
        assertEquals(List.of("R9"), asked);
    }
}
