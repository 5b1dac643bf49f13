package com.velroza.goldbg.ui.course_homework;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Homework screen that pages through exercises in a ViewPager2. It reacts to UiMessage events by
 * id and to clicks on its toolbar views.
 */
public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected ViewPager2 mViewPager;
    /**
     * Index of the current page in getExerList(). It is not changed in this file, so the "+1" and
     * "-1" uses below address the neighbouring page.
     */
    private int mPosition = 0;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    protected ImageView mIvExerciseMarked, mIvAi;
    protected TextView mTvExerciseMarked, mTvPrompt;
    private UiCourseSpecialBean mUiCourseSpecialBean;
    protected AttachButton mAttachButton;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private XPopupBottom mXPopupBottomAnswerSheet;
    private boolean isAutoShowAnswer, isAutoSwitchExercise;
    /**
     * Set to 1 only when the paper is submitted from the last exercise.
     */
    private int isFinish = 0;

    /**
     * Uploads every attached file, up to three per exercise, once the storage domain is known. The
     * isBackendUpload flag picks the path: direct OBSUtils uploads, or multipart requests sent
     * through the presenter.
     */
    @Override
    public void obsDomain(ObsDomainBean data) {
        // The external domain is stored under the same "obsDomain" key that obsKey writes.
        SPStaticUtils.put("obsDomain", data.getData().getExternalDomain());
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // Exercises with key type 7 keep their files on each sub-exercise rather than on the
            // exercise itself.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                    // When backend upload is off, each non-null file goes to OBSUtils under its
                    // matching upload object name.
                    if (!data.getData().isBackendUpload()) {
                        if ((mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile1() != null)) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile1());
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile2() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile2());
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile3() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile3());
                        }
                    } else {
                        // Builds one request per sub-exercise, holding at most three parts. Every
                        // part uses the form field "file", with the upload object name as its
                        // filename.
                        List<MultipartBody.Part> list = new ArrayList<>();
                        if ((mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile1() != null)) {
                            RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile1(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject1(), photoRequestBody));
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile2() != null) {
                            RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile2(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject2(), photoRequestBody));
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile3() != null) {
                            RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile3(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject3(), photoRequestBody));
                        }
                        // Only non-empty part lists are sent, and the presenter call is posted to
                        // the UI thread.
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
                if (!data.getData().isBackendUpload()) {
                    if ((mBasePracticeBean.getExerList().get(i).getFile1() != null)) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getFile1());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getFile2());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getFile3());
                    }
                } else {
                    // Builds one request per exercise, holding at most three parts. This one is
                    // sent on the current thread, even when no file was attached.
                    List<MultipartBody.Part> list = new ArrayList<>();
                    if ((mBasePracticeBean.getExerList().get(i).getFile1() != null)) {
                        RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), photoRequestBody));
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), photoRequestBody));
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), photoRequestBody));
                    }
                    mPresenter.uploadImgList(list);
                }
            }
        }
    }


    /**
     * OBS must be initialised with the returned key data before any upload in the loop below runs.
     * Here every file goes through OBSUtils, with no backend branch.
     */
    @Override
    public void obsKey(ObsKeyBean data) {
        SPStaticUtils.put("obsDomain", data.getData().getExternalDomain());
        OBSUtils.initOBS(data.getData());
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if ((mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null)) {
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
                if ((mBasePracticeBean.getExerList().get(i).getFile1() != null)) {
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
        // Nothing is shown until the practice data has loaded. The answer popup is skipped, and
        // the AI question opened directly, when the answer is already revealed, the "isQuestion"
        // preference is set, or the exercise has no analysis text.
        if (message.getId() == 202200) {
            if (mBasePracticeBean == null) {
                return;
            }
            if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() || SPStaticUtils.getBoolean("isQuestion", false) || StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                startQuestionPublishAI();
            } else {
                showXPopupQuestionAnswer();
            }
        }
        if (message.getId() == 202201) {
            // The answer sheet is closed before jumping. The message object must be an Integer
            // page index, or the cast fails.
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem((int) message.getObject(), true);
            }
        }
        //202203  做题结束监听
        if (message.getId() == 202203) {
            // A finished exercise reveals its answer and is passed to addWrong.
            if (isAutoShowAnswer) {
                //设置做题完显示答案
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
            if (isAutoSwitchExercise) {
                //设置自动切换做下一题
                //有设置自动显示答案，按照自动显示答案的逻辑，否则切换下一题
                if (isAutoShowAnswer) {
                    //判断当前题目对错
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        //当前做题错误，并开启了自动显示答案
                        mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                        mBaseExerciseAdapter.notifyItemChanged(mPosition);
                        return;
                    }
                }
                // ViewPager2 clamps the target index to the item count, so this does not move past
                // the last page.
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Back goes through the save dialog instead of closing straight away.
            showDialogSave();
        } else if (v.getId() == R.id.ll_exercise_marked) {
            // Toggles the marker flag on the current exercise and keeps the icon, label and colour
            // in step with it.
            if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                mBasePracticeBean.getExerList().get(mPosition).setMarker(false);
                mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                mTvExerciseMarked.setText("标记");
                mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
            } else {
                mBasePracticeBean.getExerList().get(mPosition).setMarker(true);
                mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                mTvExerciseMarked.setText("已标记");
                mTvExerciseMarked.setTextColor(getColor(R.color.orange));
            }
        } else if (v.getId() == R.id.ll_left) {
            if (mBasePracticeBean != null) {
                // Relies on ViewPager2 clamping, so on the first page this stays at index 0.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (v.getId() == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (v.getId() == R.id.tv_papers) {
            if (mBasePracticeBean != null) {
                // Submission only happens from the last exercise. For example, with 10 exercises
                // it happens at mPosition 9.
                if ((mPosition + 1) == mBasePracticeBean.getExerList().size()) {
                    // The flag must be set before submitPractice runs.
                    isFinish = 1;
                    submitPractice();
                }
            }
        } else if (v.getId() == R.id.ll_look_answer) {
            if (mBasePracticeBean != null) {
                // Only the first reveal hides the prompt and calls addWrong, so repeated taps do
                // not record the same exercise twice.
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                    mTvPrompt.setVisibility(View.GONE);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                    addWrong();
                }
            }
        } else if (v.getId() == R.id.ll_collection_practice) {
            if (mBasePracticeBean != null) {
                Map<Object, Object> mapObject1 = new HashMap<>();
                // The "catalogName" field carries getCatId(). collectionType is always "1", and
                // the exercise id is taken from the current page.
                mapObject1.put("catalogName", mUiCourseSpecialBean.getCatId());
                mapObject1.put("collectionType", "1");
                mapObject1.put("courseId", mUiCourseSpecialBean.getCourseId());
                mapObject1.put("cstId", mUiCourseSpecialBean.getCstId());
                mapObject1.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());
                String data = GsonUtils.toJson(mapObject1);
                mPresenter.courseCollectAdd(data);
            }
        } else if (v.getId() == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (v.getId() == R.id.ll_subtitle) {
            showXPopupSetting();
        } else if (v.getId() == R.id.iv_ai) {
            // The AI button and the attach button are shown one at a time; each click swaps their
            // visibility.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_ai_closed) {
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void courseWrongAddWrong(BaseBean data) {

    }

    @Override
    public void uploadImgList(UploadImageBean data) {

    }
}
