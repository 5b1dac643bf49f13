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

/**
 * 类的功能描述：模考练习
 **/
@SuppressWarnings("all")
public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {


    private int mIndex = 0;

    private String isRedo = "1";


    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    protected ViewPager2 mViewPager;

    private int mScoringMethod;

    /**
     * Both buttons set isRedo before getPractice(): confirm sets "0" and cancel sets "1".
     */
    private void initDialogIsContinue() {
        BaseDialog.showDialog(false, "您有未完成的考试，是否继续上次练习?", "重新做题", "继续做题", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                isRedo = "0";
                getPractice();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                isRedo = "1";
                getPractice();
            }
        });
    }

    /**
     * With no bean loaded there is nothing to save, so the screen closes without a dialog.
     */
    private void showDialogSave() {
        if (mBasePracticeBean == null) {
            finish();
            return;
        }

        // A multi-select (newKeyType 5) gets its userKey from the JSON of userKeyList only when at
        // least one entry is non-empty, so an untouched one keeps its old userKey. Collections
        // (newKeyType 7) get the same pass on their children. submitPractice repeats this pass.
        for (int k = 0; k < mBasePracticeBean.getExerList().size(); k++) {
            //过滤没做过的多选
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 5) {
                boolean isSelect = false;
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getUserKeyList().size(); i++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyList().get(i))) {
                        isSelect = true;
                    }
                }
                if (isSelect) {
                    mBasePracticeBean.getExerList().get(k).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(k).getUserKeyList()));
                }
            }
            //过滤没做过的合集题中的多选
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 7) {
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getSonExer().size(); i++) {
                    if (mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getNewKeyType() == 5) {
                        boolean isSonSelect = false;
                        for (int t = 0; t < mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList().size(); t++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList().get(t))) {
                                isSonSelect = true;
                            }
                        }
                        if (isSonSelect) {
                            mBasePracticeBean.getExerList().get(k).getSonExer().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList()));
                        }
                    }
                }
            }
        }

        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // manageData() runs here, after the multi-select answers above have been copied
                // into userKey.
                mPresenter.courseMockExamSave(manageData());
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                // The exit call needs the bean's srId. finish() runs whether or not it is made.
                if (mBasePracticeBean != null) {
                    mPresenter.courseMockExit(mBasePracticeBean.getSrId());
                }
                finish();
            }
        });
    }

    /**
     * @DESCRIPTION: 检查是否有已作答但未评星的主观题，记录其所在题目位置
     **/
    private boolean calculateStar() {
        // A subjective question (newKeyType 3) counts as answered if its text or any of its three
        // images is non-empty. It counts as unrated only when mScoringMethod is 1 and its
        // starCount is 0.
        boolean flag = false;
        for (int k = 0; k < mBasePracticeBean.getExerList().size(); k++) {
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 3) {
                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKey()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyImg1()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyImg2()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyImg3())) {
                    if (mScoringMethod == 1) {
                        if (mBasePracticeBean.getExerList().get(k).getStarCount() == 0) {
                            // The loop does not stop here, so mIndex ends on the last unrated
                            // question. If none is found, mIndex keeps its old value.
                            mIndex = k;
                            flag = true;
                        }
                    }
                }
            }
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 7) {
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getSonExer().size(); i++) {
                    if (mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getNewKeyType() == 3) {
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKey()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyImg1()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyImg2()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyImg3())) {
                            if (mScoringMethod == 1) {
                                if (mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getStarCount() == 0) {
                                    // For a child inside a collection, mIndex points at the parent
                                    // collection's page, not at the child.
                                    mIndex = k;
                                    flag = true;
                                }

                            }
                        }

                    }
                }
            }
        }
        return flag;
    }

    private int calculateNotAnswerNum() {
        int notAnswerNum = 0;
        for (int k = 0; k < mBasePracticeBean.getExerList().size(); k++) {
            // A question with a non-empty userKey is never counted, even a collection whose
            // children are empty.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKey())) {
                if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 7) {
                    //合集题中有任一小题未作答即算未作答
                    boolean isSonAnswer = false;
                    for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getSonExer().size(); i++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKey())) {
                            // One empty child marks the whole collection, and it adds 1 whatever
                            // the number of empty children. A collection with no children adds 0.
                            isSonAnswer = true;
                        }
                    }
                    if (isSonAnswer) {
                        notAnswerNum++;
                    }
                } else {
                    notAnswerNum++;
                }
            }
        }
        return notAnswerNum;
    }

    /**
     * Expects mBasePracticeBean to be loaded. The multi-select pass below must run before
     * calculateNotAnswerNum(), which reads only userKey, so a picked multi-select counts as
     * answered only after this copy.
     */
    private void submitPractice() {
        for (int k = 0; k < mBasePracticeBean.getExerList().size(); k++) {
            //过滤没做过的多选
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 5) {
                boolean isSelect = false;
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getUserKeyList().size(); i++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyList().get(i))) {
                        isSelect = true;
                    }
                }
                if (isSelect) {
                    mBasePracticeBean.getExerList().get(k).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(k).getUserKeyList()));
                }
            }
            //过滤没做过的合集题中的多选
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 7) {
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getSonExer().size(); i++) {
                    if (mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getNewKeyType() == 5) {
                        boolean isSonSelect = false;
                        for (int t = 0; t < mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList().size(); t++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList().get(t))) {
                                isSonSelect = true;
                            }
                        }
                        if (isSonSelect) {
                            mBasePracticeBean.getExerList().get(k).getSonExer().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList()));
                        }
                    }
                }
            }

        }


        // Unrated subjective questions are checked before unanswered ones. The confirm button
        // jumps the pager to mIndex instead of submitting.
        if (calculateStar()) {
            BaseDialog.showDialog(true, "本次练习仍有未评星的主观题，需手动评星，才能评估完成的练习结果", "放弃评星", "立即评星", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mViewPager.setCurrentItem(mIndex);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    // Giving up rating still goes through the unanswered-count check before
                    // submitLog().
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
                // With nothing unanswered, and also for an empty exercise list, only a plain
                // confirm dialog is shown.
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
