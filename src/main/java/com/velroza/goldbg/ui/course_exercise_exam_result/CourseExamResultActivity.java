/*
 * Shows the score report for a finished mock exam and offers to review the answers or sit the exam
 * again. initView pulls three serializable beans from the intent. When the submission bean is
 * present, it fills the score ring, the counts, the per-type list and a bar chart of recent
 * scores. In every case it then closes any open CourseMockExamActivity. onClick reuses the same
 * beans: the analysis button forwards the practice bean plus several relayed extras, and the
 * retake button opens the exam details screen for the same special project and closes this page.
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
import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.ui.course_exercise_result_details.CourseExerciseResultDetailsActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.widget.CircleBarView;

import java.util.ArrayList;

/**
 * 考试结果
 */
public class CourseExamResultActivity extends BaseActivity implements OnChartValueSelectedListener, View.OnClickListener {


    private Intent mIntent;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvPaperName;
    protected TextView mTvCorrectRate;
    protected TextView mTvExamTime;
    protected TextView mTvPaperHandingTime;
    protected CircleBarView mProgressScore;
    protected TextView mTvScore;
    protected TextView mTvMaxScore;
    protected TextView mTvTotalQuestions;
    protected TextView mTvCorrectNumber;
    protected TextView mTvWrongNumber;
    protected TextView mTvBeatRate;
    protected RecyclerView mRecyclerView;
    protected BarChart mChartView;
    protected TextView mTvViewResolution;
    protected TextView mTvAgainExam;
    /**
     * Question set passed through unchanged to the analysis screen; this class never reads its
     * contents.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * Submission result that drives every figure on the page; when the extra is missing, initView
     * renders nothing from it.
     */
    private CourseSubmitMockExamBean.DataBean mCourseSubmitMockExamBean;
    /**
     * Exam details bean; initView raises its record count and the retake button reads its special
     * project id.
     */
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_exam_result;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvPaperName = (TextView) findViewById(R.id.tv_paper_name);
        mTvCorrectRate = (TextView) findViewById(R.id.tv_correct_rate);
        mTvExamTime = (TextView) findViewById(R.id.tv_exam_time);
        mTvPaperHandingTime = (TextView) findViewById(R.id.tv_paper_handing_time);
        mProgressScore = (CircleBarView) findViewById(R.id.progress_score);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mTvMaxScore = (TextView) findViewById(R.id.tv_max_score);
        mTvTotalQuestions = (TextView) findViewById(R.id.tv_total_questions);
        mTvCorrectNumber = (TextView) findViewById(R.id.tv_correct_number);
        mTvWrongNumber = (TextView) findViewById(R.id.tv_wrong_number);
        mTvBeatRate = (TextView) findViewById(R.id.tv_beat_rate);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mChartView = (BarChart) findViewById(R.id.chart_view);
        mTvViewResolution = (TextView) findViewById(R.id.tv_view_resolution);
        mTvAgainExam = (TextView) findViewById(R.id.tv_again_exam);
        mIvBack.setOnClickListener(this);
        mTvViewResolution.setOnClickListener(this);
        mTvAgainExam.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("考试结果");
        mBasePracticeBean = (BaseCoursePracticeBean.DataBean) getIntent().getSerializableExtra("basePracticeBean");
        mCourseSubmitMockExamBean = (CourseSubmitMockExamBean.DataBean) getIntent().getSerializableExtra("courseSubmitMockExamBean");
        mCourseMockExamDetailsBean = (CourseMockExamDetailsBean.DataBean.SimExamStoreBean) getIntent().getSerializableExtra("courseMockExamDetailsBean");
        // Every result view is filled only inside this check, so without the submission extra the
        // views keep their layout defaults.
        if (mCourseSubmitMockExamBean != null) {
            mTvPaperName.setText(mCourseSubmitMockExamBean.getPaperName());
            // Raises the record count on the details bean by one in memory; the bean is
            // dereferenced here without a check, so courseMockExamDetailsBean must be present
            // whenever the submission is.
            mCourseMockExamDetailsBean.setDoRecordNum(mCourseMockExamDetailsBean.getDoRecordNum() + 1);
            mTvScore.setText(mCourseSubmitMockExamBean.getScore());
            mTvCorrectRate.setText("正 确 率 ：" + Math.round(mCourseSubmitMockExamBean.getCorrectRate()) + "%");
            // getTime goes to stringForTimeHours without scaling, unlike the checkpoint result
            // screen, which divides its duration by 1000 first.
            mTvExamTime.setText("答题时长：" + BaseTimeUtils.stringForTimeHours(mCourseSubmitMockExamBean.getTime()));
            // The hand-in time shown is the device clock at the moment this page opens, not a time
            // taken from the submission.
            mTvPaperHandingTime.setText(TimeUtils.getNowString());

            // Score and paper score arrive as strings and are parsed as floats, so both must be
            // numeric or parseFloat throws NumberFormatException; e.g. "45" out of "60" gives 0.75
            // × 100 = 75 after rounding.
            int progressNum = Math.round(Float.parseFloat(mCourseSubmitMockExamBean.getScore()) / Float.parseFloat(mCourseSubmitMockExamBean.getPaperScore()) * 100);
            mProgressScore.setProgressNum(progressNum, 1000);

            mTvMaxScore.setText("总分 " + mCourseSubmitMockExamBean.getPaperScore());
            // The beat rate is printed as received, with a percent sign appended.
            mTvBeatRate.setText(mCourseSubmitMockExamBean.getOutnumber() + "%");
            mTvTotalQuestions.setText(mCourseSubmitMockExamBean.getExerciseNum() + "");
            mTvCorrectNumber.setText(mCourseSubmitMockExamBean.getCorrectNum() + "");
            // The wrong count is derived as total minus correct, e.g. 50 questions with 42 correct
            // shows 8, so any question not counted as correct appears here.
            mTvWrongNumber.setText((mCourseSubmitMockExamBean.getExerciseNum() - mCourseSubmitMockExamBean.getCorrectNum()) + "");

            // Called only inside the null check, so initRecyclerView can rely on a non-null
            // submission.
            initRecyclerView();

            mChartView.setDrawGridBackground(false);
            mChartView.setTouchEnabled(true);
            mChartView.setDragEnabled(true);
            mChartView.setScaleEnabled(true);
            // scaling can now only be done on x- and y-axis separately
            mChartView.setPinchZoom(false);
            mChartView.setDrawBarShadow(false);
            mChartView.setDrawValueAboveBar(true);
            // A description holding a single space replaces the chart library's default
            // description label, so no corner text is drawn.
            Description description = new Description();
            description.setText(" ");
            mChartView.setDescription(description);
            XAxis xAxis = mChartView.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            // Granularity 1 keeps the x labels on whole numbers, so the formatter below is asked
            // only for integer positions.
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(7);
            xAxis.setValueFormatter(new IndexAxisValueFormatter() {

                //设置x轴的刻度的字符串内容
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Truncates the axis value to an index; indices 0 to 4 map to the labels "1"
                    // to "5", and any value outside that range gets an empty label.
                    int index = (int) value;
                    String[] arrYLabel = new String[]{"1", "2", "3", "4", "5"};
                    if (index >= 0 && index < arrYLabel.length)
                        return arrYLabel[index];
                    else
                        return "";
                }
            });

            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

            // Adds one bar per entry of getScoreList at x = index + 1, so three scores produce
            // bars at 1, 2 and 3.
            for (int i = 0; i < mCourseSubmitMockExamBean.getScoreList().size(); i++) {
                yVals1.add(new BarEntry(i + 1, mCourseSubmitMockExamBean.getScoreList().get(i).getScore()));
            }

            BarDataSet set1 = new BarDataSet(yVals1, "最近考试得分");
            set1.setColor(getColor(R.color.pink));
            set1.setValueTextColor(getColor(R.color.pink));
            set1.setValueTextSize(10f);
            BarData data = new BarData(set1);
            // Bar width is in x-axis units, so 0.5 fills half of the 1-unit spacing between
            // neighbouring bars.
            data.setBarWidth(0.5f);
            mChartView.setData(data);
            mChartView.invalidate();
        }
        // Runs whether or not a submission was received, so the exam-taking screen is always
        // closed and back navigation from here cannot return to it.
        ActivityUtils.finishActivity(CourseMockExamActivity.class);

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows come from getSimKeyTypeScore, and each row uses the item_course_exam_result layout.
        CourseExamResultAdapter adapter = new CourseExamResultAdapter(R.layout.item_course_exam_result, mCourseSubmitMockExamBean.getSimKeyTypeScore());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_view_resolution:
                mIntent = new Intent(this, CourseExerciseResultDetailsActivity.class);
                mIntent.putExtra("basePracticeBean", mBasePracticeBean);
                // isExam "1" marks this as exam review, where the checkpoint result screen sends
                // "0".
                mIntent.putExtra("isExam", "1");
                mIntent.putExtra("scoringMethod", getIntent().getIntExtra("scoringMethod", 1));
                // The origin label is the paper name, so this path also reads the submission bean.
                mIntent.putExtra("fromPosition", mCourseSubmitMockExamBean.getPaperName());
                // These three values are relayed from the incoming intent as Serializable, and any
                // that was never supplied is passed on as a null extra.
                mIntent.putExtra("questionPositionType", getIntent().getSerializableExtra("questionPositionType"));
                mIntent.putExtra("cstId", getIntent().getSerializableExtra("cstId"));
                mIntent.putExtra("materialId", getIntent().getSerializableExtra("materialId"));
                startActivity(mIntent);
                break;
            case R.id.tv_again_exam:
                mIntent = new Intent(mActivity, CourseMockExamDetailsActivity.class);
                // The retake opens the details screen for the same special project with source
                // "0", then finishes this page so the details screen takes its place.
                mIntent.putExtra("specialProjectId", mCourseMockExamDetailsBean.getSpecialProjectId());
                mIntent.putExtra("source", "0");
                mActivity.startActivity(mIntent);
                finish();
                break;
            default:
                break;
        }
    }
}
