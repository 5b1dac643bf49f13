package com.velroza.goldbg.ui.course_chapter_exercise;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.util.BaseDialog;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import java.util.HashMap;
import java.util.Map;

public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected ViewPager2 mViewPager;

    /**
     * Sent unchanged as scoringMethod in getPractice().
     */
    private int mScoringMethod;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private UiCourseChapterExerciseBean mUiCourseChapterExerciseBean;

    private String isRedo = "1"; // 0 继续上次练习，1 重新做题
    /**
     * Page index that the rating dialog jumps to. It is only meaningful after calculateStar()
     * returns true.
     */
    private int mIndex = 0;

    /**
     * Every value goes into the request JSON as a string, including scoringMethod. courseId is
     * read from shared preferences, not from the message bean.
     */
    private void getPractice() {
        Map<String, String> map = new HashMap<>();
        map.put("catId", mUiCourseChapterExerciseBean.getCatId());
        map.put("courseId", SPStaticUtils.getString("courseId"));
        map.put("cstId", mUiCourseChapterExerciseBean.getCstId());
        map.put("isRedo", isRedo);
        map.put("linkName", mUiCourseChapterExerciseBean.getLinkName());
        map.put("name", mUiCourseChapterExerciseBean.getName());
        map.put("scoringMethod", mScoringMethod + "");
        String json = GsonUtils.toJson(map);
        mPresenter.coursePractice(json);
    }

    /**
     * The dialog cannot be dismissed without choosing. Either choice reloads the practice, only
     * isRedo differs.
     */
    private void initDialogIsContinue() {
        BaseDialog.showDialog(false, "您有未完成的练习，是否继续上次练习?", "重新做题", "继续做题", new OnConfirmListener() {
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

    private void showDialogSave() {
        // Nothing was loaded, so there is nothing to save. Close without asking.
        if(mBasePracticeBean == null) {
            finish();
            return;
        }
        // Same type 5 key merge as in submitPractice. It must run before manageData() builds the
        // saved payload.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // 处理最外层
            boolean isNotNull = false;
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); i1++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(i1))) {
                        isNotNull = true;
                    }
                }
                if (isNotNull) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }

            // 处理子题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getNewKeyType() == 5) {
                        boolean isNotNullSon = false;
                        for (int i2 = 0; i2 < mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList().size(); i2++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList().get(i2))) {
                                isNotNullSon = true;
                            }
                        }
                        if (isNotNullSon) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList()));
                        }
                    }
                }
            }
        }
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                mPresenter.courseSavePractice(manageData());
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                // Leaving without saving still notifies the server with this practice record's id.
                mPresenter.coursePracticeOut(mBasePracticeBean.getPrId());
            }
        });
    }

    /**
     * Requires a loaded mBasePracticeBean. A type 3 question counts as answered if its text or any
     * of its three images is non-empty. It then needs stars when starCount is 0. Sets mIndex as a
     * side effect for the jump in submitPractice.
     */
    private boolean calculateStar() {
        boolean isStar = false;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // 外层判断是主观题且答案不为空
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3 && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3()))) {
                if (mBasePracticeBean.getExerList().get(i).getStarCount() == 0) {
                    isStar = true;
                    mIndex = i;
                }
            }
            //处理子题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                    // 子题判断是主观题且答案不为空
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getNewKeyType() == 3 && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKey()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyImg1()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyImg2()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyImg3()))) {
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getStarCount() == 0) {
                            isStar = true;
                            // Stores the outer index, not the sub-question index, so the pager
                            // opens the parent page that holds this sub-question. Later matches
                            // overwrite earlier ones, so the last unstarred question in the list
                            // wins.
                            mIndex = i;
                        }
                    }
                }
            }
        }
        return isStar;
    }

    /**
     * Counts outer questions, not sub-questions. A type 7 parent with an empty own key adds at
     * most 1, however many of its sub-questions are empty. Any outer question whose own key is
     * filled is never counted.
     */
    private int calculateNotAnswerNum() {
        int notAnswerNum = 0;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                // 处理子题
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean isNotNullSon = false;
                    for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKey())) {
                            isNotNullSon = true;
                        }
                    }
                    if (isNotNullSon) {
                        notAnswerNum++;
                    }
                } else {
                    notAnswerNum++;
                }

            }
        }
        return notAnswerNum;
    }

    private void submitPractice() {

        // Type 5 answers live in userKeyList. They are copied into userKey as JSON only when at
        // least one entry is non-empty, so an all-blank list leaves userKey as it was. This must
        // run before the counts below, or a filled type 5 question would count as unanswered.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // 处理最外层
            boolean isNotNull = false;
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); i1++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(i1))) {
                        isNotNull = true;
                    }
                }
                if (isNotNull) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }

            // 处理子题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getNewKeyType() == 5) {
                        boolean isNotNullSon = false;
                        for (int i2 = 0; i2 < mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList().size(); i2++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList().get(i2))) {
                                isNotNullSon = true;
                            }
                        }
                        if (isNotNullSon) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList()));
                        }
                    }
                }
            }
        }

        // 首先判断是否有未评星题
        boolean isStar = calculateStar();
        // Unstarred subjective questions are checked before unanswered ones. Choosing to skip
        // starring still goes through the unanswered check.
        if (isStar) {
            BaseDialog.showDialog(true, "本次练习仍有未评星的主观题，需手动评星，才能评估完成的练习结果", "放弃评星", "立即评星", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Only moves the pager. Nothing is submitted on this path.
                    mViewPager.setCurrentItem(mIndex);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    int i = calculateNotAnswerNum();
                    if (i > 0) {
                        BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习？", "继续答题", "提交练习", new OnConfirmListener() {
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
            // With no unstarred questions, the practice submits directly unless some questions are
            // still unanswered.
            if (calculateNotAnswerNum() > 0) {
                BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习？", "继续答题", "提交练习", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitLog();
                    }
                });
            } else {
                submitLog();
            }
        }
    }

}
