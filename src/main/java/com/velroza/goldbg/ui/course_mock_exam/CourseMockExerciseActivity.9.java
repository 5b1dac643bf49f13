package com.velroza.goldbg.ui.course_mock_exam;

import android.view.View;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.OBSUtils;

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
 * Mock-exercise screen that runs face verification and uploads each exercise's images to OBS
 * directly or through the backend.
 */
public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter>
        implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private Disposable mDisposable3;
    /**
     * Gains one entry per verification result, whether it matched or not, so failed attempts are
     * logged too.
     */
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();
    /**
     * Gate for the timed re-check: a tick only requests a captcha while this is true.
     */
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;
    private boolean isOutCertification = false;
    private boolean isCheckType3 = false;
    /**
     * Counts verification results received, whatever their outcome.
     */
    private int lookNum = 0;

    /**
     * Handles one face verification result. It records the attempt, closes the pending dialog,
     * then shows success or failure. Only the result "1" counts as a success.
     */
    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean faceSetUserSearchBean) {
        // Incremented before the result is checked, so this counts attempts, not successes.
        lookNum++;
        isShowDialog3 = true;
        CourseStudyLogSaveData.ControlLogBean controlLogBean = new CourseStudyLogSaveData.ControlLogBean();
        controlLogBean.setPicture(faceSetUserSearchBean.getData().getPicture());
        controlLogBean.setResult(faceSetUserSearchBean.getData().getResult());
        controlLogBean.setMatchDegree(faceSetUserSearchBean.getData().getMatchDegree());

        mControlLogBeanList.add(controlLogBean);

        // The previous dialog is closed before showing the result, so only one dialog is on
        // screen.
        BaseDialog.dismissDialog();
        //学习考核
        if (faceSetUserSearchBean.getData().getResult().equals("1")) {

            BaseDialog.showDialog("识别成功，请继续学习", "继续学习",
                    R.drawable.icon_user_certification_success, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is persisted only when the user confirms the success
                            // dialog, not when the result arrives.
                            SPStaticUtils.put("isControl", true);
                            BaseDialog.dismissDialog();
                            if (isCheckType3) {
                                // Cleared first so that a later success does not start another
                                // timer.
                                isCheckType3 = false;
                                //开启免考核模式
                                isOutCertification = true;
                                //学习考核(5分钟后首次，之后每24小时)
                                mDisposable3 = Observable.interval(5, 60 * 24, TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                if (isShowDialog2) {
                                                    // Set false before the request, so further ticks are
                                                    // dropped while this flag stays false.
                                                    isShowDialog2 = false;
                                                    mPresenter.captcha();
                                                }
                                            }
                                        });

                            }
                        }
                    });

        } else {
            BaseDialog.showDialog("识别失败，请重新识别", "重新识别",
                    R.drawable.icon_user_certification_failure, new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            // A failed match reopens the camera to retry.
                            CameraUtils.openCamera(CourseMockExerciseActivity.this);
                        }
                    });
        }


    }

    /**
     * A failed request gets the same retry dialog as a non-matching face.
     */
    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean forceWrongToLoginBean) {

        BaseDialog.showDialog("识别失败，请重新识别", "重新识别",
                R.drawable.icon_user_certification_failure, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                    }
                });
    }

    /**
     * Uploads every captured image once the storage domain is known. Each exercise has up to three
     * files, and file N goes to upload object N. Null files are skipped.
     */
    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // The domain is stored before any upload starts.
        SPStaticUtils.put("obsDomain", obsDomainBean.getData().getExternalDomain());

        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // Type 7 exercises carry their files on sub-exercises, not on the exercise itself.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    // Without backend upload, each file goes straight to OBS one by one. With
                    // backend upload, the files are sent as one multipart request.
                    if (!obsDomainBean.getData().isBackendUpload()) {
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
                        // A new list per sub-exercise, so each posted upload keeps only its own
                        // parts.
                        List<MultipartBody.Part> bodyList = new ArrayList<>();
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));
                            // Every part uses the field name "file", and the upload object is the
                            // part's filename.
                            MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), requestBodyData);
                            bodyList.add(file);
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));
                            MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), requestBodyData);
                            bodyList.add(file);
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));
                            MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), requestBodyData);
                            bodyList.add(file);
                        }

                        // Sub-exercises with no files send no request.
                        if (!bodyList.isEmpty()) {
                            // The presenter call is posted to the main thread.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadImgList(bodyList);
                                }
                            });

                        }

                    }
                }
            } else {
                if (!obsDomainBean.getData().isBackendUpload()) {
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
                    // One multipart request per exercise, with up to three PNG parts.
                    List<MultipartBody.Part> list = new ArrayList<>();
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), requestBodyData);
                        list.add(file);
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), requestBodyData);
                        list.add(file);
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), requestBodyData);
                        list.add(file);
                    }
                    // This is called for every exercise in this branch, even one with no files.
                    mPresenter.uploadImgList(list);
                }
            }
        }
    }

    /**
     * Same walk over the exercises as obsDomain, but it always uploads straight to OBS and ignores
     * any backend upload setting.
     */
    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        SPStaticUtils.put("obsDomain", obsKeyBean.getData().getExternalDomain());
        // The client must be set up with these keys before the first upload below.
        OBSUtils.initOBS(obsKeyBean.getData());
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


}
