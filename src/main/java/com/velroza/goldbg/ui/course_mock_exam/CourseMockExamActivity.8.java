package com.velroza.goldbg.ui.course_mock_exam;
import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Exam screen that also runs study supervision: face search and liveness results are appended to
 * mControlLogBeanList, and a successful first check starts a recurring timer in mDisposable3 for
 * later checks.
 */
public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    /**
     * 当前题目的位置
     */
    private int mPosition = 0;
    /**
     * 定时验证的计时器
     */
    private Disposable mDisposable3;
    /**
     * 当前监管配置项的位置
     */
    private int mPosition3;
    /**
     * 监管记录
     */
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();
    /**
     * 答题卡弹窗
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * 题目翻页
     */
    protected ViewPager2 mViewPager;
    /**
     * 是否可以发起验证码校验
     */
    private boolean isShowDialog2 = true;
    /**
     * 是否可以发起活体检测
     */
    private boolean isShowDialog3 = true;
    /**
     * 是否脱离人脸识别
     */
    private boolean isOutCertification = false;
    /**
     * 是否脱离人脸识别活检
     */
    private boolean isOutCertificationBiopsy = false;
    /**
     * 是否打开人脸识别
     */
    private boolean isCheckType3 = false;
    /**
     * 验证通过次数
     */
    private int lookNum = 0;
    /**
     * 已通过的验证类型
     */
    private String lookType = "";
    /**
     * 试题数据
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * 学习监管配置
     */
    private CourseControlBean mCourseControlBean;
    
    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean bean) {
        // lookNum is increased and a log entry is kept for every returned search, including failed
        // ones. Only result "1" counts as a match.
        lookNum++;
        // Reopens liveness prompts. The timer at line 296 skips its tick while this is false.
        isShowDialog3 = true;
        CourseStudyLogSaveData.ControlLogBean controlLogBean = new CourseStudyLogSaveData.ControlLogBean();
        controlLogBean.setPicture(bean.getData().getPicture());
        controlLogBean.setResult(bean.getData().getResult());
        controlLogBean.setMatchDegree(bean.getData().getMatchDegree());
        mControlLogBeanList.add(controlLogBean);
        BaseDialog.dismissDialog();
        if (bean.getData().getResult().equals("1")) {
            BaseDialog.showDialog("识别成功，请继续学习", "继续学习", R.drawable.icon_user_certification_success, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPStaticUtils.put("isControl", true);
                    BaseDialog.dismissDialog();
                    // Only the first successful check, while isCheckType3 is set, starts the
                    // timer. Clearing the flag keeps later successes from starting another
                    // interval.
                    if (isCheckType3) {
                        isCheckType3 = false;
                        isOutCertification = true;
                        // The first tick comes 5 minutes after the success is confirmed, then
                        // every 1440 minutes (24 hours). Each tick asks for a captcha only while
                        // isShowDialog2 is true, and clears it at once. Later ticks do nothing
                        // until isShowDialog2 is set back to true.
                        mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        if (isShowDialog2) {
                                            isShowDialog2 = false;
                                            mPresenter.captcha();
                                        }
                                    }
                                });
                    }
                }
            });
        } else {
            // A failed match reopens the camera, so the new photo goes through the face search
            // again.
            BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUtils.openCamera(CourseMockExamActivity.this);
                }
            });
        }
    }
    
    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean bean) {
        BaseDialog.dismissDialog();
        BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUtils.openCamera(CourseMockExamActivity.this);
            }
        });
    }
    
    @Override
    public void obsDomain(ObsDomainBean bean) {
        // The external domain is stored before any upload starts.
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // A question with newKeyType 7 keeps its files on each child in getSonExer. Any other
            // question keeps up to three files on itself.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    // When isBackendUpload is false, the client uploads each non-null file
                    // straight to OBS under its own upload object key.
                    if (!bean.getData().isBackendUpload()) {
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1());
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2());
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3());
                        }
                    } else {
                        // Backend upload: each file becomes a "file" part sent as image/png, named
                        // by its upload object key. Each child question is sent as its own request
                        // of up to three parts.
                        List<MultipartBody.Part> list = new ArrayList<>();
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            RequestBody requestFile1 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), requestFile1));
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody requestFile2 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), requestFile2));
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody requestFile3 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), requestFile3));
                        }
                        // Children with no files are skipped, so no empty request is sent for
                        // them.
                        if (!list.isEmpty()) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadImgList(list);
                                }
                            });
                        }
                    }
                }
            } else {
                if (!bean.getData().isBackendUpload()) {
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getFile1());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getFile2());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getFile3());
                    }
                } else {
                    List<MultipartBody.Part> list = new ArrayList<>();
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody requestFile1 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), requestFile1));
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody requestFile2 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), requestFile2));
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody requestFile3 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), requestFile3));
                    }
                    mPresenter.uploadImgList(list);
                }
            }
        }
    }
    
    @Override
    public void obsKey(ObsKeyBean bean) {
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        // OBS is initialised with these credentials before the uploads below, which go through it.
        OBSUtils.initOBS(bean.getData());
        // This path always uploads directly through OBSUtils and ignores any backend-upload flag.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3());
                    }
                }
            } else {
                if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                    OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getFile1());
                }
                if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                    OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getFile2());
                }
                if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                    OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getFile3());
                }
            }
        }
    }
    
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // 提问：未看过解析且有解析时先展示解析，否则发起提问
        if (message.getId() == 202200) {
            // Messages can arrive before the questions load. Without this check, mPosition would
            // index a null bean.
            if (mBasePracticeBean == null) {
                return;
            }
            // The analysis is shown first only when this question's analysis is unread,
            // "isQuestion" is not set, and the analysis text is non-empty. Otherwise the question
            // is sent straight to the AI.
            if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() && !SPStaticUtils.getBoolean("isQuestion", false) && !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                showXPopupQuestionAnswer();
            } else {
                startQuestionPublishAI();
            }
        }
        // 答题卡跳转到指定题目
        if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                // The message object must be an Integer page index. The answer sheet is closed
                // before the pager scrolls smoothly to that page.
                mViewPager.setCurrentItem((Integer) message.getObject(), true);
            }
        }
        // 活体检测结果
        if (message.getId() == 202225) {
            BaseDialog.dismissDialog();
            // The message object for 202225 must be a ControlLogBean, or the cast throws.
            CourseStudyLogSaveData.ControlLogBean controlLogBean = (CourseStudyLogSaveData.ControlLogBean) message.getObject();
            // Every liveness result is logged, whether it passed or failed. Only result "1" counts
            // toward lookNum.
            mControlLogBeanList.add(controlLogBean);
            if (controlLogBean.getResult().equals("1")) {
                // lookType is a comma-separated list of passed check types. Type 4 is added once,
                // so "" becomes "4,".
                if (!lookType.contains("4")) {
                    lookType = lookType + "4,";
                }
                lookNum++;
                isShowDialog3 = true;
                if (isCheckType3) {
                    isCheckType3 = false;
                    isOutCertificationBiopsy = true;
                    // getCheckHours() is read as minutes and used for both the first delay and the
                    // period. For example, 30 gives a first check after 30 minutes, then one every
                    // 30 minutes. mPosition3 must be a valid index into getControlList().
                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    // isShowDialog3 stays false until the next successful liveness
                                    // result (line 286) or face search (line 100). This keeps
                                    // checks from stacking while one is open.
                                    if (isShowDialog3) {
                                        isShowDialog3 = false;
                                        isOutCertificationBiopsy = false;
                                        showLearningRegulationBiopsy();
                                    }
                                }
                            });
                }
            }
        }
    }
}
