/*
 * Lets the user rename their account. It shows the stored name and asks for confirmation, then
 * builds a JSON body of type, user name (RSA-encrypted via RSAUtils) and user id for the presenter
 * to send. The presenter answers through userUpdateUserName, which shows a success dialog. Only
 * when that dialog is confirmed is the new name saved to preferences under "userName" and the
 * screen closed.
 */
package com.velroza.goldbg.ui.user_update_user_name;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.RSAUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class UserUpdateUserNameActivity extends BaseActivity<UserUpdateUserNameContract.Presenter> implements UserUpdateUserNameContract.View, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected ImageView mIvSubtitle;
    protected TextView mTvCenterTitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvUserName;
    protected EditText mEtNewUserName;
    protected TextView mTvConfirm;

    @Override
    protected UserUpdateUserNameContract.Presenter initPresenter() {
        // Passing this activity as the view lets the presenter call back userUpdateUserName and
        // the loading methods once the request finishes.
        return new UserUpdateUserNamePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_update_user_name;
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
        mTvUserName = findViewById(R.id.tv_user_name);
        mEtNewUserName = findViewById(R.id.et_new_user_name);
        mTvConfirm = findViewById(R.id.tv_confirm);
        // Only the back icon and the confirm button are routed to onClick; the other title-bar
        // views get no click handling here.
        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvUserName.setText("原用户名：" + SPStaticUtils.getString("userName"));
    }

    @Override
    public void userUpdateUserName(BaseBean baseBean) {
        BaseDialog.showDialog("用户名修改成功！", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The saved name goes through the same trim and space removal as the request
                // value, so "  ab c " is stored as "abc".
                SPStaticUtils.put("userName", mEtNewUserName.getText().toString().trim().replace(" ", ""));
                finish(); //修改成功后关闭当前页面
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // The confirmation dialog opens only when checkUserName returns false for the
                // trimmed input; otherwise the click does nothing here.
                if (!BaseUtils.checkUserName(mEtNewUserName.getText().toString().trim()))
                    BaseDialog.showDialog("是否修改用户名为：\n" + mEtNewUserName.getText().toString(), "确认修改", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Map<String, Object> map = new HashMap<>();
                            // The type comes from the stored "userNameType" value, or 0 when none
                            // is stored.
                            map.put("type", SPStaticUtils.getInt("userNameType", 0));
                            try {//对userName做加密处理
                                // trim() followed by replace(" ", "") strips every space, not just
                                // the ends: "  ab c " becomes "abc" before encryption.
                                map.put("userName", RSAUtils.encryptPublicKey(mEtNewUserName.getText().toString().trim().replace(" ", "")));
                            } catch (Exception e) {
                                LogUtils.e("RSA加密失败：" + e);
                                map.put("userName", mEtNewUserName.getText().toString().trim().replace(" ", ""));
                            }
                            // The account id is read from preferences at the moment the dialog is
                            // confirmed.
                            map.put("id", SPStaticUtils.getString("userId"));
                            String body = GsonUtils.toJson(map);
                            mPresenter.userUpdateUserName(body);
                        }
                    });
                break;
        }
    }
}
