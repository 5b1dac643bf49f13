package com.velroza.goldbg.ui.course_homework;

import android.content.Intent;
import android.view.View;
import android.widget.Chronometer;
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
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework screen: restores the exercise list when it continues, saves the
 * submitted result, and toggles the collection state of the current question.
 */
public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected Chronometer mChronometer; //计时器
    protected ViewPager2 mViewPager; //viewPage2
    protected LinearLayout mLlHead;
    protected TextView mTvPosition; //当前第几题
    protected TextView mTvAmount; //共几题
    protected TextView mTvCollectionPractice; //收藏练习
    protected ImageView mIvCollectionPractice; //收藏练习
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private UiCourseSpecialBean mUiCourseSpecialBean; //跳转传递的数据
    /**
     * "1" resets all answers for a redo. "2" continues from saved answers and jumps to
     * mLastPosition.
     */
    private String isRedo = "1"; //进入模式
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private String startTimeLog = ""; //答题开始时间
    private String mHomeworkId; //作业id
    /**
     * Set to 1 only when the save comes from the hand-in button. It decides whether the result
     * screen opens.
     */
    private int isFinish = 0; //判断是否点击的交卷提交，0不是 1是
    private int mScoringMethod;
    private int mLastPosition;
    /**
     * This is the index into the exercise list that the collection toggle changes.
     */
    private int mPosition = 0;
    /**
     * This is a whole-number percentage from 0 to 100, truncated rather than rounded.
     */
    private int beforeRate = 0; //答题完成率

    /**
     * Called with the exercise list from the presenter. mBasePracticeBean holds that same data
     * object, and the loops below change it in place, so later collection toggles and the result
     * screen see the cleared or normalized answers. The chronometer and start time are set before
     * any empty-data check, so they run even when the page then closes.
     */
    @Override
    public void courseHomeworkContinueExercise(BaseCoursePracticeBean baseCoursePracticeBean) {
        //数据回显
        mBasePracticeBean = baseCoursePracticeBean.getData();

        //开启计时器
        mChronometer.start();
        //记录本次开始答题时间
        startTimeLog = TimeUtils.getNowString();

        if (baseCoursePracticeBean.getData() != null) {
            //获取作业id
            mHomeworkId = baseCoursePracticeBean.getData().getPrId();
            //获取评分方式
            mScoringMethod = baseCoursePracticeBean.getData().getScoringMethod();

            //获取上次进入位置 只有进入是继续答题 这个才有效
            mLastPosition =baseCoursePracticeBean.getData().getLastPosition();

            //首先判断数据是否为空，如果为空则提示并关闭页面，否则正常进入答题页面
            if (baseCoursePracticeBean.getData().getExerList().isEmpty()) {
                // An empty exercise list shows the dialog and returns before the pager is built.
                // The page closes only after the user confirms.
                BaseDialog.showDialog("该课后练习没有练习题", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                return;
            }

            //重做
            if (isRedo.equals("1")) {

                //清空每道题的作答状态
                for (int i = 0; i < baseCoursePracticeBean.getData().getExerList().size(); i++) {

                    baseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");        //学生答案    如果是单选题、 判断题得值为“A”,多选题得值为“A,B,C ”
                    baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg1("");   //学生答案图片1
                    baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg2("");   //学生答案图片2
                    baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg3("");   //学生答案图片3
                    baseCoursePracticeBean.getData().getExerList().get(i).setStarCount(0);    //得星数
                    baseCoursePracticeBean.getData().getExerList().get(i).setScore("");  //得分
                    baseCoursePracticeBean.getData().getExerList().get(i).setLookAnswer(false);
                    baseCoursePracticeBean.getData().getExerList().get(i).setMarker(false);

                    // The cleared answer list has one empty string per entry in rightKeyList. For
                    // example, 3 right keys give ["", "", ""]. When rightKeyList is null,
                    // userKeyList is not rebuilt.
                    if (baseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList() != null) {
                        List<String> userKeyList = new ArrayList<>();
                        for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                            userKeyList.add("");
                        }
                        baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(userKeyList);                 //学生答案，填空题信息
                    }

                    //判断是否为数据分析题
                    if (baseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");        //学生答案    如果是单选题、 判断题得值为“A”,多选题得值为“A,B,C ”
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg1("");   //学生答案图片1
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg2("");   //学生答案图片2
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg3("");   //学生答案图片3
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setStarCount(0);    //得星数
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setScore("");  //得分
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setLookAnswer(false);
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setMarker(false);

                            List<String> userKeyList = new ArrayList<>();
                            for (int k = 0; k < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                userKeyList.add("");
                            }
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(userKeyList);
                        }
                    }
                }
            } else { //继续答题

                for (int i = 0; i < baseCoursePracticeBean.getData().getExerList().size(); i++) {
                    //如果用户答案为空
                    if (StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        baseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");     //学生答案    如果是单选题、 判断题得值为“A”,多选题得值为“A,B,C ”
                    }

                    //类型5：有答案则解析成列表，否则初始化空答案
                    if (baseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 5) {
                        if (!StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKey())) {
                            // For type 5 questions, a non-empty userKey holds the blanks as a JSON
                            // array, which is parsed back into userKeyList.
                            baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(baseCoursePracticeBean.getData().getExerList().get(i).getUserKey(), ArrayList.class));//学生答案，填空题信息
                        } else {
                            List<String> userKeyList = new ArrayList<>();
                            for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                                userKeyList.add("");
                            }
                            baseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");     //学生答案    如果是单选题、 判断题得值为“A”,多选题得值为“A,B,C ”
                            baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(userKeyList);
                        }
                    }

                    //判断是否为数据分析题
                    if (baseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            if (!StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {

                                //子题为类型5时解析答案列表
                                if (baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                    // Only type 5 sub-questions have their answer parsed into a
                                    // list. Other answered sub-questions keep userKeyList as it
                                    // came from the server.
                                    baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));//学生答案，填空题信息
                                }
                            } else {
                                List<String> userKeyList = new ArrayList<>();
                                for (int k = 0; k < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                    userKeyList.add("");
                                }
                                baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                                baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(userKeyList);
                            }
                        }
                    }


                }
                //数据处理，获取数据返回的练习现在情况
                for (int i = 0; i < baseCoursePracticeBean.getData().getExerList().size(); i++) {
                    boolean isDone = false;
                    //判断是否不为空
                    if (!StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKey()) || !StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg1()) || !StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg2()) || !StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg3())) {
                        isDone = true;
                    }

                    //如果未作答且为数据分析题，就判断子题是否都已作答
                    if (!isDone && baseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        boolean sonDone = true; //判断数据分析子题是否都做了
                        for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            if (StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                sonDone = false;
                            }
                        }

                        isDone = sonDone;
                    }

                    int done = isDone ? 1 : 0;
                    //当前的答题完成率，没有四舍五入
                    beforeRate = (int) (done / (double) baseCoursePracticeBean.getData().getExerList().size() * 100);
                }
            }

            //处理状态更新
            mLlHead.setVisibility(View.VISIBLE);
            // The counter starts at question 1 out of the list size, shown as "1" and "/N".
            mTvPosition.setText("1");
            mTvAmount.setText("/" + baseCoursePracticeBean.getData().getExerList().size());
            //初始化viewPage2
            initViewPager();

            //给每个习题进行编号
            for (int i = 0; i < baseCoursePracticeBean.getData().getExerList().size(); i++) {
                // Positions are 1-based and every item carries the total count, so the adapter can
                // show "3/10" without looking at the list.
                baseCoursePracticeBean.getData().getExerList().get(i).setPosition(i + 1);
                baseCoursePracticeBean.getData().getExerList().get(i).setExerNum(baseCoursePracticeBean.getData().getExerList().size());
            }

            //数据刷新
            mBaseExerciseAdapter.setNewData(baseCoursePracticeBean.getData().getExerList());

            //如果是继续答题，需要跳转指定位置
            if (isRedo.equals("2")) {
                // The jump happens only for "2" and only after the data is set, because the pager
                // has no pages before that. Any other value that is not "1" skips both the reset
                // and the jump.
                mViewPager.setCurrentItem(mLastPosition, true);
            }
        } else {
            //数据为空则提示并关闭页面
            BaseDialog.showDialog("该课后练习没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        }
    }


    @Override
    public void courseHomeworkSave(CourseSubmitPracticeBean courseSubmitPracticeBean) {

        // isFinish is 1 only for a hand-in submit, and only then does the result screen open. A
        // plain save just closes the page.
        if (isFinish == 1) {
            Intent intent = new Intent(this, CourseExerciseResultActivity.class);
            intent.putExtra("courseSubmitPracticeBean", courseSubmitPracticeBean.getData());
            intent.putExtra("basePracticeBean", mBasePracticeBean);
            // mUiCourseSpecialBean must be set here, because its name, link name, catId and
            // materialId are all read.
            intent.putExtra("catName", mUiCourseSpecialBean.getName());
            intent.putExtra("exerciseType", "2");//1为课堂练习，2为课后练习
            intent.putExtra("scoringMethod", mScoringMethod);
            intent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
            //拼接进入位置：课程名>章节名
            String fromPosition = SPStaticUtils.getString("courseName") + ">" + mUiCourseSpecialBean.getLinkName();
            intent.putExtra("fromPosition", fromPosition);  //答题结果预览页进入位置
            //问题位置
            intent.putExtra("questionPositionType", "7");
            intent.putExtra("cstId", SPStaticUtils.getString("cstId"));
            intent.putExtra("catId", mUiCourseSpecialBean.getCatId());
            intent.putExtra("materialId", mUiCourseSpecialBean.getMaterialId());
            startActivity(intent);
        }

        // The page closes after every save, whether or not the result screen was started.
        finish();
    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {
        //当做成功来进行处理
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
    }

}
