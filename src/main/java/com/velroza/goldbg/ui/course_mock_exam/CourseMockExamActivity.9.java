package com.velroza.goldbg.ui.course_mock_exam;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseMockExamBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.widget.AttachButton;
import java.util.HashMap;
import java.util.Map;

/**
 * Mock exam screen: pages through the exercises in mBasePracticeBean and handles every toolbar
 * click. A pending identity check takes priority over leaving or submitting.
 */
public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected ViewPager2 mViewPager;
    protected TextView mTvPrompt;
    protected ImageView mIvExerciseMarked;
    protected TextView mTvExerciseMarked;
    protected AttachButton mAttachButton;
    protected ImageView mIvAi;


    private BaseExerciseAdapter mBaseExerciseAdapter;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private CountDownTimer mCountDownTimer;
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    /**
     * Index of the current exercise in getExerList(), starting at 0.
     */
    private int mPosition = 0;
    /**
     * One-shot flags: each is cleared before its dialog is shown, so the next back or submit tap
     * goes ahead normally.
     */
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // A pending face check replaces the save dialog. The countdown is stopped first so the
            // exam clock does not run while the camera is open.
            if(isOutCertification){
                isOutCertification=false;
                if(mCountDownTimer!=null){
                    mCountDownTimer.cancel();
                }
                BaseDialog.showDialog("在线学习抽查","即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseMockExamActivity.this);
                    }
                });
            }else if(isOutCertificationBiopsy){
                isOutCertificationBiopsy = false;
                BaseDialog.showDialog("在线学习抽查","即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                });
            }else {
                showDialogSave();
            }
        } else if (id == R.id.ll_exercise_marked) {
            // Toggles the mark on the current exercise and keeps the icon, label and colour in
            // step with the flag.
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
        } else if (id == R.id.ll_left) {
            if (mBasePracticeBean != null) {
                // ViewPager2 clamps the target index to the page range, so tapping back on the
                // first page stays on page 0.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);//更新数组

            }
        } else if (id == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);//更新数组

            }
        } else if (id == R.id.tv_papers) {//交卷
            // Submitting is only accepted on the last exercise. For example, with 20 exercises
            // mPosition must be 19; on any other page the tap does nothing.
            if (mBasePracticeBean != null && mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                // Same identity-check priority as the back button. The submission waits until no
                // check is pending.
                if(isOutCertification){
                    isOutCertification=false;
                    mCountDownTimer.cancel();
                    BaseDialog.showDialog("在线学习抽查","即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseMockExamActivity.this);
                        }
                    });
                }else if(isOutCertificationBiopsy){
                    isOutCertificationBiopsy = false;
                    BaseDialog.showDialog("在线学习抽查","即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                        }
                    });
                }else {
                    submitPractice();
                }
            }
        } else if (id == R.id.ll_look_answer) {//查看答案
            // Revealing the answer is one-way: once isLookAnswer() is true, later taps are
            // ignored. Only the current page is redrawn.
            if (mBasePracticeBean != null && !mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mTvPrompt.setVisibility(View.GONE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);//更新数组

            }
        } else if (id == R.id.ll_collection_practice) {//收藏题目
            if (mBasePracticeBean != null) {
                // The collection request is a JSON object. The course ids come from
                // SharedPreferences and the exercise id from the current page; collectionType is
                // always "1".
                Map<String, String> map = new HashMap<>();
                map.put("catalogName", mCourseMockExamDetailsBean.getProjectName());
                map.put("collectionType", "1");
                map.put("courseId", SPStaticUtils.getString("courseId"));//课程id
                map.put("cstId", SPStaticUtils.getString("cstId"));
                map.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());//题目id
                String s = GsonUtils.toJson(map);
                mPresenter.courseCollectAdd(s);
            }


        } else if (id == R.id.ll_answer_sheet) {//答题卡
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_subtitle) {//考试停止
            showDialogExamStop();
        } else if (id==R.id.iv_ai){
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        }else if (id==R.id.iv_ai_closed){
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean bean) {
    }

    @Override
    public void courseMockExamList(CourseMockExamBean bean) {
    }

    @Override
    public void courseMockExit(BaseBean bean) {
    }

    @Override
    public void courseWrongAddWrong(BaseBean bean) {
    }

    @Override
    public void getVerifyToken(BaseDataStringBean bean) {
    }

    @Override
    public void qryFeedback(BaseDataBooleanBean bean) {
    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean bean) {
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {
    }

    @Override
    public void userFeedbackSave(BaseBean bean) {
    }

}
