/*
 * Builds a home screen whose sections come from server data. The presenter passes a HomeDataBean
 * to homeData, which caches it as JSON and calls setHomePageData. That method empties the module
 * container, sets up the quick-entry strip, then walks the module list and inflates one view per
 * known module name, choosing a layout manager, adapter and click handlers for each. Link clicks
 * go through the startLogic overloads, which turn a link type string into an Activity launch, a
 * stored category plus a UiMessage, or an async existence check that later starts the pending
 * mIntent. Entering a live room runs a chain of presenter calls (study log, class sign, event
 * tracking, then live login), with mLiveId, mLiveName and the sign bean kept in fields between the
 * steps.
 */
package com.velroza.goldbg.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseFragment;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.home.HomeDataBean;
import com.velroza.goldbg.model.home.HomeJudgeExistBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.ui.course_teacher.CourseTeacherActivity;
import com.velroza.goldbg.ui.home_news.HomeNewsDetailsActivity;
import com.velroza.goldbg.ui.home_news.HomeNewsListActivity;
import com.velroza.goldbg.ui.home_teacher.HomeTeacherListActivity;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.live_details.LiveDetailsActivity;
import com.velroza.goldbg.ui.main.adapter.HomeBannerAdapter;
import com.velroza.goldbg.ui.main.adapter.HomeBannerHolder;
import com.velroza.goldbg.ui.main.adapter.HomeCoupons1Adapter;
import com.velroza.goldbg.ui.main.adapter.HomeCoupons2Adapter;
import com.velroza.goldbg.ui.main.adapter.HomeCustomerListAdapter;
import com.velroza.goldbg.ui.main.adapter.HomeGoodsAdapter;
import com.velroza.goldbg.ui.main.adapter.HomeImgListAdapter;
import com.velroza.goldbg.ui.main.adapter.HomeLiveAdapter;
import com.velroza.goldbg.ui.main.adapter.HomeMenuAdapter;
import com.velroza.goldbg.ui.main.adapter.HomeNewsAdapter;
import com.velroza.goldbg.ui.main.adapter.HomeQuickAdapter;
import com.velroza.goldbg.ui.main.adapter.HomeTeacherAdapter;
import com.velroza.goldbg.ui.main.adapter.HomeTilesAdapter;
import com.velroza.goldbg.ui.user_feedback.UserFeedbackActivity;
import com.velroza.goldbg.ui.user_question.UserQuestionActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.LiveUtils;
import com.velroza.goldbg.widget.ExpandAnimationView;
import com.velroza.goldbg.widget.xpopup.XPopupAttachMore;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view: each HomeContract.View method below receives one async result. It
 * also takes UiMessageUtils messages through handleMessage, but only while registered as a
 * listener.
 */
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, UiMessageUtils.UiMessageCallback {

    /**
     * Container for every module view. setHomePageData clears it on each render, so each refresh
     * rebuilds the page instead of appending to it. Children follow the order of the modules list,
     * except that a Coupon module is left out when showPrice is false.
     */
    protected LinearLayout mLlHomeModule;
    /**
     * The pull-to-refresh wrapper. Its refresh header is closed from several places: the
     * listener's delayed finishRefresh(1500), setHomePageData and homeDataError.
     */
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Shows quick entries as a plain vertical list; used when the quick config is not folded.
     */
    protected RecyclerView mRecyclerViewQuick;
    /**
     * Shows quick entries as an expandable view; used when the quick config is folded.
     * setHomePageData shows at most one of this view and mRecyclerViewQuick, and hides both when
     * there is no quick config.
     */
    protected ExpandAnimationView mExpandAnimationView;
    /**
     * One Intent field shared by every click handler. Most handlers start it at once. The
     * microPage branches only build it and leave it for homeJudgeExist, so if a later click
     * rebuilds the field before that callback arrives, the callback starts the newer intent.
     */
    private Intent mIntent;
    /**
     * Holds the banner of the last Banner module rendered. Banners from earlier modules in the
     * same list stay on screen but are no longer referenced here.
     */
    private Banner mBanner;
    /**
     * Reassigned to each list module's RecyclerView just before that module's initRecyclerView*
     * helper runs. Every such helper except the quick-entry one configures this field, so it must
     * be set before the helper is called.
     */
    private RecyclerView mRecyclerView;
    private HomeQuickAdapter mHomeQuickAdapter;//首页 - 快捷入口
    private HomeMenuAdapter mHomeMenuAdapter;//首页 - 金刚区
    private HomeTilesAdapter mHomeTilesAdapter;//首页 - 图标区
    private HomeGoodsAdapter mHomeGoodsAdapter;//首页 - 推荐商品
    private HomeLiveAdapter mHomeLiveAdapter;//首页 - 直播推荐
    /**
     * The News branch of setHomePageData reads this field right after initRecyclerViewNews1/2 to
     * attach the large-image header. It therefore has to be the adapter created for that same
     * module.
     */
    private HomeNewsAdapter mHomeNewsAdapter;//首页 - 最新资讯
    private HomeTeacherAdapter mHomeTeacherAdapter;//首页 - 师资展示
    private HomeCoupons1Adapter mHomeCoupons1Adapter;//首页 - 优惠券
    private HomeCoupons2Adapter mHomeCoupons2Adapter;//首页 - 优惠券
    /**
     * Layout params of the current Banner view's Banner widget. They are read from the inflated
     * layout, resized, then applied again.
     */
    private LinearLayout.LayoutParams mLayoutParamsBanner;
    /**
     * Rebuilt for every module before use, so each module view gets its own params object and
     * margins set for one module do not reach another.
     */
    private LinearLayout.LayoutParams mLayoutParamsModule;
    /**
     * Points at the WebView of the last Other module rendered; only that WebView stays referenced.
     */
    private WebView mWebView;
    /**
     * Live room id, set when a live or replay item is tapped. submitLogLive, joinClassSign,
     * getPlaybackPlayerToken and liveEventTrack all read it later, so it must be set before the
     * presenter call that starts their chain.
     */
    private String mLiveId;
    /**
     * Display name sent with the study log and the replay login. Live clicks fill it from getName,
     * replay clicks from getTitle.
     */
    private String mLiveName;
    /**
     * Time the live item was tapped. It stays empty until the first live entry, and handleMessage
     * checks for that before sending a follow-up log for message 202216.
     */
    private String startTimeLog = "";
    /**
     * End time of the log. submitLogLive overwrites it on every call.
     */
    private String endTimeLog = "";
    /**
     * Written only by submitLogLive. studyLogSave moves on to the class sign step only when this
     * is 1.
     */
    private int liveFirstTime = 0;//liveFirstTime  是否在直播间首次停留 1.是 0.不是
    /**
     * Sign result from joinClassSign, kept so that liveEventTrack can pass its data to
     * LiveUtils.loginLive once tracking completes.
     */
    private LiveJoinClassSignBean mLiveJoinClassSignBean;

    /**
     * Creates the presenter with this fragment as its view, so HomePresenter reports results
     * through the HomeContract.View methods below.
     */
    @Override
    protected HomeContract.Presenter initPresenter() {
        return new HomePresenter(this);
    }

    /**
     * Layout for the fixed shell: the module container, refresh layout and both quick-entry views.
     * Module views are inflated later, at run time.
     */
    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Looks up only the four views that last for the fragment's lifetime. Views inside modules are
     * looked up in setHomePageData each time it runs.
     */
    @Override
    protected void bindingLayoutViewId(View view) {
        mLlHomeModule = view.findViewById(R.id.ll_home_module);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerViewQuick = view.findViewById(R.id.recycler_view_quick);
        mExpandAnimationView = view.findViewById(R.id.expand_animation_view);
    }

    /**
     * Registers for UI messages, asks for the first load, then sets up pull-to-refresh. Only
     * refresh is enabled; load-more is off because the page is rendered in one go.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        //消息回调
        UiMessageUtils.getInstance().addListener(this);

        // First request. The result comes back through homeData on success or homeDataError on
        // failure, and both end in setHomePageData when data is available.
        mPresenter.homeData();
        mSmartRefreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        mSmartRefreshLayout.setEnableLoadMore(false);//是否开启上拉加载功能
        mSmartRefreshLayout.setEnableNestedScroll(true);//是否启用嵌套滚动
        mSmartRefreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        // A pull both schedules the header to close after 1500 ms and asks for fresh data.
        // Whichever comes first, that delay or the homeData/homeDataError callback, closes the
        // header.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A delayed close, so the header goes away even if no callback ever arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                mPresenter.homeData();
            }
        });
    }

    /**
     * Hiding removes the message listener, so 202208 and 202216 are ignored while the tab is
     * hidden. Showing the tab again adds the listener back and records an analytics event for the
     * home tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden branch stands in for onPause and the visible branch for onResume, because a
        // fragment switched by show/hide gets no lifecycle calls of its own.
        if (hidden) {//不在最前端显示 相当于调用了onPause()
            //消息回调
            UiMessageUtils.getInstance().removeListener(this);
        } else {//在最前端显示 相当于调用了onResume()
            //消息回调
            UiMessageUtils.getInstance().addListener(this);
            //友盟埋点 首页
            BaseUtils.umBurialPoint("tab_bar_home");
        }
    }

    /**
     * Removes the listener before super.onDestroy so UiMessageUtils keeps no reference to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        //消息回调
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    //首页 - 快捷入口
    private void initRecyclerViewQuick(List<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2> showData, boolean isShowTitle) {
        // Vertical list of quick entries. isShowTitle goes to the adapter. Clicks are handled by
        // the switch below, which reads showData through the lambda-captured parameter.
        mRecyclerViewQuick.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeQuickAdapter = new HomeQuickAdapter(R.layout.item_home_quick, showData, isShowTitle);
        mRecyclerViewQuick.setAdapter(mHomeQuickAdapter);
        mHomeQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Chooses the action from ueType: 0 opens an image list popup, 1 opens a contact
                // popup for calling, 2 opens a link, 3 depends on serviceType. Any other ueType
                // does nothing.
                switch (showData.get(position).getUeType()) {
                    case 0://图片
                        showXPopupImgList(showData.get(position).getData());
                        break;
                    case 1://电话
                        showXPopupCustomer(showData.get(position).getData(), showData.get(position).getUeType(), showData.get(position).getServiceType());
                        break;
                    case 2://链接
                        // Only the first data element is used. The link opens in WebViewActivity
                        // only when otherLink is non-empty, so an empty link makes the tap do
                        // nothing.
                        if (!StringUtils.isEmpty(showData.get(position).getData().get(0).getData().getOtherLink())) {
                            mIntent = new Intent(mContext, WebViewActivity.class);
                            mIntent.putExtra("status", WebViewActivity.STATUS_URL);
                            mIntent.putExtra("url", showData.get(position).getData().get(0).getData().getOtherLink());
                            startActivity(mIntent);
                        }
                        break;
                    case 3://客服
                        // For serviceType 0 to 2 a contact popup lists the entries and
                        // initXPopupCustomer decides the action. For 3 and 4 the first element's
                        // value is opened as a URL in WebViewActivity. Other values do nothing.
                        switch (showData.get(position).getServiceType()) {
                            case 0://QQ
                            case 1://微信
                            case 2://企业微信
                                showXPopupCustomer(showData.get(position).getData(), showData.get(position).getUeType(), showData.get(position).getServiceType());
                                break;
                            case 3:
                            case 4:
                                mIntent = new Intent(mContext, WebViewActivity.class);
                                mIntent.putExtra("status", WebViewActivity.STATUS_URL);
                                mIntent.putExtra("url", showData.get(position).getData().get(0).getValue());
                                startActivity(mIntent);
                                break;
                        }
                        break;
                }
            }
        });
    }

    //首页 - 金刚区
    private void initRecyclerViewMenu(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData, int size) {
        // The span count equals the item count, so all menu items share one row (at least one
        // span: GridLayoutManager rejects 0). The size argument goes only to the adapter.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, showData.size())));
        // The size argument goes straight to the adapter; the span count is set above from the
        // item count.
        mHomeMenuAdapter = new HomeMenuAdapter(R.layout.item_home_menu, showData, size);
        mRecyclerView.setAdapter(mHomeMenuAdapter);
        // Each menu item carries its own link, so clicks go to startLogic(ListBean2), which
        // decides what to open from link.type.
        mHomeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startLogic(showData.get(position));
            }
        });
    }

    //首页 - 图标区 Icon - 一
    private void initRecyclerViewTiles1(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData) {
        // A two-column grid; Tile modules use it when styleType is 0.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHomeTilesAdapter = new HomeTilesAdapter(R.layout.item_home_tiles1, showData);
        mRecyclerView.setAdapter(mHomeTilesAdapter);
        // Tiles use the same link routing as the menu, through startLogic(ListBean2).
        mHomeTilesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startLogic(showData.get(position));
            }
        });
    }

    //首页 - 图标区 Icon - 二
    private void initRecyclerViewTiles2(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData) {
        // A single horizontal row; Tile modules use it for any styleType other than 0.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mHomeTilesAdapter = new HomeTilesAdapter(R.layout.item_home_tiles2, showData);
        mRecyclerView.setAdapter(mHomeTilesAdapter);
        mHomeTilesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startLogic(showData.get(position));
            }
        });
    }

    //首页 - 推荐商品 Goods - 一
    private void initRecyclerViewGoods1(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData) {
        // Goods style 1: a vertical list. The adapter gets the layout and the number 1, so it can
        // tell the three goods styles apart.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeGoodsAdapter = new HomeGoodsAdapter(R.layout.item_home_goods1, showData, 1);
        mRecyclerView.setAdapter(mHomeGoodsAdapter);
        mHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Every goods style opens the product page in WebViewActivity with STATUS_PRODUCT
                // and the item's productId, whatever the link field says.
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                mIntent.putExtra("id", showData.get(position).getProductId());
                startActivity(mIntent);
            }
        });
    }

    //首页 - 推荐商品 Goods - 二
    private void initRecyclerViewGoods2(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData) {
        // Goods style 2: a two-column grid. The caller also trims the module's right padding for
        // this style.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHomeGoodsAdapter = new HomeGoodsAdapter(R.layout.item_home_goods2, showData, 2);
        mRecyclerView.setAdapter(mHomeGoodsAdapter);
        mHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                mIntent.putExtra("id", showData.get(position).getProductId());
                startActivity(mIntent);
            }
        });
    }

    //首页 - 推荐商品 Goods - 三
    private void initRecyclerViewGoods3(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData) {
        // Goods style 3: a vertical list with its own item layout and the number 3 passed to the
        // adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeGoodsAdapter = new HomeGoodsAdapter(R.layout.item_home_goods3, showData, 3);
        mRecyclerView.setAdapter(mHomeGoodsAdapter);
        mHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                mIntent.putExtra("id", showData.get(position).getProductId());
                startActivity(mIntent);
            }
        });
    }

    //首页 - 直播推荐 Live
    private void initRecyclerViewLive(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData) {
        // A vertical list of live sessions. A child-view click (the action button set up in the
        // adapter) runs the status switch, while a click elsewhere on the item opens the details
        // page.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeLiveAdapter = new HomeLiveAdapter(R.layout.item_home_live, showData);
        mRecyclerView.setAdapter(mHomeLiveAdapter);
        mHomeLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Chooses by liveStatus: 0 shows a not-started toast, 1 enters the live room, 2
                // and 3 are handled as finished and may start a replay. Any other status does
                // nothing.
                switch (showData.get(position).getLiveStatus()) {
                    case 0://未开始
                        BaseUtils.showToast("直播未开始");
                        break;
                    case 1://直播中
                        // The entry time is taken before anything else. It becomes startTime for
                        // this first log and for every later log from handleMessage until another
                        // live item is tapped.
                        startTimeLog = TimeUtils.getNowString();
                        mLiveId = showData.get(position).getId();
                        mLiveName = showData.get(position).getName();
                        //设置顶部播放的消息
                        if (showData.get(position).getIsMarquee() == 0) {//是否开启文字走马灯 0.不开启 1.开启
                            LiveSDK.horseLamp = new LPHorseLamp();
                        } else {
                            //准备配置
                            VideoPlayerConfig info = new VideoPlayerConfig(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"));
                            //使用默认走马灯配置
                            LPHorseLamp lamp = new LPHorseLamp();
                            // type, color and backgroundColor are a fixed starting config.
                            // PBUIUtils.checkHorseLampConfig combines it with the user info, and
                            // its return value becomes the global horse lamp.
                            lamp.type = 4;
                            lamp.color = "#FFFFFF";
                            lamp.backgroundColor = "#666666";
                            LiveSDK.horseLamp = PBUIUtils.checkHorseLampConfig(lamp, info);
                        }
                        //设置默认在线人数 和 聊天室列表的显示
                        LiveSDK.showUserList = showData.get(position).isOnline();
                        LiveSDK.showUserCount = showData.get(position).isOnline();
                        //提交直播日志
                        submitLogLive(1);
                        break;
                    case 2://已结束
                    case 3:
                        // isBackLive 2 means there is no replay, so only a toast is shown.
                        // Otherwise transcodeStatus 3 requests a replay token, and any other
                        // transcode status shows a wait-for-transcoding toast.
                        if (showData.get(position).getIsBackLive() == 2) {
                            BaseUtils.showToast("直播已结束");
                        } else {
                            if (showData.get(position).getTranscodeStatus() == 3) {//回看转码完成
                                mLiveId = showData.get(position).getId();
                                // The replay uses the item's title rather than its name. mLiveId
                                // and mLiveName must both be set here because
                                // getPlaybackPlayerToken reads them when the token arrives.
                                mLiveName = showData.get(position).getTitle();
                                //调用获取回放接口
                                mPresenter.getPlaybackPlayerToken(mLiveId);
                            } else {
                                BaseUtils.showToast("视频正在转码，请等候！");
                            }
                        }
                        break;
                }
            }
        });
        // A tap on the item body always opens LiveDetailsActivity, whatever the live status.
        mHomeLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mIntent = new Intent(mContext, LiveDetailsActivity.class);
                mIntent.putExtra("liveId", showData.get(position).getId());
                startActivity(mIntent);
            }
        });
    }

    //首页 - 最新资讯 News - 一
    private void initRecyclerViewNews1(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData, boolean isShowLarge) {
        // News style 0. isShowLarge goes to the adapter, and the caller may then add a large-image
        // header to this same adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeNewsAdapter = new HomeNewsAdapter(R.layout.item_home_news1, showData, isShowLarge);
        mRecyclerView.setAdapter(mHomeNewsAdapter);
        mHomeNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the article by the item's id. Both news styles use this same handler.
                mIntent = new Intent(mContext, HomeNewsDetailsActivity.class);
                mIntent.putExtra("newsId", showData.get(position).getId());
                startActivity(mIntent);
            }
        });
    }

    //首页 - 最新资讯 News - 二
    private void initRecyclerViewNews2(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData, boolean isShowLarge) {
        // News style for any styleType other than 0: same routing and header rule as style 0, with
        // a different item layout.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeNewsAdapter = new HomeNewsAdapter(R.layout.item_home_news2, showData, isShowLarge);
        mRecyclerView.setAdapter(mHomeNewsAdapter);
        mHomeNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mIntent = new Intent(mContext, HomeNewsDetailsActivity.class);
                mIntent.putExtra("newsId", showData.get(position).getId());
                startActivity(mIntent);
            }
        });
    }

    //首页 - 师资展示 Teacher - 一
    private void initRecyclerViewTeacher1(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData) {
        // Teacher style 0: a vertical list. Clicks open CourseTeacherActivity with the item's
        // teacherId.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeTeacherAdapter = new HomeTeacherAdapter(R.layout.item_home_teacher1, showData);
        mRecyclerView.setAdapter(mHomeTeacherAdapter);
        mHomeTeacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mIntent = new Intent(mContext, CourseTeacherActivity.class);
                mIntent.putExtra("teacherId", showData.get(position).getTeacherId());
                startActivity(mIntent);
            }
        });
    }

    //首页 - 师资展示 Teacher - 二
    private void initRecyclerViewTeacher2(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData) {
        // Teacher list for any styleType other than 0: a horizontal row. The caller removes the
        // module's right padding for this style.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mHomeTeacherAdapter = new HomeTeacherAdapter(R.layout.item_home_teacher2, showData);
        mRecyclerView.setAdapter(mHomeTeacherAdapter);
        mHomeTeacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mIntent = new Intent(mContext, CourseTeacherActivity.class);
                mIntent.putExtra("teacherId", showData.get(position).getTeacherId());
                startActivity(mIntent);
            }
        });
    }

    //首页 - 优惠券 Coupons - 一
    private void initRecyclerViewCoupons1(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData, String color) {
        // Coupon style 0: a horizontal row. The color string goes to the adapter, and the caller
        // picks the module background from the same value.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mHomeCoupons1Adapter = new HomeCoupons1Adapter(R.layout.item_home_coupons1, showData, color);
        mRecyclerView.setAdapter(mHomeCoupons1Adapter);
        // A tap on the item or on its child view claims the coupon by id. The server's message
        // comes back as a toast in receiveCoupons.
        mHomeCoupons1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mPresenter.receiveCoupons(showData.get(position).getId());
            }
        });
        mHomeCoupons1Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mPresenter.receiveCoupons(showData.get(position).getId());
            }
        });
    }

    //首页 - 优惠券 Coupons - 二
    private void initRecyclerViewCoupons2(List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> showData, String color) {
        // Coupon style for any styleType other than 0: a vertical list on a white background, with
        // the same claim-on-click handling as style 0.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeCoupons2Adapter = new HomeCoupons2Adapter(R.layout.item_home_coupons2, showData, color);
        mRecyclerView.setAdapter(mHomeCoupons2Adapter);
        mHomeCoupons2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mPresenter.receiveCoupons(showData.get(position).getId());
            }
        });
        mHomeCoupons2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mPresenter.receiveCoupons(showData.get(position).getId());
            }
        });
    }


    /**
     * Routes a quick-entry item's link by its type. Returns at once when data is null, and unknown
     * type strings do nothing. The category-type branches use the last element of ids: with ids
     * [a, b, c], c is used. They therefore need a non-empty ids list.
     */
    private void startLogic(HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3 bean) {
        if (bean.getData() == null) {
            return;
        }
        switch (bean.getType()) {
            case "liveClassify"://直播分类
                //发布一个handler消息
                SPStaticUtils.put("liveClassifyId", bean.getData().getIds().get(bean.getData().getIds().size() - 1));//分类id
                SPStaticUtils.put("liveClassifyName", bean.getData().getNameStr());//名称
                UiMessageUtils.getInstance().send(202204, "live");
                break;
            case "classify"://课程分类
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_CATEGORY);
                mIntent.putExtra("id", bean.getData().getIds().get(bean.getData().getIds().size() - 1));
                startActivity(mIntent);
                break;
            case "product"://商品
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                mIntent.putExtra("id", bean.getData().getProductId());
                startActivity(mIntent);
                break;
            // For microPage the intent is only built here. It is started later by homeJudgeExist,
            // and only when the server reports that the page exists for the stored domain.
            case "microPage"://微页面
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_MICRO_PAGE);
                mIntent.putExtra("id", bean.getData().getId());
                mIntent.putExtra("title", bean.getData().getTemplateName());
                mPresenter.homeJudgeExist(SPStaticUtils.getString("domain"), bean.getData().getId());//微页面是否存在
                break;
            case "live":
                mIntent = new Intent(mContext, LiveDetailsActivity.class);
                mIntent.putExtra("liveId", bean.getData().getId());
                startActivity(mIntent);
                break;
            case "news":
                mIntent = new Intent(mContext, HomeNewsDetailsActivity.class);
                mIntent.putExtra("newsId", bean.getData().getId());
                startActivity(mIntent);
                break;
            case "newsClassify":
                mIntent = new Intent(mContext, HomeNewsListActivity.class);
                mIntent.putExtra("title", bean.getData().getNameStr());
                mIntent.putExtra("categoryId", bean.getData().getIds().get(bean.getData().getIds().size() - 1));
                startActivity(mIntent);
                break;
            case "teacher"://讲师
                mIntent = new Intent(mContext, CourseTeacherActivity.class);
                mIntent.putExtra("teacherId", bean.getData().getTeacherId());
                startActivity(mIntent);
                break;
            case "teacherClassify"://讲师分类
                // The teacher category link ignores its data; it always opens the teacher list
                // with a fixed title.
                mIntent = new Intent(mContext, HomeTeacherListActivity.class);
                mIntent.putExtra("title", "师资团队");
                startActivity(mIntent);
                break;
            case "other"://其他
                // An empty or missing otherLink makes the tap a no-op rather than opening a blank
                // page.
                if (!StringUtils.isEmpty(bean.getData().getOtherLink())) {
                    mIntent = new Intent(mContext, WebViewActivity.class);
                    mIntent.putExtra("status", WebViewActivity.STATUS_URL);
                    mIntent.putExtra("url", bean.getData().getOtherLink());
                    startActivity(mIntent);
                }
                break;
        }
    }

    /**
     * The same routing as the DataBean3 overload, but reading the link object of a module list
     * item; menus, tiles and banner slides use it. It returns early when link, link.type or
     * link.data is null, so items with no link set do nothing.
     */
    private void startLogic(HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2 bean) {
        if (bean.getLink() == null || bean.getLink().getType() == null || bean.getLink().getData() == null) {
            return;
        }
        switch (bean.getLink().getType()) {
            case "liveClassify"://直播分类
                //发布一个handler消息
                SPStaticUtils.put("liveClassifyId", bean.getLink().getData().getIds().get(bean.getLink().getData().getIds().size() - 1));//分类id
                SPStaticUtils.put("liveClassifyName", bean.getLink().getData().getNameStr());//名称
                // Sends the same live-tab message as the quick-entry path; the category was stored
                // just before.
                UiMessageUtils.getInstance().send(202204, "live");
                break;
            case "classify"://课程分类
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_CATEGORY);
                mIntent.putExtra("id", bean.getLink().getData().getIds().get(bean.getLink().getData().getIds().size() - 1));
                startActivity(mIntent);
                break;
            case "product"://商品
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                mIntent.putExtra("id", bean.getLink().getData().getProductId());
                startActivity(mIntent);
                break;
            case "microPage"://微页面
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_MICRO_PAGE);
                mIntent.putExtra("id", bean.getLink().getData().getId());
                mIntent.putExtra("title", bean.getLink().getData().getTemplateName());
                // As in the other overloads, the page opens only after homeJudgeExist confirms
                // that it exists.
                mPresenter.homeJudgeExist(SPStaticUtils.getString("domain"), bean.getLink().getData().getId());//微页面是否存在
                break;
            case "live":
                mIntent = new Intent(mContext, LiveDetailsActivity.class);
                mIntent.putExtra("liveId", bean.getLink().getData().getId());
                startActivity(mIntent);
                break;
            case "news":
                mIntent = new Intent(mContext, HomeNewsDetailsActivity.class);
                mIntent.putExtra("newsId", bean.getLink().getData().getId());
                startActivity(mIntent);
                break;
            case "newsClassify":
                mIntent = new Intent(mContext, HomeNewsListActivity.class);
                mIntent.putExtra("title", bean.getLink().getData().getNameStr());
                mIntent.putExtra("categoryId", bean.getLink().getData().getIds().get(bean.getLink().getData().getIds().size() - 1));
                startActivity(mIntent);
                break;
            case "teacher"://讲师
                mIntent = new Intent(mContext, CourseTeacherActivity.class);
                mIntent.putExtra("teacherId", bean.getLink().getData().getTeacherId());
                startActivity(mIntent);
                break;
            case "teacherClassify"://讲师分类
                mIntent = new Intent(mContext, HomeTeacherListActivity.class);
                mIntent.putExtra("title", "师资团队");
                startActivity(mIntent);
                break;
            case "other"://其他
                if (!StringUtils.isEmpty(bean.getLink().getData().getOtherLink())) {
                    mIntent = new Intent(mContext, WebViewActivity.class);
                    mIntent.putExtra("status", WebViewActivity.STATUS_URL);
                    mIntent.putExtra("url", bean.getLink().getData().getOtherLink());
                    startActivity(mIntent);
                }
                break;
        }
    }

    /**
     * The third copy of the routing, taking a module's own data object; the Ad module's image
     * clicks use it. Changes to link types must be made in all three overloads and in the News
     * large-image handler.
     */
    private void startLogic(HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2 bean) {
        if (bean.getLink() == null || bean.getLink().getType() == null || bean.getLink().getData() == null) {
            return;
        }
        switch (bean.getLink().getType()) {
            case "liveClassify"://直播分类
                //发布一个handler消息
                SPStaticUtils.put("liveClassifyId", bean.getLink().getData().getIds().get(bean.getLink().getData().getIds().size() - 1));//分类id
                SPStaticUtils.put("liveClassifyName", bean.getLink().getData().getNameStr());//名称
                // Stored values must be written before this send.
                UiMessageUtils.getInstance().send(202204, "live");
                break;
            case "classify"://课程分类
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_CATEGORY);
                mIntent.putExtra("id", bean.getLink().getData().getIds().get(bean.getLink().getData().getIds().size() - 1));
                startActivity(mIntent);
                break;
            case "product"://商品
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                mIntent.putExtra("id", bean.getLink().getData().getProductId());
                startActivity(mIntent);
                break;
            case "microPage"://微页面
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_MICRO_PAGE);
                mIntent.putExtra("id", bean.getLink().getData().getId());
                mIntent.putExtra("title", bean.getLink().getData().getTemplateName());
                // The intent stays pending in mIntent until the existence check answers.
                mPresenter.homeJudgeExist(SPStaticUtils.getString("domain"), bean.getLink().getData().getId());//微页面是否存在
                break;
            case "live":
                mIntent = new Intent(mContext, LiveDetailsActivity.class);
                mIntent.putExtra("liveId", bean.getLink().getData().getId());
                startActivity(mIntent);
                break;
            case "news":
                mIntent = new Intent(mContext, HomeNewsDetailsActivity.class);
                mIntent.putExtra("newsId", bean.getLink().getData().getId());
                startActivity(mIntent);
                break;
            case "newsClassify":
                mIntent = new Intent(mContext, HomeNewsListActivity.class);
                mIntent.putExtra("title", bean.getLink().getData().getNameStr());
                mIntent.putExtra("categoryId", bean.getLink().getData().getIds().get(bean.getLink().getData().getIds().size() - 1));
                startActivity(mIntent);
                break;
            case "teacher"://讲师
                mIntent = new Intent(mContext, CourseTeacherActivity.class);
                mIntent.putExtra("teacherId", bean.getLink().getData().getTeacherId());
                startActivity(mIntent);
                break;
            case "teacherClassify"://讲师分类
                mIntent = new Intent(mContext, HomeTeacherListActivity.class);
                mIntent.putExtra("title", "师资团队");
                startActivity(mIntent);
                break;
            case "other"://其他
                if (!StringUtils.isEmpty(bean.getLink().getData().getOtherLink())) {
                    mIntent = new Intent(mContext, WebViewActivity.class);
                    mIntent.putExtra("status", WebViewActivity.STATUS_URL);
                    mIntent.putExtra("url", bean.getLink().getData().getOtherLink());
                    startActivity(mIntent);
                }
                break;
        }
    }

    /**
     * Shows the more-menu popup under the tapped icon, shifted 10dp left, with no dimmed
     * background. Buttons are wired in onCreated, the point at which the popup's views exist.
     */
    private void showXPopupMore(View view) {
        new XPopup.Builder(mContext)
                .atView(view)
                .offsetX(SizeUtils.dp2px(-10))
                .popupPosition(PopupPosition.Bottom)//手动指定位置，有可能被遮盖
                .hasShadowBg(false) // 去掉半透明背景
                .popupAnimation(PopupAnimation.ScrollAlphaFromRightTop)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Runs once the popup's content view has been created; before that
                        // findViewById would find nothing.
                        initXPopupMore(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupAttachMore(mContext))
                .show();
    }

    /**
     * Wires the three menu rows. Each one dismisses the popup before acting, so the popup is not
     * left open behind a new screen or tab.
     */
    private void initXPopupMore(BasePopupView popupView) {
        TextView tvCourse = popupView.findViewById(R.id.tv_course);
        TextView tvQuestion = popupView.findViewById(R.id.tv_question);
        TextView tvFeedback = popupView.findViewById(R.id.tv_feedback);
        //我的课程
        tvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                //发布一个handler消息
                UiMessageUtils.getInstance().send(202204, "classStore");
            }
        });
        //我的问答
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                ActivityUtils.startActivity(UserQuestionActivity.class);
            }
        });
        //建议与反馈
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                ActivityUtils.startActivity(UserFeedbackActivity.class);
            }
        });
    }

    /**
     * A centered popup capped at the screen's width and height, filled with the quick entry's
     * images once it is created.
     */
    private void showXPopupImgList(List<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3> showData) {
        new XPopup.Builder(mContext)
                .maxHeight(ScreenUtils.getScreenHeight())//手动指定弹窗的最大高度
                .maxWidth(ScreenUtils.getScreenWidth())//手动指定弹窗的最大宽度
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupImgList(popupView, showData);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupCenter(mContext, R.layout.item_popupwindow_home_img_list))
                .show();
    }

    /**
     * Fills the popup's list with the image entries. A tap shows the full image, using the tapped
     * row's iv_src as the source view for BaseDialog.showXPopupImage.
     */
    private void initXPopupImgList(BasePopupView popupView, List<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3> showData) {
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        HomeImgListAdapter adapter = new HomeImgListAdapter(R.layout.item_home_img_list, showData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looked up inside the clicked row, not in the popup, so the preview starts from
                // the right thumbnail.
                ImageView ivSrc = view.findViewById(R.id.iv_src);
                BaseDialog.showXPopupImage(ivSrc, showData.get(position).getSrc());
            }
        });
    }

    /**
     * A bottom popup listing contact entries. ueType and serviceType are passed through so that
     * initXPopupCustomer knows what a tap should do.
     */
    private void showXPopupCustomer(List<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3> showData, int ueType, int serviceType) {
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCustomer(popupView, showData, ueType, serviceType);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_home_customer_list))
                .show();
    }

    /**
     * The cancel text only dismisses. Callers pass ueType 1, or ueType 3 with serviceType 0 to 2,
     * so the branches below cover every case they send.
     */
    private void initXPopupCustomer(BasePopupView popupView, List<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3> showData, int ueType, int serviceType) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        HomeCustomerListAdapter adapter = new HomeCustomerListAdapter(R.layout.item_home_customer_list, showData, ueType, serviceType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissed first, so the popup is gone before the dialer or another app comes to
                // the front.
                popupView.dismiss();
                // ueType 1 dials the value. Otherwise serviceType chooses: 0 goes to BaseUtils.qq,
                // 1 copies the value to the clipboard and shows a toast, 2 goes to BaseUtils.qywx.
                if (ueType == 1) {
                    BaseUtils.call(showData.get(position).getValue());
                } else {
                    switch (serviceType) {
                        case 0:
                            BaseUtils.qq(showData.get(position).getValue());
                            break;
                        case 1:
                            //一键复制微信号
                            ClipboardUtils.copyText(showData.get(position).getValue());
                            BaseUtils.showToast("复制成功!");
                            break;
                        case 2:
                            BaseUtils.qywx(showData.get(position).getValue());
                            break;
                    }
                }
            }
        });
    }

    //设置首页数据
    private void setHomePageData(HomeDataBean bean) {
        // Clears old module views so a refresh or a cache render replaces the page rather than
        // stacking a second copy under it.
        mLlHomeModule.removeAllViews();
        // Closes the refresh header as soon as rendering starts, without waiting for the 1500 ms
        // delay set by the pull listener.
        mSmartRefreshLayout.finishRefresh();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        //不为空的时候 和 出现快捷入口的时候执行
        if (bean.getData().getJson().getQuick() == null) {
            mRecyclerViewQuick.setVisibility(View.GONE);
            mExpandAnimationView.setVisibility(View.GONE);
        } else {
            // A folded config uses the expand view. destroy is called on every rebuild before
            // initData is given the new items.
            if (bean.getData().getJson().getQuick().getData().isFold()) {
                mExpandAnimationView.setVisibility(View.VISIBLE);
                mRecyclerViewQuick.setVisibility(View.GONE);
                mExpandAnimationView.destroy();
                List<ExpandAnimationView.ExpandItem> list = new ArrayList<>();
                // Only entries with a non-empty title are added, because the click callback finds
                // the entry by matching its title. An untitled entry could never be matched.
                for (int i = 0; i < bean.getData().getJson().getQuick().getData().getList().size(); i++) {
                    if (!StringUtils.isEmpty(bean.getData().getJson().getQuick().getData().getList().get(i).getTitle())) {
                        list.add(new ExpandAnimationView.ExpandItem(
                                bean.getData().getJson().getQuick().getData().getList().get(i).getIcon(),
                                bean.getData().getJson().getQuick().getData().getList().get(i).getTitle()));
                    }
                }
                //透明度 0.1-1
                float opacity = bean.getData().getJson().getQuick().getData().getOpacity() / 100f;
                // opacity comes as a percentage: 80 becomes 80 / 100f = 0.8. The fold-before and
                // fold-after values go through unchanged.
                mExpandAnimationView.initData(list,
                        opacity,
                        bean.getData().getJson().getQuick().getData().isShowTitle(),
                        bean.getData().getJson().getQuick().getData().getFoldBefore(),
                        bean.getData().getJson().getQuick().getData().getFoldAfter());
                mExpandAnimationView.setOnExpandViewClickListener(new ExpandAnimationView.OnExpandViewClickListener() {
                    @Override
                    public void onItemClick(String title) {
                        // The loop does not stop at the first match, so if two entries share a
                        // title, each of their actions runs.
                        for (int i = 0; i < bean.getData().getJson().getQuick().getData().getList().size(); i++) {
                            if (title.equals(bean.getData().getJson().getQuick().getData().getList().get(i).getTitle())) {
                                switch (bean.getData().getJson().getQuick().getData().getList().get(i).getUeType()) {
                                    case 0://图片
                                        showXPopupImgList(bean.getData().getJson().getQuick().getData().getList().get(i).getData());
                                        break;
                                    case 1://电话
                                        showXPopupCustomer(bean.getData().getJson().getQuick().getData().getList().get(i).getData(), bean.getData().getJson().getQuick().getData().getList().get(i).getUeType(), bean.getData().getJson().getQuick().getData().getList().get(i).getServiceType());
                                        break;
                                    case 2://链接
                                        // In the folded view a link entry goes through startLogic
                                        // with its first data element. The list view instead opens
                                        // otherLink directly.
                                        startLogic(bean.getData().getJson().getQuick().getData().getList().get(i).getData().get(0));
                                        break;
                                    case 3://客服
                                        switch (bean.getData().getJson().getQuick().getData().getList().get(i).getServiceType()) {
                                            case 0://QQ
                                            case 1://微信
                                            case 2://企业微信
                                                showXPopupCustomer(bean.getData().getJson().getQuick().getData().getList().get(i).getData(), bean.getData().getJson().getQuick().getData().getList().get(i).getUeType(), bean.getData().getJson().getQuick().getData().getList().get(i).getServiceType());
                                                break;
                                            case 3:
                                            case 4:
                                                mIntent = new Intent(mContext, WebViewActivity.class);
                                                mIntent.putExtra("status", WebViewActivity.STATUS_URL);
                                                mIntent.putExtra("url", bean.getData().getJson().getQuick().getData().getList().get(i).getData().get(0).getValue());
                                                startActivity(mIntent);
                                                break;
                                        }
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onExpand() {

                    }

                    @Override
                    public void onCollapse() {

                    }
                });
            } else {
                // An unfolded config uses the plain list, with the same isShowTitle flag the
                // folded view gets.
                mExpandAnimationView.setVisibility(View.GONE);
                mRecyclerViewQuick.setVisibility(View.VISIBLE);
                initRecyclerViewQuick(bean.getData().getJson().getQuick().getData().getList()
                        , bean.getData().getJson().getQuick().getData().isShowTitle());
            }
        }

        //首页模块布局
        for (int i = 0; i < bean.getData().getJson().getModules().size(); i++) {
            // Selects the module builder by moduleName. Names not listed here are skipped, and
            // modules appear in list order.
            switch (bean.getData().getJson().getModules().get(i).getModuleName()) {
                case "NavTop"://顶部导航模块
                    // A full-width top bar with no margins or padding, so it sits flush at the top
                    // of the container.
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                    //顶部导航模块
                    View v1 = inflater.inflate(R.layout.include_home_module_nav_top, null);
                    v1.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                    v1.setLayoutParams(mLayoutParamsModule);
                    //标题
                    TextView tvTitle = v1.findViewById(R.id.tv_title);
                    //logo
                    ImageView ivLogo = v1.findViewById(R.id.iv_logo);
                    //查询
                    ImageView ivSearch = v1.findViewById(R.id.iv_search);
                    //更多
                    ImageView ivMore = v1.findViewById(R.id.iv_more);
                    // Added before its contents are filled; the child views are already looked up,
                    // so the order does not matter here.
                    mLlHomeModule.addView(v1);
                    //标题
                    tvTitle.setText(bean.getData().getJson().getModules().get(i).getData().getTitle());
                    // Selecting the title TextView lets it scroll if its layout uses marquee
                    // ellipsizing, which only runs while the view is selected or focused.
                    tvTitle.setSelected(true);
                    //logo
                    if (bean.getData().getJson().getModules().get(i).getData().isShowLogo()) {
                        Glide.with(mContext)
                                .load(bean.getData().getJson().getModules().get(i).getData().getLogo())
                                .into(ivLogo);
                        ivLogo.setVisibility(View.VISIBLE);
                    } else {
                        ivLogo.setVisibility(View.GONE);
                    }
                    //查询
                    if (bean.getData().getJson().getModules().get(i).getData().isShowSearch()) {
                        ivSearch.setVisibility(View.VISIBLE);
                    } else {
                        ivSearch.setVisibility(View.GONE);
                    }
                    //更多
                    if (bean.getData().getJson().getModules().get(i).getData().isShowMore()) {
                        ivMore.setVisibility(View.VISIBLE);
                    } else {
                        ivMore.setVisibility(View.GONE);
                    }
                    //查询
                    ivSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Search opens the category page with no id extra.
                            mIntent = new Intent(mContext, WebViewActivity.class);
                            mIntent.putExtra("status", WebViewActivity.STATUS_CATEGORY);
                            startActivity(mIntent);
                        }
                    });
                    //更多
                    ivMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is anchored to the tapped icon, so it opens just below it.
                            showXPopupMore(v);
                        }
                    });
                    break;
                case "Ad"://广告模块
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Ad modules are inset 12dp on each side and 10dp from the module above.
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(0));

                    //广告模块
                    View v3 = inflater.inflate(R.layout.include_home_module_ad, null);
                    v3.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                    v3.setLayoutParams(mLayoutParamsModule);
                    v3.setBackgroundColor(mContext.getColor(R.color.activity_bg));
                    ImageView ivAdImgBig = v3.findViewById(R.id.iv_ad_img_big);
                    LinearLayout llAdImg = v3.findViewById(R.id.ll_ad_img);
                    ImageView ivAdImg = v3.findViewById(R.id.iv_ad_img);
                    TextView tvAdTag = v3.findViewById(R.id.tv_ad_tag);
                    TextView tvAdContent = v3.findViewById(R.id.tv_ad_content);
                    mLlHomeModule.addView(v3);
                    //样式 0.大图 其他.图文
                    if (bean.getData().getJson().getModules().get(i).getData().getStyleType() == 0) {
                        ivAdImgBig.setVisibility(View.VISIBLE);
                        llAdImg.setVisibility(View.GONE);
                    } else {
                        ivAdImgBig.setVisibility(View.GONE);
                        llAdImg.setVisibility(View.VISIBLE);
                    }
                    Glide.with(mContext)
                            .load(bean.getData().getJson().getModules().get(i).getData().getAdImg())
                            .into(ivAdImgBig);
                    tvAdTag.setText(bean.getData().getJson().getModules().get(i).getData().getTag());
                    tvAdContent.setText(bean.getData().getJson().getModules().get(i).getData().getContent());
                    Glide.with(mContext)
                            .load(bean.getData().getJson().getModules().get(i).getData().getSrc())
                            .into(ivAdImg);
                    // A final copy of the loop index, because the anonymous listeners cannot
                    // capture the changing loop variable i.
                    int finalI6 = i;
                    llAdImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both ad views lead to the module-level startLogic overload, so the
                            // ad's own link decides what opens.
                            startLogic(bean.getData().getJson().getModules().get(finalI6).getData());
                        }
                    });
                    ivAdImgBig.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startLogic(bean.getData().getJson().getModules().get(finalI6).getData());
                        }
                    });
                    break;
                case "Banner"://首页Banner
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0));

                    View v2 = inflater.inflate(R.layout.include_home_module_banner, null);
                    //0.不留边 1.有留边
                    if (bean.getData().getJson().getModules().get(i).getData().getPadding() == 1) {
                        v2.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(12), SizeUtils.dp2px(0), SizeUtils.dp2px(12));
                    } else {
                        v2.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                    }

                    v2.setLayoutParams(mLayoutParamsModule);
                    v2.setBackgroundColor(mContext.getColor(R.color.activity_bg));
                    mBanner = v2.findViewById(R.id.banner);
                    mLlHomeModule.addView(v2);
                    // A cast to LinearLayout.LayoutParams, which holds only if the banner's parent
                    // in the inflated layout is a LinearLayout.
                    mLayoutParamsBanner = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
                    //0.不留边 1.有留边
                    if (bean.getData().getJson().getModules().get(i).getData().getPadding() == 1) {
                        mLayoutParamsBanner.weight = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
                        // On a 1080 px screen at density 3: (1080 - 90) / 2.18 gives 454 px after
                        // the int cast.
                        mLayoutParamsBanner.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2.18);
                    } else {
                        mLayoutParamsBanner.weight = ScreenUtils.getScreenWidth();
                        // The flush banner has a fixed height of 140dp, whatever the screen width.
                        mLayoutParamsBanner.height = SizeUtils.dp2px(140);
                    }
                    mBanner.setLayoutParams(mLayoutParamsBanner);
                    // Captured so both the bind and click callbacks can read this module's data
                    // after the loop has moved on.
                    int finalI = i;
                    // Zero gallery margins show one slide at a time. ZoomOutPageTransformer(0.9f,
                    // 0.5f) shrinks and fades slides as they scroll.
                    mBanner.setBannerGalleryEffect(SizeUtils.dp2px(0), SizeUtils.dp2px(0))
                            .setPageTransformer(new ZoomOutPageTransformer(0.9f, 0.5f))
                            .setAdapter(new HomeBannerAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2>(bean.getData().getJson().getModules().get(i).getData().getList()) {
                                @Override
                                public void onBindView(HomeBannerHolder holder, HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2 data, int position, int size) {
                                    //图片
                                    YLCircleImageView ivBanner = holder.mView.findViewById(R.id.iv_banner);
                                    // Each slide's image is sized by the same padding rule as the
                                    // container. Padded slides also get 12dp side margins and 6dp
                                    // rounded corners; flush slides get none.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
                                    //0.不留边 1.有留边
                                    if (bean.getData().getJson().getModules().get(finalI).getData().getPadding() == 1) {
                                        layoutParams.weight = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
                                        layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2.18);
                                        layoutParams.setMargins(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
                                        ivBanner.setRadius(SizeUtils.dp2px(6));
                                    } else {
                                        layoutParams.weight = ScreenUtils.getScreenWidth();
                                        layoutParams.height = SizeUtils.dp2px(140);
                                        layoutParams.setMargins(SizeUtils.dp2px(0), 0, SizeUtils.dp2px(0), 0);
                                        ivBanner.setRadius(SizeUtils.dp2px(0));
                                    }
                                    ivBanner.setLayoutParams(layoutParams);
                                    // Slides skip Glide's disk cache and show a placeholder shape
                                    // when loading fails.
                                    RequestOptions options = new RequestOptions()
                                            .error(R.drawable.shape_empty_img_bg)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                                    Glide.with(holder.itemView)
                                            .load(data.getSrc())
                                            .apply(options)
                                            .into(ivBanner);
                                }
                            })
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                    // position indexes the module's list, so a slide's own link is
                                    // routed through startLogic(ListBean2).
                                    startLogic(bean.getData().getJson().getModules().get(finalI).getData().getList().get(position));
                                }
                            })
                            .addBannerLifecycleObserver(this)//添加生命周期观察者
                            .setIndicator(new CircleIndicator(mContext), true);
                    break;
                // The Nav (menu) module: full width, no margins, and its header row is always
                // hidden.
                case "Nav"://金刚区模块
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0));

                    //金刚区模块
                    View v4 = inflater.inflate(R.layout.include_home_module_list, null);
                    //顶部和底部
                    if (bean.getData().getJson().getModules().get(i).getData().isPaddingTop() && bean.getData().getJson().getModules().get(i).getData().isPaddingBottom()) {
                        // With both flags set, the padding is 10dp top and bottom. Otherwise it
                        // starts at zero and at most one side gets 10dp. For example, paddingTop
                        // true and paddingBottom false gives (12, 10, 12, 0) dp.
                        v4.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    } else {
                        v4.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(0), SizeUtils.dp2px(12), SizeUtils.dp2px(0));
                        if (bean.getData().getJson().getModules().get(i).getData().isPaddingTop()) {
                            v4.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(0));
                        }
                        if (bean.getData().getJson().getModules().get(i).getData().isPaddingBottom()) {
                            v4.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(0), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                        }
                    }
                    v4.setLayoutParams(mLayoutParamsModule);
                    v4.setBackgroundColor(mContext.getColor(R.color.activity_bg));
                    // Set before initRecyclerViewMenu, which configures mRecyclerView rather than
                    // taking a view argument.
                    mRecyclerView = v4.findViewById(R.id.recycler_view);
                    mLlHomeModule.addView(v4);
                    initRecyclerViewMenu(bean.getData().getJson().getModules().get(i).getData().getList(), bean.getData().getJson().getModules().get(i).getData().getSize());
                    LinearLayout llHeadTitle4 = v4.findViewById(R.id.ll_head_title);
                    llHeadTitle4.setVisibility(View.GONE);
                    break;
                case "Tile"://图标区模块
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Tile, Goods, Live, News, Teacher and Other modules share this card look:
                    // 12dp side and 10dp top margins on a rounded white background.
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(0));

                    //图标区模块
                    View v5 = inflater.inflate(R.layout.include_home_module_list, null);
                    v5.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    v5.setLayoutParams(mLayoutParamsModule);
                    v5.setBackgroundResource(R.drawable.shape_bg_white_10dp);
                    mRecyclerView = v5.findViewById(R.id.recycler_view);
                    mLlHomeModule.addView(v5);
                    //样式 0.两列网格 其他.横向滑动
                    if (bean.getData().getJson().getModules().get(i).getData().getStyleType() == 0) {
                        initRecyclerViewTiles1(bean.getData().getJson().getModules().get(i).getData().getList());
                    } else {
                        initRecyclerViewTiles2(bean.getData().getJson().getModules().get(i).getData().getList());
                    }
                    LinearLayout llHeadTitle5 = v5.findViewById(R.id.ll_head_title);
                    TextView tvHeadTitle5 = v5.findViewById(R.id.tv_head_title);
                    LinearLayout llHeadMore5 = v5.findViewById(R.id.ll_head_more);
                    //标题
                    tvHeadTitle5.setText(bean.getData().getJson().getModules().get(i).getData().getTitle());
                    //头部
                    if (bean.getData().getJson().getModules().get(i).getData().isShowHeader()) {
                        llHeadTitle5.setVisibility(View.VISIBLE);
                    } else {
                        llHeadTitle5.setVisibility(View.GONE);
                    }
                    llHeadMore5.setVisibility(View.GONE);
                    break;
                // The Goods module is added to the container only after it is fully configured, at
                // the end of its branch.
                case "Goods"://推荐商品模块
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(0));

                    //推荐商品模块
                    View v6 = inflater.inflate(R.layout.include_home_module_list, null);
                    v6.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    v6.setLayoutParams(mLayoutParamsModule);
                    v6.setBackgroundResource(R.drawable.shape_bg_white_10dp);
                    mRecyclerView = v6.findViewById(R.id.recycler_view);
                    LinearLayout llHeadTitle6 = v6.findViewById(R.id.ll_head_title);
                    TextView tvHeadTitle6 = v6.findViewById(R.id.tv_head_title);
                    LinearLayout llHeadMore6 = v6.findViewById(R.id.ll_head_more);
                    tvHeadTitle6.setText(bean.getData().getJson().getModules().get(i).getData().getTitle());
                    //头部
                    if (bean.getData().getJson().getModules().get(i).getData().isShowTitle()) {
                        llHeadTitle6.setVisibility(View.VISIBLE);
                    } else {
                        llHeadTitle6.setVisibility(View.GONE);
                    }
                    if (bean.getData().getJson().getModules().get(i).getData().isShowMore()) {
                        llHeadMore6.setVisibility(View.VISIBLE);
                    } else {
                        llHeadMore6.setVisibility(View.GONE);
                    }
                    int finalI1 = i;
                    // More opens the category page. When classifyIds is non-empty, its last id is
                    // sent: with ids [x, y], y is sent. Otherwise the page opens with only the
                    // title.
                    llHeadMore6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIntent = new Intent(mActivity, WebViewActivity.class);
                            mIntent.putExtra("status", WebViewActivity.STATUS_CATEGORY);
                            if (!bean.getData().getJson().getModules().get(finalI1).getData().getClassifyIds().isEmpty()) {
                                mIntent.putExtra("id", bean.getData().getJson().getModules().get(finalI1).getData().getClassifyIds().get(bean.getData().getJson().getModules().get(finalI1).getData().getClassifyIds().size() - 1));
                            }
                            mIntent.putExtra("title", bean.getData().getJson().getModules().get(finalI1).getData().getTitle());
                            startActivity(mIntent);
                        }
                    });
                    // styleType 0, 1 and 2 choose the three goods layouts. Any other value leaves
                    // this RecyclerView without a layout manager or adapter.
                    switch (bean.getData().getJson().getModules().get(i).getData().getStyleType()) {
                        case 0:
                            initRecyclerViewGoods1(bean.getData().getJson().getModules().get(i).getData().getList());
                            break;
                        case 1:
                            // Style 1 (the grid) cuts the module's right padding to 6dp and gives
                            // the header 6dp of right padding, so the header keeps its 12dp inset
                            // from the card edge.
                            v6.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(6), SizeUtils.dp2px(10));
                            llHeadTitle6.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(6), SizeUtils.dp2px(0));
                            initRecyclerViewGoods2(bean.getData().getJson().getModules().get(i).getData().getList());
                            break;
                        case 2:
                            initRecyclerViewGoods3(bean.getData().getJson().getModules().get(i).getData().getList());
                            break;
                    }
                    mLlHomeModule.addView(v6);
                    break;
                case "Live"://直播推荐模块
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(0));

                    //直播推荐模块
                    View v7 = inflater.inflate(R.layout.include_home_module_list, null);
                    v7.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    v7.setLayoutParams(mLayoutParamsModule);
                    v7.setBackgroundResource(R.drawable.shape_bg_white_10dp);
                    mRecyclerView = v7.findViewById(R.id.recycler_view);
                    mLlHomeModule.addView(v7);
                    // Live items use their own status-driven handlers, not startLogic.
                    initRecyclerViewLive(bean.getData().getJson().getModules().get(i).getData().getList());
                    LinearLayout llHeadTitle7 = v7.findViewById(R.id.ll_head_title);
                    TextView tvHeadTitle7 = v7.findViewById(R.id.tv_head_title);
                    LinearLayout llHeadMore7 = v7.findViewById(R.id.ll_head_more);
                    tvHeadTitle7.setText(bean.getData().getJson().getModules().get(i).getData().getTitle());
                    //头部
                    if (bean.getData().getJson().getModules().get(i).getData().isShowTitle()) {
                        llHeadTitle7.setVisibility(View.VISIBLE);
                    } else {
                        llHeadTitle7.setVisibility(View.GONE);
                    }
                    if (bean.getData().getJson().getModules().get(i).getData().isShowMore()) {
                        llHeadMore7.setVisibility(View.VISIBLE);
                    } else {
                        llHeadMore7.setVisibility(View.GONE);
                    }
                    // More sends the live-tab message without storing a category, so whatever
                    // category was stored last is left as it is.
                    llHeadMore7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //发布一个handler消息
                            UiMessageUtils.getInstance().send(202204, "live");
                        }
                    });
                    break;
                case "News"://最新资讯模块
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(0));

                    //最新资讯模块
                    View v8 = inflater.inflate(R.layout.include_home_module_list, null);
                    v8.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    v8.setLayoutParams(mLayoutParamsModule);
                    v8.setBackgroundResource(R.drawable.shape_bg_white_10dp);
                    mRecyclerView = v8.findViewById(R.id.recycler_view);
                    // Adds 10dp between the header row and the first news item.
                    mRecyclerView.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(10), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                    mLlHomeModule.addView(v8);
                    // styleType 0 uses the first news layout; any other value uses the second.
                    // Both get the isShowLarge flag.
                    if (bean.getData().getJson().getModules().get(i).getData().getStyleType() == 0) {
                        initRecyclerViewNews1(bean.getData().getJson().getModules().get(i).getData().getList(), bean.getData().getJson().getModules().get(i).getData().isShowLarge());
                    } else {
                        initRecyclerViewNews2(bean.getData().getJson().getModules().get(i).getData().getList(), bean.getData().getJson().getModules().get(i).getData().isShowLarge());
                    }
                    LinearLayout llHeadTitle8 = v8.findViewById(R.id.ll_head_title);
                    TextView tvHeadTitle8 = v8.findViewById(R.id.tv_head_title);
                    LinearLayout llHeadMore8 = v8.findViewById(R.id.ll_head_more);
                    tvHeadTitle8.setText(bean.getData().getJson().getModules().get(i).getData().getTitle());
                    //头部
                    if (bean.getData().getJson().getModules().get(i).getData().isShowTitle()) {
                        llHeadTitle8.setVisibility(View.VISIBLE);
                    } else {
                        llHeadTitle8.setVisibility(View.GONE);
                    }
                    if (bean.getData().getJson().getModules().get(i).getData().isShowMore()) {
                        llHeadMore8.setVisibility(View.VISIBLE);
                    } else {
                        llHeadMore8.setVisibility(View.GONE);
                    }
                    //大图头部
                    if (bean.getData().getJson().getModules().get(i).getData().isShowLarge()) {
                        // With isShowLarge the large image becomes the list header. setHeaderView
                        // is called on mHomeNewsAdapter, which at this point is the adapter just
                        // built for this module.
                        View headerView = inflater.inflate(R.layout.include_home_module_news_head, null);
                        YLCircleImageView ivLarge = headerView.findViewById(R.id.iv_large);
                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.shape_empty_img_bg)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(mContext)
                                .load(bean.getData().getJson().getModules().get(i).getData().getLarge().getSrc())
                                .apply(options)
                                .into(ivLarge);
                        mHomeNewsAdapter.setHeaderView(headerView);
                        int finalI2 = i;
                        ivLarge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same routing as the startLogic overloads, written inline for the
                                // large image's link. Here only an empty type stops it; a null
                                // link or link data is not checked first.
                                if (StringUtils.isEmpty(bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getType())) {
                                    return;
                                }
                                switch (bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getType()) {
                                    case "liveClassify"://直播分类
                                        //发布一个handler消息
                                        SPStaticUtils.put("liveClassifyId", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getIds().get(bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getIds().size() - 1));//分类id
                                        SPStaticUtils.put("liveClassifyName", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getNameStr());//名称
                                        UiMessageUtils.getInstance().send(202204, "live");
                                        break;
                                    case "classify"://课程分类
                                        mIntent = new Intent(mContext, WebViewActivity.class);
                                        mIntent.putExtra("status", WebViewActivity.STATUS_CATEGORY);
                                        mIntent.putExtra("id", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getIds().get(bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getIds().size() - 1));
                                        startActivity(mIntent);
                                        break;
                                    case "product"://商品
                                        mIntent = new Intent(mContext, WebViewActivity.class);
                                        mIntent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                                        mIntent.putExtra("id", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getProductId());
                                        startActivity(mIntent);
                                        break;
                                    case "microPage"://微页面
                                        mIntent = new Intent(mContext, WebViewActivity.class);
                                        mIntent.putExtra("status", WebViewActivity.STATUS_MICRO_PAGE);
                                        mIntent.putExtra("id", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getId());
                                        mIntent.putExtra("title", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getTemplateName());
                                        // The intent waits in mIntent until homeJudgeExist reports
                                        // that the page exists.
                                        mPresenter.homeJudgeExist(SPStaticUtils.getString("domain"), bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getId());//微页面是否存在
                                        break;
                                    case "live":
                                        mIntent = new Intent(mContext, LiveDetailsActivity.class);
                                        mIntent.putExtra("liveId", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getId());
                                        startActivity(mIntent);
                                        break;
                                    case "news":
                                        mIntent = new Intent(mContext, HomeNewsDetailsActivity.class);
                                        mIntent.putExtra("newsId", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getId());
                                        startActivity(mIntent);
                                        break;
                                    case "newsClassify":
                                        mIntent = new Intent(mContext, HomeNewsListActivity.class);
                                        mIntent.putExtra("title", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getNameStr());
                                        mIntent.putExtra("categoryId", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getIds().get(bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getIds().size() - 1));
                                        startActivity(mIntent);
                                        break;
                                    case "teacher"://讲师
                                        mIntent = new Intent(mContext, CourseTeacherActivity.class);
                                        mIntent.putExtra("teacherId", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getTeacherId());
                                        startActivity(mIntent);
                                        break;
                                    case "teacherClassify"://讲师分类
                                        mIntent = new Intent(mContext, HomeTeacherListActivity.class);
                                        mIntent.putExtra("title", "师资团队");
                                        startActivity(mIntent);
                                        break;
                                    case "other"://其他
                                        if (!StringUtils.isEmpty(bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getOtherLink())) {
                                            mIntent = new Intent(mContext, WebViewActivity.class);
                                            mIntent.putExtra("status", WebViewActivity.STATUS_URL);
                                            mIntent.putExtra("url", bean.getData().getJson().getModules().get(finalI2).getData().getLarge().getLink().getData().getOtherLink());
                                            startActivity(mIntent);
                                        }
                                        break;
                                }
                            }
                        });
                    }
                    int finalI3 = i;
                    llHeadMore8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // More opens the news list with the module title only; no category id
                            // is sent.
                            mIntent = new Intent(mActivity, HomeNewsListActivity.class);
                            mIntent.putExtra("title", bean.getData().getJson().getModules().get(finalI3).getData().getTitle());
                            startActivity(mIntent);
                        }
                    });
                    break;
                case "Teacher"://首页师资展示模块
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(0));

                    //首页师资展示模块
                    View v9 = inflater.inflate(R.layout.include_home_module_list, null);
                    //样式 0.纵向列表 其他.横向滑动
                    if (bean.getData().getJson().getModules().get(i).getData().getStyleType() == 0) {
                        v9.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    } else {
                        v9.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(0), SizeUtils.dp2px(10));
                    }
                    v9.setLayoutParams(mLayoutParamsModule);
                    v9.setBackgroundResource(R.drawable.shape_bg_white_10dp);
                    mRecyclerView = v9.findViewById(R.id.recycler_view);
                    mLlHomeModule.addView(v9);
                    if (bean.getData().getJson().getModules().get(i).getData().getStyleType() == 0) {
                        initRecyclerViewTeacher1(bean.getData().getJson().getModules().get(i).getData().getList());
                    } else {
                        initRecyclerViewTeacher2(bean.getData().getJson().getModules().get(i).getData().getList());
                    }
                    LinearLayout llHeadTitle9 = v9.findViewById(R.id.ll_head_title);
                    TextView tvHeadTitle9 = v9.findViewById(R.id.tv_head_title);
                    LinearLayout llHeadMore9 = v9.findViewById(R.id.ll_head_more);
                    tvHeadTitle9.setText(bean.getData().getJson().getModules().get(i).getData().getTitle());
                    //头部
                    if (bean.getData().getJson().getModules().get(i).getData().isShowTitle()) {
                        llHeadTitle9.setVisibility(View.VISIBLE);
                    } else {
                        llHeadTitle9.setVisibility(View.GONE);
                    }
                    if (bean.getData().getJson().getModules().get(i).getData().isShowMore()) {
                        llHeadMore9.setVisibility(View.VISIBLE);
                    } else {
                        llHeadMore9.setVisibility(View.GONE);
                    }
                    int finalI4 = i;
                    llHeadMore9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // More opens the teacher list titled with the module title.
                            mIntent = new Intent(mActivity, HomeTeacherListActivity.class);
                            mIntent.putExtra("title", bean.getData().getJson().getModules().get(finalI4).getData().getTitle());
                            startActivity(mIntent);
                        }
                    });
                    break;
                case "Other"://首页网页模块
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(0));

                    //首页网页模块
                    View v11 = inflater.inflate(R.layout.include_home_module_web, null);
                    v11.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    v11.setLayoutParams(mLayoutParamsModule);
                    v11.setBackgroundResource(R.drawable.shape_bg_white_10dp);
                    LinearLayout llHeadTitle11 = v11.findViewById(R.id.ll_head_title);
                    TextView tvHeadTitle11 = v11.findViewById(R.id.tv_head_title);
                    LinearLayout llHeadMore11 = v11.findViewById(R.id.ll_head_more);
                    mWebView = v11.findViewById(R.id.web_view);
                    mLlHomeModule.addView(v11);
                    //更多
                    int finalI5 = i;
                    // More opens the same otherLink as the embedded WebView, full screen in
                    // WebViewActivity, titled with the module title.
                    llHeadMore11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIntent = new Intent(mActivity, WebViewActivity.class);
                            mIntent.putExtra("status", WebViewActivity.STATUS_URL);
                            mIntent.putExtra("title", bean.getData().getJson().getModules().get(finalI5).getData().getTitle());
                            mIntent.putExtra("url", bean.getData().getJson().getModules().get(finalI5).getData().getLink().getOtherLink());
                            startActivity(mIntent);
                        }
                    });
                    tvHeadTitle11.setText(bean.getData().getJson().getModules().get(i).getData().getTitle());
                    //头部
                    if (bean.getData().getJson().getModules().get(i).getData().isShowTitle()) {
                        llHeadTitle11.setVisibility(View.VISIBLE);
                    } else {
                        llHeadTitle11.setVisibility(View.GONE);
                    }
                    if (bean.getData().getJson().getModules().get(i).getData().isShowMore()) {
                        llHeadMore11.setVisibility(View.VISIBLE);
                    } else {
                        llHeadMore11.setVisibility(View.GONE);
                    }
                    // The embedded page's URL comes from link.otherLink. The settings below are
                    // applied right after loadUrl on the same WebView.
                    mWebView.loadUrl(bean.getData().getJson().getModules().get(i).getData().getLink().getOtherLink());

                    WebSettings webSettings = mWebView.getSettings();
                    // JavaScript and DOM storage are turned on for the embedded page. The
                    // wide-viewport and overview settings scale the page to the card's width.
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setLoadWithOverviewMode(true);
                    // Returning true after loading in the same view keeps link navigation inside
                    // this card instead of passing it to another app.
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            view.loadUrl(request.getUrl().toString());
                            return true;
                        }
                    });
                    break;
                case "Coupon"://首页优惠券模块
                    mLayoutParamsModule = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Coupon modules set their vertical margins from the border list rather than
                    // using fixed values.
                    boolean isPadTop1 = false;
                    boolean isPadBottom1 = false;
                    // Each border entry equal to "上" adds a 10dp top margin and each equal to "下"
                    // adds a 10dp bottom margin. For example, a border list with only "上" gives
                    // margins (12, 10, 12, 0) dp, and an empty list gives (12, 0, 12, 0).
                    for (int j = 0; j < bean.getData().getJson().getModules().get(i).getData().getBorder().size(); j++) {
                        if (bean.getData().getJson().getModules().get(i).getData().getBorder().get(j).equals("上")) {
                            isPadTop1 = true;
                        }
                        if (bean.getData().getJson().getModules().get(i).getData().getBorder().get(j).equals("下")) {
                            isPadBottom1 = true;
                        }
                    }
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(12), isPadTop1 ? SizeUtils.dp2px(10) : SizeUtils.dp2px(0), SizeUtils.dp2px(12), isPadBottom1 ? SizeUtils.dp2px(10) : SizeUtils.dp2px(0));

                    //首页优惠券模块
                    View v10 = inflater.inflate(R.layout.include_home_module_coupons, null);
                    v10.setLayoutParams(mLayoutParamsModule);

                    v10.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    mRecyclerView = v10.findViewById(R.id.recycler_view);
                    // Attached only when showPrice is true. Otherwise the view and its adapter are
                    // still set up but never shown.
                    if (SPStaticUtils.getBoolean("showPrice")) {
                        mLlHomeModule.addView(v10);
                    }
                    TextView tvHeadTitle10 = v10.findViewById(R.id.tv_head_title);
                    tvHeadTitle10.setText(bean.getData().getJson().getModules().get(i).getData().getTitle());
                    //颜色 deep.深色
                    if (bean.getData().getJson().getModules().get(i).getData().getStyleType() == 0) {
                        initRecyclerViewCoupons1(bean.getData().getJson().getModules().get(i).getData().getList(), bean.getData().getJson().getModules().get(i).getData().getColor());
                        if (bean.getData().getJson().getModules().get(i).getData().getColor().equals("deep")) {
                            if (bean.getData().getJson().getModules().get(i).getData().isShowHeader()) {
                                tvHeadTitle10.setVisibility(View.VISIBLE);
                                v10.setBackgroundResource(R.drawable.icon_home_coupons_bg1);
                            } else {
                                tvHeadTitle10.setVisibility(View.GONE);
                                v10.setBackgroundResource(R.drawable.icon_home_coupons_bg3);
                            }
                            tvHeadTitle10.setTextColor(mContext.getColor(R.color.white));
                        } else {
                            if (bean.getData().getJson().getModules().get(i).getData().isShowHeader()) {
                                tvHeadTitle10.setVisibility(View.VISIBLE);
                                v10.setBackgroundResource(R.drawable.icon_home_coupons_bg2);
                            } else {
                                tvHeadTitle10.setVisibility(View.GONE);
                                v10.setBackgroundResource(R.drawable.icon_home_coupons_bg4);
                            }
                            tvHeadTitle10.setTextColor(mContext.getColor(R.color.brow));
                        }
                    } else {
                        v10.setBackgroundResource(R.drawable.shape_bg_white_10dp);
                        initRecyclerViewCoupons2(bean.getData().getJson().getModules().get(i).getData().getList(), bean.getData().getJson().getModules().get(i).getData().getColor());
                        tvHeadTitle10.setTextColor(mContext.getColor(R.color.black));
                        //头部
                        if (bean.getData().getJson().getModules().get(i).getData().isShowTitle()) {
                            tvHeadTitle10.setVisibility(View.VISIBLE);
                        } else {
                            tvHeadTitle10.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }

    //首页数据 回调
    @Override
    public void homeData(HomeDataBean bean) {
        // The payload is cached before rendering, so homeDataError can redraw this exact data if a
        // later fetch fails.
        SPStaticUtils.put("homeData", GsonUtils.toJson(bean));//保存数据
        setHomePageData(bean);//设置数据
    }

    //首页数据失败 回调
    @Override
    public void homeDataError() {
        // On failure the cached payload is rendered if one exists. With no cache the views already
        // on screen are left as they are.
        mSmartRefreshLayout.finishRefresh();
        if (!StringUtils.isEmpty(SPStaticUtils.getString("homeData"))) {
            setHomePageData(GsonUtils.fromJson(SPStaticUtils.getString("homeData"), HomeDataBean.class));//设置数据
        }
    }

    //首页微页面是否存在 回调
    @Override
    public void homeJudgeExist(HomeJudgeExistBean bean) {
        // Answer to a microPage check. The pending mIntent is started only when isData is true;
        // otherwise nothing opens.
        if (bean.isData()) {
            startActivity(mIntent);
        }
    }

    //领取优惠券 回调
    @Override
    public void receiveCoupons(BaseBean bean) {
        // The server's message is shown whether the claim succeeded or not.
        BaseUtils.showToast(bean.getMessage());
    }

    //直播日志提交成功 回调
    @Override
    public void studyLogSave(BaseBean bean) {
        // Only a first-stay log (liveFirstTime 1) continues into the class sign step. Logs sent
        // from handleMessage (0) stop here.
        LogUtils.e("直播日志提交成功");
        if (liveFirstTime == 1) {
            mPresenter.joinClassSign(mLiveId);
        }
    }

    //直播签名 回调
    @Override
    public void joinClassSign(LiveJoinClassSignBean bean) {
        // Kept for liveEventTrack, which passes its data to loginLive. The map below is sent as
        // the VIEW_LIVE tracking event for mLiveId and the stored userId.
        mLiveJoinClassSignBean = bean;
        Map<String, String> map = new HashMap();
        map.put("eventType", "VIEW_LIVE");//VIEW_LIVE 观看直播
        map.put("liveId", mLiveId);//直播id
        map.put("userId", SPStaticUtils.getString("userId"));//用户id
        // Nickname and order id are sent as empty strings.
        map.put("userNickname", "");//用户昵称
        map.put("orderId", "");//订单id
        map.put("channel", "ANDROID");
        String s = GsonUtils.toJson(map);
        mPresenter.liveEventTrack(s);
    }

    //直播回放 回调
    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean bean) {
        // Replay login uses mLiveId and mLiveName set when the replay item was tapped, plus the
        // token data from this result.
        LiveUtils.loginPlayback(mActivity, mLiveId, mLiveName, null, bean.getData(), 0);
    }

    //直播埋点 回调
    @Override
    public void liveEventTrack(BaseBean bean) {
        // The last step of the live entry chain. It needs mLiveJoinClassSignBean from
        // joinClassSign, which always runs before this call in the chain.
        LiveUtils.loginLive(mActivity, mLiveJoinClassSignBean.getData(), mLiveId);
    }

    /**
     * Sends a live study log spanning startTimeLog to endTimeLog. With 1 the end is set 10 seconds
     * ahead: at 10:00:00 it becomes 10:00:10. With 0 it is the current time. The field is updated
     * first because studyLogSave reads it when the server answers.
     */
    private void submitLogLive(int liveFirstTime) {
        this.liveFirstTime = liveFirstTime;
        endTimeLog = TimeUtils.getNowString();//当前系统默认时区的时间的字符串表示
        endTimeLog = TimeUtils.getNowString();//当前系统默认时区的时间的字符串表示
        if (liveFirstTime == 1) {
            endTimeLog = BaseTimeUtils.timestampToString(TimeUtils.getNowMills() + 10 * 1000, "yyyy-MM-dd HH:mm:ss");//当前时间加10秒
        }

        CourseStudyLogSaveData data = new CourseStudyLogSaveData();
        data.setLiveFirstTime(liveFirstTime);  //是否在直播间首次停留 1.是 0.不是
        // platform, modules and submodule are fixed codes sent as they are. refId ties the log to
        // mLiveId.
        data.setPlatform(3);  //所在平台
        data.setModules(2);  //所在模块
        data.setRefId(mLiveId);  //模块关联id
        data.setStartTime(startTimeLog);  //开始时间
        data.setEndTime(endTimeLog);  //结束时间
        CourseStudyLogSaveData.LiveLogBean bean = new CourseStudyLogSaveData.LiveLogBean();
        bean.setLiveTitle(mLiveName);
        // The link path puts a fixed label in front of the live name.
        bean.setLinkPath("首页直播列表>" + mLiveName);
        bean.setLiveType("live");//live 直播
        data.setSubmodule(5);  //二级模块
        data.setLiveLog(bean);
        String s = GsonUtils.toJson(data);
        mPresenter.studyLogSave(s);
    }

    /**
     * Message 202208 carrying "home" reloads the page. Message 202216 sends a non-first log, but
     * only after a live room has been entered, since before that startTimeLog is still empty.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == 202208) {
            if (message.getObject().equals("home")) {
                mPresenter.homeData();
            }
        }
        if (message.getId() == 202216) {
            if (!StringUtils.isEmpty(startTimeLog)) {
                submitLogLive(0);
            }
        }
    }
}
