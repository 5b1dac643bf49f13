/*
 * Shows one user's exam result: a header with the avatar and nickname from stored preferences, the
 * time taken, the question counts, either the score or a reviewing state, and then the answered
 * questions. All its data comes from intent extras. A results record is used when present, and a
 * list record with the same getters is the fallback. Either record is copied through JSON into a
 * practice record whose exercise list feeds the adapter. Until review is finished, null is passed
 * instead, so the empty view with the after-review message appears. The presenter is created, but
 * its callbacks are left empty here.
 */
package com.velroza.goldbg.ui.user_exam;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 考试结果
 */
public class UserExamResultsActivity extends BaseActivity<UserExamContract.Presenter> implements UserExamContract.View, View.OnClickListener {

    /**
     * These view references are filled in bindingLayoutViewId from activity_user_exam_results;
     * only the back icon and the return text get click handlers.
     */
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CircleImageView mCivUserPic;
    protected TextView mTvUserName;
    protected TextView mTvState;
    protected TextView mTvExamTime;
    protected TextView mTvExamNum;
    protected TextView mTvCorrectNum;
    protected LinearLayout mLlCorrectNum;
    protected TextView mTvErrorNum;
    protected LinearLayout mLlErrorNum;
    protected TextView mTvReturn;
    protected TextView mTvAnswer;
    protected RecyclerView mRecyclerView;

    @Override
    protected UserExamContract.Presenter initPresenter() {
        // The presenter receives this activity as its view; nothing in this class calls it.
        return new UserExamPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_exam_results;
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
        mCivUserPic = (CircleImageView) findViewById(R.id.civ_user_pic);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvExamTime = (TextView) findViewById(R.id.tv_exam_time);
        mTvExamNum = (TextView) findViewById(R.id.tv_exam_num);
        mTvCorrectNum = (TextView) findViewById(R.id.tv_correct_num);
        mLlCorrectNum = (LinearLayout) findViewById(R.id.ll_correct_num);
        mTvErrorNum = (TextView) findViewById(R.id.tv_error_num);
        mLlErrorNum = (LinearLayout) findViewById(R.id.ll_error_num);
        mTvReturn = (TextView) findViewById(R.id.tv_return);
        mTvAnswer = (TextView) findViewById(R.id.tv_answer);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
        mTvReturn.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // setSelected is what lets a TextView with marquee ellipsizing scroll a long title;
        // otherwise it has no visible effect.
        mTvCenterTitle.setSelected(true);
        // Both extras are read. When the results record is present it wins, and the exam name then
        // comes from a separate string extra. When it is absent, the list record must be present,
        // because its name and counts are read without a null check.
        UserExamResultsBean.DataBean userExamResultsBean = (UserExamResultsBean.DataBean) getIntent().getSerializableExtra("userExamResultsBean");
        UserExamListBean.DataBean userExamListBean = (UserExamListBean.DataBean) getIntent().getSerializableExtra("userExamListBean");
        mTvUserName.setText(SPStaticUtils.getString("nickName"));
        // A missing or failing avatar falls back to the default user picture, and no disk cache is
        // kept for it.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_user_pic).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(BaseImageUtils.getImageUrlHead(SPStaticUtils.getString("userHead"))).apply(options).into(mCivUserPic);
        if (userExamResultsBean != null) {
            mTvCenterTitle.setText(getIntent().getStringExtra("examName"));

            // The time taken and the three counts are formatted through shared helpers; each count
            // gets a '/题' suffix, and the '/' is passed to changTextSize as the marker.
            mTvExamTime.setText(BaseTimeUtils.stringForTimeMinutes(userExamResultsBean.getSexamWhen()));
            mTvExamNum.setText(BaseUtils.changTextSize(userExamResultsBean.getSobjScoreNum() + "/题", "/"));
            mTvCorrectNum.setText(BaseUtils.changTextSize(userExamResultsBean.getExamCorrect() + "/题", "/"));
            mTvErrorNum.setText(BaseUtils.changTextSize(userExamResultsBean.getExamError() + "/题", "/"));

            // Serializing to JSON and back copies each field whose name matches into the practice
            // record, which is how the exercise list reaches the adapter without a manual mapping;
            // fields with no match are dropped.
            BaseCoursePracticeBean.DataBean coursePracticeBean = GsonUtils.fromJson(GsonUtils.toJson(userExamResultsBean), BaseCoursePracticeBean.DataBean.class);

            // Status 5 is the reviewed state, where the score and answer list are shown. Any other
            // status hides the correct and wrong counts and the answer view, and passes null so
            // the list starts empty.
            if (userExamResultsBean.getSstatus() == 5) {
                mTvState.setText(BaseUtils.changTextSize(userExamResultsBean.getSscore() + " 分", "分"));
                initRecyclerView(coursePracticeBean);
            } else {
                mTvState.setText("批阅中");
                mLlCorrectNum.setVisibility(View.GONE);
                mLlErrorNum.setVisibility(View.GONE);
                mTvAnswer.setVisibility(View.GONE);
                initRecyclerView(null);
            }
        } else {
            // Same display as the branch above, except that the title comes from the list record
            // itself.
            mTvCenterTitle.setText(userExamListBean.getName());

            mTvExamTime.setText(BaseTimeUtils.stringForTimeMinutes(userExamListBean.getSexamWhen()));
            mTvExamNum.setText(BaseUtils.changTextSize(userExamListBean.getSobjScoreNum() + "/题", "/"));
            mTvCorrectNum.setText(BaseUtils.changTextSize(userExamListBean.getExamCorrect() + "/题", "/"));
            mTvErrorNum.setText(BaseUtils.changTextSize(userExamListBean.getExamError() + "/题", "/"));

            BaseCoursePracticeBean.DataBean coursePracticeBean = GsonUtils.fromJson(GsonUtils.toJson(userExamListBean), BaseCoursePracticeBean.DataBean.class);

            if (userExamListBean.getSstatus() == 5) {
                mTvState.setText(BaseUtils.changTextSize(userExamListBean.getSscore() + " 分", "分"));
                initRecyclerView(coursePracticeBean);
            } else {
                mTvState.setText("批阅中");
                mLlCorrectNum.setVisibility(View.GONE);
                mLlErrorNum.setVisibility(View.GONE);
                mTvAnswer.setVisibility(View.GONE);
                initRecyclerView(null);
            }
        }
    }


    /**
     * With a null record the adapter gets null data, which the base adapter treats as an empty
     * list, so the empty view shows. A reviewed exam whose exercise list is empty shows the same
     * after-review message.
     */
    private void initRecyclerView(BaseCoursePracticeBean.DataBean coursePracticeBean) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserExamResultsAdapter adapter;
        if (coursePracticeBean != null) {
            adapter = new UserExamResultsAdapter(R.layout.item_user_exam_results_list, coursePracticeBean.getExerList());
        } else {
            adapter = new UserExamResultsAdapter(R.layout.item_user_exam_results_list, null);
        }
        mRecyclerView.setAdapter(adapter);
        // Rows fade in, and with isFirstOnly false the animation replays whenever a row scrolls
        // back into view, not only on its first appearance.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);

        // The empty view is inflated without a parent and stands in for the list whenever the
        // adapter has no items.
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = view.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list14);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("答卷内容将在批阅完成后显示~");
        adapter.setEmptyView(view);
    }

    @Override
    public void onClick(View v) {
        // Both the back icon and the return text simply close the screen.
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tv_return: //返回
                finish();
                break;
        }
    }

    /**
     * The interface requires these result callbacks, but this screen uses none of them, so each
     * one is left empty.
     */
    @Override
    public void getExamList(UserExamListBean bean) {

    }

    @Override
    public void getUserIdList(UserExamDetailsBean bean) {

    }

    @Override
    public void getVerifyToken(BaseDataStringBean bean) {

    }

    @Override
    public void obsKey(ObsKeyBean bean) {

    }

    @Override
    public void obsDomain(ObsDomainBean bean) {

    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void takeTheExam(BaseBean bean) {

    }

    @Override
    public void getExamMaterList(BaseCoursePracticeBean bean) {

    }

    @Override
    public void submitExam(UserExamResultsBean bean) {

    }

    @Override
    public void updateExamStatus(UserExamStatusBean bean) {

    }

    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean bean) {

    }

    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean bean) {

    }
}
