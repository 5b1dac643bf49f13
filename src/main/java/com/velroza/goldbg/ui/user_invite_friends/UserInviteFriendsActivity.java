/*
 * Shows an invite screen: initView builds a registration link from the stored domain and user id,
 * asks the presenter to turn it into a 200 by 200 QR code, and loads the stored avatar into the
 * round head image. When the presenter answers, the Base64 image in the reply is decoded into the
 * QR view and the title shows the day count from the same reply. bindingLayoutViewId must run
 * before initView, since initView writes to fields it fills. The save button renders the mRl
 * layout to a bitmap and writes it to the gallery.
 */
package com.velroza.goldbg.ui.user_invite_friends;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.user.UserQrCodeBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInviteFriendsActivity extends BaseActivity<UserInviteFriendsContract.Presenter> implements UserInviteFriendsContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected ImageView mIvQrCode;
    protected TextView mTvSave;
    protected CircleImageView mCivHead;
    protected RelativeLayout mRl;

    @Override
    protected UserInviteFriendsContract.Presenter initPresenter() {
        return new UserInviteFriendsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_invite_friends;
    }

    @Override
    protected void initView() {
        // Registration link carrying the current user's id, encoded into the QR code
        String url = SPStaticUtils.getString("domain") + "/login/registeredOrForget?type=1&source=Android&userId=" + SPStaticUtils.getString("userId");
        // Width and height are sent as the strings "200" and "200". The result comes back later
        // through serviceConsole(UserQrCodeBean), not as a return value.
        mPresenter.serviceConsole("200", "200", url);

        mTvCenterTitle.setText("邀请好友");

        // Disk caching is off, so a changed avatar at the same URL is fetched again. A failed load
        // shows icon_user_pic instead.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_user_pic).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(BaseImageUtils.getImageUrlHead(SPStaticUtils.getString("userHead"))).apply(options).into(mCivHead);

    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input.
     * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, which
     * leaves the view empty once it is set.
     */
    private Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void createQrCodeBufferedImage(UserQrCodeBean bean) {
        // getData() is dereferenced twice, so a reply with success status must carry data. The
        // title gets the day count and mIvQrCode gets the decoded image.
        mTvTitle.setText("我已经在示例课堂APP里学习" + bean.getData().getDay() + "天！\n快下载APP一起来学习吧！");
        Bitmap qrCodeBitmap = base64ToBitmap(bean.getData().getQrCodeBase64());
        mIvQrCode.setImageBitmap(qrCodeBitmap);

    }

    @Override
    public void serviceConsole(UserQrCodeBean bean) {
        // Renders exactly as createQrCodeBufferedImage does, so either presenter path gives the
        // same screen.
        mTvTitle.setText("我已经在示例课堂APP里学习" + bean.getData().getDay() + "天！\n快下载APP一起来学习吧！");
        Bitmap qrCodeBitmap = base64ToBitmap(bean.getData().getQrCodeBase64());
        mIvQrCode.setImageBitmap(qrCodeBitmap);

    }

    @Override
    public void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mCivHead = (CircleImageView) findViewById(R.id.civ_head);
        mRl = (RelativeLayout) findViewById(R.id.rl);

        // Only the back and save views are given this listener, so onClick has just those two ids
        // to handle.
        mIvBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Saving runs only when getStorePermissions returns false. The picture is the mRl
                // layout as currently drawn, so it holds whatever the title and QR views show at
                // that moment.
                if (!BaseUtils.getStorePermissions(this)) {
                    BaseImageUtils.saveImageToGallery(mActivity, BaseImageUtils.createViewBitmap(mRl));
                }
                break;
        }
    }

}
