/*
 * Shows the lottery result panel and moves the viewer through four states kept in status: empty
 * (the viewer did not win), edit (a winner enters contact details), list (all winners) and done
 * (results shown after sending details, or after an empty-state tap). onViewCreated picks the
 * starting state by matching the current user's number against the hit list of the model passed to
 * setResultModel, and builds the edit and list layouts only for a match. switchStatePage then
 * redraws the shared content container, the submit-button icon and the D-pad focus links for the
 * current status. The submit button's click handler moves between states. Contact details pass
 * checkEditContent before submit sends them and switches to done on success.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.os.Bundle
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.isMobileNumber
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuibase.widgets.focus.FocusConstraintLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Every state change goes through the status field followed by switchStatePage, so those two must
 * always be updated together.
 */
class LotteryFragment : BasePadFragment() {
    private var STATE_EMPTY = 0
    private val STATE_EDIT = 1
    private val STATE_LIST = 2
    private val STATE_DONE = 3
    private var status = STATE_EMPTY
    private var lpLotteryResultModel: LPLotteryResultModel? = null
    private var editLayout: View? = null
    private var listLayout: View? = null
    private var submitDisposable: Disposable? = null
    /**
     * One params object is shared by the edit, done and empty content views, each added with
     * WRAP_CONTENT on both axes; the list layout gets its own copy.
     */
    private val contentLayoutParams: ConstraintLayout.LayoutParams by lazy {
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }
    /**
     * Clearing the warning on any keystroke means checkEditContent, which treats an empty warning
     * as valid, only fails on a field the user has not touched since the last failed check.
     */
    private val nameWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            requireView().findViewById<TextView>(R.id.tvUserNameWarn)?.run {
                text = ""
            }
        }
    }
    /**
     * Clears the phone warning on every edit, like nameWatcher does for the name field.
     */
    private val phoneWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            requireView().findViewById<TextView>(R.id.tvPhoneWarn)?.run {
                text = ""
            }
        }
    }

    /**
     * Builds the edit and list views only when the current user is in the hit list, then shows the
     * matching state; every other case falls through to the empty state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LPLogger.d("抽奖页面")
        super.onViewCreated(view, savedInstanceState)
        view.run {
            // consume touches so they don't reach the views underneath
            setOnTouchListener { _, _ -> true }
            requestFocus(View.FOCUS_FORWARD)
            background = getCommonFocusableDrawable(0)
          // In TV mode the close icon is hidden and the back key closes the page. On touch devices
          // the submit button is made non-focusable, so a tap fires its click at once instead of
          // first taking focus.
          if (routerViewModel.isTvMode()) {
            requireView().findViewById<ImageView>(R.id.ivClose)!!.visibility = View.GONE
          } else {
            requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.isFocusableInTouchMode = false
            requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.isFocusable = false
          }
          requireView().findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
                closePage()
            }
          // Button actions by state: empty goes to done to show results, done dismisses, edit
          // validates then sends, and list returns to edit.
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.setOnClickListener {
                if (status == STATE_EMPTY) {
                    status = STATE_DONE
                    switchStatePage()
                } else if (status == STATE_DONE) {
                    routerViewModel.actionDismissLottery.value = Unit
                } else if (status == STATE_EDIT) {
                    if (checkEditContent())
                        submit()
                } else if (status == STATE_LIST) {
                    status = STATE_EDIT
                    switchStatePage()
                }
            }
            lpLotteryResultModel?.run {
                hitList.forEach {
                    // Winners are matched by user number, so only a viewer whose number appears in
                    // hitList gets the edit form.
                    if (routerViewModel.liveRoom.currentUser?.number == it.number) {
                        // Inflating with attachToRoot false and then calling addView lets the
                        // container apply contentLayoutParams instead of the layout's own root
                        // params.
                        editLayout = LayoutInflater.from(this@LotteryFragment.context).inflate(R.layout.bjy_layout_lottery_content_edit, requireView().findViewById(R.id.lotteryContentLayout), false)
                        requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout)!!.addView(editLayout, contentLayoutParams)
                        editLayout?.apply {
                            findViewById<EditText>(R.id.etPhone)!!.addTextChangedListener(phoneWatcher)
                            findViewById<EditText>(R.id.etUserName)!!.addTextChangedListener(nameWatcher)
                            findViewById<TextView>(R.id.tvWinList)!!.setOnClickListener {
                                status = STATE_LIST
                                switchStatePage()
                            }
                            // The focus highlight drawable is only needed where D-pad focus is
                            // visible, so touch mode clears the background.
                            findViewById<TextView>(R.id.tvWinList)!!.background = if (routerViewModel.isTvMode()) getCommonFocusableDrawable(0) else null
                        }
                        listLayout = LayoutInflater.from(this@LotteryFragment.context).inflate(R.layout.bjy_layout_lottery_content, requireView().findViewById(R.id.lotteryContentLayout), false)
                        // Passing a copy of contentLayoutParams gives this child its own params
                        // object instead of sharing one with editLayout.
                        requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout)!!.addView(listLayout, ConstraintLayout.LayoutParams(contentLayoutParams))
                        // Adds one row per winner. Each row shows the winner's name next to the
                        // lottery's name, so every row carries the same gift text.
                        lpLotteryResultModel?.hitList?.forEach { model ->
                            val view = View.inflate(this@LotteryFragment.context, R.layout.bjy_item_lottery, null)
                            view.findViewById<TextView>(R.id.tvUserName)!!.text = model.name
                            view.findViewById<TextView>(R.id.tvGiftName)!!.text = lpLotteryResultModel?.lotteryName
                            listLayout?.findViewById<LinearLayout>(R.id.llContainer)?.run {
                                addView(view)
                            }
                        }
                        listLayout?.findViewById<TextView>(R.id.tvLotteryTip)?.run {
                            text = getString(R.string.live_lottery_bless_edit_tip)
                        }
                        status = STATE_EDIT
                        switchStatePage()
                        // This return exits onViewCreated from inside the inline forEach. That
                        // skips the empty-state fallback and stops at the first matching entry, so
                        // a duplicate entry for the same user does not add the layouts twice.
                        return
                    }
                }
            }
        }
        // Reached when no model was set or no hit entry matches the current user.
        status = STATE_EMPTY
        switchStatePage()
    }

    /**
     * Empty and done hold no unsent input, so they dismiss at once. Edit and list ask for
     * confirmation first, because dismissing there drops any details the user has typed.
     */
    private fun closePage() {
        if (status == STATE_EMPTY || status == STATE_DONE) {
            routerViewModel.actionDismissLottery.value = Unit
            return
        }
        if (status == STATE_EDIT || status == STATE_LIST) {
            ThemeMaterialDialogBuilder(requireContext())
                .content(getString(R.string.live_close_not_edit_warn))
                .positiveText(getString(R.string.live_confirm))
                .negativeText(getString(R.string.base_cancel))
                .negativeFocus(true)
                .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color))
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    routerViewModel.actionDismissLottery.value = Unit
                }
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                }.canceledOnTouchOutside(true)
                .build().show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_fragment_lottery
    }

    /**
     * Only ACTION_DOWN events that BaseWindow.KEY_EVENT_ACTIONS maps to BACK are consumed.
     * Everything else returns false so the view's normal key handling, such as text entry and
     * focus moves, still runs.
     */
    private fun handleChildKeyEvent(v: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (BaseWindow.KEY_EVENT_ACTIONS[keyCode]) {
                BaseWindow.KeyEventSymbolize.BACK -> {
                    handleBackKey()
                    return true
                }
            }
        }
        return false
    }

    /**
     * A first back press while a child field has focus only moves focus to the root view. A second
     * press, with the root focused, goes on to closePage.
     */
    override fun handleBackKey() {
        super.handleBackKey()
        if (view?.isFocused == true) {
            closePage()
        } else {
            view?.requestFocus()
        }
    }

    override fun isFocusable(): Boolean {
        return true
    }

    /**
     * Reads status and updates the content views, the button and header images, and the focus
     * links. The content views for done and empty are rebuilt here on each call, while edit and
     * list only toggle the views built in onViewCreated.
     */
    private fun switchStatePage() {
        if (status == STATE_EDIT) {
            editLayout?.run {
                visibility = View.VISIBLE
                bringToFront()
                requestFocus(View.FOCUS_FORWARD)
                // Focus ids that point back at the same view stop D-pad moves at the form's edges.
                // For example, pressing left on etUserName keeps focus there, and pressing right
                // on any field jumps to tvWinList.
                findViewById<EditText>(R.id.etUserName)!!.nextFocusUpId = findViewById<EditText>(R.id.etUserName)!!.id
                findViewById<EditText>(R.id.etUserName)!!.nextFocusLeftId = findViewById<EditText>(R.id.etUserName)!!.id
                findViewById<EditText>(R.id.etUserName)!!.nextFocusRightId = findViewById<TextView>(R.id.tvWinList)!!.id
                findViewById<EditText>(R.id.etPhone)!!.nextFocusLeftId = findViewById<EditText>(R.id.etPhone)!!.id
                findViewById<EditText>(R.id.etPhone)!!.nextFocusRightId = findViewById<TextView>(R.id.tvWinList)!!.id
                findViewById<EditText>(R.id.etAddress)!!.nextFocusLeftId = findViewById<EditText>(R.id.etAddress)!!.id
                findViewById<EditText>(R.id.etAddress)!!.nextFocusRightId = findViewById<TextView>(R.id.tvWinList)!!.id
                findViewById<TextView>(R.id.tvWinList)!!.nextFocusLeftId = findViewById<TextView>(R.id.tvWinList)!!.id
                findViewById<TextView>(R.id.tvWinList)!!.nextFocusRightId = findViewById<TextView>(R.id.tvWinList)!!.id
                findViewById<TextView>(R.id.tvWinList)!!.nextFocusUpId = findViewById<EditText>(R.id.etAddress)!!.id

                // Each focusable child needs its own key listener, because a focused child gets
                // the back key before the fragment's root view does.
                findViewById<EditText>(R.id.etUserName)!!.setOnKeyListener { v, keyCode, event -> handleChildKeyEvent(v, keyCode, event) }
                findViewById<EditText>(R.id.etPhone)!!.setOnKeyListener { v, keyCode, event -> handleChildKeyEvent(v, keyCode, event) }
                findViewById<EditText>(R.id.etAddress)!!.setOnKeyListener { v, keyCode, event -> handleChildKeyEvent(v, keyCode, event) }
                findViewById<TextView>(R.id.tvWinList)!!.setOnKeyListener { v, keyCode, event -> handleChildKeyEvent(v, keyCode, event) }
            }
            editLayout?.findViewById<EditText>(R.id.etAddress)?.run {
              nextFocusDownId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
            }
            editLayout?.findViewById<TextView>(R.id.tvWinList)?.run {
              nextFocusDownId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
            }
          // From the button, up returns to the address field and right goes to the winner list
          // link. If editLayout is null, both fall back to 0.
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusUpId = editLayout?.findViewById<EditText>(R.id.etAddress)?.id ?: 0
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusDownId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusLeftId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusRightId = editLayout?.findViewById<TextView>(R.id.tvWinList)?.id ?: 0
            // Hiding the list layout matters when returning from the list state, since both
            // layouts sit in the same container.
            listLayout?.visibility = View.GONE
          requireView().findViewById<ImageView>(R.id.ivSubmit)!!.setImageResource(R.drawable.bjy_ic_text_submit)
        } else if (status == STATE_LIST) {
            listLayout?.run {
                visibility = View.VISIBLE
                bringToFront()
            }
            editLayout?.visibility = View.GONE
          // In list state the button is the only focus target, so all four directions point back
          // at it.
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.requestFocus()
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusUpId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusDownId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusLeftId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusRightId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
          requireView().findViewById<ImageView>(R.id.ivSubmit)!!.setImageResource(R.drawable.bjy_ic_text_edit_info)
          requireView().findViewById<ImageView>(R.id.ivLotteryHeader)!!.setImageResource(R.drawable.bjy_ic_lottery_result)
        } else if (status == STATE_DONE) {
            // A null model or hit list counts as zero winners and takes the no-result branch.
            val size = lpLotteryResultModel?.hitList?.size ?: 0
            // This removes editLayout and listLayout from the container too, so done cannot go
            // back to edit or list; the button only dismisses from here.
            requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout)!!.removeAllViews()
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusUpId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusDownId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusLeftId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
          requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.nextFocusRightId = requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.id
            if (size > 0) {
                val contentView = LayoutInflater.from(context).inflate(R.layout.bjy_layout_lottery_content, requireView().findViewById(R.id.lotteryContentLayout), false)
                requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout)!!.addView(contentView, contentLayoutParams)
                lpLotteryResultModel?.also { lpLotteryModel ->
                    lpLotteryModel.hitList?.forEach { model ->
                        val view = View.inflate(context, R.layout.bjy_item_lottery, null)
                        view.findViewById<TextView>(R.id.tvUserName)!!.text = model.name
                        view.findViewById<TextView>(R.id.tvGiftName)!!.text = lpLotteryModel.lotteryName
                        contentView.findViewById<LinearLayout>(R.id.llContainer)!!.addView(view)
                    }
                }
                contentView.findViewById<TextView>(R.id.tvLotteryTip)!!.text = getString(R.string.live_lottery_bless_edit_finish_tip)
            } else {
                // A parent id of 0 on all four sides centers the text in the container.
                val tvNoResult = TextView(context).also {
                    it.textSize = 12f
                    it.text = getString(R.string.live_lottery_no_result)
                    it.setTextColor(ContextCompat.getColor(requireContext(), R.color.live_lottery_text_color))
                }
                val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.run {
                    topToTop = 0
                    bottomToBottom = 0
                    startToStart = 0
                    endToEnd = 0
                }
                requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout)!!.addView(tvNoResult, layoutParams)
                // This tip is pinned only to the top and both sides, so it sits 16dp below the
                // container's top edge instead of being centered.
                val tvNoTip = TextView(context).also {
                    it.textSize = 12f
                    it.text = getString(R.string.live_lottery_bless_edit_finish_tip)
                    it.gravity = Gravity.CENTER
                    it.setTextColor(ContextCompat.getColor(requireContext(), R.color.live_lottery_text_color))
                }
                val layoutParams2 = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                layoutParams2.run {
                    topToTop = 0
                    startToStart = 0
                    endToEnd = 0
                    topMargin = getDp(16)
                }
                requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout)!!.addView(tvNoTip, layoutParams2)
            }
          requireView().findViewById<ImageView>(R.id.ivSubmit)!!.setImageResource(R.drawable.bjy_ic_text_finish)
          requireView().findViewById<ImageView>(R.id.ivLotteryHeader)!!.setImageResource(R.drawable.bjy_ic_lottery_result)
        } else if (status == STATE_EMPTY) {
            requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.run {
              nextFocusUpId = id
              nextFocusDownId = id
              nextFocusLeftId = id
              nextFocusRightId = id
            }
          requireView().findViewById<ImageView>(R.id.ivLotteryHeader)!!.setImageResource(R.drawable.bjy_ic_so_sorry)
          requireView().findViewById<ImageView>(R.id.ivSubmit)!!.setImageResource(R.drawable.bjy_ic_text_result)
            // The empty page uses a fixed 235dp container. The header image's bottom margin
            // becomes 235 - 38 = 197dp and the close icon's becomes 235 - 16 = 219dp, both in dp
            // converted by getDp.
            val topMargin = getDp(235)
            requireView().findViewById<ConstraintLayout>(R.id.layoutContainer)!!.layoutParams.height = topMargin
            (requireView().findViewById<ImageView>(R.id.ivLotteryHeader)!!.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = topMargin - getDp(38)
            (requireView().findViewById<ImageView>(R.id.ivClose)!!.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = topMargin - getDp(16)
            val layout = LayoutInflater.from(context).inflate(R.layout.bjy_layout_lottery_empty, requireView().findViewById(R.id.lotteryContentLayout), false)
            // Removes any earlier content before adding the empty layout, so a repeated call
            // leaves one copy.
            requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout)!!.removeAllViews()
            requireView().findViewById<ConstraintLayout>(R.id.lotteryContentLayout)!!.addView(layout, contentLayoutParams)
        }
      // The button's key listener is set again after every state switch, so the back key works
      // from the button in all four states.
      requireView().findViewById<FocusConstraintLayout>(R.id.btnSubmit)!!.setOnKeyListener { v, keyCode, event ->
            handleChildKeyEvent(v, keyCode, event)
        }
    }

    /**
     * Only stores the model. onViewCreated reads it, so it must be set before the view is created;
     * calling it later does not redraw the page.
     */
    fun setResultModel(lpLotteryResultModel: LPLotteryResultModel) {
        this.lpLotteryResultModel = lpLotteryResultModel
    }

    /**
     * Sends the model's beginTime along with the name, phone and address text. If no model is set,
     * nothing is sent and the page stays in edit.
     */
    private fun submit() {
        val etUserName = requireView().findViewById<EditText>(R.id.etUserName)!!
        val etPhone = requireView().findViewById<EditText>(R.id.etPhone)!!
        lpLotteryResultModel?.run {
            // The result is handled on the main thread because the success callback changes views.
            // On failure the stack trace is printed and status stays edit, so the user can press
            // the button again.
            submitDisposable = routerViewModel.liveRoom.toolBoxVM.sendLotteryResult(beginTime, etUserName.text.toString(), etPhone.text.toString(), requireView().findViewById<EditText>(R.id.etAddress)!!.text.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        status = STATE_DONE
                        switchStatePage()
                    }, { it.printStackTrace() })
        }
    }

    /**
     * Validates by writing warning text, then reports success only if both warnings are still
     * empty. For example, a phone of "abc" is not empty but fails isMobileNumber, so the error tip
     * is set and this returns false.
     */
    private fun checkEditContent(): Boolean {
        val etUserName = requireView().findViewById<EditText>(R.id.etUserName)!!
        val etPhone = requireView().findViewById<EditText>(R.id.etPhone)!!
        val userNameWarn = requireView().findViewById<TextView>(R.id.tvUserNameWarn)!!
        val phoneWarn = requireView().findViewById<TextView>(R.id.tvPhoneWarn)!!
        if (etUserName.text.toString().isEmpty()) {
            userNameWarn.text = getString(R.string.live_name_edit_tip)
        }
        if (etPhone.text.toString().isEmpty()) {
            phoneWarn.text = getString(R.string.live_phone_edit_tip)
        } else if (!isMobileNumber(etPhone.text.toString())) {
            phoneWarn.text = getString(R.string.live_edit_error_tip)
        }
        return phoneWarn.text.toString().isEmpty() && userNameWarn.text.toString().isEmpty()
    }

    override fun onDestroyView() {
        // Disposing first stops a late submit result from calling switchStatePage after the view
        // is destroyed.
        submitDisposable?.dispose()
        super.onDestroyView()
        requireView().findViewById<EditText>(R.id.etPhone)?.removeTextChangedListener(phoneWatcher)
        requireView().findViewById<EditText>(R.id.etUserName)?.removeTextChangedListener(nameWatcher)
    }
}
