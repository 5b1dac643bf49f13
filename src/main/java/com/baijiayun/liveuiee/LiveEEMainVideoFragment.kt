/*
 * Main video panel that, after setup in discussion mode, shows its placeholder only while the
 * speaker count is exactly 0; a null or nonzero count hides it.
 */
package com.baijiayun.liveuiee

import android.view.View
import com.baijiayun.liveuibase.panel.BaseMainVideoFragment
import com.baijiayun.liveuibase.utils.isInDiscussMode

class LiveEEMainVideoFragment : BaseMainVideoFragment() {
    override fun initSuccess() {
        super.initSuccess()
        if (routerViewModel.isInDiscussMode) { // 讨论模式下 发言列表为空时显示占位视图
            // The observer is bound to this fragment's lifecycle, so it needs no manual removal.
            routerViewModel.speakListCount.observe(this) {
                placeholderContainer.visibility = if (it == null || it != 0) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        fun newInstance(): LiveEEMainVideoFragment {
            return LiveEEMainVideoFragment()
        }
    }
}
