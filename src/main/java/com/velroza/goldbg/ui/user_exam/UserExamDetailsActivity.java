/*
 * Shows one exam's summary, taken from the list item passed in the intent, and starts that exam on
 * request. initView fills the title, image, HTML details, duration, question count, score and open
 * time from that item. The start button asks the presenter to take the exam by kid, and the
 * takeTheExam callback then opens UserExamActivity with the same item and closes this screen. The
 * other View callbacks are left empty.
 */
package com.velroza.goldbg.ui.user_exam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.user.UserExamDetailsBean;
import com.velroza.goldbg.model.user.UserExamListBean;
import com.velroza.goldbg.model.user.UserExamResultsBean;
import com.velroza.goldbg.model.user.UserExamStatusBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.HtmlFromUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;

public class UserExamDetailsActivity extends BaseActivity<UserExamContract.Presenter> implements UserExamContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvExamImg;
    protected TextView mTvExamTime;
    protected TextView mTvExamNum;
    protected TextView mTvExamScore;
    protected ImageView mIvNo;
    protected TextView mTvContent;
    protected LinearLayout mLlEmpty;
    protected TextView mTvExamDetails;
    protected TextView mTvExamOpenTime;
    protected TextView mTvStartExam;
    /**
     * The exam item received from the intent. It is set in initView and reused by the start click
     * and by the takeTheExam callback, so both rely on initView having run.
     */
    private UserExamListBean.DataBean mUserExamListDetails;

    @Override
    protected UserExamContract.Presenter initPresenter() {
        // Hands this activity to the presenter as its UserExamContract.View.
        return new UserExamPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_exam_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvExamImg = (ImageView) findViewById(R.id.iv_exam_img);
        mTvExamTime = (TextView) findViewById(R.id.tv_exam_time);
        mTvExamNum = (TextView) findViewById(R.id.tv_exam_num);
        mTvExamScore = (TextView) findViewById(R.id.tv_exam_score);
        mIvNo = (ImageView) findViewById(R.id.iv_no);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mTvExamDetails = (TextView) findViewById(R.id.tv_exam_details);
        mTvExamOpenTime = (TextView) findViewById(R.id.tv_exam_open_time);
        mTvStartExam = (TextView) findViewById(R.id.tv_start_exam);
        // Only the back arrow and the start button get click handling, and onClick tells them
        // apart by id.
        mIvBack.setOnClickListener(this);
        mTvStartExam.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Requires the "userExamListDetails" extra, which UserExamListActivity sets when it opens
        // this screen; the cast expects a UserExamListBean.DataBean.
        mUserExamListDetails = (UserExamListBean.DataBean) getIntent().getSerializableExtra("userExamListDetails");
        mTvCenterTitle.setText(mUserExamListDetails.getName());
        mTvCenterTitle.setSelected(true);
        Glide.with(this).load(BaseImageUtils.getImageUrl(mUserExamListDetails.getImage())).into(mIvExamImg);
        HtmlFromUtils.setTextFromHtml(mTvExamDetails, mUserExamListDetails.getDetails()); //详情
        // If examDate is an integral count, division by 60 truncates: 5400 gives "90/分钟" and 150
        // gives "2/分钟". The text then goes to BaseUtils.changTextSize with "/" as its second
        // argument.
        mTvExamTime.setText(BaseUtils.changTextSize((mUserExamListDetails.getExamDate() / 60) + "/分钟", "/")); //考试时间
        // Question count and score follow the same "number/unit" pattern, so for example 50 gives
        // "50/题".
        mTvExamNum.setText(BaseUtils.changTextSize(mUserExamListDetails.getSobjScoreNum() + "/题", "/")); //考试题数
        if (StringUtils.isEmpty(mUserExamListDetails.getScore() + "")) {
            mTvExamScore.setText("未公开");
        } else {
            mTvExamScore.setText(BaseUtils.changTextSize(mUserExamListDetails.getScore() + "/分", "/")); //分数
        }
        // UserExamListActivity opens this screen only for items whose sstatus is 2, so on that
        // path the open-time line stays hidden. Any other sstatus shows openDate followed by "开考".
        if (mUserExamListDetails.getSstatus() == 2) {
            mTvExamOpenTime.setVisibility(View.GONE);
        } else {
            mTvExamOpenTime.setVisibility(View.VISIBLE);
            mTvExamOpenTime.setText(mUserExamListDetails.getOpenDate() + " " + "开考");
        }
        // The empty placeholder is only ever made visible here and never hidden, so its starting
        // visibility comes from the layout.
        if (StringUtils.isEmpty(mUserExamListDetails.getDetails())) {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty callbacks exist only to satisfy UserExamContract.View; this screen acts on
     * takeTheExam alone.
     */
    @Override
    public void getExamList(UserExamListBean bean) {

    }

    @Override
    public void getVerifyToken(BaseDataStringBean bean) {

    }

    @Override
    public void updateExamStatus(UserExamStatusBean bean) {

    }

    @Override
    public void getUserIdList(UserExamDetailsBean bean) {

    }

    @Override
    public void getExamMaterList(BaseCoursePracticeBean bean) {

    }

    @Override
    public void obsKey(ObsKeyBean bean) {

    }

    @Override
    public void obsDomain(ObsDomainBean bean) {

    }

    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean bean) {

    }

    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean bean) {

    }

    @Override
    public void takeTheExam(BaseBean bean) { //开始考试
        // Opens the exam with the same list item under the same "userExamListDetails" key this
        // screen was given, so UserExamActivity can read it the same way.
        Intent intent = new Intent(mActivity, UserExamActivity.class);
        intent.putExtra("userExamListDetails", mUserExamListDetails);
        startActivity(intent);
        // Finishing removes the details screen from the back stack, so leaving the exam returns to
        // the list, whose onRestart then reloads.
        finish();
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void submitExam(UserExamResultsBean bean) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_start_exam) {
            // The start button sends only the exam's kid. The bean handed back to takeTheExam is
            // not read, because the item is already held in mUserExamListDetails.
            mPresenter.takeTheExam(mUserExamListDetails.getKid());
        }
    }

}
