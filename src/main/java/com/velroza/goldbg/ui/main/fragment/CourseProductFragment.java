/*
 * Shows the signed-in user's own products in a searchable list with pull-to-refresh and
 * page-by-page loading, plus a "last time learning" banner built from the recent study record.
 * When a first-page response is empty and no search term is set, a list of products the user can
 * buy is shown as well. Tapping a product first asks for its agreement status, then either shows a
 * dialog or requests the product's course list and its last-learned course id together. With one
 * course the learning screen opens at once, and with several a picker opens once both answers are
 * in. Choices reach later screens through SPStaticUtils keys such as productId, courseId and
 * courseName. Shared state ties callbacks to earlier requests: mPosition for the tapped row, the
 * two course beans for the picker, mRequestPage for paging and mIntent for resuming a mock exam.
 */
package com.velroza.goldbg.ui.main.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseFragment;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.CourseLastLearnCourseIdBean;
import com.velroza.goldbg.model.course.CourseLearnProductBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseProductAgreementBean;
import com.velroza.goldbg.model.course.CourseProductBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.model.user.UserLeadsBean;
import com.velroza.goldbg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.velroza.goldbg.ui.course_learn.CourseLearnActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExerciseActivity;
import com.velroza.goldbg.ui.course_special.CourseSpecialActivity;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.main.adapter.CourseGoodsAdapter;
import com.velroza.goldbg.ui.main.adapter.CourseProductAdapter;
import com.velroza.goldbg.ui.user_certification.UserCertificationActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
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
 * 我的课程
 */

public class CourseProductFragment extends BaseFragment<CourseProductContract.Presenter> implements CourseProductContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * Filled by recentlyStudyRecord as "material（course>cstName）" from the recent study record.
     */
    protected TextView mTvPath;
    protected ImageView mIvLastClose;
    /**
     * Its text format depends on the material type of the recent record, and some types leave it
     * unchanged.
     */
    protected TextView mTvProgress;
    protected TextView mTvStartLean;
    /**
     * Banner that is visible only while the last recent-study response carried a user record; the
     * close icon hides it until the next record response.
     */
    protected LinearLayout mLlLastTimeLearning;
    //搜索栏
    protected TextView mTvSearch;
    /**
     * The user's product list, backed by mCourseProductAdapter and mDataBeans.
     */
    protected RecyclerView mRecyclerView;
    //金课
    protected TextView mTvGoodCourse;
    /**
     * Fallback list of purchasable products; its adapter is created only when the owned list comes
     * back empty with no search term.
     */
    protected RecyclerView mRecyclerViewPurchased;
    protected SmartRefreshLayout mSmartRefreshLayout;
    //微信号
    protected LinearLayout mLlFollow;
    protected RelativeLayout mLlNotBuyTop;
    /**
     * Holds the purchasable-products section; visible only under the same empty-list, no-search
     * condition.
     */
    protected LinearLayout mLlNotBuy;
    //标题
    protected TextView mTvCenterTitle;
    /**
     * Source of courseName, read when the search button is tapped or on any editor action.
     */
    protected EditText mEtWordKey;
    /**
     * Search keyword sent with every list request; it must be empty for the purchasable fallback
     * to appear.
     */
    private String courseName = "";

    /**
     * Pages are 1-based; this is the last page shown, set from mRequestPage when a response
     * arrives.
     */
    private int pageNum = 1;
    /**
     * Page of the request in flight: refresh sets it to 1 and load more sets it to pageNum + 1.
     * Example: after pages 1 and 2 have loaded, pageNum is 2 and load more asks for page 3.
     */
    private int mRequestPage = 1;
    /**
     * Sent as the string "10" on every list request.
     */
    private int pageSize = 10;

    //适配器
    private CourseProductAdapter mCourseProductAdapter;
    /**
     * Backing list for the product adapter, passed in again on each response; productAgreement
     * indexes it with mPosition.
     */
    private List<CourseProductBean.DataBean.ListBean> mDataBeans = new ArrayList<>();
    /**
     * Value handed to Glide as the QR image source; set by getAgencyQrCode just before the popup
     * opens.
     */
    private String code;
    private CourseGoodsAdapter mCourseGoodsAdapter;
    /**
     * Index of the tapped product, read later when the agreement answer arrives.
     */
    private int mPosition;
    /**
     * Kept so that onConfigurationChanged can dismiss the picker that is open.
     */
    private OptionPicker mOptionPicker;
    /**
     * Reset to null on each product tap so the picker waits for fresh answers to both course
     * requests.
     */
    private CourseListBean.DataBean mCourseListBean;
    private CourseLastLearnCourseIdBean.DataBean mCourseLastLearnCourseIdBean;
    /**
     * Built in onClick for a resumed mock exam and started only later in courseMockExamDetails, so
     * the two must stay paired.
     */
    private Intent mIntent;
    /**
     * True until the first list response arrives; until then onResume does not reload.
     */
    private boolean isFirst = true;
    /**
     * Latest recent-study data, read by the start-learning click; null until the first record
     * response.
     */
    private CourseRecentlyStudyRecordBean.DataBean mCourseRecentlyStudyRecordBean;

    @Override
    protected CourseProductContract.Presenter initPresenter() {
        // The presenter is given this fragment as its view, and its answers come back through the
        // overridden view methods below.
        return new CourseProductPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_product;
    }

    @Override
    protected void bindingLayoutViewId(View view) {

        // Looks up every view this fragment uses; the four listeners registered at the end all
        // route to onClick, which dispatches by view id.
        mLlNotBuyTop = view.findViewById(R.id.ll_not_buy_top);
        //金课
        mTvGoodCourse = view.findViewById(R.id.tv_good_course);
        mRecyclerViewPurchased = view.findViewById(R.id.recycler_view_purchased);
        mLlNotBuy = view.findViewById(R.id.ll_not_buy);
        //标题
        mTvCenterTitle = view.findViewById(R.id.tv_center_title);
        //搜索栏
        mEtWordKey = view.findViewById(R.id.et_word_key);
        mTvSearch = view.findViewById(R.id.tv_search);
        //课程列表
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        //微信号
        mLlFollow = view.findViewById(R.id.ll_follow);
        //上次学习的地方
        mTvPath = view.findViewById(R.id.tv_path);
        mIvLastClose = view.findViewById(R.id.iv_last_close);
        mTvProgress = view.findViewById(R.id.tv_progress);
        mTvStartLean = view.findViewById(R.id.tv_start_lean);
        mLlLastTimeLearning = view.findViewById(R.id.ll_last_time_learning);

        mTvSearch.setOnClickListener(this);
        mLlFollow.setOnClickListener(this);
        mIvLastClose.setOnClickListener(this);
        mTvStartLean.setOnClickListener(this);

    }

    /**
     * Registers for UI messages (removed again in onDestroy), then requests the list, the record
     * and the follow state. The list adapter is built last, so the list callbacks depend on
     * running after this method has finished.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //消息处理
        UiMessageUtils.getInstance().addListener(this);
        //刷新数据
        getCommonRefresh();
        //微信号接口
        mPresenter.getLeads();
        //首次加载
        if (isFirst)
            mPresenter.getUserProductList(courseName, pageNum + "", pageSize + "");
        //关闭自动加载更多
        mSmartRefreshLayout.setEnableAutoLoadMore(false);

        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Stops the spinner after 1500 ms at the latest; the list response also calls
                // finishRefresh, which ends it sooner.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
                //微信号接口
                mPresenter.getLeads();
            }
        });
        //上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same 1500 ms cap as refresh; getUserProductList ends the load earlier when its
                // answer arrives.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        //软件盘搜索
        mEtWordKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action starts a search. Returning false
                // lets the default editor handling continue.
                courseName = mEtWordKey.getText().toString().trim();
                getCommonRefresh();
                return false;
            }
        });


        //初始化课程列表适配器
        initRecyclerView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the tab is shown again, the follow banner is re-checked and the "tab_bar_course"
        // event is recorded through BaseUtils.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //微信号接口
            mPresenter.getLeads();
            //友盟埋点
            BaseUtils.umBurialPoint("tab_bar_course");
        }
    }

    @Override
    public void onResume() {
        // Reloads only while the classStore tab is current, outside magic-window mode and after
        // the first list response, from the first page.
        super.onResume();
        //当前为classStore页时才允许刷新
        if (MainActivity.customizeTab.getCurrentTabJumpType().equals("classStore") && !isInMagicWindow() && !isFirst) {
            getCommonRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with addListener in initView, so messages stop reaching a destroyed fragment.
        super.onDestroy();
        //取消消息处理
        UiMessageUtils.getInstance().removeListener(this);
    }

    /**
     * 旋转屏幕的时候关闭弹窗
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The field stays null until showCourse has run once.
        if (mOptionPicker != null) {
            mOptionPicker.dismiss();
        }
    }

    /**
     * 下拉刷新
     */
    private void getCommonRefresh() {
        // Load more is turned back on here because an empty page turns it off. Both page counters
        // go back to 1 so the response clears the list before filling it. The recent record is
        // asked for with three empty arguments.
        mSmartRefreshLayout.setEnableLoadMore(true);
        //上次学习
        mPresenter.recentlyStudyRecord("", "", "");
        pageNum = 1;
        mRequestPage = 1;
        mPresenter.getUserProductList(courseName, pageNum + "", pageSize + "");
    }

    /**
     * 上拉加载
     */
    private void getCommonMore() {
        // Only mRequestPage moves forward here; pageNum changes when a response arrives. Example:
        // with pageNum 2 a request for page 3 is sent, and if it never answers, the next attempt
        // asks for page 3 again.
        mRequestPage = pageNum + 1;
        mPresenter.getUserProductList(courseName, mRequestPage + "", pageSize + "");
    }

    /**
     * 初始化课程列表适配器
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created with null data; rows arrive later through setNewData in getUserProductList.
        mCourseProductAdapter = new CourseProductAdapter(R.layout.item_course_product, null);
        mRecyclerView.setAdapter(mCourseProductAdapter);
        //加载动画
        mCourseProductAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(false) the alpha-in animation plays each time a row comes into view,
        // not only the first time.
        mCourseProductAdapter.isFirstOnly(false);
        //无数据空视图
        View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = mEmptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = mEmptyView.findViewById(R.id.tv_content);
        // Shown by the adapter while it holds no rows, which also covers a search with no hits.
        tvContent.setText("没有商品哦~");
        mCourseProductAdapter.setEmptyView(mEmptyView);
    }

    /**
     * 初始化购买课程适配器
     */
    private void initRecyclerViewPurchased() {
        mRecyclerViewPurchased.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter and footer are made on every call, replacing the previous ones, and
        // productAgencyProducts needs this adapter to exist before its answer arrives.
        mCourseGoodsAdapter = new CourseGoodsAdapter(R.layout.item_course_goods, null);
        mRecyclerViewPurchased.setAdapter(mCourseGoodsAdapter);
        View viewFooter = LayoutInflater.from(mContext).inflate(R.layout.item_footer_view, null);
        mCourseGoodsAdapter.setFooterView(viewFooter);
    }

    /**
     * 显示二维码弹窗
     */
    private void showXPopupCode() {

        // Builds a centred popup from the QR layout; its views are wired in onCreated, and the
        // show and dismiss callbacks do nothing.
        new XPopup.Builder(mContext)
                //显示回调
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        //弹窗控件
                        initXPopupCode(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                //绑定自定义类
                .asCustom(new XPopupCenter(mContext, R.layout.item_popupwindow_qr_code)).show();
    }

    /**
     * 弹窗控件初始化 及监听
     */
    private void initXPopupCode(BasePopupView popupView) {
        // The tap-to-refresh control closes this popup and requests a new code, whose answer in
        // getAgencyQrCode opens a fresh popup.
        ImageView ivCode = popupView.findViewById(R.id.iv_code);
        Glide.with(mContext).load(code).into(ivCode);
        TextView tvRefresh = popupView.findViewById(R.id.tv_refresh);
        //刷新二维码
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前弹窗
                popupView.dismiss();
                //刷新
                mPresenter.getAgencyQrCode();
            }
        });
        //长按保存图片
        ivCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //申请权限
                if (BaseUtils.getStorePermissions(mActivity)) {
                    return false;
                }
                //往相册保存图片
                BaseImageUtils.saveImageToGallery(mActivity, BaseImageUtils.createViewBitmap(ivCode));
                return false;
            }
        });
    }

    /**
     * 选择课程
     */
    private void showCourse() {
        // Requires both mCourseListBean and mCourseLastLearnCourseIdBean to be non-null. Names are
        // added in row order so a picker position equals a row index. Example: rows A, B, C with
        // last id equal to B's id gives isCheck 1.
        List<String> optionsA = new ArrayList<>();
        int isCheck = 0;
        for (int i = 0; i < mCourseListBean.getRows().size(); i++) {
            optionsA.add(mCourseListBean.getRows().get(i).getCourseName());
            //判断最后一次学习的课程
            if (!StringUtils.isEmpty(mCourseLastLearnCourseIdBean.getLastCourseId()) && mCourseLastLearnCourseIdBean.getLastCourseId().equals(mCourseListBean.getRows().get(i).getCourseID())) {
                // The last matching row wins; with no match the picker starts at the first course.
                isCheck = i;
            }
        }
        // A new picker is built on each call and replaces the stored one.
        mOptionPicker = new OptionPicker(mActivity);
        //标题
        mOptionPicker.setTitle("课程选择");
        mOptionPicker.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        mOptionPicker.getTitleView().setTextColor(mContext.getColor(R.color.black));
        mOptionPicker.getOkView().setTextColor(mContext.getColor(R.color.orange));
        mOptionPicker.getCancelView().setTextColor(mContext.getColor(R.color.gray));
        mOptionPicker.getTopLineView().setBackgroundResource(R.color.segmentation);
        mOptionPicker.getBodyView().setBackgroundResource(R.color.white);
        mOptionPicker.getFooterView().setBackgroundResource(R.color.white);
        //部分圆角
        mOptionPicker.setBackgroundResource(R.drawable.shape_bg_white_10dp_on);

        //设置数据
        mOptionPicker.setData(optionsA);

        View customView = LayoutInflater.from(mContext).inflate(R.layout.item_picker_view, null);
        LinearLayout llRun = customView.findViewById(R.id.ll_run);
        TextView tvRunName = customView.findViewById(R.id.tv_course_name);
        // The label uses the last-learned course name from the server, even when that course is
        // not in the current rows.
        tvRunName.setText("上次学习：" + mCourseLastLearnCourseIdBean.getLastCourseName());
        //运行图标
        llRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断最近一次学习的课程是否过期
                int check = 0;
                // Finds the last row whose id matches the last-learned id; with no match, check
                // stays 0, so the expiry test looks at the first row.
                for (int i = 0; i < mCourseListBean.getRows().size(); i++) {
                    if (mCourseListBean.getRows().get(i).getCourseID().equals(mCourseLastLearnCourseIdBean.getLastCourseId())) {
                        check = i;
                    }
                }
                // The emptiness guard keeps get(check) from running on an empty row list.
                if (!mCourseListBean.getRows().isEmpty()) {
                    if (mCourseListBean.getRows().get(check).isExpiredStatus()) {
                        BaseUtils.showToast("该课程已过期，请选择其它课程学习");
                        return;
                    }
                }
                //本地存一份上次学习的课程
                if (!mCourseListBean.getRows().isEmpty()) {
                    // Stores the last-learned course, not the wheel's current selection.
                    SPStaticUtils.put("courseId", mCourseLastLearnCourseIdBean.getLastCourseId());
                    SPStaticUtils.put("courseName", mCourseLastLearnCourseIdBean.getLastCourseName());
                }
                //不回退
                SPStaticUtils.put("isControl", false);
                // The SP values are written before the learning screen starts.
                ActivityUtils.startActivity(CourseLearnActivity.class);
            }
        });
        // The custom row sits in the picker's content at a fixed height of 280 dp.
        mOptionPicker.addContentView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(280)));
        mOptionPicker.setDefaultPosition(isCheck);
        //确认选择后
        mOptionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            // position indexes the rows directly because optionsA was built in row order. An
            // expired course shows a toast and opens nothing; otherwise its id and name are stored
            // before the learning screen starts.
            @Override
            public void onOptionPicked(int position, Object item) {
                //判断课程是否过期
                if (mCourseListBean.getRows().get(position).isExpiredStatus()) {
                    BaseUtils.showToast("该课程已过期，请选择其它课程学习");
                    return;
                }
                //记录选择的课程
                if (!mCourseListBean.getRows().isEmpty()) {
                    SPStaticUtils.put("courseId", mCourseListBean.getRows().get(position).getCourseID());
                    SPStaticUtils.put("courseName", mCourseListBean.getRows().get(position).getCourseName());
                }
                //不回退
                SPStaticUtils.put("isControl", false);
                //跳转到课程学习
                ActivityUtils.startActivity(CourseLearnActivity.class);
            }
        });
        //设置字体
        mOptionPicker.getWheelView().setStyle(R.style.WheelStyleDemo);
        //悬浮
        mOptionPicker.getLabelView().setBackgroundResource(R.color.activity_bg);
        mOptionPicker.show();
    }

    /**
     * 实名认证提示
     */
    private void showCertificationDialog() {
        // On confirm, type is cleared and certification is set to "courseLearn". For agencyId
        // "7123" or "7127" the certification screen opens directly; for any other agencyId a
        // verify token is requested and getVerifyToken opens the web view.
        BaseDialog.showDialog("根据相关政策要求：\n学习该商品课程前，请先完成实名认证，识别成功才能开始学习", "立即实名认证", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                SPStaticUtils.put("type", "");
                SPStaticUtils.put("certification", "courseLearn");
                if (SPStaticUtils.getString("agencyId").equals("7123") || SPStaticUtils.getString("agencyId").equals("7127")) {
                    ActivityUtils.startActivity(UserCertificationActivity.class);
                } else {
                    //实名认证
                    mPresenter.getVerifyToken();
                }
            }
        });
    }

    @Override
    public void getUserProductList(CourseProductBean courseProductBean) {
        //关闭刷新
        mSmartRefreshLayout.finishRefresh();
        // Both spinners are ended here because either a refresh or a load more can be the source
        // of this response.
        mSmartRefreshLayout.finishLoadMore();
        // Page 1 replaces the list and later pages append to it; pageNum follows the page of the
        // request that answered.
        pageNum = mRequestPage;
        if (pageNum == 1) {
            mDataBeans.clear();
        }
        // An empty page turns off load more and sets the end footer. Example: if page 3 returns no
        // items, the list keeps its 20 rows and pageNum becomes 3 until the next refresh.
        mDataBeans.addAll(courseProductBean.getData().getList());

        if (courseProductBean.getData().getList().isEmpty()) {
            //关闭加载更多
            mSmartRefreshLayout.setEnableLoadMore(false);
            //**没有更多数据时,设置View
            View viewFooterPage = LayoutInflater.from(mContext).inflate(R.layout.item_footer_view, null);
            mCourseProductAdapter.setFooterView(viewFooterPage);
        }
        // The click listener is installed again with each response. It sends the agreement request
        // and records mPosition, and productAgreement reads that index when the answer comes back.
        mCourseProductAdapter.setNewData(mDataBeans);
        //点击事件
        mCourseProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //协议判断
                mPresenter.productAgreement(mDataBeans.get(position).getProductId());
                //点击position
                mPosition = position;
            }
        });

        //当列表没有数据--更换为购买的列表
        if (mDataBeans.isEmpty() && StringUtils.isEmpty(courseName)) {
            // The adapter is created before the request goes out, so productAgencyProducts can
            // fill it. Payload example: {"agencyId":"<userAgencyId from SP>"}.
            initRecyclerViewPurchased();
            mLlNotBuy.setVisibility(View.VISIBLE);
            //调用接口
            Map<String, Object> map = new HashMap<>();
            map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
            String productAgencyProductsMap = GsonUtils.toJson(map);
            //请求购买课程接口
            mPresenter.productAgencyProducts(productAgencyProductsMap);
        } else {
            mLlNotBuy.setVisibility(View.GONE);
        }
        // From here on, onResume reloads the list whenever its tab conditions hold.
        isFirst = false;
    }

    @Override
    public void courseList(CourseListBean courseListBean) {
        // courseNum is stored for every answer. With exactly one course the learning screen opens
        // straight away; with zero courses neither branch opens anything.
        mCourseListBean = courseListBean.getData();
        //当前商品有几个课程
        SPStaticUtils.put("courseNum", mCourseListBean.getRows().size());
        if (mCourseListBean.getRows().size() == 1) {
            SPStaticUtils.put("courseId", mCourseListBean.getRows().get(0).getCourseID());
            SPStaticUtils.put("courseName", mCourseListBean.getRows().get(0).getCourseName());
            //不回退
            SPStaticUtils.put("isControl", false);
            //跳转到课程学习
            ActivityUtils.startActivity(CourseLearnActivity.class);
        } else {
            // productAgreement sends both requests at once: the picker opens once both answers
            // are in, here if the last-learned one came first, else in courseLastLearnCourseId.
            if (mCourseLastLearnCourseIdBean != null && mCourseListBean.getRows().size() > 1) {
                showCourse();
            }
        }
    }

    @Override
    public void courseLastLearnCourseId(CourseLastLearnCourseIdBean courseLastLearnCourseIdBean) {
        // Counterpart of courseList: whichever of the two answers arrives second opens the picker.
        mCourseLastLearnCourseIdBean = courseLastLearnCourseIdBean.getData();
        if (mCourseListBean != null && mCourseListBean.getRows().size() > 1) {
            showCourse();
        }
    }

    @Override
    public void getVerifyToken(BaseDataStringBean baseDataStringBean) {
        // The token from the response is passed as the "id" extra of a real-name web view.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("status", WebViewActivity.STATUS_REAL_NAME);
        intent.putExtra("title", "实名认证");
        intent.putExtra("id", baseDataStringBean.getData());
        startActivity(intent);
    }

    @Override
    public void getLeads(UserLeadsBean userLeadsBean) {
        // Only a follow value of 0 shows the follow banner; any other value hides it.
        if (userLeadsBean.getData().getFollow() == 0) {
            mLlFollow.setVisibility(View.VISIBLE);
        } else {
            mLlFollow.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAgencyQrCode(BaseDataStringBean baseDataStringBean) {
        // Each answer opens a new popup, including those requested by the popup's own refresh
        // control.
        code = baseDataStringBean.getData();
        showXPopupCode();
    }

    @Override
    public void productAgencyProducts(CourseLearnProductBean courseLearnProductBean) {
        // The click handler reads product ids from this response's list, not from the adapter.
        mCourseGoodsAdapter.setNewData(courseLearnProductBean.getData().getList());
        //点击事件
        mCourseGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                intent.putExtra("id", courseLearnProductBean.getData().getList().get(position).getProductId());
                startActivity(intent);
            }
        });

        if (courseLearnProductBean.getData().getList().isEmpty()) {
            // With no purchasable products the heading is hidden and an end footer is shown
            // instead.
            mTvGoodCourse.setVisibility(View.GONE);
            View viewFooterPage = LayoutInflater.from(mContext).inflate(R.layout.item_footer_view, null);
            mCourseGoodsAdapter.setFooterView(viewFooterPage);
        } else {
            mTvGoodCourse.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 查询协议接口
     */
    @Override
    public void productAgreement(CourseProductAgreementBean courseProductAgreementBean) {
        //判断是否过期
        if (mDataBeans.get(mPosition).isExpiredStatus()) {
            // The expiry check comes first, so an expired product writes nothing to SP and sends
            // no requests.
            BaseUtils.showToast("该商品已过期，请选择其它商品学习");
            return;
        }
        //非常关键的跳转内容数据
        SPStaticUtils.put("productId", mDataBeans.get(mPosition).getProductId());
        SPStaticUtils.put("productName", mDataBeans.get(mPosition).getName());
        SPStaticUtils.put("productCoverSource", mDataBeans.get(mPosition).getCoverSource());
        SPStaticUtils.put("productEndTime", mDataBeans.get(mPosition).getMaxEndTime());
        //判断图片类型
        if (mDataBeans.get(mPosition).getCoverSource() == 0) {
            SPStaticUtils.put("productImg", "");
            SPStaticUtils.put("productImgJson", mDataBeans.get(mPosition).getImagesJson());
        } else {
            SPStaticUtils.put("productImg", mDataBeans.get(mPosition).getImage());
            SPStaticUtils.put("productImgJson", "");
        }
        //判断是否签订协议
        switch (courseProductAgreementBean.getData().getCheck()) {
            //无协议
            case 0:
                // Check 0 with realOff "1" asks for certification first; any other realOff value
                // goes straight to the two course requests.
                if (!StringUtils.isEmpty(mDataBeans.get(mPosition).getRealOff()) && mDataBeans.get(mPosition).getRealOff().equals("1")) {
                    //实名认证提示信息
                    showCertificationDialog();
                } else {
                    // Clearing both beans makes the picker wait for the answers to this tap
                    // instead of using data from an earlier product.
                    mCourseLastLearnCourseIdBean = null;
                    mCourseListBean = null;
                    //接口一：上次学习的课程id
                    mPresenter.courseLastLearnCourseId(mDataBeans.get(mPosition).getProductId());
                    //接口二：查询课程列表
                    Map<String, Object> map = new HashMap<>();
                    // Payload example:
                    // {"productId":"<id>","pageNum":"1","pageSize":"100","status":"0","totalNum":"0","totalPages":"0"},
                    // asking for the first 100 courses.
                    map.put("productId", mDataBeans.get(mPosition).getProductId());
                    map.put("pageNum", "1");
                    map.put("pageSize", "100");
                    map.put("status", "0");
                    map.put("totalNum", "0");
                    map.put("totalPages", "0");
                    String courseListMap = GsonUtils.toJson(map);
                    //请求课程列表接口
                    mPresenter.courseList(courseListMap);
                }
                break;
            //未签约
            case 1:
                // Check 1 offers cancel or go; go opens the agreement-signing web view without a
                // product extra.
                BaseDialog.showDialog("您有未完成的协议，需要签约协议后进行学习", "取消", "立即前往", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("status", WebViewActivity.STATUS_SIGN_AGREEMENT);
                        intent.putExtra("title", "签约协议");
                        startActivity(intent);
                    }
                });
                break;
            //已提交
            case 2:
                // Check 2 only shows an information dialog, and any other value falls to default
                // and shows nothing.
                BaseDialog.showDialog("您已提交签约协议，等待协议通过即可开始学习");
                break;
            default:
                break;
        }
    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean courseRecentlyStudyRecordBean) {
        //上次学习
        mCourseRecentlyStudyRecordBean = courseRecentlyStudyRecordBean.getData();
        // The whole data object is stored even when it has no user record, so the start-learning
        // click can still read it.
        if (courseRecentlyStudyRecordBean.getData().getUserRecord() != null) {
            mCourseProductAdapter.setProductId(courseRecentlyStudyRecordBean.getData().getProductId());
            mLlLastTimeLearning.setVisibility(View.VISIBLE);
            mTvPath.setText(courseRecentlyStudyRecordBean.getData().getMaterialName() + "（" + courseRecentlyStudyRecordBean.getData().getCourseName() + ">" + courseRecentlyStudyRecordBean.getData().getCstName() + "）");
            // Types 1 and 10 show a percentage, 4 and 8 show studyNumber/amount, 2 and 7 show
            // start time and teacher, and 5 and 6 show lastPosition/exerNum. Example: type 1 with
            // progress 40 gives "已学：40%". Any other type leaves the previous text in place.
            switch (courseRecentlyStudyRecordBean.getData().getMaterialType()) {
                case 1:
                    mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getProgress() + "%");
                    break;
                case 4:
                case 8:
                    mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getStudyNumber() + "/" + courseRecentlyStudyRecordBean.getData().getUserRecord().getAmount());
                    break;
                case 2:
                case 7:
                    mTvProgress.setText("时间：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getStartTime() + "  |  老师：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getTeacherName());
                    break;
                case 5:
                    //模考
                    mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getLastPosition() + "/" + courseRecentlyStudyRecordBean.getData().getUserRecord().getExerNum());
                    break;
                case 6:
                    //章节练习
                    mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getLastPosition() + "/" + courseRecentlyStudyRecordBean.getData().getUserRecord().getExerNum());
                    break;
                case 10:
                    mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getProgress() + "%");
                    break;
                default:
                    break;
            }
        } else {
            mLlLastTimeLearning.setVisibility(View.GONE);
        }
    }

    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean courseMockExamDetailsBean) {
        //试卷详情
        mIntent.putExtra("courseMockExamDetailsBean", courseMockExamDetailsBean.getData().getSimExamStore());
        startActivity(mIntent);
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Message id 202208 refreshes only when its object is "classStore", and id 202224
        // refreshes for any object; other ids are ignored.
        if (message.getId() == 202208 && message.getObject().equals("classStore")) {
            //下拉刷新
            getCommonRefresh();
        }
        if (message.getId() == 202224) {
            //下拉刷新
            getCommonRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            // 搜索栏
            courseName = mEtWordKey.getText().toString().trim();
            getCommonRefresh();
        } else if (id == R.id.ll_follow) {
            // 微信号
            mPresenter.getAgencyQrCode();
        } else if (id == R.id.iv_last_close) {
            // Hiding is temporary, because the next refresh's record response shows the banner
            // again when it carries a user record.
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else if (id == R.id.tv_start_lean) {
            // productId is overwritten on every tap, but the course fields are written only when
            // SP holds no courseId, so an earlier stored course wins.
            SPStaticUtils.put("productId", mCourseRecentlyStudyRecordBean.getProductId());
            if (StringUtils.isEmpty(SPStaticUtils.getString("courseId"))) {
                SPStaticUtils.put("courseId", mCourseRecentlyStudyRecordBean.getCourseId());
                SPStaticUtils.put("courseName", mCourseRecentlyStudyRecordBean.getCourseName());
                SPStaticUtils.put("courseSpecialName", mCourseRecentlyStudyRecordBean.getCstName());
                SPStaticUtils.put("cstId", mCourseRecentlyStudyRecordBean.getCstId());
            }
            // An empty catMaterialType handles only material types 5 and 6, and any other type
            // does nothing. A non-empty value opens the special-area screen.
            if (StringUtils.isEmpty(mCourseRecentlyStudyRecordBean.getCatMaterialType())) {
                //公共区
                //模考处理
                if (mCourseRecentlyStudyRecordBean.getMaterialType() == 5) {
                    // A lastPosition above 0 resumes the exam: simRecordType 1 picks the exam
                    // screen and any other value the exercise screen. The start waits for
                    // courseMockExamDetails. A lastPosition of 0 or below opens the details screen
                    // at once.
                    if (mCourseRecentlyStudyRecordBean.getUserRecord().getLastPosition() > 0) {
                        if (mCourseRecentlyStudyRecordBean.getUserRecord().getSimRecordType() == 1) {
                            mIntent = new Intent(mActivity, CourseMockExamActivity.class);
                        } else {
                            mIntent = new Intent(mActivity, CourseMockExerciseActivity.class);
                        }
                        //判断是否是公用区 source 1公共区 2专区
                        if (mCourseRecentlyStudyRecordBean.getCstId().equals("0")) {
                            mIntent.putExtra("source", "1");
                        } else {
                            mIntent.putExtra("source", "2");
                        }
                        //specialProjectId 通用
                        mIntent.putExtra("specialProjectId", mCourseRecentlyStudyRecordBean.getUserRecord().getSpecialProjectId());
                        mIntent.putExtra("productId", mCourseRecentlyStudyRecordBean.getProductId());
                        //试卷详情 公用+专用
                        mPresenter.courseMockExamDetails(mCourseRecentlyStudyRecordBean.getUserRecord().getSpecialProjectId(), mCourseRecentlyStudyRecordBean.getCourseId());
                    } else {
                        //第一次
                        mIntent = new Intent(mActivity, CourseMockExamDetailsActivity.class);
                        //判断是否是公用区 source 1公共区 2专区
                        if (mCourseRecentlyStudyRecordBean.getCstId().equals("0")) {
                            mIntent.putExtra("source", "1");
                        } else {
                            mIntent.putExtra("source", "2");
                        }
                        //specialProjectId 通用
                        mIntent.putExtra("specialProjectId", mCourseRecentlyStudyRecordBean.getUserRecord().getSpecialProjectId());
                        mIntent.putExtra("productId", mCourseRecentlyStudyRecordBean.getProductId());
                        startActivity(mIntent);
                    }
                }
                //章节练习
                if (mCourseRecentlyStudyRecordBean.getMaterialType() == 6) {
                    // The exercise bean carries the course, cst and material ids with the saved
                    // position and scoring method; the collection flag is fixed at "1".
                    mIntent = new Intent(mActivity, CourseChapterExerciseActivity.class);
                    UiCourseChapterExerciseBean uiCourseChapterExerciseBean = new UiCourseChapterExerciseBean();
                    uiCourseChapterExerciseBean.setCourseId(mCourseRecentlyStudyRecordBean.getCourseId());
                    //练习id
                    uiCourseChapterExerciseBean.setCatId(mCourseRecentlyStudyRecordBean.getMaterialId());
                    //cstId
                    uiCourseChapterExerciseBean.setCstId(mCourseRecentlyStudyRecordBean.getCstId());
                    //有收藏夹
                    uiCourseChapterExerciseBean.setIsCollection("1");
                    //记录地址 lastPosition
                    uiCourseChapterExerciseBean.setLastPosition(mCourseRecentlyStudyRecordBean.getUserRecord().getLastPosition());
                    //计分方式 scoringMethod
                    uiCourseChapterExerciseBean.setScoringMethod(mCourseRecentlyStudyRecordBean.getUserRecord().getScoringMethod());
                    //名称
                    uiCourseChapterExerciseBean.setName(mCourseRecentlyStudyRecordBean.getUserRecord().getMaterialName());
                    //linkName 节点名称
                    uiCourseChapterExerciseBean.setLinkName(mCourseRecentlyStudyRecordBean.getUserRecord().getLinKName());
                    mIntent.putExtra("uiCourseChapterExerciseBean", uiCourseChapterExerciseBean);
                    startActivity(mIntent);
                }
            } else {
                //专区逻辑
                mIntent = new Intent(mActivity, CourseSpecialActivity.class);
                mIntent.putExtra("courseSpecialName", mCourseRecentlyStudyRecordBean.getCstName());
                mIntent.putExtra("cstId", mCourseRecentlyStudyRecordBean.getCstId());
                mIntent.putExtra("courseId", mCourseRecentlyStudyRecordBean.getCourseId());
                mIntent.putExtra("courseName", mCourseRecentlyStudyRecordBean.getCourseName());
                // Marks the special-area screen as opened from the last-time-learning banner.
                mIntent.putExtra("clickLastTimeLearning", "clickLastTimeLearning");
                startActivity(mIntent);
            }
        }
    }

}
