package com.velroza.goldbg.ui.course_chapter_exercise;

import android.app.Dialog;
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
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Chapter practice screen that receives the presenter's results. When isRedo is "1", every saved
 * answer is cleared; when it is "0", saved answers are restored and the pager resumes at
 * mLastPosition.
 */
public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter>
        implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private String isRedo = "1";

    private int mPosition = 0;
    private int mLastPosition;
    private TextView tvVerifyPrompt;
    private CourseControlBean mCourseControlBean;
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private Dialog mDialogImgVerify;
    protected ViewPager2 mViewPager;
    protected ImageView mIvCollectionPractice;
    protected LinearLayout mLlHead;
    protected TextView mTvAmount;
    protected TextView mTvPosition;
    protected Chronometer mChronometer;
    protected TextView mTvCollectionPractice;
    private int mScoringMethod;

    private BaseExerciseAdapter mBaseExerciseAdapter;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private UiCourseChapterExerciseBean mUiCourseChapterExerciseBean;
    private String startTimeLog = "";
    private int beforeRate = 0;
    private boolean isShowDialog2 = true;
    private int lookNum = 0;

    @Override
    public void coursePractice(BaseCoursePracticeBean mBaseCoursePracticeBean) {
        mBasePracticeBean = mBaseCoursePracticeBean.getData();
        mChronometer.start();
        startTimeLog = TimeUtils.getNowString();
        // An empty exercise list shows a dialog and closes the screen. The chronometer and
        // startTimeLog are already set by this point, but the header, adapter and control request
        // are never reached.
        if (mBaseCoursePracticeBean.getData().getExerList().isEmpty()) {
            BaseDialog.showDialog("该章节没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }

        //重做清空答案
        if (isRedo.equals("1")) {
            for (int i = 0; i < mBaseCoursePracticeBean.getData().getExerList().size(); i++) {
                mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");
                mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg1("");
                mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg2("");
                mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg3("");
                mBaseCoursePracticeBean.getData().getExerList().get(i).setStarCount(0);
                mBaseCoursePracticeBean.getData().getExerList().get(i).setLookAnswer(false);
                mBaseCoursePracticeBean.getData().getExerList().get(i).setMarker(false);
                if (mBaseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList() != null) {
                    List<String> mListCache = new ArrayList<>();
                    for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); index++) {
                        mListCache.add("");
                    }
                    mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(mListCache);
                }
                // Type 7 holds child exercises, which are reset the same way. getSonExer() must be
                // non-null for this type.
                if (mBaseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); index++) {
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKey("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyImg1("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyImg2("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyImg3("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setStarCount(0);
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setLookAnswer(false);
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setMarker(false);
                        if (mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getRightKeyList() != null) {
                            List<String> mListCache = new ArrayList<>();
                            for (int indexAnswer = 0; indexAnswer < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getRightKeyList().size(); indexAnswer++) {
                                mListCache.add("");
                            }
                            mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyList(mListCache);
                        }
                    }
                }
            }
        }
        //查看
        else {
            // View mode turns an empty or null userKey into "" before the per-type handling below.
            for (int i = 0; i < mBaseCoursePracticeBean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKey())) {
                    mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");
                }
                // For type 5, userKey holds a JSON array that is parsed into userKeyList. With no
                // saved answer, a blank list sized to rightKeyList is built instead, so
                // rightKeyList must be non-null here.
                if (mBaseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 5) {
                    if (!StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        ArrayList<String> jsonKeyList = GsonUtils.fromJson(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKey(), ArrayList.class);
                        mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(jsonKeyList);
                    } else {
                        List<String> mListCache = new ArrayList<>();
                        for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); index++) {
                            mListCache.add("");
                        }
                        mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(mListCache);
                    }

                }
                if (mBaseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); index++) {
                        if (!StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getUserKey())) {
                            // A child's saved key is parsed into a list only when the child is
                            // type 5. A child with no key gets a blank list whatever its type.
                            if (mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getNewKeyType() == 5) {
                                ArrayList<String> jsonKeyList = GsonUtils.fromJson(mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getUserKey(), ArrayList.class);
                                mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyList(jsonKeyList);
                            }
                        } else {
                            List<String> mListCache = new ArrayList<>();
                            for (int indexAnswer = 0; indexAnswer < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getRightKeyList().size(); indexAnswer++) {
                                mListCache.add("");
                            }
                            mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKey("");
                            mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyList(mListCache);
                        }
                    }
                }
            }
            // An exercise counts as done (1) if it has a key or any of the three answer images. A
            // type 7 exercise without its own answer counts as done only when every child has a
            // userKey, so an empty child list counts as done.
            double doneRate;
            for (int i = 0; i < mBaseCoursePracticeBean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKey())
                        && StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg1())
                        && StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg2())
                        && StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg3())) {
                    if (mBaseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        boolean sonIsAllDone = true;
                        for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); index++) {
                            if (StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getUserKey())) {
                                sonIsAllDone = false;
                            }
                        }
                        if (sonIsAllDone) {
                            doneRate = 1;
                        } else {
                            doneRate = 0;
                        }
                    } else {
                        doneRate = 0;
                    }
                } else {
                    doneRate = 1;
                }
                // The result is truncated to a whole percent. With 4 exercises and doneRate 1 this
                // gives (1 / 4) * 100 = 25.
                beforeRate = (int) ((doneRate / mBaseCoursePracticeBean.getData().getExerList().size()) * 100);
            }
        }

        mLlHead.setVisibility(View.VISIBLE);
        mTvPosition.setText("1");
        mTvAmount.setText("/" + mBaseCoursePracticeBean.getData().getExerList().size());

        initViewPager();
        // Position is 1-based. Every item carries the total count so each page can show "n /
        // total".
        for (int i = 0; i < mBaseCoursePracticeBean.getData().getExerList().size(); i++) {
            mBaseCoursePracticeBean.getData().getExerList().get(i).setPosition(i + 1);
            mBaseCoursePracticeBean.getData().getExerList().get(i).setExerNum(mBaseCoursePracticeBean.getData().getExerList().size());
        }
        mBaseExerciseAdapter.setNewData(mBaseCoursePracticeBean.getData().getExerList());

        // Only view mode jumps back to the last position. Redo mode stays on the first page,
        // matching the "1" set in the header.
        if (isRedo.equals("0")) {
            mViewPager.setCurrentItem(mLastPosition, true);
        }

        // Learning rules are requested only after the exercises are loaded. The getControl
        // callback stores them and applies them through setLearningRegulation.
        mPresenter.getControl(mUiCourseChapterExerciseBean.getCourseId(), "2", "2",
                SPStaticUtils.getString("productId"));
    }


    @Override
    public void courseSavePractice(BaseBean mBaseBean) {
        // Saving progress closes the screen once the server confirms.
        BaseUtils.showToast("保存进度成功");
        finish();
    }

    @Override
    public void coursePracticeOut(BaseBean mBaseBean) {
        finish();
    }

    @Override
    public void courseSubmitPractice(CourseSubmitPracticeBean mCourseSubmitPracticeBean) {
        Intent mIntent = new Intent(this, CourseExerciseResultActivity.class);
        // Above 100 exercises, both beans go to SPStaticUtils as JSON rather than into the Intent,
        // which keeps large data out of the Binder transaction. The result screen has to read from
        // whichever store matches the count.
        if (mBasePracticeBean.getExerList().size()>100){
            SPStaticUtils.put("basePracticeBean", GsonUtils.toJson(mBasePracticeBean));
            SPStaticUtils.put("courseSubmitPracticeBean",
                    GsonUtils.toJson(mCourseSubmitPracticeBean.getData()));
        }else {
            mIntent.putExtra("courseSubmitPracticeBean", mCourseSubmitPracticeBean.getData());
            mIntent.putExtra("basePracticeBean", mBasePracticeBean);
        }
        // These extras are set in both cases and identify the chapter, its scoring method and
        // where the result screen was opened from.
        mIntent.putExtra("catName",mUiCourseChapterExerciseBean.getName());
        mIntent.putExtra("exerciseType", "1");
        mIntent.putExtra("scoringMethod", mScoringMethod);
        mIntent.putExtra("uiCourseChapterExerciseBean", mUiCourseChapterExerciseBean);
        mIntent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mUiCourseChapterExerciseBean.getLinkName());
        mIntent.putExtra("questionPositionType", "2");
        mIntent.putExtra("cstId", mUiCourseChapterExerciseBean.getCstId());
        mIntent.putExtra("materialId", mUiCourseChapterExerciseBean.getCatId());
        startActivity(mIntent);
        finish();
    }

    @Override
    public void courseCollectAdd(BaseBean mBaseBean) {
        // The same callback serves both adding and removing a favourite. The local myCollectionId,
        // "0" meaning not yet collected, decides which way the toggle goes. mPosition must still
        // be the page that made the request.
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
    public void studyLogSave(BaseBean mBaseBean) {
        LogUtils.e("日志提交成功");
        // The answers are submitted only after the study log has been saved, so submission follows
        // the log.
        mPresenter.courseSubmitPractice(manageData());
    }

    @Override
    public void faceNumber(CourseFaceNumberBean mCourseFaceNumberBean) {
        this.mCourseFaceNumberBean = mCourseFaceNumberBean;
    }

    @Override
    public void getControl(CourseControlBean mCourseControlBean) {
        // The control rules are stored before they are applied, because setLearningRegulation
        // reads them from the field.
        this.mCourseControlBean = mCourseControlBean;
        setLearningRegulation();
    }

    @Override
    public void captcha(BaseDataStringBean mBaseDataStringBean) {
        // The captcha data is shown in the spot-check dialog, and the user's entry is checked
        // later in captchaVar or captchaVarError.
        showDialogImgVerify("在线学习抽查", mBaseDataStringBean.getData());
    }

    @Override
    public void captchaVar(BaseBean mBaseBean) {
        // lookNum counts only the checks passed while the dialog exists. isShowDialog2 is reset
        // either way, so the next check can be shown.
        if (mDialogImgVerify != null) {
            lookNum++;
            mDialogImgVerify.dismiss();
        }
        isShowDialog2 = true;
    }

    @Override
    public void captchaVarError(BaseBean mBaseBean) {
        // A failed check keeps the dialog open and shows the server's message, but only once the
        // prompt view has been built.
        if (tvVerifyPrompt != null){
            tvVerifyPrompt.setText(mBaseBean.getMessage());
        }
    }
}
