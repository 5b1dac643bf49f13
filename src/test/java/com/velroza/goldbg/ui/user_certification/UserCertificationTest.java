package com.velroza.goldbg.ui.user_certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

public class UserCertificationTest extends UserScreenTest {

    /** student21, logged in, with identity checks left on the stand-in. */
    private static JsonObject loginAsWithChecksLeft() {
        JsonObject user = loginAs("student21");
        user.addProperty("realNameNumber", 3);
        user.addProperty("faceRecognitionNumber", 3);
        user.addProperty("realStatus", "0");
        return user;
    }

    private static JsonObject lastCheck() {
        JsonElement last = null;
        for (JsonElement e : server.list("faceChecks")) last = e;
        return last == null ? null : last.getAsJsonObject();
    }

    /** U2 entry: the agreement must be ticked before the ID form opens. */
    @Test
    public void entryNeedsTheAgreement() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserCertificationActivity.class).setup().get();
        click(a, R.id.tv_immediately);
        waitShown("请先同意");
        click(a, R.id.cb_protocol);
        click(a, R.id.tv_immediately);
        assertEquals(UserCertificationCardActivity.class.getName(), started(a).getComponent().getClassName());
    }

    /**
     * U2 form: a valid name and ID go to the face SDK with the stand-in's token; the SDK has no
     * licence file in this tree, so its refusal is shown and no result page opens.
     */
    @Test
    public void formHandsNameAndIdToTheFaceCheck() {
        loginAs("student21");
        SPStaticUtils.put("realStatus", "0");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity a = Robolectric.buildActivity(UserCertificationCardActivity.class).setup().get();
        waitFor(() -> server.memo.get("faceTokens") != null && !((Map<?, ?>) server.memo.get("faceTokens")).isEmpty());
        waitFor(() -> true);
        type(a, R.id.et_name, "张三");
        type(a, R.id.et_card_number, "12345");
        click(a, R.id.tv_confirm);
        waitShown("请输入正确的身份证号码");

        type(a, R.id.et_card_number, "11010519491231002X");
        click(a, R.id.tv_confirm);
        waitShown("not initialised");
        assertEquals("张三", SPStaticUtils.getString("realName"));
        assertEquals("11010519491231002X", SPStaticUtils.getString("ticketNo"));
    }

    /** U2 success page (from the profile): records the passed check, the account becomes verified. */
    @Test
    public void successPageRecordsThePassedCheck() {
        JsonObject user = loginAsWithChecksLeft();
        SPStaticUtils.put("certification", "userEdit");
        SPStaticUtils.put("realName", "张三");
        SPStaticUtils.put("ticketNo", "11010519491231002X");
        SPStaticUtils.put("base64CertificationImg", "aGVsbG8=");
        Activity a = Robolectric.buildActivity(UserCertificationSuccessActivity.class).setup().get();
        waitFor(() -> "1".equals(StubServer.str(user, "realStatus")));
        assertEquals("张三", StubServer.str(user, "realName"));
        assertEquals("1", StubServer.str(lastCheck(), "verifyType"));
        assertEquals("我知道了", text(a, R.id.tv_confirm));
        click(a, R.id.tv_confirm);
        assertEquals("1", SPStaticUtils.getString("realStatus"));
        assertTrue(a.isFinishing());
    }

    /** U2 failure page: the reason follows the SDK's error code; the failed check is recorded unverified. */
    @Test
    public void failurePageExplainsTheErrorCode() {
        JsonObject user = loginAsWithChecksLeft();
        SPStaticUtils.put("certification", "userEdit");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserCertificationFailureActivity.class).putExtra("err_code", 222350);
        Activity a = Robolectric.buildActivity(UserCertificationFailureActivity.class, i).setup().get();
        assertTrue(text(a, R.id.tv_why).contains("公安网不存在或质量低"));
        waitFor(() -> lastCheck() != null && "0".equals(StubServer.str(lastCheck(), "result")));
        assertEquals("0", StubServer.str(user, "realStatus"));

        i = new Intent(RuntimeEnvironment.getApplication(), UserCertificationFailureActivity.class).putExtra("risk_level", 2);
        a = Robolectric.buildActivity(UserCertificationFailureActivity.class, i).setup().get();
        assertEquals("原因：身份核验失败", text(a, R.id.tv_why));
    }

    /** U3: the re-check during study runs with the stored name and ID; the SDK (no licence file) refuses. */
    @Test
    public void studyRecheckUsesTheStoredNameAndId() {
        loginAs("student21");
        SPStaticUtils.put("realName", "张三");
        SPStaticUtils.put("ticketNo", "11010519491231002X");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity a = Robolectric.buildActivity(UserCertificationBiopsyActivity.class).setup().get();
        waitFor(() -> server.memo.get("faceTokens") != null && !((Map<?, ?>) server.memo.get("faceTokens")).isEmpty());
        waitFor(() -> true);
        click(a, R.id.cb_protocol);
        click(a, R.id.tv_immediately);
        assertEquals("courseLearnBiopsy", SPStaticUtils.getString("certification"));
        waitShown("not initialised");
    }

    /** U3 result: the re-check records verifyType 2 and tells the course page the result. */
    @Test
    public void studyRecheckReportsToTheCoursePage() {
        loginAsWithChecksLeft();
        SPStaticUtils.put("certification", "courseLearnBiopsy");
        SPStaticUtils.put("biopsyResultScore", "91.5");
        final Object[] got = new Object[1];
        com.blankj.utilcode.util.UiMessageUtils.UiMessageCallback cb = m -> {
            if (m.getId() == 202225) got[0] = m.getObject();
        };
        com.blankj.utilcode.util.UiMessageUtils.getInstance().addListener(cb);
        try {
            Activity a = Robolectric.buildActivity(UserCertificationSuccessActivity.class).setup().get();
            waitFor(() -> lastCheck() != null && "2".equals(StubServer.str(lastCheck(), "verifyType")));
            assertEquals("活体检测认证成功", text(a, R.id.tv_name));
            click(a, R.id.tv_confirm);
            waitFor(() -> got[0] != null);
            assertEquals("91.5", ((com.velroza.goldbg.model.course.CourseStudyLogSaveData.ControlLogBean) got[0]).getMatchDegree());
        } finally {
            com.blankj.utilcode.util.UiMessageUtils.getInstance().removeListener(cb);
        }
        assertFalse(SPStaticUtils.getString("realStatus").isEmpty());
    }
}
