/*
 * Runs the profile screen, where the user views and edits their avatar, nickname, gender, QQ,
 * email, region, phone and real-name status. initView asks the presenter for face-recognition
 * counts and the user profile, and starts parsing the bundled region data on a worker thread. The
 * userInfo callback fills the views and keeps the profile in mUserInfoBean. Each edit (popup,
 * picker or finished avatar upload) first updates the on-screen text and then posts UI message
 * 202217. handleMessage reacts to that message by sending every field back through updateUserInfo,
 * whose reply reloads the profile. Avatar changes go through the image pickers, the OBS key
 * request and the OBSUtils upload before that same save step runs.
 */
package com.velroza.goldbg.ui.user_info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.JsonBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
import com.velroza.goldbg.model.user.UserCenterMenuBean;
import com.velroza.goldbg.model.user.UserInfoBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.main.fragment.UserCenterContract;
import com.velroza.goldbg.ui.main.fragment.UserCenterPresenter;
import com.velroza.goldbg.ui.user_binding_phone.UserBindingPhoneActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationActivity;
import com.velroza.goldbg.ui.user_update_phone.UserUpdatePhone1Activity;
import com.velroza.goldbg.ui.user_update_user_name.UserUpdateUserNameActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.GetJsonDataUtil;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.obs.services.model.PutObjectRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * 个人编辑资料（用户中心）
 */

public class UserInfoActivity extends BaseActivity<UserCenterContract.Presenter> implements UserCenterContract.View, UiMessageUtils.UiMessageCallback, OBSUtils.OnUploadedSuccessfully, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CircleImageView mCivUserPic;
    protected LinearLayout mLlHead;
    protected TextView mTvUserName;
    protected LinearLayout mLlUserName;
    protected TextView mTvNickName;
    protected LinearLayout mLlNickName;
    protected TextView mTvSex;
    protected LinearLayout mLlSex;
    protected TextView mTvQq;
    protected LinearLayout mLlQq;
    protected TextView mTvEmail;
    protected LinearLayout mLlEmail;
    protected TextView mTvPhone;
    protected LinearLayout mLlModifyPhone;
    protected TextView mTvProvince;
    protected TextView mTvCity;
    protected LinearLayout mLlProvince;
    protected ImageView mIvCertification;
    protected TextView mTvCertification;
    protected LinearLayout mLlCertification;
    protected TextView mTvName;
    protected LinearLayout mLlName;
    protected TextView mTvCardType;
    protected LinearLayout mLlCardType;
    protected TextView mTvCardNumber;
    protected LinearLayout mLlCardNumber;

    /**
     * What codes the region-parsing handler understands: LOAD_DATA starts the parse, and the
     * worker thread reports back with SUCCESS or FAILED.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set on the main thread when the region lists are ready; the region row's click handler
     * checks it before opening the picker. Being static, it is shared by every instance of this
     * screen.
     */
    private static boolean isLoaded = false;
    /**
     * Filled by the faceNumber callback; the certification row reads its real-name count, so that
     * row depends on this reply having arrived.
     */
    private CourseFaceNumberBean mCourseFaceNumberBean;
    /**
     * Built on first use and then reused, so the popup's views and listeners are set up once in
     * onCreated.
     */
    private XPopupBottom mXPopupBottomHead;
    private XPopupBottom mXPopupBottomSex;
    /**
     * Path of the image picked or taken, chosen in onActivityResult.
     */
    private String mPath;// 图片地址
    /**
     * Image file returned by BaseImageUtils.showImage; it is the payload for both the OBS upload
     * and the multipart upload.
     */
    private File mFile;
    /**
     * Name from BaseImageUtils.getImageName; it is used as the upload object name and sent as
     * "pic" on the next save, so a saved avatar refers to the last uploaded name.
     */
    private String mFileName;
    private OptionsPickerView mOptionsPickerView;
    /**
     * Province level of the region picker; initJsonData replaces it with the parsed list.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * City names per province, in the same order as options1Items, so options2Items.get(p).get(c)
     * names city c of province p.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Area names per city per province, with the same index structure as options2Items plus one
     * more level.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Profile from the latest userInfo reply; the edit popups and several click branches read it,
     * so they rely on that reply having arrived.
     */
    private UserInfoBean.DataBean.UserBean mUserInfoBean;
    /**
     * Worker thread that parses the region data; it is created at most once per screen instance,
     * because the handler checks it for null.
     */
    private Thread thread;
    /**
     * District from the server profile; the region picker only sets province and city, so each
     * save sends back this value unchanged.
     */
    private String district = "";

    @Override
    protected UserCenterContract.Presenter initPresenter() {
        return new UserCenterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_edit_data;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mCivUserPic = (CircleImageView) findViewById(R.id.civ_user_pic);
        mLlHead = (LinearLayout) findViewById(R.id.ll_head);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mLlUserName = (LinearLayout) findViewById(R.id.ll_user_name);
        mTvNickName = (TextView) findViewById(R.id.tv_nick_name);
        mLlNickName = (LinearLayout) findViewById(R.id.ll_nick_name);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mLlSex = (LinearLayout) findViewById(R.id.ll_sex);
        mTvQq = (TextView) findViewById(R.id.tv_qq);
        mLlQq = (LinearLayout) findViewById(R.id.ll_qq);
        mTvEmail = (TextView) findViewById(R.id.tv_email);
        mLlEmail = (LinearLayout) findViewById(R.id.ll_email);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mLlModifyPhone = (LinearLayout) findViewById(R.id.ll_modify_phone);
        mTvProvince = (TextView) findViewById(R.id.tv_province);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mLlProvince = (LinearLayout) findViewById(R.id.ll_province);
        mIvCertification = (ImageView) findViewById(R.id.iv_certification);
        mTvCertification = (TextView) findViewById(R.id.tv_certification);
        mLlCertification = (LinearLayout) findViewById(R.id.ll_certification);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mTvCardType = (TextView) findViewById(R.id.tv_card_type);
        mLlCardType = (LinearLayout) findViewById(R.id.ll_card_type);
        mTvCardNumber = (TextView) findViewById(R.id.tv_card_number);
        mLlCardNumber = (LinearLayout) findViewById(R.id.ll_card_number);

        mIvBack.setOnClickListener(this);
        mCivUserPic.setOnClickListener(this);
        mLlUserName.setOnClickListener(this);
        mLlNickName.setOnClickListener(this);
        mLlSex.setOnClickListener(this);
        mLlQq.setOnClickListener(this);
        mLlEmail.setOnClickListener(this);
        mLlModifyPhone.setOnClickListener(this);
        mLlProvince.setOnClickListener(this);
        mLlCertification.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registers for UiMessageUtils messages so that the save message 202217 reaches
        // handleMessage; onDestroy removes it again.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("个人信息");
        // Loads the real-name count that the certification row checks, and then the profile that
        // fills the views.
        mPresenter.faceNumber();
        mPresenter.userInfo();
        // Sends LOAD_DATA to the handler instead of parsing here, so the JSON parsing runs on a
        // worker thread.
        mHandlerProvinces.sendEmptyMessage(MSG_LOAD_DATA);
        // Reads the switch settings stored as JSON in SPStaticUtils; the phone row is shown only
        // when mobileBindSwitch equals 1 and is hidden for any other value.
        MobileAllSwitchBean.DataBean dataBean = GsonUtils.fromJson(SPStaticUtils.getString("mobileAllSwitchBean"), MobileAllSwitchBean.DataBean.class);
        mLlModifyPhone.setVisibility(dataBean.getMobileBindSwitch() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the profile when the user comes back from the screens started here (user name,
        // phone, certification), so changes made there appear.
        mPresenter.userInfo();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the activity goes away, so save messages sent later no longer reach
        // this instance.
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Function:显示用户头像弹窗
     */
    private void showXPopupHead() {
        // The first call builds the bottom popup and binds its buttons in onCreated; later calls
        // only show the cached instance.
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead =
                    (XPopupBottom) new XPopup.Builder(mActivity)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {
                                    super.onCreated(popupView);
                                    // 初始化PopupWindow
                                    initXPopupHead(popupView);
                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                }
                            })
                            .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_pic));
        }
        mXPopupBottomHead.show();
    }

    /**
     * Binds the avatar popup. Each option dismisses the popup first. Camera and gallery both
     * report back through onActivityResult, which starts the upload.
     */
    private void initXPopupHead(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);// 取消
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);// 相机
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);// 选择图片

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                CameraUtils.openCamera(UserInfoActivity.this);
            }
        });

        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                CameraUtils.selectImage(UserInfoActivity.this);
            }
        });
    }


    /**
     * Function:显示名称弹窗
     */
    private void showXPopupNickName(String type) {
        // A new centered popup is built on every call, unlike the cached avatar and gender popups,
        // so the text field is filled again from the current profile for whichever field type is
        // passed.
        new XPopup.Builder(mActivity)
                .autoOpenSoftInput(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // 初始化PopupWindow
                        initXPopupNickName(popupView, type);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_user_nick_name))
                .show();
    }

    /**
     * Sets up the shared text-edit popup for one of "qq", "nickName" or "email". It prefills from
     * mUserInfoBean, validates on confirm, writes the value into the matching row and posts the
     * save message.
     */
    private void initXPopupNickName(BasePopupView popupView, String type) {
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        EditText etName = popupView.findViewById(R.id.et_name);
        TextView tvWordCount = popupView.findViewById(R.id.tv_word_count);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);// 确定
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);// 取消

        //禁止输入表情
        etName.setFilters(new InputFilter[]{new InputFilter() {
            // Checks the inserted range source[i..i1); if any unit matches, returning "" drops the
            // whole inserted chunk, and returning null keeps the input as typed.
            @Override
            public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned,
                                       int i2, int i3) {
                for (int k = i; k < i1; k++) {
                    if (isEmojiCharacter(source.charAt(k))) {
                        return "";
                    }
                }
                return null;
            }

            // Tests one UTF-16 unit at a time; characters outside the Basic Multilingual Plane
            // arrive as surrogate pairs, so the 0xD83C and 0xD83D checks are what match the
            // leading unit of such a pair.
            private boolean isEmojiCharacter(char codePoint) {
                return (codePoint == 0xD83C) ||
                        (codePoint == 0xD83D) ||
                        ((codePoint >= 0x2600) && (codePoint <= 0x27FF)) ||
                        ((codePoint >= 0x1F300) && (codePoint <= 0x1F64F)) ||
                        ((codePoint >= 0x1F900) && (codePoint <= 0x1F9FF));
            }

        }});

        // Only these three type strings set a title, a hint and a prefill; any other value leaves
        // the popup's layout defaults.
        switch (type) {
            case "qq": {
                tvTitle.setText("修改QQ号");
                etName.setHint("请输入QQ号");
                etName.setText(mUserInfoBean.getQq());
                break;
            }
            case "nickName": {
                tvTitle.setText("修改昵称");
                etName.setHint("请输入昵称");
                etName.setText(mUserInfoBean.getNickName());
                break;
            }
            case "email": {
                tvTitle.setText("修改邮箱");
                etName.setHint("请输入邮箱");
                etName.setText(mUserInfoBean.getEmail());
                break;
            }
        }

        // Shows the current length against 20, for example "5/20" for a five-character nickname;
        // the watcher below keeps it updated while typing.
        tvWordCount.setText(etName.getText().toString().length() + "/20");

        //设置明文显示
        etName.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        //设置光标
        etName.setSelection(etName.getText().length());
        // Refreshes the counter from the text the callback is given, so the count follows each
        // edit.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvWordCount.setText(charSequence.toString().length() + "/20");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvWordCount.setText(charSequence.toString().length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Checks run in order: empty, then sensitive words, then (for nicknames only) phone or ID
        // numbers. The first failure shows a toast and leaves the popup open.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验是否为空
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    switch (type) {
                        case "qq": {
                            BaseUtils.showToast("请输入有效的QQ号!");
                            break;
                        }
                        case "nickName": {
                            BaseUtils.showToast("请输入有效的昵称!");
                            break;
                        }
                        case "email": {
                            BaseUtils.showToast("请输入有效的邮箱!");
                            break;
                        }
                    }
                    return;
                }
                // BaseUtils.isSensitiveWords applies to all three field types.
                if (BaseUtils.isSensitiveWords(etName.getText().toString())) {
                    BaseUtils.showToast("包含敏感字，请重新设置!");
                    return;
                }
                // Only nicknames are checked for a phone number inside the text; the ID check uses
                // RegexUtils.isIDCard18Exact on the whole text.
                if (type.equals("nickName")) {
                    // 不能包含手机号和身份证号码
                    if (BaseUtils.containsPhoneNumberDetailed(etName.getText().toString())) {
                        BaseUtils.showToast("昵称不能包含手机号码");
                        return;
                    } else if (RegexUtils.isIDCard18Exact(etName.getText().toString())) {
                        BaseUtils.showToast("昵称不能包含身份证号码");
                        return;
                    }
                }
                // The popup closes only after validation passes. The row text is set before the
                // save message, because handleMessage builds the request from the row texts.
                popupView.dismiss();
                switch (type) {
                    case "qq": {
                        mTvQq.setText(etName.getText().toString());
                        break;
                    }
                    case "nickName": {
                        mTvNickName.setText(etName.getText().toString());
                        break;
                    }
                    case "email": {
                        mTvEmail.setText(etName.getText().toString());
                        break;
                    }
                }
                // Triggers handleMessage, which sends the whole profile, including this new value,
                // to updateUserInfo.
                UiMessageUtils.getInstance().send(202217);
            }
        });
    }


    /**
     * Function:显示性别弹窗
     */
    private void showXPopupSex() {
        // Cached like the avatar popup; buttons are bound once, in onCreated.
        if (mXPopupBottomSex == null) {
            mXPopupBottomSex =
                    (XPopupBottom) new XPopup.Builder(mActivity)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {
                                    super.onCreated(popupView);
                                    // 初始化PopupWindow
                                    initXPopupSex(popupView);
                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                }
                            })
                            .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_sex));
        }
        mXPopupBottomSex.show();
    }

    private void initXPopupSex(BasePopupView popupView) {
        TextView tvBoy = popupView.findViewById(R.id.tv_boy);
        TextView tvGirl = popupView.findViewById(R.id.tv_girl);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // Picking a gender sets the row text to "男" or "女" and saves right away through the shared
        // message.
        tvBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                mTvSex.setText("男");
                UiMessageUtils.getInstance().send(202217);
            }
        });

        tvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                mTvSex.setText("女");
                UiMessageUtils.getInstance().send(202217);
            }
        });
    }

    /**
     * Function:用户基本信息返回
     */
    @Override
    public void userInfo(UserInfoBean userInfoBean) {
        // Caches the avatar and the display name for other screens; the name falls back to the
        // user name when the nickname is empty.
        SPStaticUtils.put("userHead", userInfoBean.getData().getUser().getPic());
        SPStaticUtils.put("nickName", StringUtils.isEmpty(userInfoBean.getData().getUser().getNickName()) ? userInfoBean.getData().getUser().getUserName() : userInfoBean.getData().getUser().getNickName());
        this.mUserInfoBean = userInfoBean.getData().getUser();
        // Keeps the server district, because the picker never sets one and each save must send it
        // back.
        this.district = userInfoBean.getData().getUser().getDistrict();

        //跳过磁盘缓存
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The URL is built with BaseImageUtils.getImageUrlHead. Any load failure shows the default
        // icon, and DiskCacheStrategy.NONE makes each refresh fetch the picture again instead of
        // reading a disk copy.
        Glide.with(this)
                .load(BaseImageUtils.getImageUrlHead(mUserInfoBean.getPic()))
                .apply(options)
                .into(mCivUserPic);

        mTvUserName.setText(mUserInfoBean.getUserName());
        mTvNickName.setText(mUserInfoBean.getNickName());
        mTvSex.setText(mUserInfoBean.getSex());
        mTvQq.setText(mUserInfoBean.getQq());
        mTvEmail.setText(mUserInfoBean.getEmail());
        mTvPhone.setText(mUserInfoBean.getMobile());
        mTvProvince.setText(mUserInfoBean.getProvince());
        mTvCity.setText(mUserInfoBean.getCity());
        SPStaticUtils.put("mobile", mUserInfoBean.getMobile());

        // realStatus:0 = 未实名，其他 = 已实名；
        if (mUserInfoBean.getRealStatus().equals("0")) {
            // Not yet verified: only the "去实名" prompt row shows, and the name and ID rows stay
            // hidden. Any other status shows those rows and "已实名".
            mLlCertification.setVisibility(View.VISIBLE);
            mLlName.setVisibility(View.GONE);
            mLlCardType.setVisibility(View.GONE);
            mLlCardNumber.setVisibility(View.GONE);
            mIvCertification.setVisibility(View.GONE);
            mTvCertification.setText("去实名");
            mTvCertification.setTextColor(getColor(R.color.orange));
        } else {
            mLlCertification.setVisibility(View.VISIBLE);
            mLlName.setVisibility(View.VISIBLE);
            mLlCardType.setVisibility(View.VISIBLE);
            mLlCardNumber.setVisibility(View.VISIBLE);
            mIvCertification.setVisibility(View.VISIBLE);
            mTvCertification.setText("已实名");
            mTvCertification.setTextColor(getColor(R.color.gray));

            mTvName.setText(mUserInfoBean.getRealName());
            // Masks the 17-digit run of the ID number: the first 4 digits and the 17th are kept
            // and the 12 between become asterisks. For example "123456789012345678" becomes
            // "1234************78", because the trailing 18th digit is outside the match.
            String ticketNo = mUserInfoBean.getTicketNo().replaceAll("(\\d{4})\\d{12}(\\d{1})", "$1************$2");
            mTvCardNumber.setText(ticketNo);
        }
    }

    /**
     * Function:更新用户信息返回
     */
    @Override
    public void updateUserInfo(BaseBean baseBean) {
        // Shows the server message, then reloads the profile, so the views reflect what was
        // actually stored.
        BaseUtils.showToast(baseBean.getMessage());
        mPresenter.userInfo();
    }

    /**
     * Function:个人中心返回
     */
    @Override
    public void userCenterMenu(UserCenterMenuBean userCenterMenuBean) {

    }

    @Override
    public void userCenterMenuError() {

    }

    /**
     * Function:已购课程人脸识别返回
     */
    @Override
    public void faceNumber(CourseFaceNumberBean courseFaceNumberBean) {
        // Stored for the certification row, which needs getRealNameNumber above zero before it
        // allows verification.
        this.mCourseFaceNumberBean = courseFaceNumberBean;
    }

    /**
     * Function:实名认证token返回
     */
    @Override
    public void getVerifyToken(BaseDataStringBean baseDataStringBean) {
        // Opens the third-party real-name flow in WebViewActivity, passing the returned token
        // string as the "id" extra.
        Intent jsWebView = new Intent(this, WebViewActivity.class);
        jsWebView.putExtra("status", WebViewActivity.STATUS_REAL_NAME); //状态
        jsWebView.putExtra("title", "实名认证");
        jsWebView.putExtra("id", baseDataStringBean.getData());
        startActivity(jsWebView);
    }


    /**
     * Function:上传图片返回
     */
    @Override
    public void uploadImg(UploadImageBean uploadImageBean) {
        // After a server-side upload succeeds, the save message sends the profile with mFileName
        // as the new "pic".
        UiMessageUtils.getInstance().send(202217);
    }

    /**
     * Function:获取Obs域名(前端上传/后端上传)
     */
    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // Caches the external domain, then chooses the path: if isBackendUpload is false, the app
        // uploads directly after fetching OBS keys; otherwise the image goes to the server.
        SPStaticUtils.put("obsDomain", obsDomainBean.getData().getExternalDomain());
        if (!obsDomainBean.getData().isBackendUpload()) {
            // 前端上传
            mPresenter.obsKey();
        } else {
            // 后端上传
            RequestBody photoRequestBody = RequestBody.create(mFile, MediaType.parse("image/png"));
            // Wraps mFile as the multipart "file" field named mFileName, so mFile and mFileName
            // must already be set by onActivityResult.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", mFileName, photoRequestBody);
            mPresenter.uploadImg(part);
        }
    }

    /**
     * Function:获取OBS Key AK SK Backet Object
     */
    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        // Caches the domain, sets up the OBS client with the returned credentials, then uploads
        // mFile under mFileName; OBSUtils reports the result through the three upload callbacks
        // below.
        SPStaticUtils.put("obsDomain", obsKeyBean.getData().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getData());
        OBSUtils.upload(mFileName, mFile, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the avatar and the stored file stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result; the compressed path is used directly.
                case 909: {
                    // 拍照返回
                    List<LocalMedia> mediaList = PictureSelector.obtainSelectorList(data);
                    // For each returned item, the preview is updated and an OBS key request is
                    // made; with several items, the last one's mPath, mFile and mFileName are left
                    // in place.
                    for (LocalMedia media : mediaList) {
                        mPath = media.getCompressPath();
                        mFile = BaseImageUtils.showImage(mPath, mCivUserPic);
                        mFileName = BaseImageUtils.getImageName();
                        mPresenter.obsKey();
                    }
                    break;
                }
                // Gallery result; falls back to the real path when no compressed copy was made.
                case 188: {
                    // 相册选择返回
                    List<LocalMedia> mediaList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : mediaList) {
                        if (media.getCompressPath() == null) {
                            mPath = media.getRealPath();
                        } else {
                            mPath = media.getCompressPath();
                        }
                        mFile = BaseImageUtils.showImage(mPath, mCivUserPic);
                        mFileName = BaseImageUtils.getImageName();
                        mPresenter.obsKey();
                    }
                    break;
                }
            }
        }
    }


    /**
     * Handler tied to the thread that creates the activity, so the worker thread's SUCCESS or
     * FAILED messages run on that thread and may set isLoaded or show a toast.
     */
    @SuppressLint("NonConstantResourceId")
    private final Handler mHandlerProvinces = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA: {
                    // The null check means repeated LOAD_DATA messages start at most one parse per
                    // instance.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        // 写子线程中的操作,解析省市区数据
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                }
                case MSG_LOAD_SUCCESS: {
                    // Allows the region row to open the picker; until then, a tap shows "请等待数据解析".
                    isLoaded = true;
                    break;
                }
                // Sent by parseData when the JSON cannot be parsed.
                case MSG_LOAD_FAILED: {
                    BaseUtils.showToast("加载省市区失败");
                    break;
                }
            }
            // Returning false also lets Handler.handleMessage run; that method does nothing here.
            return false;
        }
    });

    /**
     * 区域选择
     */
    private void showPickerView() {
        // 选项选择器
        mOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // The positions index the parallel lists, for example options1=2 and option2=0 give
            // options1Items.get(2) and options2Items.get(2).get(0). The emptiness checks leave a
            // name as "" when its list has no entries.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                String shengName = "";
                String shiName = "";
                String quName = "";
                if (!options1Items.isEmpty()) {
                    shengName = options1Items.get(options1).getPickerViewText();
                }
                if (!options2Items.isEmpty() && !options2Items.get(options1).isEmpty()) {
                    shiName = options2Items.get(options1).get(option2);
                }
                if (!options2Items.isEmpty() && !options3Items.get(options1).isEmpty() && !options3Items.get(options1).get(option2).isEmpty()) {
                    quName = options3Items.get(options1).get(option2).get(options3);
                }
                // Only province and city are shown; handleMessage reads these two rows into the
                // "province" and "city" fields.
                mTvProvince.setText(shengName);
                mTvCity.setText(shiName);
                LogUtils.e("省市区：" + shengName + "   " + shiName);
                // Saves at once with the new region through the shared save message.
                UiMessageUtils.getInstance().send(202217);
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(14)
                .setSubCalSize(14)
                .setTitleSize(16)
                .setLineSpacingMultiplier(2f)
                .setDividerColor(getColor(R.color.white))
                .setCancelColor(getColor(R.color.orange))
                .setSubmitColor(getColor(R.color.orange))
                .setTextColorCenter(getColor(R.color.black))
                .setTextColorOut(getColor(R.color.gray))
                .setTitleBgColor(getColor(R.color.white))
                .build();
        // Only the province and city levels are passed, so the picker shows two columns.
        mOptionsPickerView.setPicker(options1Items, options2Items);//二级选择器
        mOptionsPickerView.show();
    }

    /**
     * Runs on the worker thread. It reads province.json, parses it, and builds the parallel city
     * and area lists in the same province order, then reports SUCCESS to the handler.
     */
    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据
        // 解析省市区数据
        ArrayList<JsonBean> provinceBeans = parseData(JsonData);
        // The picker reads this same list, so a province's index here matches its index in
        // options2Items and options3Items.
        options1Items = provinceBeans;
        // 遍历省市区数据
        for (int province = 0; province < provinceBeans.size(); province++) {
            // 遍历省数据
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            // For each city, adds its name to cityList and a copy of its area names to areaList,
            // keeping city c at index c in both lists.
            for (int city = 0; city < provinceBeans.get(province).getCityList().size(); city++) {
                cityList.add(provinceBeans.get(province).getCityList().get(city).getName());
                ArrayList<String> areaArray = new ArrayList<>();
                areaArray.addAll(provinceBeans.get(province).getCityList().get(city).getArea());
                areaList.add(areaArray);
            }
            options2Items.add(cityList);
            options3Items.add(areaList);
        }
        // Sent even if parseData already reported FAILED; in that case the lists may be empty or
        // partial.
        mHandlerProvinces.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    // 解析数据
    public ArrayList<JsonBean> parseData(String result) {
        // Parses the JSON array element by element with Gson. On any exception it sends FAILED and
        // returns whatever was parsed up to that point, so the caller never gets null.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // The region data is optional for this screen, so a failure is logged and reported
            // rather than thrown.
            e.printStackTrace();
            mHandlerProvinces.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Function:UI回调
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
        // Only message 202217 leads to a save; every save sends the full set of fields, not just
        // the one that changed.
        if (uiMessage.getId() == 202217) {
            // Text fields are trimmed. District comes from the last profile, and pic is the last
            // uploaded file name, which stays unset until an avatar has been picked on this
            // screen.
            Map<String, Object> map = new HashMap<>();

            map.put("province", mTvProvince.getText().toString().trim());
            map.put("city", mTvCity.getText().toString().trim());
            map.put("district", district);
            map.put("qq", mTvQq.getText().toString().trim());
            map.put("sex", mTvSex.getText().toString().trim());
            map.put("pic", mFileName);
            map.put("nickName", mTvNickName.getText().toString().trim());
            map.put("email", mTvEmail.getText().toString().trim());

            String json = GsonUtils.toJson(map);

            // The presenter's reply arrives in updateUserInfo, which shows the message and reloads
            // the profile.
            mPresenter.updateUserInfo(json);
        }
    }

    /**
     * Function:上传成功回调
     */
    @Override
    public void uploadedSuccessfully(PutObjectRequest request) {
        // Once the direct OBS upload finishes, the save message stores the new avatar name through
        // updateUserInfo.
        UiMessageUtils.getInstance().send(202217);
    }

    /**
     * Function:上传失败回调
     */
    @Override
    public void uploadedFailure(PutObjectRequest request) {

    }

    /**
     * Function:上传进度回调
     */
    @Override
    public void progressCallback(PutObjectRequest request, long progress, long max) {

    }

    /**
     * Function:未读信息条数返回
     */
    @Override
    public void getUserUnreadQuantity(BaseDataStringBean baseDataStringBean) {

    }

    @Override
    public void mobileAllSwitch(MobileAllSwitchBean mobileAllSwitchBean) {

    }

    /**
     * 监听点击事件
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches taps from the title bar, the avatar and each row, all of which
        // bindingLayoutViewId registered with this listener.
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.civ_user_pic: {
                showXPopupHead();
                break;
            }
            case R.id.ll_user_name: {
                // A non-zero getNum allows the one-time user-name change after the user confirms
                // the dialog; zero shows that the name cannot be changed.
                if (mUserInfoBean.getNum() != 0) {
                    BaseDialog.showDialog("用户名只有一次修改的机会，\n一旦修改，无法再次修改", () -> ActivityUtils.startActivity(UserUpdateUserNameActivity.class));
                } else {
                    BaseUtils.showToast("当前用户名不能修改");
                }
                break;
            }
            case R.id.ll_nick_name: {
                showXPopupNickName("nickName");
                break;
            }
            case R.id.ll_sex: {
                showXPopupSex();
                break;
            }
            case R.id.ll_qq: {
                showXPopupNickName("qq");
                break;
            }
            case R.id.ll_email: {
                showXPopupNickName("email");
                break;
            }
            case R.id.ll_modify_phone: {
                //是否改手机号
                if (SPStaticUtils.getInt("verifyStatus") == 0) {
                    // A stored verifyStatus of 0 blocks phone changes. Otherwise, users with no
                    // mobile number go to binding, and those with one go to the change-phone flow.
                    BaseDialog.showDialog("请联系客服进行操作！");
                } else {
                    // The break ends the case here, so the binding screen starts and the
                    // change-phone screen does not.
                    if (StringUtils.isEmpty(mUserInfoBean.getMobile())) {
                        // 绑定手机号
                        ActivityUtils.startActivity(UserBindingPhoneActivity.class);
                        break;
                    }
                    ActivityUtils.startActivity(UserUpdatePhone1Activity.class);
                }
                break;
            }
            case R.id.ll_province: {
                // Opens the picker only after the worker thread has reported success; the keyboard
                // is closed first so it does not cover the picker.
                if (isLoaded) {
                    // 关闭键盘
                    KeyboardUtils.hideSoftInput(mLlTitleBar);
                    // 跳转地址界面
                    showPickerView();
                } else {
                    BaseUtils.showToast("请等待数据解析");
                }
                break;
            }
            case R.id.ll_certification: {
                // Requires a positive real-name count from faceNumber; already verified users
                // (status other than "0") fall through and nothing happens.
                if (mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                    // realStatus:0 = 未实名
                    if (mUserInfoBean.getRealStatus().equals("0")) {
                        // Stores the values that the certification screens read from
                        // SPStaticUtils, with empty type and product id for a profile-started
                        // verification.
                        SPStaticUtils.put("type", "");
                        SPStaticUtils.put("productId", "");
                        SPStaticUtils.put("certification", "userEdit");
                        SPStaticUtils.put("realName", mUserInfoBean.getRealName());
                        SPStaticUtils.put("ticketNo", mUserInfoBean.getTicketNo());
                        // Stored agency ids "7123" and "7127" use the in-app certification screen;
                        // all others fetch a token whose callback, getVerifyToken, opens the web
                        // flow.
                        if (SPStaticUtils.getString("agencyId").equals("7123") || SPStaticUtils.getString("agencyId").equals("7127")) {
                            // 自定义界面实名认证
                            ActivityUtils.startActivity(UserCertificationActivity.class);
                        } else {
                            // 三方 实名认证
                            mPresenter.getVerifyToken();
                        }
                    }
                } else {
                    // Shown when getRealNameNumber is zero or less.
                    BaseDialog.showDialog("无法实名认证，请联系管理员！");
                }
                break;
            }
        }
    }
}
