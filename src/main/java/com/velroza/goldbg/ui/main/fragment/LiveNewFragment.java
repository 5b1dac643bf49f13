/*
 * Runs the live-course screen, which pairs a collapsible calendar and its year-month label with
 * search and paging buttons and a list of rows. initPresenter binds a LivePresenter to this
 * fragment. bindingLayoutViewId must run before initView, because initView reads the view fields
 * it fills. Calendar selections, clicks and the title tap only change the calendar and the label.
 * The LiveContract.View result callbacks and the UI message handler have empty bodies, so
 * presenter replies leave the screen as it is.
 */
package com.velroza.goldbg.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseFragment;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.live.LiveCategoryBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LiveListBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.user.UserLeadsBean;
import com.velroza.goldbg.ui.live_search.LiveSearchActivity;
import com.velroza.goldbg.ui.main.adapter.LiveNewAdapter;
import com.velroza.goldbg.widget.StatusBarHeightView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the click listener for the search icon and both arrows, and the
 * calendar's selection listener; the title gets its own listener in initView.
 */
public class LiveNewFragment extends BaseFragment<LiveContract.Presenter> implements LiveContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnViewChangeListener {

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSearch;
    protected TextView mTvAllCourse;
    protected ImageView mIvOnPage;
    protected TextView mTvYears;
    protected ImageView mIvUnPage;
    protected RadioButton mDay;
    protected RadioButton mMonth;
    protected RadioGroup mSegmentedControl;
    protected CalendarView mCalendarView;
    protected RecyclerView mRecyclerView;
    protected NestedScrollView mScrollView;
    protected CalendarLayout mCalendarLayout;

    /**
     * Presenter results come back through the LiveContract.View methods lower in this class.
     */
    @Override
    protected LiveContract.Presenter initPresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_live_new;
    }

    /**
     * Each view is looked up by id in the inflated layout, and a wrong cast or a missing id fails
     * here rather than later in initView.
     */
    @Override
    protected void bindingLayoutViewId(View view) {
        mStatusBar = (StatusBarHeightView) view.findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) view.findViewById(R.id.tv_center_title);
        mIvSearch = (ImageView) view.findViewById(R.id.iv_search);
        mTvAllCourse = (TextView) view.findViewById(R.id.tv_all_course);
        mIvOnPage = (ImageView) view.findViewById(R.id.iv_on_page);
        mTvYears = (TextView) view.findViewById(R.id.tv_years);
        mIvUnPage = (ImageView) view.findViewById(R.id.iv_un_page);
        mDay = (RadioButton) view.findViewById(R.id.day);
        mMonth = (RadioButton) view.findViewById(R.id.month);
        mSegmentedControl = (RadioGroup) view.findViewById(R.id.segmented_control);
        mCalendarView = (CalendarView) view.findViewById(R.id.calendar_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mScrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        mCalendarLayout = (CalendarLayout) view.findViewById(R.id.calendar_layout);

        // Only these three views are routed to onClick below, which tells them apart by id.
        mIvSearch.setOnClickListener(this);
        mIvOnPage.setOnClickListener(this);
        mIvUnPage.setOnClickListener(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The label starts at the calendar's current year and month, built as the year, then 年,
        // then the month, then 月. onCalendarSelect keeps it in step after that.
        mTvYears.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        mCalendarView.setOnCalendarSelectListener(this);
        // Each tap checks isExpand at that moment and flips the layout, so repeated taps alternate
        // between expanded and shrunk.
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

        // The adapter's row count follows this list's size, so six entries give six rows built
        // from item_live_new.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        // The layout manager is set before the adapter so the RecyclerView can lay out rows as
        // soon as it has data.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LiveNewAdapter adapter = new LiveNewAdapter(R.layout.item_live_new, list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTvYears.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    /**
     * Search opens LiveSearchActivity, the left arrow pages the calendar back and the right arrow
     * pages it forward; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_search) {
            ActivityUtils.startActivity(LiveSearchActivity.class);
        } else if (i == R.id.iv_on_page) {
            mCalendarView.scrollToPre();
        } else if (i == R.id.iv_un_page) {
            mCalendarView.scrollToNext();
        }
    }

    /**
     * 事件监听
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {

    }

    /**
     * The presenter result callbacks from here to the end have empty bodies, so a reply from
     * LivePresenter changes nothing on this screen.
     */
    @Override
    public void studyLogSave(BaseBean model) {

    }

    @Override
    public void liveEventTrack(BaseBean model) {

    }

    @Override
    public void getLeads(UserLeadsBean model) {

    }

    @Override
    public void liveList(LiveListBean model) {

    }

    @Override
    public void liveUserSubscription(BaseBean model) {

    }

    @Override
    public void liveUserSubscriptionDelete(BaseBean model) {

    }

    @Override
    public void getAgencyQrCode(BaseDataStringBean model) {

    }

    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean model) {

    }

    @Override
    public void joinClassSign(LiveJoinClassSignBean model) {

    }

    @Override
    public void liveCategory(LiveCategoryBean model) {

    }
}
