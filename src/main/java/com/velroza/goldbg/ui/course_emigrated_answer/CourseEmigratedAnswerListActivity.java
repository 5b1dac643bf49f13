/*
 * Shows the challenge sections of one course and lets the user switch course, view the activity
 * rules, or open a section's ranking or challenge screen. initView reads the stored course name
 * and id, shows the days left in the current month, asks the presenter for the section list and
 * builds the RecyclerView. The presenter answers through courseAllEmigratedList, which fills the
 * adapter and wires the row buttons. The isCourseChoose flag links onClick, onRestart and
 * onActivityResult so that returning from the course chooser does not trigger a reload for the old
 * course.
 */
package com.velroza.goldbg.ui.course_emigrated_answer;

import android.content.Intent;
import android.icu.util.Calendar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseAllEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedRankingBean;
import com.velroza.goldbg.model.course.CourseEmigratedSaveBean;
import com.velroza.goldbg.ui.course_choose.CourseChooseActivity;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * 文件描述：课程-闯关答题列表界面
 */
public class CourseEmigratedAnswerListActivity extends BaseActivity<CourseEmigratedAnswerContract.Presenter> implements CourseEmigratedAnswerContract.View, View.OnClickListener {

    /**
     * Course id sent with every list request and every screen launch; it starts from the stored
     * value and is replaced when the chooser returns a course.
     */
    private String mCourseId;
    private String mCourseName;
    /**
     * True from the moment the course chooser is launched until its result arrives in
     * onActivityResult.
     */
    private boolean isCourseChoose = false;//是否选择课程
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvBelongingCourse;
    protected TextView mTvEmigratedMonth;
    protected TextView mTvEmigratedDay;
    protected RecyclerView mRecyclerView;
    protected ImageView mIvEmigratedGz;

    /**
     * Created in initRecyclerView and refilled each time the presenter delivers a list.
     */
    private CourseEmigratedAnswerListAdapter mCourseEmigratedAnswerListAdapter;

    /**
     * Built on the first rules click and kept for later clicks.
     */
    private XPopupCenter mXPopupCenterActivityRules;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_emigrated_answer_list;
    }

    @Override
    public void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvBelongingCourse = (TextView) findViewById(R.id.tv_belonging_course);
        mTvEmigratedMonth = (TextView) findViewById(R.id.tv_emigrated_month);
        mTvEmigratedDay = (TextView) findViewById(R.id.tv_emigrated_day);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mIvEmigratedGz = (ImageView) findViewById(R.id.iv_emigrated_gz);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mTvBelongingCourse.setOnClickListener(this);
        mIvEmigratedGz.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // Concatenating with an empty string makes sure setText always receives a String.
        mTvBelongingCourse.setText("" + SPStaticUtils.getString("courseName"));
        mCourseId = SPStaticUtils.getString("courseId");

        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get the month number people use.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        // Called with the year and the 1-based month; the result is the base for the days-left
        // figure below.
        int dayOfMonth = BaseTimeUtils.getMonthOfDay(currentYear, currentMonth);
        mTvEmigratedMonth.setText("距" + (calendar.get(Calendar.MONTH) + 1) + "月活动结束还有");
        // Days left is that value minus today's day; if it returns 30 and today is the 12th, the
        // label reads 18.
        mTvEmigratedDay.setText(dayOfMonth - currentDay + "");

        mPresenter.courseAllEmigratedList(mCourseId);

        initRecyclerView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onActivityResult, so while the chooser result is still pending
        // this reload is skipped and the result handler loads the new course instead.
        if (!isCourseChoose) {
            mPresenter.courseAllEmigratedList(mCourseId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 must match startActivityForResult in onClick. The flag is cleared here
        // whenever the chooser returns, whatever its result.
        if (requestCode == 1) {
            isCourseChoose = false;
        }
        // The data Intent is read only on RESULT_OK, when the chooser has put the chosen course
        // into it.
        if (requestCode == 1 && resultCode == RESULT_OK) {//选择课程回调
            mCourseId = data.getStringExtra("courseId");
            mCourseName = data.getStringExtra("courseName");

            mTvBelongingCourse.setText(mCourseName + "");
            mPresenter.courseAllEmigratedList(mCourseId);
            isCourseChoose = false;
        }
    }

    /**
     * 初始化rv
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data, so the list stays empty until the presenter's answer
        // arrives.
        mCourseEmigratedAnswerListAdapter = new CourseEmigratedAnswerListAdapter(R.layout.item_course_emigrated_answer_list, null);
        mRecyclerView.setAdapter(mCourseEmigratedAnswerListAdapter);
        //加载动画
        mCourseEmigratedAnswerListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        //展示无数据界面
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = (ImageView) emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无数据");

        // The empty view appears whenever the adapter holds no rows, including when an answer
        // brings an empty list.
        mCourseEmigratedAnswerListAdapter.setEmptyView(emptyView);
    }

    /**
     * 展示活动规则
     */
    private void showXPopupActivityRules() {
        // The popup is created only once, with the screen size as its size limit, and the same
        // instance is shown on every later click.
        if (mXPopupCenterActivityRules == null) {
            mXPopupCenterActivityRules = (XPopupCenter) new XPopup.Builder(mActivity)
                    .maxHeight(ScreenUtils.getScreenHeight())
                    .maxWidth(ScreenUtils.getScreenWidth())
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_emigrated));
        }
        mXPopupCenterActivityRules.show();
    }

    @Override
    public void courseAllEmigratedList(CourseAllEmigratedListBean bean) {
        // setNewData replaces the rows with this answer's list, so each position in the listener
        // below indexes that same list.
        mCourseEmigratedAnswerListAdapter.setNewData(bean.getData());
        // The listener is registered again on every answer, and each new one captures the latest
        // bean. A row button only opens a screen when its section's isProceed is 1; any other
        // value ignores the tap. Both screens receive the currently selected course id.
        mCourseEmigratedAnswerListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.tv_ranking) {//排行榜
                    if (bean.getData().get(position).getIsProceed() == 1) {
                        Intent intent = new Intent(mActivity, CourseEmigratedAnswerRankingActivity.class);
                        intent.putExtra("courseId", mCourseId);
                        startActivity(intent);
                    }
                } else if (viewId == R.id.tv_emigrated) {//闯关
                    if (bean.getData().get(position).getIsProceed() == 1) {
                        Intent intent = new Intent(mActivity, CourseEmigratedAnswerExerListActivity.class);
                        intent.putExtra("courseId", mCourseId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_emigrated_gz) {//活动规则
            showXPopupActivityRules();
        } else if (viewId == R.id.tv_belonging_course) {//课程选择
            // The flag is set before launching so that onRestart skips its reload while the
            // chooser is open. Request code 1 must match the check in onActivityResult, and the
            // empty extras mean no course is preselected.
            isCourseChoose = true;
            Intent intent = new Intent(this, CourseChooseActivity.class);
            intent.putExtra("courseName", "");
            intent.putExtra("courseId", "");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * These contract callbacks are not used by this screen and do nothing here.
     */
    @Override
    public void courseEmigratedList(CourseEmigratedListBean bean) {

    }

    @Override
    public void courseEmigratedSave(CourseEmigratedSaveBean bean) {

    }

    @Override
    public void courseEmigratedExer(BaseCoursePracticeBean bean) {

    }

    @Override
    public void courseRankingList(CourseEmigratedRankingBean bean) {

    }

    @Override
    public void courseCollectAdd(BaseBean bean) {

    }

    @Override
    protected CourseEmigratedAnswerContract.Presenter initPresenter() {
        // The presenter is bound to this activity as its view and sends its list answers back to
        // courseAllEmigratedList.
        return new CourseEmigratedAnswerPresenter(this);
    }

}
