/*
 * Shows a paged, searchable list of teachers for the agency id stored in shared preferences, with
 * a three-level category filter in a popup. Every reload goes through getCommonRefresh or
 * getCommonMore, which build a JSON body from the current keywords and categoryId and hand it to
 * the presenter. The answer comes back through teacherList, which either replaces or extends the
 * rows depending on the page that was asked for. The category tree arrives separately through
 * productAgencyProductClass and must be present before the filter popup will open. Choosing a
 * category, pressing search or an editor action restarts paging at page 1.
 */
package com.velroza.goldbg.ui.home_teacher;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseLearnProductClassBean;
import com.velroza.goldbg.model.home.HomeTeacherListBean;
import com.velroza.goldbg.ui.course_teacher.CourseTeacherActivity;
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

public class HomeTeacherListActivity extends BaseActivity<HomeTeacherListContract.Presenter>
        implements HomeTeacherListContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Always 1 after a refresh, and the last page shown otherwise (teacherList() sets it from
     * mRequestPage). teacherList() clears the rows only when this is 1.
     */
    private int pageNum = 1;
    /**
     * Page number of the request in flight; teacherList copies it into pageNum when the answer
     * arrives, so pageNum changes only when a response is delivered there.
     */
    private int mRequestPage = 1;
    protected EditText mEtWordKey;
    protected TextView mTvSearch;

    /**
     * Rows of all pages loaded so far; this same list is handed to the adapter on every response
     * and indexed by the item click handler, so positions match what is shown.
     */
    private List<HomeTeacherListBean.DataBean.RowsBean> mRowsBeans = new ArrayList<>();
    private HomeTeacherListAdapter mHomeTeacherListAdapter;

    @Override
    protected HomeTeacherListContract.Presenter initPresenter() {
        return new HomeTeacherListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_home_teacher_list;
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

    @Override
    protected void initView() {

        // The category tree is requested first so the filter popup has data; until it arrives,
        // showXPopupCategories returns without showing anything.
        mPresenter.productAgencyProductClass();

        getCommonRefresh();

        // The right side of the title bar shows only the filter icon; onClick opens the category
        // popup from it.
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_live_filter);
        mTvSubtitle.setVisibility(View.GONE);

        mTvCenterTitle.setText(getIntent().getStringExtra("title"));

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(1500) stops the spinner after 1500 ms at the latest, even if no
                // response comes; teacherList stops it earlier when the data arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same cap for load-more, which asks for the page after pageNum.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        mEtWordKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Any editor action, whatever its actionId, takes the trimmed text as the keyword
                // and reloads from page 1; returning false leaves the default handling of the
                // action in place.
                keywords = mEtWordKey.getText().toString().trim();
                getCommonRefresh();
                return false;
            }
        });

        initRecyclerView();

    }

    /**
     * Search text sent with every request; it is kept across later category changes and load-more
     * requests until the next search replaces it.
     */
    private String keywords = "";

    /**
     * Starts over at page 1 with the current keywords and categoryId; the response replaces all
     * rows because teacherList then sees pageNum 1.
     */
    private void getCommonRefresh() {
        pageNum = 1;
        mRequestPage = 1;
        Map mMap = new HashMap();
        // agencyId is read from shared preferences under "userAgencyId"; pageSize is fixed at 10
        // and totalPages is always sent as 0.
        mMap.put("agencyId", SPStaticUtils.getString("userAgencyId"));
        mMap.put("pageNum", "" + pageNum);
        mMap.put("pageSize", "10");
        mMap.put("totalPages", "0");
        mMap.put("keywords", keywords);
        mMap.put("productClassifyId", categoryId);
        // This local keywords is the whole JSON body, not the search text; it hides the field of
        // the same name, whose value is already in the map.
        String keywords = GsonUtils.toJson(mMap);
        mPresenter.teacherList(keywords);
    }

    /**
     * Requests the next page; pageNum only advances when the response arrives, which is then
     * appended because pageNum is no longer 1.
     */
    private void getCommonMore() {
        // Example: with pages 1 and 2 shown, pageNum is 2, so this asks for page 3; a second
        // load-more before that answer arrives also asks for page 3, since pageNum has not moved.
        mRequestPage = pageNum + 1;
        Map mMap = new HashMap();
        mMap.put("agencyId", SPStaticUtils.getString("userAgencyId"));
        mMap.put("pageNum", "" + mRequestPage);
        mMap.put("pageSize", "10");
        mMap.put("totalPages", "0");
        mMap.put("keywords", keywords);
        mMap.put("productClassifyId", categoryId);
        String keywords = GsonUtils.toJson(mMap);
        mPresenter.teacherList(keywords);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mHomeTeacherListAdapter = new HomeTeacherListAdapter(R.layout.item_home_teacher_list, null);
        mRecyclerView.setAdapter(mHomeTeacherListAdapter);
        // isFirstOnly(false) makes rows fade in every time they are bound, not only on their first
        // appearance.
        mHomeTeacherListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mHomeTeacherListAdapter.isFirstOnly(false);
        // The adapter shows this view whenever it has no rows, for example after a search with no
        // matches.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list14);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无教师列表");
        mHomeTeacherListAdapter.setEmptyView(emptyView);
    }

    /**
     * Built on the first filter click and reused for later clicks, so the columns keep their state
     * between openings.
     */
    private XPopupPartShadow mXPopupPartShadow;

    private void showXPopupCategories(View impView) {
        // Nothing happens until productAgencyProductClass has stored the category tree.
        if (mCourseLearnProductClassBean == null) return;
        if (mXPopupPartShadow == null) {
            // The popup hangs from the view passed in (the title bar), is at most half the screen
            // tall, and its columns are filled by initXPopupCategories when its views are created.
            mXPopupPartShadow = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(impView)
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
     * Category tree from the presenter; null until it arrives. initXPopupCategories inserts "全部分类"
     * and "全部" entries into its lists in place.
     */
    private CourseLearnProductClassBean mCourseLearnProductClassBean;

    /**
     * Wires the three columns: the left lists top-level categories, picking one with children
     * fills the middle column, and picking a middle entry with children fills the right column.
     * position1 and position2 remember the left and middle picks so the later columns can reach
     * their child lists. A pick without children, a "全部" entry or any right-column entry sets
     * categoryId, closes the popup and reloads from page 1.
     */
    private void initXPopupCategories(BasePopupView popupView) {
        RecyclerView recyclerView1 = popupView.findViewById(R.id.recycler_view_left);
        RecyclerView recyclerView2 = popupView.findViewById(R.id.recycler_view_right1);
        RecyclerView recyclerView3 = popupView.findViewById(R.id.recycler_view_right2);

        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        HomeTeacherCategory1Adapter homeTeacherCategory1Adapter = new HomeTeacherCategory1Adapter(R.layout.item_live_categories1, null);
        recyclerView1.setAdapter(homeTeacherCategory1Adapter);

        recyclerView2.setLayoutManager(new LinearLayoutManager(mActivity));
        HomeTeacherCategory2Adapter homeTeacherCategory2Adapter = new HomeTeacherCategory2Adapter(R.layout.item_live_categories2, null);
        recyclerView2.setAdapter(homeTeacherCategory2Adapter);

        recyclerView3.setLayoutManager(new LinearLayoutManager(mActivity));
        HomeTeacherCategory3Adapter homeTeacherCategory3Adapter = new HomeTeacherCategory3Adapter(R.layout.item_live_categories2, null);
        recyclerView3.setAdapter(homeTeacherCategory3Adapter);

        // Entry at index 0 with an empty id; since it is inserted into the tree itself, a position
        // in the left column is also the index into getData().
        CourseLearnProductClassBean.DataBean mDataBean = new CourseLearnProductClassBean.DataBean();
        mDataBean.setName("全部分类");
        mDataBean.setId("");
        mCourseLearnProductClassBean.getData().add(0, mDataBean);

        homeTeacherCategory1Adapter.setNewData(mCourseLearnProductClassBean.getData());//左分类

        homeTeacherCategory1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                homeTeacherCategory1Adapter.setPosition(position);

                // Position 0 is the "全部分类" entry added above: both other columns are emptied and
                // categoryId goes back to empty.
                if (position == 0) {
                    homeTeacherCategory2Adapter.setNewData(null);
                    homeTeacherCategory3Adapter.setNewData(null);
                    mXPopupPartShadow.dismiss();
                    categoryId = "";
                    getCommonRefresh();
                    return;
                }

                // Read later by the middle and right column handlers to index into this category's
                // children.
                position1 = position;//分类位置1
                categoryId = mCourseLearnProductClassBean.getData().get(position).getId();//分类id

                // A category without children filters by itself at once.
                if (mCourseLearnProductClassBean.getData().get(position).getChildren().isEmpty()) {
                    homeTeacherCategory2Adapter.setNewData(null);
                    homeTeacherCategory3Adapter.setNewData(null);
                    mXPopupPartShadow.dismiss();
                    getCommonRefresh();
                    return;
                }

                //添加“全部”
                if (!mCourseLearnProductClassBean.getData().get(position).getChildren().get(0).getName().equals("全部")) {
                    // Adds "全部" once per category, carrying the parent's id, so picking it filters
                    // by the parent.
                    CourseLearnProductClassBean.DataBean.ChildrenBean mChildrenBean = new CourseLearnProductClassBean.DataBean.ChildrenBean();
                    mChildrenBean.setName("全部");
                    mChildrenBean.setId(categoryId);
                    mCourseLearnProductClassBean.getData().get(position).getChildren().add(0, mChildrenBean);
                }

                // The right column is cleared so it never shows children of an earlier middle
                // pick.
                homeTeacherCategory3Adapter.setNewData(null);
                homeTeacherCategory2Adapter.setNewData(mCourseLearnProductClassBean.getData().get(position).getChildren());

            }
        });

        homeTeacherCategory2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                homeTeacherCategory2Adapter.setPosition(position);

                // The "全部" entry filters by the first-column category it carries, clears the third
                // column and reloads.
                if (position == 0) {
                    // Example: with position1 = 2, this reads
                    // getData().get(2).getChildren().get(0), the "全部" entry whose id is that left
                    // category's id.
                    categoryId = mCourseLearnProductClassBean.getData().get(position1).getChildren().get(0).getId();
                    homeTeacherCategory3Adapter.setNewData(null);
                    mXPopupPartShadow.dismiss();
                    getCommonRefresh();
                    return;
                }

                position2 = position;//分类位置
                categoryId = mCourseLearnProductClassBean.getData().get(position1).getChildren().get(position).getId();//分类id

                // A middle entry without children filters by itself right away.
                if (mCourseLearnProductClassBean.getData().get(position1).getChildren().get(position).getChildren().isEmpty()) {
                    homeTeacherCategory3Adapter.setNewData(null);
                    mXPopupPartShadow.dismiss();
                    getCommonRefresh();
                    return;
                }

                //添加“全部”
                if (!mCourseLearnProductClassBean.getData().get(position1).getChildren().get(position).getChildren().get(0).getName().equals("全部")) {
                    CourseLearnProductClassBean.DataBean.ChildrenBean.ChildrenBean2 mChildrenBean2 = new CourseLearnProductClassBean.DataBean.ChildrenBean.ChildrenBean2();
                    mChildrenBean2.setName("全部");
                    mChildrenBean2.setId(categoryId);
                    mCourseLearnProductClassBean.getData().get(position1).getChildren().get(position).getChildren().add(0, mChildrenBean2);
                }

                homeTeacherCategory3Adapter.setNewData(mCourseLearnProductClassBean.getData().get(position1).getChildren().get(position).getChildren());

            }
        });

        homeTeacherCategory3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                homeTeacherCategory3Adapter.setPosition(position);

                // Index 0 here is the "全部" entry, whose id is the middle category's id; any other
                // position gives that child's own id.
                categoryId = mCourseLearnProductClassBean.getData().get(position1).getChildren().get(position2).getChildren().get(position).getId();
                mXPopupPartShadow.dismiss();
                getCommonRefresh();

            }
        });

    }

    /**
     * Sent as productClassifyId on every request; empty until a category is picked, and reset to
     * empty by the left column's first entry.
     */
    private String categoryId = "";

    /**
     * Positions of the last left and middle picks; meaningful only after a pick in that column.
     */
    private int position1 = 0;
    private int position2 = 0;

    //Presenter视图----------------------------------------------------------------------------------
    @Override
    public void teacherList(HomeTeacherListBean mHomeTeacherListBean) {
        // Both spinners are stopped, since the response may answer either a refresh or a
        // load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // Example: a refresh sets mRequestPage to 1, so the rows are cleared and replaced; a
        // load-more after page 2 sets it to 3, so the new rows are appended after those of pages 1
        // and 2.
        pageNum = mRequestPage;
        if (pageNum == 1) mRowsBeans.clear();
        mRowsBeans.addAll(mHomeTeacherListBean.getData().getRows());
        mHomeTeacherListAdapter.setNewData(mRowsBeans);
        // The handler reads mRowsBeans by position and passes that row's teacherId to
        // CourseTeacherActivity.
        mHomeTeacherListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HomeTeacherListActivity.this, CourseTeacherActivity.class);
                intent.putExtra("teacherId", mRowsBeans.get(position).getTeacherId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void teacherDetail(BaseBean mBaseBean) {

    }

    @Override
    public void productAgencyProductClass(CourseLearnProductClassBean mCourseLearnProductClassBean) {
        // Only stores the tree; the popup reads it when first opened.
        this.mCourseLearnProductClassBean = mCourseLearnProductClassBean;
    }

    @Override
    public void onClick(View v) {
        // The filter area opens the popup under the title bar, and the search button does the same
        // as the keyboard action.
        if (v.getId() == R.id.iv_back) finish();
        else if (v.getId() == R.id.ll_subtitle) showXPopupCategories(mLlTitleBar);
        else if (v.getId() == R.id.tv_search) {
            keywords = mEtWordKey.getText().toString().trim();
            getCommonRefresh();
        }
    }
}
