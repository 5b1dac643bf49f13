/*
 * Lists the current user's downloaded videos in three tabs and lets them be played, selected or
 * deleted. The tabs are finished course products grouped by product id, finished live replays, and
 * unfinished tasks. updateDownloadData rebuilds every list from the shared download manager. One
 * of the three initRecyclerView methods then builds a fresh adapter for the active tab, so the two
 * calls always run together and in that order. Selection counts and refreshes arrive as
 * UiMessageUtils message ids. Online playback checks wait for the presenter's end-time callbacks,
 * which find their item again through the shared index field.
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.TabEntity;
import com.velroza.goldbg.model.course.DownloadData;
import com.velroza.goldbg.model.course.DownloadManagerData;
import com.velroza.goldbg.model.course.DownloadManagerFinishProductData;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视频下载-管理
 */

public class VideoDownloadManagerActivity extends BaseActivity<VideoDownloadManagerContract.Presenter> implements VideoDownloadManagerContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {


    /**
     * Views bound in bindingLayoutViewId; mLlDelete holds the select-all checkbox, count label and
     * delete button, and is visible only in manage mode.
     */
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    protected CheckBox mCbProtocol;
    protected TextView mTvDownloadSize;
    protected TextView mTvDelete;
    protected LinearLayout mLlDelete;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab order here fixes the meaning of mPosition: 0 is finished products, 1 is finished live
     * replays, 2 is tasks still downloading.
     */
    private String[] mTitles = {"已下载课程内容", "已下载直播回放", "正在下载"};
    /**
     * Index of the selected tab, read by every switch that picks which list, adapter or message to
     * use; it starts at 0, matching the tab shown on open.
     */
    private int mPosition;
    private VideoDownloadManagerAdapter mVideoDownloadManagerAdapter;
    /**
     * Unfinished tasks of the current user, shown on tab 2; rebuilt by updateDownloadData and
     * reversed in place by initRecyclerView.
     */
    private List<DownloadManagerData> mDownloadTaskList = new ArrayList<>();
    /**
     * Every finished task of the current user. It feeds both finished tabs and serves as the total
     * when tab 0 decides whether everything is selected.
     */
    private List<DownloadManagerData> mDownloadTaskFinishList = new ArrayList<>();
    private VideoDownloadManagerFinishAdapter mVideoDownloadManagerFinishAdapter;
    /**
     * Finished tasks grouped per product, one entry per distinct product with id other than "-1";
     * shown on tab 0 and indexed by click positions.
     */
    private List<DownloadManagerFinishProductData> mDownloadTaskFinishDataList = new ArrayList<>();
    /**
     * Scratch list built in updateDownloadData with one product entry per finished task, so a
     * product with three tasks appears three times before deduplication.
     */
    private List<DownloadManagerFinishProductData> mDownloadTaskFinishDataListOld = new ArrayList<>();
    /**
     * Manage mode flag, passed into each adapter's constructor, so changing it only shows after an
     * adapter is rebuilt; item clicks are ignored while it is true.
     */
    private boolean isManager = false;
    private VideoDownloadManagerCstFinishAdapter mVideoDownloadManagerCstFinishAdapter;
    /**
     * Finished tasks whose extra data has type 1, shown one row per task on tab 1.
     */
    private List<DownloadManagerData> mDownloadTaskFinishLiveBackList = new ArrayList<>();
    /**
     * Position of the item that started an end-time request. The presenter callbacks use it to
     * find their item, so the tab's list must not be rebuilt or reordered between the click and
     * the response.
     */
    private int index = 0;

    @Override
    protected VideoDownloadManagerContract.Presenter initPresenter() {
        return new VideoDownloadManagerPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_video_download_manager;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvDownloadSize = findViewById(R.id.tv_download_size);
        mTvDelete = findViewById(R.id.tv_delete);
        mLlDelete = findViewById(R.id.ll_delete);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mCbProtocol.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registers for UiMessageUtils messages so handleMessage can react to selection changes
        // (100201) and list refreshes (100202, 100203).
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("下载管理");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setText("管理");
        mIvSubtitle.setVisibility(View.GONE);

        //更新下载信息
        updateDownloadData();
        //初始化下载列表
        initRecyclerViewFinish();

        //添加tab数据
        for (String mTitle : mTitles) {
            // The two zero arguments are passed straight to TabEntity; the tabs are built from
            // titles alone.
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        // Switching tabs drops manage mode and rebuilds the lists, so no selection made on one tab
        // carries over to another.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPosition = position;
                mTvSubtitle.setText("管理");
                mLlDelete.setVisibility(View.GONE);
                isManager = false;
                // Outside manage mode the checkbox is kept checked, the same state onClick sets on
                // leaving manage mode.
                mCbProtocol.setChecked(true);
                //更新下载信息
                updateDownloadData();
                switch (position) {
                    case 0:
                        initRecyclerViewFinish();
                        break;
                    case 1:
                        initRecyclerViewFinishLiveBack();
                        break;
                    case 2:
                        initRecyclerView();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed while paused. onResume registers it again and onRestart rebuilds
        // the lists, so changes made while stopped still show up.
        UiMessageUtils.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiMessageUtils.getInstance().addListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //更新下载信息
        updateDownloadData();
        // Rebuilds only the visible tab; the others are rebuilt when selected, because onTabSelect
        // also calls updateDownloadData first.
        switch (mPosition) {
            case 0:
                initRecyclerViewFinish();
                break;
            case 1:
                initRecyclerViewFinishLiveBack();
                break;
            case 2:
                initRecyclerView();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener before super.onDestroy so no UiMessage reaches this activity once
        // it is torn down.
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Clears all five lists and refills them from MyApplication.mDownloadManager, so earlier
     * selections and any earlier reversal are discarded. Each task's extraInfo JSON is parsed into
     * DownloadData. Only tasks whose userId equals the stored "userId" are kept, split by status
     * Finish into the finished and unfinished lists. Finished tasks are then grouped by product
     * id.
     */
    private void updateDownloadData() {
        //清空数据
        mDownloadTaskList.clear();
        mDownloadTaskFinishList.clear();
        mDownloadTaskFinishLiveBackList.clear();
        mDownloadTaskFinishDataList.clear();
        mDownloadTaskFinishDataListOld.clear();
        // getAllTasks() is called again for each index, so the loop assumes the manager's task
        // list keeps the same size and order while it runs.
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            //获取下载数据解析
            DownloadData downloadData = GsonUtils.fromJson(MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo().extraInfo, DownloadData.class);
            // Logs the whole download info of every task, including tasks of other users, before
            // the user filter.
            LogUtils.e("全部缓存：" + MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo());
            //只保留当前登录用户的任务
            if (downloadData.getUserId().equals(SPStaticUtils.getString("userId"))) {
                //判断任务是否下载完成
                if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                    // Every entry starts unselected, which is why rebuilding resets any selection
                    // the user made.
                    DownloadManagerData downloadManagerData = new DownloadManagerData();
                    downloadManagerData.setSelect(false);
                    downloadManagerData.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                    //已完成的添加到列表
                    mDownloadTaskFinishList.add(downloadManagerData);
                } else {
                    DownloadManagerData downloadManagerData = new DownloadManagerData();
                    downloadManagerData.setSelect(false);
                    downloadManagerData.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                    //下载中的添加到列表
                    mDownloadTaskList.add(downloadManagerData);
                }
            }
        }
        // Second pass over finished tasks only. A task can land in both the live-replay list and a
        // product group: a type 1 task with product "A" shows on tab 1 and also inside product "A"
        // on tab 0.
        for (int i = 0; i < mDownloadTaskFinishList.size(); i++) {
            // extraInfo is parsed again here rather than reused from the first loop, so any change
            // to a task's extraInfo in memory since then is picked up.
            DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishList.get(i).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
            //直播回访
            if (downloadData.getType() == 1) {
                //添加到列表
                mDownloadTaskFinishLiveBackList.add(mDownloadTaskFinishList.get(i));
            }
            //所有商品
            DownloadManagerFinishProductData productBean = new DownloadManagerFinishProductData();
            // The product's name, image and end time are copied from the task that produced this
            // entry; with a shared product id the result depends on which task came first.
            productBean.setSelect(false);
            productBean.setProductId(downloadData.getProductId());
            productBean.setProductName(downloadData.getProductName());
            productBean.setProductImg(downloadData.getProductImg());
            productBean.setProductImgJson(downloadData.getProductImgJson());
            productBean.setProductCoverSource(downloadData.getProductCoverSource());
            productBean.setProductEndTime(downloadData.getProductEndTime());
            //所有章节
            List<DownloadTask> downloadTasks = new ArrayList<>();
            // Inner scan over all finished tasks, giving O(n²) JSON parses. For tasks t1, t2 of
            // product "A" and t3 of "B", the entries are A{t1,t2}, A{t1,t2} and B{t3}.
            for (int j = 0; j < mDownloadTaskFinishList.size(); j++) {
                DownloadData downloadDataNew = GsonUtils.fromJson(mDownloadTaskFinishList.get(j).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
                if (downloadDataNew.getProductId().equals(productBean.getProductId())) {
                    downloadTasks.add(mDownloadTaskFinishList.get(j).getDownloadTask());
                }
            }
            // Holds every finished task of this product, of any type, so deleting a product on tab
            // 0 also deletes its live-replay files.
            productBean.setDownloadTask(downloadTasks);
            //添加到列表
            mDownloadTaskFinishDataListOld.add(productBean);
        }
        //去重并排除商品id为-1的数据
        for (DownloadManagerFinishProductData productBean : mDownloadTaskFinishDataListOld) {
            // contains uses DownloadManagerFinishProductData.equals. Whether the two "A" entries
            // from the example above merge into one therefore depends on that method comparing
            // product ids rather than identity.
            if (!mDownloadTaskFinishDataList.contains(productBean)) {
                // Products with id "-1" never reach tab 0; their tasks can only be shown through
                // the live-replay tab when their type is 1.
                if (!productBean.getProductId().equals("-1")) {
                    mDownloadTaskFinishDataList.add(productBean);
                }
            }
        }
    }

    /**
     * 初始化-RecyclerView
     */
    private void initRecyclerView() {
        // Reverses in place, so the list shows in the opposite order to getAllTasks. Calling this
        // twice without updateDownloadData in between would flip it back, so every caller rebuilds
        // the lists first.
        Collections.reverse(mDownloadTaskList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // A new adapter is built on each call so that the current isManager value, read only at
        // construction, takes effect.
        mVideoDownloadManagerAdapter = new VideoDownloadManagerAdapter(R.layout.item_download_manager, mDownloadTaskList, isManager);
        mRecyclerView.setAdapter(mVideoDownloadManagerAdapter);
        // Inflated with a null parent, so the empty view's own layout params from XML are not
        // applied from a parent; the adapter shows it while the list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无内容");
        mVideoDownloadManagerAdapter.setEmptyView(emptyView);
    }

    /**
     * 初始化-RecyclerView-已完成
     */
    private void initRecyclerViewFinish() {
        // Same in-place reversal rule as initRecyclerView, applied to the product groups.
        Collections.reverse(mDownloadTaskFinishDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mVideoDownloadManagerFinishAdapter = new VideoDownloadManagerFinishAdapter(R.layout.item_download_manager_finish_product, mDownloadTaskFinishDataList, isManager, "product");
        mRecyclerView.setAdapter(mVideoDownloadManagerFinishAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无内容");
        mVideoDownloadManagerFinishAdapter.setEmptyView(emptyView);
        // Clicks only act outside manage mode. Online, the presenter is asked for the product's
        // current end time. Offline, the end time last stored in the first task's extraInfo
        // decides between the no-permission dialog and the chapter list.
        mVideoDownloadManagerFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否是管理模式
                if (!isManager) {
                    // Reads the first task of the group, the same task whose extraInfo
                    // userEndTimeByProductId updates, so a fetched end time is later seen offline
                    // through this path.
                    DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishDataList.get(position).getDownloadTask().get(0).getVideoDownloadInfo().extraInfo, DownloadData.class);
                    //判断网络状态
                    if (NetworkUtils.isConnected()) {
                        //有网络
                        index = position;
                        // The answer arrives in userEndTimeByProductId, which finds the product
                        // again through index.
                        mPresenter.userEndTimeByProductId(downloadData.getProductId());
                    } else {
                        //无网络
                        if (downloadData.getProductEndTime() < TimeUtils.getNowMills()) {
                            // An end time earlier than now in milliseconds means access has
                            // lapsed; playback and navigation are refused.
                            BaseDialog.showDialog("当前视频无权限观看", "若已重新开通,请删除下载记录后重新缓存视频");
                        } else {
                            //跳转到下载列表-章节
                            Intent intent = new Intent(mActivity, VideoDownloadManagerCourseActivity.class);
                            // Only the product id is handed to the chapter screen, which is left
                            // to find its own tasks.
                            intent.putExtra("productId", mDownloadTaskFinishDataList.get(position).getProductId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化-RecyclerView-已完成-直播回访
     */
    private void initRecyclerViewFinishLiveBack() {
        Collections.reverse(mDownloadTaskFinishLiveBackList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Tab 1 rows are single tasks, so this adapter takes DownloadManagerData directly, unlike
        // the product adapter on tab 0.
        mVideoDownloadManagerCstFinishAdapter = new VideoDownloadManagerCstFinishAdapter(R.layout.item_download_manager_finish, mDownloadTaskFinishLiveBackList, isManager);
        mRecyclerView.setAdapter(mVideoDownloadManagerCstFinishAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无内容");
        mVideoDownloadManagerCstFinishAdapter.setEmptyView(emptyView);
        mVideoDownloadManagerCstFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否是管理模式
                if (!isManager) {
                    // Product id "-1" skips both the network check and the end-time check and
                    // plays straight away. Other replays follow the same online/offline expiry
                    // rules as tab 0 but open the player rather than a chapter list.
                    DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishLiveBackList.get(position).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
                    //商品id为-1时直接播放
                    if (downloadData.getProductId().equals("-1")) {
                        //直接进入播放器播放
                        DownloadModel videoDownloadInfo = mDownloadTaskFinishLiveBackList
                                .get(position)
                                .getDownloadTask()
                                .getVideoDownloadInfo();

                        // The DownloadModel is put into the intent as an extra, so it must be
                        // Serializable or Parcelable for putExtra to accept it.
                        Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                        intent.putExtra("downloadModel", videoDownloadInfo);
                        startActivity(intent);
                    } else {
                        //判断网络状态
                        if (NetworkUtils.isConnected()) {
                            //有网络
                            index = position;
                            // Answered by userEndTimeByProductIdLiveBack, which uses index against
                            // mDownloadTaskFinishLiveBackList.
                            mPresenter.userEndTimeByProductIdLiveBack(downloadData.getProductId());
                        } else {
                            //无网络
                            if (downloadData.getProductEndTime() < TimeUtils.getNowMills()) {
                                BaseDialog.showDialog("当前视频无权限观看", "若已重新开通,请删除下载记录后重新缓存视频");
                            } else {
                                //直接进入播放器播放
                                DownloadModel videoDownloadInfo = mDownloadTaskFinishLiveBackList
                                        .get(position)
                                        .getDownloadTask()
                                        .getVideoDownloadInfo();

                                Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                                intent.putExtra("downloadModel", videoDownloadInfo);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void userEndTimeByProductId(BaseDataStringBean result) {
        // An empty answer is replaced with a fixed date far in the past. The parsed end time is
        // then below the current time and the item is treated as expired rather than failing to
        // parse.
        if (StringUtils.isEmpty(result.getData())) {
            result.setData("1900-01-01 00:00:00");
        }
        try {
            // Parses the server's "yyyy-MM-dd HH:mm:ss" string into milliseconds so it can be
            // compared with TimeUtils.getNowMills(). A bad format throws ParseException and ends
            // the click with only a log line.
            long endTime = BaseTimeUtils.dateToTime(result.getData(), "yyyy-MM-dd HH:mm:ss");
            // index must still point at the same product that was clicked; the fetched end time is
            // then written back into the first task's extraInfo so offline clicks reuse it.
            DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishDataList.get(index).getDownloadTask().get(0).getVideoDownloadInfo().extraInfo, DownloadData.class);
            //设置时间
            downloadData.setProductEndTime(endTime);
            //转换成json存储
            mDownloadTaskFinishDataList.get(index).getDownloadTask().get(0).getVideoDownloadInfo().extraInfo = GsonUtils.toJson(downloadData);
            //判断是否过期
            if (endTime < TimeUtils.getNowMills()) {
                // Same lapsed-access dialog as the offline path; no navigation happens.
                BaseDialog.showDialog("当前视频无权限观看", "若已重新开通,请删除下载记录后重新缓存视频");
            } else {
                //跳转到下载列表-章节
                Intent intent = new Intent(mActivity, VideoDownloadManagerCourseActivity.class);
                // The product id for the chapter screen comes from the group entry, not from the
                // parsed extra data.
                intent.putExtra("productId", mDownloadTaskFinishDataList.get(index).getProductId());
                startActivity(intent);
            }
        } catch (ParseException e) {
            // A parse failure only logs: no dialog, no navigation and no stored end time.
            LogUtils.e("转换异常");
        }
    }

    @Override
    public void userEndTimeByProductIdLiveBack(BaseDataStringBean result) {
        if (StringUtils.isEmpty(result.getData())) {
            result.setData("1900-01-01 00:00:00");
        }
        try {
            long endTime = BaseTimeUtils.dateToTime(result.getData(), "yyyy-MM-dd HH:mm:ss");
            DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishLiveBackList.get(index).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
            //设置时间
            downloadData.setProductEndTime(endTime);
            // The model whose extraInfo gets the new end time is the same object passed to the
            // player below, so the player receives the updated JSON.
            DownloadModel videoDownloadInfo = mDownloadTaskFinishLiveBackList
                    .get(index)
                    .getDownloadTask()
                    .getVideoDownloadInfo();
            //转换成json存储
            videoDownloadInfo.extraInfo = GsonUtils.toJson(downloadData);
            //判断是否过期
            if (endTime < TimeUtils.getNowMills()) {
                BaseDialog.showDialog("当前视频无权限观看", "若已重新开通,请删除下载记录后重新缓存视频");
            } else {
                //直接进入播放器播放
                Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                // Reached only when the fetched end time is not before now; the player gets the
                // model with its refreshed extra data.
                intent.putExtra("downloadModel", videoDownloadInfo);
                startActivity(intent);
            }
        } catch (ParseException e) {
            LogUtils.e("转换异常");
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        //更新选中数量
        if (message.getId() == 100201) {
            // Counts selected videos for the label. On tab 0 each selected product adds all its
            // tasks, so selecting products with 2 and 3 tasks gives 5. Tabs 1 and 2 add 1 per row.
            int size = 0;
            switch (mPosition) {
                case 0:
                    // Products with id "-1" are not in this list, but their tasks are in
                    // mDownloadTaskFinishList, which the comparison below uses as the total.
                    for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                        if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                            size += mDownloadTaskFinishDataList.get(i).getDownloadTask().size();
                        }
                    }
                    // Select-all shows checked only when the selected task count equals all
                    // finished tasks, e.g. 5 of 5.
                    mCbProtocol.setChecked(size == mDownloadTaskFinishList.size());
                    break;
                case 1:
                    for (int i = 0; i < mDownloadTaskFinishLiveBackList.size(); i++) {
                        if (mDownloadTaskFinishLiveBackList.get(i).isSelect()) {
                            size += 1;
                        }
                    }
                    // With an empty list, size 0 equals 0, so the checkbox shows checked.
                    mCbProtocol.setChecked(size == mDownloadTaskFinishLiveBackList.size());
                    break;
                case 2:
                    for (int i = 0; i < mDownloadTaskList.size(); i++) {
                        if (mDownloadTaskList.get(i).isSelect()) {
                            size += 1;
                        }
                    }
                    mCbProtocol.setChecked(size == mDownloadTaskList.size());
                    break;
            }
            // The label always shows the number just counted, including 0 when nothing is
            // selected.
            mTvDownloadSize.setText("(共" + size + "个)");
        }
        //刷新列表
        if (message.getId() == 100202 || message.getId() == 100203) {
            // Both refresh ids close any loading indicator first, then rebuild the data and only
            // the visible tab, with the same pairing as onRestart.
            hideLoading();
            updateDownloadData();
            if (mPosition == 0) {
                initRecyclerViewFinish();
            } else if (mPosition == 1) {
                initRecyclerViewFinishLiveBack();
            } else if (mPosition == 2) {
                initRecyclerView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The four ids below are the only ones given this listener in bindingLayoutViewId.
        int id = v.getId();
        //返回
        if (id == R.id.iv_back) {
            finish();
        //管理
        } else if (id == R.id.ll_subtitle) {
            // The delete bar's visibility is the toggle state: hidden means not in manage mode
            // yet.
            if (mLlDelete.getVisibility() == View.GONE) {
                mTvSubtitle.setText("退出");
                mLlDelete.setVisibility(View.VISIBLE);
                isManager = true;
            } else {
                mTvSubtitle.setText("管理");
                mLlDelete.setVisibility(View.GONE);
                isManager = false;
            }
            // Entering manage mode unchecks select-all to match the rebuilt, unselected lists;
            // leaving it checks it again as onTabSelect does.
            mCbProtocol.setChecked(!isManager);
            //更新下载信息
            updateDownloadData();
            switch (mPosition) {
                case 0:
                    initRecyclerViewFinish();
                    break;
                case 1:
                    initRecyclerViewFinishLiveBack();
                    break;
                case 2:
                    initRecyclerView();
                    break;
            }
        //全选
        } else if (id == R.id.cb_protocol) {
            // By the time onClick runs the CheckBox has already toggled, so isChecked() is the new
            // state the user asked for.
            switch (mPosition) {
                case 0:
                    if (mCbProtocol.isChecked()) {
                        int size = 0;
                        for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                            mDownloadTaskFinishDataList.get(i).setSelect(true);
                            // The label counts videos, not products. Two products with 2 and 4
                            // tasks selected give "(共6个)".
                            size += mDownloadTaskFinishDataList.get(i).getDownloadTask().size();
                        }
                        mTvDownloadSize.setText("(共" + size + "个)");
                    } else {
                        for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                            mDownloadTaskFinishDataList.get(i).setSelect(false);
                        }
                        mTvDownloadSize.setText("(共" + 0 + "个)");
                    }
                    // The existing adapter is notified instead of rebuilt because only the select
                    // flags changed; isManager is unchanged.
                    mVideoDownloadManagerFinishAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    if (mCbProtocol.isChecked()) {
                        for (int i = 0; i < mDownloadTaskFinishLiveBackList.size(); i++) {
                            mDownloadTaskFinishLiveBackList.get(i).setSelect(true);
                        }
                        mTvDownloadSize.setText("(共" + mDownloadTaskFinishLiveBackList.size() + "个)");
                    } else {
                        for (int i = 0; i < mDownloadTaskFinishLiveBackList.size(); i++) {
                            mDownloadTaskFinishLiveBackList.get(i).setSelect(false);
                        }
                        mTvDownloadSize.setText("(共" + 0 + "个)");
                    }
                    // Tab 1 counts one per row, so the label after select-all equals the list
                    // size.
                    mVideoDownloadManagerCstFinishAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (mCbProtocol.isChecked()) {
                        for (int i = 0; i < mDownloadTaskList.size(); i++) {
                            mDownloadTaskList.get(i).setSelect(true);
                        }
                        mTvDownloadSize.setText("(共" + mDownloadTaskList.size() + "个)");
                    } else {
                        for (int i = 0; i < mDownloadTaskList.size(); i++) {
                            mDownloadTaskList.get(i).setSelect(false);
                        }
                        mTvDownloadSize.setText("(共" + 0 + "个)");
                    }
                    mVideoDownloadManagerAdapter.notifyDataSetChanged();
                    break;
            }
        //删除
        } else if (id == R.id.tv_delete) {
            //判断有没有选中的
            boolean isSelect = false;
            // Deletion is refused with a tab-specific toast unless at least one row of the visible
            // tab is selected; the scans don't stop at the first match.
            switch (mPosition) {
                case 0:
                    for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                        if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                            isSelect = true;
                        }
                    }
                    if (!isSelect) {
                        // Returns before the confirmation dialog, so nothing is deleted.
                        BaseUtils.showToast("请至少选择一个商品");
                        return;
                    }
                    break;
                case 1:
                    for (int i = 0; i < mDownloadTaskFinishLiveBackList.size(); i++) {
                        if (mDownloadTaskFinishLiveBackList.get(i).isSelect()) {
                            isSelect = true;
                        }
                    }
                    if (!isSelect) {
                        BaseUtils.showToast("请至少选择一个回放");
                        return;
                    }
                    break;
                case 2:
                    for (int i = 0; i < mDownloadTaskList.size(); i++) {
                        if (mDownloadTaskList.get(i).isSelect()) {
                            isSelect = true;
                        }
                    }
                    if (!isSelect) {
                        BaseUtils.showToast("请至少选择一个视频");
                        return;
                    }
                    break;
            }
            //弹出删除弹窗
            BaseDialog.showDialog("确定删除所选视频？", "确认删除", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The loading indicator spans the file deletion and the list rebuild and is
                    // closed at the end of this callback.
                    showLoading();
                    switch (mPosition) {
                        case 0:
                            // On tab 0 each selected product deletes every task in its group,
                            // live-replay tasks of the same product included.
                            for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                                if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                                    for (int j = 0; j < mDownloadTaskFinishDataList.get(i).getDownloadTask().size(); j++) {
                                        // deleteFiles is called per task while iterating the
                                        // product lists; the lists are only rebuilt after the
                                        // loop, so indices stay valid during it.
                                        mDownloadTaskFinishDataList.get(i).getDownloadTask().get(j).deleteFiles();
                                    }
                                }
                            }
                            break;
                        case 1:
                            for (int i = 0; i < mDownloadTaskFinishLiveBackList.size(); i++) {
                                if (mDownloadTaskFinishLiveBackList.get(i).isSelect()) {
                                    mDownloadTaskFinishLiveBackList.get(i).getDownloadTask().deleteFiles();
                                }
                            }
                            break;
                        case 2:
                            for (int i = 0; i < mDownloadTaskList.size(); i++) {
                                if (mDownloadTaskList.get(i).isSelect()) {
                                    mDownloadTaskList.get(i).getDownloadTask().deleteFiles();
                                }
                            }
                            break;
                    }
                    //更新下载信息
                    updateDownloadData();
                    // Rebuilding after deletion drops the removed tasks, provided the download
                    // manager no longer returns them from getAllTasks.
                    switch (mPosition) {
                        case 0:
                            initRecyclerViewFinish();
                            break;
                        case 1:
                            initRecyclerViewFinishLiveBack();
                            break;
                        case 2:
                            initRecyclerView();
                            break;
                    }
                    // Makes handleMessage recount against the rebuilt, unselected lists, resetting
                    // the label to "(共0个)" and setting the checkbox from the new sizes.
                    UiMessageUtils.getInstance().send(100201);
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void userEndTimeByCstId(BaseDataStringBean result) {

    }
}
