// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves: only the members the app calls.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import java.util.List;

/**
 * A bottom dialog with one wheel: a header ("取消", title, "确定"), a line, the body (the wheel and
 * its label) and a footer. "确定" hands the centred position and item to the listener and closes.
 */
public class OptionPicker extends Dialog {
    private final LinearLayout mRoot;
    private final TextView mCancelView;
    private final TextView mTitleView;
    private final TextView mOkView;
    private final View mTopLineView;
    private final LinearLayout mBodyView;
    private final WheelView mWheelView;
    private final TextView mLabelView;
    private final FrameLayout mFooterView;
    private OnOptionPickedListener mListener;

    public OptionPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        mRoot = new LinearLayout(activity);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        mCancelView = new TextView(activity);
        mCancelView.setText("取消");
        mCancelView.setPadding(pad, pad, pad, pad);
        mCancelView.setOnClickListener(v -> dismiss());
        mTitleView = new TextView(activity);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(16);
        mOkView = new TextView(activity);
        mOkView.setText("确定");
        mOkView.setPadding(pad, pad, pad, pad);
        mOkView.setOnClickListener(v -> onOk());
        header.addView(mCancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(mOkView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRoot.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTopLineView = new View(activity);
        mTopLineView.setBackgroundColor(0xFFDDDDDD);
        mRoot.addView(mTopLineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        mBodyView = new LinearLayout(activity);
        mBodyView.setOrientation(LinearLayout.HORIZONTAL);
        mBodyView.setGravity(Gravity.CENTER);
        mWheelView = new WheelView(activity);
        mLabelView = new TextView(activity);
        mBodyView.addView(mWheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mBodyView.addView(mLabelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRoot.addView(mBodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFooterView = new FrameLayout(activity);
        mRoot.addView(mFooterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(mRoot);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTitleView.setText(titleId);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getOkView() {
        return mOkView;
    }

    public TextView getCancelView() {
        return mCancelView;
    }

    public View getTopLineView() {
        return mTopLineView;
    }

    public View getBodyView() {
        return mBodyView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public TextView getLabelView() {
        return mLabelView;
    }

    public WheelView getWheelView() {
        return mWheelView;
    }

    /** Background of the whole dialog content (e.g. a shape with rounded top corners). */
    public void setBackgroundResource(int resId) {
        mRoot.setBackgroundResource(resId);
    }

    public void setData(List<?> data) {
        mWheelView.setData(data);
    }

    public void setDefaultPosition(int position) {
        mWheelView.setDefaultPosition(position);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
    }

    /** Confirms the centred item; with no items there is nothing to pick and it only closes. */
    private void onOk() {
        if (mListener != null && !mWheelView.getData().isEmpty()) {
            mListener.onOptionPicked(mWheelView.getCurrentPosition(), mWheelView.getCurrentItem());
        }
        dismiss();
    }
}
