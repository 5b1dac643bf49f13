/*
 * Shows a sign-in dialog whose content follows the sign model held by the activity-scoped
 * VideoPlayViewModel. Each non-null value of getShowSignDialog fills the logo, title, content and
 * button, and built-in resources fill any empty field. Tapping the button passes the current model
 * to onSign and to the consumer registered with CallbackManager, if there is one, then closes the
 * dialog. isCanceled and isCanceledOnTouchOutside both return false. All setup happens in
 * onViewCreated, while init is left empty.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.bjyutils.StringUtils;
import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.glide.Glide;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.bean.SignModel;
import com.baijiayun.videoplayer.ui.listener.CallbackManager;
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel;

/**
 * 签到弹窗
 */
public class SignDialogFragment extends BaseDialogFragment {
    /**
     * Looked up in onViewCreated before the observer is registered, so setSignModel always finds
     * them set.
     */
    private ImageView logoIv;
    private TextView titleTv;
    private TextView contentTv;
    private TextView btnText;

    private VideoPlayViewModel videoPlayViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.bjy_pb_layout_sign_in;
    }

    @Override
    protected boolean isCanceled() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hideTitleBar();
        // Scoped to the activity, so this instance is the same one any other caller gets for that
        // activity.
        videoPlayViewModel = new ViewModelProvider(getActivity()).get(VideoPlayViewModel.class);
        logoIv = view.findViewById(R.id.logo_iv);
        titleTv = view.findViewById(R.id.title_tv);
        contentTv = view.findViewById(R.id.content_tv);
        btnText = view.findViewById(R.id.btn_tv);

        btnText.setBackground(new DrawableBuilder()
                .solidColor(0xFF1E5EFF)
                .cornerRadius(UtilsKt.getDp(4))
                .build());

        btnText.setOnClickListener(v -> {
            // With no current model the button only dismisses the dialog.
            if (videoPlayViewModel.getShowSignDialog().getValue() != null) {
                videoPlayViewModel.onSign(videoPlayViewModel.getShowSignDialog().getValue());
                if(CallbackManager.getInstance().getSignModelConsumer() != null){
                    CallbackManager.getInstance().getSignModelConsumer()
                            .accept(videoPlayViewModel.getShowSignDialog().getValue());
                }
            }
            dismissAllowingStateLoss();
        });

        // LiveData delivers its current value once the owner is active, so a model posted before
        // the dialog opened still fills the views.
        videoPlayViewModel.getShowSignDialog().observe(this,signModel -> {
            if (signModel != null) setSignModel(signModel);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gives the window a white background with 8dp rounded corners.
        getDialog().getWindow().setBackgroundDrawable(new DrawableBuilder()
                .solidColor(Color.WHITE)
                .cornerRadius(UtilsKt.getDp(8))
                .build());
    }

    /**
     * Empty, because the views are set up in onViewCreated instead.
     */
    @Override
    protected void init(Bundle savedInstanceState, Bundle bundle) {
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.dimAmount = 0.5f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // Fixed 320dp width, while the height follows the content.
        layoutParams.width = UtilsKt.getDp(320);

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.CENTER;
    }

    private void setSignModel(SignModel signModel) {
        if (signModel == null) return;

        // Only logos that start with "http" are loaded through Glide. An empty logo or a relative
        // path shows the built-in sign-in icon.
        if (!TextUtils.isEmpty(signModel.logo) && signModel.logo.startsWith("http")) {
            Glide.with(getContext())
                    .load(signModel.logo)
                    .into(logoIv);
        } else {
            logoIv.setImageResource(R.drawable.bjy_ic_sign_in);
        }

        // Title, content and button text pass through getLimitedLengthString with limits 16, 48
        // and 4. An empty field falls back to its string resource.
        if (!TextUtils.isEmpty(signModel.title))
            titleTv.setText(StringUtils.getLimitedLengthString(signModel.title, 16));
        else
            titleTv.setText(getContext().getResources().getString(R.string.bjy_pb_sign_in_title));

        if (!TextUtils.isEmpty(signModel.content))
            contentTv.setText(StringUtils.getLimitedLengthString(signModel.content,48));
        else
            contentTv.setText(getContext().getResources().getString(R.string.bjy_pb_sign_in_content));

        if (!TextUtils.isEmpty(signModel.btnText))
            btnText.setText(StringUtils.getLimitedLengthString(signModel.btnText, 4));
        else
            btnText.setText(getContext().getResources().getString(R.string.bjy_pb_sign_in));

    }
}
