/*
 * Shows the customer-service contacts screen. initView asks the presenter for contact data, and
 * the answer comes back through userServiceConsult. That method builds one tab for each non-null
 * list (phone, QQ, WeChat) and fills the shared RecyclerView with the matching adapter. Switching
 * tabs rebuilds the layout manager and adapter for the chosen list, so only one adapter is
 * attached at a time. Tapping a row dials a number, opens QQ, copies a WeChat ID, or opens a popup
 * with a WeChat QR code that can be copied or saved to the album.
 */
package com.velroza.goldbg.ui.user_consult;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.TabEntity;
import com.velroza.goldbg.model.user.UserServiceConsultV2Bean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.util.ArrayList;

public class UserConsultActivity extends BaseActivity<UserConsultContract.Presenter> implements UserConsultContract.View, View.OnClickListener{

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CommonTabLayout mCommonTabLayout;
    protected ImageView mIvNo;
    protected TextView mTvContent;
    protected LinearLayout mLlEmpty;
    protected RecyclerView mRecyclerView;

    /**
     * Response from the presenter. It is null until userServiceConsult runs, and every
     * list-building method and click handler reads from it, so none of them may run before that
     * callback.
     */
    private UserServiceConsultV2Bean mUserServiceConsultBean;
    /**
     * Tab entries in the order they were added. The tab select listener maps a position back to a
     * list through the title stored here, not through a fixed index.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected UserConsultContract.Presenter initPresenter() {
        return new UserConsultPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_consult;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        mIvNo = (ImageView) findViewById(R.id.iv_no);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Only the back arrow is routed to this activity's onClick; rows and popup views get their
        // own listeners.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("客服咨询");

        // The request is asynchronous. The screen stays without tabs or list until the presenter
        // calls userServiceConsult with a successful response.
        mPresenter.userServiceConsult();
    }

    /**
     * Replaces whatever adapter the RecyclerView had with one over the phone list. It is called on
     * tab selection and during the first fill.
     */
    private void initRecyclerViewPhone() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserConsultPhoneAdapter adapter = new UserConsultPhoneAdapter(R.layout.item_user_consult, mUserServiceConsultBean.getData().getPhone());
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sub type 1 carries a complete number in content. Any other sub type is split
                // into area code, number and extension, which are joined with no separators for
                // dialing. For example, "010", "1234" and "56" dial "010123456", while the row
                // shows "010-1234-56".
                if (mUserServiceConsultBean.getData().getPhone().get(position).getSubType() == 1) {
                    BaseUtils.call(mUserServiceConsultBean.getData().getPhone().get(position).getContent());
                } else {
                    BaseUtils.call(mUserServiceConsultBean.getData().getPhone().get(position).getAreaCode() +
                            mUserServiceConsultBean.getData().getPhone().get(position).getContent() +
                            mUserServiceConsultBean.getData().getPhone().get(position).getLandline());
                }
            }
        });

        // Inflated with a null parent so the adapter can attach it. BaseQuickAdapter shows this
        // view in place of rows when the list is empty.
        View view = LayoutInflater.from(UserConsultActivity.this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = view.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂未设置电话");
        adapter.setEmptyView(view);
    }

    /**
     * Follows the same pattern as the phone list, over the QQ entries; each tap hands the entry's
     * content to BaseUtils.qq.
     */
    private void initRecyclerViewQQ() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserConsultQQAdapter adapter = new UserConsultQQAdapter(R.layout.item_user_consult, mUserServiceConsultBean.getData().getQq());
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseUtils.qq(mUserServiceConsultBean.getData().getQq().get(position).getContent());
            }
        });

        View view = LayoutInflater.from(UserConsultActivity.this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = view.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂未设置QQ");
        adapter.setEmptyView(view);
    }

    /**
     * Follows the same pattern over the WeChat entries, but the row action depends on the sub
     * type.
     */
    private void initRecyclerViewWX() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserConsultWXAdapter adapter = new UserConsultWXAdapter(R.layout.item_user_consult, mUserServiceConsultBean.getData().getWechat());
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sub type 5 is copied straight to the clipboard. Every other sub type opens the
                // QR popup, matching the copy and view labels that UserConsultWXAdapter puts on
                // the row.
                if (mUserServiceConsultBean.getData().getWechat().get(position).getSubType() == 5) {
                    ClipboardUtils.copyText(mUserServiceConsultBean.getData().getWechat().get(position).getContent());

                    BaseUtils.showToast("复制成功!");
                } else {
                    showXPopupWX(mUserServiceConsultBean.getData().getWechat().get(position));
                }
            }
        });

        View view = LayoutInflater.from(UserConsultActivity.this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = view.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂未设置微信");
        adapter.setEmptyView(view);
    }

    /**
     * The popup may grow to the full screen size and closes on an outside touch. Its views are
     * filled in onCreated because they exist only once XPopup has inflated the custom layout.
     */
    private void showXPopupWX(UserServiceConsultV2Bean.DataBean.WechatBean wechatBean) {
        new XPopup.Builder(mActivity)
                .dismissOnTouchOutside(true)
                .maxWidth(ScreenUtils.getScreenWidth())
                .maxHeight(ScreenUtils.getScreenHeight())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);

                        initXPopupWX(popupView, wechatBean);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_user_consult_wx))
                .show();
    }

    /**
     * Binds one WeChat entry to the popup. The QR image is loaded from the entry's image path,
     * resolved through BaseImageUtils.getImageUrl.
     */
    private void initXPopupWX(BasePopupView popupView, UserServiceConsultV2Bean.DataBean.WechatBean wechatBean) {
        TextView tvCustomerName = popupView.findViewById(R.id.tv_customer_name);
        TextView tvContent = popupView.findViewById(R.id.tv_content);
        ImageView ivQRCode = popupView.findViewById(R.id.iv_qr_code);
        TextView tvSave = popupView.findViewById(R.id.tv_save);

        Glide.with(UserConsultActivity.this).load(BaseImageUtils.getImageUrl(wechatBean.getImg())).into(ivQRCode);

        // Only sub type 3 shows the copyable text. For other sub types the view is hidden but
        // still receives the text and the click listener.
        if (wechatBean.getSubType() == 3) {
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        tvCustomerName.setText(wechatBean.getName());
        tvContent.setText(wechatBean.getContent());
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(wechatBean.getContent());

                BaseUtils.showToast("复制成功!");
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only when BaseUtils.getStorePermissions returns false; on
                // true the tap does nothing further.
                if (BaseUtils.getStorePermissions(UserConsultActivity.this)) {
                    return;
                }

                // The same URL as the displayed QR code is downloaded to a file first, then that
                // file's path is written into the album. A download failure produces no feedback.
                BaseImageUtils.downloadImgToLocal(mActivity, BaseImageUtils.getImageUrl(wechatBean.getImg()), new BaseImageUtils.OnDownloadSuccessfully() {
                    @Override
                    public void downloadSuccessfully(File file) {
                        BaseImageUtils.saveToAlbum(mActivity, file.getAbsolutePath());
                    }

                    @Override
                    public void downloadFailure(String msg) {

                    }
                });
            }
        });
    }

    /**
     * Fills the screen from a successful response. Tabs are appended in the fixed order phone, QQ,
     * WeChat, skipping any null list. With only QQ and WeChat present, QQ is at position 0 and
     * WeChat at position 1.
     */
    @Override
    public void userServiceConsult(UserServiceConsultV2Bean userServiceConsultBean) {
        mUserServiceConsultBean = userServiceConsultBean;

        if (userServiceConsultBean.getData().getPhone() != null) {
            mTabEntities.add(new TabEntity("电话", 0, 0));
        }

        if (userServiceConsultBean.getData().getQq() != null) {
            mTabEntities.add(new TabEntity("QQ", 0, 0));
        }

        if (userServiceConsultBean.getData().getWechat() != null) {
            mTabEntities.add(new TabEntity("微信", 0, 0));
        }

        // With all three lists null, the empty layout replaces the tab bar and no adapter is
        // attached.
        if (mTabEntities.isEmpty()) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mCommonTabLayout.setVisibility(View.GONE);
        } else {
            mCommonTabLayout.setTabData(mTabEntities);
            mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Switching on the title rather than the position keeps the mapping correct
                    // whichever tabs were skipped.
                    switch (mTabEntities.get(position).getTabTitle()) {
                        case "电话":
                            initRecyclerViewPhone();
                            break;

                        case "QQ":
                            initRecyclerViewQQ();
                            break;

                        case "微信":
                            initRecyclerViewWX();
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }

        // The lists are built in reverse tab order and each call replaces the previous adapter.
        // The one left attached is therefore the first present of phone, QQ and WeChat, which is
        // also the tab at position 0. For example, with phone null, WeChat is built and then
        // replaced by QQ.
        if (userServiceConsultBean.getData().getWechat() != null) {
            initRecyclerViewWX();
        }

        if (userServiceConsultBean.getData().getQq() != null) {
            initRecyclerViewQQ();
        }

        if (userServiceConsultBean.getData().getPhone() != null) {
            initRecyclerViewPhone();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
