/*
 * A horizontal pill-shaped button that, when tapped, animates open a row of icon items beside its
 * toggle icon and closes them again on the next tap. initData must be called first: it stores the
 * items, opacity, title flag and the two toggle icon URLs, then builds the toggle ImageView and
 * the item container. The container starts at width 0 and its open width mExpandWidth is estimated
 * from the item text lengths. expand and collapse drive that width through setExpandWidth while
 * rotating and fading the toggle, with mIsExpanding holding the open state.
 * OnExpandViewClickListener reports opening, closing and which item was tapped, identified by its
 * text.
 */
package com.velroza.goldbg.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velroza.goldbg.R;

import java.util.List;

public class ExpandAnimationView extends LinearLayout {
    /**
     * Set only by initData; when it is null or empty, no container is built.
     */
    private List<ExpandItem> mExpandItems;

    /**
     * Item row inserted at index 0, left of the toggle icon; its layout width is what the
     * animation changes.
     */
    private LinearLayout mExpandContainer;
    private ImageView mImageView;

    /**
     * Replaced on every toggle, with the old set cancelled first, so a tap during an animation
     * never leaves two sets driving the same properties.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    /**
     * Applied to the whole view's alpha in initViews; the default 0 means fully transparent until
     * initData supplies a value.
     */
    private float mOpacity = 0f;

    /**
     * True while open; startAnimation uses it to choose between expand and collapse.
     */
    private boolean mIsExpanding = false;
    /**
     * 是否显示展开图标的标题
     */
    private boolean mIsShowTitle;
    /**
     * Open width of the container in pixels, computed in initExpandView.
     */
    private int mExpandWidth;
    /**
     * 点击未打开状态的ICON
     */
    private String mFoldBefore;
    /**
     * 点击打开之后的ICON
     */
    private String mFoldAfter;
    private OnExpandViewClickListener mClickListener;

    public ExpandAnimationView(Context context) {
        this(context, null);
    }

    public ExpandAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before startAnimation, setExpandWidth or destroy, because those use the views
     * created here.
     */
    public void initData(List<ExpandItem> items, float opacity, boolean isShowTitle, String foldBefore, String foldAfter) {
        this.mExpandItems = items;
        this.mOpacity = opacity;
        this.mIsShowTitle = isShowTitle;
        this.mFoldBefore = foldBefore;
        this.mFoldAfter = foldAfter;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.layer_bg_white_activity_bg_50dp);
        setAlpha(mOpacity);

        // Create and add the expand icon
        mImageView = new ImageView(getContext());
        // The toggle icon is 20dp square, with 10dp margins on every side.
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(dip2px(20), dip2px(20)));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        params.setMargins(dip2px(10), dip2px(10), dip2px(10), dip2px(10));
        mImageView.setLayoutParams(params);
        Glide.with(this)
                .load(mFoldBefore)
                .into(mImageView);
        addView(mImageView);

        // Add click listener to the view
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps anywhere on the pill are forwarded to the icon, so they toggle the same
                // way.
                mImageView.performClick();
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
            }
        });

        initExpandView();
    }

    private void initExpandView() {
        // Reset before summing; with no items it stays 0 and no container is created.
        mExpandWidth = 0;
        if (mExpandItems == null || mExpandItems.isEmpty()) return;

        mExpandContainer = new LinearLayout(getContext());
        // The container starts 0 wide, so the items stay hidden until expand animates the width.
        mExpandContainer.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        mExpandContainer.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < mExpandItems.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);

            TextView textView = new TextView(getContext());
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(dip2px(18), dip2px(18)));
            Glide.with(this)
                    .load(mExpandItems.get(i).imgUrl)
                    .into(imageView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.setMargins(dip2px(15), 0, dip2px(15), 0);
            imageView.setLayoutParams(params);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(12)));
            textView.setGravity(Gravity.CENTER);
            textView.setText(mExpandItems.get(i).text);
            textView.setTextSize(10);
            textView.setTextColor(getContext().getColor(R.color.gray_999));
            textView.setMaxLines(1);

            if (mIsShowTitle) {
                textView.setVisibility(VISIBLE);
            } else {
                // Titles hidden with GONE take no space, but the width estimate below still counts
                // their text.
                textView.setVisibility(GONE);
            }

            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // The item is reported by its displayed text, so the listener cannot tell
                        // apart items with equal text.
                        mClickListener.onItemClick(textView.getText().toString());
                    }
                }
            });

            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            mExpandContainer.addView(linearLayout);

            // Add divider
            View view = new View(getContext());
            view.setBackgroundColor(getContext().getColor(R.color.activity_bg));
            view.setLayoutParams(new LinearLayout.LayoutParams(dip2px(1), dip2px(20)));
            mExpandContainer.addView(view);
            // Calculate width
            mExpandWidth += (int) (textView.getTextSize() * mExpandItems.get(i).text.length() + dip2px(21));
        }
        // Index 0 places the items to the left of the toggle icon.
        addView(mExpandContainer, 0);

        // An extra 25dp allowance is added once for the whole row.
        mExpandWidth += dip2px(25);
    }

    /**
     * Setter for the "expandWidth" property that ObjectAnimator animates on this view; each frame
     * truncates the float value to an int and writes it into the container's layout width.
     */
    public void setExpandWidth(float width) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mExpandContainer.getLayoutParams();
        params.width = (int) width;
        mExpandContainer.setLayoutParams(params);
    }

    /**
     * Invoked by the icon's click and toggles from the current state.
     */
    public void startAnimation() {
        if (mIsExpanding) {
            collapse();
        } else {
            expand();
        }
    }

    private void collapse() {
        if (mIsExpanding) {
            mIsExpanding = false;
            // Reverses expand: the icon rotates back to 0 and returns to full alpha while the
            // container shrinks from mExpandWidth to 0 and fades out, all played together.
            Animator animator1 = ObjectAnimator.ofFloat(mImageView, "rotation", -45f, 0);
            Animator animator2 = ObjectAnimator.ofFloat(mImageView, "alpha", 0.5f, 1f);
            Animator animator3 = ObjectAnimator.ofFloat(this, "expandWidth", mExpandWidth, 0);
            Animator animator4 = ObjectAnimator.ofFloat(mExpandContainer, "alpha", 1f, 0f);
            mAnimatorSet.cancel();
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(animator1, animator2, animator3, animator4);
            mAnimatorSet.start();

            // The listener is told as soon as the animation starts, not when it ends.
            if (mClickListener != null) {
                mClickListener.onCollapse();

                Glide.with(this)
                        .load(mFoldBefore)
                        .into(mImageView);
            }
        }
    }

    private void expand() {
        if (!mIsExpanding) {
            mIsExpanding = true;
            // The icon turns to -45 degrees and dims to half alpha while the container grows from
            // 0 to mExpandWidth and fades in.
            Animator animator1 = ObjectAnimator.ofFloat(mImageView, "rotation", 0, -45f);
            Animator animator2 = ObjectAnimator.ofFloat(mImageView, "alpha", 1f, 0.5f);
            Animator animator3 = ObjectAnimator.ofFloat(this, "expandWidth", 0, mExpandWidth);
            Animator animator4 = ObjectAnimator.ofFloat(mExpandContainer, "alpha", 0f, 1f);
            mAnimatorSet.cancel();
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(animator1, animator2, animator3, animator4);
            mAnimatorSet.start();
            if (mClickListener != null) {
                mClickListener.onExpand();

                Glide.with(this)
                        .load(mFoldAfter)
                        .into(mImageView);
            }
        }
    }

    /**
     * Converts dp to pixels by screen density, rounding to the nearest pixel: 20dp at density 3
     * gives 60.5, which truncates to 60.
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnExpandViewClickListener(OnExpandViewClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is fixed at 51dp whatever the children measured, while the width from the normal
        // measure is kept.
        setMeasuredDimension(getMeasuredWidth(), dip2px(51));
    }


    /**
     * Collapses first so the listener gets onCollapse if the view was open, then drops animator
     * listeners, cancels the animation and removes every child.
     */
    public void destroy() {
        collapse();
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
        removeAllViews();
    }

    /**
     * One expandable entry: an icon URL passed to Glide and a text used for the title, the width
     * estimate and the click callback; text must be non-null because its length is read.
     */
    public static class ExpandItem {
        public String imgUrl;
        public String text;

        public ExpandItem(String imgUrl, String text) {
            this.imgUrl = imgUrl;
            this.text = text;
        }
    }

    public interface OnExpandViewClickListener {
        void onExpand();

        void onCollapse();

        /**
         * Receives the tapped item's displayed text.
         */
        void onItemClick(String itemText);
    }
}
