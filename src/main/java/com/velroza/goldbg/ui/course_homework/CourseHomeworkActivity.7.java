package com.velroza.goldbg.ui.course_homework;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.util.BaseDialog;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, UiMessageUtils.UiMessageCallback,View.OnClickListener {

    protected Chronometer mChronometer;
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    protected LinearLayout mLlHead;
    protected ViewPager2 mViewPager;
    private String mHomeworkId;
    /**
     * "1" clears all answers on load, "2" also jumps to the last position, and any other value
     * except "1" restores saved answers. The default is "1".
     */
    private String isRedo = "1";
    //做题时间
    private String startTimeLog = "";
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private int mScoringMethod;
    private int mLastPosition;
    /**
     * Whole percent, 0 to 100, of items with an answer. It is only computed when answers are
     * restored; otherwise it stays 0.
     */
    private int beforeRate = 0;
    private BaseExerciseAdapter mBaseExerciseAdapter;

    @Override
    public void courseHomeworkExercise(BaseCoursePracticeBean basePracticeBean) {
        mBasePracticeBean = basePracticeBean.getData();
        mChronometer.start();
        // The start time is recorded together with the chronometer start, before the empty-list
        // check.
        startTimeLog = TimeUtils.getNowString();
        mHomeworkId = basePracticeBean.getData().getPrId();
        mScoringMethod = basePracticeBean.getData().getScoringMethod();
        mLastPosition = basePracticeBean.getData().getLastPosition();
        if (basePracticeBean.getData() != null) {
            if (basePracticeBean.getData().getExerList().isEmpty()) {
                // With no items, the header and pager are never set up; the screen closes once the
                // dialog is confirmed.
                BaseDialog.showDialog("该课后练习没有练习题", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                return;
            }
            // Every answer field is blanked so a redo starts empty. The userKeyList gets one ""
            // for each entry in rightKeyList, e.g. 3 right keys give ["", "", ""].
            if (isRedo.equals("1")) {
                for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                    basePracticeBean.getData().getExerList().get(i).setUserKey("");
                    basePracticeBean.getData().getExerList().get(i).setUserKeyImg1("");
                    basePracticeBean.getData().getExerList().get(i).setUserKeyImg2("");
                    basePracticeBean.getData().getExerList().get(i).setUserKeyImg3("");
                    basePracticeBean.getData().getExerList().get(i).setStarCount(0);
                    basePracticeBean.getData().getExerList().get(i).setScore("");
                    basePracticeBean.getData().getExerList().get(i).setLookAnswer(false);
                    basePracticeBean.getData().getExerList().get(i).setMarker(false);
                    if (basePracticeBean.getData().getExerList().get(i).getRightKeyList() != null) {
                        List<String> stringList = new ArrayList<>();
                        for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                            stringList.add("");
                        }
                        basePracticeBean.getData().getExerList().get(i).setUserKeyList(stringList);
                    }
                    // Type 7 items hold sub-exercises in getSonExer(), and each of them is reset
                    // the same way.
                    if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg1("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg2("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg3("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setStarCount(0);
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setLookAnswer(false);
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setMarker(false);
                            List<String> stringList = new ArrayList<>();
                            for (int k = 0; k < basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                stringList.add("");
                            }
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(stringList);
                        }
                    }
                }
            } else {
                //已完成
                for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                    // Null answers become "" so later string checks always see a string.
                    if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        basePracticeBean.getData().getExerList().get(i).setUserKey("");
                    }
                    // A type 5 answer is stored as a JSON array string and is parsed back into
                    // userKeyList. With no answer, it gets one blank slot for each right key.
                    if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 5) {
                        if (!StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey())) {
                            basePracticeBean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(basePracticeBean.getData().getExerList().get(i).getUserKey(), ArrayList.class));
                        } else {
                            List<String> stringList = new ArrayList<>();
                            for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                                stringList.add("");
                            }
                            basePracticeBean.getData().getExerList().get(i).setUserKey("");
                            basePracticeBean.getData().getExerList().get(i).setUserKeyList(stringList);
                        }
                    }
                    if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            // An answered sub-exercise keeps its userKey, and only type 5 ones are
                            // parsed into a list. An unanswered one gets blank slots.
                            if (!StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                if (basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                    basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));
                                }
                            } else {
                                List<String> stringList = new ArrayList<>();
                                for (int k = 0; k < basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                    stringList.add("");
                                }
                                basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                                basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(stringList);
                            }
                        }
                    }
                }

                // 已作答的题目数
                int answeredCount = 0;
                for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                    int num = 0;
                    // An item counts as answered if its text or any of the three image answers is
                    // non-empty.
                    if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey()) &&
                            StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg1()) &&
                            StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg2()) &&
                            StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg3())) {
                        // A type 7 item with no own answer counts only if every sub-exercise has a
                        // userKey. With no sub-exercises, count stays 1, so it is counted.
                        if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                            int count = 1;
                            for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                                if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    count = 0;
                                }
                            }
                            if (count == 1) {
                                num = 1;
                            }
                        }
                    } else {
                        num = 1;
                    }
                    answeredCount += num;
                    // Integer division result is truncated: 2 of 3 answered gives 66. It is
                    // recomputed on every pass, so the value after the last item is the total. The
                    // list is never empty here, so the divisor is never zero.
                    beforeRate = (int) (((double) answeredCount / basePracticeBean.getData().getExerList().size()) * 100);
                }
            }

            mLlHead.setVisibility(View.VISIBLE);
            mTvPosition.setText("1");
            mTvAmount.setText("/" + basePracticeBean.getData().getExerList().size());
            initViewPager();
            // Positions are 1-based and every item gets the total count, e.g. 10 items give
            // positions 1 to 10, each with exerNum 10.
            for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                basePracticeBean.getData().getExerList().get(i).setPosition(i + 1);
                basePracticeBean.getData().getExerList().get(i).setExerNum(basePracticeBean.getData().getExerList().size());
            }
            mBaseExerciseAdapter.setNewData(basePracticeBean.getData().getExerList());
            // 获取接口时 如果是已完成状态 直接跳转到上次做的位置
            if(isRedo.equals("2")) {
                mViewPager.setCurrentItem(mLastPosition, true);
            }
        } else {
            BaseDialog.showDialog("该课后练习没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        }
    }

}
