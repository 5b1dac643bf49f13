/*
 * Collects texts and listeners in fields and builds views only in show(). There, a vertical layout
 * with the main text and an optional subtitle goes into a platform AlertDialog, whose buttons come
 * from the builder. Every show() call builds and shows a new dialog from the current fields, so
 * the same object can be shown again.
 */
package com.baijiayun.livebase.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A prompt with a main text, an optional subtitle and one or two buttons, built in a chain:
 * {@code new CommonDialog(ctx, ChoiceMode.Double_Blue).setMainDisplayText(..).setPositive(..).show()}.
 */
public class CommonDialog {

    /** The button style. */
    public enum ChoiceMode {
        Single, Double_Blue, Double_Red
    }

    private final Context context;
    private String mainText;
    private String subtitleText;
    /**
     * An Integer, so that null means keeping the default colour; 0 would be a real, transparent
     * colour.
     */
    private Integer subtitleColor;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public CommonDialog(Context context, ChoiceMode mode) {
        this.context = context;
    }

    public CommonDialog setMainDisplayText(String text) {
        this.mainText = text;
        return this;
    }

    public CommonDialog setSubtitleDisplayText(String text) {
        this.subtitleText = text;
        return this;
    }

    public CommonDialog setSubtitleTextColor(int color) {
        this.subtitleColor = color;
        return this;
    }

    public CommonDialog setPositive(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public CommonDialog setNegative(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialog show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Pixels, not dp: at density 2, 48 is 24dp.
        content.setPadding(48, 32, 48, 16);
        TextView main = new TextView(context);
        main.setText(mainText);
        // The one-argument setTextSize takes sp.
        main.setTextSize(16);
        content.addView(main);
        // Only null leaves the subtitle out; an empty string still adds an empty view.
        if (subtitleText != null) {
            TextView subtitle = new TextView(context);
            subtitle.setText(subtitleText);
            if (subtitleColor != null) {
                subtitle.setTextColor(subtitleColor);
            }
            content.addView(subtitle);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(content);
        // A button whose text is null is left out, so with neither text there are no buttons. An
        // AlertDialog button dismisses the dialog after its listener, even a null one.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        // Creates and shows in one step; the returned dialog lets the caller dismiss it.
        return builder.show();
    }
}
