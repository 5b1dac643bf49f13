/*
 * Checks that the read-only question screen renders a question passed in the intent, built
 * directly from JSON with Gson rather than loaded from the server, together with a fromPosition
 * text. The first test uses a newKeyType 1 question with options a and b. The second uses a
 * newKeyType 7 question whose sonExer entries carry the sub-questions. Each test collects every
 * text under the window and looks for the title, an option, the answer or analysis, and the source
 * line.
 */
package com.velroza.goldbg.ui.course_title_details;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.question.QuestionDetailsExerciseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A question read-only, started as the question details screen starts it (the question and where it came from). */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseTitleDetailsTest extends ServerTestBase {

    @Test
    public void showsTheQuestionWithItsOptionsAnswerAndAnalysis() {
        // Only fields the screen is expected to show are set; accuracyAmount is given but not
        // asserted.
        QuestionDetailsExerciseBean.DataBean question = GsonUtils.fromJson("{\"newKeyType\":1,\"title\":\"下列属于我国宪法基本原则的是\","
                + "\"rightKey\":\"A\",\"analyze\":\"人民主权是宪法的基本原则。\",\"accuracyAmount\":\"全站正确率80%\","
                + "\"a\":\"人民主权原则\",\"b\":\"三权分立原则\"}", QuestionDetailsExerciseBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTitleDetailsActivity.class);
        // The bean goes in as an extra, so DataBean must be Serializable or Parcelable for
        // putExtra to accept it.
        intent.putExtra("questionDetailsExerciseBean", question);
        intent.putExtra("fromPosition", "行政职业能力测验>第一章");
        CourseTitleDetailsActivity a = Robolectric.buildActivity(CourseTitleDetailsActivity.class, intent).setup().get();
        // texts gathers the strings under the whole decor view, so the assertions don't depend on
        // which view id holds each text; the list is printed in the failure message.
        List<String> texts = texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("下列属于我国宪法基本原则的是"));
        assertTrue(texts.toString(), texts.contains("人民主权原则"));
        assertTrue(texts.toString(), texts.contains("人民主权是宪法的基本原则。"));
        // The source line is the fromPosition extra behind a fixed prefix.
        assertTrue(texts.toString(), texts.contains("来源：行政职业能力测验>第一章"));
    }

    /** A material question (type 7) lists its sub-questions with their answers. */
    @Test
    public void showsTheSubQuestionsOfAMaterialQuestion() {
        // The parent has an empty rightKey of its own. Its two sonExer entries are a newKeyType 1
        // question answered A against rightKey B, and a newKeyType 3 question whose rightKey is
        // free text.
        QuestionDetailsExerciseBean.DataBean question = GsonUtils.fromJson("{\"newKeyType\":7,\"title\":\"阅读下列材料，回答问题。\",\"rightKey\":\"\","
                + "\"sonExer\":[{\"newKeyType\":1,\"title\":\"材料中的做法体现了\",\"rightKey\":\"B\",\"userKey\":\"A\","
                + "\"a\":\"依法行政\",\"b\":\"便民原则\"},{\"newKeyType\":3,\"title\":\"请概括材料的主要观点\",\"rightKey\":\"以人民为中心\"}]}",
                QuestionDetailsExerciseBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTitleDetailsActivity.class);
        intent.putExtra("questionDetailsExerciseBean", question);
        intent.putExtra("fromPosition", "行政职业能力测验>第一章");
        CourseTitleDetailsActivity a = Robolectric.buildActivity(CourseTitleDetailsActivity.class, intent).setup().get();
        List<String> texts = texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("材料中的做法体现了"));
        // The option matching rightKey B is asserted; the user's option A is not checked.
        assertTrue(texts.toString(), texts.contains("便民原则"));
        assertTrue(texts.toString(), texts.contains("请概括材料的主要观点"));
        // The free-text rightKey of the newKeyType 3 sub-question is expected to appear as shown
        // text.
        assertTrue(texts.toString(), texts.contains("以人民为中心"));
    }
}
