/*
 * Lists the finished video downloads that belong to the current user for one product and course,
 * splits them into class-name tabs, and lets the user play or delete them. updateDownloadData
 * rebuilds the shared lists from the download manager, decoding each task's extraInfo JSON into
 * DownloadData. initRecyclerViewFinish and initRecyclerViewTab then build fresh adapters over
 * those same lists, so every refresh calls them in that order. Tapping a row outside manage mode
 * checks class access: online through the presenter, whose userEndTimeByCstId callback opens
 * VideoPlayActivity, and offline against the stored end time. Row selections live on each
 * DownloadManagerData. UiMessageUtils message 100201 makes this activity recount them, while
 * 100202 and 100203 trigger a full reload.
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

import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.DownloadData;
import com.velroza.goldbg.model.course.DownloadManagerData;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the presenter's view contract to receive class end times, a UiMessageCallback for the
 * selection and reload messages, and the click listener for the title bar and delete bar controls.
 */
public class VideoDownloadManagerCstActivity extends BaseActivity<VideoDownloadManagerContract.Presenter> implements VideoDownloadManagerContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {


    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerViewTab;
    protected RecyclerView mRecyclerView;
    protected CheckBox mCbProtocol;
    protected TextView mTvDownloadSize;
    protected TextView mTvDelete;
    protected LinearLayout mLlDelete;
    private String productId;
    private String courseId;
    /**
     * Holds every finished task that matches the product, course and current user, whatever tab is
     * chosen; the tab names are built from this list.
     */
    private List<DownloadManagerData> mDownloadTaskFinishList = new ArrayList<>();
    /**
     * Holds the subset shown for the current tab; the row adapter holds this same list object, so
     * the selection flags set here are what the rows display.
     */
    private List<DownloadManagerData> mDownloadTaskFinishDataList = new ArrayList<>();
    private List<DownloadManagerData> mDownloadTaskFinishDataListOld = new ArrayList<>();
    private VideoDownloadManagerCstFinishAdapter mVideoDownloadManagerCstFinishAdapter;
    private List<String> mTabList = new ArrayList<>();
    /**
     * Holds the current tab filter; the value "全部" matches every task, and any other value must
     * equal a task's class name.
     */
    private String cstName = "全部";
    /**
     * Says whether the delete bar and the row checkboxes show; the row adapter copies it only when
     * it is built, so a change needs a new adapter.
     */
    private boolean isManager = false;
    /**
     * Holds the position, in the shown list, of the row awaiting an access check; it is read back
     * when userEndTimeByCstId answers.
     */
    private int index = 0;

    @Override
    protected VideoDownloadManagerContract.Presenter initPresenter() {
        return new VideoDownloadManagerPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_video_download_manager_cst;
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
        mRecyclerViewTab = (RecyclerView) findViewById(R.id.recycler_view_tab);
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
        // Messages are only handled while registered. onPause removes the listener, so onResume
        // adds it again.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("下载管理");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setText("管理");
        mIvSubtitle.setVisibility(View.GONE);
        productId = getIntent().getStringExtra("productId");
        courseId = getIntent().getStringExtra("courseId");
        // Data is loaded first because both adapters are built around the lists it fills.
        updateDownloadData();
        initRecyclerViewFinish();
        initRecyclerViewTab();

    }

    @Override
    protected void onPause() {
        super.onPause();
        UiMessageUtils.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiMessageUtils.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Builds a new horizontal tab adapter over mTabList; its highlight starts at position 0, the
     * "全部" entry added first by updateDownloadData.
     */
    private void initRecyclerViewTab() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewTab.setLayoutManager(mLayoutManager);

        VideoDownloadManagerCstTabAdapter videoDownloadManagerCstTabAdapter = new VideoDownloadManagerCstTabAdapter(R.layout.item_course_video_downliader_tab, mTabList);
        mRecyclerViewTab.setAdapter(videoDownloadManagerCstTabAdapter);
        videoDownloadManagerCstTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                videoDownloadManagerCstTabAdapter.setPosition(position);
                // updateDownloadData clears and refills mTabList in place, and its contents don't
                // depend on cstName, so the kept tab adapter still matches; only the row list is
                // rebuilt for the new filter.
                cstName=mTabList.get(position);
                updateDownloadData();
                initRecyclerViewFinish();
            }
        });


    }

    /**
     * Rebuilds every list from the download manager; each entry is created unselected, so any
     * reload drops the user's current selection.
     */
    private void updateDownloadData() {
        mDownloadTaskFinishList.clear();
        mDownloadTaskFinishDataList.clear();
        mDownloadTaskFinishDataListOld.clear();
        mTabList.clear();

        mTabList.add("全部");
        // getAllTasks() is called again for each index; a task passes only if its extraInfo names
        // this product, this course and the user id saved under "userId", and its status is
        // Finish.
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            DownloadData downloadData = GsonUtils.fromJson(MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo().extraInfo, DownloadData.class);
            if (downloadData.getProductId().equals(productId)) {
                if (downloadData.getCourseId().equals(courseId)) {
                    if (downloadData.getUserId().equals(SPStaticUtils.getString("userId"))) {
                        if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                            DownloadManagerData downloadManagerData = new DownloadManagerData();
                            downloadManagerData.setSelect(false);
                            downloadManagerData.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                            mDownloadTaskFinishList.add(downloadManagerData);

                            LogUtils.e("班型缓存：" + GsonUtils.toJson(downloadData));
                        }
                    }
                }
            }
        }
        // For example, finished tasks with class names A, A and B and a cstName of "B" give
        // mTabList ["全部", A, A, B] before BaseUtils.removeDuplicate, and a shown list holding only
        // the B task.
        for (int i = 0; i < mDownloadTaskFinishList.size(); i++) {
            DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishList.get(i).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
            mTabList.add(downloadData.getCstName());

            // The shown list gets new DownloadManagerData wrappers around the same DownloadTask
            // objects, so its selection flags are separate from those in mDownloadTaskFinishList.
            if (cstName.equals("全部")) {
                DownloadManagerData downloadManagerData = new DownloadManagerData();
                downloadManagerData.setSelect(false);
                downloadManagerData.setDownloadTask(mDownloadTaskFinishList.get(i).getDownloadTask());
                mDownloadTaskFinishDataList.add(downloadManagerData);
            } else {
                if (downloadData.getCstName().equals(cstName)) {
                    DownloadManagerData downloadManagerData = new DownloadManagerData();
                    downloadManagerData.setSelect(false);
                    downloadManagerData.setDownloadTask(mDownloadTaskFinishList.get(i).getDownloadTask());
                    mDownloadTaskFinishDataList.add(downloadManagerData);
                }
            }


        }


        BaseUtils.removeDuplicate(mTabList);
    }

    /**
     * Sorts the shown list by DownloadData weight, lowest first, decoding both tasks' extraInfo on
     * every comparison; weights 3, 1, 2 come out as 1, 2, 3.
     */
    private void initRecyclerViewFinish() {
        mDownloadTaskFinishDataList.sort(new Comparator<DownloadManagerData>() {
            @Override
            public int compare(DownloadManagerData downloadTask, DownloadManagerData t1) {
                DownloadData downloadData = GsonUtils.fromJson(downloadTask.getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
                DownloadData downloadData1 = GsonUtils.fromJson(t1.getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);

                return Integer.compare(downloadData.getWeight(), downloadData1.getWeight());
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Each call makes a new adapter carrying the current isManager, plus an empty view that
        // shows when the filtered list has no items.
        mVideoDownloadManagerCstFinishAdapter = new VideoDownloadManagerCstFinishAdapter(R.layout.item_download_manager_finish, mDownloadTaskFinishDataList, isManager);
        mRecyclerView.setAdapter(mVideoDownloadManagerCstFinishAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        tvContent.setText("暂无内容");
        mVideoDownloadManagerCstFinishAdapter.setEmptyView(emptyView);
        mVideoDownloadManagerCstFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // In manage mode a tap does nothing here; rows are selected through their own
                // checkbox instead.
                if (!isManager) {
                    DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishDataList.get(i).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
                    //有网络时向服务端查询班型到期时间
                    if (NetworkUtils.isConnected()) {
                        // The position is kept in a field because the presenter answers later
                        // through userEndTimeByCstId, which gets no item reference.
                        index = i;
                        mPresenter.userEndTimeByCstId(downloadData.getCstId());
                    } else {
                        //班型已到期则无权限播放
                        if (downloadData.getCstEndTime() < TimeUtils.getNowMills()) {
                            BaseDialog.showDialog("当前视频无权限观看", "若已重新开通,请删除下载记录后重新缓存视频");
                            return;
                        }

                        // Offline and not expired: play straight from the stored download model.
                        DownloadModel downloadModel = mDownloadTaskFinishDataList.get(i).getDownloadTask().getVideoDownloadInfo();
                        Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                        intent.putExtra("downloadModel", downloadModel);
                        startActivity(intent);
                    }


                }
            }
        });
    }


    /**
     * Message 100201 recounts the selections. Messages 100202 and 100203 hide the loading
     * indicator and rebuild everything in the same order as initView.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == 100201) {
            int index = 0;
            for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                    index++;
                }
            }
            // The header checkbox is checked only when every shown item is selected; an empty list
            // gives 0 == 0, so it is checked then too.
            if (index == mDownloadTaskFinishDataList.size()) {
                mCbProtocol.setChecked(true);
            } else {
                mCbProtocol.setChecked(false);
            }

            // The label shows the number of selected items, not the list size.
            mTvDownloadSize.setText("(共" + index + "个)");

        }
        if (message.getId() == 100202) {
            hideLoading();
            updateDownloadData();
            initRecyclerViewFinish();
            initRecyclerViewTab();
        }
        if (message.getId() == 100203) {
            hideLoading();
            updateDownloadData();
            initRecyclerViewFinish();
            initRecyclerViewTab();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_subtitle) {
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
            // The header checkbox selects or clears every shown item and sets the count label
            // directly, rather than through message 100201.
            if (mCbProtocol.isChecked()) {
                int index = 0;
                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                    mDownloadTaskFinishDataList.get(i).setSelect(true);
                    index++;
                }
                mTvDownloadSize.setText("(共" + index + "个)");
            } else {
                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                    mDownloadTaskFinishDataList.get(i).setSelect(false);
                }
                mTvDownloadSize.setText("(共0个)");
            }
            mVideoDownloadManagerCstFinishAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_delete) {
            // Deleting needs at least one selected item; with none, a toast shows and no dialog is
            // opened.
            boolean isSelect = false;
            for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                    isSelect = true;
                }
            }
            if (!isSelect) {
                BaseUtils.showToast("请至少选择一个视频");
                return;
            }
            BaseDialog.showDialog("确定删除所选视频？", "确认删除", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    showLoading();

                    // Calls deleteFiles on each selected task, then rebuilds the lists from the
                    // download manager. Message 100201 then recounts for the new list, which is 0
                    // because new entries start unselected.
                    for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                        if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                            mDownloadTaskFinishDataList.get(i).getDownloadTask().deleteFiles();
                        }
                    }
                    updateDownloadData();
                    initRecyclerViewFinish();
                    UiMessageUtils.getInstance().send(100201);
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void userEndTimeByProductId(BaseDataStringBean t) {

    }

    @Override
    public void userEndTimeByProductIdLiveBack(BaseDataStringBean t) {

    }

    /**
     * Receives the result of the online access check started by a row tap; the reply holds the
     * class end time in "yyyy-MM-dd HH:mm:ss" form.
     */
    @Override
    public void userEndTimeByCstId(BaseDataStringBean t) {
        // An empty reply becomes a 1900 date, which lies before the current time, so the item is
        // treated as expired.
        if (StringUtils.isEmpty(t.getData())) {
            t.setData("1900-01-01 00:00:00");
        }
        try {
            long time = BaseTimeUtils.dateToTime(t.getData(), "yyyy-MM-dd HH:mm:ss");
            // Re-reads the item at the saved index and replaces its DownloadModel's extraInfo with
            // JSON carrying the fresh end time; that same model is what gets passed to the player.
            DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishDataList.get(index).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
            downloadData.setCstEndTime(time);
            DownloadTask downloadTask = mDownloadTaskFinishDataList.get(index).getDownloadTask();
            DownloadModel downloadModel = downloadTask.getVideoDownloadInfo();
            downloadModel.extraInfo = GsonUtils.toJson(downloadData);
            //班型已到期则无权限播放
            if (time < TimeUtils.getNowMills()) {
                BaseDialog.showDialog("当前视频无权限观看", "若已重新开通,请删除下载记录后重新缓存视频");
                return;
            }
            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
            intent.putExtra("downloadModel", downloadModel);
            startActivity(intent);
        } catch (ParseException e) {
            LogUtils.e("转换异常");
        }

    }
}
