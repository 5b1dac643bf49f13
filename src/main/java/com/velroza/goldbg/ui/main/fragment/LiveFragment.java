/*
 * Shows a paged, filterable list of live sessions and routes taps on a row to subscription,
 * details, live-room entry or playback. Each list request is built by writing the filter fields
 * into the shared map and sending it as JSON to the presenter. The presenter answers through the
 * View callbacks: liveList fills the list, liveCategory feeds the three-level category popup, and
 * the other callbacks continue chains that start from a row tap. Entering a live room runs
 * setLiveStatusClick, then submitLogLive(1), studyLogSave, joinClassSign, liveEventTrack and
 * finally LiveUtils.loginLive. Playback runs through getPlaybackPlayerToken. Every step of those
 * chains reads the row at mPosition, and pageNum decides whether a response replaces the list or
 * is appended to it.
 */
package com.velroza.goldbg.ui.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.haibin.calendarview.CalendarView;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseFragment;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.TabEntity;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.live.LiveCategoryBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LiveListBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.user.UserLeadsBean;
import com.velroza.goldbg.ui.live_details.LiveDetailsActivity;
import com.velroza.goldbg.ui.live_search.LiveSearchActivity;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.main.adapter.LiveAdapter;
import com.velroza.goldbg.ui.main.adapter.LiveCategory1Adapter;
import com.velroza.goldbg.ui.main.adapter.LiveCategory2Adapter;
import com.velroza.goldbg.ui.main.adapter.LiveCategory3Adapter;
import com.velroza.goldbg.ui.user_consult.UserConsultActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.LiveUtils;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.velroza.goldbg.widget.xpopup.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播Fragment
 */
public class LiveFragment extends BaseFragment<LiveContract.Presenter> implements LiveContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected TextView mTvAllLive, mTvMyLive;
    protected ImageView mIvAllLive, mIvMyLive;
    protected ImageView mTvSearch, mIvFilter;
    protected TextView mTvAllCategories;
    protected CommonTabLayout mCommonTabLayout;
    protected LinearLayout mLlFollow;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Three empty titles give three unlabeled tabs. Their positions 0, 1 and 2 select the filter
     * flags in the tab listener and in onClick.
     */
    private String[] mTitles = {"", "", ""};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private LiveAdapter mLiveAdapter;
    /**
     * Rows handed to the adapter. They are cleared and refilled on page 1 and appended on later
     * pages, and mPosition indexes into them.
     */
    private List<LiveListBean.DataBean.ListBean> mListBeans = new ArrayList<>();
    /**
     * Row index used by every callback that follows a row tap; it is set from the tapped position
     * before any request goes out. Its starting value is 1, so handleMessage checks the list size
     * before it uses the index.
     */
    private int mPosition = 1;
    /**
     * Request parameters shared by every list request and passed on to the search screen. A key is
     * only overwritten when a path puts it, so a path that writes only some keys sends the older
     * values for the rest.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Pages are 1-based, with 10 rows per page. pageNum == 1 is the signal in liveList to replace
     * the list instead of appending.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Selected sub-tab, 0 to 2. It is set by the tab listener and, for the "all" header with tab
     * 2, reset to 0 in onClick.
     */
    private int mTabPosition = 0;
    /**
     * Either "all" or "my". It is sent as tabType, decides which flag values each sub-tab uses,
     * and is passed to each new adapter.
     */
    private String mTabType = "all";
    /**
     * Filter flags sent as-is in the map. An empty string is sent as an empty value, not left out.
     */
    private String isCourseLive = "0", isFree = "0", mSubscribe = "";
    /**
     * mCategoryId, the dates and mLiveStatus are set by the category and filter popups. Empty
     * strings are sent when nothing has been chosen.
     */
    private String mCategoryId = "", mStartDate = "", mEndDate = "", mLiveStatus = "", mKeywords = "";
    /**
     * Full category response. The click handlers scan it again to build the level 2 and level 3
     * lists for the chosen parent.
     */
    private LiveCategoryBean mLiveCategoryBean;
    private List<LiveCategoryBean.DataBean> mLiveCategoryBeanList1;
    private List<LiveCategoryBean.DataBean> mLiveCategoryBeanList2;
    private List<LiveCategoryBean.DataBean> mLiveCategoryBeanList3;
    private LiveCategory1Adapter mLiveCategory1Adapter;
    private LiveCategory2Adapter mLiveCategory2Adapter;
    private LiveCategory3Adapter mLiveCategory3Adapter;
    /**
     * The category popup is built once and reused. The filter popup is rebuilt on each tap and
     * kept so the calendar can show it again.
     */
    private XPopupPartShadow mXPopupPartShadow, mXPopupPartShadowFilter;
    /**
     * Each name is stored with a trailing " / " so the label can join the levels, and the last
     * separator is cut off afterwards.
     */
    private String categoryName1 = "", categoryName2 = "", categoryName3 = "";
    /**
     * Start and end fields of the current filter popup. The calendar writes into them and compares
     * them to each other.
     */
    private TextView mTvStartTime, mTvEndTime;
    private BaseDataStringBean mBaseDataStringBean;
    /**
     * Start and end times formatted as strings for the study log. startTimeLog being non-empty is
     * also the test for whether a type-0 log is sent.
     */
    private String startTimeLog = "", endTimeLog = "";
    private LiveJoinClassSignBean mLiveJoinClassSignBean;
    /**
     * Stays true until getLiveList has run once. initView loads only while it is true, and
     * onResume reloads only after it is false.
     */
    private boolean isFirst = true;
    /**
     * The date last picked in the calendar. liveFirstTime holds the type of the last log sent, and
     * 1 makes studyLogSave continue to joinClassSign.
     */
    private int mYear, mMonth, mDay, liveFirstTime = 0;

    @Override
    protected LiveContract.Presenter initPresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    /**
     * Looks up each view once, and sends the clicks of the header, search, filter, category and
     * follow views to onClick.
     */
    @Override
    protected void bindingLayoutViewId(View view) {
        mTvAllLive = view.findViewById(R.id.tv_all_live);
        mIvAllLive = view.findViewById(R.id.iv_all_live);
        mTvMyLive = view.findViewById(R.id.tv_my_live);
        mIvMyLive = view.findViewById(R.id.iv_my_live);
        mTvSearch = view.findViewById(R.id.tv_search);
        mIvFilter = view.findViewById(R.id.iv_filter);
        mCommonTabLayout = view.findViewById(R.id.common_tab_layout);
        mTvAllCategories = view.findViewById(R.id.tv_all_categories);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mLlFollow = view.findViewById(R.id.ll_follow);
        mTvAllLive.setOnClickListener(this);
        mTvMyLive.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIvFilter.setOnClickListener(this);
        mTvAllCategories.setOnClickListener(this);
        mLlFollow.setOnClickListener(this);
    }

    /**
     * Registers for global UI messages and asks for the follow status each time the view is set
     * up. It requests categories and the first page only on the first creation.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        UiMessageUtils.getInstance().addListener(this);
        mPresenter.getLeads();
        if (isFirst) {
            mPresenter.liveCategory("");
            getLiveList();
            String json = GsonUtils.toJson(map);
            mPresenter.liveList(json);
        }
        // finishRefresh(1500) closes the header after at most 1.5 s even if no response arrives;
        // liveList closes it sooner when data comes back.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        // Load-more works the same way, with a 1.5 s cap, before getCommonMore works out the next
        // page.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        // Each title becomes one tab entity with no icons, which gives three tabs.
        for (final String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        // A sub-tab change goes back to page 1 and rewrites the base keys, then picks the
        // subscribe, course and free flags from the position and mTabType. Only after that are
        // those flags written.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                mTabPosition = position;
                pageNum = 1;
                map.put("categoryId", mCategoryId);
                map.put("startDate", mStartDate);
                map.put("endDate", mEndDate);
                map.put("keywords", mKeywords);
                map.put("liveStatus", mLiveStatus);
                map.put("tabType", mTabType);
                map.put("pageNum", pageNum + "");
                map.put("pageSize", pageSize + "");
                // Example: in "my" on tab 0 the request sends subscribe "1", isFree "" and
                // isCourseLive "0". Tab 2 changes flags only in "my"; under "all" the earlier flag
                // values are sent again.
                switch (position) {
                    case 0:
                        isCourseLive = "0";
                        if (mTabType.equals("all")) {
                            mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_all_bg1);
                            isFree = "0";
                            mSubscribe = "";
                        } else {
                            mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_my_bg1);
                            isFree = "";
                            mSubscribe = "1";
                        }
                        break;
                    case 1:
                        mSubscribe = "";
                        isCourseLive = "0";
                        isFree = "1";
                        if (mTabType.equals("all")) {
                            mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_all_bg2);
                        } else {
                            mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_my_bg2);
                        }
                        break;
                    case 2:
                        if (mTabType.equals("my")) {
                            mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_my_bg3);
                            mSubscribe = "";
                            isCourseLive = "1";
                            isFree = "";
                        }
                        break;
                }
                // The flags are written after the switch so the request carries the values chosen
                // for the new position.
                map.put("subscribe", mSubscribe);
                map.put("isCourseLive", isCourseLive);
                map.put("isFree", isFree);
                String json = GsonUtils.toJson(map);
                mPresenter.liveList(json);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 当前fragment显示状态改变时回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            UiMessageUtils.getInstance().removeListener(this);
        } else {
            mPresenter.getLeads();
            UiMessageUtils.getInstance().addListener(this);
            BaseUtils.umBurialPoint("tab_bar_live");
        }
    }

    /**
     * Reloads categories and page 1 on resume only when the main tab's jump type is "live", the
     * app is not in a magic window, and the first load has already happened.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.customizeTab.getCurrentTabJumpType().equals("live")) {
            if (!isInMagicWindow() && !isFirst) {
                mPresenter.liveCategory("");
                pageNum = 1;
                getLiveList();
                String json = GsonUtils.toJson(map);
                mPresenter.liveList(json);
            }
        }
    }

    /**
     * Stops listening, and drops the stored category id and name so they do not carry over to a
     * later instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UiMessageUtils.getInstance().removeListener(this);
        SPStaticUtils.remove("liveClassifyId");
        SPStaticUtils.remove("liveClassifyName");
    }

    /**
     * 刷新
     */
    private void getCommonRefresh() {
        mPresenter.liveCategory("");
        pageNum = 1;
        getLiveList();
    }

    /**
     * 加载更多
     */
    private void getCommonMore() {
        // pageNum is set from the rows held before the request, so a page that failed to arrive is
        // asked for again. liveList appends the results only when pageNum is above 1.
        pageNum = (mListBeans.size() + pageSize - 1) / pageSize + 1;
        // For example, 20 rows give (20 + 9) / 10 + 1 = 3, and 23 rows give (23 + 9) / 10 + 1 = 4.
        getLiveList();
    }

    /**
     * 获取数据
     */
    private void getLiveList() {
        if (!StringUtils.isEmpty(SPStaticUtils.getString("liveClassifyName"))) {
            mTvAllCategories.setText("当前分类：" + SPStaticUtils.getString("liveClassifyName"));
        }
        if (!StringUtils.isEmpty(SPStaticUtils.getString("liveClassifyId"))) {
            mCategoryId = SPStaticUtils.getString("liveClassifyId");
        }
        map.put("categoryId", mCategoryId);
        map.put("startDate", mStartDate);
        map.put("endDate", mEndDate);
        map.put("subscribe", mSubscribe);
        map.put("isCourseLive", isCourseLive);
        map.put("isFree", isFree);
        map.put("keywords", mKeywords);
        map.put("liveStatus", mLiveStatus);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("tabType", mTabType);
        String json = GsonUtils.toJson(map);
        mPresenter.liveList(json);
        // From now on onResume may reload, and initView no longer requests the first page.
        isFirst = false;
    }

    /**
     * RecyclerView
     */
    private void initRecyclerView(List<LiveListBean.DataBean.ListBean> datas) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLiveAdapter = new LiveAdapter(R.layout.item_live, datas, mTabType, mTabPosition);
        mRecyclerView.setAdapter(mLiveAdapter);
        mLiveAdapter.openLoadAnimation();
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list3);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("没有更多了");
        mLiveAdapter.setEmptyView(emptyView);
    }

    /**
     * 筛选全部分类弹窗
     */
    private void showXPopupCategories(final View atView) {
        if (mXPopupPartShadow == null) {
            mXPopupPartShadow = (XPopupPartShadow) new XPopup.Builder(mContext)
                    .atView(atView)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupCategories(popupView);
                        }
                    })
                    .asCustom(new XPopupPartShadow(mContext, R.layout.item_popupwindow_live_all_categories));
        }
        mXPopupPartShadow.show();
    }

    /**
     * 筛选全部分类弹窗数据
     */
    private void initXPopupCategories(final BasePopupView xPopupPartShadow) {
        RecyclerView recyclerViewLeft = xPopupPartShadow.findViewById(R.id.recycler_view_left);
        RecyclerView recyclerViewRight1 = xPopupPartShadow.findViewById(R.id.recycler_view_right1);
        RecyclerView recyclerViewRight2 = xPopupPartShadow.findViewById(R.id.recycler_view_right2);
        //左边列表
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        mLiveCategory1Adapter = new LiveCategory1Adapter(R.layout.item_live_categories1, mLiveCategoryBeanList1);
        recyclerViewLeft.setAdapter(mLiveCategory1Adapter);
        //右边列表1
        recyclerViewRight1.setLayoutManager(new LinearLayoutManager(mContext));
        mLiveCategory2Adapter = new LiveCategory2Adapter(R.layout.item_live_categories2, mLiveCategoryBeanList2);
        recyclerViewRight1.setAdapter(mLiveCategory2Adapter);
        //右边列表2
        recyclerViewRight2.setLayoutManager(new LinearLayoutManager(mContext));
        mLiveCategory3Adapter = new LiveCategory3Adapter(R.layout.item_live_categories2, mLiveCategoryBeanList3);
        recyclerViewRight2.setAdapter(mLiveCategory3Adapter);
        //设置点击事件
        mLiveCategory1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight is moved before the empty check, so a tap on an empty list still
                // updates the adapter position.
                mLiveCategory1Adapter.setPosition(position);
                if (mLiveCategoryBeanList1.isEmpty()) {
                    return;
                }
                categoryName1 = mLiveCategoryBeanList1.get(position).getCategoryName() + " / ";
                // An empty id marks the made-up "all" row from liveCategory. Choosing it clears
                // the category and the stored id and name, closes the popup and reloads page 1.
                if (StringUtils.isEmpty(mLiveCategoryBeanList1.get(position).getId())) {
                    mTvAllCategories.setText("当前分类：" + categoryName1);
                    // Drops the last two characters, which removes the "/ " of the trailing
                    // separator from the label.
                    mTvAllCategories.setText(mTvAllCategories.getText().toString().substring(0, mTvAllCategories.getText().length() - 2));
                    mCategoryId = mLiveCategoryBeanList1.get(position).getId();
                    mLiveCategory2Adapter.setNewData(null);
                    mLiveCategory3Adapter.setNewData(null);
                    xPopupPartShadow.dismiss();
                    SPStaticUtils.remove("liveClassifyId");
                    SPStaticUtils.remove("liveClassifyName");
                    pageNum = 1;
                    getLiveList();
                } else {
                    // Any other level-1 row rebuilds level 2 from the full data and clears level
                    // 3. The popup stays open, and no request is sent until a deeper choice is
                    // made.
                    mLiveCategoryBeanList2.clear();
                    mLiveCategoryBeanList3.clear();
                    for (int i = 0; i < mLiveCategoryBean.getData().size(); i++) {
                        if (mLiveCategoryBean.getData().get(i).getType() == 2) {
                            if (mLiveCategoryBeanList1.get(position).getId().equals(mLiveCategoryBean.getData().get(i).getParentId())) {
                                mLiveCategoryBeanList2.add(mLiveCategoryBean.getData().get(i));
                            }
                        }
                    }
                    // The first row of level 2 carries the level-1 id, so choosing it filters by
                    // the whole level-1 category.
                    LiveCategoryBean.DataBean dataBean = new LiveCategoryBean.DataBean();
                    dataBean.setId(mLiveCategoryBeanList1.get(position).getId());
                    dataBean.setCategoryName("全部");
                    mLiveCategoryBeanList2.add(0, dataBean);
                    mLiveCategory2Adapter.setNewData(mLiveCategoryBeanList2);
                    mLiveCategory3Adapter.setNewData(null);
                }

            }
        });
        mLiveCategory2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mLiveCategory2Adapter.setPosition(position);
                if (mLiveCategoryBeanList2.isEmpty()) {
                    return;
                }
                categoryName2 = mLiveCategoryBeanList2.get(position).getCategoryName() + " / ";
                // Position 0 is that made-up row. It applies the level-1 id, closes the popup and
                // reloads. The stored id and name are removed after the request has been sent.
                if (position == 0) {
                    mTvAllCategories.setText("当前分类：" + categoryName1 + categoryName2);
                    mTvAllCategories.setText(mTvAllCategories.getText().toString().substring(0, mTvAllCategories.getText().length() - 2));
                    mCategoryId = mLiveCategoryBeanList2.get(position).getId();
                    mLiveCategory3Adapter.setNewData(null);
                    xPopupPartShadow.dismiss();
                    pageNum = 1;
                    getLiveList();
                    SPStaticUtils.remove("liveClassifyId");
                    SPStaticUtils.remove("liveClassifyName");
                } else {
                    // Any other level-2 row fills level 3 with its type-3 children, headed by a
                    // row that carries the level-2 id.
                    mLiveCategoryBeanList3.clear();
                    for (int i = 0; i < mLiveCategoryBean.getData().size(); i++) {
                        if (mLiveCategoryBean.getData().get(i).getType() == 3) {
                            if (mLiveCategoryBeanList2.get(position).getId().equals(mLiveCategoryBean.getData().get(i).getParentId())) {
                                mLiveCategoryBeanList3.add(mLiveCategoryBean.getData().get(i));
                            }
                        }
                    }
                    LiveCategoryBean.DataBean dataBean = new LiveCategoryBean.DataBean();
                    dataBean.setId(mLiveCategoryBeanList2.get(position).getId());
                    dataBean.setCategoryName("全部直播");
                    mLiveCategoryBeanList3.add(0, dataBean);
                    mLiveCategory3Adapter.setNewData(mLiveCategoryBeanList3);
                }
            }
        });
        mLiveCategory3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mLiveCategory3Adapter.setPosition(position);
                if (mLiveCategoryBeanList3.isEmpty()) {
                    return;
                }
                categoryName3 = mLiveCategoryBeanList3.get(position).getCategoryName() + " / ";
                // A level-3 choice always applies its id, shows all three names in the label, and
                // reloads page 1.
                mCategoryId = mLiveCategoryBeanList3.get(position).getId();
                mTvAllCategories.setText("当前分类：" + categoryName1 + categoryName2 + categoryName3);
                mTvAllCategories.setText(mTvAllCategories.getText().toString().substring(0, mTvAllCategories.getText().length() - 2));
                xPopupPartShadow.dismiss();
                SPStaticUtils.remove("liveClassifyId");
                SPStaticUtils.remove("liveClassifyName");
                pageNum = 1;
                getLiveList();
            }
        });
    }

    /**
     * 筛选筛选弹窗
     */
    private void showXPopupFilter(final View atView) {
        mXPopupPartShadowFilter = (XPopupPartShadow) new XPopup.Builder(mContext)
                .atView(atView)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupFilter(popupView);
                    }
                })
                .asCustom(new XPopupPartShadow(mContext, R.layout.item_popupwindow_live_filter))
                .show();
    }

    /**
     * 筛选筛选弹窗数据
     */
    private void initXPopupFilter(final BasePopupView xPopupPartShadow) {
        RadioGroup rgLiveStatus = xPopupPartShadow.findViewById(R.id.rg_live_status);
        RadioButton rbLiveStatus1 = xPopupPartShadow.findViewById(R.id.rb_live_status1);
        RadioButton rbLiveStatus2 = xPopupPartShadow.findViewById(R.id.rb_live_status2);
        RadioButton rbLiveStatus3 = xPopupPartShadow.findViewById(R.id.rb_live_status3);
        RadioButton rbLiveStatus4 = xPopupPartShadow.findViewById(R.id.rb_live_status4);
        rbLiveStatus1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbLiveStatus1.setTextColor(mContext.getColor(R.color.orange));
                } else {
                    rbLiveStatus1.setTextColor(mContext.getColor(R.color.gray));
                }
            }
        });
        rbLiveStatus2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbLiveStatus2.setTextColor(mContext.getColor(R.color.orange));
                } else {
                    rbLiveStatus2.setTextColor(mContext.getColor(R.color.gray));
                }
            }
        });
        rbLiveStatus3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbLiveStatus3.setTextColor(mContext.getColor(R.color.orange));
                } else {
                    rbLiveStatus3.setTextColor(mContext.getColor(R.color.gray));
                }
            }
        });
        rbLiveStatus4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbLiveStatus4.setTextColor(mContext.getColor(R.color.orange));
                } else {
                    rbLiveStatus4.setTextColor(mContext.getColor(R.color.gray));
                }
            }
        });
        mTvStartTime = xPopupPartShadow.findViewById(R.id.tv_start_time);
        mTvEndTime = xPopupPartShadow.findViewById(R.id.tv_end_time);
        TextView tvReset = xPopupPartShadow.findViewById(R.id.tv_reset);
        TextView tvDetermine = xPopupPartShadow.findViewById(R.id.tv_determine);
        // Status codes map to buttons as "1"→1, "0"→2, "2"→3 and "3"→4, the same mapping the
        // confirm handler uses in reverse. An empty status checks none of them.
        switch (mLiveStatus) {
            case "0":
                rbLiveStatus2.setChecked(true);
                break;
            case "1":
                rbLiveStatus1.setChecked(true);
                break;
            case "2":
                rbLiveStatus3.setChecked(true);
                break;
            case "3":
                rbLiveStatus4.setChecked(true);
                break;
        }
        if (!StringUtils.isEmpty(mStartDate)) {
            mTvStartTime.setText(mStartDate);
        }
        if (!StringUtils.isEmpty(mEndDate)) {
            mTvEndTime.setText(mEndDate);
        }
        // Each date field opens the calendar, which writes the picked date back into the field
        // that was tapped.
        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showXPopupCalendar(mTvStartTime);
            }
        });
        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showXPopupCalendar(mTvEndTime);
            }
        });
        // Reset clears only the popup fields and mLiveStatus; no request is sent. The next confirm
        // then sends empty dates and the reset status.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgLiveStatus.clearCheck();
                mTvStartTime.setText("");
                mTvEndTime.setText("");
                mLiveStatus = "";
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the date, status and page keys are updated here (back to page 1). The other
                // keys keep the values from the previous request. If no button is checked,
                // mLiveStatus keeps its current value, which is "" after a reset.
                xPopupPartShadow.dismiss();
                if (rbLiveStatus1.isChecked()) {
                    mLiveStatus = "1";
                }
                if (rbLiveStatus2.isChecked()) {
                    mLiveStatus = "0";
                }
                if (rbLiveStatus3.isChecked()) {
                    mLiveStatus = "2";
                }
                if (rbLiveStatus4.isChecked()) {
                    mLiveStatus = "3";
                }
                mStartDate = mTvStartTime.getText().toString();
                mEndDate = mTvEndTime.getText().toString();
                pageNum = 1;
                map.put("pageNum", pageNum + "");
                map.put("startDate", mStartDate);
                map.put("endDate", mEndDate);
                map.put("liveStatus", mLiveStatus);
                String json = GsonUtils.toJson(map);
                mPresenter.liveList(json);
            }
        });
    }


    /**
     * 选择时间弹窗
     */
    private void showXPopupCalendar(final TextView textView) {
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        mXPopupPartShadowFilter.show();
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCalendar(popupView, textView);
                    }
                })
                .asCustom(new XPopupCenter(mContext, R.layout.item_popupwindow_calendar))
                .show();
    }

    /**
     * 选择时间弹窗数据
     */
    private void initXPopupCalendar(final BasePopupView xPopupPartShadow, final TextView textView) {
        ImageView ivLeftPage = xPopupPartShadow.findViewById(R.id.iv_left_page);
        ImageView ivRightPage = xPopupPartShadow.findViewById(R.id.iv_right_page);
        TextView tvYears = xPopupPartShadow.findViewById(R.id.tv_years);
        TextView tvMonth = xPopupPartShadow.findViewById(R.id.tv_month);
        TextView tvDay = xPopupPartShadow.findViewById(R.id.tv_day);
        TextView tvToday = xPopupPartShadow.findViewById(R.id.tv_today);
        CalendarView calendarView = xPopupPartShadow.findViewById(R.id.calendar_view);
        tvYears.setText(calendarView.getCurYear() + "");
        tvMonth.setText(calendarView.getCurMonth() + "");
        tvDay.setText(calendarView.getCurDay() + "");
        ivLeftPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre(true);
            }
        });
        ivRightPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext(true);
            }
        });
        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent(true);
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                // A tap outside the allowed range is only logged; no field is written.
                LogUtils.e("onCalendarOutOfRange：" + calendar.getDay());
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Every selection, including ones made by scrolling, updates the header and the
                // field. The text is year-month-day with no zero padding, and that string is what
                // is later sent as a date.
                mYear = calendar.getYear();
                mMonth = calendar.getMonth();
                mDay = calendar.getDay();
                tvYears.setText(mYear + "");
                tvMonth.setText(mMonth + "");
                tvDay.setText(mDay + "");
                textView.setText(mYear + "-" + mMonth + "-" + mDay);
                if (isClick) {
                    // Both fields have been filled, including the one just written. If the start
                    // is later than the end (the same day is allowed), a toast is shown and the
                    // popup stays open.
                    if (!StringUtils.isEmpty(mTvStartTime.getText().toString()) && !StringUtils.isEmpty(mTvEndTime.getText().toString())) {
                        if (!BaseTimeUtils.isDateOneBigger(mTvEndTime.getText().toString(), mTvStartTime.getText().toString())) {
                            BaseUtils.showToast("开始时间不能大于结束时间");
                        } else {
                            xPopupPartShadow.dismiss();
                        }
                    } else if (!StringUtils.isEmpty(mTvStartTime.getText().toString())) {
                        if (!BaseTimeUtils.isDateOneBigger(mYear + "-" + mMonth + "-" + mDay, mTvStartTime.getText().toString())) {
                            BaseUtils.showToast("开始时间不能大于结束时间");
                        } else {
                            xPopupPartShadow.dismiss();
                        }
                    } else {
                        xPopupPartShadow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 二维码弹窗
     */
    private void showXPopupCode() {
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCode(popupView);
                    }
                })
                .asCustom(new XPopupCenter(mContext, R.layout.item_popupwindow_qr_code))
                .show();
    }

    /**
     * 二维码弹窗数据
     */
    private void initXPopupCode(final BasePopupView xPopupPartShadow) {
        ImageView ivCode = xPopupPartShadow.findViewById(R.id.iv_code);
        Glide.with(mContext).load(mBaseDataStringBean.getData()).into(ivCode);
        TextView tvRefresh = xPopupPartShadow.findViewById(R.id.tv_refresh);
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xPopupPartShadow.dismiss();
                mPresenter.getAgencyQrCode();
            }
        });
        ivCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When getStorePermissions returns true, nothing is saved. Otherwise the view is
                // drawn to a bitmap and saved to the gallery. The click is never consumed.
                if (BaseUtils.getStorePermissions(mActivity)) {
                    return false;
                }
                Bitmap viewBitmap = BaseImageUtils.createViewBitmap(ivCode);
                BaseImageUtils.saveImageToGallery(mActivity, viewBitmap);
                return false;
            }
        });
    }

    /**
     * 直播状态点击
     */
    private void setLiveStatusClick() {
        switch (mListBeans.get(mPosition).getLiveStatus()) {
            case 0:
                BaseUtils.showToast("直播未开始");
                break;
            case 1:
                // The entry time becomes the log start. A later type-0 log sent from handleMessage
                // reuses it.
                startTimeLog = TimeUtils.getNowString();
                if (mListBeans.get(mPosition).getIsMarquee() == 0) {
                    //不开启跑马灯
                    LiveSDK.horseLamp = new LPHorseLamp();
                } else {
                    //开启跑马灯
                    VideoPlayerConfig config = new VideoPlayerConfig(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"));
                    // The lamp text comes from the stored user name and id through the config, and
                    // the library helper returns the lamp that LiveSDK uses.
                    LPHorseLamp lpHorseLamp = new LPHorseLamp();
                    lpHorseLamp.type = 4;
                    lpHorseLamp.color = "#FFFFFF";               // 跑马灯颜色
                    lpHorseLamp.backgroundColor = "#666666";                         //跑马灯背景色
                    LiveSDK.horseLamp = PBUIUtils.checkHorseLampConfig(lpHorseLamp, config);
                }
                // A single flag, isOnline, controls both the online user list and the online
                // count.
                LiveSDK.showUserList = mListBeans.get(mPosition).isOnline();//是否显示在线用户列表
                LiveSDK.showUserCount = mListBeans.get(mPosition).isOnline();//是否显示在线人数
                submitLogLive(1);
                break;
            case 2:
            case 3:
                if (mListBeans.get(mPosition).getIsBackLive() == 2) {
                    BaseUtils.showToast("直播已结束");
                } else {
                    if (mListBeans.get(mPosition).getTranscodeStatus() == 3) {
                        // The playback start time is set before the token request, so any later
                        // log measures from this moment.
                        startTimeLog = TimeUtils.getNowString();
                        mPresenter.getPlaybackPlayerToken(mListBeans.get(mPosition).getLiveId());
                    } else {
                        BaseUtils.showToast("视频正在转码，请等候！");
                    }
                }
                break;
        }
    }

    /**
     * 跳转到直播详情
     */
    private void jumpLiveDetails(int position) {
        Intent intent = new Intent(mContext, LiveDetailsActivity.class);
        intent.putExtra("liveId", mListBeans.get(position).getLiveId());
        startActivity(intent);
    }

    /**
     * 直播日志提交
     */
    private void submitLogLive(int activeLogType) {
        liveFirstTime = activeLogType;
        endTimeLog = TimeUtils.getNowString();
        // For type 1 the end time is pushed 10000 ms ahead of now. For example, a log sent at
        // 10:00:00 carries an end of 10:00:10.
        if (activeLogType == 1) {
            endTimeLog = BaseTimeUtils.timestampToString(TimeUtils.getNowMills() + 10000L, "yyyy-MM-dd HH:mm:ss");
        }
        CourseStudyLogSaveData courseStudyLogSaveData = new CourseStudyLogSaveData();
        // A row with a cstId is logged with modules 1 and its course, product and cst fields.
        // Other rows are logged with modules 2 and no course data.
        if (!StringUtils.isEmpty(mListBeans.get(mPosition).getCstId())) {
            courseStudyLogSaveData.setProductId(mListBeans.get(mPosition).getLogProductId());
            courseStudyLogSaveData.setCourseId(mListBeans.get(mPosition).getCourseId());
            courseStudyLogSaveData.setCstId(mListBeans.get(mPosition).getCstId());
            courseStudyLogSaveData.setReserve1(mListBeans.get(mPosition).getCourseName());
            courseStudyLogSaveData.setReserve2(mListBeans.get(mPosition).getCstName());
            courseStudyLogSaveData.setModules(1);
        } else {
            courseStudyLogSaveData.setModules(2);
        }
        courseStudyLogSaveData.setLiveFirstTime(activeLogType);
        courseStudyLogSaveData.setPlatform(3);
        courseStudyLogSaveData.setRefId(mListBeans.get(mPosition).getLiveId());
        courseStudyLogSaveData.setStartTime(startTimeLog);
        courseStudyLogSaveData.setEndTime(endTimeLog);
        CourseStudyLogSaveData.LiveLogBean liveLogBean = new CourseStudyLogSaveData.LiveLogBean();
        liveLogBean.setLiveTitle(mListBeans.get(mPosition).getTitle());
        liveLogBean.setLinkPath("直播列表>" + mListBeans.get(mPosition).getTitle());
        liveLogBean.setLiveType("live");
        courseStudyLogSaveData.setSubmodule(5);
        courseStudyLogSaveData.setLiveLog(liveLogBean);
        String json = GsonUtils.toJson(courseStudyLogSaveData);
        mPresenter.studyLogSave(json);
    }

    /**
     * 直播列表
     */
    @Override
    public void liveList(LiveListBean mLiveListBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Page 1 replaces the whole list and rebuilds the adapter. Later pages reuse the adapter
        // and append only when they are non-empty, so an empty page leaves the list unchanged.
        if (pageNum == 1) {
            mListBeans.clear();
            mListBeans.addAll(mLiveListBean.getData().getList());
            initRecyclerView(mListBeans);
        } else if (!mLiveListBean.getData().getList().isEmpty()) {
            mListBeans.addAll(mLiveListBean.getData().getList());
            mLiveAdapter.setNewData(mListBeans);
        }
        // The listeners are set again after each response, because page 1 replaces the adapter
        // with a new instance.
        mLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpLiveDetails(position);
            }
        });
        // A child tap first checks the status label's text, and the customer-consult label opens
        // the consult screen. Every other tap stores mPosition and then goes through the access
        // checks.
        mLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TextView tvLiveStatus = view.findViewById(R.id.tv_live_status);
                if (tvLiveStatus.getText().toString().equals("客服咨询")) {
                    ActivityUtils.startActivity(UserConsultActivity.class);
                } else {
                    mPosition = position;
                    // In "all" tab 0, an unsubscribed row is subscribed and a subscribed one goes
                    // to setLiveStatusClick, with no trial-account check. On tabs 1 and 2, a trial
                    // account ("probationary" == 1) gets a login dialog whose confirm runs
                    // logOutDialog.
                    if (mTabType.equals("all")) {
                        //全部
                        if (mTabPosition == 0) {
                            if (mListBeans.get(mPosition).getIfSubscription() == 0) {
                                //没预约
                                mPresenter.liveUserSubscription(mListBeans.get(position).getLiveId());
                            } else {
                                setLiveStatusClick();
                            }
                            return;
                        }
                        if (SPStaticUtils.getInt("probationary") == 1) {
                            BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    BaseUtils.logOutDialog("");
                                }
                            });
                            return;
                        }
                        // A row that has not been bought goes to subscription or details only when
                        // ifPower is 0. Otherwise the dialog asks the user to buy first. A bought
                        // row goes straight to setLiveStatusClick.
                        if (mListBeans.get(mPosition).getIfBuy() == 0) {
                            //未购买
                            if (mListBeans.get(mPosition).getIfPower() == 0) {
                                if (mListBeans.get(mPosition).getIfSubscription() == 0) {
                                    //没预约
                                    mPresenter.liveUserSubscription(mListBeans.get(position).getLiveId());
                                } else {
                                    jumpLiveDetails(position);
                                }
                            } else {
                                BaseDialog.showDialog("暂无观看权益，请先购买相关商品");
                            }
                        } else {
                            setLiveStatusClick();
                        }
                    } else {
                        //我的
                        switch (mTabPosition) {
                            case 0:
                                if (mListBeans.get(mPosition).getIsLiveProduct() == 0) {
                                    //没商品课程
                                    if (mListBeans.get(mPosition).getIsLiveCourse() == 0) {
                                        //非直播课
                                        setLiveStatusClick();
                                    } else {
                                        if (SPStaticUtils.getInt("probationary") == 1) {
                                            BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    BaseUtils.logOutDialog("");
                                                }
                                            });
                                            return;
                                        }
                                        if (mListBeans.get(mPosition).getIfBuyCourse() == 0) {
                                            //未购买相关课程
                                            jumpLiveDetails(position);
                                        } else {
                                            setLiveStatusClick();
                                        }
                                    }
                                } else {
                                    //有商品课程
                                    if (SPStaticUtils.getInt("probationary") == 1) {
                                        BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                BaseUtils.logOutDialog("");
                                            }
                                        });
                                        return;
                                    }
                                    if (mListBeans.get(mPosition).getIfBuy() == 0) {
                                        //未购买
                                        jumpLiveDetails(position);
                                    } else {
                                        setLiveStatusClick();
                                    }
                                }
                                break;
                            case 1:
                                if (SPStaticUtils.getInt("probationary") == 1) {
                                    BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            BaseUtils.logOutDialog("");
                                        }
                                    });
                                    return;
                                }
                                if (mListBeans.get(mPosition).getIfBuy() == 0) {
                                    //未购买
                                    if (mListBeans.get(mPosition).getIfPower() == 0) {
                                        jumpLiveDetails(position);
                                    } else {
                                        BaseDialog.showDialog("暂无观看权益，请先购买相关商品");
                                    }
                                } else {
                                    setLiveStatusClick();
                                }
                                break;
                            case 2:
                                //相关课程
                                if (SPStaticUtils.getInt("probationary") == 1) {
                                    // On tab 2 a trial account is stopped only when isTrailers is
                                    // 0; rows with a non-zero isTrailers go on to the purchase
                                    // check.
                                    if (mListBeans.get(mPosition).getIsTrailers() == 0) {
                                        BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                BaseUtils.logOutDialog("");
                                            }
                                        });
                                        return;
                                    }
                                }
                                if (mListBeans.get(mPosition).getIfBuyCourse() == 0) {
                                    //未购买相关课程
                                    jumpLiveDetails(position);
                                } else {
                                    setLiveStatusClick();
                                }
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 直播分类
     */
    @Override
    public void liveCategory(LiveCategoryBean mLiveCategoryBean) {
        this.mLiveCategoryBean = mLiveCategoryBean;
        mLiveCategoryBeanList1 = new ArrayList<>();
        mLiveCategoryBeanList2 = new ArrayList<>();
        mLiveCategoryBeanList3 = new ArrayList<>();
        for (int i = 0; i < mLiveCategoryBean.getData().size(); i++) {
            if (mLiveCategoryBean.getData().get(i).getType() == 1) {
                mLiveCategoryBeanList1.add(mLiveCategoryBean.getData().get(i));
            }
        }
        // The made-up first row has an empty id, which the level-1 click handler reads as "all
        // categories".
        LiveCategoryBean.DataBean dataBean = new LiveCategoryBean.DataBean();
        dataBean.setId("");
        dataBean.setCategoryName("全部分类");
        mLiveCategoryBeanList1.add(0, dataBean);
    }

    /**
     * 预约直播
     */
    @Override
    public void liveUserSubscription(final BaseBean mBaseBean) {
        BaseUtils.umBurialPoint("live_list_subscribe");
        BaseUtils.showToast(mBaseBean.getMessage());
        mListBeans.get(mPosition).setIfSubscription(1);
        mLiveAdapter.notifyItemChanged(mPosition);
    }

    /**
     * 取消预约直播
     */
    @Override
    public void liveUserSubscriptionDelete(final BaseBean mBaseBean) {
        BaseUtils.umBurialPoint("live_list_cancel_subscribe");
        BaseUtils.showToast(mBaseBean.getMessage());
        mListBeans.get(mPosition).setIfSubscription(0);
        mLiveAdapter.notifyItemChanged(mPosition);
    }

    /**
     * 直播日志
     */
    @Override
    public void studyLogSave(BaseBean mBaseBean) {
        LogUtils.e("直播日志提交成功");
        if (liveFirstTime == 1) {
            mPresenter.joinClassSign(mListBeans.get(mPosition).getLiveId());
        }
    }

    /**
     * 获取推广人信息
     */
    @Override
    public void getLeads(UserLeadsBean mUserLeadsBean) {
        int follow = mUserLeadsBean.getData().getFollow();
        if (follow == 0) {
            mLlFollow.setVisibility(View.VISIBLE);
        } else {
            mLlFollow.setVisibility(View.GONE);
        }
    }

    /**
     * 获取代理商二维码
     */
    @Override
    public void getAgencyQrCode(BaseDataStringBean mBaseDataStringBean) {
        this.mBaseDataStringBean = mBaseDataStringBean;
        showXPopupCode();
    }

    /**
     * 观看直播签名获取
     */
    @Override
    public void joinClassSign(LiveJoinClassSignBean retsBean) {
        BaseUtils.umBurialPoint("live_list_look_live");
        mLiveJoinClassSignBean = retsBean;

        Map<String, String> map = new HashMap<>();
        map.put("eventType", "VIEW_LIVE");
        map.put("liveId", mListBeans.get(mPosition).getLiveId());
        map.put("userId", SPStaticUtils.getString("userId"));
        map.put("userNickname", "");
        map.put("orderId", "");
        map.put("channel", "ANDROID");
        String json = GsonUtils.toJson(map);
        mPresenter.liveEventTrack(json);
    }

    /**
     * 观看直播录播Token
     */
    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean retsBean) {
        BaseUtils.umBurialPoint("live_list_look_play_back");
        retsBean.getData().setCstId(mListBeans.get(mPosition).getCstId());
        retsBean.getData().setCstName(mListBeans.get(mPosition).getCstName());
        retsBean.getData().setCourseId(mListBeans.get(mPosition).getCourseId());
        retsBean.getData().setCourseName(mListBeans.get(mPosition).getCourseName());
        retsBean.getData().setMaterialName(mListBeans.get(mPosition).getMaterialName());
        retsBean.getData().setLogProductId(mListBeans.get(mPosition).getLogProductId());
        retsBean.getData().setLinkName(mListBeans.get(mPosition).getLinkName());
        LiveUtils.loginPlayback(mActivity, mListBeans.get(mPosition).getLiveId(), mListBeans.get(mPosition).getTitle(), null, retsBean.getData(), 0);
    }

    /**
     * 直播事件上报
     */
    @Override
    public void liveEventTrack(BaseBean retsBean) {
        LiveUtils.loginLive(mActivity, mLiveJoinClassSignBean.getData(), mListBeans.get(mPosition).getLiveId());
    }

    /**
     * 全局消息发送后回调
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == 202208) {
            if (message.getObject().equals("live")) {
                getCommonRefresh();
            }
        }
        if (message.getId() == 202216) {
            if (mListBeans.size() > mPosition) {
                if (!StringUtils.isEmpty(startTimeLog)) {
                    submitLogLive(0);
                }
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all_live) {
            switch (mTabPosition) {
                case 0:
                    mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_all_bg1);
                    isFree = "0";
                    mSubscribe = "";
                    break;
                case 1:
                    mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_all_bg2);
                    isFree = "1";
                    break;
                case 2:
                    mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_all_bg1);
                    mTabPosition = 0;
                    isCourseLive = "0";
                    mSubscribe = "";
                    isFree = "0";
                    break;
            }
            pageNum = 1;
            mTabType = "all";
            mIvAllLive.setVisibility(View.VISIBLE);
            mIvMyLive.setVisibility(View.INVISIBLE);
            mTvAllLive.setTextSize(19);
            mTvAllLive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvMyLive.setTextSize(15);
            mTvMyLive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            getLiveList();
        } else if (id == R.id.tv_my_live) {
            // The "my" header maps tab 0 to subscribe "1", tab 1 to isFree "1" and tab 2 to isFree
            // "". isCourseLive is left as it was in every case.
            switch (mTabPosition) {
                case 0:
                    mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_my_bg1);
                    isFree = "";
                    mSubscribe = "1";
                    break;
                case 1:
                    mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_my_bg2);
                    isFree = "1";
                    mSubscribe = "";
                    break;
                case 2:
                    mCommonTabLayout.setBackgroundResource(R.drawable.icon_live_my_bg3);
                    isFree = "";
                    break;
            }
            pageNum = 1;
            mTabType = "my";
            mIvAllLive.setVisibility(View.INVISIBLE);
            mIvMyLive.setVisibility(View.VISIBLE);
            mTvAllLive.setTextSize(15);
            mTvAllLive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvMyLive.setTextSize(19);
            mTvMyLive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            getLiveList();
        } else if (id == R.id.tv_search) {
            // The search screen gets the current request parameters as JSON and the sub-tab
            // position, so it can search with the same filters.
            Intent intent = new Intent(mContext, LiveSearchActivity.class);
            intent.putExtra("data", GsonUtils.toJson(map));
            intent.putExtra("tabPosition", mTabPosition);
            startActivity(intent);
        } else if (id == R.id.iv_filter) {
            showXPopupFilter(v);
        } else if (id == R.id.tv_all_categories) {
            showXPopupCategories(v);
        } else if (id == R.id.ll_follow) {
            mPresenter.getAgencyQrCode();
        }
    }
}
