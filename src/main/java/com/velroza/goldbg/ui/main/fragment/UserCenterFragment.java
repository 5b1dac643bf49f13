/*
 * Shows the user-center screen: it asks the presenter for the menu configuration and the user
 * profile, then draws a grid of horizontal menu items, a filtered vertical menu list and a profile
 * header with an unread-count badge. Menu and profile results are also cached through
 * SPStaticUtils, and a failed menu request falls back to the cached menu JSON. Changing the avatar
 * runs from a bottom popup to camera or gallery, back through onActivityResult, and then to an
 * upload that goes either through OBSUtils or a multipart backend request. Both upload paths post
 * UI message 202206, which handleMessage turns into a profile update built from mUserInfoBean and
 * mFileName. The isFirst flag divides loading between initView and onResume so the first load is
 * not requested twice.
 */
package com.velroza.goldbg.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseFragment;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
import com.velroza.goldbg.model.user.UserCenterMenuBean;
import com.velroza.goldbg.model.user.UserInfoBean;
import com.velroza.goldbg.ui.course_favorites.CourseFavoritesListActivity;
import com.velroza.goldbg.ui.course_wrong_book.CourseWrongBookListActivity;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.main.adapter.UserCenterHorizontalAdapter;
import com.velroza.goldbg.ui.main.adapter.UserCenterVerticalAdapter;
import com.velroza.goldbg.ui.user_consult.UserConsultActivity;
import com.velroza.goldbg.ui.user_coupons.UserCouponsActivity;
import com.velroza.goldbg.ui.user_course_exchange.UserCourseExchangeActivity;
import com.velroza.goldbg.ui.user_exam.UserExamListActivity;
import com.velroza.goldbg.ui.user_feedback.UserFeedbackActivity;
import com.velroza.goldbg.ui.user_info.UserInfoActivity;
import com.velroza.goldbg.ui.user_invite_friends.UserInviteFriendsActivity;
import com.velroza.goldbg.ui.user_notice.UserNoticeListActivity;
import com.velroza.goldbg.ui.user_question.UserQuestionActivity;
import com.velroza.goldbg.ui.user_setting.UserSettingActivity;
import com.velroza.goldbg.ui.video_download.VideoDownloadManagerActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.obs.services.model.PutObjectRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import q.rorbin.badgeview.QBadgeView;

/**
 * @Des：我的（个人中心）
 */
public class UserCenterFragment extends BaseFragment<UserCenterContract.Presenter>
        implements UserCenterContract.View, UiMessageUtils.UiMessageCallback, OBSUtils.OnUploadedSuccessfully, View.OnClickListener {

    /**
     * Created lazily on the first userInfo response and reused on later refreshes, so the badge is
     * bound to the notice icon only by this one instance.
     */
    private QBadgeView mQBadgeView;

    /**
     * Holds the user from the latest userInfo response; handleMessage copies its fields into the
     * update payload, so a profile must have arrived before message 202206 is handled.
     */
    private UserInfoBean.DataBean.UserBean mUserInfoBean;
    /**
     * Menu data from the server or from the cached JSON. Its vertical list is pruned in place, and
     * the adapters and both click listeners read the same list, so a clicked position always
     * matches the filtered items.
     */
    private UserCenterMenuBean.DataBean mUserCenterMenuBean;
    /**
     * Kept as a field so getUserUnreadQuantity can push the unread count into the adapter after it
     * has been built.
     */
    private UserCenterVerticalAdapter mUserCenterVerticalAdapter;

    /**
     * Built on the first showXPopupHead call and reused afterwards, so the popup views are wired
     * only once.
     */
    private XPopupBottom mXPopupBottomHead;
    /**
     * Shared intent, rebuilt on every web-page menu click before startActivity.
     */
    private Intent mIntent;

    /**
     * Stays true until the first userInfo response is processed. While true, only initView
     * requests data; after that, onResume does, so the first load is not requested twice.
     */
    private boolean isFirst = true;

    /**
     * The next three fields are set in onActivityResult for the chosen image. The upload callbacks
     * read mFile and mFileName, and handleMessage sends mFileName as the new pic value.
     */
    private File mFile;
    private String mFileName;
    private String mPath;

    protected SmartRefreshLayout mSmartRefreshLayout;//下拉刷新控件
    protected StatusBarHeightView mStatusBar;//状态栏
    protected ImageView mIvNotice;//通知中心
    protected CircleImageView mCivUserPic;//头像
    protected ImageView mIvUserPicBg;//头像背景
    protected TextView mTvNickName;//用户昵称
    protected TextView mTvProvince;//省份
    protected TextView mTvCity;//城市
    protected LinearLayout mLlEditor;//编辑按钮
    protected RecyclerView mRecyclerViewHorizontal;//水平RecyclerView
    protected RecyclerView mRecyclerViewVertical;//垂直RecyclerView

    @Override
    protected UserCenterContract.Presenter initPresenter() {
        return new UserCenterPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mStatusBar = view.findViewById(R.id.status_bar);
        mIvNotice = view.findViewById(R.id.iv_notice);
        mCivUserPic = view.findViewById(R.id.civ_user_pic);
        mIvUserPicBg = view.findViewById(R.id.iv_user_pic_bg);
        mTvNickName = view.findViewById(R.id.tv_nick_name);
        mTvProvince = view.findViewById(R.id.tv_province);
        mTvCity = view.findViewById(R.id.tv_city);
        mLlEditor = view.findViewById(R.id.ll_editor);
        mRecyclerViewHorizontal = view.findViewById(R.id.recycler_view_horizontal);
        mRecyclerViewVertical = view.findViewById(R.id.recycler_view_vertical);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        //注册监听事件
        mIvNotice.setOnClickListener(this);
        // All three views go to this fragment's onClick, which separates them by view id.
        mCivUserPic.setOnClickListener(this);
        mLlEditor.setOnClickListener(this);

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        //消息回调
        UiMessageUtils.getInstance().addListener(this);

        // Refresh and load-more are turned off and pure scroll mode is turned on, so the layout
        // only gives an elastic over-scroll bounce, with finger movement scaled by the 0.3 drag
        // rate.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setDragRate(0.3f);
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setEnableOverScrollDrag(true);
        mSmartRefreshLayout.setEnablePureScrollMode(true);
        mSmartRefreshLayout.setEnableOverScrollBounce(true);

        // Only the first creation loads here; after isFirst is cleared, onResume takes over the
        // reloads.
        if (isFirst) {
            mPresenter.userCenterMenu("applet");
            mPresenter.userInfo();
        }
    }

    //重写onHiddenChanged()方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Records the tab_bar_user tracking event each time this tab becomes visible.
            BaseUtils.umBurialPoint("tab_bar_user");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the main activity's current tab jump type is "my", the activity is not
        // in magic-window mode, and the first load has finished, so hidden tabs do not make
        // requests.
        if ((MainActivity.customizeTab.getCurrentTabJumpType().equals("my")) && (!isInMagicWindow()) && (!isFirst)) {
            mPresenter.userCenterMenu("applet");
            mPresenter.userInfo();
        }
    }

    @Override
    public void onDestroy() {
        //取消消息回调
        UiMessageUtils.getInstance().removeListener(this);
        // Removes the listener registered in initView so that messages are no longer delivered to
        // a destroyed fragment.
        super.onDestroy();
    }

    /**
     * 水平RecyclerView
     *
     * @param spanCount 列数
     */
    private void initRecyclerViewHorizontal(int spanCount) {
        // The span count is the number of horizontal items, so they all share one row; for
        // example, 4 items give a 4-column grid.
        mRecyclerViewHorizontal.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        UserCenterHorizontalAdapter userCenterHorizontalAdapter = new UserCenterHorizontalAdapter(R.layout.item_user_center_menu_horizontal, mUserCenterMenuBean.getHorizontal());
        mRecyclerViewHorizontal.setAdapter(userCenterHorizontalAdapter);

        userCenterHorizontalAdapter.openLoadAnimation();
        userCenterHorizontalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Dispatches on the item's type string; any type not listed here does nothing when
                // clicked.
                switch (mUserCenterMenuBean.getHorizontal().get(position).getType()) {
                    case "myOrder":
                        //点击我的订单的时候进行统计
                        BaseUtils.umBurialPoint("user_order");
                        // "myOrder" and "skipH5" open WebViewActivity with STATUS_USER_CENTER,
                        // while "photograph" uses STATUS_URL; all three pass the item's link URL
                        // and name as the page URL and title.
                        mIntent = new Intent(mContext, WebViewActivity.class);
                        mIntent.putExtra("status", WebViewActivity.STATUS_USER_CENTER);
                        mIntent.putExtra("url", mUserCenterMenuBean.getHorizontal().get(position).getLinkUrl());
                        mIntent.putExtra("title", mUserCenterMenuBean.getHorizontal().get(position).getName());
                        startActivity(mIntent);
                        break;
                    case "exchange":
                        //判断是否试用账号
                        if (SPStaticUtils.getInt("probationary") == 1) {
                            BaseDialog.showDialog("当前是试用账号，请登录后进行兑换！", "暂不登录", "前往登录", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    BaseUtils.logOutDialog("");
                                }
                            });
                            return;
                        }
                        BaseUtils.umBurialPoint("user_course_exchange");
                        ActivityUtils.startActivity(UserCourseExchangeActivity.class);
                        break;
                    case "photograph":
                        mIntent = new Intent(mContext, WebViewActivity.class);
                        mIntent.putExtra("status", WebViewActivity.STATUS_URL);
                        mIntent.putExtra("url", mUserCenterMenuBean.getHorizontal().get(position).getLinkUrl());
                        mIntent.putExtra("title", mUserCenterMenuBean.getHorizontal().get(position).getName());
                        startActivity(mIntent);
                        break;
                    case "skipH5":
                        //判断是否试用账号
                        if (SPStaticUtils.getInt("probationary") == 1) {
                            BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    BaseUtils.logOutDialog("");
                                }
                            });
                            return;
                        }
                        mIntent = new Intent(mContext, WebViewActivity.class);
                        mIntent.putExtra("status", WebViewActivity.STATUS_USER_CENTER);
                        mIntent.putExtra("url", mUserCenterMenuBean.getHorizontal().get(position).getLinkUrl());
                        mIntent.putExtra("title", mUserCenterMenuBean.getHorizontal().get(position).getName());
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }

    /**
     * 垂直RecyclerView
     */
    private void initRecyclerViewVertical() {
        //按条件移除部分菜单项
        for (int i = 0; i < mUserCenterMenuBean.getVertical().size(); i++) {
            // Each removal uses remove(i--) so the loop revisits the slot the next item shifted
            // into. For example, removing index 2 sets i to 1, and the loop increment brings it
            // back to 2, where the old index 3 item now sits.
            if (mUserCenterMenuBean.getVertical().get(i).getType().equals("downVideo") && SPStaticUtils.getString("agencyId").equals("9535")) {
                mUserCenterMenuBean.getVertical().remove(i--);
                continue;
            }
            //安卓应用市场审核账号和华为审核账号移除答疑
            if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") ||
                    SPStaticUtils.getString("userName").equals("华为审核账号")) {
                if (mUserCenterMenuBean.getVertical().get(i).getType().equals("question")) {
                    mUserCenterMenuBean.getVertical().remove(i--);
                    continue;
                }
            }
            //没有开启这个字段移除领券中心
            if (!SPStaticUtils.getBoolean("showPrice")) {
                if (mUserCenterMenuBean.getVertical().get(i).getType().equals("coupon")) {
                    mUserCenterMenuBean.getVertical().remove(i--);
                }
            }
        }

        // Flags the first item left after filtering; get(0) requires at least one vertical item to
        // survive the removals.
        mUserCenterMenuBean.getVertical().get(0).setProsition("1");

        mRecyclerViewVertical.setLayoutManager(new LinearLayoutManager(mContext));
        mUserCenterVerticalAdapter = new UserCenterVerticalAdapter(R.layout.item_user_center_menu_vertical, mUserCenterMenuBean.getVertical());
        mRecyclerViewVertical.setAdapter(mUserCenterVerticalAdapter);

        //初始化加载动画
        mUserCenterVerticalAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Looks up the clicked item in the same pruned list the adapter shows; downVideo,
        // inviteFriends, feedback, consult and setting open their screens without a tracking
        // event.
        mUserCenterVerticalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (mUserCenterMenuBean.getVertical().get(position).getType()) {
                    case "coupon":
                        BaseUtils.umBurialPoint("user_coupon");
                        ActivityUtils.startActivity(UserCouponsActivity.class);
                        break;
                    case "myExam":
                        BaseUtils.umBurialPoint("user_exam");
                        ActivityUtils.startActivity(UserExamListActivity.class);
                        break;
                    case "wrongBook":
                        BaseUtils.umBurialPoint("user_error_book");
                        ActivityUtils.startActivity(CourseWrongBookListActivity.class);
                        break;
                    case "downVideo":
                        ActivityUtils.startActivity(VideoDownloadManagerActivity.class);
                        break;
                    case "favorites":
                        BaseUtils.umBurialPoint("user_favorites");
                        ActivityUtils.startActivity(CourseFavoritesListActivity.class);
                        break;
                    case "question":
                        BaseUtils.umBurialPoint("user_question");
                        ActivityUtils.startActivity(UserQuestionActivity.class);
                        break;
                    case "inviteFriends":
                        ActivityUtils.startActivity(UserInviteFriendsActivity.class);
                        break;
                    case "feedback":
                        ActivityUtils.startActivity(UserFeedbackActivity.class);
                        break;
                    case "consult":
                        ActivityUtils.startActivity(UserConsultActivity.class);
                        break;
                    case "setting":
                        ActivityUtils.startActivity(UserSettingActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * 更换头像
     */
    private void showXPopupHead() {
        // The onCreated callback runs when the popup is first created, which is when
        // initXPopupHead can find its views and attach listeners.
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mContext).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupHead(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {

                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }
            }).asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_user_pic));
        }

        mXPopupBottomHead.show();
    }

    /**
     * Each option dismisses the popup before acting, and the image chosen through the camera or
     * the gallery comes back through onActivityResult.
     */
    private void initXPopupHead(@NonNull BasePopupView popupView) {
        TextView cancelView = popupView.findViewById(R.id.tv_cancel);
        TextView cameraView = popupView.findViewById(R.id.tv_camera);
        TextView selectImgView = popupView.findViewById(R.id.tv_select_img);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.openCamera(mActivity);
            }
        });

        selectImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage(mActivity);
            }
        });
    }

    @Override
    public void userCenterMenu(UserCenterMenuBean userCenterMenuBean) {
        // Caches the whole response as JSON under userCenterMenuBean so that userCenterMenuError
        // can rebuild the menus from it.
        SPStaticUtils.put("userCenterMenuBean", GsonUtils.toJson(userCenterMenuBean));
        mUserCenterMenuBean = userCenterMenuBean.getData();

        initRecyclerViewVertical();
        // The vertical list is built first; the horizontal grid then gets one column per
        // horizontal item.
        initRecyclerViewHorizontal(userCenterMenuBean.getData().getHorizontal().size());
    }

    @Override
    public void userCenterMenuError() {
        // Rebuilds the menus from the cached JSON; if parsing gives null, nothing is drawn and the
        // lists keep whatever they showed before.
        UserCenterMenuBean userCenterMenuBean = GsonUtils.fromJson(SPStaticUtils.getString("userCenterMenuBean"), UserCenterMenuBean.class);
        if (userCenterMenuBean != null) {
            mUserCenterMenuBean = userCenterMenuBean.getData();
            initRecyclerViewVertical();
            initRecyclerViewHorizontal(userCenterMenuBean.getData().getHorizontal().size());
        }
    }

    @Override
    public void userInfo(UserInfoBean userInfoBean) {
        // Caches the avatar path and a display name, using userName when nickName is empty.
        SPStaticUtils.put("userHead", userInfoBean.getData().getUser().getPic());
        if (StringUtils.isEmpty(userInfoBean.getData().getUser().getNickName())) {
            SPStaticUtils.put("nickName", userInfoBean.getData().getUser().getUserName());
        } else {
            SPStaticUtils.put("nickName", userInfoBean.getData().getUser().getNickName());
        }
        mUserInfoBean = userInfoBean.getData().getUser();

        // A realStatus of "0" selects icon_user_pic_bg2; any other value selects
        // icon_user_pic_bg1.
        if (userInfoBean.getData().getUser().getRealStatus().equals("0")) {
            mIvUserPicBg.setBackgroundResource(R.drawable.icon_user_pic_bg2);
        } else {
            mIvUserPicBg.setBackgroundResource(R.drawable.icon_user_pic_bg1);
        }

        // Disk caching is turned off so each refresh fetches the avatar again, and icon_user_pic
        // is shown if loading fails. When pic is empty, no load starts and the view keeps its
        // current image.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_user_pic).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (!StringUtils.isEmpty(mUserInfoBean.getPic()))
            Glide.with(this).load(BaseImageUtils.getImageUrlHead(mUserInfoBean.getPic())).apply(requestOptions).into(mCivUserPic);

        SPStaticUtils.put("mobile", mUserInfoBean.getMobile());
        SPStaticUtils.put("verifyStatus", mUserInfoBean.getVerifyStatus());
        SPStaticUtils.put("realStatus", mUserInfoBean.getRealStatus());

        // Repeats the nickname-or-username fallback to fill the header text as well as the cache.
        if (StringUtils.isEmpty(mUserInfoBean.getNickName())) {
            mTvNickName.setText(mUserInfoBean.getUserName());
            SPStaticUtils.put("nickName", mUserInfoBean.getUserName());
        } else {
            mTvNickName.setText(mUserInfoBean.getNickName());
            SPStaticUtils.put("nickName", mUserInfoBean.getNickName());
        }
        mTvProvince.setText(mUserInfoBean.getProvince());
        mTvCity.setText(mUserInfoBean.getCity());

        //显示消息数量
        if (mQBadgeView == null) {
            mQBadgeView = new QBadgeView(mContext);
        }
        //消息大于0才显示消息数量
        if (userInfoBean.getData().getCount() == 0) {
            mQBadgeView.hide(true);
        } else {
            mQBadgeView.bindTarget(mIvNotice).setBadgeNumber(userInfoBean.getData().getCount())
                    .setBadgeBackground(this.mActivity.getDrawable(R.drawable.icon_read)).setShowShadow(false);
        }
        // Cleared only at the end, so only a fully processed profile moves later reloads over to
        // onResume.
        isFirst = false;
    }

    @Override
    public void updateUserInfo(BaseBean baseBean) {
        // Shows the server message and then asks for the profile again so the header shows the
        // saved data.
        BaseUtils.showToast(baseBean.getMessage());
        //更新信息后再调用一次用户信息接口
        mPresenter.userInfo();
    }

    /**
     * The backend upload path finishes by posting 202206, the same id as the OBS success callback,
     * so both paths meet in handleMessage.
     */
    @Override
    public void uploadImg(UploadImageBean uploadImageBean) {
        //头像上传成功后调用用户更新接口
        UiMessageUtils.getInstance().send(202206);
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        //保存OSS域名
        SPStaticUtils.put("obsDomain", obsDomainBean.getData().getExternalDomain());
        //不是后端上传时，先请求临时密钥信息，再进行上传
        if (!obsDomainBean.getData().isBackendUpload()) {
            // For a client-side upload, temporary keys are requested first, and the obsKey
            // callback carries out the upload.
            mPresenter.obsKey();
        } else {
            //请求接口进行头像上传
            RequestBody requestFile = RequestBody.create(mFile, MediaType.parse("image/png"));//解析图片文件为“image/png”类型
            //把文件与类型添加到构造请求体builder中，类似于@Part注解
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", mFileName, requestFile);
            // The image file is sent as a multipart part named "file" with mFileName as its
            // filename and an image/png body type.
            mPresenter.uploadImg(filePart);
        }
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        //保存OSS域名
        SPStaticUtils.put("obsDomain", obsKeyBean.getData().getExternalDomain());
        //调用上传方法
        OBSUtils.initOBS(obsKeyBean.getData());
        // Initializes OBS with the returned key data, then uploads mFile under mFileName with this
        // fragment receiving progress, success and failure callbacks.
        OBSUtils.upload(mFileName, mFile, this);
    }

    @Override
    public void getUserUnreadQuantity(BaseDataStringBean baseDataStringBean) {
        // The unread count arrives as a string and is parsed to an int; the vertical adapter must
        // already exist from an earlier menu callback.
        mUserCenterVerticalAdapter.setNoticeNum(Integer.parseInt(baseDataStringBean.getData()));
    }

    @Override
    public void getVerifyToken(BaseDataStringBean baseDataStringBean) {

    }

    @Override
    public void faceNumber(CourseFaceNumberBean courseFaceNumberBean) {

    }

    @Override
    public void mobileAllSwitch(MobileAllSwitchBean mobileAllSwitchBean) {
        // Stores the switch data as JSON under mobileAllSwitchBean for other screens to read.
        SPStaticUtils.put("mobileAllSwitchBean", GsonUtils.toJson(mobileAllSwitchBean.getData()));
    }

    @Override
    public void progressCallback(PutObjectRequest putObjectRequest, long l, long l1) {

    }

    /**
     * A successful OBS upload posts message 202206 so that handleMessage sends the profile update
     * with the new file name.
     */
    @Override
    public void uploadedSuccessfully(PutObjectRequest putObjectRequest) {
        //头像上传成功后调用用户更新接口
        UiMessageUtils.getInstance().send(202206);
    }

    @Override
    public void uploadedFailure(PutObjectRequest putObjectRequest) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick leaves the current avatar and
        // file fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909:
                    // For each returned item, request code 909 uses the compressed path.
                    // BaseImageUtils.showImage puts it into the avatar view and its returned File
                    // becomes the upload source, and then the OBS keys are requested.
                    List<LocalMedia> selectListPic = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : selectListPic) {
                        mPath = media.getCompressPath();
                        mFile = BaseImageUtils.showImage(mPath, mCivUserPic);
                        // This name is used as the upload filename or object key and later as the
                        // pic value in the update payload.
                        mFileName = BaseImageUtils.getImageName();
                        //先获取OSS必要参数
                        mPresenter.obsKey();
                    }
                    break;
                case 188:
                    selectListPic = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : selectListPic) {
                        // Request code 188 falls back to the real path when the item has no
                        // compressed copy.
                        if (media.getCompressPath() == null) {
                            mPath = media.getRealPath();
                        } else {
                            mPath = media.getCompressPath();
                        }
                        mFile = BaseImageUtils.showImage(mPath, mCivUserPic);
                        mFileName = BaseImageUtils.getImageName();
                        //先获取OSS必要参数
                        mPresenter.obsKey();
                    }
                    break;
            }
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        //我的界面刷新
        if (message.getId() == 202208 && message.getObject().equals("my")) {
            mPresenter.userCenterMenu("applet");
            mPresenter.userInfo();
        }
        //用户信息保存
        if (message.getId() == 202206) {
            // The payload keeps the current profile fields and replaces only pic with the uploaded
            // file name. It is serialized to JSON for updateUserInfo, whose callback loads the
            // profile again.
            Map<String, Object> map = new HashMap<>();
            map.put("province", mUserInfoBean.getProvince());
            map.put("city", mUserInfoBean.getCity());
            map.put("district", mUserInfoBean.getDistrict());
            map.put("qq", mUserInfoBean.getQq());
            map.put("sex", mUserInfoBean.getSex());
            map.put("pic", mFileName);
            map.put("nickName", mUserInfoBean.getNickName());
            map.put("email", mUserInfoBean.getEmail());
            String strEntity = GsonUtils.toJson(map);
            mPresenter.updateUserInfo(strEntity);
        }
    }

    @Override
    public void onClick(View v) {
        // The notice icon opens its list directly, while the avatar and the edit button first pass
        // the same probationary-account check used in the menu.
        int id = v.getId();
        if (id == R.id.iv_notice) {
            //跳转消息通知界面
            ActivityUtils.startActivity(UserNoticeListActivity.class);
        } else if (id == R.id.civ_user_pic) {
            //判断是否试用账号
            if (SPStaticUtils.getInt("probationary") == 1) {
                BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        BaseUtils.logOutDialog("");
                    }
                });
                return;
            }
            // Opens the avatar source popup, which is built the first time it is needed.
            showXPopupHead();
        } else if (id == R.id.ll_editor) {
            //判断是否试用账号
            if (SPStaticUtils.getInt("probationary") == 1) {
                BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录", "前往登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        BaseUtils.logOutDialog("");
                    }
                });
                return;
            }
            ActivityUtils.startActivity(UserInfoActivity.class);
        }
    }
}
