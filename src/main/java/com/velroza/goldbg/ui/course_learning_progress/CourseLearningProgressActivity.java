/*
 * Shows a course's learning statistics in five sections: per-subject progress, chapter practice,
 * mock exams, a daily-practice accuracy chart and the current month's checkpoint challenge.
 * initView reads the course id saved through SPStaticUtils and sends one presenter request per
 * section. The presenter, built with this activity as its View, answers through the matching
 * courseStatistics* callbacks. Four of those callbacks show or hide their section's LinearLayout
 * according to the bean's isShow flag before filling the widgets. Choosing another course through
 * CourseChooseActivity (request code 1) replaces mCourseId and repeats all five requests. The
 * filter popup re-requests only the daily chart, for 7 or 30 days.
 */
package com.velroza.goldbg.ui.course_learning_progress;

import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.CourseStatisticsBreakThroughBean;
import com.velroza.goldbg.model.course.CourseStatisticsChapterExerciseBean;
import com.velroza.goldbg.model.course.CourseStatisticsDailyExerciseBean;
import com.velroza.goldbg.model.course.CourseStatisticsMockExamBean;
import com.velroza.goldbg.model.course.CourseStatisticsSpecialBean;
import com.velroza.goldbg.ui.course_choose.CourseChooseActivity;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.widget.RoundProgressBar;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;

/**
 * Besides the contract's View callbacks, the activity is the chart's selection listener and the
 * one click listener shared by the back button, course label and filter label.
 */
public class CourseLearningProgressActivity extends BaseActivity<CourseLearningProgressContract.Presenter> implements CourseLearningProgressContract.View, OnChartValueSelectedListener, View.OnClickListener {
    //region==========================变量区==========================
    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvBack;
    protected TextView mTvBelongingCourse;
    protected RecyclerView mRecyclerViewSpecial;
    protected RoundProgressBar mProgressChapter;
    protected TextView mTvCompletePracticeAmount;
    protected TextView mTvAccuracy;
    protected TextView mTvTotalPracticeAmount;
    protected TextView mTvCompletePracticeAmount2;
    protected LinearLayout mLlChapter;
    protected RoundProgressBar mProgressMock;
    protected TextView mTvDoSimulationTestAmount;
    protected TextView mTvCompleteSimulationTestAmount;
    protected TextView mTvTopScore;
    protected TextView mTvTotalSimulationTestAmount;
    protected TextView mTvCompleteSimulationTestAmount2;
    protected TextView mTvMaxScore;
    protected TextView mTvTopScoreTestName;
    protected TextView mTvTopComplete;
    protected TextView mTvTopCompleteTestName;
    protected LinearLayout mLlMock;
    protected TextView mTvCumulativeNumbDays;
    protected TextView mTvAverageAccuracy;
    protected TextView mTvFiltrate;
    protected LineChart mChartView;
    protected LinearLayout mLlDay;
    protected TextView mTvBreakThroughMonth;
    protected RoundProgressBar mProgressBreakThrough;
    protected TextView mTvRanking;
    protected TextView mTvBreakNumberCheckPoints;

    // 可用时间
    protected TextView mTvUsableTime;
    protected TextView mTvParticipants;
    protected LinearLayout mLlBreakThroughMonth;
    protected NestedScrollView mScrollView;

    /**
     * Set once in initView and read in several places afterwards. Calendar.MONTH is zero-based, so
     * every read adds 1 to get the month number shown and sent to the server.
     */
    private Calendar mCalendar;

    /**
     * Built on the first tap of the filter label and reused for later taps. Because of this, the
     * option listeners are wired only from the popup's onCreated callback and not on each show.
     */
    private XPopupPartShadow mXPopupPartShadowFilter;

    // 课程id
    private String mCourseId;

    //endregion

    //region==========================override区==========================
    @Override
    protected CourseLearningProgressContract.Presenter initPresenter() {
        // The activity passes itself in as the View the presenter reports results to.
        return new CourseLearningProgressPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_learning_progress;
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
        mTvBelongingCourse = findViewById(R.id.tv_belonging_course);
        mRecyclerViewSpecial = findViewById(R.id.recycler_view_special);
        mProgressChapter = findViewById(R.id.progress_chapter);
        mTvCompletePracticeAmount = findViewById(R.id.tv_complete_practice_amount);
        mTvAccuracy = findViewById(R.id.tv_accuracy);
        mTvTotalPracticeAmount = findViewById(R.id.tv_total_practice_amount);
        mTvCompletePracticeAmount2 = findViewById(R.id.tv_complete_practice_amount2);
        mLlChapter = findViewById(R.id.ll_chapter);
        mProgressMock = findViewById(R.id.progress_mock);
        mTvDoSimulationTestAmount = findViewById(R.id.tv_do_simulation_test_amount);
        mTvCompleteSimulationTestAmount = findViewById(R.id.tv_complete_simulation_test_amount);
        mTvTopScore = findViewById(R.id.tv_top_score);
        mTvTotalSimulationTestAmount = findViewById(R.id.tv_total_simulation_test_amount);
        mTvCompleteSimulationTestAmount2 = findViewById(R.id.tv_complete_simulation_test_amount2);
        mTvMaxScore = findViewById(R.id.tv_max_score);
        mTvTopScoreTestName = findViewById(R.id.tv_top_score_test_name);
        mTvTopComplete = findViewById(R.id.tv_top_complete);
        mTvTopCompleteTestName = findViewById(R.id.tv_top_complete_test_name);
        mLlMock = findViewById(R.id.ll_mock);
        mTvCumulativeNumbDays = findViewById(R.id.tv_cumulative_numb_days);
        mTvAverageAccuracy = findViewById(R.id.tv_average_accuracy);
        mTvFiltrate = findViewById(R.id.tv_filtrate);
        mChartView = findViewById(R.id.chart_view);
        mLlDay = findViewById(R.id.ll_day);
        mTvBreakThroughMonth = findViewById(R.id.tv_break_through_month);
        mProgressBreakThrough = findViewById(R.id.progress_break_through);
        mTvRanking = findViewById(R.id.tv_ranking);
        mTvBreakNumberCheckPoints = findViewById(R.id.tv_break_number_check_points);
        // 可用时间
        mTvUsableTime = findViewById(R.id.tv_usable_time);
        mTvParticipants = findViewById(R.id.tv_participants);
        mLlBreakThroughMonth = findViewById(R.id.ll_break_through_month);
        mScrollView = findViewById(R.id.scroll_view);

        // 设置点击事件
        mIvBack.setOnClickListener(this);
        // These two views and the back button above all route to onClick, which tells them apart
        // by view id.
        mTvBelongingCourse.setOnClickListener(this);
        mTvFiltrate.setOnClickListener(this);
    }

    /**
     * Loads the saved course name and id, then requests every section. The daily chart starts with
     * the "7" range, the same value the week option sends. The break-through request sends the
     * 1-based month as a string: in March, Calendar.MONTH is 2 and the string sent is "3".
     */
    @Override
    protected void initView() {
        mTvCenterTitle.setText("学习统计");

        // 设置课程
        if (!StringUtils.isEmpty(SPStaticUtils.getString("courseName"))) {
            // The label is changed only when a course name was saved; otherwise the layout's own
            // text stays.
            mTvBelongingCourse.setText("所属课程：" + SPStaticUtils.getString("courseName"));
        }

        // The calendar must exist before the requests below, because the break-through request and
        // later callbacks read its month.
        mCalendar = Calendar.getInstance();

        // 课程id
        mCourseId = SPStaticUtils.getString("courseId");

        // 科目情况
        mPresenter.courseStatisticsSpecial(mCourseId);
        // 章节练习
        mPresenter.courseStatisticsChapterExercise(mCourseId);
        // 考试模拟
        mPresenter.courseStatisticsMockExam(mCourseId);
        // 每日练习
        mPresenter.courseStatisticsDailyExercise(mCourseId, "7");
        // 月闯关
        mPresenter.courseStatisticsBreakThrough(mCourseId, "" + (mCalendar.get(Calendar.MONTH) + 1));
    }
    //endregion

    //region==========================自定义方法区==========================
    private void initRecyclerViewSpecial(CourseStatisticsSpecialBean bean) {
        // Each response builds a new layout manager and adapter, so the previous list is replaced
        // rather than updated in place.
        mRecyclerViewSpecial.setLayoutManager(new LinearLayoutManager(this));
        CourseLearningProgressAdapter adapter = new CourseLearningProgressAdapter(R.layout.item_course_learning_progress_list, bean.getData());
        mRecyclerViewSpecial.setAdapter(adapter);
        // With nested scrolling off, the list scrolls together with the enclosing NestedScrollView
        // instead of scrolling on its own.
        mRecyclerViewSpecial.setNestedScrollingEnabled(false);
    }

    /**
     * Anchors the popup below the tapped view without a shadow background. Because the instance is
     * cached, the anchor is always the view passed on the first call, which in practice is
     * mTvFiltrate.
     */
    private void showXPopupFilter(View view) {
        if (mXPopupPartShadowFilter == null) {
            // 1. 创建一个XPopup.Builder对象
            mXPopupPartShadowFilter = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    // 2. 设置Builder中的窗口显示属性
                    // 2.1 设置弹窗依附的视图
                    .atView(view)
                    // 2.2 设置是否显示阴影背景
                    .hasShadowBg(false)
                    // 2.3 设置弹窗显示的位置
                    .popupPosition(PopupPosition.Bottom)
                    .setPopupCallback(new SimpleCallback() {
                        // The option TextViews can only be looked up once the popup's content
                        // exists, so the wiring is done here and not right after the builder
                        // returns.
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupFilter(popupView);
                        }

                        /***
                         * 弹窗被销毁消失时回调
                         */
                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        /***
                         * 弹窗开始显示时回调
                         */
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }
                    })
                    // 3. 创建Popup视图，通过asCustom方法构建弹窗
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_course_progress));

        }
        // 4. 显示弹窗
        mXPopupPartShadowFilter.show();
    }

    /**
     * Each option dismisses the popup, copies its own text into the filter label and asks for
     * daily exercise data. The week option sends "7" and the month option sends "30". No other
     * section is reloaded.
     */
    private void initXPopupFilter(BasePopupView popupView) {
        TextView tvWeeks = popupView.findViewById(R.id.tv_weeks);
        TextView tvMonth = popupView.findViewById(R.id.tv_month);

        tvWeeks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mTvFiltrate.setText(tvWeeks.getText().toString());
                // 每日练习
                mPresenter.courseStatisticsDailyExercise(mCourseId, "7");
            }
        });


        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mTvFiltrate.setText(tvMonth.getText().toString());
                // 每日练习
                mPresenter.courseStatisticsDailyExercise(mCourseId, "30");
            }
        });

    }
    //endregion

    //region==========================接口方法区==========================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, which is the course picker started from onClick. Other
        // request codes fall through with no effect.
        switch (requestCode) {
            case 1:
                // On RESULT_OK this relies on the picker returning an Intent that carries the
                // courseName and courseId extras.
                if (resultCode == RESULT_OK) {
                    mTvBelongingCourse.setText("所属课程：" + data.getStringExtra("courseName"));
                    // The new id is stored before the requests so all five use it. The course
                    // saved in SPStaticUtils is left unchanged, so initView still reads the old
                    // one next time.
                    mCourseId = data.getStringExtra("courseId");

                    // 科目情况
                    mPresenter.courseStatisticsSpecial(mCourseId);
                    // 章节练习
                    mPresenter.courseStatisticsChapterExercise(mCourseId);
                    // 考试模拟
                    mPresenter.courseStatisticsMockExam(mCourseId);
                    // 每日练习
                    mPresenter.courseStatisticsDailyExercise(mCourseId, "7");
                    // 月闯关
                    mPresenter.courseStatisticsBreakThrough(mCourseId, "" + (mCalendar.get(Calendar.MONTH) + 1));
                }
                break;
        }
    }

    // 科目情况
    @Override
    public void courseStatisticsSpecial(CourseStatisticsSpecialBean bean) {
        // This section has no isShow check: the list is rebuilt from whatever getData returns.
        initRecyclerViewSpecial(bean);
    }

    // 章节练习
    @Override
    public void courseStatisticsChapterExercise(CourseStatisticsChapterExerciseBean bean) {
        // When isShow is false the whole chapter block is set to GONE, and its widgets keep any
        // values set earlier.
        if (bean.getData().isShow()) {
            mLlChapter.setVisibility(View.VISIBLE);
            // Accuracy arrives as a fraction string, and the ring and the text below both use it
            // rounded to a whole percent. For example, "0.856" becomes 85.6, which rounds to 86.
            // The string must parse as a float.
            mProgressChapter.setProgress(Math.round(Float.parseFloat(bean.getData().getAccuracy()) * 100));
            mTvCompletePracticeAmount.setText(bean.getData().getCompletePracticeAmount());
            mTvAccuracy.setText(Math.round(Float.parseFloat(bean.getData().getAccuracy()) * 100) + "");
            // The same practice counts are also shown with a unit suffix here, while the widget
            // above gets the completed count on its own.
            mTvTotalPracticeAmount.setText(bean.getData().getTotalPracticeAmount() + "道");
            mTvCompletePracticeAmount2.setText(bean.getData().getCompletePracticeAmount() + "道");
        } else {
            mLlChapter.setVisibility(View.GONE);
        }
    }

    // 考试模拟
    @Override
    public void courseStatisticsMockExam(CourseStatisticsMockExamBean bean) {
        if (bean.getData().isShow()) {
            mLlMock.setVisibility(View.VISIBLE);
            // A total of exactly "0" is caught as a string before the division below, and the ring
            // is set to 0.
            if (bean.getData().getTotalSimulationTestAmount().equals("0")) {
                mProgressMock.setProgress(0);
            } else {
                // The ring shows the completed share of mock sets as a whole percent. For example,
                // 3 of 8 gives 0.375 * 100 = 37.5, which Math.round turns into 38.
                int round = Math.round(Float.parseFloat(bean.getData().getCompleteSimulationTestAmount()) / Float.parseFloat(bean.getData().getTotalSimulationTestAmount()) * 100);
                mProgressMock.setProgress(round);
            }
            mTvDoSimulationTestAmount.setText(bean.getData().getDoSimulationTestAmount());
            mTvCompleteSimulationTestAmount.setText(bean.getData().getCompleteSimulationTestAmount());
            // The top score appears twice: on its own here and with a unit suffix in mTvMaxScore.
            mTvTopScore.setText(bean.getData().getTopScore());
            mTvTotalSimulationTestAmount.setText(bean.getData().getTotalSimulationTestAmount() + "套");
            mTvCompleteSimulationTestAmount2.setText(bean.getData().getCompleteSimulationTestAmount() + "套");
            mTvMaxScore.setText(bean.getData().getTopScore() + "分");
            mTvTopScoreTestName.setText(bean.getData().getTopScoreTestName());
            mTvTopComplete.setText(bean.getData().getTopComplete() + "次");
            mTvTopCompleteTestName.setText(bean.getData().getTopCompleteTestName());
        } else {
            mLlMock.setVisibility(View.GONE);
        }
    }

    // 每日练习
    @Override
    public void courseStatisticsDailyExercise(CourseStatisticsDailyExerciseBean bean) {
        // The chart is cleared before the visibility check, so every response removes the previous
        // data set, even one that hides the section.
        mChartView.clear();
        if (bean.getData().isShow()) {
            mLlDay.setVisibility(View.VISIBLE);

            //region==========================每日练习折线图==========================
            mTvCumulativeNumbDays.setText(bean.getData().getCumulativeNumberDays());
            // Unlike the other percentages here, this value is multiplied by 100 but neither
            // parsed nor rounded, so its text follows the getter's numeric type.
            mTvAverageAccuracy.setText(bean.getData().getAverageAccuracy() * 100 + "");

            // The styling below is reapplied on every response, not once at setup.
            mChartView.setBackgroundColor(getColor(R.color.white));

            // no description text
            mChartView.getDescription().setEnabled(false);

            // enable touch gestures
            mChartView.setTouchEnabled(true);

            // Selecting a point calls onValueSelected on this activity.
            mChartView.setOnChartValueSelectedListener(this);
            mChartView.setDrawGridBackground(false);

            // 启用/禁用拖动
            mChartView.setDragEnabled(false);
            // 启用/禁用 缩放
            mChartView.setScaleEnabled(false);
            // With drag, scale and pinch zoom all off, touch only selects and highlights points.
            mChartView.setPinchZoom(false);

            // Gets one entry per element of the daily list, in list order.
            ArrayList<Entry> values = new ArrayList<>();

            // X runs from 1 to n, and Y is that entry's accuracy string turned into a whole
            // percent. For example, the third element with accuracy "0.6" becomes the point (3,
            // 60).
            for (int i = 0; i < bean.getData().getDailyPracticeInfoList().size(); i++) {
                values.add(new Entry(i + 1, Math.round(Float.parseFloat(bean.getData().getDailyPracticeInfoList().get(i).getAccuracy()) * 100)));
            }

            // The legend label starts with the current month number from mCalendar, whether the
            // 7-day or the 30-day range was requested.
            LineDataSet set1;

            // create a dataset and give it a type
            set1 = new LineDataSet(values, (mCalendar.get(Calendar.MONTH) + 1) + "月练习正确率");
            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // line and point color
            set1.setColor(getColor(R.color.blue));
            // The point circles use the same blue as the line.
            set1.setCircleColor(getColor(R.color.blue));

            // line thickness and point size
            set1.setLineWidth(1f);
            // setDrawCircleHole(false) below fills the 3f circles solid, with no hole.
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            // The legend form uses the same 10-on, 5-off dash pattern as the line, so the legend
            // matches what is drawn.
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // value text color, selection line drawn dashed
            set1.setValueTextColor(getColor(R.color.blue_light));
            // The selection highlight line is dashed with the same pattern.
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);
            // The fill reaches down to the left axis minimum, so the shaded area runs from the
            // line to the bottom of the axis range.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The minimum is read from the chart each time the fill is drawn, not captured
                    // when the data set is built.
                    return mChartView.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_gradient_bg_learning);
                // A gradient drawable is used on API 18 and above; the plain blue fill below is
                // for lower API levels.
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(getColor(R.color.blue));
            }

            // LineData takes a list of data sets, so the single set is wrapped in one.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            mChartView.setData(data);
            //endregion
        } else {
            // Hiding only changes visibility; the chart was already cleared at the top of the
            // method.
            mLlDay.setVisibility(View.GONE);
        }


    }

    // 月闯关
    @Override
    public void courseStatisticsBreakThrough(CourseStatisticsBreakThroughBean bean) {
        if (bean.getData().isShow()) {
            mLlBreakThroughMonth.setVisibility(View.VISIBLE);
            // The percentage of this month's checkpoints passed: 12 of 40 gives 0.3 * 100, which
            // rounds to 30. Both counts must be strings that parse as floats.
            int round = Math.round(
                    Float.parseFloat(
                            bean.getData().getBreakThroughCheckpoints()
                    ) / Float.parseFloat(
                            bean.getData().getTotalNumberCheckpoints()
                    ) * 100
            );

            // The month label comes from the same calendar whose month was sent with the request,
            // so the label and the data refer to the same month.
            mTvBreakThroughMonth.setText((mCalendar.get(Calendar.MONTH) + 1) + "月");
            mProgressBreakThrough.setProgress(round);
            // The rank string is shown exactly as received.
            mTvRanking.setText(bean.getData().getRank());
            // 可用时间
            mTvUsableTime.setText(BaseTimeUtils.stringForTimeHours(bean.getData().getUsableTime()));
            // 已闯关卡数
            mTvBreakNumberCheckPoints.setText(bean.getData().getBreakThroughCheckpoints());

            // 本月参与人数
            if (StringUtils.isEmpty(bean.getData().getParticipants())) {
                // StringUtils.isEmpty is true for both null and "", so a missing participant count
                // shows as "0" rather than blank text.
                mTvParticipants.setText("0");
            } else {
                mTvParticipants.setText(bean.getData().getParticipants());
            }
        } else {
            mLlBreakThroughMonth.setVisibility(View.GONE);
        }

    }

    //endregion

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    //region==========================点击事件==========================
    @Override
    public void onClick(View v) {
        // Only the three views registered in bindingLayoutViewId reach this method; any other id
        // does nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_filtrate) {
            // The tapped label is passed on as the popup anchor.
            showXPopupFilter(v);
        } else if (id == R.id.tv_belonging_course) {
            Intent intent = new Intent(this, CourseChooseActivity.class);
            // Empty extras are sent to the picker. Its answer returns through onActivityResult
            // under request code 1.
            intent.putExtra("courseName", "");
            intent.putExtra("courseId", "");
            startActivityForResult(intent, 1);
        }
    }
    //endregion
}
