package com.velroza.goldbg.ui.course_homework;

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

public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    protected ViewPager2 mViewPager;

    private int mIndex = 0;
    /**
     * Only the value 1 turns on the confirmation prompts in submitPractice. The values 2 and 3
     * come from the exit dialog.
     */
    private int isFinish = 0;

    /**
     * @description 退出前询问是否保存
     */
    private void showDialogSave() {
        // With no data loaded, the screen closes without asking.
        if (mBasePracticeBean == null) {
            this.finish();
            return;
        }
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            //填空
            switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                case 5:
                    //判断填空是否已答
                    boolean isNo = false;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j)))
                            isNo = true;
                    }
                    // userKey is overwritten only when at least one blank is filled. If every
                    // blank is empty, it keeps whatever value it already had.
                    if (isNo)
                        mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                    break;
                case 7:
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        //判断填空是否已答
                        boolean isNo1 = false;
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                            for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++) {
                                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k)))
                                    isNo1 = true;
                            }
                            if (isNo1)
                                mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                        }
                    }
                    break;
            }
        }
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm sets 2 and cancel sets 3. Neither is 1, so submitPractice skips both the
                // rating prompt and the unanswered prompt.
                isFinish = 2;
                submitPractice();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                isFinish = 3;
                submitPractice();
            }
        });
    }

    /**
     * Returns true when a subjective question (type 3) has text or any of its three images but a
     * star count of 0. This applies at top level and inside a compound (type 7).
     */
    private boolean calculateStar() {
        boolean input = false;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            //主观
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3
                    && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())))
                if (mBasePracticeBean.getExerList().get(i).getStarCount() == 0) {
                    // mIndex is overwritten on every match, so it ends at the last unrated
                    // question, not the first. For a child inside a compound, it holds the
                    // parent's position in exerList.
                    mIndex = i;
                    input = true;
                }
            //组合
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    // 主观题
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 3
                            && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())
                            || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1())
                            || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2())
                            || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3())))
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() == 0) {
                            mIndex = i;
                            input = true;
                        }
                }
            }
        }
        return input;
    }

    /**
     * Each top-level item counts at most once. A compound with an empty userKey counts only if at
     * least one child has an empty userKey. A compound with no children is never counted.
     */
    private int calculateNotAnswerNum() {
        int notAnswerNum = 0;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean isEmpty = false;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            isEmpty = true;
                        }
                    }
                    // Every child has an answer, so the compound is treated as answered.
                    if (!isEmpty)
                        continue;
                }
                notAnswerNum++;
            }
        }
        return notAnswerNum;
    }

    private void submitPractice() {
        if (mBasePracticeBean == null) {
            this.finish();
            return;
        }
        // With an empty list, nothing is saved and the screen stays open.
        if (!mBasePracticeBean.getExerList().isEmpty()) {
            // The blank answers are packed into userKey before any counting, because
            // calculateNotAnswerNum reads only userKey. Without this step, answered fill-in
            // questions would be counted as unanswered. If showDialogSave already ran this pass,
            // running it again writes the same JSON.
            for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                //填空
                switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                    case 5:
                        //判断填空是否已答
                        boolean isNo = false;
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j)))
                                isNo = true;
                        }
                        if (isNo)
                            mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                        break;
                    case 7:
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                            //判断填空是否已答
                            boolean isNo1 = false;
                            if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++) {
                                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k)))
                                        isNo1 = true;
                                }
                                if (isNo1)
                                    mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                            }
                        }
                        break;
                }
            }
            //是否有评星
            if (calculateStar() && isFinish == 1) {
                // Reached only when isFinish is 1. Whatever the user picks in this dialog, the
                // method returns afterwards, so the unanswered check below is skipped.
                BaseDialog.showDialog(true, "本次练习仍有未评星的主观题，需手动评星，才能评估完成的练习结果", "放弃评星", "立即评星", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mViewPager.setCurrentItem(mIndex);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        if (calculateNotAnswerNum() > 0) {
                            // The count is computed again here rather than reused, so it reflects
                            // the answers as they stand when the rating dialog is dismissed.
                            BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习？", "继续答题", "提交练习", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    submitLog();
                                    mPresenter.courseHomeworkSave(manageData());
                                }
                            });
                        } else {
                            submitLog();
                            mPresenter.courseHomeworkSave(manageData());
                        }
                    }
                });
                return;
            }
            //是否有未答题目
            if (calculateNotAnswerNum() > 0) {
                // Any isFinish value other than 1 saves straight away, including 2 or 3 from the
                // exit dialog, even with unanswered questions.
                if (isFinish == 1) {
                    BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习", "继续答题", "提交练习",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    submitLog();
                                    mPresenter.courseHomeworkSave(manageData());
                                }
                            });
                    return;
                }
            }
            submitLog();
            mPresenter.courseHomeworkSave(manageData());
        }
    }
}
