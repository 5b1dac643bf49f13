/*
 * Runs the batch video download screen. On start it requests a course's catalogue tree and
 * flattens up to three levels into an expandable list, marking which videos already have a task in
 * the shared download manager. Selection counts are kept on the tree's own nodes and recounted
 * when a UI message arrives or "select all" is pressed. Download asks for a quality, collects
 * selected, not-yet-downloaded videos into a comma-separated id string and a parallel list, and
 * requests their tokens from the presenter. The response is matched to that list by index, and one
 * download task is added per video.
 */
package com.velroza.goldbg.ui.video_download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.DownloadData;
import com.velroza.goldbg.model.course.VideoPlayBathBean;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level2Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level3Item;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.RSAOSSUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, a UI message listener and the click handler for the title bar and
 * bottom buttons. The catalogue tree in mCourseSpecialBean is the shared state: the list items
 * wrap its nodes, so the selected and downloaded flags set here are the ones the adapter shows.
 */
public class VideoBatchDownloadActivity extends BaseActivity<VideoBatchDownloadContract.Presenter> implements VideoBatchDownloadContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected TextView mTvAllAmount;
    protected TextView mTvSelectedAmount;
    protected TextView mTvSelectAll;
    protected TextView mTvDownload;
    private VideoBatchDownloadAdapter mVideoBatchDownloadAdapter;
    /**
     * Null until the catalogue response arrives. The counting and selection methods dereference it
     * without a check, so they rely on that response having come first.
     */
    private CourseSpecialCatBean.DataBean mCourseSpecialBean;
    private int allAmount = 0;//视频总个数
    private int selectedAmount = 0;//选择的个数
    /**
     * Built lazily on the first download request and reused afterwards, so its content is set up
     * only once, in the onCreated callback.
     */
    private XPopupBottom mXPopupBottomBitRate;
    private List<String> mBitRate = new ArrayList<>();//清晰度列表
    private String vids = "";//视频id
    /**
     * Kept in the same order as the ids appended to vids, because the token response is paired
     * with this list by index.
     */
    private List<CourseSpecialCatBean.DataBean.UserSpecialCatBean> vidList = new ArrayList<>();
    private List<VideoDefinition> definitionList;
    private DownloadData downloadData;//下载信息
    /**
     * Counts finished add-task callbacks, successes and failures alike, against downloadSize, the
     * number of tokens returned.
     */
    private int downloadNum;//下载数量
    private int downloadSize;

    @Override
    protected VideoBatchDownloadContract.Presenter initPresenter() {
        return new VideoBatchDownloadPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_video_batch_download;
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
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvAllAmount = findViewById(R.id.tv_all_amount);
        mTvSelectedAmount = findViewById(R.id.tv_selected_amount);
        mTvSelectAll = findViewById(R.id.tv_select_all);
        mTvDownload = findViewById(R.id.tv_download);
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so recount messages stop once the screen is
        // gone.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("批量下载");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_batch_download);
        mTvSubtitle.setVisibility(View.GONE);

        // Builds the catalogue request as JSON. The agency id comes from preferences, the course
        // and cst ids come from the launching intent, and materialType is sent as "0".
        Map<String, String> map = new HashMap<>();
        map.put("agencyId", SPStaticUtils.getString("userAgencyId"));
        map.put("courseId", getIntent().getStringExtra("courseId"));
        map.put("cstId", getIntent().getStringExtra("cstId"));
        map.put("materialType", "0");
        String json = GsonUtils.toJson(map);
        mPresenter.courseSpecialCat(json);
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The adapter is rebuilt from the tree on every call, and generateData resets each video's
        // selected flag. Calling this after a task is added therefore clears all selections and
        // refreshes the downloaded flags.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mVideoBatchDownloadAdapter = new VideoBatchDownloadAdapter(generateData());
        mRecyclerView.setAdapter(mVideoBatchDownloadAdapter);
        // Expanded after it is attached, so every level shows without the user having to tap the
        // headers.
        mVideoBatchDownloadAdapter.expandAll();
    }

    /**
     * 映射数据到RecyclerView列表
     *
     * @return 数据
     */
    private ArrayList<MultiItemEntity> generateData() {
        // Reset here because this method is the only place the total is counted;
        // statisticalMagnitude and selectionAllVideo only display it.
        allAmount = 0;
        //1.初始化需要填充的数据列表
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        // Weight is a pre-order counter across all three levels, including non-video nodes. For
        // top node A with children B and C, where B has child D, the weights are A=1, B=2, D=3,
        // C=4. It is later copied into each download's data.
        int weight = 0;
        //2.遍历复杂数据
        for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
            weight++;
            mCourseSpecialBean.getUserSpecialCat().get(i).setWeight(weight);
            // Only material type 1 nodes are checked against the download manager, have their
            // selection cleared and count toward the total.
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 1) {
                mCourseSpecialBean.getUserSpecialCat().get(i).setDownload(isDownload(mCourseSpecialBean.getUserSpecialCat().get(i).getbVideoId()));
                mCourseSpecialBean.getUserSpecialCat().get(i).setSelected(false);
                allAmount++;
            }
            // The index passed is the node's position among its siblings, not its position in the
            // flattened list.
            Level1Item item = new Level1Item(mCourseSpecialBean.getUserSpecialCat().get(i), i);
            // Children are read only under type 0 parents; any child list under a node of another
            // type is not shown here.
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 0 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                for (int k = 0; k < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); k++) {
                    weight++;
                    mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).setWeight(weight);
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 1) {
                        mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).setDownload(isDownload(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getbVideoId()));
                        mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).setSelected(false);
                        allAmount++;
                    }
                    Level2Item item1 = new Level2Item(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k), k);
                    // Level-2 entries of any type other than 0 or 1 are left out of the list,
                    // though their weight is still used up.
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 0 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 1) {
                        item.addSubItem(item1);
                    }
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 0 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3() != null) {
                        for (int l = 0; l < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().size(); l++) {
                            weight++;
                            mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).setWeight(weight);
                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getMaterialType() == 1) {
                                mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).setDownload(isDownload(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getbVideoId()));
                                mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).setSelected(false);
                                allAmount++;
                                // Level-3 items are created only inside the type 1 branch, so the
                                // third level shows videos only and the type test on the next line
                                // always passes.
                                Level3Item item2 = new Level3Item(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l), l);
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getMaterialType() == 0 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getMaterialType() == 1) {
                                    item1.addSubItem(item2);
                                }
                            }
                        }
                    }
                }
            }
            // The level-1 item is added after its children are attached, and only for types 0 and
            // 1.
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 0 || mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 1) {
                res.add(item);
            }
        }
        return res;
    }

    /**
     * 统计选择视频数量
     */
    private void statisticalMagnitude() {
        // Walks the same type-0 paths as generateData. Both types 1 and 7 are counted, but only
        // when selected and not already downloaded. For example, three selected videos with one
        // already downloaded show 2.
        selectedAmount = 0;
        for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 7) {
                if (mCourseSpecialBean.getUserSpecialCat().get(i).isSelected() && !mCourseSpecialBean.getUserSpecialCat().get(i).isDownload()) {
                    selectedAmount++;
                }
            }
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 0 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                for (int k = 0; k < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); k++) {
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 7) {
                        if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).isSelected() && !mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).isDownload()) {
                            selectedAmount++;
                        }
                    }
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 0 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3() != null) {
                        for (int l = 0; l < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().size(); l++) {
                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getMaterialType() == 7) {
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).isSelected() && !mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).isDownload()) {
                                    selectedAmount++;
                                }
                            }
                        }
                    }
                }
            }
        }
        //初始化总数量和选中数量
        mTvAllAmount.setText(allAmount + "");
        mTvSelectedAmount.setText(selectedAmount + "");
    }

    /**
     * 选择所有视频
     */
    private void selectionAllVideo() {
        // Unlike statisticalMagnitude, this also sets selected on every type 1 and 7 node it
        // reaches. Pressing it again re-selects everything rather than clearing the selection.
        selectedAmount = 0;
        for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 7) {
                mCourseSpecialBean.getUserSpecialCat().get(i).setSelected(true);
                // Already-downloaded videos are marked selected but left out of the count, so the
                // download step later skips them.
                if (mCourseSpecialBean.getUserSpecialCat().get(i).isSelected() && !mCourseSpecialBean.getUserSpecialCat().get(i).isDownload()) {
                    selectedAmount++;
                }
            }
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 0 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                for (int k = 0; k < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); k++) {
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 7) {
                        mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).setSelected(true);
                        if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).isSelected() && !mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).isDownload()) {
                            selectedAmount++;
                        }
                    }
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getMaterialType() == 0 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3() != null) {
                        for (int l = 0; l < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().size(); l++) {
                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getMaterialType() == 7) {
                                mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).setSelected(true);
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).isSelected() && !mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).isDownload()) {
                                    selectedAmount++;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Needed because the flags were changed on the nodes directly, not through the adapter.
        mVideoBatchDownloadAdapter.notifyDataSetChanged();
        //初始化总数量和选中数量
        mTvAllAmount.setText(allAmount + "");
        mTvSelectedAmount.setText(selectedAmount + "");
    }

    /**
     * 是否下载
     *
     * @param bVideoId 视频id
     */
    private boolean isDownload(String bVideoId) {
        // Scans every task in the shared download manager and returns true if any task's video id
        // equals the parsed id. A non-numeric or null id makes Long.parseLong throw, and
        // generateData does not catch that.
        boolean isDownload = false;
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            if (MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo().videoId == Long.parseLong(bVideoId)) {
                isDownload = true;
            }
        }
        return isDownload;
    }

    /**
     * 添加下载任务
     *
     * @param title   标题
     * @param videoId 视频ID
     * @param token   视频token
     */
    private void addDownload(String title, long videoId, String token, String downloadData) {
        // Skipped entirely when no catalogue has loaded. In that case downloadNum is not
        // incremented for this video.
        if (mCourseSpecialBean != null) {
            // The background step does no work and returns null. The download-manager call is made
            // from onSuccess, after the empty task on the single-thread executor finishes.
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // The returned observable is observed on the Android main thread, so both
                    // consumers below can touch views.
                    MyApplication.mDownloadManager.newVideoDownloadTask(title, videoId, token, downloadData).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<DownloadTask>() {
                                @Override
                                public void accept(DownloadTask downloadTask) {
                                    // Each success rebuilds the list so the new task shows as
                                    // downloaded. The total check follows, so the completion toast
                                    // and start happen when the count reaches the number of tokens
                                    // on a success callback.
                                    downloadNum++;
                                    //初始化RecyclerView
                                    initRecyclerView();
                                    if (downloadNum == downloadSize) {
                                        BaseUtils.showToast("添加" + downloadSize + "个视频下载任务成功");
                                        // On Wi-Fi the queue starts at once. Otherwise a dialog
                                        // asks first, and nothing starts unless it is confirmed.
                                        if (NetworkUtils.isWifiConnected()) {
                                            MyApplication.startDownload();
                                        } else {
                                            BaseDialog.showDialog("当前非WIFI网络，是否使用流量继续下载？", "继续下载", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    MyApplication.startDownload();
                                                }
                                            });
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    BaseUtils.showToast(throwable.getMessage());
                                    // Failures are counted too, so successes that arrive later can
                                    // still reach downloadSize. This callback itself never runs
                                    // the completion check.
                                    downloadNum++;
                                }
                            });
                }

                @Override
                public Object doInBackground() throws Throwable {
                    return null;
                }
            });
        }
    }

    //显示清晰度Popup窗口
    private void showXPopupBitRate() {
        // The popup is cached, so initXPopupBitRate runs on its first creation. Later taps reuse
        // the same listeners, and those read the current tree when an item is clicked.
        if (mXPopupBottomBitRate == null) {
            mXPopupBottomBitRate = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupBitRate(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_bit_rate));
        }
        mXPopupBottomBitRate.show();
    }

    /**
     * Fills the quality popup with three labels and wires the cancel button and item clicks. A
     * click sets the download manager's preferred definition order, then collects the selected
     * videos and requests their tokens.
     */
    private void initXPopupBitRate(BasePopupView popupView) {
        // Cleared first, so the popup never holds duplicate entries.
        mBitRate.clear();
        mBitRate.add("流畅");
        mBitRate.add("高清");
        mBitRate.add("超清");
        TextView mTvCancel = popupView.findViewById(R.id.tv_cancel);
        RecyclerView mRvBitRate = popupView.findViewById(R.id.recycler_view);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });
        mRvBitRate.setLayoutManager(new LinearLayoutManager(mActivity));
        BitRateListAdapter bitRateListAdapter = new BitRateListAdapter(R.layout.item_bit_rate_list, mBitRate);
        mRvBitRate.setAdapter(bitRateListAdapter);
        bitRateListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                popupView.dismiss();
                // The chosen position decides which definition is tried first; the rest follow as
                // fallbacks. For example, position 2 puts SHD first, then HD and SD, with 720P and
                // 1080P last.
                switch (position) {
                    case 0://流畅
                        definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD, VideoDefinition.HD,
                                VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
                        //设置下载的清晰度优先列表
                        MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);
                        break;
                    case 1://高清
                        definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.HD, VideoDefinition.SD,
                                VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
                        //设置下载的清晰度优先列表
                        MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);
                        break;
                    case 2://超清
                        definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SHD, VideoDefinition.HD,
                                VideoDefinition.SD, VideoDefinition._720P, VideoDefinition._1080P));
                        //设置下载的清晰度优先列表
                        MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);
                        break;
                }
                // Both collections are rebuilt from scratch on each choice so that they stay
                // parallel.
                vids = "";
                vidList.clear();
                for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
                    // This walk does not test material type. Any node that is selected, not
                    // downloaded and has a non-empty video id is taken. With ids 11 and 12
                    // selected, vids becomes "11,12," with a trailing comma.
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).isSelected() && !mCourseSpecialBean.getUserSpecialCat().get(i).isDownload() && !StringUtils.isEmpty(mCourseSpecialBean.getUserSpecialCat().get(i).getbVideoId())) {
                        vids = vids + mCourseSpecialBean.getUserSpecialCat().get(i).getbVideoId() + ",";
                        vidList.add(mCourseSpecialBean.getUserSpecialCat().get(i));
                    }
                    // Children are checked under any parent that has a child list, not only under
                    // type 0 parents as in the counting methods.
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                        for (int k = 0; k < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); k++) {
                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).isSelected() && !mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).isDownload() && !StringUtils.isEmpty(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getbVideoId())) {
                                vids = vids + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getbVideoId() + ",";
                                // Deeper nodes are added as Gson round-trip copies of their child
                                // node, while top-level nodes are added as the objects themselves.
                                // Either way, later reads from vidList see the node's current
                                // fields.
                                vidList.add(GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k)), CourseSpecialCatBean.DataBean.UserSpecialCatBean.class));
                            }
                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3() != null) {
                                for (int l = 0; l < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().size(); l++) {
                                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).isSelected() && !mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).isDownload() && !StringUtils.isEmpty(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getbVideoId())) {
                                        vids = vids + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l).getbVideoId() + ",";
                                        vidList.add(GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(k).getChildren3().get(l)), CourseSpecialCatBean.DataBean.UserSpecialCatBean.class));
                                    }
                                }
                            }
                        }
                    }
                }
                // The presenter's reply comes back through getBJPlaySignSecretBatch, which pairs
                // the tokens with vidList.
                mPresenter.getBJPlaySignSecretBatch(vids);
            }
        });
    }

    @Override
    public void courseSpecialCat(CourseSpecialCatBean courseSpecialCatBean) {
        // The list has to be built before the counts are shown, because generateData sets the
        // total and clears the selections that statisticalMagnitude reads.
        mCourseSpecialBean = courseSpecialCatBean.getData();
        //初始化RecyclerView
        initRecyclerView();
        statisticalMagnitude();
    }

    @Override
    public void getBJPlaySignSecretBatch(VideoPlayBathBean videoPlayBathBean) {
        // Set before the try block, so the expected total is the size of the token response, not
        // the size of vidList.
        downloadSize = videoPlayBathBean.getData().size();
        try {
            // All download metadata except source and weight comes from preferences and is shared
            // by every video in the batch.
            downloadData = new DownloadData();
            downloadData.setUserId(SPStaticUtils.getString("userId"));
            downloadData.setProductId(SPStaticUtils.getString("productId"));
            downloadData.setProductName(SPStaticUtils.getString("productName"));
            downloadData.setProductCoverSource(SPStaticUtils.getInt("productCoverSource"));
            downloadData.setProductImg(SPStaticUtils.getString("productImg"));
            downloadData.setProductImgJson(SPStaticUtils.getString("productImgJson"));
            downloadData.setCourseId(SPStaticUtils.getString("courseId"));
            downloadData.setCourseName(SPStaticUtils.getString("courseName"));
            downloadData.setCourseImg(SPStaticUtils.getString("courseImg"));
            downloadData.setCourseImgJson(SPStaticUtils.getString("courseImgJson"));
            downloadData.setCourseCoverSource(SPStaticUtils.getInt("courseCoverSource"));
            downloadData.setCstId(SPStaticUtils.getString("cstId"));
            downloadData.setCstName(SPStaticUtils.getString("specialName"));
            // Both dates sit in one try block. If productEndTime fails to parse, cstEndTime is not
            // set either, and the batch still proceeds after logging. The two fields use different
            // patterns: the cst time has no seconds.
            try {
                downloadData.setProductEndTime(BaseTimeUtils.dateToTime(SPStaticUtils.getString("productEndTime"), "yyyy-MM-dd HH:mm:ss"));
                downloadData.setCstEndTime(BaseTimeUtils.dateToTime(SPStaticUtils.getString("cstEndTime"), "yyyy-MM-dd HH:mm"));
            } catch (ParseException e) {
                LogUtils.e("转换异常");
            }
            // Reset before the loop so the success callback can compare against this batch's size
            // alone.
            downloadNum = 0;
            for (int i = 0; i < videoPlayBathBean.getData().size(); i++) {
                if (mCourseSpecialBean != null) {
                    // One DownloadData object is changed for each video, but it is turned into
                    // JSON before each addDownload call, so every task gets its own source and
                    // weight. Token i is matched to vidList entry i, which relies on the response
                    // keeping the request order.
                    downloadData.setSource(vidList.get(i).getLinkName());
                    downloadData.setWeight(vidList.get(i).getWeight());
                    addDownload(vidList.get(i).getName(), Long.parseLong(vidList.get(i).getbVideoId()), RSAOSSUtils.decryptPrivateKey(videoPlayBathBean.getData().get(i)), GsonUtils.toJson(downloadData));
                }
            }
        } catch (Exception e) {
            // Any other failure, including token decryption or a non-numeric video id, is logged.
            LogUtils.e("下载设置失败", e);
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Only messages with this id trigger a recount of the selection; all other ids are
        // ignored.
        if (message.getId() == 202229) {
            statisticalMagnitude();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_subtitle) {
            ActivityUtils.startActivity(VideoDownloadManagerActivity.class);
        } else if (id == R.id.tv_select_all) {
            selectionAllVideo();
        } else if (id == R.id.tv_download) {
            // The download flow continues only when getStorePermissions returns false. When it
            // returns true, this click does nothing.
            if (!BaseUtils.getStorePermissions(this)) {
                // Uses the last displayed count, so it reflects the most recent recount or "select
                // all".
                if (selectedAmount > 0) {
                    //显示清晰度Popup窗口
                    if (SPStaticUtils.getBoolean("noRemind", false)) {
                        showXPopupBitRate();
                    } else {
                        BaseDialog.showDialog("观看缓存视频不记录学习进度与统计", v -> {
                            BaseDialog.dismissDialog();
                            showXPopupBitRate();
                        });
                    }
                } else {
                    BaseUtils.showToast("您还没有选择任何一个视频");
                }
            }
        }
    }
}
