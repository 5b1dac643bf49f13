/*
 * Supplies the layout, views, icons and expression list that the shared message-send dialog base
 * works with. The base class drives sending and the emoji panel through these overrides and the
 * fields filled in init.
 */
package com.baijiayun.videoplayer.ui.widget

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livebase.widgets.BaseMessageSendFragment
import com.baijiayun.videoplayer.ui.R

/**
 * The input dialog of the playback comments: a text field, a send button (enabled once something is typed)
 * and, when the room has expressions, the expression panel.
 */
class VideoMessageSendFragment : BaseMessageSendFragment() {

    private var emojiList: List<LPExpressionModel>? = null

    override fun getLayoutId(): Int = R.layout.bjy_pb_fragment_message_send

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        // These assignments fill fields of the base class, which reads them after init.
        etMsgSend = contentView.findViewById(R.id.message_send_et)
        tvSend = contentView.findViewById(R.id.message_send_tv)
        ivChatEmoji = contentView.findViewById(R.id.message_send_emoji_iv)
        emojiContainer = contentView.findViewById(R.id.message_send_emoji_container)
        // Starts disabled because the field starts empty; the watcher below turns it on.
        tvSend.isEnabled = false
    }

    override fun setEmojiList(list: List<LPExpressionModel>?) {
        emojiList = list
    }

    override fun getTextWatcher(): SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Any non-empty text enables sending, whitespace included, and clearing the field
            // disables it again.
            tvSend.isEnabled = !s.isNullOrEmpty()
        }
    }

    override fun getEmojiIcon(): Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bjy_pb_ic_emoji)!!

    override fun getKeyboardIcon(): Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bjy_pb_ic_keyboard)!!

    /**
     * Null until setEmojiList is called, so a dialog asked before that has no expressions to show.
     */
    override fun getEmojiList(): List<LPExpressionModel>? = emojiList

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(showEmoji: Boolean = false): VideoMessageSendFragment {
            val fragment = VideoMessageSendFragment()
            fragment.arguments = Bundle().apply { putBoolean(SHOW_EMOJI, showEmoji) }
            return fragment
        }
    }
}
