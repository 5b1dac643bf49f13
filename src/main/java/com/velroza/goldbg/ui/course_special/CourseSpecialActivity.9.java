package com.velroza.goldbg.ui.course_special;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.common.Contacts;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_homework.CourseHomeworkActivity;
import com.velroza.goldbg.ui.course_material.CourseMaterialActivity;
import com.velroza.goldbg.ui.course_material.CourseMaterialImgActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.velroza.goldbg.ui.course_mock_exam.CourseMockExerciseActivity;
import com.velroza.goldbg.ui.course_problem_sets.CourseProblemSetsActivity;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.ui.video_download.VideoBatchDownloadActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseSpecialActivity extends BaseActivity<CourseSpecialContract.Presenter> implements CourseSpecialContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private CourseSpecialCatBean.DataBean mCourseSpecialBean;
    private CourseSpecialPlayVideoBean.DataBean mCourseSpecialPlayVideoBean;
    private CourseSpecialAdapter mCourseSpecialAdapter;
    private boolean mIsClick;
    private UiCourseSpecialBean mUiCourseSpecialBean;
    /**
     * 视频名称
     */
    protected TextView mTvVideoName;
    /**
     * 视频
     */
    protected LinearLayout mLlVideo;
    /**
     * 课程目录
     */
    protected RecyclerView mRecyclerView;
    /**
     * 所属课程
     */
    protected TextView mTvBelongingCourse;
    /**
     * 讲义区域
     */
    protected RelativeLayout mRlHandout;
    /**
     * 讲义
     */
    protected WebView mWebView;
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
     * 上次学到
     */
    protected LinearLayout mLlLastTimeLearning;
    /**
     * ai出题弹框
     */
    protected LinearLayout mLlAiTitle;
    /**
     * 付费课程菜单
     */
    protected LinearLayout mLlMenu;
    /**
     * 视频缓存
     */
    protected LinearLayout mLlCache;
    private Intent mIntent;
    /**
     * 是否退出页面
     */
    private boolean isExit;
    /**
     * 视频id
     */
    private String videoId;
    //判断是否认证之后再学
    private boolean isOutCertification;
    private boolean isOutCertificationBiopsy;
    private String startTimeLog;
    private String courseId;
    private String cstId;
    private CountDownTimer mCountDownTimer;
    //视频缓存专用
    private List<String> linkIds;
    private String materialTypeDownload;
    private String subtitleUrl;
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
        if (v.getId() == R.id.iv_back) {
            //判断是否切换课程时的认证弹框
            //判断是认证后学习还是认证前学习
            if (isOutCertification) {
                // Each flag is cleared before its dialog opens, so the next back press takes the
                // normal exit path instead of showing the learning regulation again.
                isOutCertification = false;
                //停止视频
                if (bjyVideoPlayer != null) {
                    bjyVideoPlayer.pause();
                }
                //显示学习规定
                showLearningRegulation();

            } else if (isOutCertificationBiopsy) {
                // Same one-shot rule for the biopsy case. The flag is reset here, so only the
                // first back press shows this dialog.
                isOutCertificationBiopsy = false;
                //显示学习规定
                showLearningRegulationBiopsy();

            } else if (mUiCourseSpecialBean == null || mCourseSpecialPlayVideoBean == null) {
                // With no selected material or no play data, back either asks for feedback or
                // finishes directly. The "qryFeedback" preference counts as true when it was never
                // stored.
                if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                    //课程id
                    mPresenter.qryFeedback("5", courseId);
                } else {
                    finish();
                }
            } else {
                // In landscape, back only rotates to portrait and the page stays open. A second
                // press is needed to leave.
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (mUiCourseSpecialBean.getMaterialType() == 1 || mUiCourseSpecialBean.getMaterialType() == 10) {
                    // For video (1) and audio (10), this branch never calls finish itself. isExit
                    // is set before submitLogVideoAndAudio, so the flag is already true while that
                    // log is sent.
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
                // mIsClick marks that the following collect request came from this tap.
                mIsClick = true;
                Map<String, String> map = new HashMap<>();
                map.put("courseId", courseId);
                map.put("cstId", cstId);
                // Videos are collected with collectionType "0" and every other material type with
                // "2". The remaining fields are the same in both branches.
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
                mIntent = new Intent(this, VideoBatchDownloadActivity.class);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("cstId", cstId);
                mIntent.putExtra("materialType", materialTypeDownload);
                startActivity(mIntent);
            }
        } else if (v.getId() == R.id.ll_question) {
            //提问
            if (mUiCourseSpecialBean != null) {
                mIntent = new Intent(CourseSpecialActivity.this, QuestionPublishAIActivity.class);
                mIntent.putExtra("qType", "2");
                mIntent.putExtra("refId", mUiCourseSpecialBean.getMaterialId());
                // fromPosition joins the stored course name and the link name with ">", for
                // example "Math>Chapter 1".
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
                            // Audio hides the paid-course menu, while video shows it.
                            mLlMenu.setVisibility(View.GONE);
                        } else {
                            BaseUtils.umBurialPoint("special_look_video");
                            mLlMenu.setVisibility(View.VISIBLE);
                            // For videos, the cache entry is hidden when the stored agencyId is
                            // "9535". Nothing in this method makes it visible again.
                            if (SPStaticUtils.getString("agencyId").equals("9535")) {
                                mLlCache.setVisibility(View.GONE);
                            }
                        }

                        mLlVideo.setVisibility(View.VISIBLE);
                        mTvBelongingCourse.setVisibility(View.GONE);
                        mTvVideoName.setText(mUiCourseSpecialBean.getName());
                        // The handout toggle appears only when lecture notes exist. The notes are
                        // HTML, loaded with a null base URL.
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
                        // linkIds must hold at least two entries here. The entry at index 1, with
                        // the parent id and id, tells the adapter which catalogue row to mark as
                        // selected.
                        mCourseSpecialAdapter.setSelectedMaterialId(linkIds.get(1), mUiCourseSpecialBean.getParentId(), mUiCourseSpecialBean.getId());
                        Map<String, String> mapVideo = new HashMap<>();
                        mapVideo.put("cstId", mUiCourseSpecialBean.getCstId());
                        mapVideo.put("materialId", mUiCourseSpecialBean.getMaterialId());
                        mapVideo.put("materialType", mUiCourseSpecialBean.getMaterialType() + "");
                        mapVideo.put("name", mUiCourseSpecialBean.getName());
                        mapVideo.put("vid", videoId);
                        String bodyVideo = GsonUtils.toJson(mapVideo);
                        mPresenter.playVideo(bodyVideo);
                        break;
                    case 2:
                        //图片
                        BaseDialog.showXPopupImage(new ImageView(this), BaseImageUtils.getImageUrl(mUiCourseSpecialBean.getDownLoadUrl()));
                        break;
                    case 3:
                        // imgStatus 0 and 1 treat the material as a file, and 2 opens the image
                        // reader. Other values do nothing.
                        switch (mUiCourseSpecialBean.getImgStatus()) {
                            case 0:
                            case 1:
                                //下载
                                if (!BaseUtils.getStorePermissions(this)) {
                                    // State "0" downloads the file and reports the download, and
                                    // "1" opens the local copy. Any other state does nothing. The
                                    // path is DOWNLOAD_LINK + name + "." + fileType, so a name
                                    // "Unit1" with type "pdf" gives DOWNLOAD_LINK + "Unit1.pdf".
                                    // The open branch rebuilds the same path, so both must stay in
                                    // sync.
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
                                                    // A failure to open is caught and shown as a toast,
                                                    // and the page stays as it is.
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
                            // exerNum is compared as the string "0". An empty group shows a toast
                            // instead of opening the practice page.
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
                                // One online flag drives both the user list and the user count.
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
                // The countdown is cancelled before replaying, so it cannot also fire its own
                // action after the user's choice.
                mCountDownTimer.cancel();
            }
            Map<String, String> map = new HashMap<>();
            map.put("cstId", mUiCourseSpecialBean.getCstId());
            map.put("materialId", mUiCourseSpecialBean.getMaterialId());
            map.put("materialType", mUiCourseSpecialBean.getMaterialType() + "");
            map.put("name", mUiCourseSpecialBean.getName());
            // Replay reuses videoId and the current selection, so it sends the same request as the
            // original play.
            map.put("vid", videoId);
            String body = GsonUtils.toJson(map);
            mPresenter.playVideo(body);
        } else if (v.getId() == R.id.ll_next) {
            //下一个
            if (mCountDownTimer != null) {
                // Cancelled for the same reason before moving to the next item.
                mCountDownTimer.cancel();
            }
            playComplete();
        } else if (v.getId() == R.id.iv_ai_title_close) {
            //关闭AI出题
            mLlAiTitle.setVisibility(View.GONE);
        }
    }
}
