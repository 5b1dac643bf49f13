/*
 * Shows a title text clipped to four lines, with a tappable row beneath it that expands or
 * collapses the text. setText renders the string through BaseUtils.setLatex, then waits for layout
 * to count the lines and decide whether clipping and the toggle row are needed. The click handler
 * switches between the four-line limit and no limit, and swaps the row's label and arrow icon to
 * match. The title's own max-lines value is the only fold state.
 */
package com.velroza.goldbg.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.util.BaseUtils;

public class MyFoldTextView extends LinearLayout {
    private final int maxLines = 4;
    private TextView mTvTitle;
    private LinearLayout mLlFold;
    private TextView mTvFold;
    private ImageView mIvFold;

    public MyFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.my_fold_text_view, null);
        addView(view);
        initView(view);
    }

    private void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mLlFold = (LinearLayout) view.findViewById(R.id.ll_fold);
        mTvFold = (TextView) view.findViewById(R.id.tv_fold);
        mIvFold = (ImageView) view.findViewById(R.id.iv_fold);


        mLlFold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A maxLines equal to the four-line limit means the text is folded, so a click
                // unfolds it; any other value, including the unlimited one, folds it back.
                if (mTvTitle.getMaxLines() == maxLines) {
                    mTvFold.setText("收起");
                    mIvFold.setImageResource(R.drawable.icon_arrows_top_orange);
                    mTvTitle.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mTvFold.setText("展开");
                    mIvFold.setImageResource(R.drawable.icon_arrows_bottom_orange);
                    mTvTitle.setMaxLines(maxLines);
                }
            }
        });
    }

    /**
     * Every size change also forces a bold default typeface.
     */
    public void setTextSize(int size){
        mTvTitle.setTextSize(size);
        mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setText(final String s) {
        BaseUtils.setLatex(mTvTitle, s);
        // Posted because getLineCount only reflects the new text after the TextView has been laid
        // out. For example, six lines show the toggle and clip to four, while three lines hide the
        // toggle and lift the limit.
        mTvTitle.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = mTvTitle.getLineCount();
                mLlFold.setVisibility(lineCount > maxLines ? View.VISIBLE : View.GONE);
                mTvTitle.setMaxLines(lineCount > maxLines ? maxLines : Integer.MAX_VALUE);
            }
        });

    }
}
