/*
 * First step of changing the bound phone number: it shows the stored number masked, gets a slider
 * captcha, has an SMS code sent once the slider is solved, and checks that code before moving on.
 * The resend button asks the presenter for a captcha using the RSA-encrypted stored number. The
 * sliderCaptcha callback opens a popup whose slide result is posted through
 * sendVerifyCodeBySlider. That callback then either starts a resend countdown or asks for a new
 * captcha. The Next button posts the stored number and typed code to userVerifyCode, and its
 * callback opens UserUpdatePhone2Activity and closes this screen.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.velroza.goldbg.util.RSAUtils;

import java.util.HashMap;
import java.util.Map;

// 修改手机号step1
public class UserUpdatePhone1Activity extends BaseActivity<UserUpdatePhoneContract.Presenter> implements UserUpdatePhoneContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;

    /**
     * Captcha state from the latest sliderCaptcha callback, kept in fields so the popup's slide
     * listener can still read the slider id after that method has returned.
     */
    private int offsetY;
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    //滑块验证码bean
    private SliderBean.DataBean mSliderBean;

    protected TextView mTvPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected TextView mTvNext;

    @Override
    protected UserUpdatePhoneContract.Presenter initPresenter() {
        return new UserUpdatePhonePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_update_phone1;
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
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("修改绑定手机号");
        String mobile = SPStaticUtils.getString("mobile");
        // Keeps the first three and last four of eleven digits, so "12345678901" shows as
        // "123****8901"; a value with no run of eleven digits is left unchanged.
        mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        mTvPhone.setText(mobile);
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
        // Both images arrive as Base64 text decoded with NO_WRAP; BitmapFactory returns null if
        // the bytes are not a decodable image.
        byte[] decode = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        byte[] decode2 = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decode2, 0, decode2.length);
        //Y轴偏距
        offsetY = mSliderBean.getY();
        // The popup draws the slice at the server's Y offset and hands back only the X position
        // the user slid to, which becomes the "coordinate" value.
        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY,
                (x) -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("agencyId", SPStaticUtils.getString("agencyId"));
                    // The field is read when the slide finishes, so it always uses the most
                    // recently received captcha, not necessarily the one this popup was built
                    // from.
                    map.put("sliderId", mSliderBean.getSliderId());
                    map.put("coordinate", x + "");
                    try {
                        String mobile = SPStaticUtils.getString("mobile");
                        map.put("mobile", RSAUtils.encryptPublicKey(mobile));
                    } catch (Exception e) {
                        LogUtils.e("RSA加密失败：" + e);
                        // If encryption throws, the stored number is sent as plain text so the
                        // request still goes out.
                        map.put("mobile", SPStaticUtils.getString("mobile"));
                    }
                    String data = GsonUtils.toJson(map);
                    mPresenter.sendVerifyCodeBySlider(data);
                });
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean bean) {
        BaseXPopup.dismissXPopupCaptcha();
        // Only the success code starts the countdown on the resend button; the popup is dismissed
        // first in either case.
        if (bean.getCode() == StatusCode.HTTP_SUCCESS) {
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            // Any other code asks for a fresh captcha with the same number, encrypted the same way
            // as in onClick.
            try {
                //手机号RSA加密
                String mobile = SPStaticUtils.getString("mobile");
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mobile));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
            }
        }
    }

    @Override
    public void userVerifyCode(BaseBean bean) {
        // Moves on without looking at the bean's code.
        ActivityUtils.startActivity(UserUpdatePhone2Activity.class);
        finish();
    }

    @Override
    public void userSaveMobile(BaseBean bean) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_verity_code) {
            try {
                //手机号RSA加密
                String mobile = SPStaticUtils.getString("mobile");
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mobile));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
            }
        } else if (id == R.id.tv_next) {
            // The check uses the untrimmed text, so a code of only spaces passes and is sent as an
            // empty string after trimming below.
            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }
            Map<String, String> map = new HashMap<>();
            String mobile = SPStaticUtils.getString("mobile");
            // Here the stored number goes in as stored, not RSA-encrypted, alongside the trimmed
            // code.
            map.put("mobile", mobile);
            map.put("verifyCode", mEtVeryCode.getText().toString().trim());

            String data = GsonUtils.toJson(map);
            mPresenter.userVerifyCode(data);
        }
    }
}
