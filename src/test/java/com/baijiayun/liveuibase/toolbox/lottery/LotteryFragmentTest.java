/*
 * Shows LotteryFragment for a student whose number either is or is not in the result's hit list,
 * which decides between the winner form and the loser message. A winner's submit button first
 * checks the phone number and, on success, turns the panel into the winners list. A further tap
 * then asks the router view model to dismiss the lottery. A loser's submit button goes straight to
 * the winners list, whose rows carry each winner's name and the lottery's name.
 */
package com.baijiayun.liveuibase.toolbox.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lottery result panel, shown in the room when a lottery ends: a winner fills in the form (the phone
 * number is checked) and then sees the winners; someone who did not win sees so and can look at the winners.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryFragmentTest {

    /**
     * The user number decides the outcome: s1 and s2 are in the hit list and win, and any other
     * number loses. The room is placed in the activity's router view model before the fragment is
     * added, and commitNow builds the view synchronously so callers can read it at once.
     */
    private static LotteryFragment show(String userNumber) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterViewModel router = new ViewModelProvider(activity).get(RouterViewModel.class);
        router.setLiveRoom(new LiveRoom(activity, new LPUserModel(userNumber, "学员", LPConstants.LPUserType.Student, 0)));
        LPLotteryResultModel result = new LPLotteryResultModel();
        result.lotteryName = "课程礼包";
        result.beginTime = 1700000000L;
        result.hitList.add(new LPLotteryResultModel.LPLotteryHitModel("s1", "小王"));
        result.hitList.add(new LPLotteryResultModel.LPLotteryHitModel("s2", "小李"));
        LotteryFragment lottery = new LotteryFragment();
        // The result is set before the fragment is attached, because its view is built during
        // commitNow.
        lottery.setResultModel(result);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lottery).commitNow();
        return lottery;
    }

    /**
     * Works on any root, so it serves both the whole panel and a single winner row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void winnerHandsInTheFormAfterTheNumberIsCorrected() {
        LotteryFragment lottery = show("s1");
        View root = lottery.requireView();
        ((EditText) root.findViewById(R.id.etUserName)).setText("王小明");
        ((EditText) root.findViewById(R.id.etPhone)).setText("12345");
        // A five-digit phone number fails the check: a warning appears and the form stays, so the
        // same button is clicked again below.
        root.findViewById(R.id.btnSubmit).performClick();
        assertEquals("手机号格式不正确", text(root, R.id.tvPhoneWarn));

        ((EditText) root.findViewById(R.id.etPhone)).setText("13812345678");
        root.findViewById(R.id.btnSubmit).performClick();
        // Drains the looper in case the successful submit posts its switch to the winners view.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("中奖名单如下，请留意领奖通知", text(root, R.id.tvLotteryTip));
        LinearLayout winners = root.findViewById(R.id.llContainer);
        // The container holds one child per hit entry, two here.
        assertEquals(2, winners.getChildCount());
        // On the winners view the same button now dismisses, which gives the router's dismiss
        // action a value.
        root.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(new ViewModelProvider(lottery.requireActivity()).get(RouterViewModel.class)
                .getActionDismissLottery().getValue());
    }

    @Test
    public void nonWinnerSeesTheWinners() {
        LotteryFragment lottery = show("s9");
        View root = lottery.requireView();
        // The loser message has no id of its own, so it is read as the first child of the content
        // layout.
        assertEquals("很遗憾，本次未中奖", ((TextView) ((android.view.ViewGroup) root.findViewById(R.id.lotteryContentLayout)).getChildAt(0)).getText().toString());

        root.findViewById(R.id.btnSubmit).performClick();

        LinearLayout winners = root.findViewById(R.id.llContainer);
        // Child 1 is the second hit entry, so it shows that winner's name along with the lottery
        // name from the result.
        assertEquals("小李", text(winners.getChildAt(1), R.id.tvUserName));
        assertEquals("课程礼包", text(winners.getChildAt(1), R.id.tvGiftName));
    }
}
