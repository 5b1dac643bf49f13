package com.velroza.goldbg.ui.course_mock_exam;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExamResultActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import java.util.ArrayList;
import java.util.List;

//模拟考试
public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected LinearLayout mLlHead;
    protected LinearLayout mLlSubtitle;
    protected TextView mTvSubtitle;
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    protected ViewPager2 mViewPager;
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * Index of the page currently shown, 0-based.
     */
    private int mPosition = 0;
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds left when the timer starts, not seconds used.
     */
    private int useTime = 0;
    private int mExamTime;
    private String isRedo = "1";//是否是开始做题1，0为继续作答
    private int examTime;
    private int mLastPosition;
    private String mSource;
    protected TextView mTvCollectionPractice;
    protected ImageView mIvCollectionPractice;
    private String startTimeLog = "";
    private int beforeRate = 0;//做题进度
    private int mScoringMethod;
    private String simScore = "0";

    private boolean isShowDialog2 = true;
    private int lookNum = 0;
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private TextView tvVerifyPrompt;

    @Override
    public void courseMockExam(BaseCoursePracticeBean basePracticeBean) {
        // Kept so the result screen can receive the full question list.
        mBasePracticeBean = basePracticeBean.getData();
        mScoringMethod = basePracticeBean.getData().getScoringMethod();
        // An empty paper closes the screen before any timer starts. This also keeps the progress
        // division below from dividing by zero.
        if (basePracticeBean.getData().getExerList().isEmpty()) {
            BaseDialog.showDialog("该试卷没有试题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        if (basePracticeBean.getData().getExamTime() > 0) {
            mLlSubtitle.setVisibility(View.VISIBLE);
            mExamTime = basePracticeBean.getData().getTime();
            // Remaining seconds are the limit in minutes minus the seconds already used. For
            // example, a 90-minute exam with 600 s used leaves 5400 - 600 = 4800 s, so the timer
            // runs for 4,800,000 ms.
            useTime = basePracticeBean.getData().getExamTime() * 60 - basePracticeBean.getData().getTime();
            // If no time is left (zero or negative), no timer starts, so the paper is never
            // submitted automatically.
            if (useTime > 0) {
                mCountDownTimer = new CountDownTimer(useTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only ticks with more than one second left are counted, so the last
                        // partial second adds nothing to either elapsed counter.
                        if (millisUntilFinished > 1000) {
                            mTvSubtitle.setText("" + BaseTimeUtils.stringForTimeMinutes(millisUntilFinished / 1000));
                            // examTime counts seconds in this session only. mExamTime starts from
                            // the saved time, so it holds the total elapsed seconds.
                            examTime++;
                            mExamTime++;
                        }
                    }

                    @Override
                    public void onFinish() {
                        mTvSubtitle.setText("0:00");
                        BaseUtils.showToast("时间到");
                        // Time-out goes through the study log first. The paper itself is submitted
                        // in studyLogSave once the log succeeds.
                        submitLog();
                    }
                }.start();
            }
        } else {
            mLlSubtitle.setVisibility(View.GONE);
        }
        startTimeLog = TimeUtils.getNowString();
        // A fresh attempt wipes every saved answer, score, look-answer and marker flag, including
        // those on sub-questions of combined questions.
        if (isRedo.equals("1")) {
            for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                basePracticeBean.getData().getExerList().get(i).setUserKey("");
                basePracticeBean.getData().getExerList().get(i).setUserKeyImg1("");
                basePracticeBean.getData().getExerList().get(i).setUserKeyImg2("");
                basePracticeBean.getData().getExerList().get(i).setUserKeyImg3("");
                basePracticeBean.getData().getExerList().get(i).setScore("");
                basePracticeBean.getData().getExerList().get(i).setLookAnswer(false);
                basePracticeBean.getData().getExerList().get(i).setMarker(false);
                // Each answer slot gets one empty string per correct key, so the list length
                // always matches rightKeyList.
                if (basePracticeBean.getData().getExerList().get(i).getRightKeyList() != null) {
                    List<String> stringList = new ArrayList<>();
                    for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                        stringList.add("");
                    }
                    basePracticeBean.getData().getExerList().get(i).setUserKeyList(stringList);
                }
                if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {//组合题
                    for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg1("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg2("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg3("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setLookAnswer(false);
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setMarker(false);
                        if (basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null) {
                            List<String> stringList = new ArrayList<>();
                            for (int k = 0; k < basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                stringList.add("");
                            }
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(stringList);
                        }
                    }
                }
            }
        } else {
            // When continuing, missing scores and answers become empty strings. Saved answers of
            // type 5 are a JSON array string, which is parsed into userKeyList.
            for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getScore())) {
                    basePracticeBean.getData().getExerList().get(i).setScore("");
                }
                if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 5) {
                    if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        basePracticeBean.getData().getExerList().get(i).setUserKey("");
                    }
                    if (!StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        basePracticeBean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(basePracticeBean.getData().getExerList().get(i).getUserKey(), ArrayList.class));
                    } else {
                        List<String> stringList = new ArrayList<>();
                        for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                            stringList.add("");
                        }
                        basePracticeBean.getData().getExerList().get(i).setUserKey("");
                        basePracticeBean.getData().getExerList().get(i).setUserKeyList(stringList);
                    }
                }
                if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {//组合题
                    for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getScore())) {
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                        }
                        if (!StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            // Only type 5 sub-questions get their saved answer parsed. Other
                            // sub-question types keep userKey as it is.
                            if (basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));
                            }
                        } else {
                            List<String> stringList = new ArrayList<>();
                            for (int k = 0; k < basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                stringList.add("");
                            }
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(stringList);
                        }
                    }
                }
            }
            // Progress is the share of answered questions as a truncated percentage. For example,
            // 7 answered out of 20 gives 35. A fresh attempt leaves it at 0.
            int answeredCount = 0;//已答题目数量
            for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                int num1 = 0;//本题是否已答
                // A question counts as answered if its text answer or any of the three image
                // answers is non-empty.
                if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey()) &&
                        StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg1()) &&
                        StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg2()) &&
                        StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg3())) {

                } else {
                    num1 = 1;
                }
                if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {//组合题
                    // A combined question also counts once every sub-question has a userKey. With
                    // no sub-questions at all, it counts as answered.
                    int num2 = 1;//子题是否全部已答
                    for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            num2 = 0;
                        }
                    }
                    if (num2 != 0)
                        num1 = 1;
                }
                answeredCount += num1;
                // This is recomputed on every pass, so only the value after the last question
                // matters.
                beforeRate = (int) ((double) answeredCount / basePracticeBean.getData().getExerList().size() * 100);
            }
        }
        mLlHead.setVisibility(View.VISIBLE);
        mTvPosition.setText("1");
        mTvAmount.setText("/" + basePracticeBean.getData().getExerList().size());
        initViewPager();
        // Positions are 1-based and every item carries the total count, matching the "1" and "/n"
        // header set above.
        for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
            basePracticeBean.getData().getExerList().get(i).setPosition(i + 1);
            basePracticeBean.getData().getExerList().get(i).setExerNum(basePracticeBean.getData().getExerList().size());
        }
        mBaseExerciseAdapter.setNewData(basePracticeBean.getData().getExerList());
        // Only a continued attempt jumps back to the saved page. A fresh one stays on the first
        // question.
        if (isRedo.equals("0")) {
            mViewPager.setCurrentItem(mLastPosition, true);
        }
        // Study-control rules are fetched only after the questions are shown. The reply is handled
        // in getControl, which applies setLearningRegulation.
        mPresenter.getControl(mCourseMockExamDetailsBean.getCourseID(), "4", "2", SPStaticUtils.getString("productId"));
    }

    @Override
    public void courseMockExamSave(CourseSubmitPracticeBean courseSubmitPracticeBean) {
        // A successful progress save also closes the screen.
        BaseUtils.showToast("保存进度成功");
        finish();
    }

    @Override
    public void courseMockExamSubmit(CourseSubmitMockExamBean courseSubmitMockExamBean) {
        // Keep the returned score before leaving for the result screen.
        simScore = courseSubmitMockExamBean.getData().getScore();
        Intent intent = new Intent(CourseMockExamActivity.this, CourseExamResultActivity.class);
        intent.putExtra("courseSubmitMockExamBean", courseSubmitMockExamBean.getData());
        intent.putExtra("basePracticeBean", mBasePracticeBean);
        intent.putExtra("courseMockExamDetailsBean", mCourseMockExamDetailsBean);
        intent.putExtra("source", mSource);
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mCourseMockExamDetailsBean.getProjectName());
        // Source "1" sends question position type "3" with an empty cstId. Every other source
        // sends "1" with the paper's cstId.
        if (mSource.equals("1")) {
            intent.putExtra("questionPositionType", "3");
            intent.putExtra("cstId", "");
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());
        } else {
            intent.putExtra("questionPositionType", "1");
            intent.putExtra("cstId", mCourseMockExamDetailsBean.getCstId());
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());
        }
        startActivity(intent);
        // The exam screen closes after opening the result, so back navigation does not return to a
        // submitted paper.
        finish();
    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {
        // "0" means not yet collected. The reply is read against the state before the toggle, then
        // the local flag is flipped. This assumes mPosition has not changed since the request.
        if (mBasePracticeBean.getExerList().get(mPosition).getMyCollectionId().equals("0")) {
            BaseUtils.showToast("收藏成功");
            mTvCollectionPractice.setText("取消收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("1");
        } else {
            BaseUtils.showToast("取消收藏");
            mTvCollectionPractice.setText("收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("0");
        }
    }

    @Override
    public void studyLogSave(BaseBean baseBean) {
        LogUtils.e("日志提交成功");
        // Submission happens only after the study log save succeeds. If the log call fails, this
        // is never reached.
        mPresenter.courseMockExamSubmit(manageData());
    }

    @Override
    public void faceNumber(CourseFaceNumberBean courseFaceNumberBean) {
        mCourseFaceNumberBean = courseFaceNumberBean;
    }

    private CourseControlBean mCourseControlBean;

    @Override
    public void getControl(CourseControlBean courseControlBean) {
        mCourseControlBean = courseControlBean;
        setLearningRegulation();//学习法规
    }

    @Override
    public void captcha(BaseDataStringBean baseDataStringBean) {//图片验证码
        showDialogImgVerify("在线学习抽查", baseDataStringBean.getData());
    }

    private Dialog mDialogImgVerify;

    @Override
    public void captchaVar(BaseBean baseBean) {//验证成功
        // lookNum counts only passes where the verify dialog exists. The dialog flag is reset on
        // every success.
        if (mDialogImgVerify != null) {
            lookNum++;
            mDialogImgVerify.dismiss();
        }
        isShowDialog2 = true;
    }

    @Override
    public void captchaVarError(BaseBean baseBean) {//验证错误
        // The server's error message is shown in the dialog prompt and the dialog stays open for
        // another try.
        if (tvVerifyPrompt != null) {
            tvVerifyPrompt.setText(baseBean.getMessage());
        }
    }
}
