/*
 * Collects dialog settings through chained setters and turns them into a platform AlertDialog in
 * build. Button colours and the first focus can only be applied once the buttons exist. So build
 * registers a show listener that calls colorButtons, and show simply builds and then displays.
 * Colours left unset keep the theme's defaults.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * A themed confirmation dialog built in a chain: title, text, the two buttons with their colours and the
 * action of the positive one.
 */
public class ThemeMaterialDialogBuilder {

    private final Context context;
    private String title;
    private String content;
    private String positiveText;
    private String negativeText;
    /**
     * These are Integer rather than int so that null can mean no colour was given.
     */
    private Integer positiveColor;
    private Integer negativeColor;
    private DialogInterface.OnClickListener onPositive;
    private DialogInterface.OnClickListener onNegative;
    private boolean negativeFocus;
    /**
     * True by default: a touch outside cancels the dialog unless this is turned off.
     */
    private boolean canceledOnTouchOutside = true;

    public ThemeMaterialDialogBuilder(Context context) {
        this.context = context;
    }

    public ThemeMaterialDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public ThemeMaterialDialogBuilder content(int resId) {
        // The string is read from the context at once, so the resource must exist when this is
        // called.
        this.content = context.getString(resId);
        return this;
    }

    public ThemeMaterialDialogBuilder content(String content) {
        this.content = content;
        return this;
    }

    public ThemeMaterialDialogBuilder positiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public ThemeMaterialDialogBuilder negativeText(String text) {
        this.negativeText = text;
        return this;
    }

    /** Whether the negative button takes the focus first (remote control). */
    public ThemeMaterialDialogBuilder negativeFocus(boolean negativeFocus) {
        this.negativeFocus = negativeFocus;
        return this;
    }

    public ThemeMaterialDialogBuilder onNegative(DialogInterface.OnClickListener listener) {
        this.onNegative = listener;
        return this;
    }

    public ThemeMaterialDialogBuilder canceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public ThemeMaterialDialogBuilder positiveText(int resId) {
        this.positiveText = context.getString(resId);
        return this;
    }

    public ThemeMaterialDialogBuilder negativeText(int resId) {
        this.negativeText = context.getString(resId);
        return this;
    }

    /** The colour of the dialog's controls; the buttons take theirs from positiveColor/negativeColor. */
    public ThemeMaterialDialogBuilder widgetColor(int color) {
        return this;
    }

    public ThemeMaterialDialogBuilder positiveColor(int color) {
        this.positiveColor = color;
        return this;
    }

    public ThemeMaterialDialogBuilder negativeColor(int color) {
        this.negativeColor = color;
        return this;
    }

    public ThemeMaterialDialogBuilder onPositive(DialogInterface.OnClickListener listener) {
        this.onPositive = listener;
        return this;
    }

    /** The dialog, not shown yet. */
    public AlertDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content);
        // A null or empty title adds no title bar.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(positiveText, onPositive);
        // Without an onNegative listener, the fallback lambda still makes the negative button
        // close the dialog.
        builder.setNegativeButton(negativeText, onNegative != null ? onNegative : (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Coloring waits for the show event, because the dialog's buttons are only built once it
        // shows.
        dialog.setOnShowListener(d -> colorButtons(dialog));
        return dialog;
    }

    public AlertDialog show() {
        AlertDialog dialog = build();
        dialog.show();
        return dialog;
    }

    private void colorButtons(AlertDialog dialog) {
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // Each colour is applied only when it was set and getButton returned a button.
        if (positiveColor != null && positive != null) {
            positive.setTextColor(positiveColor);
        }
        if (negativeColor != null && negative != null) {
            negative.setTextColor(negativeColor);
        }
        // Focusing the negative button first means a key press such as a remote's OK picks it
        // before the positive one.
        if (negativeFocus && negative != null) {
            negative.requestFocus();
        }
    }
}
