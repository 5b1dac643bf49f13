/*
 * Exercises real-name certification: the agreement gate on the entry screen, the name-and-ID form,
 * the face SDK call, the success and failure pages, and the re-check run during study.
 * LogicServiceManager is given a responder per test so the SDK returns a chosen score or error
 * code, and the @After hook clears it so no test inherits another's answer. Tests that confirm the
 * form first wait until the screen holds the face token the stub server issued to it. They then
 * read back SharedPreferences, the server's user record and its faceChecks list to see what each
 * page did.
 */
package com.velroza.goldbg.ui.user_certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.baidu.idl.face.api.manager.LogicServiceManager;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.StubServer;

public class UserCertificationTest extends UserScreenTest {

    /** student21, logged in, with identity checks left on the stand-in. */
    private static JsonObject loginAsWithChecksLeft() {
        // Sets both attempt counters to 3 and realStatus to "0" on the server's user object. Later
        // tests read realStatus back to see whether the success page changed it.
        JsonObject user = loginAs("student21");
        user.addProperty("realNameNumber", 3);
        user.addProperty("faceRecognitionNumber", 3);
        user.addProperty("realStatus", "0");
        return user;
    }

    /** The face SDK answers (for this test only) with a cloud verification of this score, or its error code. */
    public static void faceAnswers(double score, int errorCode) {
        // The responder ignores params and config and always returns success. Its JSON body
        // carries the given error_code and result.score. The other fields are fixed, and the
        // success test expects dec_image to come back as the recorded check's image.
        LogicServiceManager.setResponder((params, config) -> LogicServiceManager.Answer.success("{\"error_code\":" + errorCode
                + ",\"log_id\":\"L1\",\"result\":{\"score\":" + score + ",\"face_liveness\":0.99,\"risk_level\":0,"
                + "\"verify_status\":0,\"dec_image\":\"aGVsbG8=\"}}"));
    }

    @After
    public void faceAnswersAsTheSdk() {
        // Runs after every test, so a responder set by one test never answers for the next.
        LogicServiceManager.setResponder(null);
    }

    /** The ID form: types a name and ID, as the user does, and confirms (the face SDK is then asked). */
    private static Activity confirmNameAndId() {
        // realStatus "0" and the camera permission are set before the activity is built, so the
        // form starts unverified.
        SPStaticUtils.put("realStatus", "0");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity a = Robolectric.buildActivity(UserCertificationCardActivity.class).setup().get();
        // Waiting for the token first keeps the confirm tap from reaching the SDK before this
        // screen has its own token.
        waitForOwnFaceToken(a);
        type(a, R.id.et_name, "张三");
        type(a, R.id.et_card_number, "11010519491231002X");
        click(a, R.id.tv_confirm);
        return a;
    }

    /** Waits until the screen holds the face token the stand-in issued to it (not an earlier test's). */
    private static void waitForOwnFaceToken(Activity a) {
        // faceTokens is a map kept in server.memo, and the screen's private accessToken field,
        // read by reflection, must be one of its keys. Checking membership rather than non-null
        // stops a token left by an earlier test from ending the wait.
        waitFor(() -> server.memo.get("faceTokens") != null && ((Map<?, ?>) server.memo.get("faceTokens")).containsKey(ReflectionHelpers.getField(a, "accessToken")));
    }

    /**
     * Walks the whole faceChecks list and keeps its final element, the most recent check. It
     * returns null before any check is recorded, which the waits below test before reading fields.
     */
    private static JsonObject lastCheck() {
        JsonElement last = null;
        for (JsonElement e : server.list("faceChecks")) last = e;
        return last == null ? null : last.getAsJsonObject();
    }

    /** The entry: the agreement must be ticked before the ID form opens. */
    @Test
    public void entryNeedsTheAgreement() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserCertificationActivity.class).setup().get();
        // With the checkbox unticked, the first tap must show the prompt and start nothing. Only
        // after cb_protocol is ticked does the second tap start the ID form.
        click(a, R.id.tv_immediately);
        waitShown("请先同意");
        click(a, R.id.cb_protocol);
        click(a, R.id.tv_immediately);
        assertEquals(UserCertificationCardActivity.class.getName(), started(a).getComponent().getClassName());
    }

    /**
     * The ID form: a valid name and ID go to the face SDK with the stand-in's token; the SDK has no
     * licence file in this tree, so its refusal is shown and no result page opens.
     */
    @Test
    public void formHandsNameAndIdToTheFaceCheck() {
        loginAs("student21");
        SPStaticUtils.put("realStatus", "0");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity a = Robolectric.buildActivity(UserCertificationCardActivity.class).setup().get();
        waitForOwnFaceToken(a);
        type(a, R.id.et_name, "张三");
        // A five-digit ID is rejected by the form with a prompt before any face check is asked
        // for.
        type(a, R.id.et_card_number, "12345");
        click(a, R.id.tv_confirm);
        waitShown("请输入正确的身份证号码");

        type(a, R.id.et_card_number, "11010519491231002X");
        click(a, R.id.tv_confirm);
        // No responder is set here, so the SDK call fails with this message. Name and ID were
        // already saved to preferences before the call, as the next two assertions show.
        waitShown("not initialised");
        assertEquals("张三", SPStaticUtils.getString("realName"));
        assertEquals("11010519491231002X", SPStaticUtils.getString("ticketNo"));
    }

    /** From the profile: name, ID and a passing face check open the success page, which verifies the account. */
    @Test
    public void aPassingFaceCheckOpensTheSuccessPageWhichVerifiesTheAccount() {
        JsonObject user = loginAsWithChecksLeft();
        // The certification preference holds the entry path. The biopsy test below expects
        // courseLearnBiopsy there instead.
        SPStaticUtils.put("certification", "userEdit");
        // Score 91.5 with error code 0 is the passing answer, and the form chooses the success
        // page from it.
        faceAnswers(91.5, 0);
        Intent next = started(confirmNameAndId());
        assertEquals(UserCertificationSuccessActivity.class.getName(), next.getComponent().getClassName());
        Activity a = launch(next);
        // The success page updates the server record asynchronously, so the test waits for
        // realStatus "1" before checking the name and the recorded check.
        waitFor(() -> "1".equals(StubServer.str(user, "realStatus")));
        assertEquals("张三", StubServer.str(user, "realName"));
        // verifyType "1" marks a check made from the form; the study re-check below records "2".
        assertEquals("1", StubServer.str(lastCheck(), "verifyType"));
        assertEquals("aGVsbG8=", StubServer.str(lastCheck(), "image"));
        assertEquals("我知道了", text(a, R.id.tv_confirm));
        click(a, R.id.tv_confirm);
        // Confirming also writes realStatus "1" to local preferences and finishes the page.
        assertEquals("1", SPStaticUtils.getString("realStatus"));
        assertTrue(a.isFinishing());
    }

    /** SDK code 0 without a result opens no page (and doesn't crash). */
    @Test
    public void aFaceCheckWithoutAResultOpensNoPage() {
        loginAsWithChecksLeft();
        // Code 0 with a null body is a case faceAnswers never produces.
        LogicServiceManager.setResponder((params, config) -> new LogicServiceManager.Answer(0, null));
        Activity a = confirmNameAndId();
        // ticketNo is written on confirm, so once it appears the SDK has been asked. The assertion
        // then shows that the empty result started nothing.
        waitFor(() -> "11010519491231002X".equals(SPStaticUtils.getString("ticketNo")));
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }

    /** The failure page: the reason follows the SDK's error code; the failed check is recorded unverified. */
    @Test
    public void failurePageExplainsTheErrorCode() {
        JsonObject user = loginAsWithChecksLeft();
        SPStaticUtils.put("certification", "userEdit");
        // Score 0 with error code 222350; the failure page picks its reason text from this code.
        faceAnswers(0, 222350);
        Intent i = started(confirmNameAndId());
        assertEquals(UserCertificationFailureActivity.class.getName(), i.getComponent().getClassName());
        Activity a = launch(i);
        assertTrue(text(a, R.id.tv_why).contains("公安网不存在或质量低"));
        // The failed check is recorded with result "0", and realStatus stays at the "0" set by
        // loginAsWithChecksLeft.
        waitFor(() -> lastCheck() != null && "0".equals(StubServer.str(lastCheck(), "result")));
        assertEquals("0", StubServer.str(user, "realStatus"));

        // The failure page is then built directly with only a risk_level extra of 2 and no error
        // code. That yields a different reason text, checked verbatim.
        i = new Intent(RuntimeEnvironment.getApplication(), UserCertificationFailureActivity.class).putExtra("risk_level", 2);
        a = Robolectric.buildActivity(UserCertificationFailureActivity.class, i).setup().get();
        assertEquals("原因：身份核验失败", text(a, R.id.tv_why));
    }

    /** The re-check during study runs with the stored name and ID; the SDK (no licence file) refuses. */
    @Test
    public void studyRecheckUsesTheStoredNameAndId() {
        loginAs("student21");
        SPStaticUtils.put("realName", "张三");
        SPStaticUtils.put("ticketNo", "11010519491231002X");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity a = Robolectric.buildActivity(UserCertificationBiopsyActivity.class).setup().get();
        waitForOwnFaceToken(a);
        // The agreement is ticked before the start tap, as on the entry screen.
        click(a, R.id.cb_protocol);
        click(a, R.id.tv_immediately);
        // Starting the re-check switches the certification preference to courseLearnBiopsy. The
        // next test relies on this value for a result that reports to the course page.
        assertEquals("courseLearnBiopsy", SPStaticUtils.getString("certification"));
        waitShown("not initialised");
    }

    /** The re-check result: a passing re-check records verifyType 2 and tells the course page its match degree. */
    @Test
    public void studyRecheckReportsItsMatchDegreeToTheCoursePage() {
        loginAsWithChecksLeft();
        SPStaticUtils.put("realName", "张三");
        SPStaticUtils.put("ticketNo", "11010519491231002X");
        faceAnswers(91.5, 0);
        // A one-element array lets the lambda store the message object, because a captured local
        // must be effectively final.
        final Object[] got = new Object[1];
        com.blankj.utilcode.util.UiMessageUtils.UiMessageCallback cb = m -> {
            // Only messages with id 202225 are kept; any other UiMessage is ignored.
            if (m.getId() == 202225) got[0] = m.getObject();
        };
        com.blankj.utilcode.util.UiMessageUtils.getInstance().addListener(cb);
        // The listener is removed in finally so it never outlives this test, even when an
        // assertion fails.
        try {
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            Activity b = Robolectric.buildActivity(UserCertificationBiopsyActivity.class).setup().get();
            waitForOwnFaceToken(b);
            click(b, R.id.cb_protocol);
            click(b, R.id.tv_immediately);
            // The biopsy screen starts the result page from the SDK answer, and launch then drives
            // that page.
            Activity a = launch(started(b));
            waitFor(() -> lastCheck() != null && "2".equals(StubServer.str(lastCheck(), "verifyType")));
            assertEquals("活体检测认证成功", text(a, R.id.tv_name));
            click(a, R.id.tv_confirm);
            waitFor(() -> got[0] != null);
            // The match degree is the faceAnswers score as a string (91.5 becomes "91.5"), and
            // result "1" marks the pass.
            assertEquals("91.5", ((com.velroza.goldbg.model.course.CourseStudyLogSaveData.ControlLogBean) got[0]).getMatchDegree());
            assertEquals("1", ((com.velroza.goldbg.model.course.CourseStudyLogSaveData.ControlLogBean) got[0]).getResult());
        } finally {
            com.blankj.utilcode.util.UiMessageUtils.getInstance().removeListener(cb);
        }
    }
}
