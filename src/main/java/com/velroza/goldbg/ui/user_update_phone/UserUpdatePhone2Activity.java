/*
 * Second step of changing the bound phone number: the user types a new number, solves a slider
 * captcha to get an SMS code sent to it, and submits number and code to userSaveMobile. The flow
 * mirrors step one. The difference is that every request reads the number from the phone field at
 * the moment it is sent, trimmed and RSA-encrypted, with the plain text used if encryption throws.
 * The userSaveMobile callback shows the returned message in a dialog and closes the screen once it
 * is confirmed.
 */
package com.velroza.goldbg.ui.user_update_phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.velroza.goldbg.util.RSAUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

// 修改手机号step2
public class UserUpdatePhone2Activity extends BaseActivity<UserUpdatePhoneContract.Presenter> implements UserUpdatePhoneContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;

    /**
     * Captcha state from the latest sliderCaptcha callback; the popup's slide listener reads
     * mSliderBean when the slide ends, so a newer captcha replaces the slider id it sends.
     */
    private int offsetY;
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    //滑块验证码bean
    private SliderBean.DataBean mSliderBean;

    protected EditText mEtPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected TextView mTvNext;

    @Override
    protected UserUpdatePhoneContract.Presenter initPresenter() {
        return new UserUpdatePhonePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_update_phone2;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        // Unlike step one, the number comes from this editable field rather than from stored
        // preferences.
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtVeryCode = (EditText) findViewById(R.id.et_very_code);
        mTvGetVerityCode = (TextView) findViewById(R.id.tv_get_verity_code);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("修改绑定手机号");
    }

    @Override
    protected void onDestroy() {
        // Cancels through BaseTimeUtils, the counterpart of the countDown started after a
        // successful send, before the activity is torn down.
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    @Override
    public void sliderCaptcha(SliderBean bean) {
        mSliderBean = bean.getData();
        // Images arrive as Base64 text decoded with NO_WRAP; BitmapFactory returns null for bytes
        // that are not a decodable image.
        byte[] decode = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        byte[] decode2 = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decode2, 0, decode2.length);
        //Y轴偏距
        offsetY = mSliderBean.getY();
        // The popup hands back only the slid X position; it is sent as a string with the slider id
        // and agency id.
        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY,
                (x) -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("agencyId", SPStaticUtils.getString("agencyId"));
                    map.put("sliderId", mSliderBean.getSliderId());
                    map.put("coordinate", x + "");
                    try {
                        // The field is read again at slide time, so editing the number while the
                        // popup is open changes which number the code is sent to.
                        map.put("mobile", RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
                    } catch (Exception e) {
                        LogUtils.e("RSA加密失败：" + e);
                        map.put("mobile", mEtPhone.getText().toString().trim());
                    }
                    String data = GsonUtils.toJson(map);
                    mPresenter.sendVerifyCodeBySlider(data);
                });
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean bean) {
        // The popup is closed whether or not the send succeeded.
        BaseXPopup.dismissXPopupCaptcha();
        if (bean.getCode() == StatusCode.HTTP_SUCCESS) {
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            // A failed send requests a new captcha for the number currently in the field.
            try {
                //手机号RSA加密
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
            }
        }
    }

    @Override
    public void userVerifyCode(BaseBean bean) {
    }

    @Override
    public void userSaveMobile(BaseBean bean) {
        // The server's message is shown whatever the bean's code is, and the screen closes only
        // when the dialog is confirmed.
        BaseDialog.showDialog(bean.getMessage(), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_verity_code) {
            // No emptiness check here: an empty field is still passed on, encrypted or as plain
            // text.
            try {
                //手机号RSA加密
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
            }
        } else if (id == R.id.tv_next) {
            // The field's own hint text is shown as the prompt, so changing the hint in the layout
            // changes this message.
            if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast(mEtPhone.getHint().toString());
                return;
            }
            // The code is checked untrimmed but sent trimmed, so spaces alone pass and become an
            // empty verifyCode.
            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast(mEtVeryCode.getHint().toString());
                return;
            }
            Map<String, String> map = new HashMap<>();
            try {
                // Encrypted the same way as the captcha requests, falling back to the plain
                // trimmed number if encryption throws.
                map.put("mobile", RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                map.put("mobile", mEtPhone.getText().toString().trim());
            }
            map.put("verifyCode", mEtVeryCode.getText().toString().trim());

            String data = GsonUtils.toJson(map);
            mPresenter.userSaveMobile(data);
        }
    }
}
