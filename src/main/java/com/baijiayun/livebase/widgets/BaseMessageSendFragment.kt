/*
 * Bottom-anchored dialog for typing a chat message, switching between the soft keyboard and an
 * emoji panel hosted as a child fragment. Subclasses supply the views, icons, text watcher and
 * emoji list. onViewCreated wires the send button, edit text and emoji toggle, then picks the
 * starting mode after layout. isShowEmojiPanel is the shared flag that the toggle, the focus
 * listener and the startup code keep in step with the icon: the emoji icon while the keyboard is
 * up, the keyboard icon while the panel is up. Text leaves only through Callback.sendMessage,
 * followed by dismissal.
 */
package com.baijiayun.livebase.widgets

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baijiayun.bjyutils.keyboard.KeyboardUtils
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livebase.widgets.emoji.EmojiFragment
import com.baijiayun.livebase.widgets.emoji.EmojiPresenter

abstract class BaseMessageSendFragment: BaseDialogFragment() {

  /**
   * Host for the emoji fragment; while null, showEmojiFragment and hideEmojiFragment do nothing.
   */
  protected var emojiContainer: FrameLayout? = null
  /**
   * Created on first show and reused afterwards, being removed and re-added each time.
   */
  private var emojiFragment: EmojiFragment? = null
  /**
   * The lateinit views must be assigned before onViewCreated reaches initSendTextView, or access
   * throws UninitializedPropertyAccessException.
   */
  protected lateinit var ivChatEmoji: ImageView
  protected lateinit var etMsgSend: EditText
  protected lateinit var tvSend: TextView
  private var isShowEmojiPanel = false

  private var callback: Callback? = null

  private var textWatcher: SimpleTextWatcher? = null

  fun setCallback(callback: Callback? = null) {
    this.callback = callback
  }

  interface Callback {
    fun sendMessage(msg: String)
  }

  open fun setEmojiList(list: List<LPExpressionModel>?) {
    // pass in emoji list
  }

  abstract fun getTextWatcher(): SimpleTextWatcher

  abstract fun getEmojiIcon(): Drawable

  abstract fun getKeyboardIcon(): Drawable

  abstract fun getEmojiList(): List<LPExpressionModel>?

  override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    dialog?.window?.decorView?.systemUiVisibility = 0
    super.onViewCreated(view, savedInstanceState)
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

    hideTitleBar()

    contentBackgroundColor(Color.TRANSPARENT)

    initSendTextView()

    initEditText()

    initEmojiView()

    // A missing arguments bundle or key means the dialog starts in keyboard mode.
    isShowEmojiPanel = arguments?.getBoolean(SHOW_EMOJI, false)?:false

    // Deferred until after layout, so the emoji list is read and the keyboard is requested on an
    // attached view.
    view.post {

      val list = getEmojiList()

      // With no emojis, the dialog stays keyboard-only and the toggle is hidden.
      if (list.isNullOrEmpty()) {
        KeyboardUtils.showSoftInput(etMsgSend)
        hideEmojiFragment()
        ivChatEmoji.setImageDrawable(getEmojiIcon())
        ivChatEmoji.visibility = View.GONE
        return@post
      }

      if (isShowEmojiPanel) {
        KeyboardUtils.hideSoftInput(etMsgSend)
        showEmojiFragment()
        ivChatEmoji.setImageDrawable(getKeyboardIcon())
        ivChatEmoji.visibility = View.VISIBLE
      } else {
        KeyboardUtils.showSoftInput(etMsgSend)
        hideEmojiFragment()
        ivChatEmoji.setImageDrawable(getEmojiIcon())
        ivChatEmoji.visibility = View.VISIBLE

      }
    }
  }

  protected open fun initSendTextView() {
    // The button's enabled state picks the color, grey when disabled and blue when enabled.
    tvSend.setTextColor(
        ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(
                Color.parseColor("#FFDADADA"),  //禁用状态下
                Color.parseColor("#FF1A54E5")   //可用状态下
            )
        )
    )
    tvSend.setOnClickListener {
      // Unlike the editor-action path, there is no emptiness check here.
      callback?.sendMessage(etMsgSend.text.toString())
      dismissAllowingStateLoss()
      etMsgSend.setText("")
    }
  }

  protected open fun initEditText() {
    val message = etMsgSend
    textWatcher = getTextWatcher()
    message.addTextChangedListener(textWatcher)
    message.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
      if (actionId == 4 && message.text.toString().isNotEmpty()) { //EditorInfo.IME_ACTION_SEND
        callback?.sendMessage(etMsgSend.text.toString())
        dismissAllowingStateLoss()
        etMsgSend.setText("")
      }
      // Returning true consumes every editor action, not only send.
      true
    })

    // Focusing the input while the panel is open closes the panel and resets the flag and icon, so
    // the next toggle click opens the panel again.
    message.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
      if (hasFocus) {
        if (isShowEmojiPanel) {
          hideEmojiFragment()
          ivChatEmoji.setImageDrawable(getEmojiIcon())
          isShowEmojiPanel = false
        }
      }
    }
  }

  protected open fun initEmojiView() {
    ivChatEmoji.setOnClickListener {
      if (isShowEmojiPanel) {
        KeyboardUtils.showSoftInput(etMsgSend)
        hideEmojiFragment()
        ivChatEmoji.setImageDrawable(getEmojiIcon())
      } else {
        KeyboardUtils.hideSoftInput(etMsgSend)
        showEmojiFragment()
        ivChatEmoji.setImageDrawable(getKeyboardIcon())
        etMsgSend.clearFocus()
      }
      // Flipped after the branch, so the branch acts on the state from before the click.
      isShowEmojiPanel = !isShowEmojiPanel
    }
  }

  protected fun showEmojiFragment() {
    emojiContainer?.let {
      // Guards against adding the same fragment to the container twice.
      if (emojiFragment?.isAdded == true) {
        return
      }
      if (emojiFragment == null) {
        emojiFragment = EmojiFragment.newInstance()
      }
      emojiFragment?.let { f ->
        f.setPresenter(EmojiPresenter(f, getEmojiList()))
        f.setCallBack { iExpressionModel ->
          etMsgSend.setText(etMsgSend.editableText.append(iExpressionModel?.getBoxName()))
          etMsgSend.tag = f
          etMsgSend.setSelection(etMsgSend.text.length)
        }
        it.visibility = View.VISIBLE
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(it.id, f)
        // The add commits asynchronously, but the removal in hideEmojiFragment commits
        // immediately, so a show that directly follows a hide sees isAdded as false.
        transaction.commitAllowingStateLoss()
      }
    }
  }

  protected fun hideEmojiFragment() {
    emojiContainer?.let {
      it.visibility = View.GONE
      emojiFragment?.let { f ->
        val transaction = childFragmentManager.beginTransaction()
        transaction.remove(f)
        transaction.commitNowAllowingStateLoss()
      }
    }
  }

  override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
    // Full width, with height wrapping the content, pinned to the bottom-end of the screen.
    windowParams.gravity = Gravity.END or Gravity.BOTTOM
  }

  override fun onDestroyView() {
    super.onDestroyView()
    etMsgSend.removeTextChangedListener(textWatcher)
    textWatcher = null
    // Dropping the watcher and callback stops the dialog from keeping the host's listeners alive
    // after its view is gone.
    callback = null
  }

  companion object {
    /**
     * Boolean argument key; true asks to open with the emoji panel instead of the keyboard.
     */
    const val SHOW_EMOJI = "SHOW_EMOJI"
  }
}
