/*
 * Second step of account deletion: verifies the stored mobile with a slider captcha and an SMS
 * code, then confirms deletion. Tapping get-code asks the presenter for a captcha. Its answer
 * arrives in sliderCaptcha, which decodes the images and opens the slider popup, and finishing the
 * slide sends the offset so the server can send the code. A failed send fetches a new captcha, and
 * a successful one starts the resend countdown. Confirm sends the encrypted mobile and the entered
 * code, and success clears stored preferences and closes every activity.
 */
package com.velroza.goldbg.ui.user_unsubscribe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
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

/**
 * 用户账户注销 - 注销验证
 */
public class UserUnsubscribe2Activity extends BaseActivity<UserUnsubscribeContract.Presenter> implements UserUnsubscribeContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected TextView mTvConfirm;

    // 获取图形验证码，进行滑块验证
    private SliderBean.DataBean mSliderBean;

    // 滑动背景图
    private Bitmap mBitmapBg;
    // 滑块
    private Bitmap mBitmapSlice;
    // 缺口位置数据
    private int offsetY;

    @Override
    protected UserUnsubscribeContract.Presenter initPresenter() {
        return new UserUnsubscribePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_unsubscribe2;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEtVeryCode = (EditText) findViewById(R.id.et_very_code);
        mTvGetVerityCode = (TextView) findViewById(R.id.tv_get_verity_code);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("注销验证");

        // Masked as on the notice page, e.g. 13812345678 shows as 138****5678.
        String phone = SPStaticUtils.getString("mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        mTvPhone.setText(phone);
    }

    @Override
    protected void onDestroy() {
        // 页面销毁时取消倒计时
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean mResultBean) {
        // The popup is dismissed whatever the result, so a retry always opens a fresh one.
        BaseXPopup.dismissXPopupCaptcha();
        if (mResultBean.getCode() == StatusCode.HTTP_SUCCESS) {
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            // A rejected slide requests a new captcha with the same mobile encoding as the first
            // request: RSA-encrypted, or plain text if encryption throws.
            try {
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(SPStaticUtils.getString("mobile")));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
            }
        }
    }

    @Override
    public void sliderCaptcha(SliderBean mResultBean) {
        // Both images arrive as Base64 text in the captcha data and are decoded into bitmaps
        // before the popup opens.
        mSliderBean = mResultBean.getData();
        // base64转Bitmap
        byte[] decode = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        byte[] decodeByte = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);

        offsetY = mSliderBean.getY();

        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int offsetX) {
                // The coordinate is sent as a string, and agencyId and mobile are read from
                // preferences at the moment the slide ends.
                Map<String, Object> map = new HashMap<>();
                map.put("agencyId", SPStaticUtils.getString("agencyId"));
                map.put("sliderId", mSliderBean.getSliderId());
                map.put("coordinate", String.valueOf(offsetX));
                try {
                    // If encryption throws, the mobile goes in as plain text rather than aborting
                    // the request.
                    map.put("mobile", RSAUtils.encryptPublicKey(SPStaticUtils.getString("mobile")));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    map.put("mobile", SPStaticUtils.getString("mobile"));
                }
                // The map is serialized to JSON and passed as one string, matching the contract's
                // sliderJson parameter.
                String GSON = GsonUtils.toJson(map);

                mPresenter.sendVerifyCodeBySlider(GSON);
            }
        });
    }

    @Override
    public void userConfirmDestroy(BaseBean mResultBean) {
        // Confirming the dialog clears every stored preference, including the mobile, and then
        // finishes all activities.
        BaseDialog.showDialog("用户注销成功,即将退出！", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                SPStaticUtils.clear();
                ActivityUtils.finishAllActivities();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_verity_code:

                // The mobile is read from preferences, not typed here, so an empty or malformed
                // stored value stops the request with a toast.
                if (StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
                    BaseUtils.showToast("请输入手机号码");
                } else if (!RegexUtils.isMobileSimple(SPStaticUtils.getString("mobile"))) {
                    BaseUtils.showToast("请输入正确的手机号码");
                } else {
                    try {
                        mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(SPStaticUtils.getString("mobile")));
                    } catch (Exception e) {
                        LogUtils.e("RSA加密失败：" + e);
                        mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
                    }
                }

                break;
            case R.id.tv_confirm:

                // An empty code shows the field's hint as the toast. The check runs on the
                // untrimmed text, while the value sent is trimmed.
                if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    BaseUtils.showToast(mEtVeryCode.getHint().toString());
                } else {
                    Map<String, String> map = new HashMap<>();
                    try {
                        // Uses the same encryption fallback as the captcha requests.
                        map.put("mobile", RSAUtils.encryptPublicKey(SPStaticUtils.getString("mobile")));
                    } catch (Exception e) {
                        LogUtils.e("RSA加密失败：" + e);
                        map.put("mobile", SPStaticUtils.getString("mobile"));
                    }
                    map.put("verifyCode", mEtVeryCode.getText().toString().trim());

                    String GSON = GsonUtils.toJson(map);

                    mPresenter.userConfirmDestroy(GSON);
                }

                break;
        }
    }
}
