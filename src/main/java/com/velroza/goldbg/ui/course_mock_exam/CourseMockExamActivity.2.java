package com.velroza.goldbg.ui.course_mock_exam;
import android.view.View;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSaveExerciseData;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import java.util.ArrayList;
import java.util.List;

public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener{

    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    private int mExamTime;
    private int mScoringMethod;

    /**
     * Written only by calculateStar.
     */
    private int mIndex = 0;
    private int mPosition = 0;

    /**
     * Starts as "1", so a load that never goes through initDialogIsContinue requests with "1".
     */
    private String isRedo = "1";


    /**
     * 拼装上传的数据
     **/
    private String manageData() {
        mPresenter.obsKey();
        CourseSaveExerciseData courseSaveExerciseData = new CourseSaveExerciseData();
        courseSaveExerciseData.setSimRecordType("1");
        // lastPosition is one-based, so mPosition 0 is sent as 1.
        courseSaveExerciseData.setLastPosition(mPosition + 1);
        courseSaveExerciseData.setSpecialProjectId(mCourseMockExamDetailsBean.getSpecialProjectId());
        courseSaveExerciseData.setSrId(mBasePracticeBean.getSrId());
        courseSaveExerciseData.setScoringMethod(mScoringMethod);
        courseSaveExerciseData.setTime(mExamTime);
        List<CourseSaveExerciseData.ExercisesBean> exercisesBeanList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseSaveExerciseData.ExercisesBean exercisesBean = new CourseSaveExerciseData.ExercisesBean();
            exercisesBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            exercisesBean.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount());
            exercisesBean.setUserScore(mBasePracticeBean.getExerList().get(i).getScore());
            exercisesBean.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());

            //是否存在子试题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> sonExerBeans = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount());
                    sonExerBean.setUserScore(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getScore());
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    // Child image slots follow the same rule as the parent slots below.
                    sonExerBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                    sonExerBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                    sonExerBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                    sonExerBeans.add(sonExerBean);
                }
                exercisesBean.setSonExer(sonExerBeans);
            }
            // For each image slot, a non-empty upload object wins and is passed through
            // getImageUrlHead. Otherwise the previously stored userKeyImg is sent unchanged.
            exercisesBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            exercisesBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            exercisesBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            exercisesBeanList.add(exercisesBean);
        }
        courseSaveExerciseData.setExercises(exercisesBeanList);
        // The whole record, including every question and its children, is sent as one JSON string.
        return GsonUtils.toJson(courseSaveExerciseData);
    }

    private void getPractice() {
        mPresenter.courseMockExam(mCourseMockExamDetailsBean.getSpecialProjectId(), SPStaticUtils.getString("cstId"), SPStaticUtils.getString("courseId"), isRedo, "1");
    }

    private void initDialogIsContinue() {
        BaseDialog.showDialog(false, "您有未完成的考试，是否继续上次练习?", "重新做题", "继续做题", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm sends isRedo "0" and cancel sends "1" to courseMockExam. The same
                // request is made either way, and only the flag differs.
                isRedo = "0";
                getPractice();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                isRedo = "1";
                getPractice();
            }
        });
    }





    /**
     * 保存后退出的弹窗
     **/
    private void showDialogSave() {
        // With no practice loaded there is nothing to convert or save, so the activity closes
        // without a dialog.
        if (mBasePracticeBean == null) {
            finish();
            return;
        }
        //有作答的答案列表转成JSON存入userKey
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                boolean isAnswer = false;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j)))
                        isAnswer = true;
                }
                if (isAnswer)
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
            }

            //子试题同样处理
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        boolean isAnswer = false;
                        for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k)))
                                isAnswer = true;
                        }
                        if (isAnswer)
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                    }
                }
            }
        }
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The JSON is built at confirm time, after the conversion above has already
                // updated userKey.
                mPresenter.courseMockExamSave(manageData());
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                // Discarding still reports the exit for this srId before the activity closes.
                if (mBasePracticeBean != null)
                    mPresenter.courseMockExit(mBasePracticeBean.getSrId());

                finish();
            }
        });
    }

    /**
     * Reports whether any type-3 question, top-level or a child of a type-7 question, has an
     * answer text or image but an empty score while mScoringMethod is 1. mIndex ends on the last
     * such top-level index. A matching child stores its parent's index.
     */
    private boolean calculateStar() {
        boolean isAnswer = false;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3 && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) && mScoringMethod == 1 && mBasePracticeBean.getExerList().get(i).getScore().isEmpty()) {
                isAnswer = true;
                mIndex = i;
            }
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 3 && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3())) && mScoringMethod == 1 && mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getScore().isEmpty()) {
                        isAnswer = true;
                        mIndex = i;
                    }
                }
            }
        }
        return isAnswer;
    }

    /**
     * Counts top-level questions with an empty userKey. A type-7 question counts once if any child
     * is still empty. It does not count when every child is answered or when it has no children.
     */
    private int calculateNotAnswerNum() {
        int num = 0;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                boolean isEmpty = false;
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            isEmpty = true;
                        }
                    }
                    if (isEmpty) {
                        num++;
                    }
                } else {
                    num++;
                }
            }
        }
        return num;
    }
}
