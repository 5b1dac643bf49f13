/*
 * Shows a month calendar of one course's daily practice with the results of the selected day, and
 * lets the user set a daily question count. The list response in coursePracticeDailyList marks
 * finished days, fills the panel for today and keeps the list, which onCalendarSelect searches
 * whenever a day is picked. Both paths convert the shown day's questions through initData.
 * onCalendarSelect also sets isGoExercise, which the start and restart buttons read to open either
 * the exercise screen or the analysis. The settings popup sends a new count and reloads the list
 * on success.
 */
package com.velroza.goldbg.ui.course_daily_exercise;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseExerciseDailyListBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.ui.course_exercise_result_details.CourseExerciseResultDetailsActivity;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.CircleBarView;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于：每日一练列表详情（日历）
 */
public class CourseDailyExerciseListActivity extends BaseActivity<CourseDailyExerciseContract.Presenter> implements CourseDailyExerciseContract.View, CalendarView.OnCalendarSelectListener, CalendarView.OnViewChangeListener, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCumulative;
    protected TextView mTvCorrectRate;
    protected TextView mTvYearsMonth;
    protected CalendarView mCalendarView;
    protected CircleBarView mProgressCorrectRate;
    protected TextView mTvExerciseCount;
    protected Chronometer mTvExerciseTime;
    protected LinearLayout mLlExercise;
    protected TextView mTvNotExercise;
    protected LinearLayout mLlNotExercise;
    protected TextView mTvStartExercise;
    protected TextView mTvRestartExercise;
    protected NestedScrollView mScrollView;
    protected CalendarLayout mCalendarLayout;
    protected TextView mTvProgressCorrectRate;

    /**
     * Starts at 10 but is replaced by the server's everydayNum on each list response. The settings
     * popup reads it to preselect a radio button and overwrites it on confirm.
     */
    private int mEverydayNum = 10; // 每日一练每日做题量
    /**
     * Created once on first use and reused for later openings.
     */
    private XPopupBottom mXPopupBottomSetting; // 设置
    /**
     * Null until the first list response arrives; until then onCalendarSelect ignores selections.
     */
    private CourseExerciseDailyListBean.DataBean mCourseExerciseDailyListBean; // 每日一练列表数据

    /**
     * Rebuilt by initData from whichever day's entry was last displayed, and handed to the
     * analysis screen.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean; // 用于每日一练解析

    /**
     * Only 1 opens the analysis screen; any other value opens the exercise screen.
     */
    private int isGoExercise = 0; // 判断跳转到哪个activity：（0=做题页面，1=练习结果解析详情）
    /**
     * Set just before opening the analysis screen so that returning from it skips one reload in
     * onRestart.
     */
    private boolean isLook = false; // 用于：判断生命周期onRestart的刷新数据

    @Override
    protected CourseDailyExerciseContract.Presenter initPresenter() {
        // The presenter gets this activity as its view and reports results back through the View
        // callbacks below.
        return new CourseDailyExercisePresenter(this);
    }

    // activity的layout
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_daily_exercise_list;
    }

    // 绑定布局中的id（必须实现）
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = this.findViewById(R.id.status_bar);
        mIvBack = this.findViewById(R.id.iv_back);
        mTvCenterTitle = this.findViewById(R.id.tv_center_title);
        mIvSubtitle = this.findViewById(R.id.iv_subtitle);
        mTvSubtitle = this.findViewById(R.id.tv_subtitle);
        mLlSubtitle = this.findViewById(R.id.ll_subtitle);
        mLlTitleBar = this.findViewById(R.id.ll_title_bar);
        mTvCumulative = this.findViewById(R.id.tv_cumulative);
        mTvCorrectRate = this.findViewById(R.id.tv_correct_rate);
        mTvYearsMonth = this.findViewById(R.id.tv_years_month);
        mCalendarView = this.findViewById(R.id.calendar_view);
        mProgressCorrectRate = this.findViewById(R.id.progress_correct_rate);
        mTvExerciseCount = this.findViewById(R.id.tv_exercise_count);
        mTvExerciseTime = this.findViewById(R.id.tv_exercise_time);
        mLlExercise = this.findViewById(R.id.ll_exercise);
        mTvNotExercise = this.findViewById(R.id.tv_not_exercise);
        mLlNotExercise = this.findViewById(R.id.ll_not_exercise);
        mTvStartExercise = this.findViewById(R.id.tv_start_exercise);
        mTvRestartExercise = this.findViewById(R.id.tv_restart_exercise);
        mScrollView = this.findViewById(R.id.scroll_view);
        mCalendarLayout = this.findViewById(R.id.calendar_layout);
        mTvProgressCorrectRate = this.findViewById(R.id.tv_progress_correct_rate);

        // Start and restart share one click branch; which screen they open depends on
        // isGoExercise.
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mTvStartExercise.setOnClickListener(this);
        mTvRestartExercise.setOnClickListener(this);
    }

    // 初始化界面view（必须实现）
    @Override
    protected void initView() {

        mTvCenterTitle.setText("每日一练");

        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);

        // The label is built once from the calendar's current year and month.
        mTvYearsMonth.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");

        // Reads the course id saved under courseId; the result lands in coursePracticeDailyList.
        mPresenter.coursePracticeDailyList(SPStaticUtils.getString("courseId"));

        // 日历选择
        mCalendarView.setOnCalendarSelectListener(this);

        // Tapping the title toggles the calendar layout between expanded and shrunk.
        mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCalendarLayout.isExpand()) {
                    mCalendarLayout.shrink();
                } else {
                    mCalendarLayout.expand();
                }
            }
        });
    }

    /**
     * 用于：Activity被压栈后返回
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the analysis screen consumes the flag and keeps the data as it is.
        // Returning from anywhere else, such as the exercise screen, reloads the list so new
        // results show.
        if (isLook) {
            isLook = false;
        } else {
            mPresenter.coursePracticeDailyList(SPStaticUtils.getString("courseId"));
        }
    }

    /**
     * Builds a Calendar that carries only a date. It serves both as a value in the scheme map and,
     * through toString, as its key.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * 显示底部弹出窗（设置）
     */
    private void showXPopupSetting() {
        // Both onCreated and onShow run initXPopupSetting. Each time the reused popup appears,
        // this re-syncs the radio selection to mEverydayNum and sets its click listeners again.
        if (mXPopupBottomSetting == null) {
            mXPopupBottomSetting = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupSetting(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupSetting(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_daily_exercise_setting));
        }
        mXPopupBottomSetting.show();
    }

    /**
     * 初始化底部弹出窗（设置）
     */
    private void initXPopupSetting(BasePopupView popupView) {
        RadioGroup rgNumber = popupView.findViewById(R.id.rg_number);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });
        // Only the values 1, 3, 5 and 10 have buttons; any other count leaves the group's current
        // check as it is.
        switch (mEverydayNum) {
            case 1:
                rgNumber.check(R.id.rb_number1);
                break;
            case 3:
                rgNumber.check(R.id.rb_number3);
                break;
            case 5:
                rgNumber.check(R.id.rb_number5);
                break;
            case 10:
                rgNumber.check(R.id.rb_number10);
                break;
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no button is checked, mEverydayNum keeps its old value and that value is
                // still sent.
                int checkedId = rgNumber.getCheckedRadioButtonId();
                if (checkedId == R.id.rb_number1) {
                    mEverydayNum = 1;
                } else if (checkedId == R.id.rb_number3) {
                    mEverydayNum = 3;
                } else if (checkedId == R.id.rb_number5) {
                    mEverydayNum = 5;
                } else if (checkedId == R.id.rb_number10) {
                    mEverydayNum = 10;
                }
                // The count is sent as text. The server reply is handled in
                // coursePracticeDailySettingExercise, which reloads the list and, with it,
                // mEverydayNum.
                mPresenter.coursePracticeDailySettingExercise(mEverydayNum + "");
                popupView.dismiss();
            }
        });
    }

    @Override
    public void onViewChange(boolean isMonthViewShow) {

    }

    // 日历选择（需要实现）
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Selections made before the first list response do nothing.
        if (mCourseExerciseDailyListBean != null) {
            boolean isHaveExercise = false;
            // Entries carry only a day of month, so only days in the calendar's current year and
            // month can match.
            boolean isCurMonth = calendar.getYear() == mCalendarView.getCurYear() && calendar.getMonth() == mCalendarView.getCurMonth();
            // Packs the date into one comparable integer: year times 10000 plus month times 100
            // plus day. Month 3 day 5 adds 305, so a later day always gives a larger number.
            int selDate = calendar.getYear() * 10000 + calendar.getMonth() * 100 + calendar.getDay();
            int curDate = mCalendarView.getCurYear() * 10000 + mCalendarView.getCurMonth() * 100 + mCalendarView.getCurDay();
            for (int i = 0; i < mCourseExerciseDailyListBean.getList().size(); i++) {
                // Entries belong to the current month and match on day of month within it.
                // If several entries share a day, the last one sets the display and the analysis
                // data.
                if (isCurMonth && calendar.getDay() == mCourseExerciseDailyListBean.getList().get(i).getDay()) {
                    mProgressCorrectRate.setProgressNum((int) (mCourseExerciseDailyListBean.getList().get(i).getExamScore() * 100.0), 1000);
                    mTvExerciseCount.setText(mCourseExerciseDailyListBean.getList().get(i).getExerNum());
                    mTvProgressCorrectRate.setText(BaseUtils.changTextSize((int) (mCourseExerciseDailyListBean.getList().get(i).getExamScore() * 100.0) + "%", "%"));
                    mProgressCorrectRate.setTextView(mTvProgressCorrectRate);
                    // Setting the base ahead of now by the exam time makes the chronometer show
                    // that duration as a negative elapsed time. It is never started here, so the
                    // text stays fixed.
                    mTvExerciseTime.setBase(SystemClock.elapsedRealtime() + (mCourseExerciseDailyListBean.getList().get(i).getExamTime() * 1000L));
                    // Drops the leading sign character of the negative duration text, leaving only
                    // the time.
                    mTvExerciseTime.setText(mTvExerciseTime.getText().toString().substring(1));
                    initData(mCourseExerciseDailyListBean.getList().get(i));
                    isHaveExercise = true;
                }
            }
            // A day with a record shows its stats. Today's record offers a retry on the exercise
            // screen, and an earlier day's record opens its analysis.
            if (isHaveExercise) {
                mLlExercise.setVisibility(View.VISIBLE);
                mLlNotExercise.setVisibility(View.GONE);

                mTvRestartExercise.setText("重新练习");
                mTvRestartExercise.setVisibility(View.VISIBLE);
                if (selDate == curDate) {
                    mTvRestartExercise.setText("重新练习");
                    isGoExercise = 0;
                } else {
                    mTvRestartExercise.setText("查看解析");
                    isGoExercise = 1;
                }
            } else {
                mLlExercise.setVisibility(View.GONE);
                mLlNotExercise.setVisibility(View.VISIBLE);

                // For a day without a record: days after today are not open yet, today offers a
                // start button, and earlier days only report that no record exists.
                if (selDate > curDate) {
                    // 超出今日的时间显示未开放
                    mTvNotExercise.setText("当天练习暂未开放");
                    mTvStartExercise.setVisibility(View.GONE);
                } else if (selDate == curDate) {
                    // 当日显示未开始，并显示开始练习按钮
                    mTvNotExercise.setText("今天还未开始练习哟");
                    mTvStartExercise.setVisibility(View.VISIBLE);
                    mTvStartExercise.setText("开始练习");
                    isGoExercise = 0;
                } else {
                    mTvNotExercise.setText("当天没有练习记录");
                    mTvStartExercise.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 练习数据转化一下
     */
    private void initData(CourseExerciseDailyListBean.DataBean.ListBean basePracticeBean) {
        // Copies each question of the day's entry into the bean type that the analysis screen
        // expects.
        mBasePracticeBean = new BaseCoursePracticeBean.DataBean();
        List<BaseCoursePracticeBean.DataBean.ExerListBean> exerListBeanList = new ArrayList<>();
        for (int i = 0; i < basePracticeBean.getExerList().size(); i++) {
            BaseCoursePracticeBean.DataBean.ExerListBean practiceExerBean = new BaseCoursePracticeBean.DataBean.ExerListBean();
            practiceExerBean.setA(basePracticeBean.getExerList().get(i).getA());
            practiceExerBean.setB(basePracticeBean.getExerList().get(i).getB());
            practiceExerBean.setC(basePracticeBean.getExerList().get(i).getC());
            practiceExerBean.setD(basePracticeBean.getExerList().get(i).getD());
            practiceExerBean.setE(basePracticeBean.getExerList().get(i).getE());
            practiceExerBean.setF(basePracticeBean.getExerList().get(i).getF());
            practiceExerBean.setG(basePracticeBean.getExerList().get(i).getG());
            practiceExerBean.setH(basePracticeBean.getExerList().get(i).getH());
            practiceExerBean.setMyCollectionId(basePracticeBean.getExerList().get(i).getMyCollectionId());
            practiceExerBean.setTitle(basePracticeBean.getExerList().get(i).getTitle());
            practiceExerBean.setEcontent(basePracticeBean.getExerList().get(i).getEcontent());
            practiceExerBean.setAnalyze(basePracticeBean.getExerList().get(i).getAnalyze());
            practiceExerBean.setJcontent(basePracticeBean.getExerList().get(i).getJcontent());
            practiceExerBean.setCatID(basePracticeBean.getExerList().get(i).getCatID());
            practiceExerBean.setCourseID(basePracticeBean.getExerList().get(i).getCourseID());
            practiceExerBean.setExerID(basePracticeBean.getExerList().get(i).getExerID());
            practiceExerBean.setKeyType(basePracticeBean.getExerList().get(i).getKeyType());
            practiceExerBean.setAnswerType(basePracticeBean.getExerList().get(i).getAnswerType());
            practiceExerBean.setNewKeyType(basePracticeBean.getExerList().get(i).getNewKeyType());
            practiceExerBean.setRightKey(basePracticeBean.getExerList().get(i).getRightKey());
            practiceExerBean.setRightKeyList(basePracticeBean.getExerList().get(i).getRightKeyList());
            practiceExerBean.setUserKeyList(basePracticeBean.getExerList().get(i).getUserKeyList());
            practiceExerBean.setIsUnorderedMate(basePracticeBean.getExerList().get(i).getIsUnorderedMate());
            practiceExerBean.setStarCount(basePracticeBean.getExerList().get(i).getStarCount());
            practiceExerBean.setUserKeyImg1(basePracticeBean.getExerList().get(i).getUserKeyImg1());
            practiceExerBean.setUserKeyImg2(basePracticeBean.getExerList().get(i).getUserKeyImg2());
            practiceExerBean.setUserKeyImg3(basePracticeBean.getExerList().get(i).getUserKeyImg3());
            // Every question carries the total number of questions in that day's entry.
            practiceExerBean.setExerNum(basePracticeBean.getExerList().size());

            // A null or empty user answer is stored as an empty string.
            if (StringUtils.isEmpty(basePracticeBean.getExerList().get(i).getUserKey())) {
                practiceExerBean.setUserKey("");
            } else {
                practiceExerBean.setUserKey(basePracticeBean.getExerList().get(i).getUserKey());
            }
            // Positions are 1-based and follow list order.
            practiceExerBean.setPosition(i + 1);
            exerListBeanList.add(practiceExerBean);
        }
        mBasePracticeBean.setExerList(exerListBeanList);
    }

    /**
     * 成功获取到每日一练列表
     */
    @Override
    public void coursePracticeDailyList(CourseExerciseDailyListBean courseExerciseDailyListBean) {
        boolean isHaveExercise = false;
        // The server's count replaces the local one on every load.
        mEverydayNum = courseExerciseDailyListBean.getData().getEverydayNum();
        mTvCumulative.setText(courseExerciseDailyListBean.getData().getCumulative());
        mTvCorrectRate.setText(courseExerciseDailyListBean.getData().getCorrectRate());

        // Finished days are collected here and handed to the calendar as marks; the map is rebuilt
        // on each load.
        Map<String, Calendar> map = new HashMap<>();
        map.clear();
        for (int i = 0; i < courseExerciseDailyListBean.getData().getList().size(); i++) {
            // Takes characters 8 and 9 of createDate as the day of month. For a date laid out as
            // four-digit year, dash, two-digit month, dash, two-digit day, that is the day part.
            // Text shorter than ten characters, or with non-digits there, throws.
            courseExerciseDailyListBean.getData().getList().get(i).setDay(Integer.parseInt(courseExerciseDailyListBean.getData().getList().get(i).getCreateDate().substring(8, 10)));

            // Only entries with isFinish equal to 1 are marked, always in the calendar's current
            // year and month. Entries on the same day share one key.
            if (courseExerciseDailyListBean.getData().getList().get(i).getIsFinish() == 1) {
                map.put(getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), courseExerciseDailyListBean.getData().getList().get(i).getDay()).toString(),
                        getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), courseExerciseDailyListBean.getData().getList().get(i).getDay()));
            }
            // Fills the panel with the entry for today; if several entries match, the last one
            // wins.
            if (mCalendarView.getCurDay() == courseExerciseDailyListBean.getData().getList().get(i).getDay()) {
                // The score is scaled by 100 and truncated, so 0.856 shows as 85 percent.
                mProgressCorrectRate.setProgressNum((int) (courseExerciseDailyListBean.getData().getList().get(i).getExamScore() * 100.0), 1000);
                mTvExerciseCount.setText(courseExerciseDailyListBean.getData().getList().get(i).getExerNum());
                mTvProgressCorrectRate.setText(BaseUtils.changTextSize((int) (courseExerciseDailyListBean.getData().getList().get(i).getExamScore() * 100.0) + "%", "%"));
                mProgressCorrectRate.setTextView(mTvProgressCorrectRate);
                mTvExerciseTime.setBase(SystemClock.elapsedRealtime() + (courseExerciseDailyListBean.getData().getList().get(i).getExamTime() * 1000L));
                mTvExerciseTime.setText(mTvExerciseTime.getText().toString().substring(1));
                initData(courseExerciseDailyListBean.getData().getList().get(i));
                isHaveExercise = true;
            }
        }

        // Replaces all scheme marks on the calendar with the ones collected above.
        mCalendarView.setSchemeDate(map);

        mCourseExerciseDailyListBean = courseExerciseDailyListBean.getData();

        // The panel state set here reflects today; the re-selection just below can overwrite it.
        mTvStartExercise.setVisibility(View.VISIBLE);
        if (isHaveExercise) {
            mTvStartExercise.setText("重新练习");
            mLlExercise.setVisibility(View.VISIBLE);
            mLlNotExercise.setVisibility(View.GONE);
        } else {
            mTvStartExercise.setText("开始练习");
            mLlExercise.setVisibility(View.GONE);
            mLlNotExercise.setVisibility(View.VISIBLE);
        }
        // Re-applies the current selection so that a selected day other than today keeps its own
        // panel after a reload. The call is skipped when nothing is selected.
        if (mCalendarView.getSelectedCalendar() != null) {
            onCalendarSelect(mCalendarView.getSelectedCalendar(), false);
        }
    }

    @Override
    public void coursePracticeDailySettingExercise(BaseBean baseBean) {
        // The reload refreshes the stats and mEverydayNum, though the message says the new count
        // applies from the next day.
        BaseUtils.showToast("设置成功,明日生效！");
        mPresenter.coursePracticeDailyList(SPStaticUtils.getString("courseId"));
    }

    /**
     * This screen reads results only from the list and setting responses; the remaining callbacks
     * are left empty.
     */
    @Override
    public void coursePracticeDailyExercise(BaseCoursePracticeBean courseBaseExerciseListBean) {

    }

    @Override
    public void coursePracticeDailySaveExercise(CourseSubmitPracticeBean courseSubmitPracticeBean) {

    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_subtitle) {
            showXPopupSetting();
        } else if (id == R.id.tv_restart_exercise || id == R.id.tv_start_exercise) {
            // 开始练习或查看解析
            if (isGoExercise == 0) {
                // The exercise screen opens without extras. isLook stays false, so the list
                // reloads when the user comes back.
                ActivityUtils.startActivity(CourseDailyExerciseActivity.class);
            } else {
                // Prevents the reload in onRestart when the analysis screen closes.
                isLook = true;
                Intent intentExamResult = new Intent(this, CourseExerciseResultDetailsActivity.class);
                intentExamResult.putExtra("basePracticeBean", mBasePracticeBean);
                intentExamResult.putExtra("isExam", "0");
                // Forwards this activity's own scoringMethod extra, defaulting to 1 when it is
                // absent.
                intentExamResult.putExtra("scoringMethod", getIntent().getIntExtra("scoringMethod", 1)); // 评分标准
                // The breadcrumb uses the course name saved under courseName.
                intentExamResult.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">每日一练");
                intentExamResult.putExtra("questionPositionType", "6");
                startActivity(intentExamResult);
            }
        }
    }
}
