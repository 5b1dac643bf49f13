/*
 * Lists the finished video downloads of one product for the signed-in user, grouped by course, and
 * lets the user open a course's videos or select whole courses and delete their files.
 * updateDownloadData rebuilds three lists from the global download manager, and
 * initRecyclerViewFinish then binds a freshly created adapter to the grouped list. Every refresh
 * path calls the two in that order. onClick switches manage mode, select-all and delete.
 * handleMessage reacts to UI message 100201 by recounting the selection and to 100202 or 100203 by
 * reloading.
 */
package com.velroza.goldbg.ui.video_download;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.DownloadData;
import com.velroza.goldbg.model.course.DownloadManagerData;
import com.velroza.goldbg.model.course.DownloadManagerFinishProductData;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoDownloadManagerCourseActivity extends BaseActivity implements UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected CheckBox mCbProtocol;
    protected TextView mTvDownloadSize;
    protected TextView mTvDelete;
    protected LinearLayout mLlDelete;
    //下载管理
    private List<DownloadManagerData> mDownloadTaskFinishList = new ArrayList<>();
    /**
     * The course groups shown on screen. The adapter receives this same list object, so changes
     * made here appear after a notify.
     */
    private List<DownloadManagerFinishProductData> mDownloadTaskFinishDataList = new ArrayList<>();
    /**
     * One group for every finished task, built before duplicates are dropped into
     * mDownloadTaskFinishDataList.
     */
    private List<DownloadManagerFinishProductData> mDownloadTaskFinishDataListOld = new ArrayList<>();
    private VideoDownloadManagerFinishAdapter mVideoDownloadManagerFinishAdapter;
    /**
     * Read from the launching intent's "productId" extra. It filters tasks here and is passed on
     * to the per-course screen.
     */
    private String productId;
    /**
     * Passed to the adapter only when the adapter is constructed, so each toggle has to rebuild
     * the adapter to take effect.
     */
    private boolean isManager = false;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_video_download_manager_course;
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
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvDownloadSize = (TextView) findViewById(R.id.tv_download_size);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mCbProtocol.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("下载管理");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setText("管理");
        mIvSubtitle.setVisibility(View.GONE);
        // This must be read before updateDownloadData, because the filter compares every task
        // against it.
        productId = getIntent().getStringExtra("productId");
        updateDownloadData();
        initRecyclerViewFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the activity stops receiving UI messages.
        UiMessageUtils.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is removed before it is added, so one already registered in initView is not
        // registered twice.
        UiMessageUtils.getInstance().removeListener(this);
        UiMessageUtils.getInstance().addListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back, for example after deleting videos on the per-course
        // screen, which can change the finished set.
        updateDownloadData();
        initRecyclerViewFinish();
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    //更新下载数据
    private void updateDownloadData() {
        // All three lists are emptied so that each call rebuilds from the download manager. The
        // adapter's list is cleared along with them, and every select flag is reset.
        mDownloadTaskFinishList.clear();
        mDownloadTaskFinishDataList.clear();
        mDownloadTaskFinishDataListOld.clear();
        //本地数据加载
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            // Each task's extraInfo is stored as JSON and parsed into DownloadData to reach its
            // product, user and course fields. getAllTasks() is called again on every access.
            DownloadData downloadData = GsonUtils.fromJson(MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo().extraInfo, DownloadData.class);
            // A task is kept only when its product matches, its user id equals the stored "userId"
            // preference, and its status is Finish.
            if (downloadData.getProductId().equals(productId) && downloadData.getUserId().equals(SPStaticUtils.getString("userId")) && MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                DownloadManagerData downloadManagerData = new DownloadManagerData();
                downloadManagerData.setSelect(false);
                downloadManagerData.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                mDownloadTaskFinishList.add(downloadManagerData);
                LogUtils.e("课程缓存：" + GsonUtils.toJson(downloadData));
            }
        }
        // Builds one group for each finished task, keyed by course id. For tasks A1 and A2 of
        // course A and B1 of course B, this gives A{A1,A2}, A{A1,A2} and B{B1}.
        for (int i = 0; i < mDownloadTaskFinishList.size(); i++) {
            DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishList.get(i).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
            DownloadManagerFinishProductData downloadManagerFinishProductData = new DownloadManagerFinishProductData();
            downloadManagerFinishProductData.setSelect(false);
            downloadManagerFinishProductData.setProductId(downloadData.getCourseId());
            downloadManagerFinishProductData.setProductName(downloadData.getCourseName());
            downloadManagerFinishProductData.setProductImg(downloadData.getCourseImg());
            downloadManagerFinishProductData.setProductImgJson(downloadData.getCourseImgJson());
            downloadManagerFinishProductData.setProductCoverSource(downloadData.getCourseCoverSource());
            downloadManagerFinishProductData.setProductEndTime(downloadData.getCourseEndTime());
            List<DownloadTask> temp = new ArrayList<>();
            for (int j = 0; j < mDownloadTaskFinishList.size(); j++) {
                DownloadData courseId = GsonUtils.fromJson(mDownloadTaskFinishList.get(j).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
                // The product check repeats the first loop's filter, so it matches every task that
                // got this far.
                if (courseId.getCourseId().equals(downloadManagerFinishProductData.getProductId()) && courseId.getProductId().equals(productId)) {
                    temp.add(mDownloadTaskFinishList.get(j).getDownloadTask());
                }
            }
            downloadManagerFinishProductData.setDownloadTask(temp);
            mDownloadTaskFinishDataListOld.add(downloadManagerFinishProductData);
        }
        //去重
        for (DownloadManagerFinishProductData p : mDownloadTaskFinishDataListOld) {
            if (!mDownloadTaskFinishDataList.contains(p)) {
                mDownloadTaskFinishDataList.add(p);
            }
        }
    }

    /**
     * 初始化已完成下载视频的recyclerview
     */
    private void initRecyclerViewFinish() {
        // Reverses the list in place, for example A,B becomes B,A. Every caller rebuilds the list
        // first, so the reversal is not applied twice.
        Collections.reverse(mDownloadTaskFinishDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // A new adapter is created on each call, so it takes the current isManager value and the
        // freshly reset select flags.
        mVideoDownloadManagerFinishAdapter = new VideoDownloadManagerFinishAdapter(R.layout.item_download_manager_finish_product, mDownloadTaskFinishDataList, isManager, "course");
        mRecyclerView.setAdapter(mVideoDownloadManagerFinishAdapter);
        // Shown by the adapter when the grouped list is empty.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = inflate.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        tvContent.setText("暂无内容");
        mVideoDownloadManagerFinishAdapter.setEmptyView(inflate);

        mVideoDownloadManagerFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only outside manage mode does a tap open the per-course screen.
                if (!isManager) {
                    Intent intent = new Intent(mActivity, VideoDownloadManagerCstActivity.class);
                    intent.putExtra("productId", productId);
                    // Despite the getter's name, the group's productId field holds the course id,
                    // which was set from getCourseId.
                    intent.putExtra("courseId", mDownloadTaskFinishDataList.get(position).getProductId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        switch (message.getId()) {
            // Sums the task counts of the selected groups and ticks select-all only when that sum
            // equals the total number of finished tasks. With groups A(2) and B(1), selecting A
            // gives 2 of 3 and leaves the box unchecked, while selecting both gives 3 and ticks
            // it. An empty list gives 0 equals 0, which ticks it.
            case 100201:
                int count = 0;
                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                    if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                        count += mDownloadTaskFinishDataList.get(i).getDownloadTask().size();
                    }
                }
                if (count == mDownloadTaskFinishList.size()) {
                    mCbProtocol.setChecked(true);
                } else {
                    mCbProtocol.setChecked(false);
                }
                mTvDownloadSize.setText("(共" + count + "个)");
                break;
            case 100202:
            // Both messages hide the loading indicator and rebuild the data and the adapter from
            // scratch.
            case 100203:
                hideLoading();
                updateDownloadData();
                initRecyclerViewFinish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_subtitle) {
            // The visibility of the delete bar decides the current mode. Rebuilding afterwards
            // clears any selection made in the other mode.
            if (mLlDelete.getVisibility() == View.GONE) {
                mTvSubtitle.setText("退出");
                mLlDelete.setVisibility(View.VISIBLE);
                isManager = true;
            } else {
                mTvSubtitle.setText("管理");
                mLlDelete.setVisibility(View.GONE);
                isManager = false;
            }
            updateDownloadData();
            initRecyclerViewFinish();
        } else if (id == R.id.cb_protocol) {
            // A CheckBox has already flipped its state when the click listener runs, so isChecked
            // gives the state the user just chose. Checking selects every group and shows the
            // total task count.
            if (mCbProtocol.isChecked()) {
                int count = 0;
                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                    mDownloadTaskFinishDataList.get(i).setSelect(true);
                    count += mDownloadTaskFinishDataList.get(i).getDownloadTask().size();
                }
                mTvDownloadSize.setText("(共" + count + "个)");
            } else {
                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                    mDownloadTaskFinishDataList.get(i).setSelect(false);
                }
                mTvDownloadSize.setText("(共0个)");
            }
            // Needed so that rows redraw their selection state, because the flags were changed on
            // the shared list without telling the adapter.
            mVideoDownloadManagerFinishAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_delete) {
            // Deleting needs at least one selected group. Otherwise a toast is shown and no dialog
            // opens.
            boolean state = false;
            for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                    state = true;
                }
            }
            if (!state) {
                BaseUtils.showToast("请至少选择一个课程");
                return;
            }
            BaseDialog.showDialog("确定删除所选视频？", "确认删除", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    showLoading();
                    // Inside the confirm callback, deleteFiles is called for every task of each
                    // selected group, on the thread that runs the callback.
                    for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                        if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                            for (int j = 0; j < mDownloadTaskFinishDataList.get(i).getDownloadTask().size(); j++) {
                                mDownloadTaskFinishDataList.get(i).getDownloadTask().get(j).deleteFiles();
                            }
                        }
                    }
                    // Rebuilding removes the deleted tasks and resets every selection. Message
                    // 100201 then recounts through handleMessage, so the label drops back to a
                    // count of zero.
                    updateDownloadData();
                    initRecyclerViewFinish();
                    UiMessageUtils.getInstance().send(100201);
                    hideLoading();
                }
            });
        }
    }
}
