/*
 * Lists the user's exams in two tabs, unsubmitted and submitted, and routes a tapped exam to the
 * right next step. The presenter's getExamList is called in initView and again on each onRestart.
 * The View callback getExamList splits the returned items into two lists and rebuilds the
 * RecyclerView for the tab stored in mPosition. A tap checks expiry, then the real-name
 * requirement, then sstatus, and leads to a toast, a certification dialog, the details screen or
 * the results screen. The dialog either opens UserCertificationActivity or requests a verify
 * token, whose callback opens a WebViewActivity for real-name checks.
 */
package com.velroza.goldbg.ui.user_exam;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.TabEntity;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.user.UserExamDetailsBean;
import com.velroza.goldbg.model.user.UserExamListBean;
import com.velroza.goldbg.model.user.UserExamResultsBean;
import com.velroza.goldbg.model.user.UserExamStatusBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class UserExamListActivity extends BaseActivity<UserExamContract.Presenter> implements UserExamContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CommonTabLayout mCommonTabLayout;
    protected ImageView mIvNo;
    protected TextView mTvContent;
    protected LinearLayout mLlEmpty;
    protected RecyclerView mRecyclerView;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab order matters: index 0 shows mUserExamList1 and index 1 shows mUserExamList2, matching
     * the switch in onTabSelect.
     */
    private String[] mTitles = {"未交卷", "已交卷"};
    /**
     * Holds expired exams (status 5) plus those with sstatus below 4, and is refilled on each
     * getExamList callback.
     */
    private List<UserExamListBean.DataBean> mUserExamList1 = new ArrayList<>();
    /**
     * Holds every other item, that is, non-expired exams with sstatus 4 or more.
     */
    private List<UserExamListBean.DataBean> mUserExamList2 = new ArrayList<>();
    /**
     * The last selected tab index. getExamList uses it so a reload redraws the tab the user is on
     * instead of jumping back to the first.
     */
    private int mPosition = 0;

    @Override
    protected UserExamContract.Presenter initPresenter() {
        return new UserExamPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_exam_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        mIvNo = (ImageView) findViewById(R.id.iv_no);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("我的考试");
        // The request goes out before the tabs are set up. Nothing is listed until the getExamList
        // callback builds the first RecyclerView.
        mPresenter.getExamList();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        //TabLayout点击切换
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before the rebuild so that later reloads keep this tab.
                mPosition = position;
                switch (position) {
                    case 0:
                        initRecyclerView(mUserExamList1);
                        break;
                    case 1:
                        initRecyclerView(mUserExamList2);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloads whenever the user comes back to this activity, for example after an exam or a
        // certification, so statuses stay current.
        super.onRestart();
        mPresenter.getExamList();
    }

    private void initRecyclerView(List<UserExamListBean.DataBean> userExamList){
        // Each call replaces both the layout manager and the adapter instead of updating data, so
        // a tab switch or a reload rebuilds the whole list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserExamListAdapter mAdapter = new UserExamListAdapter(R.layout.item_user_exam_list, userExamList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(false), the alpha-in animation plays every time an item comes into
        // view, not only the first time.
        mAdapter.isFirstOnly(false);
        // The empty view is inflated without a parent and attached to this adapter, so it shows
        // for whichever list is empty, such as the submitted tab before any exam is handed in.
        View emptyView = LayoutInflater.from(UserExamListActivity.this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list14);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂时没有考试~");
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The checks run in order, so expiry wins: an item with status 5 only shows a
                // toast, even if its sstatus is 2 or it needs a real name. Next, an exam that
                // needs a real name (isRname 1) while the stored realStatus is "0" shows the
                // certification dialog.
                if (userExamList.get(position).getStatus() == 5) { //过期
                    BaseUtils.showToast("考试已结束");
                } else if (userExamList.get(position).getIsRname() == 1 && SPStaticUtils.getString("realStatus").equals("0")) {
                    showCertificationDialog();
                } else if (userExamList.get(position).getSstatus() < 4) { //未交卷
                    if (userExamList.get(position).getSstatus() == 2) {
                        Intent intent = new Intent(UserExamListActivity.this, UserExamDetailsActivity.class);
                        intent.putExtra("userExamListDetails", userExamList.get(position));
                        UserExamListActivity.this.startActivity(intent);
                    } else {
                        BaseUtils.showToast("暂未开放");
                    }
                } else { //已交卷
                    // Submitted items with sstatus 4 are still being marked. Items above 4 are
                    // passed to UserExamResultsActivity under the "userExamListBean" key.
                    if (userExamList.get(position).getSstatus() == 4) { //阅卷中
                        BaseUtils.showToast("正在批阅中~");
                    } else {
                        Intent intent = new Intent(UserExamListActivity.this, UserExamResultsActivity.class);
                        intent.putExtra("userExamListBean", userExamList.get(position));
                        UserExamListActivity.this.startActivity(intent);
                    }

                }

            }
        });
    }

    private void showCertificationDialog() {
        BaseDialog.showDialog("本场考试需完成人脸实名，可提前进行认证，避免高峰期出错", "立即实名认证", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // These three preferences are written before the branch, so they are set on both
                // certification routes.
                SPStaticUtils.put("type", "1");
                SPStaticUtils.put("productId", "");
                SPStaticUtils.put("certification", "userExam");
                // Two agencyId values go straight to UserCertificationActivity. Every other agency
                // asks the presenter for a verify token, which is handled in getVerifyToken.
                if (SPStaticUtils.getString("agencyId").equals("7123") || SPStaticUtils.getString("agencyId").equals("7127")) {
                    ActivityUtils.startActivity(UserCertificationActivity.class);
                } else {
                    mPresenter.getVerifyToken();
                }
            }
        });
    }

    @Override
    public void getExamList(UserExamListBean bean) {
        // Clearing first stops repeated reloads from onRestart from duplicating items.
        mUserExamList1.clear();
        mUserExamList2.clear();
        for (int i = 0; i < bean.getData().size(); i++) {
            // Expired exams go to the first tab whatever their sstatus. For example, status 5 with
            // sstatus 6 lands in list 1, where a tap shows the toast saying the exam has ended.
            if (bean.getData().get(i).getStatus() == 5) { //过期
                mUserExamList1.add(bean.getData().get(i));
            } else if (bean.getData().get(i).getSstatus() < 4) { //未交卷
                mUserExamList1.add(bean.getData().get(i));
            } else { //已交卷
                mUserExamList2.add(bean.getData().get(i));
            }
        }
        // Redraws only the current tab; the other list is built when its tab is selected.
        if (mPosition == 0) {
            initRecyclerView(mUserExamList1);
        } else {
            initRecyclerView(mUserExamList2);
        }
    }

    @Override
    public void getVerifyToken(BaseDataStringBean bean) {
        // The token string from the response is passed as the "id" extra to the WebViewActivity in
        // its real-name mode.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("status", WebViewActivity.STATUS_REAL_NAME);
        intent.putExtra("title", "实名认证");
        intent.putExtra("id", bean.getData());
        this.startActivity(intent);
    }

    /**
     * The remaining callbacks are empty because this screen acts only on getExamList and
     * getVerifyToken.
     */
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
    public void takeTheExam(BaseBean bean) {

    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void submitExam(UserExamResultsBean bean) {

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, in bindingLayoutViewId.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

}
