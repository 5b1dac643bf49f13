package com.velroza.goldbg.ui.course_homework;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter>
        implements CourseHomeworkContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    //原始数据
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    //对应小类bean
    private UiCourseSpecialBean mUiCourseSpecialBean;

    //答题位置
    private int mPosition=0;

    /**
     * Reports the exercise at mPosition, so mPosition must be a valid index into exerList. The ids
     * come from both beans, and source and result are sent as string literals.
     */
    private void requestAddWrong() {
        Map<String, Object> params = new HashMap<>();
        params.put("catID", mUiCourseSpecialBean.getParentId());
        params.put("prid", mBasePracticeBean.getPrId());
        params.put("courseId", mUiCourseSpecialBean.getCourseId());
        params.put("cstId", mUiCourseSpecialBean.getCstId());
        params.put("exerID", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        params.put("source", "3");
        params.put("result", "0");
        String jsonParam = GsonUtils.toJson(params);
        mPresenter.courseWrongAddWrong(jsonParam);
    }

    private void addWrong(){
        // Type 3 is never recorded as wrong. Of the other types, only 1, 2, 4, 5, 6 and 7 are
        // graded; anything else sends nothing.
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() != 3) {
            switch (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()) {
                case 1:
                case 2:
                case 4:
                // A blank answer is not treated as wrong here. Only a non-empty userKey that
                // differs from rightKey is saved, by exact string comparison, so "AB" against "BA"
                // is wrong.
                case 6:
                    //用户答案不为空且答错
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey()) && !mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        //保存进错题
                        requestAddWrong();
                    }
                    break;
                case 5: {
                    //为了处理有序匹配，复制一份集合进行操作
                    List<String> rightKeyList2 = new ArrayList<>();
                    //计数
                    int cont = 0;
                    int tempPosition = 0;
                    //有序匹配：答案必须也要在对应位置
                    if (mBasePracticeBean.getExerList().get(mPosition).getIsUnorderedMate() == 0) {
                        for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size(); i++) {
                            boolean isRight = false;
                            // An entry like "x#y" lists accepted alternatives for slot i, and the
                            // user's answer at the same index must equal one of them. userKeyList
                            // must be at least as long as rightKeyList, or get(i) throws
                            // IndexOutOfBoundsException.
                            if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).contains("#")) {
                                List<String> rightKeyList3 = new ArrayList<>();
                                String[] str2Array = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).split("#");
                                for (int j = 0; j < str2Array.length; j++) {
                                    rightKeyList3.add(str2Array[j]);
                                }
                                for (int j = 0; j < rightKeyList3.size(); j++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(rightKeyList3.get(j))) {
                                        isRight = true;
                                    }
                                }
                                if (isRight) {
                                    cont++;
                                }
                            } else {
                                // A slot without "#" is counted by comparing the whole userKey
                                // with the whole rightKey, not the slot's own value. Every such
                                // slot therefore adds one, or none, together.
                                if (mBasePracticeBean.getExerList().get(mPosition).getUserKey().equals(mBasePracticeBean.getExerList().get(mPosition).getRightKey())) {
                                    cont++;
                                }
                            }
                        }
                    }
                    //无序匹配
                    else {
                        rightKeyList2.addAll(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList());
                        // Each right entry adds one for every equal entry anywhere in userKeyList.
                        // For example, rightKeyList ["A","B"] and userKeyList ["B","A"] give cont
                        // 2 and count as correct. A duplicated user answer can add more than one
                        // for a single entry.
                        for (int i = 0; i < rightKeyList2.size(); i++) {
                            // Here the alternatives are still compared against the user answer at
                            // the same index i. The inner k loop repeats the same test, so it does
                            // not widen the match.
                            if (rightKeyList2.get(i).contains("#")) {
                                List<String> rightKeyList3 = new ArrayList<>();
                                String[] str2Array = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).split("#");
                                for (int j = 0; j < str2Array.length; j++) {
                                    rightKeyList3.add(str2Array[j]);
                                }
                                boolean isRight = false;
                                for (int j = 0; j < rightKeyList3.size(); j++) {
                                    for (int k = 0; k < rightKeyList2.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(rightKeyList3.get(j))) {
                                            isRight = true;
                                        }
                                    }
                                }
                                if (isRight) {
                                    cont++;
                                    tempPosition = i;
                                }
                            } else {
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(k).equals(rightKeyList2.get(i))) {
                                        cont++;
                                        tempPosition = i;
                                    }
                                }
                            }
                        }
                        //删除掉已经选中的答案
                        rightKeyList2.remove(tempPosition);
                    }
                    // The exercise is correct only when every right entry was counted exactly
                    // once. For example, 3 entries with cont 2 records a wrong answer.
                    if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size() != cont) {
                        //保存进错题
                        requestAddWrong();
                    }
                    break;
                }
                // Composite exercise: each sonExer is graded by its own newKeyType. Any failure
                // that clears isReult leads to a single request for the parent exercise after the
                // loop.
                case 7:
                    boolean isReult = true;
                    for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getSonExer().size(); i++) {
                        //为了处理有序匹配，复制一份集合进行操作
                        List<String> rightKeyList2 = new ArrayList<>();
                        //计数
                        int cont = 0;
                        int tempPosition = 0;
                        //做题类型
                        switch (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType()) {
                            // Covers sub-types other than 1, 2, 4, 5 and 6. The comparison is
                            // exact, and an empty answer counts as wrong unless rightKey is also
                            // empty.
                            default:
                                //判断对错
                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {

                                }
                                //错题
                                else {
                                    isReult=false;
                                }
                                break;
                            case 5:
                                //有序匹配：答案必须也要在对应位置
                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getIsUnorderedMate() == 0) {
                                    for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size(); j++) {
                                        boolean isRight = false;
                                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).contains("#")) {
                                            List<String> rightKeyList3 = new ArrayList<>();
                                            String[] str2Array = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");
                                            for (int k = 0; k < str2Array.length; k++) {
                                                rightKeyList3.add(str2Array[k]);
                                            }
                                            for (int k = 0; k < rightKeyList3.size(); k++) {
                                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(rightKeyList3.get(k))) {
                                                    isRight = true;
                                                }
                                            }
                                            if (isRight) {
                                                cont++;
                                            }
                                        } else {
                                            if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey())) {
                                                cont++;
                                            }
                                        }
                                    }
                                }
                                //无序匹配
                                else {
                                    rightKeyList2.addAll(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList());
                                    for (int j = 0; j < rightKeyList2.size(); j++) {
                                        if (rightKeyList2.get(j).contains("#")) {
                                            List<String> rightKeyList3 = new ArrayList<>();
                                            String[] str2Array = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");
                                            for (int k = 0; k < str2Array.length; k++) {
                                                rightKeyList3.add(str2Array[k]);
                                            }
                                            boolean isRight = false;
                                            for (int k = 0; k < rightKeyList3.size(); k++) {
                                                for (int l = 0; l < rightKeyList2.size(); l++) {
                                                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(rightKeyList3.get(k))) {
                                                        isRight = true;
                                                    }
                                                }
                                            }
                                            if (isRight) {
                                                cont++;
                                                tempPosition = j;
                                            }
                                        } else {
                                            for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().size(); k++) {
                                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(k).equals(rightKeyList2.get(j))) {
                                                    cont++;
                                                    tempPosition = j;
                                                }
                                            }
                                        }
                                    }
                                    //删除掉已经选中的答案
                                    rightKeyList2.remove(tempPosition);
                                }
                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size() == cont) {

                                    //正确
                                } else {
                                    //错题
                                    isReult=false;
                                }
                                break;
                            case 1:
                            case 2:
                            case 4:
                            // Sub-types 1, 2, 4 and 6 send a wrong-answer request immediately,
                            // once per failing sub, and leave isReult unchanged. One composite
                            // exercise can therefore send several requests: one for each such sub,
                            // plus one more at the end if another sub failed.
                            case 6:
                                //用户答案不为空且答错
                                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey()) && !mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                                    //错题
                                    requestAddWrong();
                                }
                                break;
                        }
                        // A sub-exercise of type 3 sets isReult back to true. This discards
                        // failures from any earlier sub-exercise, so only failures after the last
                        // type-3 sub reach the final check.
                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 3) {
                            isReult = true;
                        }
                    }
                    /**
                     * 判断总体题目
                     * 只要有一个错误 记录错题
                     */
                    if (!isReult){
                        requestAddWrong();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Neither branch calls super, so the default back-key handling of Activity.onKeyDown never
        // runs. What happens next is left to the save dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialogSave();
        }
        return false;
    }


    /**
     * 跳转录题页面
     */
    private void startQuestionPublishAI(){
        Intent intent = new Intent(this, QuestionPublishAIActivity.class);
        // qType and questionPositionType are string extras, while questionType is an int. The
        // receiving screen must read each one with the matching getter.
        intent.putExtra("qType", "1");
        //考点
            intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        // Built from the stored course name and the link name. For example, "Math" and "Ch1" give
        // "Math>Ch1"; if no course name is stored, getString returns "" and the value starts with
        // ">".
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mUiCourseSpecialBean.getLinkName());//录题位置


        //练习或者考试提问
        //位置类型
        intent.putExtra("questionPositionType", "7");
        //课程ID
        intent.putExtra("cstId",  SPStaticUtils.getString("cstId"));
        //专业ID
        intent.putExtra("catId", mUiCourseSpecialBean.getCatId());
        //章节考节点ID
        intent.putExtra("materialId",mUiCourseSpecialBean.getMaterialId());
        //题型
        intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        startActivity(intent);

    }

    //显示考点点评弹窗
    private void showXPopupQuestionAnswer() {

        // Limits the popup width to the full screen width.
        new XPopup.Builder(mActivity).maxWidth(ScreenUtils.getScreenWidth())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Listeners are attached once, when this popup instance is created. A new
                        // popup is built on every call.
                        initXPopupQuestionAnswer(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_question_answer))
                .show();
    }

    //初始化考点点评弹窗
    private void initXPopupQuestionAnswer(BasePopupView popupView) {
        TextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        BaseUtils.setLatex(tvAnalyze, mBasePracticeBean.getExerList().get(mPosition).getAnalyze());

        TextView tvClose = popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox cbProtocol = popupView.findViewById(R.id.cb_protocol);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // The checkbox state is saved under "isQuestion" whether the user closes the popup
                // or goes on to ask a question.
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup and saves the choice before opening the question screen, so
                // the popup is not left on top when the user returns.
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
                //录题
                startQuestionPublishAI();
            }
        });

    }

    //显示设置弹窗
    private void showXPopupSetting() {

        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        // Setup runs on creation and again on every show, so initXPopupSetting
                        // must be safe to call more than once on the same popup.
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_exerice_setting))
                .show();
    }
}
