package com.velroza.goldbg.ui.course_chapter_exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseSaveExerciseData;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.util.BaseImageUtils;
import java.util.ArrayList;
import java.util.List;

public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected ViewPager2 mViewPager;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    protected ImageView mIvExerciseMarked;
    protected TextView mTvExerciseMarked;
    protected ImageView mIvCollectionPractice;
    protected TextView mTvCollectionPractice;
    protected TextView mTvKeyType;
    protected TextView mTvPrompt;
    protected TextView mTvAnswerType;
    protected TextView mTvTitleScore;
    protected TextView mTvPosition;
    protected TextView mTvPapers;
    protected LinearLayout mLlAnswerType;
    protected LinearLayout mLlKeyType;
    protected LinearLayout mLlRight;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private long mExamTime;
    private int mPosition = 0;
    private boolean isAutoSwitchModel;
    private int mScoringMethod;


    /**
     * Builds the adapter with no data yet. It also wires the page callback that keeps the header,
     * mark, collection and prompt views in step with the current item.
     */
    private void initViewPager() {
        //参数1,当前页面,参数2,滑动偏移的占比(从该页到下页的百分比).范围0-1.参数3,偏移的像素值
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 1, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs on every scroll frame, so the header also refreshes while dragging.
                // The null check skips callbacks that arrive while mBasePracticeBean is still
                // unset.
                if (mBasePracticeBean != null) {
                    // During a drag, position is the page left of the offset, so mPosition can
                    // trail the page being moved to until scrolling settles. manageData saves
                    // whatever mPosition holds.
                    mPosition = position;
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        // Type 7 items show the key-type row instead of the answer-type row.
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }

                    // An empty answer type falls back to the name derived from the item's type
                    // code.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");
                    mTvPosition.setText(mBasePracticeBean.getExerList().get(mPosition).getPosition() + "");

                    if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                        /*当前题目已被标记*/
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                        mTvExerciseMarked.setText("已标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.orange));
                    } else {
                        /*当前题目未被标记*/
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                        mTvExerciseMarked.setText("标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
                    }


                    // A collection id of "0" means the item is not collected. Any other value is
                    // treated as collected.
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        /*当前题目未被收藏*/
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        /*当前题目已被收藏*/
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }


                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                            /*小题当前题目已查看答案*/
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A type 7 item shows the prompt when any of its sub-items is type 3.
                        // Further matches only repeat the same assignment.
                        if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                            boolean isLookAnswer = false;
                            for (int i = 0; i < mBasePracticeBean.getExerList().get(position).getSonExer().size(); i++) {
                                if (mBasePracticeBean.getExerList().get(position).getSonExer().get(i).getNewKeyType() == 3) {
                                    isLookAnswer = true;
                                }
                            }

                            if (isLookAnswer) {
                                /*有单选小题*/
                                mTvPrompt.setVisibility(View.VISIBLE);
                            } else {
                                /*没有单选小题*/
                                mTvPrompt.setVisibility(View.GONE);
                            }
                        } else {
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    }
                    // On the last page the next arrow is hidden. In auto-switch mode the papers
                    // button becomes INVISIBLE, so it keeps its layout space without showing;
                    // otherwise it is shown.
                    if (position + 1 == mBasePracticeBean.getExerList().size()) {
                        /*没有下一个条目*/
                        if (isAutoSwitchModel) {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.INVISIBLE);
                        }else {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.VISIBLE);
                        }
                    } else {
                        /*有下一个条目*/
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvPapers.setVisibility(View.GONE);
                    }
                    // This runs after the type-based prompt rules above and overrides them. In
                    // auto-switch mode the prompt stays hidden for any item whose answer has not
                    // been looked at.
                    if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()){
                        //小题没看
                        if (isAutoSwitchModel){
                            //智能模式
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    }

                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Unlike onPageScrolled, this assumes mBasePracticeBean is already set.
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);
                // Exactly one item carries the selected flag: the one now on screen.
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                // Only the selected item is rebound, 300 ms later. Items whose flag was just
                // cleared are not redrawn here.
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
     * Serializes the practice's answers, last position, time and scoring method to JSON. Requires
     * mBasePracticeBean to be set.
     */
    private String manageData() {
        mPresenter.obsKey();
        CourseSaveExerciseData courseSaveExerciseData = new CourseSaveExerciseData();
        // The position is stored 1-based, so page index 0 is saved as lastPosition 1.
        courseSaveExerciseData.setLastPosition(mPosition + 1);
        courseSaveExerciseData.setPrId(mBasePracticeBean.getPrId());
        courseSaveExerciseData.setScoringMethod(mScoringMethod);
        // The elapsed time is narrowed from long to int.
        courseSaveExerciseData.setTime((int) mExamTime);
        List<CourseSaveExerciseData.ExercisesBean> exercisesBeans = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseSaveExerciseData.ExercisesBean exercisesBean = new CourseSaveExerciseData.ExercisesBean();
            exercisesBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            exercisesBean.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount());
            // Scores are always sent as "0", for items and sub-items alike.
            exercisesBean.setScore("0");
            exercisesBean.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());
            // Only type 7 items carry a sonExer list. Other items leave it unset.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> sonExerBeans = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount());
                    sonExerBean.setScore("0");
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    sonExerBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                    sonExerBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                    sonExerBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                    sonExerBeans.add(sonExerBean);
                }
                exercisesBean.setSonExer(sonExerBeans);
            }
            // Each image slot prefers the uploaded object, turned into a URL by getImageUrlHead.
            // When nothing was uploaded, it falls back to the existing userKeyImg.
            exercisesBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            exercisesBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            exercisesBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            exercisesBeans.add(exercisesBean);
        }
        courseSaveExerciseData.setExercises(exercisesBeans);
        String json = GsonUtils.toJson(courseSaveExerciseData);
        return json;
    }


}
