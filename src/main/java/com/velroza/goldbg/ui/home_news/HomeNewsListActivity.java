/*
 * Shows a paged, searchable list of news items and a three-column category picker popup, both fed
 * by HomeNewsContract.Presenter. Each list request goes out through getCommonRefresh() or
 * getCommonMore() as a JSON string holding the agency id, the page, a page size of 10, the
 * category and the keywords. The presenter answers through newsList(), which either replaces or
 * extends mRowsBeans depending on the page. The popup sends newsCategory() requests, and the
 * shared category field decides which column each answer fills. Picking a final entry stores it in
 * categoryId and restarts the list at page 1.
 */
package com.velroza.goldbg.ui.home_news;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.home.HomeNewCategoryBean;
import com.velroza.goldbg.model.home.HomeNewsDetailsBean;
import com.velroza.goldbg.model.home.HomeNewsListBean;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNewsListActivity extends BaseActivity<HomeNewsContract.Presenter> implements HomeNewsContract.View, View.OnClickListener {


    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtWordKey;
    protected TextView mTvSearch;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    private XPopupPartShadow mXPopupPartShadow;
    private HomeNewsListAdapter mHomeNewsListAdapter;
    /**
     * Backing list for the adapter across pages: page 1 replaces its contents and later pages
     * append, so click positions in newsList() index this list.
     */
    private List<HomeNewsListBean.DataBean.RowsBean> mRowsBeans = new ArrayList<>();

    private HomeNewsCategory1Adapter mHomeNewsCategory1Adapter;
    private HomeNewsCategory2Adapter mHomeNewsCategory2Adapter;
    private HomeNewsCategory3Adapter mHomeNewsCategory3Adapter;

    /**
     * This is a 1-based page index of the last page shown. Each refresh resets it to 1; newsList()
     * sets it from mRequestPage and reads it to decide whether to clear the list first.
     */
    private int pageNum = 1;
    /**
     * Page number of the request currently in flight; newsList() copies it into pageNum when the
     * answer arrives, so a load-more that gets no answer leaves pageNum where it was.
     */
    private int mRequestPage = 1;

    @Override
    protected HomeNewsContract.Presenter initPresenter() {
        return new HomeNewsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_home_news_list;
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
        mEtWordKey = findViewById(R.id.et_word_key);
        mTvSearch = findViewById(R.id.tv_search);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    /**
     * Filters sent with every list request, both defaulting to empty strings: categoryId starts
     * from the "categoryId" intent extra when that is non-empty and is later set by the popup, and
     * keywords come from the search box.
     */
    private String categoryId = "";
    private String keywords = "";

    @Override
    protected void initView() {

        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_live_filter);
        mTvSubtitle.setVisibility(View.GONE);

        mTvCenterTitle.setText(getIntent().getStringExtra("title"));

        if (!StringUtils.isEmpty(getIntent().getStringExtra("categoryId"))) {
            categoryId = getIntent().getStringExtra("categoryId");
        }

        getCommonRefresh();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) closes the pull indicator after a 1500 ms delay even if no
                // answer comes; newsList() calls finishRefresh() again as soon as one does.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same delayed close as for refresh; newsList() also ends the load-more indicator
                // when the next page arrives.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        mEtWordKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's search or done key, reruns the query
                // from page 1 with the trimmed text; returning false leaves the default handling
                // of the action in place.
                keywords = mEtWordKey.getText().toString().trim();
                getCommonRefresh();
                return false;
            }
        });
        initRecyclerView();
    }

    /**
     * Starts the list over: both page counters go back to 1 so that newsList() clears mRowsBeans
     * before adding the answer. totalPages is always sent as 0, and the agency id is read from
     * shared preferences on each call.
     */
    private void getCommonRefresh() {
        pageNum = 1;
        mRequestPage = 1;
        Map<String, String> map = new HashMap<>();
        map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        map.put("totalPages", 0 + "");
        map.put("categoryId", categoryId);
        map.put("keywords", keywords);
        String s = GsonUtils.toJson(map);
        mPresenter.newsList(s);
    }


    private void getCommonMore() {
        // The next page is requested, so the first load-more asks for page 2 and the next for page
        // 3. pageNum only advances when the response arrives.
        mRequestPage = pageNum + 1;
        Map<String, String> map = new HashMap<>();
        map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
        map.put("pageNum", mRequestPage + "");
        map.put("pageSize", "10");
        map.put("totalPages", 0 + "");
        map.put("categoryId", categoryId);
        map.put("keywords", keywords);
        String s = GsonUtils.toJson(map);
        mPresenter.newsList(s);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data and receives mRowsBeans from newsList(); while its list
        // is empty the empty view set below is shown.
        mHomeNewsListAdapter = new HomeNewsListAdapter(R.layout.item_home_news_list, null);
        mRecyclerView.setAdapter(mHomeNewsListAdapter);
        mHomeNewsListAdapter.openLoadAnimation(1);
        // With isFirstOnly(false) the load animation plays every time a row scrolls into view, not
        // only the first time.
        mHomeNewsListAdapter.isFirstOnly(false);

        View viewEmpty = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView mIvNo = viewEmpty.findViewById(R.id.iv_no);
        mIvNo.setImageResource(R.drawable.icon_empty_list13);
        TextView mTvContent = viewEmpty.findViewById(R.id.tv_content);
        mTvContent.setText("暂无新闻");
        mHomeNewsListAdapter.setEmptyView(viewEmpty);
    }

    /**
     * The popup is built once and reused, so later calls only show it again; the column adapters
     * set up from onCreated and their contents stay in place between openings.
     */
    private void showXPopupCategories(View view) {
        if (mXPopupPartShadow == null) {
            mXPopupPartShadow = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(view)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupCategories(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_live_all_categories));
        }
        mXPopupPartShadow.show();
    }

    /**
     * Wires the three columns to fresh adapters, then asks for categories with an empty parentId;
     * the answer reaches newsCategory(), which fills the left column while category is 1.
     */
    private void initXPopupCategories(BasePopupView popupView) {
        RecyclerView recyclerViewLeft = popupView.findViewById(R.id.recycler_view_left);
        RecyclerView recyclerViewRight1 = popupView.findViewById(R.id.recycler_view_right1);
        RecyclerView recyclerViewRight2 = popupView.findViewById(R.id.recycler_view_right2);

        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        mHomeNewsCategory1Adapter = new HomeNewsCategory1Adapter(R.layout.item_live_categories1, null);
        recyclerViewLeft.setAdapter(mHomeNewsCategory1Adapter);

        recyclerViewRight1.setLayoutManager(new LinearLayoutManager(mActivity));
        mHomeNewsCategory2Adapter = new HomeNewsCategory2Adapter(R.layout.item_live_categories2, null);
        recyclerViewRight1.setAdapter(mHomeNewsCategory2Adapter);

        recyclerViewRight2.setLayoutManager(new LinearLayoutManager(mActivity));
        mHomeNewsCategory3Adapter = new HomeNewsCategory3Adapter(R.layout.item_live_categories2, null);
        recyclerViewRight2.setAdapter(mHomeNewsCategory3Adapter);

        Map<String, String> map = new HashMap<>();
        map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
        map.put("keywords", keywords);
        map.put("parentId", "");
        String s = GsonUtils.toJson(map);
        mPresenter.newsCategory(s);
    }

    /**
     * Which column the next newsCategory() answer fills: 1 left, 2 middle, 3 right. Clicking a
     * left entry other than the first moves it to 2, and clicking any middle entry moves it to 3.
     */
    private int category = 1;

    /**
     * Each answer gets an extra entry inserted at index 0 before it is shown, and each click
     * listener reads ids from that same bean, so position 0 is the added entry and position n is
     * the server's item n-1.
     */
    @Override
    public void newsCategory(HomeNewCategoryBean bean) {
        if (mXPopupPartShadow != null) {
            if (category == 1) {
                // In the left column the added entry carries an empty id, so choosing it clears
                // the category filter, empties the other two columns and reloads.
                HomeNewCategoryBean.DataBean dataBean = new HomeNewCategoryBean.DataBean();
                dataBean.setName("全部分类");
                dataBean.setId("");
                bean.getData().add(0, dataBean);

                mHomeNewsCategory1Adapter.setNewData(bean.getData());
                mHomeNewsCategory1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mHomeNewsCategory1Adapter.setPosition(position);
                        if (position == 0) {
                            mHomeNewsCategory2Adapter.setNewData(null);
                            mHomeNewsCategory3Adapter.setNewData(null);
                            mXPopupPartShadow.dismiss();

                            categoryId = "";
                            getCommonRefresh();
                        } else {
                            // For example, clicking position 2 whose id is X sets categoryId to X
                            // and requests entries with parentId X; that answer fills the middle
                            // column because category is now 2.
                            categoryId = bean.getData().get(position).getId();
                            category = 2;
                            Map<String, String> map = new HashMap<>();
                            map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
                            map.put("keywords", keywords);
                            map.put("parentId", categoryId);
                            String s = GsonUtils.toJson(map);
                            mPresenter.newsCategory(s);
                        }
                    }
                });
            } else if (category == 2) {

                // Here the added entry reuses the id picked in the previous column, so choosing it
                // filters the list by that parent id.
                HomeNewCategoryBean.DataBean dataBean = new HomeNewCategoryBean.DataBean();
                dataBean.setName("全部");
                dataBean.setId(categoryId);
                bean.getData().add(0, dataBean);

                mHomeNewsCategory2Adapter.setNewData(bean.getData());
                mHomeNewsCategory2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mHomeNewsCategory2Adapter.setPosition(position);
                        // categoryId and category change before the branch, so position 0
                        // refreshes with the parent id while any other position requests the
                        // entries under the chosen id for the right column.
                        categoryId = bean.getData().get(position).getId();
                        category = 3;
                        if (position == 0) {
                            mHomeNewsCategory3Adapter.setNewData(null);
                            mXPopupPartShadow.dismiss();
                            getCommonRefresh();
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
                            map.put("keywords", keywords);
                            map.put("parentId", categoryId);
                            String s = GsonUtils.toJson(map);
                            mPresenter.newsCategory(s);
                        }
                    }
                });
            } else if (category == 3) {

                HomeNewCategoryBean.DataBean dataBean = new HomeNewCategoryBean.DataBean();
                dataBean.setName("全部");
                dataBean.setId(categoryId);
                bean.getData().add(0, dataBean);

                // The right column is the last level: any pick, including the added first entry,
                // closes the popup and reloads from page 1.
                mHomeNewsCategory3Adapter.setNewData(bean.getData());
                mHomeNewsCategory3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mHomeNewsCategory3Adapter.setPosition(position);
                        categoryId = bean.getData().get(position).getId();
                        mXPopupPartShadow.dismiss();
                        getCommonRefresh();
                    }
                });
            }
        }
    }

    /**
     * Handles every list answer. pageNum takes the page that was requested; page 1 clears the old
     * rows first, and later pages append. For example, after a refresh a load-more requests page
     * 2, and its rows are added after those of page 1.
     */
    @Override
    public void newsList(HomeNewsListBean bean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        pageNum = mRequestPage;
        if (pageNum == 1) {
            mRowsBeans.clear();
        }
        mRowsBeans.addAll(bean.getData().getRows());
        // The accumulated list, not just the newly received page, is handed to the adapter.
        mHomeNewsListAdapter.setNewData(mRowsBeans);
        mHomeNewsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, HomeNewsDetailsActivity.class);
                // The position indexes mRowsBeans, which is the list the adapter was given, so row
                // and item match.
                intent.putExtra("newsId", mRowsBeans.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void newsDetail(HomeNewsDetailsBean bean) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_subtitle:
                // The popup is anchored to the whole title bar rather than to the tapped filter
                // area.
                showXPopupCategories(mLlTitleBar);
                break;
            case R.id.tv_search:
                // Same as the keyboard action: the trimmed text becomes the keywords and the list
                // restarts from page 1.
                keywords = mEtWordKey.getText().toString().trim();
                getCommonRefresh();
                break;
        }
    }
}
