/*
 * Reads its texts from the arguments bundle and builds a platform AlertDialog. Once the dialog
 * shows, button clicks are rewired, so the AlertDialog's automatic dismiss is bypassed. A set
 * listener runs instead of dismissing, and without one the fragment dismisses itself. The
 * listeners live in fields, not the bundle, so after the fragment is recreated both buttons just
 * dismiss.
 */
package com.baijiayun.livebase.widgets.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;

/**
 * A prompt with a title, a text and one or two buttons, whose texts come in the arguments under the key
 * "CustomUserDialog" (a {@link DialogTexts}). It can't be cancelled by a tap outside.
 */
public class CustomUserDialog extends DialogFragment {

    /** The texts of the prompt; a null negative text means one button only. */
    public interface DialogTexts extends Serializable {
        String getTitle();

        String getContent();

        String getPositiveText();

        String getNegativeText();
    }

    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;

    public void setOnPositiveClickListener(View.OnClickListener listener) {
        this.positiveClickListener = listener;
    }

    public void setOnNegativeClickListener(View.OnClickListener listener) {
        this.negativeClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The key is the class's simple name, so callers must store the texts under that exact
        // string. Without arguments, title and message stay empty.
        DialogTexts texts = getArguments() == null ? null
                : (DialogTexts) getArguments().getSerializable(CustomUserDialog.class.getSimpleName());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (texts != null) {
            builder.setTitle(texts.getTitle()).setMessage(texts.getContent());
        }
        // With no texts or an empty positive text a built-in default label is used, so a positive
        // button is always there.
        builder.setPositiveButton(texts == null || TextUtils.isEmpty(texts.getPositiveText()) ? "确定" : texts.getPositiveText(), null);
        if (texts != null && !TextUtils.isEmpty(texts.getNegativeText())) {
            builder.setNegativeButton(texts.getNegativeText(), null);
        }
        AlertDialog dialog = builder.create();
        // Set on the fragment, which applies it to its dialog: neither back press nor a tap
        // outside closes it.
        setCancelable(false);
        // Buttons exist only once the dialog is shown, so their listeners are replaced here. This
        // overrides the builder's handling, which would dismiss on every click.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (positiveClickListener != null) {
                    // A set listener replaces dismissal, so it must dismiss the dialog itself if
                    // it should close.
                    positiveClickListener.onClick(v);
                } else {
                    // Allowing state loss avoids the exception a plain dismiss throws once the
                    // state has been saved.
                    dismissAllowingStateLoss();
                }
            });
            // The negative button is rewired the same way when getButton returns one.
            View negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negative != null) {
                negative.setOnClickListener(v -> {
                    if (negativeClickListener != null) {
                        negativeClickListener.onClick(v);
                    } else {
                        dismissAllowingStateLoss();
                    }
                });
            }
        });
        return dialog;
    }
}
