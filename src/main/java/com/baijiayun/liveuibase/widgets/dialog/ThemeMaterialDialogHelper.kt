/*
 * Builds and shows a themed confirm and cancel dialog for switching rooms. Its message depends on
 * whether the live room reports being in the parent room, and confirming runs the caller's action.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.content.Context

import androidx.core.content.ContextCompat

import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

fun showClassSwitchDialog(context: Context, routerViewModel: RouterViewModel, onPositiveAction: () -> Unit) {
    ThemeMaterialDialogBuilder(context)
            .title("")
            .content(if (routerViewModel.getLiveRoom().isAllInParentRoom) R.string.bjy_live_switch_group_room_yes_or_no else R.string.bjy_live_switch_parent_room_yes_or_no)
            .positiveText(R.string.base_live_confirm)
            .negativeText(R.string.base_live_cancel)
            .widgetColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
            .positiveColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
            .negativeColor(ContextCompat.getColor(context, R.color.base_warning_color))
            .onPositive { dialog, _ ->
                onPositiveAction.invoke()
                // The caller's action runs before the dialog is dismissed, so any exception it
                // throws skips the dismiss.
                dialog.dismiss()
            }
            .show()
}
