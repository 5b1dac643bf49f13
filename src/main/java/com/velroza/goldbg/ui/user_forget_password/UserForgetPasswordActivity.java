/*
 * Runs the forgot-password screen: the user enters a phone number, solves a slider captcha to get
 * an SMS code, then submits the code with a new password. Clicks in onClick validate input and
 * call the presenter. The presenter answers through the View callbacks below, which chain the next
 * step: captcha popup, then SMS request, then either a countdown or a fresh captcha. The phone
 * number is RSA-encrypted before each request. When encryption throws, the trimmed plain number is
 * sent instead. A successful reset hands the phone and password to the success screen and closes
 * this one.
 */
package com.velroza.goldbg.ui.user_forget_password;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.ui.user_login.UserLoginListAdapter;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.BaseXPopup;
import com.velroza.goldbg.util.RSAUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe ( 忘记密码 )
 */
public class UserForgetPasswordActivity extends BaseActivity<UserForgetPasswordContract.Presenter>
        implements UserForgetPasswordContract.View, View.OnClickListener {

    /**
     * View fields are assigned only in bindingLayoutViewId, so they are null until that method has
     * run.
     */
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
    protected EditText mEtPassword;
    protected CheckBox mCbPasswordVisible;
    protected EditText mEtVeryPassword;
    protected CheckBox mCbVeryPasswordVisible;
    protected TextView mTvSubmit;

    //滑块验证码
    private SliderBean.DataBean mSliderBean;
    /**
     * Bitmaps decoded from the latest captcha response; each new captcha replaces them.
     */
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    /**
     * Vertical position of the slice, copied from the captcha response; the popup itself reads
     * getY() directly.
     */
    private int offsetY;

    @Override
    protected UserForgetPasswordContract.Presenter initPresenter() {
        // The presenter receives this activity as its View, so its results come back through the
        // callbacks of UserForgetPasswordContract.View.
        return new UserForgetPasswordPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_forget_password;
    }

    /**
     * Does nothing; views and listeners are set up in bindingLayoutViewId.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void onDestroy() {
        // 取消计时
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    /**
     * 用户列表弹窗
     */
    private void showXPopupUserList() {
        // Builds a bottom popup whose list is wired in onCreated, so the RecyclerView lookup runs
        // only after the popup layout has been inflated.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupUserList(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_list))
                .show();
    }

    /**
     * 用户列表弹窗
     */
    private void initXPopupUserList(BasePopupView popupView) {
        // The RecyclerView comes from the popup's own layout, not the activity's layout.
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        // 设置recyclerview管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //数据适配器
        UserLoginListAdapter adapter = new UserLoginListAdapter(R.layout.item_popupwindow_user_list_item, null);
        // The adapter is created with no data, so the list holds nothing unless items are added to
        // it later.
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped row only closes the popup; neither the position nor the row's item is
                // used.
                popupView.dismiss();
            }
        });
    }

    @Override
    public void userJudgeMobile(UserJudgeMobileBean bean) {
        //判断手机号码是否存在
        if (bean.isData()) {
            // The number exists, so a captcha is requested with the RSA-encrypted number, falling
            // back to the plain number if encryption throws.
            try {
                // 加密数据
                String encrypt = RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim());
                // 获取短信验证码/滑块验证码
                mPresenter.sliderCaptcha(encrypt);
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                // 获取短信验证码/滑块验证码
                mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
            }
        } else {
            BaseUtils.showToast("手机号码不存在！");
        }
    }

    @Override
    public void sliderCaptcha(SliderBean bean) {
        //Base64解码
        mSliderBean = bean.getData();
        // Both images arrive as Base64 text without line breaks; BitmapFactory returns null if the
        // decoded bytes are not a readable image.
        byte[] bgImg = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(bgImg, 0, bgImg.length);
        byte[] sliceImg = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(sliceImg, 0, sliceImg.length);
        //坐标
        offsetY = mSliderBean.getY();
        // 弹窗
        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, mSliderBean.getY(), new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int coordinate) {
                // A new map is built on every captcha completion, so each SMS request carries the
                // coordinate of that attempt only.
                Map<String, String> map = new HashMap<>();
                // The agency id is read from SharedPreferences on every attempt rather than
                // cached.
                map.put("agencyId", SPStaticUtils.getString("agencyId"));//机构标识
                map.put("sliderId", mSliderBean.getSliderId());//验证码的唯一标识
                // The slide coordinate is sent as a string; for example, a slide ending at 135
                // puts "135" in the map.
                map.put("coordinate", coordinate + "");//用户执行滑动操作的坐标指
                try {
                    // 加密数据
                    String encrypt = RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim());
                    map.put("mobile", encrypt);//手机号

                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    map.put("mobile", mEtPhone.getText().toString().trim());//手机号
                }

                // The four entries are serialized into one JSON string, such as
                // {"agencyId":…,"sliderId":…,"coordinate":"135","mobile":…}, and passed to the
                // presenter as the route.
                String route = GsonUtils.toJson(map);
                //执行滑动操作发送短信验证码
                mPresenter.sendVerifyCodeBySlider(route);
            }
        });
    }

    @Override
    public void sendVerifyCodeBySlider(BaseBean bean) {
        // 关闭弹窗
        BaseXPopup.dismissXPopupCaptcha();

        // The captcha popup is dismissed before this branch runs. On success, the get-code button
        // starts a countdown with the retry label, and onDestroy cancels it.
        if (bean.getCode() == StatusCode.HTTP_SUCCESS) {
            BaseTimeUtils.countDown(mTvGetVerityCode, "重新获取");
        } else {
            // On any non-success code, a new captcha is requested, so the user retries with a
            // fresh puzzle rather than the old one.
            try {
                // 加密数据
                String encrypt = RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim());
                // 获取短信验证码/滑块验证码
                mPresenter.sliderCaptcha(encrypt);
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                // 获取短信验证码/滑块验证码
                mPresenter.sliderCaptcha(mEtPhone.getText().toString().trim());
            }

        }
    }

    @Override
    public void userResetPassword(BaseBean bean) {
        // 跳转到重置成功界面
        Intent intent = new Intent(this, UserForgetPasswordSucceedActivity.class);
        //用户手机
        intent.putExtra("userName", mEtPhone.getText().toString().trim());
        //重置密码
        intent.putExtra("password", mEtPassword.getText().toString().trim());
        // finish runs right after startActivity, so pressing back on the success screen does not
        // return to this form.
        startActivity(intent);
        finish();
    }


    /**
     * Looks up every view by id and registers this activity as the click listener for the back
     * arrow, the get-code button, both visibility checkboxes and submit.
     */
    @Override
    public void bindingLayoutViewId() {

        // 状态栏
        mStatusBar = findViewById(R.id.status_bar);
        // 返回箭头按钮
        mIvBack = findViewById(R.id.iv_back);
        // 标题
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        // 副标题图片
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        // 副标题文字
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        // 副标题
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        // 标题栏
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        // 手机号
        mEtPhone = findViewById(R.id.et_phone);
        // 验证码
        mEtVeryCode = findViewById(R.id.et_very_code);
        // 获取验证码按钮
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        // 输入密码
        mEtPassword = findViewById(R.id.et_password);
        // 是否查看密码
        mCbPasswordVisible = findViewById(R.id.cb_password_visible);
        // 再次输入密码
        mEtVeryPassword = findViewById(R.id.et_very_password);
        // 是否查看密码
        mCbVeryPasswordVisible = findViewById(R.id.cb_very_password_visible);
        // 提交按钮
        mTvSubmit = findViewById(R.id.tv_submit);

        // 返回箭头按钮
        mIvBack.setOnClickListener(this);
        // 获取验证码按钮
        mTvGetVerityCode.setOnClickListener(this);
        // 输入密码状态
        mCbPasswordVisible.setOnClickListener(this);
        // 再次输入密码状态
        mCbVeryPasswordVisible.setOnClickListener(this);
        // 提交按钮
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all five clickable views and branches on the clicked view's id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.cb_password_visible) {
            // The CheckBox has already toggled when the click listener runs, so checked means the
            // password should now be shown.
            boolean checked = mCbPasswordVisible.isChecked();
            if (checked) {
                //显示密码
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            //切换后将EditText光标置于末尾
            mEtPassword.setSelection(mEtPassword.getText().length());
        } else if (id == R.id.cb_very_password_visible) {
            boolean checked = mCbVeryPasswordVisible.isChecked();
            if (checked) {
                //显示密码
                mEtVeryPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                mEtVeryPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            //切换后将EditText光标置于末尾
            mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());
        } else if (id == R.id.tv_get_verity_code) {
            //获取验证码
            //判空
            if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                // The field's hint text doubles as the error message for an empty phone number.
                BaseUtils.showToast(mEtPhone.getHint().toString());
                return;
            }
            //效验手机号码是否规范
            if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
                return;
            }

            // If encryption succeeds, the captcha is requested directly. If it throws,
            // userJudgeMobile checks first that the number exists, and its callback then requests
            // the captcha.
            try {
                // 加密数据
                String encrypt = RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim());
                // 获取短信验证码/滑块验证码
                mPresenter.sliderCaptcha(encrypt);
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                // 判断手机号码是否存在
                mPresenter.userJudgeMobile(mEtPhone.getText().toString().trim());
            }

        } else if (id == R.id.tv_submit) {
            //提交
            //判空
            if (StringUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast(mEtPhone.getHint().toString());
                return;
            }
            //效验手机号码是否规范
            if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
                return;
            }
            // The code and password fields are checked untrimmed, so a field holding only spaces
            // passes this emptiness check.
            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast(mEtVeryCode.getHint().toString());
                return;
            }
            if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                BaseUtils.showToast(mEtPassword.getHint().toString());
                return;
            }
            if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast(mEtVeryPassword.getHint().toString());
                return;
            }
            // The two passwords must match exactly, whitespace included, since neither is trimmed.
            if (!mEtPassword.getText().toString().equals(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("密码不一致，请重新输入密码");
                return;
            }
            // Only a password accepted by BaseUtils.checkPassword is sent; otherwise this method
            // sends no request.
            if (BaseUtils.checkPassword(mEtPassword.getText().toString())) {
                // The password is MD5-hashed to a 32-character lowercase hex string, which is then
                // RSA-encrypted along with the phone number; the verification code is sent as
                // trimmed text.
                try {
                    // 重置密码
                    mPresenter.userResetPassword(RSAUtils.encryptPublicKey(mEtPhone.getText().toString().trim()),
                            RSAUtils.encryptPublicKey(EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString()).toLowerCase()),
                            mEtVeryCode.getText().toString().trim());
                } catch (Exception e) {
                    // If either encryption throws, the plain phone number and the unencrypted
                    // lowercase MD5 hash are sent instead.
                    LogUtils.e("RSA加密失败：" + e);
                    // 重置密码
                    mPresenter.userResetPassword(mEtPhone.getText().toString().trim(),
                            EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString()).toLowerCase(),
                            mEtVeryCode.getText().toString().trim());
                }
            }
        }
    }

}
