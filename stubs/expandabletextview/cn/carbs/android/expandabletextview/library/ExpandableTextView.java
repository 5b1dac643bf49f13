// Stand-in for ExpandableTextView (cn.carbs.android.expandabletextview), which no registry here serves: only the members the app calls.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows at most three lines, ending in "...展开" when the text is longer; a tap
 * shows the whole text followed by "收起", and a tap again shrinks it back.
 */
public class ExpandableTextView extends TextView {
    private static final String ELLIPSIS = "...";
    private static final String HINT_EXPAND = "展开";
    private static final String HINT_SHRINK = "收起";
    private static final int MAX_LINES_ON_SHRINK = 3;

    /** The full text as the caller set it (set during the super constructor, so no initializer). */
    private CharSequence mOrigText;
    private boolean mExpanded;
    private boolean mInternal;
    private int mHintColor = Color.rgb(0x30, 0x7d, 0xf6);

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // None of the library's own attributes (hint texts, hint color, line limit) are read here;
        // the hints, their color and the three-line limit are fixed in the constants above.
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> toggle());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mInternal) {
            super.setText(text, type);
            return;
        }
        mOrigText = text;
        super.setText(text, type);
        if (getWidth() > 0) {
            refresh();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::refresh);
        }
    }

    /** Switches between the shrunk and the whole text, when the text is longer than three lines. */
    public void toggle() {
        if (needsHint()) {
            mExpanded = !mExpanded;
            refresh();
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    private int textWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private Layout layoutOf(CharSequence text) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), Math.max(1, textWidth()))
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private boolean needsHint() {
        return mOrigText != null && textWidth() > 0 && layoutOf(mOrigText).getLineCount() > MAX_LINES_ON_SHRINK;
    }

    private void refresh() {
        if (mOrigText == null || textWidth() <= 0) {
            return;
        }
        CharSequence shown;
        if (!needsHint()) {
            shown = mOrigText;
        } else if (mExpanded) {
            shown = withHint(mOrigText, "  ", HINT_SHRINK);
        } else {
            Layout layout = layoutOf(mOrigText);
            int end = layout.getLineEnd(MAX_LINES_ON_SHRINK - 1);
            CharSequence candidate;
            do {
                end--;
                candidate = withHint(trimEnd(mOrigText.subSequence(0, Math.max(0, end))), ELLIPSIS, HINT_EXPAND);
            } while (end > 0 && layoutOf(candidate).getLineCount() > MAX_LINES_ON_SHRINK);
            shown = candidate;
        }
        mInternal = true;
        try {
            super.setText(shown, BufferType.SPANNABLE);
        } finally {
            mInternal = false;
        }
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private CharSequence withHint(CharSequence text, String gap, String hint) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append(gap);
        int start = sb.length();
        sb.append(hint);
        sb.setSpan(new ForegroundColorSpan(mHintColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
