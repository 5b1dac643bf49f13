package com.velroza.goldbg.ui.course_special;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.common.Contacts;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseStudyLogData;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_material.CourseMaterialActivity;
import com.velroza.goldbg.ui.course_material.CourseMaterialImgActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExerciseActivity;
import com.velroza.goldbg.ui.course_problem_sets.CourseProblemSetsActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.SnowflakeIdGenerator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CourseSpecialActivity extends BaseActivity<CourseSpecialContract.Presenter> implements CourseSpecialContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected WebView mWebView;
    protected ImageView mIvCollection;
    protected TextView mTvCollection;
    protected TextView mTvVideoName;
    protected LinearLayout mLlCache;
    protected LinearLayout mLlHomework;
    protected LinearLayout mLlHandout;
    protected LinearLayout mLlQuestion;
    protected LinearLayout mLlVideo;
    protected LinearLayout mLlMenu;
    private CourseSpecialAdapter mCourseSpecialAdapter;
    private UiCourseSpecialBean mUiCourseSpecialBean;
    private UiCourseSpecialBean mUiCourseSpecialBeanLongClick;
    private long identify;
    private SnowflakeIdGenerator mSnowflakeIdGenerator;
    private int lookNum;
    private String lookType;
    private String startTimeLog;
    private List<CourseStudyLogData.ControlLogBean> mControlLogBeanVideoAndAudioList;
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList;
    private CourseControlBean mCourseControlBean;
    private int mPosition3;
    private Disposable mDisposable3;
    private boolean isCheckType3;
    private boolean isOutCertificationBiopsy;
    private boolean isShowDialog3;
    protected TextView mTvBelongingCourse;
    private String materialTypeDownload;
    private String cstId;
    private String courseId;
    private String videoId;
    private List<String> linkIds;
    private boolean horseLamp;
    private Intent mIntent;

    /**
     * Handles messages by id. The checks are separate ifs, but each id matches only one of them.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
        // Before the new selection replaces mUiCourseSpecialBean, the log of the previous video or
        // audio is flushed and its counters reset. submitLogVideoAndAudio must run before the
        // reset, or the counts it sends are already zero.
        if (uiMessage.getId() == 202202) {//点击章节列表目录
            if (mUiCourseSpecialBean != null) {
                if (mUiCourseSpecialBean.getMaterialType() == 1 || mUiCourseSpecialBean.getMaterialType() == 10) {
                    if (NetworkUtils.isMobileData()) {
                        BaseUtils.showToast("当前正处于 移动网络 下观看！");
                    } else {
                        BaseUtils.showToast("当前正处于 WIFI网络 下观看！");
                    }
                    submitLogVideoAndAudio();
                    lookNum = 0;
                    lookType = "";
                    mControlLogBeanVideoAndAudioList.clear();
                    // Each new video or audio viewing gets a fresh snowflake id, so log entries of
                    // two viewings never share an identify.
                    identify = mSnowflakeIdGenerator.nextId();
                }
            }
            // This is replaced for every material type, so after an image or test click the next
            // click does not flush a video log.
            mUiCourseSpecialBean = (UiCourseSpecialBean) uiMessage.getObject();
            switch (mUiCourseSpecialBean.getMaterialType()) {
                case 1://视频观看
                case 10: {//音频观看---音频类型 10-音频
                    materialTypeDownload = mUiCourseSpecialBean.getMaterialType() + "";
                    if (mUiCourseSpecialBean.getMaterialType() == 10) {
                        BaseUtils.umBurialPoint("special_look_audio");
                        mLlMenu.setVisibility(View.GONE);
                    } else {
                        BaseUtils.umBurialPoint("special_look_video");
                        mLlMenu.setVisibility(View.VISIBLE);
                        // For that agency id, the cache entry is hidden for video only. Audio
                        // hides the whole menu instead.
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
                    // For the two listed account names, the in-class practice entry is hidden.
                    if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
                        mLlQuestion.setVisibility(View.GONE);//随课练习隐藏
                    }
                    // Only "0" means not collected; any other value shows the collected state.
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
                        // The lecture notes are loaded as an HTML string with no base URL.
                        mWebView.loadDataWithBaseURL(null, mUiCourseSpecialBean.getLectureNotes(), "text/html", "UTF-8", null);
                    }
                    videoId = mUiCourseSpecialBean.getbVideoId();
                    linkIds = mUiCourseSpecialBean.getLinkIds();
                    // linkIds must hold at least two entries; index 1 is passed as the selected
                    // link, and a shorter list throws IndexOutOfBoundsException.
                    mCourseSpecialAdapter.setSelectedMaterialId(linkIds.get(1), mUiCourseSpecialBean.getParentId(), mUiCourseSpecialBean.getId());
                    Map<String, String> map = new HashMap<>();
                    map.put("cstId", mUiCourseSpecialBean.getCstId());
                    map.put("materialId", mUiCourseSpecialBean.getMaterialId());
                    map.put("materialType", mUiCourseSpecialBean.getMaterialType() + "");
                    map.put("name", mUiCourseSpecialBean.getName());
                    map.put("vid", videoId);
                    String json = GsonUtils.toJson(map);
                    mPresenter.playVideo(json);
                    break;
                }
                case 2://图片预览---材料类型 2-图片
                    // A new ImageView is created only to act as the popup's source view.
                    BaseDialog.showXPopupImage(new ImageView(this), BaseImageUtils.getImageUrl(mUiCourseSpecialBean.getDownLoadUrl()));
                    break;
                case 3://材料类型 3-资料
                    mUiCourseSpecialBean = (UiCourseSpecialBean) uiMessage.getObject();
                    switch (mUiCourseSpecialBean.getImgStatus()) {
                        case 0:
                        case 1:
                            // When getStorePermissions returns true, nothing else happens on this
                            // click.
                            if (BaseUtils.getStorePermissions(this)) return;
                            // Any state other than "1" or "0" does nothing.
                            switch (mUiCourseSpecialBean.getState()) {
                                case "1"://已下载
                                    // Only the exact spellings "pdf" and "PDF" open the in-app
                                    // viewer; any other type goes to an external app.
                                    if (mUiCourseSpecialBean.getFileType().equals("pdf") || mUiCourseSpecialBean.getFileType().equals("PDF")) {
                                        mIntent = new Intent(this, CourseMaterialActivity.class);
                                        // The path is built the same way as the download target
                                        // below, so a downloaded file is found by name plus type.
                                        mIntent.putExtra("filePath", Contacts.DOWNLOAD_LINK + mUiCourseSpecialBean.getName() + "." + mUiCourseSpecialBean.getFileType());
                                        mIntent.putExtra("title", mUiCourseSpecialBean.getName());
                                        startActivity(mIntent);
                                    } else {
                                        try {
                                            //打开文档---需要下载wps，注意检查
                                            BaseUtils.openDocument(Contacts.DOWNLOAD_LINK + mUiCourseSpecialBean.getName() + "." + mUiCourseSpecialBean.getFileType());
                                        } catch (Exception e) {
                                            // Any exception from opening the file shows this
                                            // toast.
                                            BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                                        }
                                    }
                                    break;
                                case "0"://未下载
                                    BaseUtils.showToast("开始下载课件" + mUiCourseSpecialBean.getName());
                                    downLoad(BaseImageUtils.getImageUrl(mUiCourseSpecialBean.getDownLoadUrl()), Contacts.DOWNLOAD_LINK
                                            + mUiCourseSpecialBean.getName() + "." + mUiCourseSpecialBean.getFileType());
                                    // The download is reported to the presenter right after it
                                    // starts, without waiting for it to finish.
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
                        // imgStatus 2 opens the image list without the permission check. Other
                        // imgStatus values do nothing.
                        case 2:
                            mIntent = new Intent(this, CourseMaterialImgActivity.class);
                            mIntent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
                            startActivity(mIntent);
                            break;
                    }
                    break;
                case 4://题组
                case 8://试卷测试
                    // An exercise count of "0" means the group has nothing to open.
                    if (mUiCourseSpecialBean.getExerNum().equals("0")) {
                        BaseUtils.showToast("该题组没有练习题");
                    } else {
                        mIntent = new Intent(this, CourseProblemSetsActivity.class);
                        // The activity's courseId is written into the bean before it is passed on.
                        mUiCourseSpecialBean.setCourseId(courseId);
                        mIntent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
                        startActivity(mIntent);
                    }
                    break;
                case 5://模考测验
                    // When resuming, the intent is built but not started here. It stays in mIntent
                    // while courseMockExamDetails runs, unlike the else branch, which starts it at
                    // once.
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
                    // Live status 1 enters the room, 0 means not started, and 2 or 3 means ended.
                    switch (mUiCourseSpecialBean.getLiveStatus()) {
                        case 1:
                            // startTimeLog is set only on entering a live session. The 202216
                            // handler submits an exit log only when it is non-empty.
                            startTimeLog = TimeUtils.getNowString();
                            // LiveSDK.horseLamp is static, so it is set on every entry. A marquee
                            // value of 0 still assigns an empty lamp, so settings from an earlier
                            // live do not carry over.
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
                                // The lamp settings are passed through checkHorseLampConfig
                                // together with the stored user name and id.
                                LiveSDK.horseLamp = PBUIUtils.checkHorseLampConfig(lpHorseLamp, playerConfig);
                            }
                            // The user list and the user count are both driven by the same online
                            // flag.
                            LiveSDK.showUserList = mUiCourseSpecialBean.isOnline();
                            LiveSDK.showUserCount = mUiCourseSpecialBean.isOnline();
                            // A value of 1 logs entry into the live session; the 202216 handler
                            // logs exit with 0.
                            submitLogLive(1);//提交直播学习日志
                            break;
                        case 0:
                            BaseUtils.showToast("直播未开始");
                            break;
                        case 2:
                        case 3:
                            // Playback needs isBackLive other than 2 and transcodeStatus 3;
                            // otherwise only a toast is shown.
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
        // Collecting maps material type to collectionType. Types not listed, such as 2 or 4, send
        // an empty collectionType.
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
                    // Collecting a type 3 material also starts its download.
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
                    // For type 8 the catalog id is sent as specialProjectId.
                    map.put("specialProjectId", mUiCourseSpecialBeanLongClick.getCatId());
                    break;
            }
            mUiCourseSpecialBeanLongClick = (UiCourseSpecialBean) uiMessage.getObject();
            map.put("catalogName", mUiCourseSpecialBeanLongClick.getLinkName());
            map.put("collectionType", collectionType);
            map.put("courseId", courseId);
            map.put("cstId", cstId);
            map.put("id", mUiCourseSpecialBeanLongClick.getMaterialId());
            String json = GsonUtils.toJson(map);
            mPresenter.courseCollectAdd(json);
        }
        // The open dialog is closed before the face count is requested.
        if (uiMessage.getId() == 202224) {
            BaseDialog.dismissDialog();
            mPresenter.faceNumber();
        }
        if (uiMessage.getId() == 202225) {//打卡认证返回
            BaseDialog.dismissDialog();
            // Every check result is kept in mControlLogBeanList, passed or not. Only result "1"
            // counts toward lookNum and resumes playback.
            CourseStudyLogSaveData.ControlLogBean controlLogBean = (CourseStudyLogSaveData.ControlLogBean) uiMessage.getObject();
            mControlLogBeanList.add(controlLogBean);
            if (controlLogBean.getResult().equals("1")) {
                // lookType is a comma-terminated list, and this keeps "4" from being added twice.
                if (!lookType.contains("4")) {
                    lookType = lookType + "4,";
                }
                lookNum++;
                isShowDialog3 = true;
                // This resumes playback that was paused when the check was shown.
                bjyVideoPlayer.play();
                // isCheckType3 is true only until the first passed check, so the interval timer is
                // started once. Later passes only set isShowDialog3 again.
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
                                    // A tick shows the check only if the last one passed. While a
                                    // check is still open, isShowDialog3 is false and further
                                    // ticks are ignored.
                                    if (isShowDialog3) {
                                        isShowDialog3 = false;
                                        isOutCertificationBiopsy = false;
                                        bjyVideoPlayer.pause();
                                        showLearningRegulationBiopsy();//打卡认证
                                    }
                                }
                            });
                }
            }
        }
        if (uiMessage.getId() == 202216 && !StringUtils.isEmpty(startTimeLog)) {
            submitLogLive(0);//提交直播学习日志
        }
    }
}
