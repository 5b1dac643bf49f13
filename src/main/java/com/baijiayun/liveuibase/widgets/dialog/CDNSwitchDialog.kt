/*
 * Shows a centred dialog listing `count` CDN lines as radio buttons, with the button at `index`
 * checked, and reports the tapped line to `itemClickListener` before closing itself. Callers must
 * set `count`, `index` and `itemClickListener` before the view is created, because `onViewCreated`
 * reads them once to build the list. After the buttons are laid out, a posted task sizes the
 * scroll area to fit them, up to a cap.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R

import kotlin.math.min

class CDNSwitchDialog : BaseDialogFragment() {
    var itemClickListener: ItemClickListener? = null
    /**
     * Read only in `onViewCreated`; zero leaves the group empty, and the posted resize then skips
     * its work.
     */
    var count = 0
    /**
     * Zero-based position of the button checked on open; a value outside 0 until `count` leaves
     * every button unchecked.
     */
    var index = 0

    override fun getLayoutId() = R.layout.bjy_layout_cdn_switch_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            dismissAllowingStateLoss()
        }
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
        val scrollView = view.findViewById<NestedScrollView>(R.id.scroll_view)
        for (i in 0 until count) {
            val radioButton = View.inflate(context, R.layout.bjy_item_radio_button, null) as RadioButton
            radioButton.text = getString(R.string.bjy_live_cdn, i + 1, getString(if (i == 0) R.string.bjy_live_cdn_primary else R.string.bjy_live_cdn_secondary))
            // RadioGroup tracks its checked button by view id, and the change listener looks the
            // button up by that id, so each button needs a unique id.
            radioButton.id = View.generateViewId()
            // The tag holds the zero-based position that the change listener reads back and passes
            // to `onClick`.
            radioButton.tag = i
            val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = getDp(6)
            layoutParams.bottomMargin = getDp(6)
            layoutParams.marginStart = getDp(16)
            layoutParams.marginEnd = getDp(16)
            radioGroup.addView(radioButton, layoutParams)
            // The button is checked before the change listener is attached below, so the initial
            // selection neither calls `onClick` nor dismisses the dialog.
            if (index == i) radioButton.isChecked = true
        }
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            itemClickListener?.let { listener ->
                val tag = radioGroup.findViewById<RadioButton>(checkedId).tag
                // Guards the cast, because a button whose tag is not an Int is ignored rather than
                // reported.
                if (tag is Int) {
                    listener.onClick(tag)
                }
            }
            // The dialog closes on any change, even when no listener is set.
            dismissAllowingStateLoss()
        }
        // Limit the scroll area to the measured item height times the item count, capped at 220dp
        radioGroup.post {
            val childCount = radioGroup.childCount
            if (childCount > 0) {
                // Adds 12dp for each item's 6dp top and 6dp bottom margin; for example, a 36dp
                // item gives 48dp, so 3 items take 144dp and 5 items (240dp) are capped at 220dp.
                val height = radioGroup.getChildAt(0).measuredHeight + getDp(12)
                val params = scrollView.layoutParams as ConstraintLayout.LayoutParams
                params.height = min(height * childCount, getDp(220))
                scrollView.layoutParams = params
            }
        }
    }

    override fun onStart() {
        super.onStart()
        hideTitleBar()
        // Only the close icon or a choice closes the dialog; taps outside it are ignored.
        dialog?.setCanceledOnTouchOutside(false)
        // The window background is replaced with a rounded rectangle in the theme's window colour;
        // `context!!` throws if the fragment is detached at this point.
        dialog?.window?.setBackgroundDrawable(
                DrawableBuilder().rectangle()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                        .cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .build()
        )
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.apply {
            width = getDp(240)
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }

    }

    override fun hasWindowAnim() = false

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {

    }

    /**
     * Receives the zero-based position of the chosen line, taken from the button's tag.
     */
    interface ItemClickListener {
        fun onClick(index: Int)
    }
}
