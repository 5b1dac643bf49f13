/*
 * Shows the details of one live session, whose id arrives as the "liveId" intent extra, and turns
 * its main button into an entry to the live room, a playback, a purchase page or a consultation
 * screen. initView asks the presenter for consultation entries and for the details, and the
 * presenter answers through the callback methods here, which fill the views and the state fields.
 * Entering the live room is a chain of calls: the click records a start time and sets the live
 * SDK's static display options, submitLogLive(1) posts a study log, studyLogSave requests a class
 * sign, joinClassSign stores it and posts an event track, and liveEventTrack opens the room. A UI
 * message received when the live screen closes posts a second log with the current time as its
 * end. The status button's text is the state that onClick dispatches on, so the texts set while
 * loading must match the strings compared there.
 */
package com.velroza.goldbg.ui.live_details;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.TabEntity;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.live.LiveDetailsBean;
import com.velroza.goldbg.model.live.LiveDetailsGoodsBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.live.LiveServiceConsulBean;
import com.velroza.goldbg.ui.course_teacher.CourseTeacherActivity;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.user_consult.UserConsultActivity;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.HtmlFromUtils;
import com.velroza.goldbg.util.LiveUtils;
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
 * 直播详情Activity
 */
public class LiveDetailsActivity extends BaseActivity<LiveDetailsContract.Presenter> implements LiveDetailsContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;  //系统状态栏
    protected ImageView mIvBack;   //返回按钮
    protected TextView mTvCenterTitle;  //名称
    protected ImageView mIvSubtitle;   //副标题图标
    protected TextView mTvSubtitle;   //副标题文字
    protected LinearLayout mLlSubtitle;   //副标题
    protected LinearLayout mLlTitleBar;  //标题栏
    protected ImageView mIvBackgroundImg;  //背景图片
    protected ImageView mIvContextImg;  //正文图片
    protected ImageView mIvTextImg;  //文字图片
    protected ImageView mIvLiveStatus;  //直播状态图片
    protected TextView mTvLiveStatus;  //状态文字
    protected TextView mTvLiveName;  //直播名称
    protected TextView mTvLiveTime;  //直播时间
    protected LinearLayout mLlLiveBack;  //直播回放容器
    protected CommonTabLayout mCommonTabLayout;  //Tab
    protected TextView mTvLiveH5Details;  //直播详情
    protected RecyclerView mRecyclerView;  //相关商品
    protected TextView mTvLiveSubscribe;  //直播预约
    protected TextView mTvLiveStatusBtn;  //直播状态按钮
    protected TextView mTvTeacherName;  //教师名称
    protected TextView mTvTeacherDegree;  //教师学历
    protected TextView mTvTeacherAchievement;  //教师成就
    protected YLCircleImageView mIvTeacherHead;  //教师头像
    protected LinearLayout mLlTeacher;  //教师
    protected LinearLayout mLlName;  //老师名称
    protected TextView mTvConsult;  //咨询按钮
    protected ImageView mIvNo;  //空数据图片
    protected TextView mTvContent;  //空数据
    protected LinearLayout mLlEmpty;  //空数据容器

    /**
     * Set only by liveDetails; the click handlers and the later callbacks all read it, so they
     * depend on the details response having arrived first.
     */
    private LiveDetailsBean.DataBean mLiveDetailsBean;  //直播详情数据
    /**
     * Written by joinClassSign and read by liveEventTrack, which runs after it in the chain that
     * opens the live room.
     */
    private LiveJoinClassSignBean mLiveJoinClassSignBean;  //直播上课凭证参数数据

    /**
     * liveDetails appends one entry per title to this list and then hands it to the tab layout.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();  //列表Tab集合
    /**
     * Tab order is relied on by onTabSelect: position 0 shows the teacher or empty block, position
     * 1 shows the goods list.
     */
    private String[] mTitles = {"详情", "相关商品"};  //列表Tab数据
    private LiveDetailsGoodsAdapter mHomeGoodsAdapter;  //相关商品适配器

    /**
     * Holds only the entries whose styleType is 2 or 4; it is appended by liveServiceConsult and
     * passed to the consultation popup.
     */
    private List<LiveServiceConsulBean.DataBean> mLiveServiceConsulBeanList = new ArrayList<>();  //直播客服咨询集合

    /**
     * Stays empty until "观看直播" is clicked, and handleMessage posts a closing log only when it is
     * non-empty.
     */
    private String startTimeLog = "";  //学习开始时间
    private String endTimeLog = "";  //学习结束时间
    /**
     * Holds the flag last passed to submitLogLive; studyLogSave reads it, so 1 continues on to the
     * class sign and the live room while 0 stops after the log.
     */
    private int liveFirstTime = 0;  //是否首次观看

    @Override
    protected LiveDetailsContract.Presenter initPresenter() {
        // The presenter is given this activity as its view, and its responses arrive at the
        // contract callbacks below.
        return new LiveDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_live_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Each view is looked up once here so the later callbacks can write to the stored fields.
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvBackgroundImg = (ImageView) findViewById(R.id.iv_background_img);
        mIvContextImg = (ImageView) findViewById(R.id.iv_context_img);
        mIvTextImg = (ImageView) findViewById(R.id.iv_text_img);
        mIvLiveStatus = (ImageView) findViewById(R.id.iv_live_status);
        mTvLiveStatus = (TextView) findViewById(R.id.tv_live_status);
        mTvLiveName = (TextView) findViewById(R.id.tv_live_name);
        mTvLiveTime = (TextView) findViewById(R.id.tv_live_time);
        mLlLiveBack = (LinearLayout) findViewById(R.id.ll_live_back);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        mTvLiveH5Details = (TextView) findViewById(R.id.tv_live_h5_details);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvLiveSubscribe = (TextView) findViewById(R.id.tv_live_subscribe);
        mTvLiveStatusBtn = (TextView) findViewById(R.id.tv_live_status_btn);
        mTvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        mTvTeacherDegree = (TextView) findViewById(R.id.tv_teacher_degree);
        mTvTeacherAchievement = (TextView) findViewById(R.id.tv_teacher_achievement);
        mIvTeacherHead = (YLCircleImageView) findViewById(R.id.iv_teacher_head);
        mLlTeacher = (LinearLayout) findViewById(R.id.ll_teacher);
        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mTvConsult = (TextView) findViewById(R.id.tv_consult);
        mIvNo = (ImageView) findViewById(R.id.iv_no);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);

        // All five clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        mIvBack.setOnClickListener(this);
        mTvLiveSubscribe.setOnClickListener(this);
        mTvLiveStatusBtn.setOnClickListener(this);
        mLlTeacher.setOnClickListener(this);
        mTvConsult.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        //设置监听
        UiMessageUtils.getInstance().addListener(this);

        // Records a tracking event for opening the screen, before any data is loaded.
        BaseUtils.umBurialPoint("live_details");

        mTvCenterTitle.setText("直播详情");

        // The consultation request does not depend on the details; its callback only collects
        // entries and reveals the consult button.
        mPresenter.liveServiceConsult();
        String liveId = getIntent().getStringExtra("liveId");
        // The response is delivered to liveDetails, which fills the page and may go on to request
        // the bound goods list.
        mPresenter.liveDetails(liveId);
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener pairs with the addListener call in initView, so the shared message
        // instance stops calling into this activity once it is destroyed.
        UiMessageUtils.getInstance().removeListener(this);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data, so the empty view below shows until
        // getProductListByLiveId supplies a list.
        mHomeGoodsAdapter = new LiveDetailsGoodsAdapter(R.layout.item_live_details_goods, null);
        mRecyclerView.setAdapter(mHomeGoodsAdapter);
        mHomeGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The empty view is inflated with no parent and then handed to the adapter, which displays
        // it while the list has no items.
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ImgNo = view.findViewById(R.id.iv_no);
        ImgNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂无相关商品哦~");
        mHomeGoodsAdapter.setEmptyView(view);
    }

    /**
     * 设置直播状态
     */
    private void initLiveStatus() {
        //状态 0:未开始 1:直播中 2:已结束 3:回放
        switch (mLiveDetailsBean.getLiveStatus()) {
            // The texts set here are the ones onClick compares: "观看直播" and "观看回放" start an action,
            // and every other text is only shown as a toast. A status value outside 0 to 3 leaves
            // both texts as the layout had them.
            case 0:    //未开始
                mTvLiveStatus.setText("未开始");
                mTvLiveStatusBtn.setText("未开始");
                break;
            case 1: //直播中
                mTvLiveStatus.setText("直播中");
                mTvLiveStatusBtn.setText("观看直播");
                break;
            case 2: //已结束
                // An ended live offers playback only when transcodeStatus is 3, playback is 1 and
                // bVideoId is non-empty. For example, transcodeStatus 3 and playback 1 with an
                // empty bVideoId shows "转码中", while transcodeStatus 2 shows "已结束".
                if (mLiveDetailsBean.getTranscodeStatus() == 3 && mLiveDetailsBean.getPlayback() == 1) {
                    //有回放
                    if (!StringUtils.isEmpty(mLiveDetailsBean.getBVideoId())) {
                        mTvLiveStatus.setText("回放");
                        mTvLiveStatusBtn.setText("观看回放");
                    } else {
                        mTvLiveStatus.setText("转码中");
                        mTvLiveStatusBtn.setText("转码中");
                    }
                } else {
                    mTvLiveStatus.setText("已结束");
                    mTvLiveStatusBtn.setText("已结束");
                }
                break;
            case 3: //回放
                mTvLiveStatus.setText("回放");
                mTvLiveStatusBtn.setText("观看回放");
                break;
        }
    }

    /**
     * 客服咨询底部弹窗
     *
     * @param liveServiceConsulBeanList 直播客服咨询底部弹窗集合
     */
    private void showXPopupConsult(List<LiveServiceConsulBean.DataBean> liveServiceConsulBeanList) {
        // The popup is capped at two thirds of the screen height, for example 1280 pixels on a
        // 1920 pixel screen.
        new XPopup.Builder(mActivity)
                .maxHeight((int) (ScreenUtils.getScreenHeight() / 1.5))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(final BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The content is set up in onCreated, once the popup's layout exists and
                        // its child views can be found.
                        initXPopupConsult(popupView, liveServiceConsulBeanList);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_home_customer_list))
                .show();
    }

    /**
     * 客服咨询初始化控件
     *
     * @param popupView                  BasePopupView
     * @param liveServiceConsulBeanList 直播客服咨询底部弹窗集合
     */
    private void initXPopupConsult(final BasePopupView popupView, final List<LiveServiceConsulBean.DataBean> liveServiceConsulBeanList) {
        //取消按钮
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        // The cancel button only closes the popup and dispatches nothing.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows the same list the popup was opened with, so a row position indexes
        // straight into liveServiceConsulBeanList.
        LiveDetailsConsultAdapter homeCustomerListAdapter = new LiveDetailsConsultAdapter(R.layout.item_home_customer_list, liveServiceConsulBeanList);
        recyclerView.setAdapter(homeCustomerListAdapter);
        //条目点击
        homeCustomerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is closed before dispatching, so it is already gone when a dialer,
                // another app or a web page opens.
                popupView.dismiss();
                // A styleType of 2 (the row drawn as a phone) dials the content as a phone number.
                // Otherwise the serviceType chooses between QQ, 企业微信, or a web page loaded from
                // the content.
                if (liveServiceConsulBeanList.get(position).getStyleType() == 2) {
                    //电话
                    BaseUtils.call(liveServiceConsulBeanList.get(position).getServiceContent());
                } else {
                    //根据客服类型跳转
                    switch (liveServiceConsulBeanList.get(position).getServiceType()) {
                        // serviceType is a string, so the cases compare text; any value other than
                        // "1" or "3" opens the content as a web address.
                        case "1":
                            BaseUtils.qq(liveServiceConsulBeanList.get(position).getServiceContent());
                            break;

                        case "3":
                            BaseUtils.qywx(liveServiceConsulBeanList.get(position).getServiceContent());
                            break;

                        default:
                            // WebViewActivity receives the URL mode and the entry's content as the
                            // address to load.
                            Intent intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("status", WebViewActivity.STATUS_URL);
                            intent.putExtra("url", liveServiceConsulBeanList.get(position).getServiceContent());
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 直播日志提交
     */
    private void submitLogLive(int liveFirstTime) {
        // Stored so that studyLogSave, which runs when the presenter answers, knows whether to
        // continue to the class sign.
        this.liveFirstTime = liveFirstTime;
        // Uses the same date and time format as startTimeLog; both are sent as strings in the log.
        endTimeLog = TimeUtils.getNowString();
        // With a first-time flag, a click at 10:00:00 records an end time of 10:00:10, formatted
        // as yyyy-MM-dd HH:mm:ss.
        if (liveFirstTime == 1) {
            //首次进入时结束时间延后10秒
            endTimeLog = BaseTimeUtils.timestampToString(TimeUtils.getNowMills() + 10000, "yyyy-MM-dd HH:mm:ss");
        }
        CourseStudyLogSaveData courseStudyLogSaveData = new CourseStudyLogSaveData();
        // A non-empty cstId ties the live to a course stage, so the log carries product, course
        // and stage fields under modules 1; otherwise modules 2 carries only the live reference.
        if (!StringUtils.isEmpty(mLiveDetailsBean.getCstId())) {
            courseStudyLogSaveData.setProductId(mLiveDetailsBean.getLogProductId()); //产品ID
            courseStudyLogSaveData.setCourseId(mLiveDetailsBean.getCourseId());  //课程ID
            courseStudyLogSaveData.setCstId(mLiveDetailsBean.getCstId());  //阶段考试ID
            courseStudyLogSaveData.setReserve1(mLiveDetailsBean.getCourseName());  //课程名称
            courseStudyLogSaveData.setReserve2(mLiveDetailsBean.getCstName());  //阶段考试名称
            courseStudyLogSaveData.setModules(1);
        } else {
            courseStudyLogSaveData.setModules(2);
        }
        courseStudyLogSaveData.setLiveFirstTime(liveFirstTime);
        courseStudyLogSaveData.setPlatform(3);  //平台
        courseStudyLogSaveData.setRefId(mLiveDetailsBean.getLiveId());
        // startTimeLog was set by the click that opened the live room; the closing log reuses the
        // same start time.
        courseStudyLogSaveData.setStartTime(startTimeLog);
        courseStudyLogSaveData.setEndTime(endTimeLog);
        CourseStudyLogSaveData.LiveLogBean liveLogBean = new CourseStudyLogSaveData.LiveLogBean();  //直播日志实体类
        liveLogBean.setLiveTitle(mLiveDetailsBean.getTitle());  //直播标题
        // The link path is built from a fixed prefix and the live's title.
        liveLogBean.setLinkPath("直播列表>" + mLiveDetailsBean.getTitle());    //直播路径
        liveLogBean.setLiveType("live");  //直播类型
        courseStudyLogSaveData.setSubmodule(5);  //子模块
        courseStudyLogSaveData.setLiveLog(liveLogBean);
        // The whole log is sent as one JSON string built by Gson, and a success response arrives
        // at studyLogSave.
        String s = GsonUtils.toJson(courseStudyLogSaveData);
        mPresenter.studyLogSave(s);
    }

    /**
     * 直播客服咨询动态添加按钮
     *
     * @param liveServiceConsulBean 直播客服咨询底部弹窗
     */
    @Override
    public void liveServiceConsult(LiveServiceConsulBean liveServiceConsulBean) {
        // Entries with styleType 2 or 4 are appended to the popup list, and the consult button
        // becomes visible as soon as one matches; with no match it stays as the layout set it.
        for (int i = 0; i < liveServiceConsulBean.getData().size(); i++) {
            if (liveServiceConsulBean.getData().get(i).getStyleType() == 2 || liveServiceConsulBean.getData().get(i).getStyleType() == 4) {
                mLiveServiceConsulBeanList.add(liveServiceConsulBean.getData().get(i));
                mTvConsult.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 直播详情
     *
     * @param liveDetailsBean 直播详情
     */
    @Override
    public void liveDetails(LiveDetailsBean liveDetailsBean) {
        // Stored first because everything below, and every later click, reads the stored field.
        mLiveDetailsBean = liveDetailsBean.getData();

        //获取直播绑定产品信息列表
        if (!StringUtils.isEmpty(liveDetailsBean.getData().getProductId())) {
            // Requested only when the details carry a non-empty productId; otherwise the goods
            // list keeps its empty view.
            mPresenter.getProductListByLiveId(mLiveDetailsBean.getLiveId());
        }

        // Each image load below uses this shared option set: nothing is kept in the disk cache,
        // and a failed load shows the empty placeholder shape.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // coverSource 1 loads a single image path through BaseImageUtils.getImageUrl into the
        // background; any other value loads three separate URLs for the background, body and text
        // layers.
        if (mLiveDetailsBean.getCoverSource() == 1) {
            Glide.with(this).load(BaseImageUtils.getImageUrl(mLiveDetailsBean.getImage()))
                    .apply(options)
                    .into(mIvBackgroundImg);
        } else {
            Glide.with(this).load(mLiveDetailsBean.getCoverImages().getBackgroundImg())
                    .apply(options)
                    .into(mIvBackgroundImg);
            Glide.with(this).load(mLiveDetailsBean.getCoverImages().getContextImg())
                    .apply(options)
                    .into(mIvContextImg);
            Glide.with(this).load(mLiveDetailsBean.getCoverImages().getTextImg())
                    .apply(options)
                    .into(mIvTextImg);
        }
        //直播状态图标  1:直播中
        mIvLiveStatus.setImageResource(mLiveDetailsBean.getLiveStatus() == 1 ? R.drawable.icon_live_status1 : R.drawable.icon_live_status2);
        // Only liveStatus 1 gets the first status icon in the line above; every other status gets
        // the second.
        mTvLiveName.setText(mLiveDetailsBean.getTitle());
        mTvLiveTime.setText(BaseTimeUtils.timestampToString(mLiveDetailsBean.getStartDate(), "yyyy-MM-dd HH:mm:ss"));
        // The name row shows when the live is bound to a product or to a course.
        mLlName.setVisibility((mLiveDetailsBean.getIsLiveProduct() == 1 || mLiveDetailsBean.getIsLiveCourse() == 1) ? View.VISIBLE : View.GONE);
        mLlLiveBack.setVisibility(mLiveDetailsBean.getPlayback() == 1 ? View.VISIBLE : View.GONE);
        // The teacher block and the empty block are complementary: a non-empty teacherId shows the
        // teacher, and an empty one shows the empty state.
        mLlTeacher.setVisibility(StringUtils.isEmpty(mLiveDetailsBean.getTeacherInfo().getTeacherId()) ? View.GONE : View.VISIBLE);
        mLlEmpty.setVisibility(StringUtils.isEmpty(mLiveDetailsBean.getTeacherInfo().getTeacherId()) ? View.VISIBLE : View.GONE);
        //预约按钮判断显示  已购买产品和课程且权限标记为0时才显示预约
        mTvLiveSubscribe.setVisibility(mLiveDetailsBean.getIfBuy() == 1 && mLiveDetailsBean.getIfBuyCourse() == 1 && mLiveDetailsBean.getIfPower() == 0 ? View.VISIBLE : View.GONE);
        //是否订阅：1已订阅
        mTvLiveSubscribe.setText(mLiveDetailsBean.getIfSubscription() == 1 ? "取消订阅" : "订阅");
        // The background follows the subscription state received at load time.
        mTvLiveSubscribe.setBackgroundResource(mLiveDetailsBean.getIfSubscription() == 1 ?
                R.drawable.shape_bg_white_gray_72dp : R.drawable.shape_bg_orange5_orange_72dp);
        // The introduction is HTML and is rendered into the text view rather than shown as raw
        // markup.
        HtmlFromUtils.setTextFromHtml(mTvLiveH5Details, mLiveDetailsBean.getIntroduce());
        // For a live bound to a product, purchase and permission flags choose the button text.
        // Example: ifBuy 0, ifBuyCourse 0, ifPower 1 gives "请先购买相关商品", because that branch is
        // checked first; ifBuy 1, ifBuyCourse 0, ifPower 1 follows the live status; ifPower 0,
        // ifBuyCourse 0 and onlineBuy 1 gives "立即购买".
        if (mLiveDetailsBean.getIsLiveProduct() == 1) {
            //如果有直播绑定产品
            //未购买产品与课程时提示先购买相关商品
            if (mLiveDetailsBean.getIfBuy() == 0 && mLiveDetailsBean.getIfBuyCourse() == 0 && mLiveDetailsBean.getIfPower() == 1) {
                // This text is matched by no branch in onClick, so tapping it only repeats it as a
                // toast.
                mTvLiveStatusBtn.setText("请先购买相关商品");

                //有权限或已购买课程时按直播状态显示，否则显示客服咨询/立即购买
            } else if (mLiveDetailsBean.getIfPower() == 1 || mLiveDetailsBean.getIfBuyCourse() == 1) {
                initLiveStatus();
            } else if (mLiveDetailsBean.getOnlineBuy() == 0) {
                //不支持在线购买
                mTvLiveStatusBtn.setText("客服咨询");
            } else {
                mTvLiveStatusBtn.setText("立即购买");
            }
        } else {
            initLiveStatus();
        }
        //直播详情老师实体类
        if (!StringUtils.isEmpty(mLiveDetailsBean.getTeacherInfo().getTeacherId())) {
            // Only filled when a teacherId exists, which is the same condition that made the
            // teacher block visible.
            mTvTeacherName.setText(mLiveDetailsBean.getTeacherInfo().getTeacherName());
            mTvTeacherDegree.setText(mLiveDetailsBean.getTeacherInfo().getDegree());
            mTvTeacherAchievement.setText(mLiveDetailsBean.getTeacherInfo().getAchievement());
            Glide.with(this).load(BaseImageUtils.getImageUrl(mLiveDetailsBean.getTeacherInfo().getTeacherImage()))
                    .apply(options)
                    .into(mIvTeacherHead);
        }
        //添加列表Tab
        for (int i = 0; i < mTitles.length; i++) {
            // Tabs are created from the titles with icon ids of 0, so they show text only.
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        //按钮选择监听
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 restores the teacher or empty complement from teacherId, and position
                // 1 shows the goods list and hides both blocks.
                switch (position) {
                    case 0:  //详情
                        mRecyclerView.setVisibility(View.GONE);
                        mLlTeacher.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mLlTeacher.setVisibility(StringUtils.isEmpty(mLiveDetailsBean.getTeacherInfo().getTeacherId()) ? View.GONE : View.VISIBLE);
                        mLlEmpty.setVisibility(StringUtils.isEmpty(mLiveDetailsBean.getTeacherInfo().getTeacherId()) ? View.VISIBLE : View.GONE);
                        break;

                    case 1:  //相关商品
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLlTeacher.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 获取直播绑定产品列表数据回调
     *
     * @param liveDetailsGoodsBean 直播绑定产品列表实体类
     */
    @Override
    public void getProductListByLiveId(LiveDetailsGoodsBean liveDetailsGoodsBean) {
        // setNewData replaces whatever the adapter held, which replaces the empty view when the
        // list has items.
        mHomeGoodsAdapter.setNewData(liveDetailsGoodsBean.getData());
        //相关商品条目点击
        mHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's productId is read from the same response the adapter was
                // filled with, so positions line up.
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("status", WebViewActivity.STATUS_PRODUCT);
                intent.putExtra("id", liveDetailsGoodsBean.getData().get(position).getProductId());
                startActivity(intent);
            }
        });
    }

    /**
     * 用户订阅直播回调
     *
     * @param baseBean 统一实体类
     */
    @Override
    public void liveUserSubscription(BaseBean baseBean) {
        // On success the text and the stored flag both flip, so the next tap on the button sends a
        // delete request instead.
        BaseUtils.umBurialPoint("live_details_subscribe");
        BaseUtils.showToast(baseBean.getMessage());
        mTvLiveSubscribe.setText("取消订阅");
        mLiveDetailsBean.setIfSubscription(1);
    }

    /**
     * 删除用户订阅
     *
     * @param baseBean 统一实体类
     */
    @Override
    public void liveUserSubscriptionDelete(BaseBean baseBean) {
        // Mirrors liveUserSubscription: the flag returns to 0, so the next tap subscribes again.
        BaseUtils.umBurialPoint("live_details_cancel_subscribe");
        BaseUtils.showToast(baseBean.getMessage());
        mTvLiveSubscribe.setText("订阅");
        mLiveDetailsBean.setIfSubscription(0);
    }

    /**
     * 学习日志提交
     *
     * @param baseBean 统一实体类
     */
    @Override
    public void studyLogSave(BaseBean baseBean) {
        // The server reply itself is not read; reaching this callback is taken as success.
        LogUtils.e("直播日志提交成功");
        // Only the log posted from the watch-live click continues to the class sign; the closing
        // log posted with 0 ends here.
        if (liveFirstTime == 1) {
            //提交直播签到
            mPresenter.joinClassSign(mLiveDetailsBean.getLiveId());
        }
    }

    /**
     * 直播上课凭证参数接口
     *
     * @param liveJoinClassSignBean 直播上课凭证参数实体类
     */
    @Override
    public void joinClassSign(LiveJoinClassSignBean liveJoinClassSignBean) {
        // Records a tracking event for entering the live room before the event track is posted.
        BaseUtils.umBurialPoint("live_details_look_live");
        //保存直播上课凭证参数数据
        mLiveJoinClassSignBean = liveJoinClassSignBean;

        //发送直播埋点
        Map<String, String> stringStringHashMap = new HashMap<>();
        // The event map is built fresh on each call; the user id comes from the stored
        // preferences, and the nickname and order id are sent empty.
        stringStringHashMap.put("eventType", "VIEW_LIVE");  //事件类型
        stringStringHashMap.put("liveId", mLiveDetailsBean.getLiveId());  //直播
        stringStringHashMap.put("userId", SPStaticUtils.getString("userId"));  //用户ID
        stringStringHashMap.put("userNickname", "");  //用户名称
        stringStringHashMap.put("orderId", "");  //订单ID
        stringStringHashMap.put("channel", "ANDROID");  //渠道
        // Serialized with Gson and posted; its response arrives at liveEventTrack, which opens the
        // live room with the stored class sign.
        String s = GsonUtils.toJson(stringStringHashMap);
        mPresenter.liveEventTrack(s);
    }

    /**
     * 直播回放播放token接口
     *
     * @param livePlaybackPlayerTokenBean 直播回放播放token参数实体类
     */
    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean livePlaybackPlayerTokenBean) {
        // Records a tracking event for watching playback.
        BaseUtils.umBurialPoint("live_details_look_playback");

        //转换数据
        livePlaybackPlayerTokenBean.getData().setCstId(mLiveDetailsBean.getCstId());  //考试ID
        // Course, stage, product and link fields are copied from the details into the token data
        // so the playback launcher receives them alongside the token.
        livePlaybackPlayerTokenBean.getData().setCstName(mLiveDetailsBean.getCstName());  //考试名称
        livePlaybackPlayerTokenBean.getData().setCourseId(mLiveDetailsBean.getCourseId());  //课程ID
        livePlaybackPlayerTokenBean.getData().setCourseName(mLiveDetailsBean.getCourseName());  //课程名称
        livePlaybackPlayerTokenBean.getData().setMaterialName(mLiveDetailsBean.getMaterialName());
        livePlaybackPlayerTokenBean.getData().setLogProductId(mLiveDetailsBean.getLogProductId());  //产品ID
        livePlaybackPlayerTokenBean.getData().setLinkName(mLiveDetailsBean.getLinkName());  //链接名称

        //直播回放跳转
        LiveUtils.loginPlayback(this, mLiveDetailsBean.getLiveId(), mLiveDetailsBean.getTitle(), null, livePlaybackPlayerTokenBean.getData(), 0);
    }

    /**
     * 直播埋点接口
     *
     * @param baseBean 统一实体类
     */
    @Override
    public void liveEventTrack(BaseBean baseBean) {
        //直播跳转
        LiveUtils.loginLive(mActivity, mLiveJoinClassSignBean.getData(), mLiveDetailsBean.getLiveId());
    }

    /**
     * 接收平台主动发送的消息监听
     *
     * @param message UiMessage
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        //关闭直播界面
        if (message.getId() == 202216) {
            // The close message only logs when a start time was recorded, that is, after "观看直播"
            // was clicked; passing 0 stamps the end time as now and stops after the log.
            if (!StringUtils.isEmpty(startTimeLog)) {
                //提交直播日志
                submitLogLive(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch below handles one of the five views registered in bindingLayoutViewId.
        int id = v.getId();
        if (id == R.id.iv_back) {  //返回
            // Closes this screen without posting any log.
            finish();

        } else if (id == R.id.ll_teacher) {  //老师点击
            // Opens the teacher page for the teacherId from the details; the block is only visible
            // when that id is non-empty.
            Intent intentTeacher = new Intent(this, CourseTeacherActivity.class);
            intentTeacher.putExtra("teacherId", mLiveDetailsBean.getTeacherInfo().getTeacherId());
            startActivity(intentTeacher);

        } else if (id == R.id.tv_consult) {  //客服咨询
            // Opens the popup with the entries collected by liveServiceConsult.
            showXPopupConsult(mLiveServiceConsulBeanList);

        } else if (id == R.id.tv_live_subscribe) { //直播订阅按钮
            // The stored subscription flag picks the request, and the matching callback flips it
            // after a successful response.
            if (mLiveDetailsBean.getIfSubscription() == 1) {
                //取消订阅接口
                mPresenter.liveUserSubscriptionDelete(mLiveDetailsBean.getLiveId());
            } else {
                //用户订阅接口
                mPresenter.liveUserSubscription(mLiveDetailsBean.getLiveId());
            }

        } else if (id == R.id.tv_live_status_btn) {  //直播状态按钮
            //根据按钮文字处理点击
            if (mTvLiveStatusBtn.getText().toString().equals("观看直播")) {
                //记录 开始学习时间
                startTimeLog = TimeUtils.getNowString();
                //跑马灯
                if (mLiveDetailsBean.getIsMarquee() == 0) {
                    // With isMarquee 0 a default LPHorseLamp is assigned; this value, and the user
                    // list and count flags below, are static fields of the SDK that apply to the
                    // live room opened next.
                    LiveSDK.horseLamp = new LPHorseLamp();
                } else {
                    // The marquee config is built from the stored user name and user id.
                    VideoPlayerConfig videoPlayerConfig = new VideoPlayerConfig(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"));
                    LPHorseLamp lpHorseLamp = new LPHorseLamp();
                    lpHorseLamp.type = 4;
                    lpHorseLamp.color = "#FFFFFF";
                    lpHorseLamp.backgroundColor = "#666666";

                    // The lamp, with type 4, white text and a grey background, goes through
                    // PBUIUtils.checkHorseLampConfig together with the user config, and its result
                    // becomes the SDK-wide marquee.
                    LiveSDK.horseLamp = PBUIUtils.checkHorseLampConfig(lpHorseLamp, videoPlayerConfig);
                }
                //显示用户列表
                LiveSDK.showUserList = mLiveDetailsBean.getIsOnline() != 0;
                //显示右上角在线人数
                LiveSDK.showUserCount = mLiveDetailsBean.getIsOnline() != 0;

                // Starts the chain of log, class sign and event track that ends in the live room,
                // so the room opens only after each request succeeds.
                submitLogLive(1);  //直播日志提交
            } else if (mTvLiveStatusBtn.getText().toString().equals("观看回放")) {
                //直播回放播放token接口
                mPresenter.getPlaybackPlayerToken(mLiveDetailsBean.getLiveId());
            } else if (mTvLiveStatusBtn.getText().toString().equals("立即购买")) {
                //跳转产品详情
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // The purchase page is opened in WebViewActivity in live product mode, with the
                // live's product id.
                intent.putExtra("status", WebViewActivity.STATUS_LIVE_PRODUCT);
                intent.putExtra("id", mLiveDetailsBean.getLiveProductId());
                startActivity(intent);
            } else if (mTvLiveStatusBtn.getText().toString().equals("客服咨询")) {
                // Opens the general consultation screen, separate from the popup behind the
                // consult button.
                ActivityUtils.startActivity(UserConsultActivity.class);
            } else {
                // Any other text, such as "未开始", "已结束" or "转码中", is shown back to the user as a
                // toast.
                BaseUtils.showToast(mTvLiveStatusBtn.getText().toString());
            }
        }
    }
}
