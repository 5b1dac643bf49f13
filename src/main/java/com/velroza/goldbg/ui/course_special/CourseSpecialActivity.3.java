package com.velroza.goldbg.ui.course_special;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.ui.utils.PiPHelper;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.common.Contacts;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.DownloadData;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level2Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level3Item;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情节目单
 */

public class CourseSpecialActivity extends BaseActivity<CourseSpecialContract.Presenter> implements CourseSpecialContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected BJYVideoView mBjyVideoView;
    private CourseSpecialAdapter mCourseSpecialAdapter;
    private UiCourseSpecialBean mUiCourseSpecialBean;
    private CourseSpecialCatBean.DataBean mCourseSpecialBean;
    private CourseSpecialPlayVideoBean.DataBean mCourseSpecialPlayVideoBean;
    private List<String> linkIds;
    private PiPHelper mPiPHelper;
    private boolean isExit;
    private List<VideoDefinition> definitionList;

    /**
     * Builds the three-level catalogue and numbers every entry in depth-first order across all
     * levels. For example, chapter A with two children and then chapter B get weights 1, 2, 3 and
     * 4. Sub-levels are only walked for entries whose material type is 0 and whose child list is
     * non-null.
     */
    private ArrayList<MultiItemEntity> generateData() {//数据绑定
        int number = 0;
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
            number += 1;
            mCourseSpecialBean.getUserSpecialCat().get(i).setWeight(number);

            // Copies the entry's weight into every download task with the same video id, so stored
            // downloads carry the same catalogue order.
            for (int s=0; s<MyApplication.mDownloadManager.getAllTasks().size();s++){
                // The task's videoId is turned into a string to compare with getbVideoId; a null
                // bVideoId simply never matches.
                if ((MyApplication.mDownloadManager.getAllTasks().get(s). getVideoDownloadInfo().videoId+"").equals(mCourseSpecialBean.getUserSpecialCat().get(i).getbVideoId())){
                    DownloadData data = GsonUtils.fromJson(MyApplication.mDownloadManager.
                            getAllTasks().get(s).getVideoDownloadInfo().extraInfo, DownloadData.class);
                    data.setWeight(number);
                    // extraInfo is rewritten as a whole: it is parsed, its weight is replaced, and
                    // it is serialised back.
                    MyApplication.mDownloadManager.getAllTasks().get(s).getVideoDownloadInfo().extraInfo = GsonUtils.toJson(data);
                }
            }

            // For material type 3, the state depends on whether the file exists under
            // DOWNLOAD_LINK as name.fileType. A present file is marked state "1" with count 100,
            // otherwise state "0".
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 3) {
                if (FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + mCourseSpecialBean.getUserSpecialCat().get(i).getName()
                        + "." + mCourseSpecialBean.getUserSpecialCat().get(i).getFileType())) {
                    mCourseSpecialBean.getUserSpecialCat().get(i).setState("1");
                    mCourseSpecialBean.getUserSpecialCat().get(i).setCount(100);
                } else {
                    mCourseSpecialBean.getUserSpecialCat().get(i).setState("0");
                }
            }

            // The Level1Item is created before its children so each Level2Item can be attached as
            // it is built. The index passed is the position within the parent list.
            Level1Item level1Item = new Level1Item(mCourseSpecialBean.getUserSpecialCat().get(i), i);
            if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 0 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                for (int y = 0; y < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); y++) {
                    number += 1;
                    mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).setWeight(number);

                    for (int s=0; s<MyApplication.mDownloadManager.getAllTasks().size();s++){
                        if ((MyApplication.mDownloadManager.getAllTasks().get(s). getVideoDownloadInfo().videoId+"")
                                .equals(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getbVideoId())){
                            DownloadData data = GsonUtils.fromJson(MyApplication.mDownloadManager.
                                    getAllTasks().get(s).getVideoDownloadInfo().extraInfo, DownloadData.class);
                            data.setWeight(number);
                            MyApplication.mDownloadManager.getAllTasks().get(s).getVideoDownloadInfo().extraInfo = GsonUtils.toJson(data);
                        }
                    }

                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getMaterialType() == 3) {
                        if (FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getName()
                                + "." + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getFileType())) {
                            mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).setState("1");
                            mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).setCount(100);
                        } else {
                            mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).setState("0");
                        }
                    }

                    Level2Item level2Item = new Level2Item(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y), y);
                    level1Item.addSubItem(level2Item);

                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getMaterialType() == 0
                            && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3() != null) {
                        for (int j = 0; j < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().size(); j++) {
                            number += 1;
                            mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).setWeight(number);

                            for (int s=0; s<MyApplication.mDownloadManager.getAllTasks().size();s++){
                                if ((MyApplication.mDownloadManager.getAllTasks().get(s). getVideoDownloadInfo().videoId+"")
                                        .equals(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).getbVideoId())){
                                    DownloadData data = GsonUtils.fromJson(MyApplication.mDownloadManager.
                                            getAllTasks().get(s).getVideoDownloadInfo().extraInfo, DownloadData.class);
                                    data.setWeight(number);
                                    MyApplication.mDownloadManager.getAllTasks().get(s).getVideoDownloadInfo().extraInfo = GsonUtils.toJson(data);
                                }
                            }

                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).getMaterialType() == 3) {
                                if (FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).getName()
                                        + "." + mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).getFileType())) {
                                    mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).setState("1");
                                    mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).setCount(100);
                                } else {
                                    mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j).setState("0");
                                }
                            }

                            Level3Item level3Item = new Level3Item(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(y).getChildren3().get(j), j);
                            level2Item.addSubItem(level3Item);

                        }
                    }

                }
            }
            // Only top-level items go into the result; deeper items are reachable through
            // addSubItem.
            res.add(level1Item);

        }
        return res;
    }


    /**
     * With no linkIds, the first entry is opened only when its bVideoId is "0". Otherwise every
     * entry whose id is in linkIds is expanded, and the view scrolls to the last match.
     */
    private void initViewExpand() {//目录默认点开
        int num = 0;
        if (linkIds.isEmpty()){
            if (!mCourseSpecialAdapter.getData().isEmpty()){
                // An empty bVideoId returns early, which also skips the scroll at the end. The
                // cast assumes position 0 holds a Level1Item.
                if (StringUtils.isEmpty(((Level1Item)mCourseSpecialAdapter.getItem(0)).courseSpecialListBean.getbVideoId())){
                    return;
                }
                if (((Level1Item)mCourseSpecialAdapter.getItem(0)).courseSpecialListBean.getbVideoId().equals("0")){
                   mCourseSpecialAdapter.expand(0, true);
                   // Expanding position 0 inserts its sub-items right after it, so position 1 is
                   // then its first child.
                   mCourseSpecialAdapter.expand(1, true);
                }

            }
        }else{//跳转具体某一个
            // The size is read on every pass because expand() inserts children into the data.
            // Newly shown level 2 and level 3 rows are therefore visited in the same loop.
            for (int y = 0; y < mCourseSpecialAdapter.getData().size(); y++) {
                if (mCourseSpecialAdapter.getItem(y).getItemType() == 1) {
                    Level1Item level1Item = (Level1Item) mCourseSpecialAdapter.getItem(y);
                    if (StringUtils.isEmpty(level1Item.courseSpecialListBean.getId())){
                        // An entry with an empty id stops the whole method, including the scroll.
                        return;
                    }
                    for (int i = 0; i<linkIds.size();i++){
                        if (level1Item.courseSpecialListBean.getId().equals(linkIds.get(i))){
                            mCourseSpecialAdapter.expand(y, true);
                            num = y;
                        }
                    }

                } else if (mCourseSpecialAdapter.getItem(y).getItemType() == 2) {
                    Level2Item level2Item = (Level2Item) mCourseSpecialAdapter.getItem(y);
                    if (StringUtils.isEmpty(level2Item.courseSpecialListBean.getId())){
                        return;
                    }
                    for (int i = 0; i<linkIds.size();i++){
                        if (level2Item.courseSpecialListBean.getId().equals(linkIds.get(i))){
                            mCourseSpecialAdapter.expand(y, true);
                            num = y;
                        }
                    }

                } else if (mCourseSpecialAdapter.getItem(y).getItemType() == 3) {
                    Level3Item level3Item = (Level3Item) mCourseSpecialAdapter.getItem(y);
                    if (StringUtils.isEmpty(level3Item.courseSpecialListBean.getId())){
                        return;
                    }
                    for (int i = 0; i<linkIds.size();i++){
                        if (level3Item.courseSpecialListBean.getId().equals(linkIds.get(i))){
                            // Level 3 rows have nothing to expand; a match only becomes the scroll
                            // target.
                            num = y;
                        }
                    }

                }
            }
        }

        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(num, 0);   //滚动到目标位置

    }

    /**
     * 显示小窗口
     */
    private void showPiP() {
        // The helper is created once and registered with the lifecycle. Later calls reuse it with
        // the player built in initBjyPlayerVideo.
        if (mPiPHelper == null) {
            mPiPHelper = new PiPHelper(this, bjyVideoPlayer);
            getLifecycle().addObserver(mPiPHelper);
        }
        mPiPHelper.show(mBjyVideoView);
    }

    private void initBjyPlayerVideo() {//百家云配置

        VideoPlayerFactory.Builder builder = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setSupportLooping(false) // 设置是否循环播放
                .setSupportBackgroundAudio(true) // 是否支持后台音频播放
                .setSupportBreakPointPlay(false) // 是否支持断点播放
                .setPreferredDefinitions(definitionList) //首选清晰度
                .setUserInfo(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"))//设置用户昵称和ID
                .setLifecycle(getLifecycle()); // 绑定生命周期

        // The player must be built before initPlayer hands it to the view.
        bjyVideoPlayer = builder.build();

        mBjyVideoView.initPlayer(bjyVideoPlayer);


        mBjyVideoView.setComponentEventListener((eventCode, bundle) -> {
            switch (eventCode) {
                case -80053://截图
                    takeScreenshot();
                    break;
                case -80007://返回
                    // In landscape, back only returns to portrait instead of leaving the screen.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        // While a video is loaded, the playback log is submitted with isExit set
                        // instead of finishing here. Without a loaded video the screen closes at
                        // once.
                        if (mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
                            isExit = true;
                            submitLogVideoAndAudio();
                        } else {
                            finish();
                        }
                    }
                    break;
                case -80006://旋转屏幕
                    setRequestedOrientation(isLandscape ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -80048://小窗口播放
                    // The "bool_data" flag picks the direction: true opens the small window, false
                    // closes it.
                    boolean isFloatPlay = bundle.getBoolean("bool_data");
                    if (isFloatPlay) {
                        showPiP();
                    } else {
                        mPiPHelper.dismiss();
                    }
                    break;
            }
        });

        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_top_container).setBackgroundColor(getColor(R.color.transparent));
        // The speed control is shown only when the "speedPlay" preference is true; a missing key
        // reads as false.
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_rate).setVisibility(SPStaticUtils.getBoolean("speedPlay") ? View.VISIBLE : View.GONE);
    }

}
