/*
 * Runs the phone-binding screen: a tap on the code button checks the number and asks the presenter
 * for a slider captcha, whose decoded images open in a popup. When the drag ends, the x position,
 * slider id, agency id and phone go back through the presenter to request the SMS code. Success
 * starts a countdown on the button, and a rejection fetches a new captcha. The bind button checks
 * the inputs and posts phone and code, and confirming the success dialog closes the screen.
 * mSliderBean is set by each captcha response and read later by the popup callback.
 */
package com.velroza.goldbg.ui.user_binding_phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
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
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.velroza.goldbg.util.RSAUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class UserBindingPhoneActivity extends BaseActivity<UserBindingPhoneContract.Presenter> implements UserBindingPhoneContract.View, View.OnClickListener {

    /**
     * 验证码
     */
    private SliderBean.DataBean mSliderBean;
    /**
     * 滑块背景图片
     */
    private Bitmap mBitmapBg;
    /**
     * 滑块图片
     */
    private Bitmap mBitmapSlice;
    /**
     * 滑块验证，滑块Y坐标
     */
    private int offsetY;

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected EditText mEtPhone;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected TextView mTvBinding;

    /**
     * The presenter created here receives this activity as its view, so its results come back
     * through the View methods below.
     */
    @Override
    protected UserBindingPhoneContract.Presenter initPresenter() {
        return new UserBindingPhonePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_binding_phone;
    }

    /**
     * Looks up every view and registers this activity as the click listener for back, get-code and
     * bind, all routed through onClick.
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvTitle = findViewById(R.id.tv_title);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mTvBinding = findViewById(R.id.tv_binding);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvBinding.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("绑定手机");
        // Builds the notice from three font-colored HTML spans (grey, orange, grey), so only the
        // law title stands out.
        mTvTitle.setText(Html.fromHtml(
                "<font color=\"" + "#888888" + "\">应</font>" +
                        "<font color=\"" + "#FE9F10" + "\">《中华人民共和国网络安全法》</font>" +
                        "<font color=\"" + "#888888" + "\">要求我们将进一步实名认证机制，为全面体验产品服务，烦请您绑定手机号。</font>"
                , Html.FROM_HTML_MODE_COMPACT));
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown started in sendVerifyCodeBySlider before the activity goes away.
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    /**
     * Called by the presenter only with a success response; it decodes the two Base64 images,
     * remembers the y offset and captcha data, then opens the drag popup.
     */
    @Override
    public void sliderCaptcha(SliderBean bean) {
        //滑块背景图片转换
        byte[] imgByte = android.util.Base64.decode(bean.getData().getBgImg(), android.util.Base64.NO_WRAP);
        // If the bytes are not an image, BitmapFactory returns null and that null is passed on to
        // the popup.
        mBitmapBg = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        //滑块图片转换
        imgByte = android.util.Base64.decode(bean.getData().getSliceImg(), android.util.Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        //滑块Y坐标
        offsetY = bean.getData().getY();
        // Kept in a field because the popup callback below runs later and needs the slider id from
        // this response; a newer captcha overwrites it.
        mSliderBean = bean.getData();

        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            // x is the horizontal drop position reported by the popup; it goes to the server as a
            // string together with the stored slider id, so 137 becomes "137".
            @Override
            public void completeCaptcha(int x) {
                //发送验证码请求
                Map<String, Object> userInfoMap = new HashMap<>();
                userInfoMap.put("agencyId", SPStaticUtils.getString("agencyId"));
                userInfoMap.put("sliderId", mSliderBean.getSliderId());
                userInfoMap.put("coordinate", x + "");
                // The phone is encrypted with RSAUtils; if encryption throws, the trimmed plain
                // number is sent instead so the request still goes out.
                try {
                    userInfoMap.put("mobile", RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    userInfoMap.put("mobile", mEtPhone.getText().toString().trim());
                }

                //将Map装成json
                String requestJson = GsonUtils.toJson(userInfoMap);
                mPresenter.sendVerifyCodeBySlider(requestJson);
            }
        });
    }

    /**
     * The presenter calls this only for success and for HTTP_ERROR, so the else branch covers
     * HTTP_ERROR; the popup is closed in both cases.
     */
    @Override
    public void sendVerifyCodeBySlider(BaseBean bean) {
        BaseXPopup.dismissXPopupCaptcha();
        if (bean.getCode() == StatusCode.HTTP_SUCCESS) {
            // Starts the countdown on the get-code button; onDestroy cancels it.
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            try {
                // A rejected drag requests a fresh captcha for the number currently in the field,
                // encrypted the same way with the plain fallback.
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
            }
        }
    }

    /**
     * Reached only on a success code; it shows the server message, and confirming the dialog
     * closes the screen.
     */
    @Override
    public void userSaveMobile(BaseBean bean) {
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
            // An empty number shows the field's hint as the message, so the hint text doubles as
            // the prompt.
            if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast(mEtPhone.getHint().toString());
                return;
            }

            if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
                return;
            }

            // A valid number starts the flow: captcha first, and the SMS code only after the drag
            // in sliderCaptcha completes.
            try {
                mPresenter.sliderCaptcha(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
            }
        } else if (id == R.id.tv_binding) {
            // Checks run in the order phone empty, code empty, phone format; the first failure
            // shows its toast and stops.
            if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast(mEtPhone.getHint().toString());
                return;
            }
            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast(mEtVeryCode.getHint().toString());
                return;
            }
            if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
                return;
            }

            Map<String, Object> map = new HashMap<>();
            try {
                map.put("mobile", RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                map.put("mobile", mEtPhone.getText().toString().trim());
            }
            map.put("verifyCode", mEtVeryCode.getText().toString().trim());

            //未登录时传入userId
            if (StringUtils.isEmpty(SPStaticUtils.getString("token")))
                map.put("userId", SPStaticUtils.getString("userId"));

            String requestJson = GsonUtils.toJson(map);
            mPresenter.userSaveMobile(requestJson);
        }
    }
}
