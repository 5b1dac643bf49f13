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
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import java.util.ArrayList;
import java.util.List;

public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private BaseExerciseAdapter mBaseExerciseAdapter;
    private Dialog mDialogImgVerify;
    private CourseControlBean mCourseControlBean;
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private TextView tvVerifyPrompt;


    //习题试卷数据
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    //跳转传递模拟考详情数据
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    //跳转传递模拟考类型
    private String mSource;


    private int mPosition = 0;

    private CountDownTimer mCountDownTimer;
    private int useTime = 0;//剩余考试时间（秒）
    private int mExamTime;//本次做题累计时间
    private int examTime;//累计时间 每秒叠加一次

    private String isRedo = "1";//续做还是重做，1为重做，0为续做
    private int mLastPosition;//续做记录最后一道题的下标

    private String startTimeLog = "";//日志开始时间
    private int beforeRate = 0;//动态考试之前比率
    private String simScore = "0";//模拟考得分

    private boolean isShowDialog2 = true;//是否显示防作弊弹窗
    private int lookNum = 0;//防作弊次数
    private int mScoringMethod;//判断是考试还是练习



    protected LinearLayout mLlHead;
    protected TextView mTvSubtitle;
    protected TextView mTvCollectionPractice;
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    protected ImageView mIvCollectionPractice;
    protected ViewPager2 mViewPager;


    @Override
    public void courseMockExam(BaseCoursePracticeBean bean) {
        //存储习题试卷数据
        mBasePracticeBean = bean.getData();
        //判断是否为考试
        mScoringMethod = bean.getData().getScoringMethod();
        // An empty paper closes the page once the dialog is confirmed. The early return keeps the
        // timer from starting, and it also keeps the rate division below from ever seeing a zero
        // count.
        if (bean.getData().getExerList().isEmpty()){
            BaseDialog.showDialog("该试卷没有试题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        //累计用时
        mExamTime = bean.getData().getTime();
        //设置倒计时时间
        useTime = (bean.getData().getExamTime()*60 - bean.getData().getTime());
        if (useTime > 0) {
            mCountDownTimer = new CountDownTimer(useTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The final tick under one second is not shown or counted. examTime counts
                    // only this session's seconds, while mExamTime adds them to the time already
                    // recorded on the paper.
                    if (millisUntilFinished > 1000) {
                        mTvSubtitle.setText(BaseTimeUtils.stringForTimeMinutes(millisUntilFinished / 1000) + "");
                        examTime = examTime + 1;
                        mExamTime = mExamTime + 1;
                    }
                }

                @Override
                public void onFinish() {
                    mTvSubtitle.setText("0:00");
                    BaseUtils.showToast("时间到");
                    // At time-out the study log is sent first. Only its success callback,
                    // studyLogSave, submits the paper, so a failed log send means the paper is not
                    // submitted from here.
                    submitLog();
                }
            };
            mCountDownTimer.start();
        }
        startTimeLog = TimeUtils.getNowString();
        //判断是重做还是续做
        if (isRedo.equals("1")){
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                bean.getData().getExerList().get(i).setUserKey("");
                bean.getData().getExerList().get(i).setUserKeyImg1("");
                bean.getData().getExerList().get(i).setUserKeyImg2("");
                bean.getData().getExerList().get(i).setUserKeyImg3("");
                bean.getData().getExerList().get(i).setScore("");
                bean.getData().getExerList().get(i).setLookAnswer(false);
                bean.getData().getExerList().get(i).setMarker(false);
                if (bean.getData().getExerList().get(i).getRightKeyList() != null) {
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < bean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                        list.add("");
                    }
                    bean.getData().getExerList().get(i).setUserKeyList(list);
                }
                if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg1("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg2("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg3("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setLookAnswer(false);
                        bean.getData().getExerList().get(i).getSonExer().get(j).setMarker(false);
                        if (bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null) {
                            List<String> list = new ArrayList<>();
                            for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                list.add("");
                            }
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(list);
                        }
                    }
                }

            }
        }else {
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getScore())) {
                    bean.getData().getExerList().get(i).setScore("");
                }
                // For type 5 a saved userKey holds a JSON array that is parsed back into
                // userKeyList. With no saved answer, the list is rebuilt as blanks, one per right
                // key.
                if (bean.getData().getExerList().get(i).getNewKeyType() == 5){
                    if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                        bean.getData().getExerList().get(i).setUserKey("");
                    }
                    if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                        bean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getUserKey(), ArrayList.class));
                    }else {
                        List<String> list = new ArrayList<>();
                        for (int j = 0; j < bean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                            list.add("");
                        }
                        bean.getData().getExerList().get(i).setUserKey("");
                        bean.getData().getExerList().get(i).setUserKeyList(list);
                    }
                }
                if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getScore())) {
                            bean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                        }
                        // Only type 5 sub-questions have their userKey parsed as JSON. An empty
                        // sub-answer always gets a blank list sized to its right keys.
                        if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            if (bean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5){
                                bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));
                            }
                        }else {
                            List<String> list = new ArrayList<>();
                            for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                list.add("");
                            }
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(list);
                        }
                    }
                }
            }
            //统计已做题目所占比率
            int doneNum = 0;
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                // A question counts as done if it has a text answer or any of the three answer
                // images. A type 7 question with no answer of its own counts only when every
                // sub-question has a userKey, so one with no sub-questions counts as done.
                if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey()) || !StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg1()) || !StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg2()) || !StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg3())) {
                    doneNum++;
                } else if (bean.getData().getExerList().get(i).getNewKeyType() == 7){
                    boolean isDone2 = true;
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++){
                        if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())){
                            isDone2 = false;
                        }
                    }
                    if (isDone2){
                        doneNum++;
                    }
                }
            }
            // The rate is truncated to a whole percent, e.g. 3 of 8 done gives 37, not 37.5.
            beforeRate = (int) ((double) doneNum / bean.getData().getExerList().size() * 100);

        }

        mLlHead.setVisibility(View.VISIBLE);
        mTvPosition.setText("1");
        mTvAmount.setText("/" + bean.getData().getExerList().size());

        // The pager and adapter are set up before the data is handed over. The 1-based position
        // and the total are written onto each question, so each page can show "n / total".
        initViewPager();

        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
            bean.getData().getExerList().get(i).setPosition(i + 1);
            bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
        }

        mBaseExerciseAdapter.setNewData(bean.getData().getExerList());

        if (isRedo.equals("0")) {
            // Only a continued attempt jumps to the last recorded question. A redo stays on the
            // first one, which matches the "1" set above.
            mViewPager.setCurrentItem(mLastPosition, true);
        }

        // The control settings that come back are applied by setLearningRegulation in getControl.
        mPresenter.getControl(mCourseMockExamDetailsBean.getCourseID(), "4", "2", SPStaticUtils.getString("productId"));
    }



    @Override
    public void courseMockExamSave(CourseSubmitPracticeBean bean) {
        // After progress is saved the page closes, so the timer state is not kept here.
        BaseUtils.showToast("保存进度成功");
        finish();
    }

    @Override
    public void courseMockExamSubmit(CourseSubmitMockExamBean bean) {

        // simScore is set from the response before the result page is opened and this page closes.
        simScore = bean.getData().getScore();

        Intent intent = new Intent(CourseMockExerciseActivity.this, CourseExerciseResultActivity.class);
        intent.putExtra("courseSubmitMockExamBean", bean.getData());
        intent.putExtra("basePracticeBean", mBasePracticeBean);
        intent.putExtra("courseMockExamDetailsBean", mCourseMockExamDetailsBean);
        intent.putExtra("exerciseType", "7");//传递做题类型

        intent.putExtra("fromPosition",
                SPStaticUtils.getString("courseName") + ">" +
                        mCourseMockExamDetailsBean.getProjectName());//传递上个页面地址路径

        // A source of "1" sends question position type 3 with an empty subject id. Any other
        // source sends type 1 with the paper's subject id. Both send the paper id.
        if (mSource.equals("1")) {
            intent.putExtra("questionPositionType", "3");//传递题位类型
            intent.putExtra("cstId", "");//传递科目id
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());//传递试卷id
        } else {
            intent.putExtra("questionPositionType", "1");//传递题位类型
            intent.putExtra("cstId", mCourseMockExamDetailsBean.getCstId());//传递科目id
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());//传递试卷id
        }

        startActivity(intent);
        finish();

    }

    @Override
    public void courseCollectAdd(BaseBean bean) {
        // A collection id of "0" means the question is not collected. Each successful response
        // flips the local id, label and icon, so they stay in step without reloading the question.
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
    public void studyLogSave(BaseBean bean) {
        LogUtils.e("日志提交成功");
        mPresenter.courseMockExamSubmit(manageData());
    }

    @Override
    public void faceNumber(CourseFaceNumberBean mCourseFaceNumberBean) {
        this.mCourseFaceNumberBean = mCourseFaceNumberBean;
    }

    @Override
    public void getControl(CourseControlBean mCourseControlBean) {
        this.mCourseControlBean = mCourseControlBean;

        setLearningRegulation();
    }

    @Override
    public void captcha(BaseDataStringBean bean) {
        showDialogImgVerify("在线学习抽查", bean.getData());
    }

    @Override
    public void captchaVar(BaseBean bean) {
        // A passed check is counted only when the verify dialog exists. The anti-cheat prompt is
        // always re-enabled so that it can appear again.
        if (mDialogImgVerify != null) {
            lookNum++;
            mDialogImgVerify.dismiss();
        }
        isShowDialog2 = true;
    }

    @Override
    public void captchaVarError(BaseBean bean) {
        // A failed check leaves the dialog open and shows the server's message in it, if the
        // prompt view has been created.
        if (tvVerifyPrompt != null) {
            tvVerifyPrompt.setText(bean.getMessage());
        }
    }



}
