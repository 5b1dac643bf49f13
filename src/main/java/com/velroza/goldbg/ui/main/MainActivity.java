/*
 * MainActivity is the app's bottom-tab shell. initView sends several presenter requests, and each
 * View callback stores its result in SPStaticUtils preferences or in static player and live SDK
 * fields. getTabBar, or getTabBarError when that request fails, fills two parallel lists, so a tab
 * position picks the fragment that switchFragment shows. The back key steps back inside the web
 * tab, returns to the home tab, or exits on a second press within two seconds. UiMessageUtils
 * messages let other screens switch tabs, and this activity sends tab-reselect messages the same
 * way.
 */
package com.velroza.goldbg.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.PolyvBean;
import com.velroza.goldbg.model.base.PreventBean;
import com.velroza.goldbg.model.base.TabBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.model.main.MainTabBarBean;
import com.velroza.goldbg.model.user.UserInfoBean;
import com.velroza.goldbg.ui.javascript.WebViewFragment;
import com.velroza.goldbg.ui.main.fragment.CourseProductFragment;
import com.velroza.goldbg.ui.main.fragment.HomeFragment;
import com.velroza.goldbg.ui.main.fragment.LiveFragment;
import com.velroza.goldbg.ui.main.fragment.UserCenterFragment;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.util.aes.AesBytesEncryptor;
import com.velroza.goldbg.util.aes.HexEncodingTextEncryptor;
import com.velroza.goldbg.widget.CustomizeTabLayout;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * initView registers this class with UiMessageUtils and onDestroy unregisters it, so handleMessage
 * only runs between those two calls.
 */
public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View, UiMessageUtils.UiMessageCallback {

    protected FrameLayout mFrameLayout;
    protected CustomizeTabLayout mCustomizeTab;
    /**
     * initView copies mCustomizeTab into this static field so code with no reference to the
     * activity can reach the tab bar. It keeps pointing at the view of the most recently created
     * activity.
     */
    public static CustomizeTabLayout customizeTab;
    /**
     * mTabBeans and mFragments are parallel: index i of each describes the same tab. Both get one
     * entry per tab, in the same loop, and switchFragment uses the tab position as the index into
     * mFragments.
     */
    private final ArrayList<TabBean> mTabBeans = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds the fragment shown last. It is null until the first switchFragment call, which then
     * shows or adds without hiding anything.
     */
    private Fragment currentFragment;
    /**
     * mTitles, mJumpType and the two icon arrays are read only by the built-in tab set in
     * getTabBarError. All four must keep the same length and order, because one index i reads all
     * of them.
     */
    private final String[] mTitles = {"首页", "课程学习", "直播", "我的"};
    private final String[] mJumpType = {"home", "classStore", "live", "my"};
    private final int[] mUnSelectIcons = {
            R.drawable.icon_bottom_home_default, R.drawable.icon_bottom_course_default,
            R.drawable.icon_bottom_live_default, R.drawable.icon_bottom_me_default};
    private final int[] mSelectIcons = {
            R.drawable.icon_bottom_home_pressed, R.drawable.icon_bottom_course_pressed,
            R.drawable.icon_bottom_live_pressed, R.drawable.icon_bottom_me_pressed};
    /**
     * Holds the time of the back press that showed the exit toast. Starting at 0 makes the first
     * press always show the toast.
     */
    private long exitTime = 0L;
    /**
     * Holds the index of the last web tab created while building tabs. onKeyDown sends back
     * presses to the WebView only while this tab is selected.
     */
    private int urlPosition = 0;

    @Override
    protected MainContract.Presenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindingLayoutViewId() {
        mFrameLayout = findViewById(R.id.frame_layout);
        mCustomizeTab = findViewById(R.id.customize_tab);
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so messages can switch tabs once the tab bar
        // exists.
        UiMessageUtils.getInstance().addListener(this);
        customizeTab = mCustomizeTab;
        // Each request answers through the View method of the same name. The agency requests read
        // ids that are already stored in preferences.
        mPresenter.obsKey();
        mPresenter.agencyInfo(SPStaticUtils.getString("agencyId"));
        mPresenter.getTabBar();
        mPresenter.userInfo();
        mPresenter.getPrevent(SPStaticUtils.getString("userAgencyId"));
        // Counts download tasks whose status is not Finish. For example, three tasks with one
        // finished gives i = 2, and the dialog reports two tasks.
        int i = 0;
        for (int index = 0; index < MyApplication.mDownloadManager.getAllTasks().size(); index++) {
            if (MyApplication.mDownloadManager.getAllTasks().get(index).getTaskStatus() != TaskStatus.Finish) {
                i++;
            }
        }
        if (i > 0) {
            // The prompt wording depends on whether Wi-Fi is connected. In both cases, confirming
            // only calls MyApplication.startDownload.
            if (NetworkUtils.isWifiConnected()) {
                BaseDialog.showDialog("检测到有(" + i + "个)视频下载任务，\n是否继续下载？", "继续下载", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MyApplication.startDownload();
                    }
                });
            } else {
                BaseDialog.showDialog("检测到有(" + i + "个)视频下载任务，\n当前非WIFI网络，\n是否使用流量继续下载？", "继续下载", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MyApplication.startDownload();
                    }
                });
            }
        }
        // The popup is shown only in portrait. requestLayout repeats this check after a rotation.
        if (!isLandscape) {
            showFZ();
        }
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The WebView goes back first, but only while the web tab is selected. If it has no
        // history, the code falls through to the normal back handling below.
        if (WebViewFragment.webView != null && mCustomizeTab.getCurrentTab() == urlPosition && keyCode == KeyEvent.KEYCODE_BACK) {
            if (WebViewFragment.webView.canGoBack()) {
                WebViewFragment.webView.goBack();
                return true;
            }
        }
        // Only ACTION_DOWN is handled. For example, a press at 10000 ms shows the toast and sets
        // exitTime; a second press at 11500 ms (1500 ms later, at most 2000) exits, while one at
        // 12500 ms shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mCustomizeTab.getCurrentTabJumpType().equals("home")) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    BaseUtils.showToast("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    // The analytics agent is told the process is ending before finish closes the
                    // activity.
                    MobclickAgent.onKillProcess(this);
                    finish();
                }
            } else {
                // On any tab other than home, back moves to the home tab instead of leaving the
                // app.
                mCustomizeTab.switchCourseTab("home");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the tab's picker (the avatar on the my tab) is started from this activity
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void requestLayout(boolean isLandscape) {
        // Rotating back to portrait gives showFZ another chance to show its popup.
        super.requestLayout(isLandscape);
        if (!isLandscape) {
            showFZ();
        }
    }

    /**
     * Fragments are created once per tab and then reused. Ones already added are shown; new ones
     * are added into frame_layout. The previous fragment is hidden, not removed, so each tab keeps
     * its state between switches.
     */
    private void switchFragment(int position) {
        Fragment fragment = mFragments.get(position);
        // The container view id is passed to add as the fragment's parent.
        int tag = R.id.frame_layout;
        if (null != fragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment.isAdded()) {
                if (null != currentFragment) {
                    transaction.hide(currentFragment).show(fragment);
                } else {
                    transaction.show(fragment);
                }
            } else {
                if (null != currentFragment) {
                    transaction.hide(currentFragment).add(tag, fragment);
                } else {
                    transaction.add(tag, fragment);
                }
            }
            // Recorded before the commit, so the next call hides this fragment.
            // commitAllowingStateLoss still commits after the activity's state has been saved.
            currentFragment = fragment;
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Writes the agency's playback flags to preferences and replaces the player SDK's static
     * watermark with a new object on every call.
     */
    private void saveData(AgencyInfoBean agencyInfoBean) {
        SPStaticUtils.put("progressBar", agencyInfoBean.getData().getProgressBar());
        SPStaticUtils.put("rateViewPPt", agencyInfoBean.getData().getRateViewPPt());
        SPStaticUtils.put("speedPlay", agencyInfoBean.getData().isSpeedPlay());
        SPStaticUtils.put("showPrice", agencyInfoBean.getData().isShowPrice());
        BJYPlayerSDK.waterMark = new VideoItem.WaterMark();
        // Codes 1 to 4 map to the four corners. Any other code leaves pos at whatever the new
        // WaterMark starts with.
        switch (agencyInfoBean.getData().getWaterMarkPosition()) {
            case 1:
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.LEFT_TOP;
                break;
            case 2:
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.RIGHT_TOP;
                break;
            case 3:
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.LEFT_BOTTOM;
                break;
            case 4:
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.RIGHT_BOTTOM;
                break;
            default:
                break;
        }
        BJYPlayerSDK.waterMark.url = BaseImageUtils.getImageUrl(agencyInfoBean.getData().getWaterMark());
        // The web domain is derived from the same response, after the watermark is set.
        saveDomain(agencyInfoBean);
    }

    /** Derives the base "domain" used by web pages (the login screen's agreements too). */
    public static void saveDomain(AgencyInfoBean agencyInfoBean) {
        if (!StringUtils.isEmpty(agencyInfoBean.getData().getMdomain())) {
            if (agencyInfoBean.getData().getMdomain().contains(",")) {
                List<String> list = new ArrayList<>();
                Collections.addAll(list, agencyInfoBean.getData().getMdomain().split(","));
                if (list.get(0).startsWith("http")) {
                    SPStaticUtils.put("domain", list.get(0));
                } else {
                    SPStaticUtils.put("domain", (StringUtils.isEmpty(agencyInfoBean.getData().getMdomainHttp()) ? "https" : agencyInfoBean.getData().getMdomainHttp()) + "://" + list.get(0));
                }
            } else {
                // A single entry follows the same rules: kept if it starts with "http", otherwise
                // prefixed with mdomainHttp or "https" and "://".
                if (agencyInfoBean.getData().getMdomain().startsWith("http")) {
                    SPStaticUtils.put("domain", agencyInfoBean.getData().getMdomain());
                } else {
                    if (StringUtils.isEmpty(agencyInfoBean.getData().getMdomainHttp())) {
                        SPStaticUtils.put("domain", "https://" + agencyInfoBean.getData().getMdomain());
                    } else {
                        SPStaticUtils.put("domain", agencyInfoBean.getData().getMdomainHttp() + "://" + agencyInfoBean.getData().getMdomain());
                    }
                }
            }
        }
    }

    /**
     * If the server's updateTime differs from the stored "hiddenPolicyTime", the login screen
     * opens and this activity closes. If they are equal, the update popup is shown with the
     * argument "1".
     */
    private void isUpdate(AgencyInfoBean agencyInfoBean) {
        if (!agencyInfoBean.getData().getUpdateTime().equals(SPStaticUtils.getString("hiddenPolicyTime"))) {
            ActivityUtils.startActivity(UserLoginActivity.class);
            ActivityUtils.finishActivity(MainActivity.class);
        } else {
            BaseXPopup.showXPopupUpdate(this, agencyInfoBean, "1");
        }
    }

    private void showFZ() {
        // For fzType 1, the popup shows once more than 7 days (604800 seconds) have passed since
        // fzTime. For fzType 2, it shows if fzTime is not today. Any other value, including 0 when
        // nothing is stored, shows it every time.
        switch (SPStaticUtils.getInt("fzType")) {
            case 1:
                if ((TimeUtils.getNowMills() - SPStaticUtils.getLong("fzTime")) / 1000 > 7 * 24 * 60 * 60) {
                    BaseXPopup.showXPopupFZ();
                }
                break;
            case 2:
                if (!TimeUtils.isToday(SPStaticUtils.getLong("fzTime"))) {
                    BaseXPopup.showXPopupFZ();
                }
                break;
            default:
                BaseXPopup.showXPopupFZ();
                break;
        }
    }

    @Override
    public void polyvAppKey(BaseDataStringBean baseDataStringBean) {
        // The payload is hex-decoded and AES-decrypted into JSON, parsed as a PolyvBean, then
        // stored again as JSON under "polyvBean" for later reads.
        PolyvBean polyvBean = GsonUtils.fromJson(new HexEncodingTextEncryptor(new AesBytesEncryptor()).decrypt(baseDataStringBean.getData()), PolyvBean.class);
        SPStaticUtils.put("polyvBean", GsonUtils.toJson(polyvBean));
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        // The external domain is stored, and the whole data object goes to OBSUtils.initOBS.
        SPStaticUtils.put("obsDomain", obsKeyBean.getData().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getData());
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {

    }

    @Override
    public void agencyInfo(AgencyInfoBean agencyInfoBean) {
        // If both stored ids match, one response does both jobs. Otherwise, the response for
        // "agencyId" runs only the policy check and then requests "userAgencyId". The response for
        // that second agency only saves its settings. This way, playback settings come from the
        // user's agency and the policy time from the app's agency.
        if (SPStaticUtils.getString("agencyId").equals(SPStaticUtils.getString("userAgencyId"))) {
            saveData(agencyInfoBean);
            isUpdate(agencyInfoBean);
        } else {
            if (agencyInfoBean.getData().getAgencyId().equals(SPStaticUtils.getString("agencyId"))) {
                isUpdate(agencyInfoBean);
                mPresenter.agencyInfo(SPStaticUtils.getString("userAgencyId"));
            } else {
                saveData(agencyInfoBean);
            }
        }
    }

    @Override
    public void getTabBar(MainTabBarBean dataBean) {
        // The raw response is cached before the filtering below, so getTabBarError can rebuild
        // tabs from the same data and filter them again.
        SPStaticUtils.put("mainTabBarBean", GsonUtils.toJson(dataBean));
        // For the two fixed account names, any tab named "live" is taken out of the list.
        for (int index = 0; index < dataBean.getData().getList().size(); index++) {
            if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
                if (dataBean.getData().getList().get(index).getName().equals("live")) {
                    dataBean.getData().getList().remove(index);
                }
            }
        }
        for (int index = 0; index < dataBean.getData().getList().size(); index++) {
            // The tab color comes from the server's globalColor string through Color.parseColor,
            // which throws IllegalArgumentException for a malformed value. The icons are passed as
            // server values, and the resource icon ids are 0.
            mTabBeans.add(new TabBean(
                    dataBean.getData().getList().get(index).getTitle(),
                    dataBean.getData().getList().get(index).getName(),
                    dataBean.getData().getList().get(index).getActiveIcon(),
                    dataBean.getData().getList().get(index).getIcon(),
                    Color.parseColor(dataBean.getData().getGlobalColor()),
                    getColor(R.color.gray),
                    0, 0));
            // Known names get native fragments. "store" gets a web fragment at the stored domain
            // plus "/main/store". Any other name, empty included, is passed as the web fragment's
            // address. Web tabs set urlPosition; for example, tabs [home, store, my] give
            // urlPosition 1.
            if (!StringUtils.isEmpty(dataBean.getData().getList().get(index).getName())) {
                switch (dataBean.getData().getList().get(index).getName()) {
                    case "home":
                        mFragments.add(new HomeFragment());
                        break;
                    case "classStore":
                        mFragments.add(new CourseProductFragment());
                        break;
                    case "live":
                        mFragments.add(new LiveFragment());
                        break;
                    case "my":
                        mFragments.add(new UserCenterFragment());
                        break;
                    case "store":
                        urlPosition = index;
                        mFragments.add(new WebViewFragment(SPStaticUtils.getString("domain") + "/main/store"));
                        break;
                    default:
                        urlPosition = index;
                        mFragments.add(new WebViewFragment(dataBean.getData().getList().get(index).getName()));
                        break;
                }
            } else {
                urlPosition = index;
                mFragments.add(new WebViewFragment(dataBean.getData().getList().get(index).getName()));
            }
        }
        // The first tab is shown before the tab bar receives its data and its listener.
        switchFragment(0);
        mCustomizeTab.setTabDate(mTabBeans);
        mCustomizeTab.setListener(new CustomizeTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                MainActivity.this.switchFragment(position);
                // Returning to the first tab in portrait gives showFZ another chance to show its
                // popup.
                if (position == 0 && !isLandscape) {
                    showFZ();
                }
            }

            @Override
            public void onTabReselect(int position) {
                // notify the current tab that it was selected again
                UiMessageUtils.getInstance().send(202208, mCustomizeTab.getCurrentTabJumpType());
            }
        });
    }

    @Override
    public void getTabBarError() {
        // With a cached tab-bar response, the tabs are built exactly as in getTabBar. Without one,
        // the four built-in tabs are used, with local icons and the orange color.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("mainTabBarBean"))) {
            MainTabBarBean dataBean = GsonUtils.fromJson(SPStaticUtils.getString("mainTabBarBean"), MainTabBarBean.class);
            for (int index = 0; index < dataBean.getData().getList().size(); index++) {
                if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
                    if (dataBean.getData().getList().get(index).getName().equals("live")) {
                        dataBean.getData().getList().remove(index);
                    }
                }
            }
            for (int index = 0; index < dataBean.getData().getList().size(); index++) {
                mTabBeans.add(new TabBean(
                        dataBean.getData().getList().get(index).getTitle(),
                        dataBean.getData().getList().get(index).getName(),
                        dataBean.getData().getList().get(index).getActiveIcon(),
                        dataBean.getData().getList().get(index).getIcon(),
                        Color.parseColor(dataBean.getData().getGlobalColor()),
                        getColor(R.color.gray),
                        0, 0));
                if (!StringUtils.isEmpty(dataBean.getData().getList().get(index).getName())) {
                    switch (dataBean.getData().getList().get(index).getName()) {
                        case "home":
                            mFragments.add(new HomeFragment());
                            break;
                        case "classStore":
                            mFragments.add(new CourseProductFragment());
                            break;
                        case "live":
                            mFragments.add(new LiveFragment());
                            break;
                        case "my":
                            mFragments.add(new UserCenterFragment());
                            break;
                        case "store":
                            urlPosition = index;
                            mFragments.add(new WebViewFragment(SPStaticUtils.getString("domain") + "/main/store"));
                            break;
                        default:
                            urlPosition = index;
                            mFragments.add(new WebViewFragment(dataBean.getData().getList().get(index).getName()));
                            break;
                    }
                } else {
                    urlPosition = index;
                    mFragments.add(new WebViewFragment(dataBean.getData().getList().get(index).getName()));
                }
            }
            switchFragment(0);
            mCustomizeTab.setTabDate(mTabBeans);
            mCustomizeTab.setListener(new CustomizeTabLayout.OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    MainActivity.this.switchFragment(position);
                    if (position == 0 && !isLandscape) {
                        showFZ();
                    }
                }

                @Override
                public void onTabReselect(int position) {
                    UiMessageUtils.getInstance().send(202208, mCustomizeTab.getCurrentTabJumpType());
                }
            });
        } else {
            for (int i = 0; i < mTitles.length; i++) {
                mTabBeans.add(new TabBean(mTitles[i], mJumpType[i], null, null,
                        getColor(R.color.orange), getColor(R.color.gray), mSelectIcons[i], mUnSelectIcons[i]));
            }
            // The fragment order must match mJumpType, because the tab position indexes this list.
            mFragments.add(new HomeFragment());
            mFragments.add(new CourseProductFragment());
            mFragments.add(new LiveFragment());
            mFragments.add(new UserCenterFragment());
            switchFragment(0);
            mCustomizeTab.setTabDate(mTabBeans);
            mCustomizeTab.setListener(new CustomizeTabLayout.OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    MainActivity.this.switchFragment(position);
                    if (position == 0 && !isLandscape) {
                        showFZ();
                    }
                }

                @Override
                public void onTabReselect(int position) {
                    UiMessageUtils.getInstance().send(202208, mCustomizeTab.getCurrentTabJumpType());
                }
            });
        }
    }

    @Override
    public void userInfo(UserInfoBean userInfoBean) {
        // The avatar is stored as given. The display name falls back to userName when nickName is
        // empty.
        SPStaticUtils.put("userHead", userInfoBean.getData().getUser().getPic());
        if (StringUtils.isEmpty(userInfoBean.getData().getUser().getNickName())) {
            SPStaticUtils.put("nickName", userInfoBean.getData().getUser().getUserName());
        } else {
            SPStaticUtils.put("nickName", userInfoBean.getData().getUser().getNickName());
        }
    }

    @Override
    public void getPrevent(PreventBean preventBean) {
        // If screenshots are prevented, both screenshots and recording are disabled in both SDKs.
        // Otherwise screenshots are enabled and recording follows isPreventRecording. For example,
        // screenshot false and recording true gives screenshots on and recording off.
        if (preventBean.getData().isPreventScreenshot()) {
            BJYPlayerSDK.enableScreenshot = false;
            BJYPlayerSDK.enableScreenRecording = false;
            LiveSDK.enableScreenshot = false;
            LiveSDK.enableScreenRecording = false;
        } else {
            BJYPlayerSDK.enableScreenshot = !preventBean.getData().isPreventScreenshot();
            BJYPlayerSDK.enableScreenRecording = !preventBean.getData().isPreventRecording();
            LiveSDK.enableScreenshot = !preventBean.getData().isPreventScreenshot();
            LiveSDK.enableScreenRecording = !preventBean.getData().isPreventRecording();
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // request to switch to the tab named by the message object
        if (message.getId() == 202204) {
            // The tab whose jump type matches the message object is selected. For "live", message
            // 202208 is also sent with "live", the same message a tab reselect sends.
            mCustomizeTab.switchCourseTab(message.getObject().toString());
            if (message.getObject().equals("live")) {
                UiMessageUtils.getInstance().send(202208, "live");
            }
        }
    }

}
