/*
 * Searches live sessions by keyword, keeps a per-user search history, and opens a live room or a
 * playback for a tapped result. A keyword can come from the search button, the keyboard action or
 * a history tag. It goes through getCommonRefresh or getCommonMore into the shared map, which the
 * presenter sends, and the liveList callback fills mListBeans and the adapter. A tap on an item's
 * child view is routed by the intent's tabType and tabPosition to subscribing, the details screen
 * or setLiveStatusClick. Opening a live room is a chain in which each presenter callback starts
 * the next request: study log, class sign, event track, then loginLive. Every callback reads the
 * item at mPosition, so mPosition is set before a request and must not change until its callbacks
 * finish.
 */
package com.velroza.goldbg.ui.live_search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.live.LiveCategoryBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LiveListBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.user.UserLeadsBean;
import com.velroza.goldbg.ui.live_details.LiveDetailsActivity;
import com.velroza.goldbg.ui.main.adapter.LiveAdapter;
import com.velroza.goldbg.ui.main.fragment.LiveContract;
import com.velroza.goldbg.ui.main.fragment.LivePresenter;
import com.velroza.goldbg.ui.user_consult.UserConsultActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.LiveUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, so the presenter calls back into the methods below. It also
 * listens for UiMessageUtils messages (see handleMessage) and handles clicks on the header
 * controls.
 */
public class LiveSearchActivity extends BaseActivity<LiveContract.Presenter> implements LiveContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected ImageView mIvBack;
    protected EditText mEtWordKey;
    protected TextView mTvSearch;
    protected TextView mTvEmptySearchHistory;
    protected TagFlowLayout mTagFlowLayout;
    protected LinearLayout mLlSearchHistory;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Request parameters parsed from the intent's "data" JSON. Keywords and paging are written
     * into this same map before each list request, and its "tabType" entry drives the adapter and
     * the click routing.
     */
    private Map<String, String> map;
    /**
     * Rows shown in the list. The same list object is handed to the adapter, and every callback
     * indexes it with mPosition.
     */
    private List<LiveListBean.DataBean.ListBean> mListBeans = new ArrayList<>();
    private LiveAdapter mLiveAdapter;
    /**
     * Search history shown as tags. It is persisted as JSON under "liveSearchHistory" plus the
     * stored userId, so each user keeps a separate history.
     */
    private List<String> mListHistory = new ArrayList<>();
    private LayoutInflater mInflater;
    private int pageNum = 1;
    private int pageSize = 10;
    private String mKeywords = "";
    /**
     * Index in mListBeans of the item the current action works on. It is set in the child-click
     * handler and read by setLiveStatusClick, submitLogLive and every presenter callback.
     */
    private int mPosition = 1;
    /**
     * Empty until a live or playback is started in setLiveStatusClick. handleMessage uses a
     * non-empty value as the sign that a viewing has begun.
     */
    private String startTimeLog = "";
    private String endTimeLog = "";
    private int mTabPosition = 0;
    private LiveJoinClassSignBean mLiveJoinClassSignBean;
    /**
     * Remembers which kind of log was last submitted, so studyLogSave knows whether to continue
     * the join chain (1) or stop (0).
     */
    private int liveFirstTime = 0;

    @Override
    protected LiveContract.Presenter initPresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_live_search;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mEtWordKey = findViewById(R.id.et_word_key);
        mTvSearch = findViewById(R.id.tv_search);
        mTvEmptySearchHistory = findViewById(R.id.tv_empty_search_history);
        mTagFlowLayout = findViewById(R.id.tag_flow_layout);
        mLlSearchHistory = findViewById(R.id.ll_search_history);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvEmptySearchHistory.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registers for UiMessageUtils messages handled in handleMessage. onDestroy removes the
        // registration, so the singleton does not keep calling a destroyed activity.
        UiMessageUtils.getInstance().addListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the spinner after 1.5 s even if no response comes. liveList also closes
                // it as soon as data arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        // History is loaded only when the stored string is non-empty. Otherwise mListHistory stays
        // the empty list from its field initialiser and the history panel is hidden.
        if (StringUtils.isEmpty(SPStaticUtils.getString("liveSearchHistory" + SPStaticUtils.getString("userId")))) {
            mLlSearchHistory.setVisibility(View.GONE);
        } else {
            mLlSearchHistory.setVisibility(View.VISIBLE);
            mListHistory = GsonUtils.fromJson(SPStaticUtils.getString("liveSearchHistory" + SPStaticUtils.getString("userId")), ArrayList.class);
            // Duplicates are removed only here, on load. Keywords added in onClick are appended
            // without this step.
            BaseUtils.removeDuplicate(mListHistory);
        }
        mInflater = LayoutInflater.from(this);
        mTagFlowLayout.setAdapter(new TagAdapter<String>(mListHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String path) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_live_search_history, mTagFlowLayout, false);
                tv.setText(path);
                return tv;
            }
        });
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped tag becomes the keyword and starts a fresh search. Unlike the search
                // button, it is not added to the history again.
                mKeywords = mListHistory.get(position);
                getCommonRefresh();
                return true;
            }
        });
        // The same map object is reused and changed by every later list request.
        map = GsonUtils.fromJson(getIntent().getStringExtra("data"), HashMap.class);
        mTabPosition = getIntent().getIntExtra("tabPosition", 0);
        mEtWordKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard action searches without recording history. Returning false lets the
                // system also run its default handling for the action.
                mKeywords = mEtWordKey.getText().toString().trim();
                getCommonRefresh();
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiMessageUtils.getInstance().removeListener(this);
    }

    /**
     * 公共刷新
     */
    private void getCommonRefresh() {
        pageNum = 1;
        // Page 1 is forced so that the liveList callback clears mListBeans and rebuilds the
        // adapter, instead of appending.
        map.put("keywords", mKeywords);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        String json = GsonUtils.toJson(map);
        mPresenter.liveList(json);
    }

    /**
     * 公共加载更多
     */
    private void getCommonMore() {
        // The page is set from the rows held before the request. After a refresh the first
        // load-more asks for page 2, and a page that brought no rows is asked for again.
        pageNum = (mListBeans.size() + pageSize - 1) / pageSize + 1;
        // Keywords come from mKeywords, not the edit box, so load-more continues the last
        // submitted search. For example, with 15 rows held, the page computed above is (15+9)/10+1
        // = 3.
        map.put("keywords", mKeywords);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        String json = GsonUtils.toJson(map);
        mPresenter.liveList(json);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(List<LiveListBean.DataBean.ListBean> list) {
        // Runs on every page-1 response, so each new search gets a fresh adapter over the shared
        // mListBeans. The click listeners are then attached again in liveList.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mLiveAdapter = new LiveAdapter(R.layout.item_live, list, map.get("tabType"), mTabPosition);
        mRecyclerView.setAdapter(mLiveAdapter);
        mLiveAdapter.openLoadAnimation();
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ((ImageView) inflate.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list3);
        ((TextView) inflate.findViewById(R.id.tv_content)).setText("没有更多了");
        // The empty view is shown when a search returns no rows.
        mLiveAdapter.setEmptyView(inflate);
    }

    /**
     * 直播状态点击
     */
    private void setLiveStatusClick() {
        // Chooses an action from the item's live status: 0 only shows a toast; 1 enters the live
        // room; 2 and 3 go to playback. Any other value does nothing.
        switch (mListBeans.get(mPosition).getLiveStatus()) {
            case 0://未开始
                BaseUtils.showToast("直播未开始");
                break;
            case 1://直播中
                // Recorded as the viewing start time, which submitLogLive sends and handleMessage
                // checks.
                startTimeLog = TimeUtils.getNowString();
                if (mListBeans.get(mPosition).getIsMarquee() == 0) {
                    // LiveSDK.horseLamp is a static field that stays set between rooms. Both
                    // branches therefore assign it: a blank lamp when the item has no marquee,
                    // otherwise a lamp built from the user's stored name and id.
                    LiveSDK.horseLamp = new LPHorseLamp();
                } else {
                    VideoPlayerConfig config = new VideoPlayerConfig(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"));
                    LPHorseLamp horseLamp = new LPHorseLamp();
                    horseLamp.type = 4;
                    horseLamp.color = "#FFFFFF";
                    horseLamp.backgroundColor = "#666666";
                    LiveSDK.horseLamp = PBUIUtils.checkHorseLampConfig(horseLamp, config);
                }
                // Both the user list and the user count follow the item's isOnline flag.
                LiveSDK.showUserList = mListBeans.get(mPosition).isOnline();
                LiveSDK.showUserCount = mListBeans.get(mPosition).isOnline();
                // Only the first step of entering the room. Its callback studyLogSave calls
                // joinClassSign, then liveEventTrack, and only then loginLive.
                submitLogLive(1);
                break;
            case 2:
            case 3:
                // Playback needs two conditions: the item's isBackLive must not be 2, and its
                // transcodeStatus must be 3. The token response continues in
                // getPlaybackPlayerToken.
                if (mListBeans.get(mPosition).getIsBackLive() == 2) {
                    BaseUtils.showToast("直播已结束");
                } else {
                    if (mListBeans.get(mPosition).getTranscodeStatus() == 3) {
                        startTimeLog = TimeUtils.getNowString();
                        mPresenter.getPlaybackPlayerToken(mListBeans.get(mPosition).getLiveId());
                    } else {
                        BaseUtils.showToast("视频正在转码，请等候！");
                    }
                }
                break;
        }
    }

    /**
     * 提交直播学习日志
     */
    private void submitLogLive(int liveFirstTime) {
        // Stored so that the studyLogSave callback can tell an entry log (1) from an end log (0).
        this.liveFirstTime = liveFirstTime;
        endTimeLog = TimeUtils.getNowString();
        // For an entry log the end time is set 10 000 ms after now. For example, a start at
        // 10:00:00 is logged as ending at 10:00:10; an end log uses the current time.
        if (liveFirstTime == 1) {
            endTimeLog = BaseTimeUtils.timestampToString(TimeUtils.getNowMills() + 10000, "yyyy-MM-dd HH:mm:ss");
        }
        CourseStudyLogSaveData courseStudyLogSaveData = new CourseStudyLogSaveData();
        // Items with a non-empty cstId are logged as module 1 with their product, course and cst
        // fields. All other items are logged as module 2 with none of those fields.
        if (!StringUtils.isEmpty(mListBeans.get(mPosition).getCstId())) {
            courseStudyLogSaveData.setProductId(mListBeans.get(mPosition).getLogProductId());
            courseStudyLogSaveData.setCourseId(mListBeans.get(mPosition).getCourseId());
            courseStudyLogSaveData.setCstId(mListBeans.get(mPosition).getCstId());
            courseStudyLogSaveData.setReserve1(mListBeans.get(mPosition).getCourseName());
            courseStudyLogSaveData.setReserve2(mListBeans.get(mPosition).getCstName());
            courseStudyLogSaveData.setModules(1);
        } else {
            courseStudyLogSaveData.setModules(2);
        }
        courseStudyLogSaveData.setLiveFirstTime(liveFirstTime);
        courseStudyLogSaveData.setPlatform(3);
        courseStudyLogSaveData.setRefId(mListBeans.get(mPosition).getLiveId());
        courseStudyLogSaveData.setStartTime(startTimeLog);
        courseStudyLogSaveData.setEndTime(endTimeLog);
        CourseStudyLogSaveData.LiveLogBean liveLogBean = new CourseStudyLogSaveData.LiveLogBean();
        liveLogBean.setLiveTitle(mListBeans.get(mPosition).getTitle());
        liveLogBean.setLinkPath("直播列表>" + mListBeans.get(mPosition).getTitle());
        liveLogBean.setLiveType("live");
        courseStudyLogSaveData.setSubmodule(5);
        courseStudyLogSaveData.setLiveLog(liveLogBean);
        String json = GsonUtils.toJson(courseStudyLogSaveData);
        mPresenter.studyLogSave(json);
    }

    /**
     * 跳转到直播详情
     */
    private void jumpLiveDetails(int position) {
        Intent intent = new Intent(this, LiveDetailsActivity.class);
        intent.putExtra("liveId", mListBeans.get(position).getLiveId());
        startActivity(intent);
    }

    @Override
    public void liveList(LiveListBean liveListBean) {
        // Any list response hides the history panel, whichever control started the search.
        mLlSearchHistory.setVisibility(View.GONE);
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // pageNum 1 means a refresh: rows are replaced and the adapter rebuilt. Later pages are
        // appended only when non-empty, so an empty page leaves the list as it was.
        if (pageNum == 1) {
            mListBeans.clear();
            mListBeans.addAll(liveListBean.getData().getList());
            initRecyclerView(mListBeans);
        } else {
            if (!liveListBean.getData().getList().isEmpty()) {
                mListBeans.addAll(liveListBean.getData().getList());
                mLiveAdapter.setNewData(mListBeans);
            }
        }
        // Attached again on every response because initRecyclerView may have made a new adapter. A
        // tap on the row body always opens the details screen.
        mLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpLiveDetails(position);
            }
        });
        mLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TextView tvStatus = view.findViewById(R.id.tv_live_status);
                // The button's action is chosen from its displayed label. The consult and
                // subscribe labels are handled before any tab routing.
                if (tvStatus.getText().toString().equals("客服咨询")) {
                    ActivityUtils.startActivity(UserConsultActivity.class);
                    return;
                }
                if (tvStatus.getText().toString().equals("立即订阅")) {
                    // the subscription callback marks the item at mPosition
                    mPosition = position;
                    mPresenter.liveUserSubscription(mListBeans.get(position).getLiveId());
                    return;
                }
                mPosition = position;
                // With tabType "all": tab 0 subscribes or opens by status. Other tabs first stop
                // probationary accounts, then check getIfBuy, getIfPower and getIfSubscription in
                // that order.
                if (map.get("tabType").equals("all")) {
                    if (mTabPosition == 0) {
                        if (mListBeans.get(mPosition).getIfSubscription() == 0) {
                            mPresenter.liveUserSubscription(mListBeans.get(position).getLiveId());
                        } else {
                            setLiveStatusClick();
                        }
                    } else {
                        // A probationary value of 1 in preferences blocks viewing. It shows a
                        // dialog whose confirm button calls BaseUtils.logOutDialog, and returns
                        // without sending a request.
                        if (SPStaticUtils.getInt("probationary") == 1) {
                            BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    BaseUtils.logOutDialog("");
                                }
                            });
                            return;
                        }
                        if (mListBeans.get(mPosition).getIfBuy() == 0) {
                            if (mListBeans.get(mPosition).getIfPower() == 0) {
                                if (mListBeans.get(mPosition).getIfSubscription() == 0) {
                                    mPresenter.liveUserSubscription(mListBeans.get(position).getLiveId());
                                } else {
                                    jumpLiveDetails(position);
                                }
                            } else {
                                BaseDialog.showDialog("暂无观看权益，请先购买相关商品");
                            }
                        } else {
                            setLiveStatusClick();
                        }
                    }
                } else {
                    // For other tabTypes the tab position decides the checks. A tab position other
                    // than 0, 1 or 2 does nothing.
                    switch (mTabPosition) {
                        case 0:
                            // In tab 0, an item that is neither a live product nor a live course
                            // goes straight to the status action, with no probationary check.
                            if (mListBeans.get(mPosition).getIsLiveProduct() == 0) {
                                if (mListBeans.get(mPosition).getIsLiveCourse() == 0) {
                                    setLiveStatusClick();
                                } else {
                                    if (SPStaticUtils.getInt("probationary") == 1) {
                                        BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                BaseUtils.logOutDialog("");
                                            }
                                        });
                                        return;
                                    }
                                    if (mListBeans.get(mPosition).getIfBuyCourse() == 0) {
                                        jumpLiveDetails(position);
                                    } else {
                                        setLiveStatusClick();
                                    }
                                }
                            } else {
                                if (SPStaticUtils.getInt("probationary") == 1) {
                                    BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            BaseUtils.logOutDialog("");
                                        }
                                    });
                                    return;
                                }
                                if (mListBeans.get(mPosition).getIfBuy() == 0) {
                                    jumpLiveDetails(position);
                                } else {
                                    setLiveStatusClick();
                                }
                            }
                            break;
                        case 1:
                            if (SPStaticUtils.getInt("probationary") == 1) {
                                BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        BaseUtils.logOutDialog("");
                                    }
                                });
                                return;
                            }
                            if (mListBeans.get(mPosition).getIfBuy() == 0) {
                                if (mListBeans.get(mPosition).getIfPower() == 0) {
                                    jumpLiveDetails(position);
                                } else {
                                    BaseDialog.showDialog("暂无观看权益，请先购买相关商品");
                                }
                            } else {
                                setLiveStatusClick();
                            }
                            break;
                        case 2:
                            // In tab 2, a probationary account is blocked only when the item's
                            // isTrailers is 0, so other trailer values stay viewable.
                            if (SPStaticUtils.getInt("probationary") == 1 && mListBeans.get(mPosition).getIsTrailers() == 0) {
                                BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        BaseUtils.logOutDialog("");
                                    }
                                });
                                return;
                            }
                            if (mListBeans.get(mPosition).getIfBuyCourse() == 0) {
                                jumpLiveDetails(position);
                            } else {
                                setLiveStatusClick();
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void getLeads(UserLeadsBean userLeadsBean) {

    }

    @Override
    public void liveUserSubscription(BaseBean baseBean) {
        // Marks the row at mPosition as subscribed and redraws only that row. Both subscription
        // paths set mPosition before sending the request.
        BaseUtils.umBurialPoint("live_list_subscribe");
        BaseUtils.showToast(baseBean.getMessage());
        mListBeans.get(mPosition).setIfSubscription(1);
        mLiveAdapter.notifyItemChanged(mPosition);
    }

    @Override
    public void studyLogSave(BaseBean baseBean) {
        LogUtils.e("直播日志提交成功");
        // Only an entry log continues to the class sign. The end log sent from handleMessage stops
        // here.
        if (liveFirstTime == 1) {
            mPresenter.joinClassSign(mListBeans.get(mPosition).getLiveId());
        }
    }

    @Override
    public void liveUserSubscriptionDelete(BaseBean baseBean) {

    }

    @Override
    public void joinClassSign(LiveJoinClassSignBean liveJoinClassSignBean) {
        BaseUtils.umBurialPoint("live_list_look_live");
        // Kept for liveEventTrack, which needs the sign data to log into the room after the event
        // is recorded.
        mLiveJoinClassSignBean = liveJoinClassSignBean;
        // This local map shadows the field, so the search request parameters are left untouched.
        Map<String, String> map = new HashMap<>();
        map.put("eventType", "VIEW_LIVE");
        map.put("liveId", mListBeans.get(mPosition).getLiveId());
        map.put("userId", SPStaticUtils.getString("userId"));
        map.put("userNickname", "");
        map.put("orderId", "");
        map.put("channel", "ANDROID");
        String json = GsonUtils.toJson(map);
        mPresenter.liveEventTrack(json);
    }

    @Override
    public void getAgencyQrCode(BaseDataStringBean baseDataStringBean) {

    }

    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean livePlaybackPlayerTokenBean) {
        BaseUtils.umBurialPoint("live_list_look_play_back");
        // Copies the item's course and cst fields onto the token data before it is passed to
        // loginPlayback.
        livePlaybackPlayerTokenBean.getData().setCstId(mListBeans.get(mPosition).getCstId());
        livePlaybackPlayerTokenBean.getData().setCstName(mListBeans.get(mPosition).getCstName());
        livePlaybackPlayerTokenBean.getData().setCourseId(mListBeans.get(mPosition).getCourseId());
        livePlaybackPlayerTokenBean.getData().setCourseName(mListBeans.get(mPosition).getCourseName());
        livePlaybackPlayerTokenBean.getData().setMaterialName(mListBeans.get(mPosition).getMaterialName());
        livePlaybackPlayerTokenBean.getData().setLogProductId(mListBeans.get(mPosition).getLogProductId());
        livePlaybackPlayerTokenBean.getData().setLinkName(mListBeans.get(mPosition).getLinkName());
        LiveUtils.loginPlayback(this, mListBeans.get(mPosition).getLiveId(), mListBeans.get(mPosition).getTitle(), null, livePlaybackPlayerTokenBean.getData(), 0);
    }

    @Override
    public void liveCategory(LiveCategoryBean liveCategoryBean) {

    }

    @Override
    public void liveEventTrack(BaseBean baseBean) {
        // Last step of the live chain. It depends on joinClassSign having stored
        // mLiveJoinClassSignBean first.
        LiveUtils.loginLive(mActivity, mLiveJoinClassSignBean.getData(), mListBeans.get(mPosition).getLiveId());
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // An end log needs three things: the matching message id, mPosition inside the list, and a
        // viewing started in this screen. startTimeLog is not reset afterwards, so each later
        // matching message submits again with the same start time.
        if (message.getId() == 202216 && mListBeans.size() > mPosition && !StringUtils.isEmpty(startTimeLog)) {
            submitLogLive(0);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_search://搜索
                mKeywords = mEtWordKey.getText().toString().trim();
                // Only non-empty keywords are added and persisted. An empty keyword still triggers
                // a refresh, searching with an empty keywords value.
                if (!StringUtils.isEmpty(mKeywords)) {
                    mListHistory.add(mKeywords);
                    SPStaticUtils.put("liveSearchHistory" + SPStaticUtils.getString("userId"), GsonUtils.toJson(mListHistory));
                    // The tag adapter is recreated so that the flow layout shows the updated
                    // history list.
                    mTagFlowLayout.setAdapter(new TagAdapter<String>(mListHistory) {
                        @Override
                        public View getView(FlowLayout parent, int position, String path) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_live_search_history, mTagFlowLayout, false);
                            tv.setText(path);
                            return tv;
                        }
                    });
                }
                mLlSearchHistory.setVisibility(View.GONE);
                getCommonRefresh();
                break;
            case R.id.tv_empty_search_history://清空搜索记录
                mListHistory.clear();
                // Clearing persists an empty JSON list instead of removing the key. initView then
                // sees a non-empty string and shows the history panel with no tags.
                SPStaticUtils.put("liveSearchHistory" + SPStaticUtils.getString("userId"), GsonUtils.toJson(mListHistory));
                mTagFlowLayout.setAdapter(new TagAdapter<String>(mListHistory) {
                    @Override
                    public View getView(FlowLayout parent, int position, String path) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_live_search_history, mTagFlowLayout, false);
                        tv.setText(path);
                        return tv;
                    }
                });
                break;
        }
    }
}
