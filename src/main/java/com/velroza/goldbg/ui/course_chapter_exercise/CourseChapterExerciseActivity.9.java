package com.velroza.goldbg.ui.course_chapter_exercise;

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
 * Chapter exercise screen. It handles face-recognition results, the periodic re-check that follows
 * a match, and the upload of answer images once the storage settings arrive.
 */
public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();

    private boolean isShowDialog3 = true;
    /**
     * True while a periodic check is scheduled but not yet shown.
     */
    private boolean isOutCertification = false;
    private boolean isCheckType3 = false;

    private int lookNum = 0;
    private Disposable mDisposable3;

    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean bean) {
        lookNum++;
        // Any recognition result, pass or fail, reopens the gate for the periodic check.
        isShowDialog3 = true;
        CourseStudyLogSaveData.ControlLogBean mControlLogBean = new CourseStudyLogSaveData.ControlLogBean();
        mControlLogBean.setPicture(bean.getData().getPicture());
        mControlLogBean.setResult(bean.getData().getResult());
        mControlLogBean.setMatchDegree(bean.getData().getMatchDegree());
        // Every search response is logged, failed matches included, and lookNum counts the same
        // responses.
        mControlLogBeanList.add(mControlLogBean);

        BaseDialog.dismissDialog();

        // Only the exact string "1" counts as a match. Every other result leads to the retry
        // dialog.
        if (bean.getData().getResult().equals("1")) {
            BaseDialog.showDialog("识别成功，请继续学习", "继续学习", R.drawable.icon_user_certification_success, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded only after a match and after the user taps continue.
                    SPStaticUtils.put("isControl", true);
                    BaseDialog.dismissDialog();

                    // Schedule the next learning-regulation check: first after 5 minutes, then daily
                    if (isCheckType3) {
                        // Cleared before subscribing so that later successful recognitions do not
                        // start another interval.
                        isCheckType3 = false;
                        isOutCertification = true;
                        // The interval runs on the io scheduler, but each tick is delivered on the
                        // main thread, where showLearningRegulation runs.
                        mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        // Ticks that arrive while an earlier check is still
                                        // unanswered are dropped. The gate reopens only when the
                                        // next recognition result reaches faceSetUserSearch.
                                        if (isShowDialog3) {
                                            isShowDialog3 = false;
                                            isOutCertification = false;
                                            showLearningRegulation();
                                        }
                                    }
                                });
                    }
                }
            });
        } else {
            BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                }
            });
        }
    }

    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean bean) {
        // A request error reopens the camera like a failed match, but it adds no log entry and
        // leaves lookNum unchanged.
        BaseDialog.dismissDialog();
        BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUtils.openCamera(CourseChapterExerciseActivity.this);
            }
        });
    }

    @Override
    public void obsDomain(ObsDomainBean bean) {
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());

        // mBasePracticeBean must be set before this callback runs. Items whose newKeyType is 7
        // keep their files on the sub-exercises, and all others keep them on the item itself.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    // The backend flag picks the route. When it is false, each file goes straight
                    // to OBS under its upload object name. When it is true, the files go through
                    // the presenter as multipart parts.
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
                        // One request per sub-exercise, holding up to three parts all named
                        // "file", each with the upload object name as file name and an image/png
                        // type.
                        List<MultipartBody.Part> fileBodyList = new ArrayList<>();

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));
                            fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), fileBody));
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));
                            fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), fileBody));
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));
                            fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), fileBody));
                        }

                        // A sub-exercise without any file sends no request.
                        if (!fileBodyList.isEmpty()) {
                            // Posted to the main thread. fileBodyList is a fresh list for each
                            // sub-exercise, so each posted call sees only its own parts.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadImgList(fileBodyList);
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
                    // Same grouping as for sub-exercises: one request per item with up to three
                    // parts, and none when every file slot is null.
                    List<MultipartBody.Part> fileBodyList = new ArrayList<>();

                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), fileBody));
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), fileBody));
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), fileBody));
                    }

                    if (!fileBodyList.isEmpty()) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.uploadImgList(fileBodyList);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void obsKey(ObsKeyBean bean) {
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        // The OBS client is initialised before any upload below uses it. Unlike obsDomain, this
        // path always uploads directly, whatever the backend-upload setting.
        OBSUtils.initOBS(bean.getData());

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
