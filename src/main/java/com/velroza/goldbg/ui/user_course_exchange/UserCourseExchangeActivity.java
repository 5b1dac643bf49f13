/*
 * Lets a user redeem a course exchange code. The screen shows the stored avatar and nickname, and
 * each edit of the code field asks the presenter to verify the text. The presenter answers through
 * userCourseVerify, which shows or hides the validity date and the annotation block. Tapping the
 * exchange button first checks for empty input and for a trial account, then asks the presenter to
 * redeem the code. A successful redemption comes back through userCourseExchange and is shown as a
 * dialog.
 */
package com.velroza.goldbg.ui.user_course_exchange;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.user.UserCourseVerifyBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

/**
 * 课程兑换
 */

public class UserCourseExchangeActivity extends BaseActivity<UserCourseExchangeContract.Presenter> implements UserCourseExchangeContract.View, View.OnClickListener {


    // =====================公共的标题=====================

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;

    // ===================================================

    protected TextView mTvNickName;
    protected EditText mEtExchange;
    protected TextView mTvDate;
    protected TextView mTvExchange;
    protected LinearLayout mLlAnnotation;
    protected YLCircleImageView mIvHead;


    @Override
    protected UserCourseExchangeContract.Presenter initPresenter() {
        return new UserCourseExchangePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_course_exchange;
    }

    /**
     * initView and the click and verify callbacks all use the views assigned here, so this must
     * run before them or they will find null fields.
     */
    @Override
    protected void bindingLayoutViewId() {


        // ========================公共的标题===================================

        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);

        // =================================================================

        mTvNickName = findViewById(R.id.tv_nick_name);
        mEtExchange = findViewById(R.id.et_exchange);
        mTvDate = findViewById(R.id.tv_date);
        mTvExchange = findViewById(R.id.tv_exchange);
        mLlAnnotation = findViewById(R.id.ll_annotation);
        mIvHead = findViewById(R.id.iv_head);

        // ============================OnClick============================

        mIvBack.setOnClickListener(this);
        mTvExchange.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // ============================标题============================

        mTvCenterTitle.setText("课程兑换");

        // ============================头像============================

        RequestOptions circleCrop = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The avatar key is read from shared preferences when the screen opens. With disk caching
        // off, the image is fetched again instead of being read from disk, and the user picture
        // drawable is shown if loading fails.
        Glide.with(this)
                .load(BaseImageUtils.getImageUrlHead(SPStaticUtils.getString("userHead")))
                .apply(circleCrop)
                .into(mIvHead);

        mTvNickName.setText(SPStaticUtils.getString("nickName"));

        // ===============输入框变化监听===============

        mEtExchange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only the button background switches between the two orange shapes; the button stays
            // clickable, so an empty field is caught again in onClick. Whitespace counts as text
            // here.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.toString().isEmpty()) {
                    mTvExchange.setBackgroundResource(R.drawable.shape_bg_orange_50dp);
                } else {
                    mTvExchange.setBackgroundResource(R.drawable.shape_bg_orange_light1_50dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit, including one that clears the field, so one verify
                // request goes out per keystroke. The presenter drops answers to every request
                // except the latest.
                mPresenter.userCourseVerify(s.toString());
            }
        });

    }

    /**
     * Status 0 shows the date line, filled with the invite end time, and the annotation block; any
     * other status hides both.
     */
    @Override
    public void userCourseVerify(UserCourseVerifyBean bean) {

        if (bean.getData().getStatus() == 0) {
            mTvDate.setVisibility(View.VISIBLE);
            mLlAnnotation.setVisibility(View.VISIBLE);
            mTvDate.setText("邀请码有效期至：" + bean.getData().getInvite().getEndTime());
        } else {
            // INVISIBLE rather than GONE keeps the space these views take, so the surrounding
            // layout does not shift as codes are typed.
            mTvDate.setVisibility(View.INVISIBLE);
            mLlAnnotation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void userCourseExchange(BaseBean bean) {

        // Only successful exchanges reach this method, and the server's message is shown in a
        // dialog; the presenter handles error codes with toasts.
        BaseDialog.showDialog(bean.getMessage());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_exchange:
                // The empty check uses the untrimmed text, while the request below sends the
                // trimmed text.
                if (StringUtils.isEmpty(mEtExchange.getText().toString())) {
                    BaseUtils.showToast("请输入兑换码");
                } else {

                    // 试用
                    if (SPStaticUtils.getInt("probationary") == 1) {
                        // A trial account, flagged by a stored probationary value of 1, gets this
                        // toast and no request is made.
                        BaseUtils.showToast("当前是试用账号，请登录后进行兑换！");
                    } else {
                        mPresenter.userCourseExchange(mEtExchange.getText().toString().trim());
                    }
                }
                break;
            default:
                break;
        }
    }
}
