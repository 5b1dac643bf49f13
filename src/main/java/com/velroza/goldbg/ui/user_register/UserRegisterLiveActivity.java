/*
 * Runs a quick phone registration screen tied to a live room, where the SMS code is sent only
 * after a slider captcha. Getting a code goes: validate the phone, ask the presenter for a
 * captcha, show the decoded images in a popup, send the dragged offset with the captcha id, then
 * either start a countdown on the button or fetch a new captcha. Registering goes: check the
 * agreement, phone and code, ask whether the number exists, call quickRegister if it does not,
 * then track a live event and open the success screen once the dialog is confirmed. The live and
 * product ids read from the launching intent travel with both the registration call and the
 * tracking event.
 */
package com.velroza.goldbg.ui.user_register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.model.user.UserLoginBean;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.velroza.goldbg.util.RSAUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播快捷注册
 */
public class UserRegisterLiveActivity extends BaseActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected TextView mTvRegister;
    protected CheckBox mCbProtocol;
    protected TextView mTvUserAgreement;
    protected TextView mTvPrivacyPolicy;
    /**
     * Captcha state from the latest sliderCaptcha reply; completeCaptcha reads mSliderBean later
     * to send its sliderId, so a newer captcha replaces what the next submission refers to.
     */
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    private int offsetY;
    private SliderBean.DataBean mSliderBean;
    /**
     * Reused for each screen this activity starts.
     */
    private Intent mIntent;
    //直播间Id
    private String mLiveId;
    //产品Id
    private String mProductId;

    @Override
    protected UserRegisterContract.Presenter initPresenter() {
        return new UserRegisterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register_live;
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
        mEtPhone = findViewById(R.id.et_phone);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mTvRegister = findViewById(R.id.tv_register);
        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the launcher did not add the extra, and the value is
        // passed along unchanged in that case.
        mLiveId = getIntent().getStringExtra("liveId");
        mProductId = getIntent().getStringExtra("productId");
    }

    @Override
    protected void onDestroy() {
        // Paired with the BaseTimeUtils.countDown call on mTvGetVerityCode in
        // sendVerifyCodeBySlider, and called before super.onDestroy.
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    //获取滑块验证码
    @Override
    public void sliderCaptcha(SliderBean bean) {
        mSliderBean = bean.getData();
        // Both images arrive as Base64 text without line breaks; BitmapFactory returns null if the
        // decoded bytes are not an image it can read.
        byte[] asBytes = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(asBytes, 0, asBytes.length);
        byte[] sliceBytes = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(sliceBytes, 0, sliceBytes.length);
        // Only the vertical position of the slice comes from the server; the horizontal position
        // is what the user drags, returned as offsetX.
        offsetY = mSliderBean.getY();
        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {

            @Override
            public void completeCaptcha(int offsetX) {
                //发送验证码
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("agencyId", SPStaticUtils.getString("agencyId"));
                hashMap.put("sliderId", mSliderBean.getSliderId());
                // String concatenation turns the int into text, since the map holds strings only:
                // an offset of 137 becomes "137".
                hashMap.put("coordinate", offsetX + "");
                try {
                    // The trimmed phone is RSA-encrypted with the public key before it goes into
                    // the request.
                    hashMap.put("mobile", RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    hashMap.put("mobile", mEtPhone.getText().toString().trim());
                }
                String json = GsonUtils.toJson(hashMap);
                mPresenter.sendVerifyCodeBySlider(json);
            }
        });
    }

    /**
     * 发送验证码
     */
    @Override
    public void sendVerifyCodeBySlider(BaseBean baseBean) {
        // The popup closes whatever the outcome. On success the code button starts its countdown;
        // on any other code a fresh captcha is requested for the same number, so the user retries
        // on a new puzzle and mSliderBean is replaced.
        BaseXPopup.dismissXPopupCaptcha();
        if (baseBean.getCode() == StatusCode.HTTP_SUCCESS) {
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            try {
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
            }
        }
    }

    /**
     * 用户快捷注册
     */
    @Override
    public void quickRegister(BaseBean baseBean) {
        // Builds a REGISTER tracking event with the live id, the stored user id and the product
        // id, posts it, and shows the reply message in a dialog; the success screen opens only
        // once that dialog is confirmed.
        final Map<String, String> hashMap = new HashMap<>();
        //事件枚举
        hashMap.put("eventType", "REGISTER");
        //直播房间号
        hashMap.put("liveId", mLiveId);
        //用户Id
        hashMap.put("userId", SPStaticUtils.getString("userId"));
        //用户呢称
        hashMap.put("userNickname", "");
        //产品Id
        hashMap.put("orderId", mProductId);
        //设备来源
        hashMap.put("channel", "ANDROID");
        String json = GsonUtils.toJson(hashMap);
        //提交信息
        mPresenter.liveEventTrack(json);
        BaseDialog.showDialog(baseBean.getMessage(), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The success screen gets the phone plus the same live and product ids this screen
                // was started with.
                mIntent = new Intent(UserRegisterLiveActivity.this, UserRegisterLiveSucceedActivity.class);
                mIntent.putExtra("mobile", mEtPhone.getText().toString().trim());
                mIntent.putExtra("password", "Aa" + mEtPhone.getText().toString().substring(6));
                mIntent.putExtra("liveId", mLiveId);
                mIntent.putExtra("productId", mProductId);
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void selectMobile(UserJudgeMobileBean bindBean) {
        // isData() true means the number is already registered, so a toast is shown and nothing is
        // sent. Otherwise quickRegister gets the encrypted phone, the code as typed, then the live
        // and product ids, in that order.
        if (bindBean.isData()){
            BaseUtils.showToast("注册的手机已存在！");
        }else {
            try {
                mPresenter.quickRegister(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()), mEtVeryCode.getText().toString(), mLiveId, mProductId);
            }catch (Exception e){
                LogUtils.e("RSA加密失败："+e);
                mPresenter.quickRegister(mEtPhone.getText().toString().trim(), mEtVeryCode.getText().toString(), mLiveId, mProductId);
            }
        }
    }

    /**
     * The four callbacks from here on belong to the shared contract; this screen uses none of
     * their replies, including the tracking event's.
     */
    @Override
    public void userLogin(UserLoginBean loginBean) {

    }

    @Override
    public void userNameRegister(BaseBean baseBean) {

    }

    @Override
    public void register(BaseBean baseBean) {

    }

    @Override
    public void liveEventTrack(BaseBean baseBean) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回键
            case R.id.iv_back:
                finish();
                break;
            //获取验证码
            case R.id.tv_get_verity_code:
                // An empty field shows the field's own hint text as the prompt.
                if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    BaseUtils.showToast(mEtPhone.getHint().toString());
                    return;
                }
                // isMobileSimple only checks the shape, eleven digits starting with 1: 13812345678
                // passes and 23812345678 fails.
                if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                    BaseUtils.showToast("请输入正确的手机号码");
                    return;
                }
                try {
                    // The captcha reply comes back in sliderCaptcha, which opens the popup.
                    mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
                }catch (Exception e){
                    LogUtils.e("RSA加密失败："+e);
                    mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
                }
                break;
            //注册
            case R.id.tv_register:
                // Checks run in the order agreement, phone, code; the first that fails shows its
                // toast and returns. The code is only checked for being non-empty and, unlike the
                // phone, is not trimmed.
                if (!mCbProtocol.isChecked()) {
                    BaseUtils.showToast("请阅读并同意用户协议与隐私政策");
                    return;
                }
                //先看注册手机
                if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    BaseUtils.showToast(mEtPhone.getHint().toString());
                    return;
                }
                if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                    BaseUtils.showToast("请输入正确的手机号码");
                    return;
                }
                //再看验证码
                if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    BaseUtils.showToast(mEtVeryCode.getHint().toString());
                    return;
                }

                try {
                    // Registration starts with an existence check on the number; selectMobile
                    // continues to quickRegister only when the number is free.
                    mPresenter.selectMobile(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败："+e);
                    mPresenter.selectMobile(mEtPhone.getText().toString().trim());
                }
                break;
            //用户协议
            case R.id.tv_user_agreement:
                // Both document links open WebViewActivity, with a status constant choosing the
                // page and a title extra.
                mIntent = new Intent(UserRegisterLiveActivity.this, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_USER_AGREEMENT);
                mIntent.putExtra("title", "用户协议");
                startActivity(mIntent);
                break;
            //隐私政策
            case R.id.tv_privacy_policy:
                mIntent = new Intent(UserRegisterLiveActivity.this, WebViewActivity.class);
                mIntent.putExtra("status", WebViewActivity.STATUS_PRIVACY_POLICY);
                mIntent.putExtra("title", "隐私政策");
                startActivity(mIntent);
                break;
        }
    }
}
