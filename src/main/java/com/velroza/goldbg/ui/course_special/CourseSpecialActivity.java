/*
 * Runs a course study screen: it shows a class's catalog tree, plays the chosen video or audio
 * item in an embedded player, opens the other item types and enforces server-set study
 * supervision. initView requests the catalog, presenter results come back through the View
 * callbacks, and catalog selections arrive in handleMessage as UI message 202202, which makes an
 * item current and requests its play record. The first prepared video starts the chain faceNumber,
 * getControl, setLearningRegulation, whose timers and prompts pause playback until a check passes.
 * submitLogVideoAndAudio reports progress periodically, on stop, on item switch and on exit, and
 * exits usually pass through a feedback query before finish.
 */
package com.velroza.goldbg.ui.course_special;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;
import com.baijiayun.videoplayer.ui.utils.PiPHelper;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.common.Contacts;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.CourseStudyLogData;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.course.CourseStudyPptData;
import com.velroza.goldbg.model.course.DownloadData;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.model.user.UserFeedbackSubmitData;
import com.velroza.goldbg.ui.course_homework.CourseHomeworkActivity;
import com.velroza.goldbg.ui.course_material.CourseMaterialActivity;
import com.velroza.goldbg.ui.course_material.CourseMaterialImgActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExerciseActivity;
import com.velroza.goldbg.ui.course_problem_sets.CourseProblemSetsActivity;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level2Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level3Item;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.ui.video_download.VideoBatchDownloadActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.LiveUtils;
import com.velroza.goldbg.util.RSAOSSUtils;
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
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One object plays three roles: it is the presenter's View, it listens for UiMessageUtils
 * messages, and it is the click listener for every control wired in bindingLayoutViewId. Most
 * shared state lives in the fields below and is read and written across lifecycle methods, player
 * listeners, presenter callbacks and UI messages.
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
    /**
     * Next-item button on the completion overlay; playComplete hides it when no later item exists,
     * so it stays hidden until the overlay is shown again by the next completion.
     */
    protected LinearLayout mLlNext;
    /**
     * Shows either the auto-play countdown text from the completion timer or the end-of-list
     * message set by playComplete.
     */
    protected android.widget.TextView mTvAutomaticPlay;
    /**
     * Completion overlay, shown by STATE_PLAYBACK_COMPLETED and hidden again by STATE_STARTED, so
     * a replay or the next item clears it as soon as playback begins.
     */
    protected LinearLayout mLlComplete;
    //视频标题和下载缓存
    protected android.widget.RelativeLayout mRlVideo;
    /**
     * 视频名称
     */
    protected android.widget.TextView mTvVideoName;
    /**
     * Icon and label of the collect button; handleMessage sets them from the opened item's
     * isCollection ('0' shows the uncollected state), and courseCollectAdd flips them only for
     * items of material type 1.
     */
    protected ImageView mIvCollection;
    protected TextView mTvCollection;
    protected LinearLayout mLlCollectionVideo;

    /**
     * 视频缓存
     */
    protected LinearLayout mLlCache;
    //随堂作业
    protected LinearLayout mLlHomework;
    //随堂答疑
    protected LinearLayout mLlQuestion;
    /**
     * 目录&讲义图标
     */
    protected ImageView mIvHandout;
    /**
     * 目录&讲义
     */
    protected TextView mTvHandout;
    /**
     * 目录&讲义切换
     */
    protected LinearLayout mLlHandout;
    /**
     * 付费课程菜单
     */
    protected LinearLayout mLlMenu;
    /**
     * 视频
     */
    protected LinearLayout mLlVideo;
    /**
     * 所属课程
     */
    protected TextView mTvBelongingCourse;
    /**
     * 课程目录
     */
    protected RecyclerView mRecyclerView;
    //讲义
    /**
     * 讲义
     */
    protected WebView mWebView;
    /**
     * Opens the full-screen popup copy of the lecture notes through showXPopupFullScreen.
     */
    protected ImageView mIvFullScreen;
    /**
     * 讲义区域
     */
    protected RelativeLayout mRlHandout;
    //AI标题和片尾
    protected TextView mTvPath;
    /**
     * Closes the AI title bar that STATE_STARTED shows when the playing item has subtitle tracks.
     */
    protected ImageView mIvAiTitleClose;
    /**
     * ai出题弹框
     */
    protected LinearLayout mLlAiTitle;

    protected ImageView mIvLastClose;
    /**
     * Progress text of the last-study bar; recentlyStudyRecord chooses its format by the record's
     * material type.
     */
    protected TextView mTvProgress;
    /**
     * 上次学到
     */
    protected LinearLayout mLlLastTimeLearning;
    /**
     * Error-text view of the captcha dialog currently open; showDialogImgVerify rebinds it for
     * every new dialog and captchaVarError writes the server message into it, so the message
     * always lands in the latest dialog.
     */
    private TextView tvVerifyPrompt;


    /**
     * The item currently open. It is set by message 202202 and by the last-study shortcut, and
     * many paths read null as nothing opened yet, skipping the log submit and taking the direct
     * exit instead.
     */
    private UiCourseSpecialBean mUiCourseSpecialBean;
    /**
     * Target of a catalog collect request (message 202209); courseCollectAdd reads and updates
     * this one whenever the request did not come from the collect button.
     */
    private UiCourseSpecialBean mUiCourseSpecialBeanLongClick;


    /**
     * Loaded by faceNumber before getControl runs, and read again by setLearningRegulation for the
     * face and real-name counts, so the control chain must start with faceNumber.
     */
    private CourseFaceNumberBean mCourseFaceNumberBean;//人脸数据
    /**
     * Kept from joinClassSign until liveEventTrack passes its data to the live login.
     */
    private LiveJoinClassSignBean mLiveJoinClassSignBean;//直播数据
    /**
     * Last-study record from recentlyStudyRecord; initRecyclerView passes its materialId to the
     * adapter as the initially selected entry when it is not empty.
     */
    private CourseRecentlyStudyRecordBean.DataBean mCourseRecentlyStudyRecordBean;//学习记录
    /**
     * Root of the catalog tree; generateData, playComplete and the catId jump in courseSpecialCat
     * all walk its userSpecialCat list and the nested children lists.
     */
    private CourseSpecialCatBean.DataBean mCourseSpecialBean;//教材目录
    /**
     * Server play record of the current video or audio. Non-null means an item has been set up;
     * submitLogVideoAndAudio reads its saved play time, record id and start time, so every caller
     * checks it first.
     */
    private CourseSpecialPlayVideoBean.DataBean mCourseSpecialPlayVideoBean;  //播放进度取这个bean
    /*人脸*/
    private CourseControlBean mCourseControlBean;
    /**
     * Adapter over the Level1Item/Level2Item/Level3Item tree; created in initRecyclerView and
     * refreshed with setNewData after collects and completed downloads.
     */
    private CourseSpecialAdapter mCourseSpecialAdapter;

    /**
     * Definitions in preference order, first tried first; initView fills it before
     * initBjyPlayerVideo hands it to the player builder, so that order must be kept.
     */
    private List<VideoDefinition> definitionList;
    /**
     * Id carried by every video and audio log. handleMessage draws a new one when the user leaves
     * a video or audio item, so the logs of one opened item share a value and the next item gets
     * its own.
     */
    private long identify;
    /**
     * Created once in initView with the arguments 0 and 0 and used only to produce identify
     * values.
     */
    private SnowflakeIdGenerator mSnowflakeIdGenerator;
    /**
     * Created on the first picture-in-picture request by showPiP and registered as a lifecycle
     * observer; every other use checks it for null except the dismiss branch of the player event
     * handler.
     */
    private PiPHelper mPiPHelper;
    /**
     * Three-second auto-next countdown started when playback completes; it is cancelled when
     * playback starts again, on replay, on next and in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Subscriptions from setLearningRegulation: the first drives the duration check, the second
     * the captcha check, and the third the face or biopsy timer that several branches and success
     * handlers reassign.
     */
    private Disposable mDisposable1;
    private Disposable mDisposable2;
    private Disposable mDisposable3;
    /**
     * Collects every subscription assigned to mDisposable3; once onDestroy disposes it, RxJava
     * disposes any later added subscription at once.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Handler bound to the looper of the thread that runs initRecyclerView; downLoad posts to it
     * from its worker thread, so the catalog must have loaded before any download starts.
     */
    private Handler mHandler;
    /**
     * Shared Intent slot. The mock-exam branches prepare it and courseMockExamDetails adds the
     * details and starts it, so any other launch in between would replace what the callback
     * starts.
     */
    private Intent mIntent;
    /**
     * Index in the control list of the last entry whose check type is 3; the biopsy success path
     * of message 202225 reads that entry's checkHours to re-arm its timer.
     */
    private int mPosition3;
    /**
     * Share of the video length that counts as finished: the stored value divided by 100, so a
     * stored 90 gives 0.9. submitLogVideoAndAudio replaces an exact 0 with 0.8.
     */
    private float rateViewPPt;

    /**
     * The handler and downLoad use the literal values 110124 and 110125 directly rather than these
     * two fields.
     */
    private final int COURSEWARE_DOWNLOAD = 110124;//下载
    private final int DOWNLOADING = 110125;//下载进度
    /**
     * Set by the collect button just before its request; courseCollectAdd uses it to tell that
     * request from a catalog collect (message 202209) and clears it again.
     */
    private boolean mIsClick = false;


    /**
     * Rating popup, built on first use and reused afterwards; its stars and buttons are wired only
     * in onCreated, so the chosen stars and the rating field carry over if it is shown again.
     */
    private XPopupBottom mXPopupEvaluate;//评价
    /**
     * Full-screen lecture-notes popup, built once; onShow reloads the notes each time it opens.
     */
    private XPopupFullScreen mXPopupFullScreen;
    /*查看次数和方式*/
    private int lookNum = 0;  //子模块学习过程中，点击继续学习的确认次数
    /**
     * Each type code is appended at most once with a trailing comma, for example '1,3,' after a
     * duration check and a face check; submitLogVideoAndAudio cuts the last comma before sending.
     */
    private String lookType = "";  //子模块每次学习过程中，参与时长控制的弹窗类型，用逗号分开

    private Dialog mDialogSingle;// 单选对话框
    /**
     * Captcha dialog; captchaVar dismisses it and counts the check only when it exists.
     */
    private Dialog mDialogImgVerify;
    //================================视频和音频参数===================================
    private String startTimeLog = "";  //视频播放开始时间
    /**
     * Set to the current time at each submit; submitLogLive pushes it 10 seconds ahead for the
     * first live log.
     */
    private String endTimeLog = "";  //视频播放结束时间
    private int beforeRate = 0;  //视频开始播放进度百分比（0-100）
    private int afterRate = 0;  //视频播放完的进度百分比（0-100）
    /**
     * 是否退出页面
     */
    private boolean isExit = false;
    //判断是否认证之后再学
    private boolean isOutCertification = false;
    /**
     * Biopsy counterpart of isOutCertification: while set, the back key or back icon clears it and
     * shows the biopsy prompt instead of leaving the screen.
     */
    private boolean isOutCertificationBiopsy = false;
    /**
     * Set when the user accepts a timed-check prompt; the next successful face or biopsy result
     * consumes it and re-arms the periodic timer from that moment.
     */
    private boolean isCheckType3 = false;
    //视频和音频的学习监管list
    private List<CourseStudyLogData.ControlLogBean> mControlLogBeanVideoAndAudioList = new ArrayList<>();
    /**
     * Control results for live logs: biopsy results from message 202225 and one entry per face
     * result; studyLogSave clears it after a live log is saved.
     */
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();
    /**
     * Class id and course id from the intent; every catalog, control, feedback and collect request
     * uses them.
     */
    private String cstId = "";
    private String courseId = "";
    /**
     * 视频id
     */
    private String videoId = "";
    /**
     * '1' once the server or submitLogVideoAndAudio marks the item finished. While it is '0' and
     * the stored progressBar is 0, seeking is locked by the playing-time listener.
     */
    private String isFinish = "0";  //视频是否已播完
    /**
     * Set after a collect so the next catalog result refreshes the existing adapter with
     * setNewData instead of building a new one.
     */
    private boolean isRestart = false;
    // 各控制弹窗状态
    private boolean isShowDialog1 = true;
    /**
     * Each flag is false while its prompt is open, so interval ticks arriving during an open
     * prompt do nothing: the first belongs to the duration check, the second to the captcha check,
     * the third to face and biopsy checks.
     */
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;
    /**
     * Furthest seek position sent to the player with custom event -80035: the server's play time
     * when an item loads, then 3 past each new maximum reached while playing.
     */
    private int maxWatchTime = 0;
    /**
     * Set from the server's play time in playVideo.
     */
    //视频总时长
    private int playMaxTime = 0;  //视频或音频最多观看时间
    /**
     * Latest playing position; playVideo sets it to the server's resume point and STATE_PREPARED
     * seeks there.
     */
    private int playCurrentTime = 0;  //视频当前播放进度
    /*当前学习时长*/
    private int duration = 0;
    /**
     * Bytes written so far, increased by downLoad after every chunk and used for the progress
     * message.
     */
    private int count = 0;
    /**
     * Content length reported by the server for the running download; HttpURLConnection returns -1
     * when the server sends none.
     */
    private int totalSize = 0;
    //视频缓存专用
    private List<String> linkIds = new ArrayList<>();
    private boolean isLogNew = true;
    /**
     * True until the first STATE_PREPARED event, which clears it so initHorseLamp and the
     * faceNumber request run once per screen.
     */
    private boolean horseLamp = true;
    /**
     * Material type of the last opened video or audio as text; the batch download screen receives
     * it.
     */
    private String materialTypeDownload = "";
    /**
     * URL of the first subtitle track of the playing item; the question screen receives it.
     */
    private String subtitleUrl = "";
    private String clickLastTimeLearning = "";  //是否直接点击的上次学习记录
    /**
     * Reason labels joined by '、' in the rating popup and sent as the feedback tag.
     */
    private String tag = "";
    /**
     * Star count from 1 to 5 chosen in the rating popup; 0 means no star has been tapped and
     * blocks submit.
     */
    private int rating = 0;
    //====================================直播参数========================================
    private int liveFirstTime = 0;

    public CourseSpecialActivity() {
    }

    @Override
    protected CourseSpecialContract.Presenter initPresenter() {
        // Creates the presenter that answers through every View callback in this class.
        return new CourseSpecialPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_special;
    }


    @Override
    protected void bindingLayoutViewId() {
        // Binds the layout views and registers this activity as click listener for each control
        // that onClick dispatches on.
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
        // Sets the window pixel format to translucent before the player view is initialised.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //注册消息监听器
        UiMessageUtils.getInstance().addListener(this);

        //接收传递过来的数据
        mTvBelongingCourse.setText(getIntent().getStringExtra("courseName"));//标题
        // Callers send the class name as "specialName" (study home) or "courseSpecialName" (favorites, products).
        mTvCenterTitle.setText(getIntent().hasExtra("specialName") ? getIntent().getStringExtra("specialName") : getIntent().getStringExtra("courseSpecialName"));//正标题
        // Course and class ids come from the intent and are reused by every request below and by
        // onRestart.
        courseId = getIntent().getStringExtra("courseId");//课程Id
        cstId = getIntent().getStringExtra("cstId");//班型Id
        // For example, a stored 80 gives 0.8, the same share that submitLogVideoAndAudio
        // substitutes for 0.
        rateViewPPt = SPStaticUtils.getFloat("rateViewPPt") / 100;
        //上次访问视频
        clickLastTimeLearning = getIntent().getStringExtra("clickLastTimeLearning");


        //移动网络下优先低清晰度
        if (NetworkUtils.isMobileData()) {
            // On mobile data the player tries SD first and 1080P last; on any other network the
            // order is reversed so the highest definition is tried first.
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD, VideoDefinition.HD, VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
        } else {
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._1080P, VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD));
        }
        //初始化播放器
        initBjyPlayerVideo();
        //设置监听
        setBjyVideoPlayerListener();


        // Requests the whole catalog (materialType '0') for this class; the answer arrives in
        // courseSpecialCat. The same body is rebuilt in onRestart and after each collect.
        Map<String, Object> map = new HashMap<>();
        map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
        map.put("courseId", courseId);
        map.put("cstId", cstId);
        map.put("materialType", "0");
        String courseSpecialCat = GsonUtils.toJson(map);
        mPresenter.courseSpecialCat(courseSpecialCat);

        //初始化
        mSnowflakeIdGenerator = new SnowflakeIdGenerator(0L, 0L);
        // Seeds the log id for the first opened item; handleMessage replaces it when switching
        // away from a video or audio item.
        identify = mSnowflakeIdGenerator.nextId();

    }


    @Override
    protected void onResume() {

        // Refreshes the last-study bar each time the screen comes to the foreground, including the
        // return from exercise, exam and certification screens.
        mPresenter.recentlyStudyRecord(courseId, cstId, "1");

        // Forwards resume to the picture-in-picture helper when one exists.
        if (mPiPHelper != null) {
            mPiPHelper.onResume(this);
        }

        super.onResume();
    }


    @Override
    protected void onStop() {

        super.onStop();
        // Every time the screen is hidden, playback pauses and the current item's progress is
        // submitted; the submit needs both the open item and its play record.
        bjyVideoPlayer.pause();
        if (mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
            submitLogVideoAndAudio();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without control data, or with an empty control list, playback resumes and the catalog
        // reloads. With active controls the player stays paused, so their prompts and checks
        // decide when playback continues.
        if (mCourseControlBean != null) {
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
        // Pausing here as well as in onStop stops playback when the screen is only partly covered.
        if (bjyVideoPlayer != null) {
            bjyVideoPlayer.pause();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // The listener is removed first so no UI message reaches this screen after it starts being
        // torn down. Then the player, timer and the subscriptions are released.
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
        mCompositeDisposable.dispose();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the picture-in-picture helper before this screen's own handling.
        if (mPiPHelper != null) {
            mPiPHelper.onActivityResult(requestCode, resultCode, data);
        }
        // 图片选择返回
        if (RESULT_OK == resultCode && requestCode == 909) {
            for (LocalMedia media : PictureSelector.obtainSelectorList(data)) {
                // Uses the compressed copy of the image; the body is always labelled image/png
                // whatever the file's real format.
                String compressPath = media.getCompressPath();
                File file = new File(compressPath);
                RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/png"));
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                mPresenter.faceSetUserSearch(part);
            }
        }

    }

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
            // Portrait keeps a 16:9 box sized from the screen width: a 1080-pixel-wide screen
            // gives 1080 * 9 / 16 = 607 pixels of height after integer division.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
        }
        // The player view and its wrapper receive the same size so both follow the orientation
        // change together.
        mBjyVideoView.setLayoutParams(layoutParams);
        mRlVideo.setLayoutParams(linearParams);
        //设置状态栏显示隐藏
        BarUtils.setStatusBarVisibility(this, !fullScreen);
        //处理视频顶部Title
        mLlTitleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);

        //通知播放器全屏状态变化
        mBjyVideoView.sendCustomEvent(-80006, BundlePool.obtain(fullScreen));
        // Fullscreen gives the controller's top bar a translucent background and shows the
        // player's own back icon and title; portrait hides them because the activity's title bar
        // is visible then.
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_top_container).setBackgroundColor(
                getColor(fullScreen ? R.color.translucent : R.color.transparent)
        );

        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title).setVisibility(fullScreen ? View.VISIBLE : View.GONE);

        TextView textViewVideoTitle = mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
        // The player title is filled only when an item is open; before that the title view keeps
        // its previous text.
        if (mUiCourseSpecialBean != null) {
            textViewVideoTitle.setText(mUiCourseSpecialBean.getName());

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is only logged and otherwise falls through to the checks below.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            LogUtils.e("按了菜单键");
        }
        //按home键
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // A home key press submits progress and consumes the event.
            if (mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
                submitLogVideoAndAudio();
            }
            //返回消费事件
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // A pending offline face check turns the first back press into the face prompt with
            // playback paused; clearing the flag first lets the next back press take the normal
            // path.
            if (isOutCertification) {
                isOutCertification = false;
                if (bjyVideoPlayer != null) {
                    bjyVideoPlayer.pause();
                }
                showLearningRegulation();

                return false;
            }
            // Same handling for a pending biopsy check, without pausing the player here.
            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                showLearningRegulationBiopsy();

                return false;
            }
            // With a video or audio set up, back first leaves landscape. In portrait a video or
            // audio item submits its log with isExit set, and saveStudyLogAndPlayRecord then
            // chooses between the feedback query and finish.
            if (mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
                //退出全屏
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {


                    if (mUiCourseSpecialBean.getMaterialType() == 1 || mUiCourseSpecialBean.getMaterialType() == 10) {
                        isExit = true;
                        submitLogVideoAndAudio();
                    } else {
                        // qryFeedback stays true until the user taps the rating popup's decline
                        // button, which stores false so later exits close directly.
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
            // The back press is answered through the branches above and false is returned for it.
            return false;
        }

        return false;
    }


    private void showXPopupFullScreen() {
        // Builds the popup only once; both onCreated and onShow call initXPopupFullScreen, so each
        // opening reloads the notes of whichever item is current.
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

    private void initXPopupFullScreen(BasePopupView popupView) {
        // Loads the current item's lecture notes as inline HTML with no base URL;
        // mUiCourseSpecialBean must be set when the popup opens because its notes are read without
        // a null check.
        WebView webView = popupView.findViewById(R.id.web_view);
        ImageView imageView = popupView.findViewById(R.id.iv_small_screen);
        initWebView(webView);
        webView.loadDataWithBaseURL(null, mUiCourseSpecialBean.getLectureNotes(), "text/html", "UTF-8", null);

        // The shrink button only dismisses the popup; the notes in the page layout are left as
        // they are.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

    }

    private void showXPopupEvaluate() {
        if (mXPopupEvaluate == null) {
            // The popup cannot be closed by touching outside or by the back key, so it ends only
            // through its back icon, the decline button or submit.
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

    private void initXPopupEvaluate(BasePopupView basePopupView) {
        // Wires the stars, the eight reason boxes and the three buttons of the rating popup, which
        // runs once when the popup is created.
        LinearLayout ll_rating1 = (LinearLayout) basePopupView.findViewById(R.id.ll_rating1);
        LinearLayout ll_rating2 = (LinearLayout) basePopupView.findViewById(R.id.ll_rating2);
        ImageView iv_back = (ImageView) basePopupView.findViewById(R.id.iv_back);
        ImageView iv_star_1 = (ImageView) basePopupView.findViewById(R.id.iv_star_1);
        ImageView iv_star_2 = (ImageView) basePopupView.findViewById(R.id.iv_star_2);
        ImageView iv_star_3 = (ImageView) basePopupView.findViewById(R.id.iv_star_3);
        ImageView iv_star_4 = (ImageView) basePopupView.findViewById(R.id.iv_star_4);
        ImageView iv_star_5 = (ImageView) basePopupView.findViewById(R.id.iv_star_5);

        // Each star marks itself and all lower stars yellow, the rest gray, and stores its count;
        // 1 to 3 stars show the two reason rows, while 4 or 5 hide them.
        iv_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 1;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);
            }
        });

        iv_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 2;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);
            }
        });

        iv_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 3;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);
            }
        });

        iv_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 4;
                // Hiding the reason rows leaves any boxes already ticked in their checked state,
                // and submit still reads those states.
                ll_rating1.setVisibility(View.GONE);
                ll_rating2.setVisibility(View.GONE);
            }
        });

        iv_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_yellow);
                rating = 5;
                ll_rating1.setVisibility(View.GONE);
                ll_rating2.setVisibility(View.GONE);
            }
        });

        CheckBox rbNumber1 = basePopupView.findViewById(R.id.rb_number1);
        CheckBox rbNumber2 = basePopupView.findViewById(R.id.rb_number2);
        CheckBox rbNumber3 = basePopupView.findViewById(R.id.rb_number3);
        CheckBox rbNumber4 = basePopupView.findViewById(R.id.rb_number4);
        CheckBox rbNumber5 = basePopupView.findViewById(R.id.rb_number5);
        CheckBox rbNumber6 = basePopupView.findViewById(R.id.rb_number6);

        CheckBox rbNumber7 = basePopupView.findViewById(R.id.rb_number7);
        CheckBox rbNumber8 = basePopupView.findViewById(R.id.rb_number8);

        // Labels are set in code, so the tag text sent on submit is exactly these strings.
        rbNumber1.setText("内容陈旧");
        rbNumber2.setText("重点模糊");
        rbNumber3.setText("形象不佳");
        rbNumber4.setText("逻辑混乱");
        rbNumber5.setText("案例欠缺");
        rbNumber6.setText("照本宣科");

        rbNumber7.setText("知识点错误");
        rbNumber8.setText("哈哈哈");
        // The eighth box keeps its place in the layout but is not visible, so users see seven
        // reasons.
        rbNumber8.setVisibility(View.INVISIBLE);

        TextView tvTitle = (TextView) basePopupView.findViewById(R.id.tv_title);
        TextView tvNo = (TextView) basePopupView.findViewById(R.id.tv_no);
        TextView tvConfirm = (TextView) basePopupView.findViewById(R.id.tv_confirm);
        tvTitle.setText("课程视频评价");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the popup without storing anything, so the query runs again
                // on a later exit.
                basePopupView.smartDismiss();
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores qryFeedback false, so later exits skip the feedback query and
                // finish directly.
                SPStaticUtils.put("qryFeedback", false);
                basePopupView.smartDismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit waits until a star has been tapped.
                if (rating == 0) {
                    BaseUtils.showToast("请先评星哦");
                    return;
                }

                // Checked labels are appended in box order, each followed by '、'; ticking boxes 1
                // and 4 gives '内容陈旧、逻辑混乱、'.
                if (rbNumber1.isChecked()) {
                    tag += rbNumber1.getText().toString().trim() + "、";
                }
                if (rbNumber2.isChecked()) {
                    tag += rbNumber2.getText().toString().trim() + "、";
                }
                if (rbNumber3.isChecked()) {
                    tag += rbNumber3.getText().toString().trim() + "、";
                }
                if (rbNumber4.isChecked()) {
                    tag += rbNumber4.getText().toString().trim() + "、";
                }
                if (rbNumber5.isChecked()) {
                    tag += rbNumber5.getText().toString().trim() + "、";
                }
                if (rbNumber6.isChecked()) {
                    tag += rbNumber6.getText().toString().trim() + "、";
                }
                if (rbNumber7.isChecked()) {
                    tag += rbNumber7.getText().toString().trim() + "、";
                }
                if (rbNumber8.isChecked()) {
                    tag += rbNumber8.getText().toString().trim() + "、";
                }
                // Cuts the trailing '、' when anything was appended, since every label plus its
                // separator is longer than 3 characters; '内容陈旧、逻辑混乱、' becomes '内容陈旧、逻辑混乱' and an
                // empty tag stays empty.
                if (tag.length() > 3) {
                    tag = tag.substring(0, tag.length() - 1);
                }

                // appSource starts at 4 and is replaced according to the stored agencyId.
                int appSource = 4;
                if (SPStaticUtils.getString("agencyId").equals("7123")) {
                    appSource = 2;
                }

                if (SPStaticUtils.getString("agencyId").equals("7123")) {
                    appSource = 3;
                }

                // Device details sent with the feedback: platform joins 'Android' with the release
                // string, models joins brand and model.
                String platform = "Android" + Build.VERSION.RELEASE;
                String models = Build.BRAND + Build.MODEL;
                String systemRelease = Build.VERSION.RELEASE;

                // Feedback type 5 matches the '5' passed to qryFeedback, and the course fields
                // come from stored values written by other screens and by courseSpecialCat.
                UserFeedbackSubmitData data = new UserFeedbackSubmitData();
                data.setAgencyId(SPStaticUtils.getString("userAgencyId"));
                data.setUserID(SPStaticUtils.getString("userId"));
                data.setTerminalType(3);
                data.setAppSource(appSource);
                data.setProblem("");
                data.setAppName("示例学院");
                data.setPlatform(platform);
                data.setModels(models);
                data.setSystemRelease(systemRelease);
                data.setVersionName(AppUtils.getAppVersionName());
                data.setFeedbackType(5);
                data.setProductName(SPStaticUtils.getString("productName"));
                data.setCourseName(SPStaticUtils.getString("courseName"));
                data.setCourseNo(SPStaticUtils.getString("courseNo"));
                data.setCourseId(SPStaticUtils.getString("courseId"));

                data.setProductSpecial(SPStaticUtils.getString("specialName"));
                data.setRating(rating);
                data.setTag(tag);
                String jsonData = GsonUtils.toJson(data);
                // The popup closes at once; userFeedbackSave finishes the screen when the server
                // answers.
                mPresenter.userFeedbackSave(jsonData);
                basePopupView.smartDismiss();
            }
        });
    }

    /**
     * 设置webview
     *
     * @param webView
     */
    private void initWebView(WebView webView) {
        // Shared by the page's notes view and the popup copy: JavaScript on, pinch zoom without
        // on-screen buttons, page scaled to fit.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); //  *支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Consuming every long press keeps the WebView's own long-press handling, such as text
        // selection, from starting.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void initRecyclerView() {

        // Empty unless the last-study record names a material, in which case that id is
        // highlighted first.
        String selectedId = "";

        if (mCourseRecentlyStudyRecordBean != null && !StringUtils.isEmpty(mCourseRecentlyStudyRecordBean.getMaterialId())) {
            selectedId = mCourseRecentlyStudyRecordBean.getMaterialId();
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Each call builds a fresh adapter from a new generateData tree, so the list reflects the
        // disk and download state at this moment.
        mCourseSpecialAdapter = new CourseSpecialAdapter(generateData(), selectedId);
        mRecyclerView.setAdapter(mCourseSpecialAdapter);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_view, null);
        // A footer view is added below the last catalog row.
        mCourseSpecialAdapter.setFooterView(footerView);
        // With a jump target known, linkIds must hold at least two ids and mUiCourseSpecialBean
        // must be set, because index 1 and the item's parent id and id are passed to
        // setSelectedMaterialId.
        if (!linkIds.isEmpty()) {
            mCourseSpecialAdapter.setSelectedMaterialId(linkIds.get(1), mUiCourseSpecialBean.getParentId(), mUiCourseSpecialBean.getId());
            initViewExpand();
        }

        // Replaced on every call. Messages with what 110124 show the completion toast and rebuild
        // the tree, which rechecks the disk so the new file shows as downloaded; other values are
        // not acted on.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 110124:
                        BaseUtils.showToast("下载完成");
                        mCourseSpecialAdapter.setNewData(generateData());//刷新
                        break;
                }
            }
        };
    }

    /**
     * Turns the catalog into adapter rows. Every entry visited gets a running weight in
     * depth-first order, for example parent A with children A1 and A2, then parent B, gives 1, 2,
     * 3, 4. The same weight is written into the extraInfo JSON of each download task whose videoId
     * matches the entry's bVideoId.
     */
    private ArrayList<MultiItemEntity> generateData() {//数据绑定
        int number = 0;
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
            number += 1;
            mCourseSpecialBean.getUserSpecialCat().get(i).setWeight(number);

            // getAllTasks is read afresh at each step; a match is parsed as DownloadData, given
            // the weight and written back into that task's extraInfo.
            for (int s=0; s<MyApplication.mDownloadManager.getAllTasks().size();s++){
                if ((MyApplication.mDownloadManager.getAllTasks().get(s). getVideoDownloadInfo().videoId+"").equals(mCourseSpecialBean.getUserSpecialCat().get(i).getbVideoId())){
                    DownloadData data = GsonUtils.fromJson(MyApplication.mDownloadManager.
                            getAllTasks().get(s).getVideoDownloadInfo().extraInfo, DownloadData.class);
                    data.setWeight(number);
                    MyApplication.mDownloadManager.getAllTasks().get(s).getVideoDownloadInfo().extraInfo = GsonUtils.toJson(data);
                }
            }

            // Material type 3 entries get state '1' with count 100 when DOWNLOAD_LINK + name + '.'
            // + fileType exists, otherwise '0'; an entry named 'Ch1' with fileType 'pdf' checks
            // DOWNLOAD_LINK + 'Ch1.pdf'.
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 3) {
                if (FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + mCourseSpecialBean.getUserSpecialCat().get(i).getName()
                        + "." + mCourseSpecialBean.getUserSpecialCat().get(i).getFileType())) {
                    mCourseSpecialBean.getUserSpecialCat().get(i).setState("1");
                    mCourseSpecialBean.getUserSpecialCat().get(i).setCount(100);
                } else {
                    mCourseSpecialBean.getUserSpecialCat().get(i).setState("0");
                }
            }

            // The Level1Item is created with its list index before any children exist; its
            // Level2Items are attached afterwards with addSubItem.
            Level1Item level1Item = new Level1Item(mCourseSpecialBean.getUserSpecialCat().get(i), i);
            // Only type-0 entries with a non-null children list are descended into; entries of any
            // other type become leaf rows.
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 0 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                for (int y = 0; y < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); y++) {
                    number += 1;
                    mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).setWeight(number);

                    for (int s=0; s<MyApplication.mDownloadManager.getAllTasks().size();s++){
                        if ((MyApplication.mDownloadManager.getAllTasks().get(s). getVideoDownloadInfo().videoId+"")
                                .equals(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getbVideoId())){
                            DownloadData data = GsonUtils.fromJson(MyApplication.mDownloadManager.
                                    getAllTasks().get(s).getVideoDownloadInfo().extraInfo, DownloadData.class);
                            data.setWeight(number);
                            MyApplication.mDownloadManager.getAllTasks().get(s).getVideoDownloadInfo().extraInfo = GsonUtils.toJson(data);
                        }
                    }

                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getMaterialType() == 3) {
                        if (FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getName()
                                + "." + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getFileType())) {
                            mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).setState("1");
                            mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).setCount(100);
                        } else {
                            mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).setState("0");
                        }
                    }

                    // Each child row carries its index within its parent, not its position in the
                    // flattened list.
                    Level2Item level2Item = new Level2Item(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y), y);
                    level1Item.addSubItem(level2Item);

                    // The third level follows the same rule: only a type-0 child with a non-null
                    // list gets Level3Item rows.
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getMaterialType() == 0
                            && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3() != null) {
                        for (int j = 0; j < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().size(); j++) {
                            number += 1;
                            mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).setWeight(number);

                            for (int s=0; s<MyApplication.mDownloadManager.getAllTasks().size();s++){
                                if ((MyApplication.mDownloadManager.getAllTasks().get(s). getVideoDownloadInfo().videoId+"")
                                        .equals(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).getbVideoId())){
                                    DownloadData data = GsonUtils.fromJson(MyApplication.mDownloadManager.
                                            getAllTasks().get(s).getVideoDownloadInfo().extraInfo, DownloadData.class);
                                    data.setWeight(number);
                                    MyApplication.mDownloadManager.getAllTasks().get(s).getVideoDownloadInfo().extraInfo = GsonUtils.toJson(data);
                                }
                            }

                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).getMaterialType() == 3) {
                                if (FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).getName()
                                        + "." + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).getFileType())) {
                                    mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).setState("1");
                                    mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).setCount(100);
                                } else {
                                    mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).setState("0");
                                }
                            }

                            Level3Item level3Item = new Level3Item(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j), j);
                            level2Item.addSubItem(level3Item);

                        }
                    }

                }
            }
            // Level-1 rows are added in catalog order, each with its sub-items already attached.
            res.add(level1Item);

        }
        return res;
    }


    /**
     * Without a jump target, a first entry whose bVideoId is '0' is opened, then position 1, which
     * is now its first child. With a target the loop expands while walking; expand inserts
     * children after row y and getData().size() is reread each pass, so inserted rows are visited
     * and nested matches open in turn.
     */
    private void initViewExpand() {//目录默认点开
        int num = 0;
        if (linkIds.isEmpty()){
            if (!mCourseSpecialAdapter.getData().isEmpty()){
                // An empty bVideoId on the first entry ends the method without expanding or
                // scrolling.
                if (StringUtils.isEmpty(((Level1Item)mCourseSpecialAdapter.getItem(0)).courseSpecialListBean.getbVideoId())){
                    return;
                }
                if (((Level1Item)mCourseSpecialAdapter.getItem(0)).courseSpecialListBean.getbVideoId().equals("0")){
                   mCourseSpecialAdapter.expand(0, true);
                   mCourseSpecialAdapter.expand(1, true);
                }

            }
        }else{//跳转具体某一个
            for (int y = 0; y < mCourseSpecialAdapter.getData().size(); y++) {
                if (mCourseSpecialAdapter.getItem(y).getItemType() == 1) {
                    Level1Item level1Item = (Level1Item) mCourseSpecialAdapter.getItem(y);
                    // An entry with an empty id ends the walk early and also skips the final
                    // scroll.
                    if (StringUtils.isEmpty(level1Item.courseSpecialListBean.getId())){
                        return;
                    }
                    // Any id in linkIds counts as a match; num keeps the last matching row, which
                    // becomes the scroll target.
                    for (int i = 0; i<linkIds.size();i++){
                        if (level1Item.courseSpecialListBean.getId().equals(linkIds.get(i))){
                            mCourseSpecialAdapter.expand(y, true);
                            num = y;
                        }
                    }

                } else if (mCourseSpecialAdapter.getItem(y).getItemType() == 2) {
                    Level2Item level2Item = (Level2Item) mCourseSpecialAdapter.getItem(y);
                    if (StringUtils.isEmpty(level2Item.courseSpecialListBean.getId())){
                        return;
                    }
                    for (int i = 0; i<linkIds.size();i++){
                        if (level2Item.courseSpecialListBean.getId().equals(linkIds.get(i))){
                            mCourseSpecialAdapter.expand(y, true);
                            num = y;
                        }
                    }

                } else if (mCourseSpecialAdapter.getItem(y).getItemType() == 3) {
                    Level3Item level3Item = (Level3Item) mCourseSpecialAdapter.getItem(y);
                    if (StringUtils.isEmpty(level3Item.courseSpecialListBean.getId())){
                        return;
                    }
                    // Third-level rows are never expanded; a match only moves the scroll target to
                    // that row.
                    for (int i = 0; i<linkIds.size();i++){
                        if (level3Item.courseSpecialListBean.getId().equals(linkIds.get(i))){
                            num = y;
                        }
                    }

                }
            }
        }

        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(num, 0);   //滚动到目标位置

    }

    /**
     * 显示小窗口
     */
    private void showPiP() {
        // Built on the first request with the current player and added as a lifecycle observer;
        // later calls reuse it.
        if (mPiPHelper == null) {
            mPiPHelper = new PiPHelper(this, bjyVideoPlayer);
            getLifecycle().addObserver(mPiPHelper);
        }
        mPiPHelper.show(mBjyVideoView);
    }

    private void initBjyPlayerVideo() {//百家云配置

        // Breakpoint play and looping are off; the resume point comes from the server through
        // playCurrentTime and the seek done on STATE_PREPARED.
        VideoPlayerFactory.Builder builder = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setSupportLooping(false) // 设置是否循环播放
                .setSupportBackgroundAudio(true) // 是否支持后台音频播放
                .setSupportBreakPointPlay(false) // 是否支持断点播放
                .setPreferredDefinitions(definitionList) //首选清晰度
                .setUserInfo(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"))//设置用户昵称和ID
                .setLifecycle(getLifecycle()); // 绑定生命周期

        // The built player is stored in bjyVideoPlayer, which every playback call in this class
        // uses.
        bjyVideoPlayer = builder.build();

        mBjyVideoView.initPlayer(bjyVideoPlayer);


        // Handles events from the player's own controls; codes not listed here are ignored.
        mBjyVideoView.setComponentEventListener((eventCode, bundle) -> {
            switch (eventCode) {
                case -80053://截图
                    takeScreenshot();
                    break;
                case -80007://返回
                    // Back from landscape only rotates to portrait. In portrait with an item set
                    // up, the log is submitted with isExit set so the save callback ends the
                    // screen; otherwise the screen closes directly.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        if (mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
                            isExit = true;
                            submitLogVideoAndAudio();
                        } else {
                            finish();
                        }
                    }
                    break;
                case -80006://旋转屏幕
                    // Rotation toggles between portrait and landscape based on the current
                    // isLandscape.
                    setRequestedOrientation(isLandscape ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -80048://小窗口播放
                    // bool_data true opens picture-in-picture; false dismisses it, which needs a
                    // helper created by an earlier true.
                    boolean isFloatPlay = bundle.getBoolean("bool_data");
                    if (isFloatPlay) {
                        showPiP();
                    } else {
                        mPiPHelper.dismiss();
                    }
                    break;
            }
        });

        // Starts transparent for portrait, as requestLayout switches this for fullscreen; the
        // speed button shows only when speedPlay is stored true.
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_top_container).setBackgroundColor(getColor(R.color.transparent));
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_rate).setVisibility(SPStaticUtils.getBoolean("speedPlay") ? View.VISIBLE : View.GONE);
    }

    private void setBjyVideoPlayerListener() {
        // Registers the status, playing-time and error listeners; it needs the player built by
        // initBjyPlayerVideo, so initView calls it second.
        bjyVideoPlayer.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus status) {
                switch (status) {
                    case STATE_INITIALIZED://初始化完成

                        // When isInMagicWindow() is true the expression yields false, so the
                        // layout stays portrait; otherwise it follows the screen orientation.
                        isLandscape = isInMagicWindow() ? !isInMagicWindow() : ScreenUtils.isLandscape();
                        requestLayout(isLandscape);

                        // Re-enables the seek bar and skip controls that the playing-time listener
                        // may have locked for the previous item.
                        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_seek_container).setAlpha(1);
                        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_iv_rewind).setClickable(true);
                        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_tv_seek_time).setClickable(true);
                        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_iv_forward).setClickable(true);
                        break;
                    case STATE_PREPARED://准备完成
                        LogUtils.e("来了");
                        // FLAG_SECURE keeps the window out of screenshots and screen recordings
                        // when the player reports that recording is disabled.
                        if (PBUIUtils.disableScreenRecording(bjyVideoPlayer)) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                        // The first prepared video clears the flag, runs initHorseLamp and starts
                        // the faceNumber, getControl, setLearningRegulation chain once per screen.
                        if (horseLamp) {
                            horseLamp = false;
                            initHorseLamp(true, mBjyVideoView);
                            mPresenter.faceNumber();
                        }
                        // Seeks to the resume point set by playVideo; 0 starts the item from the
                        // beginning.
                        bjyVideoPlayer.seek(playCurrentTime);

                        break;
                    case STATE_STARTED://开始播放。
                        // A replay or item change that starts playback within the three seconds
                        // stops the pending auto-next.
                        if (null != mCountDownTimer) {
                            mCountDownTimer.cancel();
                        }
                        // Keeps the first subtitle track's URL for the question screen and shows
                        // the AI bar only when tracks exist.
                        if (!bjyVideoPlayer.getVideoInfo().getSubtitleItemList().isEmpty()) {
                            subtitleUrl = bjyVideoPlayer.getVideoInfo().getSubtitleItemList().get(0).url;
                            mLlAiTitle.setVisibility(View.VISIBLE);
                        } else {
                            mLlAiTitle.setVisibility(View.GONE);
                        }
                        mLlComplete.setVisibility(View.GONE);
                        break;
                    case STATE_PAUSED://暂停成功。播放>暂停
                        // While seeking is locked, each pause re-sends custom event -80035 with
                        // the current maxWatchTime.
                        if (SPStaticUtils.getInt("progressBar") == 0 && isFinish.equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bool_data", true);
                            bundle.putInt("int_data", maxWatchTime);
                            mBjyVideoView.sendCustomEvent(-80035, bundle);
                        }
                        break;
                    case STATE_PLAYBACK_COMPLETED://播放完成
                        mLlComplete.setVisibility(View.VISIBLE);
                        mLlNext.setVisibility(View.VISIBLE);

                        // Three-second countdown with one-second ticks; each tick above 1000 ms
                        // shows the whole seconds left, so 2500 ms shows 2, and the finish moves
                        // on through playComplete.
                        mCountDownTimer = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (millisUntilFinished > 1000) {
                                    mTvAutomaticPlay.setText(millisUntilFinished / 1000 + "s后自动播放下一个视频");
                                }
                            }

                            @Override
                            public void onFinish() {
                                playComplete();
                            }
                        }.start();
                        break;
                    case STATE_STOPPED://播放>终止
                        LogUtils.e("视频终止，释放播放器");
                        break;
                    default:
                        break;
                }
            }
        });
        bjyVideoPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChange(int currentTime, int totalTime) {
                // Counts callbacks since the last successful progress save, which resets it to 0.
                duration++;
                playCurrentTime = currentTime;
                // Only forward progress raises the limits: at 120 with a previous maximum of 100,
                // playMaxTime becomes 120 and maxWatchTime 123; seeking back leaves both
                // unchanged.
                if (currentTime > playMaxTime) {
                    playMaxTime = currentTime;
                    maxWatchTime = currentTime + 3;
                }

                // Exactly the 30th callback since the last reset submits progress.
                if (duration == 30) {
                    submitLogVideoAndAudio();
                }
                // Reaching the end submits once more so the final position is logged.
                if (currentTime == totalTime && mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
                    submitLogVideoAndAudio();
                }
                // The lock applies while the stored progressBar is 0 and the item is unfinished:
                // the seek bar is hidden, the skip controls stop taking clicks and -80035 carries
                // the current limit.
                if (SPStaticUtils.getInt("progressBar") == 0 && isFinish.equals("0")) {
                    mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_seek_container).setAlpha(0);
                    mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_iv_rewind).setClickable(false);
                    mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_tv_seek_time).setClickable(false);
                    mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_iv_forward).setClickable(false);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bool_data", true);
                    bundle.putInt("int_data", maxWatchTime);
                    mBjyVideoView.sendCustomEvent(-80035, bundle);
                }
            }
        });
        bjyVideoPlayer.addOnPlayerErrorListener(new OnPlayerErrorListener() {
            @Override
            public void onError(LPError error) {
                // Only error code -1004 is handled; its dialog closes the screen on confirm.
                if (error.getCode() == -1004) {
                    BaseDialog.showDialog("播放失败，请尝试更换移动网络再试！", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }


    /**
     * 视频下一个
     */
    private void playComplete() {
        // Cancelled first so a manual next during the countdown does not run playComplete a second
        // time.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }

        // list_id collects the ids of playable entries (type 1 or 10) with isTrailers 1 in tree
        // order: playable level-1 entries, playable level-2 entries under non-playable parents,
        // and playable level-3 entries under non-playable parents.
        List<String> list_id = new ArrayList<>();
        if (null != mUiCourseSpecialBean) {
            if (null != mCourseSpecialPlayVideoBean) {
                // The finished item's progress is logged before another item is chosen.
                submitLogVideoAndAudio();
            }
            for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
                if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() != 1 && mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() != 10) {
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                        for (int j = 0; j < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); j++) {
                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() != 1 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() != 10) {
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3() != null) {
                                    for (int f = 0; f < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().size(); f++) {
                                        if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getMaterialType() == 10)) {
                                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getIsTrailers() == 1) {
                                                list_id.add(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getId());
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getIsTrailers() == 1) {
                                    list_id.add(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getId());
                                }
                            }
                        }
                    }
                } else {
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getIsTrailers() == 1) {
                        list_id.add(mCourseSpecialBean.getUserSpecialCat().get(i).getId());
                    }
                }
            }
            // index becomes one past the current item's position: with list [a, b, c] and current
            // b it is 2, selecting c; current c gives 3, the end; an item not in the list leaves 0
            // and selects a.
            int index = 0;
            for (int i = 0; i < list_id.size(); i++) {
                if (mUiCourseSpecialBean.getId().equals(list_id.get(i))) {
                    index = i + 1;
                }
            }
            // At or past the end the next button hides, and the message depends on whether the
            // stored probationary value is 1.
            if (index >= list_id.size()) {
                mLlNext.setVisibility(View.GONE);
                if (SPStaticUtils.getInt("probationary") == 1) {
                    BaseUtils.showToast("下个视频无法试学，请重新选择其他视频");
                    mTvAutomaticPlay.setText("下个视频无法试学，请重新选择其他视频");
                } else {
                    BaseUtils.showToast("已是最后一个视频");
                    mTvAutomaticPlay.setText("已是最后一个视频");
                }
            } else {
                // The same walk finds the entry with the chosen id, copies it into a
                // UiCourseSpecialBean through a JSON round trip and sends message 202202, the same
                // path a catalog selection takes.
                for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() != 1 && mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() != 10) {
                        if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                            for (int j = 0; j < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); j++) {
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() != 1 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() != 10) {
                                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3() != null) {
                                        for (int f = 0; f < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().size(); f++) {
                                            if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getMaterialType() == 10)) {
                                                if (list_id.get(index).equals(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getId())) {
                                                    UiCourseSpecialBean courseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f)), UiCourseSpecialBean.class);
                                                    linkIds =courseSpecialBean.getLinkIds();
                                                    UiMessageUtils.getInstance().send(202202, courseSpecialBean);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (list_id.get(index).equals(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getId())) {
                                        UiCourseSpecialBean courseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j)), UiCourseSpecialBean.class);
                                        linkIds =courseSpecialBean.getLinkIds();
                                        UiMessageUtils.getInstance().send(202202, courseSpecialBean);
                                    }
                                }
                            }
                        }
                    } else {
                        if (list_id.get(index).equals(mCourseSpecialBean.getUserSpecialCat().get(i).getId())) {
                            UiCourseSpecialBean courseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i)), UiCourseSpecialBean.class);
                            linkIds =courseSpecialBean.getLinkIds();
                            UiMessageUtils.getInstance().send(202202, courseSpecialBean);
                        }
                    }
                }
            }
        }


        // Re-expands the catalog around the linkIds of the chosen item, or around the old ones
        // when nothing was chosen.
        initViewExpand();
    }

    // 提交视频、音频日志和播放记录
    private void submitLogVideoAndAudio() {
        // Builds one request with the study log under 'log' and the play record under
        // 'pptRecordVo' and sends it through saveStudyLogAndPlayRecord. Callers must have
        // mUiCourseSpecialBean and mCourseSpecialPlayVideoBean set, since both are read without
        // null checks.
        endTimeLog = TimeUtils.getNowString();

        CourseStudyLogData saveData = new CourseStudyLogData();
        // Logs of one opened item share identify, drawn again in handleMessage when the item
        // changes.
        saveData.setIdentify(identify);
        saveData.setProductId(SPStaticUtils.getString("productId"));
        saveData.setCourseId(SPStaticUtils.getString("courseId"));
        saveData.setCstId(SPStaticUtils.getString("cstId"));
        saveData.setReserve1(SPStaticUtils.getString("courseName"));
        if (mCourseSpecialBean != null) {
            saveData.setReserve2(mCourseSpecialBean.getSpecialName());
        }
        saveData.setPlatform(3);
        saveData.setModules(1);

        // The player's current position is recorded in the log and again in the play record.
        saveData.setCurrentTime(bjyVideoPlayer.getCurrentPosition());

        //=====================子模块==========================
        saveData.setSubmodule(1);
        // Video logs reference the item's pptId with submodule 1; every other type is logged as
        // submodule 10 with its audioId.
        if (mUiCourseSpecialBean.getMaterialType() == 1) {//视频
            saveData.setSubmodule(1);//ppt
            saveData.setRefId(mUiCourseSpecialBean.getPptId());
        } else {
            saveData.setSubmodule(10);//音频
            saveData.setRefId(mUiCourseSpecialBean.getAudioId());
        }
        saveData.setStartTime(startTimeLog);
        saveData.setEndTime(endTimeLog);

        //================================用于记录用户播放视频的日志==================================
        CourseStudyLogData.StudyLogsBean studyLogsBean = new CourseStudyLogData.StudyLogsBean();

        // Rates are percentages rounded up: a saved play time of 150 on a 600 duration gives 25,
        // and a playMaxTime of 301 gives ceil(50.17) = 51. A duration of 0 makes the quotient NaN
        // for 0 played (cast to 0) or Infinity otherwise (cast to Integer.MAX_VALUE).
        beforeRate = (int) Math.ceil(mCourseSpecialPlayVideoBean.getPlayTime() * 1.0 / bjyVideoPlayer.getDuration() * 100);
        afterRate = (int) Math.ceil(playMaxTime * 1.0 / bjyVideoPlayer.getDuration() * 100);

        studyLogsBean.setBeforRate("" + beforeRate);
        studyLogsBean.setAfterRate("" + afterRate);
        // The item's link name is sent as the log path.
        studyLogsBean.setLinkPath(mUiCourseSpecialBean.getLinkName());

        saveData.setStudyLogs(studyLogsBean);

        //======================================用于记录用户在线学习监管弹窗的日志====================================
        saveData.setControlLogList(mControlLogBeanVideoAndAudioList);

        // Prompt count and types gathered since the last successful live save; the trailing comma
        // is removed below.
        saveData.setLookNum(lookNum);
        // '1,3,' is sent as '1,3'; an empty string is sent as it is.
        if (StringUtils.isEmpty(lookType)) {
            saveData.setLookType(lookType);
        } else {
            saveData.setLookType(lookType.substring(0, lookType.length() - 1));
        }

        //=======学习记录=========
        Map<String, Object> map = new HashMap<>();
        map.put("log", saveData);

        // An exact 0 is replaced with 0.8, and the replacement stays in the field for later
        // submits.
        if (rateViewPPt == 0.0f) {
            rateViewPPt = 0.8f;
        }
        // isFinish only moves from '0' to '1': with a duration of 600 and a rate of 0.8,
        // playMaxTime must reach at least 480. Once '1', the seek lock in the playing-time
        // listener stops applying.
        if (isFinish.equals("0")) {
            if (playMaxTime >= bjyVideoPlayer.getDuration() * rateViewPPt) {
                isFinish = "1";
            }
        }

        CourseStudyPptData pptRecordData = new CourseStudyPptData();
        pptRecordData.setIsFinish(isFinish);
        // Record id and start time come from the play record returned by playVideo.
        pptRecordData.setRecordId(mCourseSpecialPlayVideoBean.getRecordId());
        pptRecordData.setStartTime(mCourseSpecialPlayVideoBean.getStartTime());
        pptRecordData.setCurrentTime(bjyVideoPlayer.getCurrentPosition());
        pptRecordData.setPlayTime(playMaxTime);

        map.put("pptRecordVo", pptRecordData);

        String json = GsonUtils.toJson(map);

        // With no start time nothing is sent and the screen closes; the JSON built above is
        // dropped.
        if (StringUtils.isEmpty(startTimeLog)) {
            finish();
            return;
        }

        if (mUiCourseSpecialBean.getMaterialType() == 1) {
            LogUtils.e("视频日志提交成功");
        } else {
            LogUtils.e("音频日志提交成功");
        }

        // The reply arrives in saveStudyLogAndPlayRecord, or in saveStudyLogAndPlayRecordError
        // when the save fails.
        mPresenter.saveStudyLogAndPlayRecord(json);
    }

    // 提交直播日志
    private void submitLogLive(int liveFirstTime) {
        // A live log needs an open item; with none the screen closes without sending anything.
        if (mUiCourseSpecialBean == null) {
            finish();
            return;
        }
        // Stored so studyLogSave knows whether to go on and join the class after the save.
        this.liveFirstTime = liveFirstTime;

        endTimeLog = TimeUtils.getNowString();

        //为1时结束时间延后10秒
        if (liveFirstTime == 1) {
            // With liveFirstTime 1 the end time is 10 seconds ahead, so a click at 14:30:00 logs
            // an end of 14:30:10.
            endTimeLog = BaseTimeUtils.timestampToString(TimeUtils.getNowMills() + 10 * 1000, "yyyy-MM-dd HH:mm:ss");
        }

        CourseStudyLogSaveData saveData = new CourseStudyLogSaveData();
        saveData.setLiveFirstTime(liveFirstTime);
        saveData.setProductId(SPStaticUtils.getString("productId"));
        saveData.setCourseId(SPStaticUtils.getString("courseId"));
        saveData.setCstId(SPStaticUtils.getString("cstId"));
        saveData.setReserve1(SPStaticUtils.getString("courseName"));
        if (mCourseSpecialBean != null) {
            saveData.setReserve2(mCourseSpecialBean.getSpecialName());
        }
        saveData.setPlatform(3);
        saveData.setModules(1);
        // The live log references the item's liveId and its link name as the path.
        saveData.setRefId(mUiCourseSpecialBean.getLiveId());
        saveData.setStartTime(startTimeLog);
        saveData.setEndTime(endTimeLog);

        //==========================================================================
        CourseStudyLogSaveData.LiveLogBean liveLogBean = new CourseStudyLogSaveData.LiveLogBean();
        liveLogBean.setLiveTitle(mUiCourseSpecialBean.getName());
        liveLogBean.setLinkPath(mUiCourseSpecialBean.getLinkName());
        liveLogBean.setLiveType("live");
        saveData.setSubmodule(5);//直播
        saveData.setLiveLog(liveLogBean);

        //==========================================================================

        String json = GsonUtils.toJson(saveData);

        // studyLogSave handles the reply: it clears the control counters and, for liveFirstTime 1,
        // requests joinClassSign.
        mPresenter.studyLogSave(json);

        LogUtils.e("直播日志提交成功");
    }

    //--------------------------------------------------------------------------------------------------------------------------
    private void setLearningRegulation() {
        // Applies each control entry from getControl: types 1 and 2 start repeating timers, while
        // types 3 and 4 prompt at once or arm timers depending on check type. Nothing happens
        // before control data has arrived.
        if (mCourseControlBean != null) {

            // Every entry in the control list is handled in order, and each one may start its own
            // timer or prompt. mDisposable3 is assigned by several branches, so it holds whichever
            // subscription was created last; each is also kept in mCompositeDisposable, which
            // releases them all at destroy.
            for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                switch (mCourseControlBean.getData().getControlList().get(i).getControlType()) {//控制类型(1时长控制2考点回顾3人脸识别4活体检测)
                    case 1://1时长控制
                        // Ticks first after checkTime minutes and then every checkTime minutes, so
                        // 20 gives prompts at 20, 40 and 60; a tick while the prompt is open is
                        // ignored through isShowDialog1.
                        mDisposable1 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        if (isShowDialog1) {
                                            isShowDialog1 = false;
                                            bjyVideoPlayer.pause();
                                            showDialogSingle("在线学习监管", "您是否还在学习？",
                                                    "确定",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Confirming records code 1 once in lookType, counts
                                                            // every confirmation in lookNum and resumes only
                                                            // when the captcha prompt is not open too.
                                                            if (!lookType.contains("1")) {
                                                                lookType = lookType + "1,";
                                                            }
                                                            lookNum++;
                                                            isShowDialog1 = true;
                                                            mDialogSingle.dismiss();
                                                            if (isShowDialog1 && isShowDialog2) {
                                                                bjyVideoPlayer.play();
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                        break;

                    case 2://2考点回顾
                        // Same cadence as the duration check; each unblocked tick pauses playback
                        // and asks the presenter for a captcha image, which arrives in captcha().
                        mDisposable2 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        if (isShowDialog2) {
                                            isShowDialog2 = false;
                                            bjyVideoPlayer.pause();
                                            mPresenter.captcha();
                                        }
                                    }
                                });
                        break;

                    case 3://3人脸识别
                        // Face checks run only while faceRecognitionNumber is above 0; getControl
                        // has already stopped the screen when a face control exists with a count
                        // of 0 or less.
                        if (mCourseFaceNumberBean.getData().getFaceRecognitionNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1: //检测类型：1-在线检测 2-离线检测 3-定时检测
                                    // Online check: with checkTime 1, area 1 always prompts, and
                                    // other areas prompt only until a success has stored isControl
                                    // true; any other checkTime prompts only when the control
                                    // data's isFace is true.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                            bjyVideoPlayer.pause();
                                            showLearningRegulation();
                                        } else if (!SPStaticUtils.getBoolean("isControl")) {
                                            bjyVideoPlayer.pause();
                                            showLearningRegulation();
                                        }
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            bjyVideoPlayer.pause();
                                            showLearningRegulation();
                                        }
                                    }
                                    break;
                                case 2://离线检测
                                    // Offline check: the back-press guard is armed and the first
                                    // prompt comes after 5 minutes, then every 1440 minutes; the
                                    // tick clears the guard because the prompt is shown anyway.
                                    isOutCertification = true;
                                    mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        bjyVideoPlayer.pause();
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    mCompositeDisposable.add(mDisposable3);
                                    break;

                                case 3://定时检测
                                    // Timed check: records this entry, arms the same 5 and
                                    // 1440-minute timer and may prompt at once under the online
                                    // rules. Accepting sets isCheckType3, so a successful face
                                    // result re-arms the timer from that moment.
                                    mPosition3 = i;
                                    isOutCertification = true;
                                    mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        bjyVideoPlayer.pause();
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    mCompositeDisposable.add(mDisposable3);
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                            bjyVideoPlayer.pause();
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseSpecialActivity.this);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        } else if (!SPStaticUtils.getBoolean("isControl")) {
                                            bjyVideoPlayer.pause();
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseSpecialActivity.this);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        }
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            bjyVideoPlayer.pause();
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseSpecialActivity.this);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        }
                                    }
                                    break;
                            }
                        }
                        break;

                    case 4://4活体检测
                        // Biopsy checks run only while realNameNumber is above 0; getControl ends
                        // the screen earlier when a biopsy control exists with a count of 0 or
                        // less.
                        if (mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {//检测类型：1-在线检测 2-离线检测 3-定时检测
                                case 1:
                                    // Online: checkTime 1 prompts at once; otherwise only when
                                    // isFace is true.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        bjyVideoPlayer.pause();
                                        showLearningRegulationBiopsy();
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            bjyVideoPlayer.pause();
                                            showLearningRegulationBiopsy();
                                        }
                                    }
                                    break;
                                case 2:
                                    isOutCertificationBiopsy = true;
                                    // Offline: checkHours is passed with TimeUnit.MINUTES, so a
                                    // value of 30 prompts after 30 minutes and then every 30.
                                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertificationBiopsy = false;
                                                        bjyVideoPlayer.pause();
                                                        showLearningRegulationBiopsy();
                                                    }
                                                }
                                            });
                                    mCompositeDisposable.add(mDisposable3);
                                    break;
                                case 3:
                                    // Timed: with checkTime 1 or isFace true the prompt appears
                                    // now, and accepting sets isCheckType3 and opens the biopsy
                                    // certification screen; otherwise only the checkHours timer is
                                    // armed.
                                    mPosition3 = i;
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        isCheckType3 = true;
                                                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                    }
                                                },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        BaseDialog.dismissDialog();
                                                        finish();
                                                    }
                                                });
                                    } else if (mCourseControlBean.getData().isFace()) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        isCheckType3 = true;
                                                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                    }
                                                },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        BaseDialog.dismissDialog();
                                                        finish();
                                                    }
                                                });
                                    } else {
                                        isOutCertificationBiopsy = true;
                                        mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) {
                                                        if (isShowDialog3) {
                                                            isShowDialog3 = false;
                                                            isOutCertificationBiopsy = false;
                                                            bjyVideoPlayer.pause();
                                                            showLearningRegulationBiopsy();
                                                        }
                                                    }
                                                });
                                        mCompositeDisposable.add(mDisposable3);
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Builds a non-cancelable dialog on BaseUtils.mContext; the first argument goes to the prompt
     * view and the second to the title only when it is not empty. Each call creates a new dialog
     * and overwrites mDialogSingle, which the confirm handler dismisses.
     */
    @SuppressLint("InflateParams")
    private void showDialogSingle(String string, String title, String confirmText, View.OnClickListener onClickListener) {
        //填充自定义的布局
        LayoutInflater layoutInflater = (LayoutInflater) (BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        //自定义Dialog
        View dialogView = layoutInflater.inflate(R.layout.dialog_style_logout, null);
        mDialogSingle = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogSingle.setContentView(dialogView);
        mDialogSingle.setCancelable(false);
        mDialogSingle.setCanceledOnTouchOutside(false);
        TextView tvPrompt = dialogView.findViewById(R.id.tv_prompt);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        tvPrompt.setText(string);
        tvConfirm.setText(confirmText);
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvConfirm.setOnClickListener(onClickListener);
        mDialogSingle.show();
    }

    /**
     * Shows the captcha image decoded from base64 with Glide. Confirm sends the typed answer to
     * captchaVar; tapping the title view dismisses this dialog and requests a new captcha, which
     * opens a fresh dialog.
     */
    @SuppressLint("InflateParams")
    private void showDialogImgVerify(String string, String base64) {
        //填充自定义的布局
        LayoutInflater layoutInflater = (LayoutInflater) (BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        //自定义Dialog
        View dialogView = layoutInflater.inflate(R.layout.dialog_style_img_verify, null);
        mDialogImgVerify = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogImgVerify.setContentView(dialogView);
        mDialogImgVerify.setCancelable(false);
        mDialogImgVerify.setCanceledOnTouchOutside(false);
        TextView tvPrompt = dialogView.findViewById(R.id.tv_prompt);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvVerifyPrompt = dialogView.findViewById(R.id.tv_verify_prompt);
        final EditText etAnswer = dialogView.findViewById(R.id.et_answer);
        final ImageView ivVerify = dialogView.findViewById(R.id.iv_verify);
        Glide.with(dialogView).load(EncodeUtils.base64Decode(base64)).into(ivVerify);
        if (!StringUtils.isEmpty(string)) {
            tvPrompt.setText(string);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.captchaVar(etAnswer.getText().toString());
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogImgVerify.dismiss();
                mPresenter.captcha();
            }
        });
        mDialogImgVerify.show();
    }

    /**
     * Face prompt: confirm pauses playback and calls CameraUtils.openCamera; the other button
     * closes the dialog and the screen.
     */
    private void showLearningRegulation() {
        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bjyVideoPlayer != null) {
                    bjyVideoPlayer.pause();
                }
                CameraUtils.openCamera(CourseSpecialActivity.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.dismissDialog();
                finish();
            }
        });
    }

    /**
     * 活体
     */
    private void showLearningRegulationBiopsy() {
        // Biopsy prompt: confirm resumes playback and opens the biopsy certification screen; the
        // other button closes the dialog and the screen.
        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bjyVideoPlayer.play();
                ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.dismissDialog();
                finish();
            }
        });
    }

    private void downLoad(final String path, String filePath) {
        // Streams the file on a new thread in 1024-byte chunks into filePath, creating it first,
        // and posts a progress message (what 110125) after every chunk and a completion message
        // (what 110124) at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 5000 ms; a timeout lands in the catch,
                    // which tells the user the download failed.
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    // getContentLength returns -1 when the server sends no length, and that value
                    // feeds the progress calculation.
                    totalSize = conn.getContentLength();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        if (is != null) {
                            FileUtils.createOrExistsFile(filePath);
                            fileOutputStream = new FileOutputStream(filePath);  //指定文件保存路径
                            byte[] buf = new byte[1024];    //缓冲数组
                            int ch;

                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                count += ch;

                                Message msg = mHandler.obtainMessage();
                                msg.what = 110125;
                                // Progress is the running count against the content length, so 512
                                // of 2048 bytes gives 25.
                                msg.arg1 = (int) (count * 1.0f / totalSize * 100);
                                mHandler.sendMessage(msg);
                            }
                        }
                        // The stream is flushed and closed before completion is posted, so the
                        // rebuilt list finds the finished file on disk.
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            fileOutputStream = null;
                        }

                        // The 110124 message is sent only for a response code of 200; after an
                        // exception neither message is sent.
                        Message msg = mHandler.obtainMessage();
                        msg.what = 110124;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A file cut off mid-download is removed, so a reload does not mark it
                    // downloaded.
                    if (fileOutputStream != null) {
                        FileUtils.delete(filePath);
                    }
                    BaseUtils.showToast("下载失败，请重试");
                }
            }
        }).start();

    }

    @Override
    public void courseSpecialCat(CourseSpecialCatBean courseSpecialCatBean) {
        mCourseSpecialBean = courseSpecialCatBean.getData();
        // After a collect the existing adapter receives the new tree; otherwise a new adapter is
        // built.
        if (isRestart) {
            mCourseSpecialAdapter.setNewData(generateData());
        } else {
            initRecyclerView();
        }
        // Stored for the feedback form, which reads specialName as the product special.
        SPStaticUtils.put("specialName", mCourseSpecialBean.getSpecialName());
        // The screens opened from here (image pages, exercises, exams, homework) read it as courseSpecialName.
        SPStaticUtils.put("courseSpecialName", mCourseSpecialBean.getSpecialName());
        initRecyclerView();
        // catId from the intent selects playable entries (type 1 or 10) with that catId at any of
        // four levels; each match is copied and sent as message 202202, so several matches are
        // sent one after another.
        String catId = getIntent().getStringExtra("catId");
        if (!StringUtils.isEmpty(catId) && mCourseSpecialBean.getUserSpecialCat() != null) {
            for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
                if ((mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 10)
                        && mCourseSpecialBean.getUserSpecialCat().get(i).getCatId().equals(catId)) {
                    UiCourseSpecialBean uiCourseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i)), UiCourseSpecialBean.class);
                    linkIds = uiCourseSpecialBean.getLinkIds();
                    UiMessageUtils.getInstance().send(202202, uiCourseSpecialBean);
                }
                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                    for (int j = 0; j < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); j++) {
                        if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() == 10)
                                && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getCatId().equals(catId)) {
                            UiCourseSpecialBean uiCourseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j)), UiCourseSpecialBean.class);
                            linkIds = uiCourseSpecialBean.getLinkIds();
                            UiMessageUtils.getInstance().send(202202, uiCourseSpecialBean);
                        }
                        if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3() != null) {
                            for (int k = 0; k < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().size(); k++) {
                                if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getMaterialType() == 10)
                                        && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getCatId().equals(catId)) {
                                    UiCourseSpecialBean uiCourseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k)), UiCourseSpecialBean.class);
                                    linkIds = uiCourseSpecialBean.getLinkIds();
                                    UiMessageUtils.getInstance().send(202202, uiCourseSpecialBean);
                                }
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4() != null) {
                                    for (int l = 0; l < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().size(); l++) {
                                        if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().get(l).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().get(l).getMaterialType() == 10)
                                                && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().get(l).getCatId().equals(catId)) {
                                            UiCourseSpecialBean uiCourseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().get(l)), UiCourseSpecialBean.class);
                                            linkIds = uiCourseSpecialBean.getLinkIds();
                                            UiMessageUtils.getInstance().send(202202, uiCourseSpecialBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Expands and scrolls the catalog to the linkIds of the last match.
            initViewExpand();
        }

        // A request to resume the last study clicks the bar once; clearing the value first keeps
        // later catalog reloads from repeating the jump.
        if (!StringUtils.isEmpty(clickLastTimeLearning)) {
            clickLastTimeLearning = "";
            mLlLastTimeLearning.performClick();
        }
    }

    @Override
    public void playVideo(CourseSpecialPlayVideoBean courseSpecialPlayVideoBean) {
        mCourseSpecialPlayVideoBean = courseSpecialPlayVideoBean.getData();
        // The server's start time becomes the log start; submitLogVideoAndAudio refuses to send
        // without it.
        startTimeLog = courseSpecialPlayVideoBean.getData().getStartTime();
        //视频总时长
        playMaxTime = courseSpecialPlayVideoBean.getData().getPlayTime();
        maxWatchTime = courseSpecialPlayVideoBean.getData().getPlayTime();
        //视频需要跳转的时间点
        playCurrentTime = courseSpecialPlayVideoBean.getData().getCurrentTime();
        // isFinish keeps its previous value when the server sends none.
        if (!StringUtils.isEmpty(courseSpecialPlayVideoBean.getData().getIsFinish())) {
            isFinish = courseSpecialPlayVideoBean.getData().getIsFinish();
        }

        try {
            // A non-numeric videoId or a failed decrypt of the sign secret is logged, so no online
            // setup happens.
            bjyVideoPlayer.setupOnlineVideoWithId(Long.parseLong(videoId), RSAOSSUtils.decryptPrivateKey(courseSpecialPlayVideoBean.getData().getPlayBjSignSecret()));
            // Logs the video id and the resume point that STATE_PREPARED will seek to.
            LogUtils.e("videoId：" + videoId + " seek：" + playCurrentTime);
        } catch (Exception e) {
            LogUtils.e("视频设置失败", e);
        }
    }

    @Override
    public void courseSpecialSavePlayProgress(BaseBean baseBean) {
        // A successful progress save restarts the 30-callback count.
        duration = 0;
    }

    @Override
    public void courseSpecialSavePlayAudioProgress(BaseBean baseBean) {
        // Same reset for audio progress saves.
        duration = 0;
    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {
        // mIsClick true means the collect button on the current item, otherwise the catalog
        // collect target. The toggle reads isCollection from before the request ('0' means not yet
        // collected), and only type-1 items update the button. Both paths reload the catalog with
        // isRestart set.
        if (mIsClick) {
            mIsClick = false;
            if (mUiCourseSpecialBean.getMaterialType() == 1) {
                if (mUiCourseSpecialBean.getIsCollection().equals("0")) {
                    BaseUtils.showToast("收藏成功");
                    if (mUiCourseSpecialBean.getMaterialType() == 1) {
                        mTvCollection.setText("取消收藏");
                        mIvCollection.setImageResource(R.drawable.icon_collection_selected);
                        mUiCourseSpecialBean.setIsCollection("1");
                    }
                } else {
                    BaseUtils.showToast("取消收藏");
                    if (mUiCourseSpecialBean.getMaterialType() == 1) {
                        mTvCollection.setText("收藏");
                        mIvCollection.setImageResource(R.drawable.icon_collection_unselected);
                        mUiCourseSpecialBean.setIsCollection("0");
                    }
                }
            }
            isRestart = true;
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("agencyId", SPStaticUtils.getString("userAgencyId"));
            objectMap.put("courseId", courseId);
            objectMap.put("cstId", cstId);
            objectMap.put("materialType", "0");
            String json = GsonUtils.toJson(objectMap);
            mPresenter.courseSpecialCat(json);
        } else {
            if (mUiCourseSpecialBeanLongClick.getIsCollection().equals("0")) {
                BaseUtils.showToast("收藏成功");
                if (mUiCourseSpecialBeanLongClick.getMaterialType() == 1) {
                    mTvCollection.setText("取消收藏");
                    mIvCollection.setImageResource(R.drawable.icon_collection_selected);
                    mUiCourseSpecialBeanLongClick.setIsCollection("1");
                }
            } else {
                BaseUtils.showToast("取消收藏");
                if (mUiCourseSpecialBeanLongClick.getMaterialType() == 1) {
                    mTvCollection.setText("收藏");
                    mIvCollection.setImageResource(R.drawable.icon_collection_unselected);
                    mUiCourseSpecialBeanLongClick.setIsCollection("0");
                }
            }
            isRestart = true;
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("agencyId", SPStaticUtils.getString("userAgencyId"));
            objectMap.put("courseId", courseId);
            objectMap.put("cstId", cstId);
            objectMap.put("materialType", "0");
            String json = GsonUtils.toJson(objectMap);
            mPresenter.courseSpecialCat(json);
        }
        // Redraws the catalog rows at once; the reloaded tree follows in courseSpecialCat.
        mCourseSpecialAdapter.notifyDataSetChanged();
    }

    @Override
    public void studyLogSave(BaseBean baseBean) {
        // Clears the counters and both control lists after a live log, so the next log starts
        // empty.
        lookNum = 0;
        lookType = "";
        mControlLogBeanList.clear();
        mControlLogBeanVideoAndAudioList.clear();
        if (isExit) {
            finish();
        }
        // After a live-start log the join chain continues: joinClassSign, then liveEventTrack,
        // which logs into the room.
        if (liveFirstTime == 1) {
            mPresenter.joinClassSign(mUiCourseSpecialBean.getLiveId());
        }
    }

    @Override
    public void saveStudyLogAndPlayRecord(BaseBean baseBean) {
        duration = 0;
        // Only exit-triggered saves leave the screen; periodic saves just reset the counter.
        if (isExit) {
            if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                mPresenter.qryFeedback("5", courseId);
            } else {
                finish();
            }
        }
    }

    @Override
    public void saveStudyLogAndPlayRecordError() {
        // A failed save goes to the feedback query, or finishes at once when feedback was declined
        // before.
        if (SPStaticUtils.getBoolean("qryFeedback", true)) {
            mPresenter.qryFeedback("5", courseId);
        } else {
            finish();
        }
    }

    @Override
    public void faceNumber(CourseFaceNumberBean courseFaceNumberBean) {
        // Second link of the control chain: keeps the counts, then requests the control list for
        // this course and class with type '1' and the stored productId.
        mCourseFaceNumberBean = courseFaceNumberBean;
        mPresenter.getControl(courseId, cstId, "1", SPStaticUtils.getString("productId"));
    }

    /**
     * 控制权开始
     */
    @Override
    public void getControl(CourseControlBean courseControlBean) {
        // Third link of the control chain: checks that required checks can run and whether
        // real-name verification must come first, then hands over to setLearningRegulation.
        mCourseControlBean = courseControlBean;
        boolean isFaceRecognition = false;
        boolean isOpenPunchCard = false;

        if (mCourseControlBean != null) {
            // Scans the whole list for a face control (type 3) and a biopsy control (type 4).
            for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 3) {
                    isFaceRecognition = true;
                }
                if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 4) {
                    isOpenPunchCard = true;
                }
            }
        }

        // 开启了人脸识别的控制，但人脸数量无法启用
        if (isFaceRecognition && mCourseFaceNumberBean.getData().getFaceRecognitionNumber() <= 0) {
            BaseDialog.showDialog("本次学习需人脸识别但无法启用，请联系管理员", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            // Playback pauses behind the dialog; confirming closes the screen.
            bjyVideoPlayer.pause();
            return;
        }

        // 开启了活体检测的控制，但活体数量无法启用
        if (isOpenPunchCard && mCourseFaceNumberBean.getData().getRealNameNumber() <= 0) {
            BaseDialog.showDialog("本次学习需活体检测但无法启用，请联系管理员", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            bjyVideoPlayer.pause();
            return;
        }

        // 判断实名控制
        boolean isOpenFaceRecognition = SPStaticUtils.getString("realStatus").equals("0") && isFaceRecognition && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;
        // Real-name status '0' with a face or biopsy control and a positive real-name count
        // requires verification first; supervision starts only when neither condition holds.
        boolean isOpenOpenPunchCard = SPStaticUtils.getString("realStatus").equals("0") && isOpenPunchCard && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;
        if (!isOpenFaceRecognition && !isOpenOpenPunchCard) {
            setLearningRegulation();
        } else {
            BaseDialog.showDialog(false, "该班型开启了打卡功能，需要先完成实名认证", "放弃本次学习", "去实名", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Stores the certification source before leaving, so the certification flow
                    // can return to course learning.
                    SPStaticUtils.put("type", "");
                    SPStaticUtils.put("certification", "courseLearn");
                    // Two stored agencyIds open the certification screen directly; every other
                    // agency requests a verify token, continued in getVerifyToken.
                    if (SPStaticUtils.getString("agencyId").equals("7123") || SPStaticUtils.getString("agencyId").equals("7127")) {
                        ActivityUtils.startActivity(UserCertificationActivity.class);
                    } else {
                        mPresenter.getVerifyToken();
                    }
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    finish();
                }
            });
            // Playback stays paused while the verification dialog is open.
            bjyVideoPlayer.pause();
        }
    }

    /**
     * 图像识别码
     */
    @Override
    public void captcha(BaseDataStringBean baseDataStringBean) {
        // Shows the captcha dialog with the server's base64 image; the title text is the
        // supervision heading.
        showDialogImgVerify("在线学习监管", baseDataStringBean.getData());
    }

    /**
     * 图像识别码 正/误
     */
    @Override
    public void captchaVar(BaseBean baseBean) {
        // Counts the check and records code 2 once only when the dialog exists; the captcha gate
        // then reopens, and playback resumes only if the duration prompt is not showing.
        if (mDialogImgVerify != null) {
            lookNum += 1;
            mDialogImgVerify.dismiss();
            if (!lookType.contains("2")) {
                lookType += "2,";
            }
        }
        isShowDialog2 = true;
        if (isShowDialog1) {
            bjyVideoPlayer.play();
        }
    }

    /**
     * 图像识别码 正/误
     */
    @Override
    public void captchaVarError(BaseBean baseBean) {
        // Shows the server's message inside the open captcha dialog and keeps it open for another
        // answer.
        if (tvVerifyPrompt != null) {
            tvVerifyPrompt.setText(baseBean.getMessage());
        }
    }

    /**
     * 人脸识别校验
     */
    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean courseFaceSetUserSearchBean) {
        // Every face result, pass or fail, counts toward lookNum, records code 3 once and reopens
        // the face gate.
        if (!lookType.contains("3")) {
            lookType += "3,";
        }
        lookNum += 1;
        isShowDialog3 = true;

        /* 暂存 */
        CourseStudyLogData.ControlLogBean controlLogBean = new CourseStudyLogData.ControlLogBean();
        // The picture, result and match degree are kept for the next video or audio log.
        controlLogBean.setPicture(courseFaceSetUserSearchBean.getData().getPicture());
        controlLogBean.setResult(courseFaceSetUserSearchBean.getData().getResult());
        controlLogBean.setMatchDegree(courseFaceSetUserSearchBean.getData().getMatchDegree());
        mControlLogBeanVideoAndAudioList.add(controlLogBean);

        CourseStudyLogSaveData.ControlLogBean controlLogBean2 = new CourseStudyLogSaveData.ControlLogBean();
        controlLogBean.setPicture(courseFaceSetUserSearchBean.getData().getPicture());
        controlLogBean.setResult(courseFaceSetUserSearchBean.getData().getResult());
        controlLogBean.setMatchDegree(courseFaceSetUserSearchBean.getData().getMatchDegree());
        mControlLogBeanList.add(controlLogBean2);
        /* 暂存 */
        if (courseFaceSetUserSearchBean.getData().getResult().equals("1")) {
            BaseDialog.dismissDialog();
            BaseDialog.showDialog(
                    "识别成功，请继续学习",
                    "继续学习",
                    R.drawable.icon_user_certification_success,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPStaticUtils.put("isControl", true);
                            BaseDialog.dismissDialog();
                            bjyVideoPlayer.play();
                            if (isCheckType3) {
                                isCheckType3 = false;
                                isOutCertification = true;
                                if (mDisposable3 != null) {
                                    mDisposable3.dispose();
                                }
                                // 5分钟后开始，之后每1440分钟触发一次
                                mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) {
                                                if (isShowDialog3) {
                                                    isShowDialog3 = false;
                                                    isOutCertification = false;
                                                    bjyVideoPlayer.pause();
                                                    showLearningRegulation();
                                                }
                                            }
                                        });
                                mCompositeDisposable.add(mDisposable3);
                            }
                        }
                    });
        } else {
            // A failed match offers a retry that keeps playback paused and calls
            // CameraUtils.openCamera again.
            BaseDialog.dismissDialog();
            BaseDialog.showDialog(
                    "识别失败，请重新识别",
                    "重新识别",
                    R.drawable.icon_user_certification_failure,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bjyVideoPlayer.pause();
                            BaseDialog.dismissDialog();
                            CameraUtils.openCamera(CourseSpecialActivity.this);
                        }
                    });
        }
    }

    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean courseFaceSetUserSearchBean) {
        // A failed request is shown the same way as a failed match, with the same retry.
        BaseDialog.dismissDialog();
        BaseDialog.showDialog(
                "识别失败，请重新识别",
                "重新识别",
                R.drawable.icon_user_certification_failure,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bjyVideoPlayer.pause();
                        BaseDialog.dismissDialog();
                        CameraUtils.openCamera(CourseSpecialActivity.this);
                    }
                });
    }

    /**
     * 实名认证获取token
     */
    @Override
    public void getVerifyToken(BaseDataStringBean baseDataStringBean) {
        // Sends the token to facePrintIdCard and opens the real-name web page with the token as
        // its id.
        mPresenter.facePrintIdCard(baseDataStringBean.getData());
        mIntent = new Intent(mActivity, WebViewActivity.class);
        mIntent.putExtra("status", WebViewActivity.STATUS_REAL_NAME);
        mIntent.putExtra("title", "实名认证");
        mIntent.putExtra("id", baseDataStringBean.getData());
        startActivity(mIntent);
    }

    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean courseMockExamDetailsBean) {
        // Completes the Intent prepared by a mock-exam branch with the exam store details and
        // starts it.
        mIntent.putExtra("courseMockExamDetailsBean", courseMockExamDetailsBean.getData().getSimExamStore());
        startActivity(mIntent);
    }

    @Override
    public void joinClassSign(LiveJoinClassSignBean liveJoinClassSignBean) {
        BaseUtils.umBurialPoint("special_look_live");
        // Keeps the sign data for the login, then records a VIEW_LIVE event; the login waits for
        // liveEventTrack.
        mLiveJoinClassSignBean = liveJoinClassSignBean;

        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "VIEW_LIVE");
        params.put("liveId", mUiCourseSpecialBean.getLiveId());
        params.put("userId", SPStaticUtils.getString("userId"));
        params.put("userNickname", "");
        params.put("orderId", "");
        params.put("channel", "ANDROID");

        String jsonParams = GsonUtils.toJson(params);

        mPresenter.liveEventTrack(jsonParams);
    }

    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean livePlaybackPlayerTokenBean) {
        BaseUtils.umBurialPoint("special_look_play_back");
        // Logs into the replay with the current item's live id, name and the returned token.
        LiveUtils.loginPlayback(mActivity, mUiCourseSpecialBean.getLiveId(), mUiCourseSpecialBean.getName(), mUiCourseSpecialBean, livePlaybackPlayerTokenBean.getData(), 0);
    }

    @Override
    public void liveEventTrack(BaseBean baseBean) {
        // Logs into the live room with the sign data kept by joinClassSign.
        LiveUtils.loginLive(this, mLiveJoinClassSignBean.getData(), mUiCourseSpecialBean.getLiveId());
    }

    /**
     * 获取最后一次学习的记录
     */
    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean courseRecentlyStudyRecordBean) {
        // Hides the bar when there is no user record. The text is the material name, plus the path
        // in full-width parentheses when present; progress text by type: 1 and 10 as a percentage,
        // 2 and 7 as start time and teacher, 4 and 8 as studied/amount, 5 as lastPosition/exerNum;
        // other types leave it unchanged.
        mCourseRecentlyStudyRecordBean = courseRecentlyStudyRecordBean.getData();

        if (courseRecentlyStudyRecordBean.getData().getUserRecord() == null) {
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else {
            mLlLastTimeLearning.setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(courseRecentlyStudyRecordBean.getData().getPath())) {
                mTvPath.setText(courseRecentlyStudyRecordBean.getData().getMaterialName());
            } else {
                mTvPath.setText(courseRecentlyStudyRecordBean.getData().getMaterialName() + "（" + courseRecentlyStudyRecordBean.getData().getPath() + "）");
            }

            switch (courseRecentlyStudyRecordBean.getData().getMaterialType()) {
                case 1:
                    mTvProgress.setText("已学：" + (courseRecentlyStudyRecordBean.getData().getUserRecord().getProgress()) + "%");
                    break;
                case 2:
                    mTvProgress.setText(courseRecentlyStudyRecordBean.getData().getUserRecord().getStartTime() + "  -  " + courseRecentlyStudyRecordBean.getData().getUserRecord().getTeacherName());
                    break;
                case 4:
                case 8:
                    mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getStudyNumber() + "/" + courseRecentlyStudyRecordBean.getData().getUserRecord().getAmount());
                    break;
                case 5:
                    mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getLastPosition() + "/" + courseRecentlyStudyRecordBean.getData().getUserRecord().getExerNum());
                    break;
                case 7:
                    mTvProgress.setText(courseRecentlyStudyRecordBean.getData().getUserRecord().getStartTime() + "  -  " + courseRecentlyStudyRecordBean.getData().getUserRecord().getTeacherName());
                    break;
                case 10:
                    mTvProgress.setText("已学：" + (courseRecentlyStudyRecordBean.getData().getUserRecord().getProgress()) + "%");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取是否需要调问卷接口
     */
    @Override
    public void qryFeedback(BaseDataBooleanBean baseDataBooleanBean) {
        // true pauses playback and shows the rating popup; false closes the screen.
        if (baseDataBooleanBean.isData()) {
            bjyVideoPlayer.pause();
            showXPopupEvaluate();
        } else {
            finish();
        }
    }

    @Override
    public void userFeedbackSave(BaseBean baseBean) {
        // The screen closes once the feedback is saved.
        finish();
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
        if (uiMessage.getId() == 202202) {//点击章节列表目录
            // Leaving a video or audio item: the network type is shown, its progress logged, the
            // control counters reset and a new identify drawn, so each item's logs stay separate.
            if (mUiCourseSpecialBean != null) {
                if (mUiCourseSpecialBean.getMaterialType() == 1 || mUiCourseSpecialBean.getMaterialType() == 10) {
                    if (NetworkUtils.isMobileData()) {
                        BaseUtils.showToast("当前正处于 移动网络 下观看！");
                    } else {
                        BaseUtils.showToast("当前正处于 WIFI网络 下观看！");
                    }
                    if (mCourseSpecialPlayVideoBean != null) {
                        submitLogVideoAndAudio();
                    }
                    lookNum = 0;
                    lookType = "";
                    mControlLogBeanVideoAndAudioList.clear();
                    identify = mSnowflakeIdGenerator.nextId();
                }
            }
            // The new item becomes current before any type check, so every branch below works on
            // it.
            mUiCourseSpecialBean = (UiCourseSpecialBean) uiMessage.getObject();
            switch (mUiCourseSpecialBean.getMaterialType()) {
                case 1://视频观看
                case 10: {//音频观看---音频类型 10-音频
                    // The text form of the type is kept for the batch download screen.
                    materialTypeDownload = mUiCourseSpecialBean.getMaterialType() + "";
                    if (mUiCourseSpecialBean.getMaterialType() == 10) {
                        BaseUtils.umBurialPoint("special_look_audio");
                        mLlMenu.setVisibility(View.GONE);
                    } else {
                        BaseUtils.umBurialPoint("special_look_video");
                        mLlMenu.setVisibility(View.VISIBLE);
                        // One stored agencyId hides the download-cache entry for video items.
                        if (SPStaticUtils.getString("agencyId").equals("9535")) {
                            mLlCache.setVisibility(View.GONE);
                        }
                    }
                    mUiCourseSpecialBean = (UiCourseSpecialBean) uiMessage.getObject();
                    mLlVideo.setVisibility(View.VISIBLE);//视频讲义默认显示
                    mLlQuestion.setVisibility(View.VISIBLE);//随堂练习默认显示
                    mLlHomework.setVisibility(View.VISIBLE);//学习作业默认显示
                    mLlHandout.setVisibility(View.VISIBLE);//讲义默认显示
                    mTvBelongingCourse.setVisibility(View.GONE);//所属课程模块默认隐藏
                    // Two specific stored user names hide the question entry.
                    if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
                        mLlQuestion.setVisibility(View.GONE);//随课练习隐藏
                    }
                    if (mUiCourseSpecialBean.getIsCollection().equals("0")) {
                        mTvCollection.setText("收藏");
                        mIvCollection.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollection.setText("取消收藏");
                        mIvCollection.setImageResource(R.drawable.icon_collection_selected);
                    }
                    mTvVideoName.setText(mUiCourseSpecialBean.getName());
                    if (StringUtils.isEmpty(mUiCourseSpecialBean.getLectureNotes())) {
                        mLlHandout.setVisibility(View.GONE);//讲义隐藏
                    } else {
                        mLlHandout.setVisibility(View.VISIBLE);//讲义显示
                        initWebView(mWebView);
                        mWebView.loadDataWithBaseURL(null, mUiCourseSpecialBean.getLectureNotes(), "text/html", "UTF-8", null);
                    }
                    // linkIds.get(1) needs at least two ids; that id, the item's parent id and its
                    // id go to setSelectedMaterialId.
                    videoId = mUiCourseSpecialBean.getbVideoId();
                    linkIds = mUiCourseSpecialBean.getLinkIds();
                    mCourseSpecialAdapter.setSelectedMaterialId(linkIds.get(1), mUiCourseSpecialBean.getParentId(), mUiCourseSpecialBean.getId());
                    Map<String, String> map = new HashMap<>();
                    map.put("cstId", mUiCourseSpecialBean.getCstId());
                    map.put("materialId", mUiCourseSpecialBean.getMaterialId());
                    map.put("materialType", mUiCourseSpecialBean.getMaterialType() + "");
                    map.put("name", mUiCourseSpecialBean.getName());
                    map.put("vid", videoId);
                    String json = GsonUtils.toJson(map);
                    // Nothing plays until playVideo's reply sets up the record and the player.
                    mPresenter.playVideo(json);
                    break;
                }
                case 2://图片预览---材料类型 2-图片
                    // Image items open in a popup viewer with the resolved download URL.
                    BaseDialog.showXPopupImage(new ImageView(this), BaseImageUtils.getImageUrl(mUiCourseSpecialBean.getDownLoadUrl()));
                    break;
                case 3://材料类型 3-资料
                    mUiCourseSpecialBean = (UiCourseSpecialBean) uiMessage.getObject();
                    // imgStatus 0 or 1 goes by the download state below; 2 opens
                    // CourseMaterialImgActivity with the item.
                    switch (mUiCourseSpecialBean.getImgStatus()) {
                        case 0:
                        case 1:
                            // When the permission helper returns true, handling of this message
                            // stops here.
                            if (BaseUtils.getStorePermissions(this)) return;
                            switch (mUiCourseSpecialBean.getState()) {
                                case "1"://已下载
                                    // The extensions 'pdf' and 'PDF' open in the in-app reader;
                                    // other types go to BaseUtils.openDocument, and a failure
                                    // there shows a toast.
                                    if (mUiCourseSpecialBean.getFileType().equals("pdf") || mUiCourseSpecialBean.getFileType().equals("PDF")) {
                                        mIntent = new Intent(this, CourseMaterialActivity.class);
                                        mIntent.putExtra("filePath", Contacts.DOWNLOAD_LINK + mUiCourseSpecialBean.getName() + "." + mUiCourseSpecialBean.getFileType());
                                        mIntent.putExtra("title", mUiCourseSpecialBean.getName());
                                        startActivity(mIntent);
                                    } else {
                                        try {
                                            //打开文档---需要下载wps，注意检查
                                            BaseUtils.openDocument(Contacts.DOWNLOAD_LINK + mUiCourseSpecialBean.getName() + "." + mUiCourseSpecialBean.getFileType());
                                        } catch (Exception e) {
                                            BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                                        }
                                    }
                                    break;
                                case "0"://未下载
                                    // Starts the download and tells the server at the same time;
                                    // the completion message rebuilds the list.
                                    BaseUtils.showToast("开始下载课件" + mUiCourseSpecialBean.getName());
                                    downLoad(BaseImageUtils.getImageUrl(mUiCourseSpecialBean.getDownLoadUrl()), Contacts.DOWNLOAD_LINK
                                            + mUiCourseSpecialBean.getName() + "." + mUiCourseSpecialBean.getFileType());
                                    Map<String, String> map = new HashMap<>();
                                    map.put("cstId", mUiCourseSpecialBean.getCstId());
                                    map.put("materialId", mUiCourseSpecialBean.getMaterialId());
                                    map.put("materialType", mUiCourseSpecialBean.getMaterialType() + "");
                                    map.put("name", mUiCourseSpecialBean.getName());
                                    String json = GsonUtils.toJson(map);
                                    mPresenter.courseSpecialMaterialDown(json);
                                    break;
                            }
                            break;
                        case 2:
                            mIntent = new Intent(this, CourseMaterialImgActivity.class);
                            mIntent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
                            startActivity(mIntent);
                            break;
                    }
                    break;
                case 4://题组
                case 8://试卷测试
                    // An exercise count of '0' shows a toast instead of opening the exercise
                    // screen.
                    if (mUiCourseSpecialBean.getExerNum().equals("0")) {
                        BaseUtils.showToast("该题组没有练习题");
                    } else {
                        mIntent = new Intent(this, CourseProblemSetsActivity.class);
                        // The course id is added to the item before it is passed on.
                        mUiCourseSpecialBean.setCourseId(courseId);
                        mIntent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
                        startActivity(mIntent);
                    }
                    break;
                case 5://模考测验
                    // lastPosition above 0 resumes: simRecordType '1' picks the exam screen,
                    // others the exercise screen, and the launch waits for courseMockExamDetails;
                    // otherwise the details screen opens at once.
                    if (mUiCourseSpecialBean.getLastPosition() > 0) {
                        if (mUiCourseSpecialBean.getSimRecordType().equals("1")) {
                            mIntent = new Intent(this, CourseMockExamActivity.class);
                        } else {
                            mIntent = new Intent(this, CourseMockExerciseActivity.class);
                        }
                        mIntent.putExtra("source", "2");
                        mIntent.putExtra("specialProjectId", mUiCourseSpecialBean.getSpecialProjectId());
                        mIntent.putExtra("linkName", mUiCourseSpecialBean.getLinkName());
                        mPresenter.courseMockExamDetails(mUiCourseSpecialBean.getSpecialProjectId(), mUiCourseSpecialBean.getCourseId());
                    } else {
                        mIntent = new Intent(this, CourseMockExamDetailsActivity.class);
                        mIntent.putExtra("source", "2");
                        mIntent.putExtra("specialProjectId", mUiCourseSpecialBean.getSpecialProjectId());
                        mIntent.putExtra("linkName", mUiCourseSpecialBean.getLinkName());
                        startActivity(mIntent);
                    }
                    break;
                case 7://直播
                    // Status 1 starts the live log clock, sets LiveSDK.horseLamp (empty when
                    // isMarquee is 0, otherwise type 4 checked against the user's name and id) and
                    // the user-list switches, then submitLogLive(1) starts the join chain. Status
                    // 2 or 3 plays back unless isBackLive is 2, and only once transcodeStatus is
                    // 3.
                    switch (mUiCourseSpecialBean.getLiveStatus()) {
                        case 1:
                            startTimeLog = TimeUtils.getNowString();
                            if (mUiCourseSpecialBean.getIsMarquee() == 0) {
                                LPHorseLamp lpHorseLamp = new LPHorseLamp();
                                LiveSDK.horseLamp = lpHorseLamp;
                            } else {
                                VideoPlayerConfig playerConfig = new VideoPlayerConfig(SPStaticUtils.getString("userName"),
                                        SPStaticUtils.getString("userId"));
                                LPHorseLamp lpHorseLamp = new LPHorseLamp();
                                lpHorseLamp.type = 4;
                                lpHorseLamp.color = "#FFFFFF";
                                lpHorseLamp.backgroundColor = "#666666";
                                LiveSDK.horseLamp = PBUIUtils.checkHorseLampConfig(lpHorseLamp, playerConfig);
                            }
                            LiveSDK.showUserList = mUiCourseSpecialBean.isOnline();
                            LiveSDK.showUserCount = mUiCourseSpecialBean.isOnline();
                            submitLogLive(1);//提交直播学习日志
                            break;
                        case 0:
                            BaseUtils.showToast("直播未开始");
                            break;
                        case 2:
                        case 3:
                            if (mUiCourseSpecialBean.getIsBackLive() == 2) {
                                BaseUtils.showToast("直播已结束");
                            } else {
                                if (mUiCourseSpecialBean.getTranscodeStatus() == 3) {
                                    mPresenter.getPlaybackPlayerToken(mUiCourseSpecialBean.getLiveId());
                                } else {
                                    BaseUtils.showToast("视频正在转码，请等候！");
                                }
                            }
                            break;
                    }
                    break;
            }
        }
        // Collect request for a catalog entry: type 1 maps to '0', 10 to '10', 3 to '4', 5 to '3',
        // 7 to '2', 8 to '5', and other types send an empty collectionType. Type 3 also downloads
        // the file; types 5 and 8 add a specialProjectId, type 8 taking it from catId.
        if (uiMessage.getId() == 202209) {//点击章节列表目录收藏
            mUiCourseSpecialBeanLongClick = (UiCourseSpecialBean) uiMessage.getObject();
            Map<String, String> map = new HashMap<>();
            String collectionType = "";
            switch (mUiCourseSpecialBeanLongClick.getMaterialType()) {
                case 1://视频
                    collectionType = "0";
                    break;
                case 10:
                    collectionType = "10";
                    break;
                case 3://资料
                    collectionType = "4";
                    downLoad(BaseImageUtils.getImageUrl(mUiCourseSpecialBeanLongClick.getDownLoadUrl()), Contacts.DOWNLOAD_LINK
                            + mUiCourseSpecialBeanLongClick.getName() + "." + mUiCourseSpecialBeanLongClick.getFileType());
                    break;
                case 5://模考测验
                    collectionType = "3";
                    map.put("specialProjectId", mUiCourseSpecialBeanLongClick.getSpecialProjectId());
                    break;
                case 7://直播
                    collectionType = "2";
                    break;
                case 8://题组化练习
                    collectionType = "5";
                    map.put("sourceType", "1");
                    map.put("specialProjectId", mUiCourseSpecialBeanLongClick.getCatId());
                    break;
            }
            mUiCourseSpecialBeanLongClick = (UiCourseSpecialBean) uiMessage.getObject();
            // Every request carries the entry's link name, its materialId as the id and this
            // course and class.
            map.put("catalogName", mUiCourseSpecialBeanLongClick.getLinkName());
            map.put("collectionType", collectionType);
            map.put("courseId", courseId);
            map.put("cstId", cstId);
            map.put("id", mUiCourseSpecialBeanLongClick.getMaterialId());
            String json = GsonUtils.toJson(map);
            mPresenter.courseCollectAdd(json);
        }
        // Message 202224 dismisses the open dialog and restarts the control chain from faceNumber.
        if (uiMessage.getId() == 202224) {
            BaseDialog.dismissDialog();
            mPresenter.faceNumber();
        }
        // Every result is stored for live logs. Result '1' counts it, records code 4 once, reopens
        // the gate and resumes playback, and after an accepted timed prompt arms a
        // checkHours-minute timer for entry mPosition3.
        if (uiMessage.getId() == 202225) {//打卡认证返回
            BaseDialog.dismissDialog();
            CourseStudyLogSaveData.ControlLogBean controlLogBean = (CourseStudyLogSaveData.ControlLogBean) uiMessage.getObject();
            mControlLogBeanList.add(controlLogBean);
            if (controlLogBean.getResult().equals("1")) {
                if (!lookType.contains("4")) {
                    lookType = lookType + "4,";
                }
                lookNum++;
                isShowDialog3 = true;
                bjyVideoPlayer.play();
                if (isCheckType3) {
                    isCheckType3 = false;
                    isOutCertificationBiopsy = true;
                    //多久后出一次认证
                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(mPosition3).
                            getCheckHours(), mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), TimeUnit.MINUTES).
                            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long l) {
                                    if (isShowDialog3) {
                                        isShowDialog3 = false;
                                        isOutCertificationBiopsy = false;
                                        bjyVideoPlayer.pause();
                                        showLearningRegulationBiopsy();//打卡认证
                                    }
                                }
                            });
                    mCompositeDisposable.add(mDisposable3);
                }
            }
        }
        // Message 202216 submits a live log with liveFirstTime 0, but only after a live start time
        // has been recorded.
        if (uiMessage.getId() == 202216 && !StringUtils.isEmpty(startTimeLog)) {
            submitLogLive(0);//提交直播学习日志
        }
    }

    @Override
    public void courseSpecialMaterialDown(BaseBean baseBean) {
        //数据专用，无任何处理
    }

    @Override
    public void playLive(CourseSpecialPlayVideoBean courseSpecialPlayVideoBean) {

    }

    @Override
    public void facePrintIdCard(BaseBean baseBean) {

    }

@Override
    public void onClick(View v) {
        // The back icon follows the back key: pending offline checks come first, then exit with or
        // without logging.
        if (v.getId() == R.id.iv_back) {
            //判断是否切换课程时的认证弹框
            //判断是认证后学习还是认证前学习
            if (isOutCertification) {
                isOutCertification = false;
                //停止视频
                if (bjyVideoPlayer != null) {
                    bjyVideoPlayer.pause();
                }
                //显示学习规定
                showLearningRegulation();

            } else if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                //显示学习规定
                showLearningRegulationBiopsy();

            } else if (mUiCourseSpecialBean == null || mCourseSpecialPlayVideoBean == null) {
                if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                    //课程id
                    mPresenter.qryFeedback("5", courseId);
                } else {
                    finish();
                }
            } else {
                // Landscape is left first; only a portrait press logs and exits.
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (mUiCourseSpecialBean.getMaterialType() == 1 || mUiCourseSpecialBean.getMaterialType() == 10) {
                    isExit = true;
                    //日志
                    submitLogVideoAndAudio();
                } else {
                    if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                        //课程id
                        mPresenter.qryFeedback("5", courseId);
                    } else {
                        finish();
                    }
                }
            }
        } else if (v.getId() == R.id.ll_collection_video) {
            //收藏
            if (mUiCourseSpecialBean != null) {
                // The collect button applies to the current item: type 1 sends collectionType '0'
                // and every other type '2'.
                mIsClick = true;
                Map<String, String> map = new HashMap<>();
                map.put("courseId", courseId);
                map.put("cstId", cstId);
                if (mUiCourseSpecialBean.getMaterialType() == 1) {
                    map.put("collectionType", "0");
                    map.put("catalogName", mUiCourseSpecialBean.getLinkName());
                    map.put("id", mUiCourseSpecialBean.getMaterialId());
                } else {
                    map.put("collectionType", "2");
                    map.put("catalogName", mUiCourseSpecialBean.getLinkName());
                    map.put("id", mUiCourseSpecialBean.getMaterialId());
                }
                String body = GsonUtils.toJson(map);
                mPresenter.courseCollectAdd(body);
            }
        } else if (v.getId() == R.id.ll_cache) {
            //跳转离线缓存
            if (mUiCourseSpecialBean != null && mUiCourseSpecialBean.getMaterialType() != 3) {
                // Not offered for type-3 items; passes the last video or audio type to the batch
                // download screen.
                mIntent = new Intent(this, VideoBatchDownloadActivity.class);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("cstId", cstId);
                mIntent.putExtra("materialType", materialTypeDownload);
                startActivity(mIntent);
            }
        } else if (v.getId() == R.id.ll_question) {
            //提问
            if (mUiCourseSpecialBean != null) {
                // Passes the current position, the first subtitle URL and the item's path inside
                // the course along with the question context.
                mIntent = new Intent(CourseSpecialActivity.this, QuestionPublishAIActivity.class);
                mIntent.putExtra("qType", "2");
                mIntent.putExtra("refId", mUiCourseSpecialBean.getMaterialId());
                mIntent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mUiCourseSpecialBean.getLinkName());
                mIntent.putExtra("currentTime", bjyVideoPlayer.getCurrentPosition());
                mIntent.putExtra("questionPositionType", "1");
                mIntent.putExtra("cstId", mUiCourseSpecialBean.getCstId());
                mIntent.putExtra("materialId", mUiCourseSpecialBean.getMaterialId());
                mIntent.putExtra("subtitleUrl", subtitleUrl);
                startActivity(mIntent);
            }
        } else if (v.getId() == R.id.ll_homework) {
            //作业
            if (mUiCourseSpecialBean != null) {
                // The homework screen receives the whole current item.
                mIntent = new Intent(CourseSpecialActivity.this, CourseHomeworkActivity.class);
                mIntent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
                startActivity(mIntent);
            }
        } else if (v.getId() == R.id.iv_last_close) {
            //关闭上次学习弹框
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_handout) {
            //讲义
            if (mRlHandout.getVisibility() == View.VISIBLE) {
                // Toggles between the catalog and the lecture notes; the icon and label show the
                // view the next tap switches to.
                mRecyclerView.setVisibility(View.VISIBLE);
                mRlHandout.setVisibility(View.GONE);
                mIvHandout.setImageResource(R.drawable.icon_course_special_handout);
                mTvHandout.setText("讲义");
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mRlHandout.setVisibility(View.VISIBLE);
                mIvHandout.setImageResource(R.drawable.icon_course_special_directory);
                mTvHandout.setText("目录");
            }
        } else if (v.getId() == R.id.iv_full_screen) {
            //全屏
            showXPopupFullScreen();
        } else if (v.getId() == R.id.ll_last_time_learning) {
            //跳转到上次学习
            mUiCourseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getSpecialRecord().getExtJson()), UiCourseSpecialBean.class);
            // Gson returns null for a null record, so a missing extJson leaves nothing to open;
            // otherwise the handling below matches message 202202 per type.
            if (mUiCourseSpecialBean != null) {
                linkIds = mUiCourseSpecialBean.getLinkIds();
                initViewExpand();
                //做处理
                switch (mUiCourseSpecialBean.getMaterialType()) {
                    case 1:
                    case 10:
                        //视频
                        materialTypeDownload = mUiCourseSpecialBean.getMaterialType() + "";
                        //音频
                        if (mUiCourseSpecialBean.getMaterialType() == 10) {
                            BaseUtils.umBurialPoint("special_look_audio");
                            mLlMenu.setVisibility(View.GONE);
                        } else {
                            BaseUtils.umBurialPoint("special_look_video");
                            mLlMenu.setVisibility(View.VISIBLE);
                            if (SPStaticUtils.getString("agencyId").equals("9535")) {
                                mLlCache.setVisibility(View.GONE);
                            }
                        }

                        mLlVideo.setVisibility(View.VISIBLE);
                        mTvBelongingCourse.setVisibility(View.GONE);
                        mTvVideoName.setText(mUiCourseSpecialBean.getName());
                        if (StringUtils.isEmpty(mUiCourseSpecialBean.getLectureNotes())) {
                            mLlHandout.setVisibility(View.GONE);
                        } else {
                            mLlHandout.setVisibility(View.VISIBLE);
                            initWebView(mWebView);
                            mWebView.loadDataWithBaseURL(null, mUiCourseSpecialBean.getLectureNotes(), "text/html", "UTF-8", null);
                        }
                        //视频id
                        videoId = mUiCourseSpecialBean.getbVideoId();
                        linkIds = mUiCourseSpecialBean.getLinkIds();
                        // linkIds.get(1) needs at least two ids, as in the catalog-selection path.
                        mCourseSpecialAdapter.setSelectedMaterialId(linkIds.get(1), mUiCourseSpecialBean.getParentId(), mUiCourseSpecialBean.getId());
                        Map<String, String> mapVideo = new HashMap<>();
                        mapVideo.put("cstId", mUiCourseSpecialBean.getCstId());
                        mapVideo.put("materialId", mUiCourseSpecialBean.getMaterialId());
                        mapVideo.put("materialType", mUiCourseSpecialBean.getMaterialType() + "");
                        mapVideo.put("name", mUiCourseSpecialBean.getName());
                        mapVideo.put("vid", videoId);
                        String bodyVideo = GsonUtils.toJson(mapVideo);
                        // The play record reply sets up the player, as for a catalog selection.
                        mPresenter.playVideo(bodyVideo);
                        break;
                    case 2:
                        //图片
                        BaseDialog.showXPopupImage(new ImageView(this), BaseImageUtils.getImageUrl(mUiCourseSpecialBean.getDownLoadUrl()));
                        break;
                    case 3:
                        switch (mUiCourseSpecialBean.getImgStatus()) {
                            case 0:
                            case 1:
                                //下载
                                if (!BaseUtils.getStorePermissions(this)) {
                                    // State '0' starts the download and reports it; state '1'
                                    // opens the saved file by extension.
                                    switch (mUiCourseSpecialBean.getState()) {
                                        case "0":
                                            BaseUtils.showToast("开始下载课件" + mUiCourseSpecialBean.getName());
                                            downLoad(BaseImageUtils.getImageUrl(mUiCourseSpecialBean.getDownLoadUrl()), Contacts.DOWNLOAD_LINK + mUiCourseSpecialBean.getName() + "." + mUiCourseSpecialBean.getFileType());
                                            Map<String, String> mapDown = new HashMap<>();
                                            mapDown.put("cstId", mUiCourseSpecialBean.getCstId());
                                            mapDown.put("materialId", mUiCourseSpecialBean.getMaterialId());
                                            mapDown.put("materialType", mUiCourseSpecialBean.getMaterialType() + "");
                                            mapDown.put("name", mUiCourseSpecialBean.getName());
                                            String bodyDown = GsonUtils.toJson(mapDown);
                                            mPresenter.courseSpecialMaterialDown(bodyDown);
                                            break;
                                        case "1":
                                            //打开
                                            if (mUiCourseSpecialBean.getFileType().equals("pdf") || mUiCourseSpecialBean.getFileType().equals("PDF")) {
                                                //PDF阅读器
                                                mIntent = new Intent(this, CourseMaterialActivity.class);
                                                mIntent.putExtra("filePath", Contacts.DOWNLOAD_LINK + mUiCourseSpecialBean.getName() + "." + mUiCourseSpecialBean.getFileType());
                                                mIntent.putExtra("title", mUiCourseSpecialBean.getName());
                                                startActivity(mIntent);
                                            } else {
                                                //其他格式
                                                try {
                                                    BaseUtils.openDocument(Contacts.DOWNLOAD_LINK + mUiCourseSpecialBean.getName() + "." + mUiCourseSpecialBean.getFileType());
                                                } catch (Exception e) {
                                                    BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                                                }
                                            }
                                            break;
                                    }
                                }
                                break;
                            case 2:
                                //图片阅读器
                                mIntent = new Intent(this, CourseMaterialImgActivity.class);
                                mIntent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
                                startActivity(mIntent);
                                break;
                        }
                        break;
                    case 4:
                    case 8:
                        //题组练习
                        if (mUiCourseSpecialBean != null) {
                            if (mUiCourseSpecialBean.getExerNum().equals("0")) {
                                BaseUtils.showToast("该题组没有练习题");
                            } else {
                                mIntent = new Intent(CourseSpecialActivity.this, CourseProblemSetsActivity.class);
                                mIntent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
                                startActivity(mIntent);
                            }
                        } else {
                            if (mUiCourseSpecialBean.getExerNum().equals("0")) {
                                BaseUtils.showToast("该题组没有练习题");
                            } else {
                                mIntent = new Intent(CourseSpecialActivity.this, CourseProblemSetsActivity.class);
                                mIntent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
                                startActivity(mIntent);
                            }
                        }
                        break;
                    case 7:
                        switch (mUiCourseSpecialBean.getLiveStatus()) {
                            case 0:
                                //"0": 直播未开始
                                BaseUtils.showToast("直播未开始");
                                break;
                            case 1:
                                //"1": 直播中
                                startTimeLog = TimeUtils.getNowString();
                                //设置跑马灯
                                if (mUiCourseSpecialBean.getIsMarquee() == 0) {
                                    // An empty LPHorseLamp is set when isMarquee is 0, so the
                                    // previous setting is replaced either way.
                                    LiveSDK.horseLamp = new LPHorseLamp();
                                } else {
                                    //开启了跑马灯
                                    VideoPlayerConfig videoPlayerConfig = new VideoPlayerConfig(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"));
                                    LPHorseLamp data = new LPHorseLamp();
                                    data.type = 4;
                                    data.color = "#FFFFFF";
                                    data.backgroundColor = "#666666";
                                    LiveSDK.horseLamp = PBUIUtils.checkHorseLampConfig(data, videoPlayerConfig);

                                }
                                LiveSDK.showUserList = mUiCourseSpecialBean.isOnline();
                                LiveSDK.showUserCount = mUiCourseSpecialBean.isOnline();
                                //日志
                                submitLogLive(1);
                                break;
                            case 2:
                            case 3:
                                //"2":直播已结束;3:直播回放中
                                //课堂回放
                                if (mUiCourseSpecialBean.getIsBackLive() == 2) {
                                    BaseUtils.showToast("直播已结束");
                                } else {
                                    if (mUiCourseSpecialBean.getTranscodeStatus() == 3) {
                                        // Replay needs transcodeStatus 3; the token reply arrives
                                        // in getPlaybackPlayerToken.
                                        mPresenter.getPlaybackPlayerToken(mUiCourseSpecialBean.getLiveId());
                                    } else {
                                        BaseUtils.showToast("视频正在转码，请等候！");
                                    }
                                }
                                break;
                        }
                        break;
                    case 5:
                        //模拟考试
                        if (mUiCourseSpecialBean.getLastPosition() > 0) {
                            //去答题页面
                            if (mUiCourseSpecialBean.getSimRecordType().equals("1")){
                                //模拟考试
                                mIntent = new Intent(CourseSpecialActivity.this, CourseMockExamActivity.class);
                            }else {
                                //模拟练习
                                mIntent = new Intent(CourseSpecialActivity.this, CourseMockExerciseActivity.class);
                            }
                            mIntent.putExtra("source", "2");
                            mIntent.putExtra("specialProjectId", mUiCourseSpecialBean.getSpecialProjectId());
                            mIntent.putExtra("linkName", mUiCourseSpecialBean.getLinkName());
                            // The exam screen starts only after courseMockExamDetails fills in the
                            // details.
                            mPresenter.courseMockExamDetails(mUiCourseSpecialBean.getSpecialProjectId(), mUiCourseSpecialBean.getCourseId());
                        } else {
                            //去首页
                            mIntent = new Intent(CourseSpecialActivity.this, CourseMockExamDetailsActivity.class);
                            mIntent.putExtra("source", "2");
                            mIntent.putExtra("specialProjectId", mUiCourseSpecialBean.getSpecialProjectId());
                            mIntent.putExtra("linkName", mUiCourseSpecialBean.getLinkName());
                            startActivity(mIntent);
                        }
                        break;
                }
            }
        } else if (v.getId() == R.id.ll_replay) {
            //重播
            if (mCountDownTimer != null) {
                // Replay stops the pending auto-next first.
                mCountDownTimer.cancel();
            }
            // Replay asks the server for the same item's play record again; playVideo then resets
            // the resume point and sets the video up once more.
            Map<String, String> map = new HashMap<>();
            map.put("cstId", mUiCourseSpecialBean.getCstId());
            map.put("materialId", mUiCourseSpecialBean.getMaterialId());
            map.put("materialType", mUiCourseSpecialBean.getMaterialType() + "");
            map.put("name", mUiCourseSpecialBean.getName());
            map.put("vid", videoId);
            String body = GsonUtils.toJson(map);
            mPresenter.playVideo(body);
        } else if (v.getId() == R.id.ll_next) {
            //下一个
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            // Next cancels the countdown and moves on at once through playComplete.
            playComplete();
        } else if (v.getId() == R.id.iv_ai_title_close) {
            //关闭AI出题
            mLlAiTitle.setVisibility(View.GONE);
        }
    }
}
