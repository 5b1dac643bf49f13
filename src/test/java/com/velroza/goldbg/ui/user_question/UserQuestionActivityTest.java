package com.velroza.goldbg.ui.user_question;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.question.QuestionDetailsActivity;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UserQuestionActivityTest extends UserScreenTest {

    /** U12: own questions, newest first; the status filter narrows them; a question opens its details. */
    @Test
    public void listsFiltersAndOpensOwnQuestions() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserQuestionActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertEquals("来源：行政职业能力测验", rowText(rv, 1, R.id.tv_from_position));
        assertEquals(2, count(rv));

        click(a, R.id.tv_question);
        ((OptionPicker) ShadowDialog.getLatestDialog()).getOkView().performClick();
        assertEquals("已解答", text(a, R.id.tv_question));
        waitFor(() -> count(rv) == 1);

        row(rv, 0).performClick();
        Intent i = started(a);
        assertEquals(QuestionDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("QQ7101", i.getStringExtra("qId"));
    }
}
