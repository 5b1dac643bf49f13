package com.velroza.goldbg.ui.course_mock_exam;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.util.BaseDialog;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View,
        UiMessageUtils.UiMessageCallback, View.OnClickListener {
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;//练习实体
    private int mIndex = 0;//选中题目index
    protected ViewPager2 mViewPager;

    // Serializes multi-answer keys, then asks the user to confirm handing in the exam
    private void submitPractice() {
        // Expects mBasePracticeBean to be loaded, with a non-null user key list for every key type
        // 5 entry and a non-null child list for every key type 7 entry.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                // userKey is only overwritten when at least one entry is non-empty, so an
                // all-blank list leaves userKey as it was.
                boolean isHasKey = false;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j))) {
                        isHasKey = true;
                    }
                }
                if (isHasKey) {
                    // Blank entries are kept so positions survive, e.g. ["A","","C"].
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }
            // Only one level of children is walked, and only children of key type 5 are
            // serialized.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        boolean isHasKey = false;
                        for (int z = 0; z < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); z++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(z))) {
                                isHasKey = true;
                            }
                        }
                        if (isHasKey) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                        }
                    }
                }
            }
        }
        // A true result shows the scoring prompt before any unanswered-count check.
        if (calculateStar()) {
            BaseDialog.showDialog(true, "本次考试仍有未评分的主观题，需手动评分，才能评估完成的练习结果", "放弃评分", "立即评分", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Jumps to the page at mIndex instead of handing in; submitLog is not called.
                    mViewPager.setCurrentItem(mIndex);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    // Skipping scoring falls through to the same unanswered check as the else
                    // branch.
                    if (calculateNotAnswerNum() > 0) {
                        BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否交卷？", "继续答题", "提交试卷", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitLog();
                            }
                        });
                    } else {
                        submitLog();
                    }
                }
            });
        } else {
            if (calculateNotAnswerNum() > 0) {
                BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否交卷？", "继续答题", "提交试卷", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitLog();
                    }
                });
            } else {
                // Even with everything answered, handing in still needs an explicit confirm.
                BaseDialog.showDialog("是否交卷", "取消", "交卷", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitLog();
                    }
                });
            }
        }
    }

}
