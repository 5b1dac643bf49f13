/*
 * Compares the agency's appVNo with the installed versionName, which is set to 1.3.0 before each
 * test. It checks two places: the main screen, which pops an update dialog by itself, and the
 * settings page's check-for-update row. The download tests serve an APK at androidDownLink, or
 * leave it out, and follow the popup's tv_update button through download, install and failure.
 */
package com.velroza.goldbg.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.user_setting.UserSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The agency's app version against the installed one, at the main screen and at "check for update". */
public class UpdatePopupTest extends ServerTestBase {

    @Before
    public void installedVersion() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Robolectric's package info is changed in place, so the app later reads this versionName
        // as the installed one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.3.0";
        loginAs("student01");
    }

    private static void serverVersion(String version) {
        // Edits the seeded agency record in place; every later agency answer in the test carries
        // this version.
        server.find("agencies", "agencyId", "1001").addProperty("appVNo", version);
    }

    @Test
    public void mainScreenOffersANewerVersion() {
        serverVersion("1.4.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Any showing dialog whose texts include the server version with a V prefix counts; the
        // shown list also keeps dismissed dialogs, hence the isShowing check.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("V1.4.0")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theDownloadedUpdateIsHandedToTheInstaller() {
        serverVersion("1.4.0");
        server.find("agencies", "agencyId", "1001").addProperty("androidDownLink", server.origin() + "/app/update.apk");
        // Registers the bytes the stub server returns for this path; once they are saved, the
        // popup offers installation.
        server.files.put("/app/update.apk", new byte[]{'P', 'K', 3, 4});
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_check_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView update = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update);
        update.performClick();
        // The same button changes its label when the download completes, and the second tap
        // launches the installer.
        waitFor(() -> update.getText().toString().equals("立即安装"));
        update.performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is handed over as a FileProvider content URI with this authority, not as a file
        // path.
        assertEquals("com.velroza.goldbg.utilcode.fileprovider", install.getData().getAuthority());
    }

    /** A failed update download gives the buttons back, so the update can be tried again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFailedDownloadShowsTheButtonsAgain() {
        serverVersion("1.4.0");
        // No bytes are registered for missing.apk, so the download fails.
        server.find("agencies", "agencyId", "1001").addProperty("androidDownLink", server.origin() + "/app/missing.apk");
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_check_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        // Runs the pending main-thread work so the popup is fully set up before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        popup.findViewById(R.id.tv_update).performClick();
        // Only one task runs here, so the assertion sees the in-progress state before the failure
        // is handled.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();    // the download starts: progress in place of the buttons
        assertEquals(android.view.View.GONE, popup.findViewById(R.id.ll_update).getVisibility());
        // After the failure the button row returns and the progress bar hides, so tv_update can be
        // tapped again.
        waitFor(() -> popup.findViewById(R.id.ll_update).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, popup.findViewById(R.id.progress_update).getVisibility());
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // 1.2.10 against 1.3.0: the first numbers are equal and 2 is below 3, so no update is
        // offered; the patch number 10 does not outrank the higher installed minor number.
        serverVersion("1.2.10");
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_check_update).performClick();
        // Stops on a toast or a dialog, whichever comes first, so an update dialog ends the wait
        // and fails the assertion instead of timing out.
        waitFor(() -> latestToast() != null || !ShadowDialog.getShownDialogs().isEmpty());
        assertEquals("当前已是最新版本，无需更新！", latestToast());
    }
}
