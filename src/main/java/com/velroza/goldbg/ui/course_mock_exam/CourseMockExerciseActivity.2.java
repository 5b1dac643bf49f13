package com.velroza.goldbg.ui.course_mock_exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSaveExerciseData;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.util.BaseImageUtils;
import java.util.ArrayList;
import java.util.List;

public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View,
        UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * Passed both to the adapter and to the saved payload, so both use the same value.
     */
    private int mScoringMethod;


    /**
     * ViewPager2
     */
    protected ViewPager2 mViewPager;

    /**
     * Zero-based index of the page last reported by the scroll callback.
     */
    private int mPosition = 0;

    /**
     * 练习适配器
     */
    private BaseExerciseAdapter mBaseExerciseAdapter;


    /**
     * 练习数据
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;



    /**
     * 记录时长
     */
    private int mExamTime;

    /**
     * When true, the answer and look-answer bars are hidden and the question bar stays visible.
     */
    private boolean isAutoSwitchModel;

    private String isRedo = "1";

    protected ImageView mIvCollectionPractice;
    protected ImageView mIvExerciseMarked;
    protected LinearLayout mLlAnswerType;
    protected LinearLayout mLlKeyType;
    protected LinearLayout mLlLookAnswer;
    protected LinearLayout mLlQuestion;
    protected LinearLayout mLlRight;
    protected TextView mTvAnswerType;
    protected TextView mTvCollectionPractice;
    protected TextView mTvExerciseMarked;
    protected TextView mTvKeyType;
    protected TextView mTvPapers;
    protected TextView mTvPosition;
    protected TextView mTvPrompt;
    protected TextView mTvTitleScore;



    /**
     * 初始化课程练习ViewPager
     */
    private void initViewPager() {
        // The adapter starts with no data; the exercise list is supplied after it is loaded.
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 1, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll callbacks can arrive before the practice data is loaded, so the toolbar
                // is left untouched while mBasePracticeBean is null.
                if (mBasePracticeBean != null) {
                    mPosition = position;
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }
                    // When the exercise has no answerType of its own, the label falls back to the
                    // type name from CoursePractise.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getSimExamScore() + "分)");

                    mTvPosition.setText(mBasePracticeBean.getExerList().get(mPosition).getPosition() + "");
                    if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                        mTvExerciseMarked.setText("已标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.orange));
                    } else {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                        mTvExerciseMarked.setText("标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
                    }
                    // A collection id of "0" is treated as not collected. Any other value shows
                    // the collected state.
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                        // For type 7 the prompt shows if any sub-exercise has type 3.
                        boolean isShow = false;
                        for (int i = 0; i < mBasePracticeBean.getExerList().get(position).getSonExer().size(); i++) {
                            if (mBasePracticeBean.getExerList().get(position).getSonExer().get(i).getNewKeyType() == 3) {
                                isShow = true;
                            }
                        }
                        if (isShow) {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        } else {
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    // On the last page the next-area is hidden. The submit text stays in the
                    // layout but is INVISIBLE in auto-switch mode, so it keeps its space.
                    if (position + 1 == mBasePracticeBean.getExerList().size()) {
                        if (isAutoSwitchModel) {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.INVISIBLE);
                        } else {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvPapers.setVisibility(View.GONE);
                    }
                    if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                        mLlLookAnswer.setVisibility(View.GONE);
                        mLlQuestion.setVisibility(View.VISIBLE);
                    } else {
                        // This branch runs after the prompt logic above and overrides it. In
                        // auto-switch mode the prompt is always hidden, so keep this block last.
                        if (isAutoSwitchModel) {
                            mLlLookAnswer.setVisibility(View.GONE);
                            mLlQuestion.setVisibility(View.VISIBLE);
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mLlLookAnswer.setVisibility(View.VISIBLE);
                            mLlQuestion.setVisibility(View.GONE);
                        }
                    }
                }
                // The toolbar is refreshed from every scroll callback, not only on selection, so
                // mPosition follows the page under the drag. manageData later saves that value as
                // the last position.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only the selected exercise gets the current mode flag. The loop then makes it
                // the only item marked selected, clearing every other item.
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                // The item redraw runs on the UI thread 300 ms after selection. It uses the
                // selected position captured at that moment, not mPosition.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBaseExerciseAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 整理数据
     */
    private String manageData() {
        // The presenter's obsKey is called before the payload is built, on every save.
        mPresenter.obsKey();
        CourseSaveExerciseData courseSaveExerciseData = new CourseSaveExerciseData();
        courseSaveExerciseData.setSimRecordType("2");
        // The saved position is 1-based: page index 4 is stored as 5.
        courseSaveExerciseData.setLastPosition(mPosition + 1);
        courseSaveExerciseData.setSpecialProjectId(mCourseMockExamDetailsBean.getSpecialProjectId());
        courseSaveExerciseData.setSrId(mBasePracticeBean.getSrId());
        courseSaveExerciseData.setScoringMethod(mScoringMethod);
        courseSaveExerciseData.setTime(mExamTime);

        List<CourseSaveExerciseData.ExercisesBean> exercisesBeans = new ArrayList<>();
        for (int j = 0; j < mBasePracticeBean.getExerList().size(); j++) {
            CourseSaveExerciseData.ExercisesBean exercisesBean = new CourseSaveExerciseData.ExercisesBean();
            exercisesBean.setExerId(mBasePracticeBean.getExerList().get(j).getExerID());
            exercisesBean.setStarCount(mBasePracticeBean.getExerList().get(j).getStarCount());
            exercisesBean.setUserScore(mBasePracticeBean.getExerList().get(j).getScore());
            exercisesBean.setUserKey(mBasePracticeBean.getExerList().get(j).getUserKey());
            // Only type 7 exercises get a sub-exercise list in the payload. For other types
            // sonExer stays unset.
            if (mBasePracticeBean.getExerList().get(j).getNewKeyType() == 7) {
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> sonExerBeans = new ArrayList<>();
                for (int i = 0; i < mBasePracticeBean.getExerList().get(j).getSonExer().size(); i++) {
                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getStarCount());
                    sonExerBean.setUserScore(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getScore());
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUserKey());
                    // A non-empty upload object is turned into a full URL with getImageUrlHead.
                    // When it is empty, the image URL the exercise already holds is sent
                    // unchanged. The same rule applies to all three slots here and at the parent
                    // level below.
                    sonExerBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject1()) ? mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject1()));
                    sonExerBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject2()) ? mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject2()));
                    sonExerBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject3()) ? mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject3()));
                    sonExerBeans.add(sonExerBean);
                }
                exercisesBean.setSonExer(sonExerBeans);
            }

            exercisesBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getUploadObject1()) ? mBasePracticeBean.getExerList().get(j).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getUploadObject1()));
            exercisesBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getUploadObject2()) ? mBasePracticeBean.getExerList().get(j).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getUploadObject2()));
            exercisesBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getUploadObject3()) ? mBasePracticeBean.getExerList().get(j).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getUploadObject3()));
            exercisesBeans.add(exercisesBean);
        }
        courseSaveExerciseData.setExercises(exercisesBeans);
        // The whole answer sheet, including time, scoring method and per-exercise keys, is
        // returned as one JSON string.
        return GsonUtils.toJson(courseSaveExerciseData);
    }



    /**
     * 获取课程模考练习列表
     */
    private void getPractice() {
        // cstId and courseId are read from SPStaticUtils storage. isRedo is passed as the string
        // it holds, "1" unless changed. The last argument "2" matches the record type used in
        // manageData.
        mPresenter.courseMockExam(mCourseMockExamDetailsBean.getSpecialProjectId(), SPStaticUtils.getString("cstId"), SPStaticUtils.getString("courseId"), isRedo, "2");
    }
}
