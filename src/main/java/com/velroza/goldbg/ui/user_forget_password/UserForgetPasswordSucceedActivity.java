/*
 * Shows the screen after a password change and reuses the register contract and presenter for its
 * view callbacks. initView reads the user name and new password from the launching Intent. Tapping
 * the experience-now button saves the name and a lowercase MD5 hex digest of the password, then
 * opens a logout dialog through BaseUtils. A login result delivered to userLogin saves the full
 * session and jumps to MainActivity. The other contract callbacks do nothing here.
 */
package com.velroza.goldbg.ui.user_forget_password;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.model.user.UserLoginBean;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_register.UserRegisterContract;
import com.velroza.goldbg.ui.user_register.UserRegisterPresenter;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;

public class UserForgetPasswordSucceedActivity extends BaseActivity<UserRegisterContract.Presenter>
    implements UserRegisterContract.View, View.OnClickListener {


  protected StatusBarHeightView mStatusBar;
  protected ImageView mIvBack;
  protected TextView mTvCenterTitle;
  protected ImageView mIvSubtitle;
  protected TextView mTvSubtitle;
  protected LinearLayout mLlSubtitle;
  protected LinearLayout mLlTitleBar;
  protected ImageView mIvSucceed;
  protected TextView mTvExperienceNow;
  /**
   * Both are set from the Intent extras "userName" and "password" in initView, and are null if the
   * launcher did not supply them.
   */
  private String mLoginUserName;
  private String mLoginPassword;


  @Override
  protected UserRegisterContract.Presenter initPresenter() {
    // The presenter is handed this activity, so its results come back through the contract
    // callbacks below.
    return new UserRegisterPresenter(this);
  }

  @Override
  protected int setActivityLayoutId() {
    return R.layout.activity_user_update_password_succeed;
  }

  @Override
  protected void bindingLayoutViewId() {
    mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
    mIvBack = (ImageView) findViewById(R.id.iv_back);
    mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
    mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
    mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
    mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
    mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
    mIvSucceed = (ImageView) findViewById(R.id.iv_succeed);
    mTvExperienceNow = (TextView) findViewById(R.id.tv_experience_now);

    // Only these two views react to clicks, and onClick tells them apart by view id.
    mIvBack.setOnClickListener(this);
    mTvExperienceNow.setOnClickListener(this);
  }

  @Override
  protected void initView() {
    mTvCenterTitle.setText("修改密码");
    mLoginUserName = getIntent().getStringExtra("userName");
    mLoginPassword =getIntent().getStringExtra("password");
  }

  /**
   * Left empty because this screen acts only on the login result from the shared register
   * contract.
   */
  @Override
  public void selectMobile(UserJudgeMobileBean userJudgeMobileBean) {

  }

  @Override
  public void userNameRegister(BaseBean baseBean) {


  }

  @Override
  public void register(BaseBean baseBean) {

  }

  @Override
  public void userLogin(UserLoginBean userLoginBean) {
    SPStaticUtils.put("loginUserName", mLoginUserName);
    // The digest of the new password is stored here, not the plain text, and it is lowercased
    // before saving.
    SPStaticUtils.put("loginPassword", EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase());
    SPStaticUtils.put("token", userLoginBean.getData().getToken());
    SPStaticUtils.put("userId", userLoginBean.getData().getUsers().getUserId());
    SPStaticUtils.put("nickName", userLoginBean.getData().getUsers().getNickName());
    SPStaticUtils.put("userHead", userLoginBean.getData().getUsers().getPic());
    SPStaticUtils.put("userName", userLoginBean.getData().getUsers().getUserName());
    SPStaticUtils.put("password", userLoginBean.getData().getUsers().getPassword());
    SPStaticUtils.put("probationary", userLoginBean.getData().getUsers().getProbationary());
    SPStaticUtils.put("userAgencyId", userLoginBean.getData().getUsers().getAgencyId());
    SPStaticUtils.put("realName", userLoginBean.getData().getUsers().getRealName());
    SPStaticUtils.put("ticketNo", userLoginBean.getData().getUsers().getTicketNo());
    SPStaticUtils.put("realStatus", userLoginBean.getData().getUsers().getRealStatus());

    // Written last, after every session field from the response has been put.
    SPStaticUtils.put("isLogin", true);

    ActivityUtils.startActivity(MainActivity.class);
    // Finishing removes this screen, so going back from MainActivity does not return here.
    finish();
  }

  @Override
  public void sliderCaptcha(SliderBean sliderBean) {

  }

  @Override
  public void sendVerifyCodeBySlider(BaseBean baseBean) {

  }

  @Override
  public void quickRegister(BaseBean baseBean) {

  }

  @Override
  public void liveEventTrack(BaseBean baseBean) {

  }


  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      // Closes the screen without saving any credentials.
      finish();
    } else if (id == R.id.tv_experience_now) {
      // Writes the same two keys in the same form as userLogin, but stores no token and does not
      // set isLogin.
      SPStaticUtils.put("loginUserName", mLoginUserName);
      SPStaticUtils.put("loginPassword", EncryptUtils.encryptMD5ToString(mLoginPassword).toLowerCase());
      BaseUtils.logOutDialog("修改密码成功,请重新登录");
    }
  }
}
