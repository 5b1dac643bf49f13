/*
 * Sets up the EE interactive tab pager by editing liveFeatureTabs before the base initView runs,
 * and supplies its own fragments for the ppt, chat and answer tabs. A full-screen switch hides the
 * tab bar. Outside template 2, entering full screen also saves the current page and jumps to the
 * first page, and leaving full screen restores the saved page.
 */
package com.baijiayun.liveuiee

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.panel.InteractiveFragment
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveFragment
import com.baijiayun.liveuibase.utils.isLiveEETemplate2

class LiveEEInteractiveFragment : InteractiveFragment() {
    /**
     * Page saved on entering full screen and restored on leaving it.
     */
    private var currentItem = 0
    /**
     * Lazy, so the same Observer instance is passed to observeForever and later to removeObserver.
     */
    private val switch2FullScreenObserver by lazy {
        Observer<Pair<Boolean, Switchable?>?> { switchAbleGanData ->
            if (switchAbleGanData == null) {
                return@Observer
            }
            tabLayout.visibility = if (switchAbleGanData.first) View.GONE else View.VISIBLE
            if (routerViewModel.isLiveEETemplate2().not()) {
                if (switchAbleGanData.first) {
                    currentItem = viewPager.currentItem
                    if (currentItem != 0) {
                        viewPager.currentItem = 0
                    }
                } else if (viewPager.currentItem != currentItem) {
                    viewPager.currentItem = currentItem
                }
            }
        }
    }

    /**
     * Paging by swipe is off, so pages change only through code or tabs.
     */
    override fun initView() {
        viewPager.setCanScroll(false)
        if (routerViewModel.liveRoom.templateType != LPConstants.TemplateType.LIVE_WALL) {
            // ppt goes first unless the room is a LIVE_WALL template; template 2 drops it again
            // below.
            liveFeatureTabs.add(0, "ppt")
        }
        if (routerViewModel.liveRoom.partnerConfig.industryType == 1 && routerViewModel.liveRoom.liveEEVM.graphicConfig.status == 1) {
            liveFeatureTabs.add("graphic_live")
        }
        if (routerViewModel.isLiveEETemplate2()) {
            // Template 2 keeps the answer tab only when enableLiveQuestionAnswer is 1.
            if (routerViewModel.liveRoom.partnerConfig.enableLiveQuestionAnswer != 1) {
                liveFeatureTabs.remove("answer")
            }
            liveFeatureTabs.remove("ppt")
        }
        // The tab list edits above come first so they are in place when the base setup runs.
        super.initView()
        tabLayout.layoutParams.height = resources.getDimension(R.dimen.live_ee_interactive_tab_item_height).toInt()
        viewPager.offscreenPageLimit = 2
        // observeForever is not bound to a lifecycle, so onDestroyView must remove it.
        routerViewModel.switch2FullScreen.observeForever(switch2FullScreenObserver)
        routerViewModel.switch2MaxScreen.observe(this) { switchable ->
            if (switchable != null) {
                pptOrVideoTv?.text = getStringByTag("ppt")
            }
        }
    }

    override fun getFragmentByTag(tag: String): Fragment? {
        if (tag == "ppt") {
            return LiveEEPPTFragment.newInstance()
        }
        // The identity-aware chat is only for students or visitors when distinguishChatIdentity is
        // on; everyone else gets the base chat.
        if ("chat" == tag && isCurrentStudentOrVisitor && routerViewModel.liveRoom.partnerConfig.distinguishChatIdentity) {
            return ChatPadFragment.newInstance(false)
        }
        if ("answer" == tag) {
            return QAInteractiveFragment.newInstance()
        }
        return super.getFragmentByTag(tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.switch2FullScreen.removeObserver(switch2FullScreenObserver)
    }

    companion object {
        fun newInstance() = LiveEEInteractiveFragment()
    }
}
