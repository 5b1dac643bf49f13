/*
 * Shows the outcome of a finished course practice or mock exam and offers two ways on: viewing the
 * answer analysis or starting the same exercise again. initView takes the result beans from the
 * launching intent, falls back to JSON stored through SPStaticUtils, and fills the header counts,
 * the correct-rate ring and a per-category list. When both results are available, the practice
 * result is shown. onClick reuses the stored beans, forwards many of the launching intent's extras
 * and picks the next screen from the exerciseType extra. initView and onClick both use the views
 * looked up in bindingLayoutViewId, so those views must be bound first.
 */
package com.velroza.goldbg.ui.course_exercise_exam_result;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.velroza.goldbg.ui.course_daily_exercise.CourseDailyExerciseActivity;
import com.velroza.goldbg.ui.course_exercise_result_details.CourseExerciseResultDetailsActivity;
import com.velroza.goldbg.ui.course_favorites.CourseFavoritesActivity;
import com.velroza.goldbg.ui.course_homework.CourseHomeworkActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.velroza.goldbg.ui.course_problem_sets.CourseProblemSetsActivity;
import com.velroza.goldbg.ui.course_wrong_book.CourseWrongBookActivity;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.CircleBarView;
import com.velroza.goldbg.widget.StatusBarHeightView;

/**
 * 课程-练习结果页
 */
public class CourseExerciseResultActivity extends BaseActivity implements View.OnClickListener {

    protected LinearLayout mLlTitleBar;
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected CircleBarView mProgressCorrectRate;
    protected TextView mTvCorrectRate;
    protected TextView mTvTestPaper;
    protected TextView mTvCreateDate;
    protected LinearLayout mLlTeacherScore;
    protected TextView mTvExerNum;
    protected TextView mTvCorrectNum;
    protected TextView mTvErrorNum;
    protected LinearLayout mLlResult;
    protected RecyclerView mRecyclerView;
    protected TextView mTvViewResolution;
    protected TextView mTvAgainExercise;

    /**
     * String code from the exerciseType extra, "1" to "7", that decides which screen the try-again
     * button reopens.
     */
    private String mExerciseType;
    /**
     * Practice result; when it is present, initView shows it in preference to the mock exam
     * result.
     */
    private CourseSubmitPracticeBean.DataBean mCourseSubmitPracticeBean;
    /**
     * Mock exam result, shown only when no practice result was found in the intent or in storage.
     */
    private CourseSubmitMockExamBean.DataBean mCourseSubmitMockExamBean;
    /**
     * Source of the specialProjectId used when a mock exam (type "7") is started again.
     */
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    /**
     * Question set handed to the analysis screen, taken from the intent or from the stored JSON
     * fallback.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * Reused by every navigation in onClick; each branch assigns a new Intent before using it.
     */
    private Intent mIntent;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_exercise_result;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mProgressCorrectRate = findViewById(R.id.progress_correct_rate);
        mTvCorrectRate = findViewById(R.id.tv_correct_rate);
        mTvTestPaper = findViewById(R.id.tv_test_paper);
        mTvCreateDate = findViewById(R.id.tv_create_date);
        mLlTeacherScore = findViewById(R.id.ll_teacher_score);
        mTvExerNum = findViewById(R.id.tv_exer_num);
        mTvCorrectNum = findViewById(R.id.tv_correct_num);
        mTvErrorNum = findViewById(R.id.tv_error_num);
        mLlResult = findViewById(R.id.ll_result);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvViewResolution = findViewById(R.id.tv_view_resolution);
        mTvAgainExercise = findViewById(R.id.tv_again_exercise);

        // Only the back, view-analysis and try-again views get a click listener, and all three are
        // handled in onClick.
        mIvBack.setOnClickListener(this);
        mTvViewResolution.setOnClickListener(this);
        mTvAgainExercise.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("练习结果");
        // Missing serializable extras come back as null, which triggers the storage fallbacks
        // below.
        mExerciseType = getIntent().getStringExtra("exerciseType");
        mCourseSubmitPracticeBean = (CourseSubmitPracticeBean.DataBean) getIntent().getSerializableExtra("courseSubmitPracticeBean");
        mCourseSubmitMockExamBean = (CourseSubmitMockExamBean.DataBean) getIntent().getSerializableExtra("courseSubmitMockExamBean");
        mCourseMockExamDetailsBean = (CourseMockExamDetailsBean.DataBean.SimExamStoreBean) getIntent().getSerializableExtra("courseMockExamDetailsBean");
        mBasePracticeBean = (BaseCoursePracticeBean.DataBean) getIntent().getSerializableExtra("basePracticeBean");
        // The stored practice result is read only when the intent carried neither result, so a
        // mock exam passed as an extra is never replaced by a stored practice result.
        if (mCourseSubmitPracticeBean == null && mCourseSubmitMockExamBean == null) {
            mCourseSubmitPracticeBean =  GsonUtils.fromJson(SPStaticUtils.getString("courseSubmitPracticeBean"), CourseSubmitPracticeBean.DataBean.class);
        }
        // Same fallback for the question set, using the "basePracticeBean" key that onClick writes
        // large sets to.
        if (mBasePracticeBean == null) {
            mBasePracticeBean =  GsonUtils.fromJson(SPStaticUtils.getString("basePracticeBean"), BaseCoursePracticeBean.DataBean.class);
        }
        if (mCourseSubmitPracticeBean != null) {
            // The paper title for a practice comes from the catName extra rather than from the
            // result bean.
            mTvTestPaper.setText(getIntent().getStringExtra("catName"));
            // A null or empty creation date is replaced by the current time, formatted with
            // TimeUtils' default pattern.
            if (StringUtils.isEmpty(mCourseSubmitPracticeBean.getCreatDate())) {
                mTvCreateDate.setText("报告生成时间：" + TimeUtils.getNowString());
            } else {
                mTvCreateDate.setText("报告生成时间：" + mCourseSubmitPracticeBean.getCreatDate());
            }
            mTvExerNum.setText(mCourseSubmitPracticeBean.getExerNum());
            mTvCorrectNum.setText(mCourseSubmitPracticeBean.getCorrectNum());
            mTvErrorNum.setText(mCourseSubmitPracticeBean.getErrorNum());
            // The rate string is parsed and then truncated toward zero, so "85.6" gives a ring
            // value of 85. A non-numeric string makes parseDouble throw NumberFormatException.
            int progressNum = (int) Double.parseDouble(mCourseSubmitPracticeBean.getCorrectRate());
            mProgressCorrectRate.setProgressNum(progressNum, 1000);//正确率进度条
            // The label keeps the full value, for example "85.6%", while the ring gets only the
            // integer part. The "%" is also passed on its own as the second argument to
            // BaseUtils.changTextSize.
            mTvCorrectRate.setText(BaseUtils.changTextSize(mCourseSubmitPracticeBean.getCorrectRate() + "%", "%"));//正确率
            initRecyclerView1();
        } else {
            // In the mock exam branch the report time is always the moment this screen opens.
            mTvTestPaper.setText(mCourseSubmitMockExamBean.getPaperName());
            mTvCreateDate.setText("报告生成时间：" + TimeUtils.getNowString());
            mTvExerNum.setText(mCourseSubmitMockExamBean.getExerciseNum() + "");
            mTvCorrectNum.setText(mCourseSubmitMockExamBean.getCorrectNum() + "");
            // The error count is derived rather than read from the bean: 20 exercises with 15
            // correct shows 5.
            mTvErrorNum.setText((mCourseSubmitMockExamBean.getExerciseNum() - mCourseSubmitMockExamBean.getCorrectNum()) + "");
            // Appending "" sends the rate through the same string parse as in the practice branch,
            // so 72.5 gives a ring value of 72.
            int progressNum = (int) Double.parseDouble(mCourseSubmitMockExamBean.getCorrectRate() + "");
            mProgressCorrectRate.setProgressNum(progressNum, 1000);//正确率进度条
            mTvCorrectRate.setText(BaseUtils.changTextSize(mCourseSubmitMockExamBean.getCorrectRate() + "%", "%"));//正确率
            initRecyclerView2();
        }
    }

    /**
     * Shows one row per category from the practice statistics, using CourseExerciseResultAdapter.
     */
    private void initRecyclerView1() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CourseExerciseResultAdapter courseExerciseResultAdapter =
                new CourseExerciseResultAdapter(R.layout.item_course_exercise_result, mCourseSubmitPracticeBean.getStatistics());
        mRecyclerView.setAdapter(courseExerciseResultAdapter);
    }

    /**
     * Shows the mock exam's typeList using the same row layout as the practice list.
     */
    private void initRecyclerView2() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CourseExamExerciseResultAdapter courseExamResultAdapter =
                new CourseExamExerciseResultAdapter(R.layout.item_course_exercise_result, mCourseSubmitMockExamBean.getTypeList());
        mRecyclerView.setAdapter(courseExamResultAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_view_resolution) {//查看解析
            // Opens the analysis screen with the question set and the context extras it needs.
            mIntent = new Intent(this, CourseExerciseResultDetailsActivity.class);
            // A set with more than 100 exercises is saved as JSON under "basePracticeBean" instead
            // of being sent as an extra, so the intent then has no such extra. A set of 100 or
            // fewer goes in the intent directly. Both paths need mBasePracticeBean to be non-null.
            if (mBasePracticeBean.getExerList().size() > 100) {
                SPStaticUtils.put("basePracticeBean", GsonUtils.toJson(mBasePracticeBean));
            } else {
                mIntent.putExtra("basePracticeBean", mBasePracticeBean);
            }
            // isExam is always "0" from this screen, and scoringMethod defaults to 1 when the
            // launching intent lacks it.
            mIntent.putExtra("isExam", "0");
            mIntent.putExtra("scoringMethod", getIntent().getIntExtra("scoringMethod", 1));
            // These ids are copied through unchanged; any that are absent are forwarded as null.
            mIntent.putExtra("fromPosition", getIntent().getStringExtra("fromPosition"));
            mIntent.putExtra("questionPositionType", getIntent().getStringExtra("questionPositionType"));
            mIntent.putExtra("cstId", getIntent().getStringExtra("cstId"));//章节ID
            mIntent.putExtra("catId", getIntent().getStringExtra("catId"));//CatId
            mIntent.putExtra("materialId", getIntent().getStringExtra("materialId"));//资料Id
            startActivity(mIntent);
        } else if (id == R.id.tv_again_exercise) {//再来一次
            // Each check compares against a different literal, so at most one branch runs, and an
            // unknown code leaves this screen open without doing anything. The exerciseType extra
            // must be present, because equals is called on it.
            if (mExerciseType.equals("1")) {//课程-章节练习
                UiCourseChapterExerciseBean uiCourseChapterExerciseBean = (UiCourseChapterExerciseBean)
                        getIntent().getSerializableExtra("uiCourseChapterExerciseBean");
                // lastPosition is set to 0 on this intent's copy before it is passed on; the
                // homework branch below forwards its bean without this reset.
                uiCourseChapterExerciseBean.setLastPosition(0);
                mIntent = new Intent(mActivity, CourseChapterExerciseActivity.class);
                mIntent.putExtra("uiCourseChapterExerciseBean", uiCourseChapterExerciseBean);
                mActivity.startActivity(mIntent);
                // Finishing here removes the result screen from the back stack, so going back from
                // the new exercise does not return to it.
                finish();
            }
            if (mExerciseType.equals("2")) {//课程-我的作业
                mIntent = new Intent(this, CourseHomeworkActivity.class);
                UiCourseSpecialBean uiCourseChapterExerciseBean = (UiCourseSpecialBean)
                        getIntent().getSerializableExtra("uiCourseSpecialBean");
                mIntent.putExtra("uiCourseSpecialBean", uiCourseChapterExerciseBean);
                startActivity(mIntent);
                finish();
            }
            if (mExerciseType.equals("3")) {//课程-课件习题
                UiCourseSpecialBean uiCourseChapterExerciseBean = (UiCourseSpecialBean)
                        getIntent().getSerializableExtra("uiCourseSpecialBean");
                // Same reset as in the chapter branch, applied to a UiCourseSpecialBean.
                uiCourseChapterExerciseBean.setLastPosition(0);
                mIntent = new Intent(mActivity, CourseProblemSetsActivity.class);
                mIntent.putExtra("uiCourseSpecialBean", uiCourseChapterExerciseBean);
                mActivity.startActivity(mIntent);
                finish();
            }
            if (mExerciseType.equals("4")) {//每日一练
                // The daily practice screen is started again with no extras at all.
                ActivityUtils.startActivity(CourseDailyExerciseActivity.class);
                finish();
            }
            if (mExerciseType.equals("5")) {//错题本
                // The wrong-book relaunch forwards the launching intent's filter extras unchanged,
                // and the favourites branch does the same with its own keys.
                mIntent = new Intent(mActivity, CourseWrongBookActivity.class);
                mIntent.putExtra("type", getIntent().getStringExtra("type"));
                mIntent.putExtra("source", getIntent().getStringExtra("source"));
                mIntent.putExtra("courseId", getIntent().getStringExtra("courseId"));//课程ID
                mIntent.putExtra("courseName", getIntent().getStringExtra("courseName"));
                mIntent.putExtra("newKeyType", getIntent().getStringExtra("newKeyType"));
                mActivity.startActivity(mIntent);
                finish();
            }
            if (mExerciseType.equals("6")) {//收藏
                mIntent = new Intent(mActivity, CourseFavoritesActivity.class);
                mIntent.putExtra("type", getIntent().getStringExtra("type"));
                mIntent.putExtra("courseId", getIntent().getStringExtra("courseId"));//课程ID
                mIntent.putExtra("courseName", getIntent().getStringExtra("courseName"));
                mIntent.putExtra("collectionType", getIntent().getStringExtra("collectionType"));//收藏类型
                mIntent.putExtra("myCollectionId", getIntent().getStringExtra("myCollectionId"));
                mActivity.startActivity(mIntent);
                finish();
            }
            if (mExerciseType.equals("7")) {//模拟考试
                mIntent = new Intent(mActivity, CourseMockExamDetailsActivity.class);
                // Needs the courseMockExamDetailsBean extra to be present; source is fixed to "1"
                // for this relaunch.
                mIntent.putExtra("specialProjectId", mCourseMockExamDetailsBean.getSpecialProjectId());
                mIntent.putExtra("source", "1");
                mActivity.startActivity(mIntent);
                finish();
            }
        }
    }

}
