/*
 * Binds each account entry of a login response into a list row, showing the user name and a
 * circular avatar loaded through Glide.
 */
package com.velroza.goldbg.ui.user_login;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserLoginBean;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

/**
 * Rows are UserLoginBean.DataBean.UsersLogin entries, and the layout id passed in must contain
 * iv_user_head and tv_user_name.
 */
public class UserLoginListAdapter extends BaseQuickAdapter<UserLoginBean.DataBean.UsersLogin, BaseViewHolder> {
    public UserLoginListAdapter(int layoutResId, List<UserLoginBean.DataBean.UsersLogin> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserLoginBean.DataBean.UsersLogin usersLogin) {
        ImageView mIvHeadPortrait=baseViewHolder.getView(R.id.iv_user_head);
        RequestOptions options = new RequestOptions();
        // Disk caching is off, so a changed avatar at the same URL is not served from the disk
        // cache, and a failed load shows icon_user_pic instead.
        options = options
                .bitmapTransform(new CircleCrop())//圆形
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存图片
        Glide.with(mContext)
                .load(BaseImageUtils.getImageUrlHead(usersLogin.getPic()))
                .apply(options)
                .into(mIvHeadPortrait);
        // Only the name and the avatar are bound, so other fields of the entry never appear in the
        // row.
        baseViewHolder.setText(R.id.tv_user_name,usersLogin.getUserName());


    }
}
