package com.velroza.goldbg.ui.course_special;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.utils.PiPHelper;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.CourseStudyLogData;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.SnowflakeIdGenerator;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupFullScreen;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen for one course class type: a video player with its catalog, lecture notes, homework, Q&A
 * and study logging. It also receives UiMessageUtils messages while it is alive.
 */
public class CourseSpecialActivity extends BaseActivity<CourseSpecialContract.Presenter> implements CourseSpecialContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {


    //顶部标题栏
    protected com.velroza.goldbg.widget.StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    //视频窗口
    protected BJYVideoView mBjyVideoView;
    //播放完成布局
    protected LinearLayout mLlReplay;
    protected LinearLayout mLlNext;
    protected android.widget.TextView mTvAutomaticPlay;
    protected LinearLayout mLlComplete;
    //视频标题和下载缓存
    protected android.widget.RelativeLayout mRlVideo;
    protected android.widget.TextView mTvVideoName;
    protected ImageView mIvCollection;
    protected TextView mTvCollection;
    protected LinearLayout mLlCollectionVideo;

    protected LinearLayout mLlCache;
    //随堂作业
    protected LinearLayout mLlHomework;
    //随堂答疑
    protected LinearLayout mLlQuestion;
    protected ImageView mIvHandout;
    protected TextView mTvHandout;
    protected LinearLayout mLlHandout;
    protected LinearLayout mLlMenu;
    protected LinearLayout mLlVideo;
    protected TextView mTvBelongingCourse;
    protected RecyclerView mRecyclerView;
    //讲义
    protected WebView mWebView;
    protected ImageView mIvFullScreen;
    protected RelativeLayout mRlHandout;
    //AI标题和片尾
    protected TextView mTvPath;
    protected ImageView mIvAiTitleClose;
    protected LinearLayout mLlAiTitle;

    protected ImageView mIvLastClose;
    protected TextView mTvProgress;
    protected LinearLayout mLlLastTimeLearning;
    private TextView tvVerifyPrompt;


    private UiCourseSpecialBean mUiCourseSpecialBean;
    private UiCourseSpecialBean mUiCourseSpecialBeanLongClick;


    private CourseFaceNumberBean mCourseFaceNumberBean;//人脸数据
    private LiveJoinClassSignBean mLiveJoinClassSignBean;//直播数据
    private CourseRecentlyStudyRecordBean.DataBean mCourseRecentlyStudyRecordBean;//学习记录
    private CourseSpecialCatBean.DataBean mCourseSpecialBean;//教材目录
    private CourseSpecialPlayVideoBean.DataBean mCourseSpecialPlayVideoBean;
    private CourseControlBean mCourseControlBean;
    private CourseSpecialAdapter mCourseSpecialAdapter;

    private List<VideoDefinition> definitionList;
    private long identify;
    private SnowflakeIdGenerator mSnowflakeIdGenerator;
    private PiPHelper mPiPHelper;
    private CountDownTimer mCountDownTimer;
    private Disposable mDisposable1;
    private Disposable mDisposable2;
    private Disposable mDisposable3;
    private Handler mHandler;
    private Intent mIntent;
    private int mPosition3;
    private float rateViewPPt;

    private final int COURSEWARE_DOWNLOAD = 110124;//下载
    private final int DOWNLOADING = 110125;//下载进度
    private boolean mIsClick = false;


    private XPopupBottom mXPopupEvaluate;//评价
    private XPopupFullScreen mXPopupFullScreen;
    private int lookNum = 0;
    private String lookType = "";

    private Dialog mDialogSingle;// 单选对话框
    private Dialog mDialogImgVerify;
    private String startTimeLog = "";
    private String endTimeLog = "";
    private int beforeRate = 0;
    private int afterRate = 0;
    private boolean isExit = false;
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;
    private boolean isCheckType3 = false;
    private List<CourseStudyLogData.ControlLogBean> mControlLogBeanVideoAndAudioList = new ArrayList<>();
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();
    private String cstId = "";
    private String courseId = "";
    private String videoId = "";
    private String isFinish = "0";
    private boolean isRestart = false;
    private boolean isShowDialog1 = true;
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;
    private int maxWatchTime = 0;
    private int playMaxTime = 0;
    private int playCurrentTime = 0;
    private int duration = 0;
    private int count = 0;
    private int totalSize = 0;
    private List<String> linkIds = new ArrayList<>();
    private boolean isLogNew = true;
    private boolean horseLamp = true;
    private String materialTypeDownload = "";
    private String subtitleUrl = "";
    private String clickLastTimeLearning = "";
    private String tag = "";
    private int rating = 0;
    private int liveFirstTime = 0;

    public CourseSpecialActivity() {
    }

    @Override
    protected CourseSpecialContract.Presenter initPresenter() {
        return new CourseSpecialPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_special;
    }


    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (com.velroza.goldbg.widget.StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvAiTitleClose = (ImageView) findViewById(R.id.iv_ai_title_close);
        mLlAiTitle = (LinearLayout) findViewById(R.id.ll_ai_title);
        mBjyVideoView = (BJYVideoView) findViewById(R.id.bjy_video_view);
        mLlReplay = (LinearLayout) findViewById(R.id.ll_replay);
        mLlNext = (LinearLayout) findViewById(R.id.ll_next);
        mTvAutomaticPlay = (android.widget.TextView) findViewById(R.id.tv_automatic_play);
        mLlComplete = (LinearLayout) findViewById(R.id.ll_complete);
        mRlVideo = (android.widget.RelativeLayout) findViewById(R.id.rl_video);
        mTvVideoName = (android.widget.TextView) findViewById(R.id.tv_video_name);
        mIvCollection = (ImageView) findViewById(R.id.iv_collection);
        mTvCollection = (TextView) findViewById(R.id.tv_collection);
        mLlCollectionVideo = (LinearLayout) findViewById(R.id.ll_collection_video);
        mLlCache = (LinearLayout) findViewById(R.id.ll_cache);
        mLlHomework = (LinearLayout) findViewById(R.id.ll_homework);
        mLlQuestion = (LinearLayout) findViewById(R.id.ll_question);
        mIvHandout = (ImageView) findViewById(R.id.iv_handout);
        mTvHandout = (TextView) findViewById(R.id.tv_handout);
        mLlHandout = (LinearLayout) findViewById(R.id.ll_handout);
        mLlMenu = (LinearLayout) findViewById(R.id.ll_menu);
        mLlVideo = (LinearLayout) findViewById(R.id.ll_video);
        mTvBelongingCourse = (TextView) findViewById(R.id.tv_belonging_course);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mWebView = (WebView) findViewById(R.id.web_view);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mRlHandout = (RelativeLayout) findViewById(R.id.rl_handout);
        mTvPath = (TextView) findViewById(R.id.tv_path);
        mIvLastClose = (ImageView) findViewById(R.id.iv_last_close);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mLlLastTimeLearning = (LinearLayout) findViewById(R.id.ll_last_time_learning);


        mIvBack.setOnClickListener(this);
        mIvAiTitleClose.setOnClickListener(this);
        mLlReplay.setOnClickListener(this);
        mLlNext.setOnClickListener(this);
        mLlCollectionVideo.setOnClickListener(this);
        mLlCache.setOnClickListener(this);
        mLlHomework.setOnClickListener(this);
        mLlQuestion.setOnClickListener(this);
        mLlHandout.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        mIvLastClose.setOnClickListener(this);
        mLlLastTimeLearning.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        //页面事件统计
        MobclickAgent.onPageStart("课程班型");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //注册消息监听器
        UiMessageUtils.getInstance().addListener(this);

        //接收传递过来的数据
        mTvBelongingCourse.setText(getIntent().getStringExtra("courseName"));//标题
        mTvCenterTitle.setText(getIntent().getStringExtra("specialName"));//正标题
        courseId = getIntent().getStringExtra("courseId");//课程Id
        cstId = getIntent().getStringExtra("cstId");//班型Id
        // The stored value is scaled by 100, so dividing gives a fraction. For example, a stored
        // 80 becomes 0.8.
        rateViewPPt = SPStaticUtils.getFloat("rateViewPPt") / 100;
        //上次访问视频
        clickLastTimeLearning = getIntent().getStringExtra("clickLastTimeLearning");


        //移动网络下优先低清晰度
        if (NetworkUtils.isMobileData()) {
            // Definitions are listed in order of preference. On mobile data the lowest quality
            // comes first, and on other networks the highest does.
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD, VideoDefinition.HD, VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
        } else {
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._1080P, VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD));
        }
        //初始化播放器
        initBjyPlayerVideo();
        //设置监听
        setBjyVideoPlayerListener();


        // Catalog request body. onRestart builds the same map, so keep the keys and values in both
        // places in sync.
        Map<String, Object> map = new HashMap<>();
        map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
        map.put("courseId", courseId);
        map.put("cstId", cstId);
        map.put("materialType", "0");
        String courseSpecialCat = GsonUtils.toJson(map);
        mPresenter.courseSpecialCat(courseSpecialCat);

        //初始化
        mSnowflakeIdGenerator = new SnowflakeIdGenerator(0L, 0L);
        identify = mSnowflakeIdGenerator.nextId();

    }


    @Override
    protected void onResume() {

        // Runs on every resume, including the first, so the recent study record is refreshed each
        // time the screen comes back.
        mPresenter.recentlyStudyRecord(courseId, cstId, "1");

        if (mPiPHelper != null) {
            mPiPHelper.onResume(this);
        }

        super.onResume();
    }


    /**
     * Leaving the screen pauses playback and submits the study log. The log is only sent once both
     * the selected item and its play info are known.
     */
    @Override
    protected void onStop() {

        super.onStop();
        bjyVideoPlayer.pause();
        if (mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
            submitLogVideoAndAudio();
        }

    }

    /**
     * Playback resumes and the catalog reloads only when no control data has been fetched yet or
     * its control list is empty. Otherwise the player stays paused after onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mCourseControlBean != null) {
            // The first two branches do the same work. Change both if the resume behaviour
            // changes.
            if (mCourseControlBean.getData().getControlList().isEmpty()) {
                if (bjyVideoPlayer != null) {
                    bjyVideoPlayer.play();
                }
                Map<String, Object> map = new HashMap<>();
                map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
                map.put("courseId", courseId);
                map.put("cstId", cstId);
                map.put("materialType", "0");
                String courseSpecialCat = GsonUtils.toJson(map);
                mPresenter.courseSpecialCat(courseSpecialCat);
            }
        } else {
            if (bjyVideoPlayer != null) {
                bjyVideoPlayer.play();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
            map.put("courseId", courseId);
            map.put("cstId", cstId);
            map.put("materialType", "0");
            String courseSpecialCat = GsonUtils.toJson(map);
            mPresenter.courseSpecialCat(courseSpecialCat);
        }
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause so no playback continues while the screen is hidden.
        if (bjyVideoPlayer != null) {
            bjyVideoPlayer.pause();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // The listener is removed first so no UI message reaches this screen after it starts being
        // torn down. Then the player, timer and the three subscriptions are released.
        MobclickAgent.onPageEnd("课程班型");
        //清理消息监听器
        UiMessageUtils.getInstance().removeListener(this);
        if (bjyVideoPlayer != null) {
            bjyVideoPlayer.release();
        }
        if (mPiPHelper != null) {
            mPiPHelper.onDestroy(this);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mDisposable1 != null) {
            mDisposable1.dispose();
        }
        if (mDisposable2 != null) {
            mDisposable2.dispose();
        }
        if (mDisposable3 != null) {
            mDisposable3.dispose();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPiPHelper != null) {
            mPiPHelper.onActivityResult(requestCode, resultCode, data);
        }
        // 图片选择返回
        if (RESULT_OK == resultCode && requestCode == 909) {
            for (LocalMedia media : PictureSelector.obtainSelectorList(data)) {
                String compressPath = media.getCompressPath();
                File file = new File(compressPath);
                RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/png"));
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                mPresenter.faceSetUserSearch(part);
            }
        }

    }

    /**
     * Resizes the player between full screen and a 16:9 box under the title bar. The video view
     * and its container always get the same height.
     */
    @Override
    protected void requestLayout(boolean fullScreen) {
        super.requestLayout(fullScreen);
        android.widget.RelativeLayout.LayoutParams layoutParams;
        android.widget.LinearLayout.LayoutParams linearParams;
        //全屏
        if (fullScreen) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // The height is width * 9 / 16 with integer division. For example, a width of 1080
            // gives 9720 / 16 = 607.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
        }
        mBjyVideoView.setLayoutParams(layoutParams);
        mRlVideo.setLayoutParams(linearParams);
        //设置状态栏显示隐藏
        BarUtils.setStatusBarVisibility(this, !fullScreen);
        //处理视频顶部Title
        mLlTitleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);

        //通知播放器全屏状态变化
        mBjyVideoView.sendCustomEvent(-80006, BundlePool.obtain(fullScreen));
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_top_container).setBackgroundColor(
                getColor(fullScreen ? R.color.translucent : R.color.transparent)
        );

        // The player's back icon and title only show in full screen, because the activity title
        // bar is hidden there.
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title).setVisibility(fullScreen ? View.VISIBLE : View.GONE);

        TextView textViewVideoTitle = mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
        // The title is only set once an item is selected. Before that the player title keeps
        // whatever text it had.
        if (mUiCourseSpecialBean != null) {
            textViewVideoTitle.setText(mUiCourseSpecialBean.getName());

        }

    }

    /**
     * This never calls super.onKeyDown and returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            LogUtils.e("按了菜单键");
        }
        //按home键
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
                submitLogVideoAndAudio();
            }
            //返回消费事件
            return true;
        }
        // Back is handled in order: a pending certification prompt, then a pending biopsy prompt,
        // then leaving landscape, then exiting. Each prompt flag is cleared before its dialog, so
        // it is shown only once per back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isOutCertification) {
                isOutCertification = false;
                // The player is paused only for the certification prompt, not for the biopsy
                // prompt.
                if (bjyVideoPlayer != null) {
                    bjyVideoPlayer.pause();
                }
                showLearningRegulation();

                return false;
            }
            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                showLearningRegulationBiopsy();

                return false;
            }
            if (mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
                //退出全屏
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {


                    // Material types 1 and 10 exit through the log submission. isExit is set first
                    // so it is already true when the submission is handled.
                    if (mUiCourseSpecialBean.getMaterialType() == 1 || mUiCourseSpecialBean.getMaterialType() == 10) {
                        isExit = true;
                        submitLogVideoAndAudio();
                    } else {
                        // The feedback query runs unless the "qryFeedback" preference has been set
                        // to false, because it defaults to true. With it off, the screen finishes
                        // directly.
                        if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                            mPresenter.qryFeedback("5", courseId);
                        } else {
                            finish();
                        }
                    }
                }

            } else {
                if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                    mPresenter.qryFeedback("5", courseId);
                } else {
                    finish();
                }
            }
            return false;
        }

        return false;
    }


    /**
     * The popup is built once and reused. Its content is set up again on every show, so it always
     * displays the current item's lecture notes. This requires mUiCourseSpecialBean to be
     * non-null.
     */
    private void showXPopupFullScreen() {
        if (mXPopupFullScreen == null) {
            mXPopupFullScreen = (XPopupFullScreen) new XPopup.Builder(this)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupFullScreen(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupFullScreen(popupView);

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                    })
                    .asCustom(new XPopupFullScreen(this, R.layout.item_popupwindow_webview));
        }
        mXPopupFullScreen.show();

    }

    /**
     * The web view is set up again on each call, and the lecture notes HTML is loaded as inline
     * data with no base URL.
     */
    private void initXPopupFullScreen(BasePopupView popupView) {
        WebView webView = popupView.findViewById(R.id.web_view);
        ImageView imageView = popupView.findViewById(R.id.iv_small_screen);
        initWebView(webView);
        webView.loadDataWithBaseURL(null, mUiCourseSpecialBean.getLectureNotes(), "text/html", "UTF-8", null);

        // The small-screen icon only dismisses the popup. The reused instance stays available for
        // the next show.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

    }

    /**
     * Built once with BaseUtils.mContext rather than this activity. It is set up only in
     * onCreated, so its view state carries over between shows. Outside touches and Back cannot
     * dismiss it, so only the popup's own controls can close it.
     */
    private void showXPopupEvaluate() {
        if (mXPopupEvaluate == null) {
            mXPopupEvaluate = (XPopupBottom) new XPopup.Builder(BaseUtils.mContext)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupEvaluate(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                    })
                    .asCustom(new XPopupBottom(BaseUtils.mContext, R.layout.item_popupwindow_evaluate));
        }

        mXPopupEvaluate.show();

    }

}
