package com.baijiayun.videoplayer.ui.videoplayer

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.glide.Glide
import com.baijiayun.livebase.base.BaseFragment
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbItemCommentBinding
import com.baijiayun.videoplayer.ui.widget.VideoMessageSendFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CommentFragment : BaseFragment(), CommentContract.View {
    private var presenter: CommentContract.Presenter? = null
    private var commentAdapter: CommentAdapter? = null

    // 消息发送框
    private var messageSendFragment: VideoMessageSendFragment? = null

    override fun setPresenter(presenter: CommentContract.Presenter) {
        super.setBasePresenter(presenter)
        this.presenter = presenter
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_pb_fragment_comment
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        presenter?.let {
            commentAdapter = CommentAdapter(context, it)
            var recycler = `$`.id(R.id.comment_recycler).view() as RecyclerView
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            recycler.adapter = commentAdapter
        }
        updateView()
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun showMessage(message: String?) {
        showToast(message)
    }

    override fun updateList() {
        presenter?.let {
            if (it.comments.size == 0) {
                `$`.id(R.id.comment_recycler).visibility(View.GONE)
                `$`.id(R.id.comment_empty_iv).visibility(View.VISIBLE)
                `$`.id(R.id.comment_empty_tv).visibility(View.VISIBLE)
            } else {
                `$`.id(R.id.comment_recycler).visibility(View.VISIBLE)
                `$`.id(R.id.comment_empty_iv).visibility(View.GONE)
                `$`.id(R.id.comment_empty_tv).visibility(View.GONE)
            }
            commentAdapter?.notifyDataSetChanged()
        }
    }

    override fun updateLike(position: Int) {
        commentAdapter?.notifyItemChanged(position)
    }

    override fun updateDelete(position: Int) {
        // 更新评论列表
        commentAdapter?.notifyDataSetChanged()
    }

    override fun updateView() {
        (`$`.id(R.id.refreshLayout).view() as RefreshLayout).setNoMoreData(presenter?.hasMore() == false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.open_comment_tv).setOnClickListener {
            if (presenter != null) {
                if (messageSendFragment == null) {
                    messageSendFragment = VideoMessageSendFragment.newInstance()
                }
                messageSendFragment?.run {
                    setCallback(OnOpenCommentCallback(this@CommentFragment))
                    setEmojiList(this@CommentFragment.presenter?.getExpressions())
                    showDialogFragment(this@run)
                }
            }
        }

        requireView().findViewById<View>(R.id.open_comment_expression_iv).setOnClickListener {
            if (presenter != null) {
                if (messageSendFragment == null) {
                    messageSendFragment = VideoMessageSendFragment.newInstance(true)
                }
                messageSendFragment?.run {
                    setCallback(OnOpenExpressionCallback(this@CommentFragment))
                    setEmojiList(this@CommentFragment.presenter?.getExpressions())
                    showDialogFragment(this@run)
                }
            }
        }
        (`$`.id(R.id.refreshLayout).view() as RefreshLayout).run {
            setOnRefreshListener {
                setNoMoreData(false)
                presenter?.refreshComments()
                finishRefresh()
            }
            setOnLoadMoreListener {
                presenter?.loadMoreComments()
                finishLoadMore()
                if (presenter?.hasMore() == false) {
                    setNoMoreData(true)
                }
            }
        }
    }

    private fun showDialogFragment(dialogFragment: DialogFragment): Boolean {
        closeExistSameDialog(dialogFragment)
        return try {
            dialogFragment.show(childFragmentManager, dialogFragment.javaClass.simpleName)
            childFragmentManager.executePendingTransactions()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 关闭已经存在的dialog,防止重复显示
     */
    private fun closeExistSameDialog(dialogFragment: DialogFragment) {
        childFragmentManager.findFragmentByTag(dialogFragment.javaClass.simpleName)?.let {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        messageSendFragment?.run {
            dismissAllowingStateLoss()
        }
        messageSendFragment = null
    }

    companion object {
        fun newInstance(): CommentFragment {
            return CommentFragment()
        }
    }

    private class CommentAdapter(val context: Context?, val presenter: CommentContract.Presenter)
        : RecyclerView.Adapter<CommentAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = BjyPbItemCommentBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.bjy_pb_item_comment, parent, false)
            )
            val holder = ViewHolder(itemBinding)
            return holder
        }

        override fun getItemCount(): Int {
            return presenter.comments.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = presenter.comments[position]
            holder.binding.run {
                if (TextUtils.isEmpty(item.avatar)) {
                    itemCommentAvatarIv.setImageResource(R.drawable.bjy_icon_item_comment_default_avatar)
                } else {
                    Glide.with(itemCommentAvatarIv.context)
                        .load(item.avatar)
                        .into(itemCommentAvatarIv);
                }
                val builder = SpannableStringBuilder()
                if (position == 0 && item.isTop) {
                    ContextCompat.getDrawable(itemCommentContentTv.context, R.drawable.bjy_icon_item_comment_top)?.let {
                        it.setBounds(
                            0,
                            0,
                            it.intrinsicWidth,
                            it.intrinsicHeight
                        )

                        builder.append("top ")
                        builder.setSpan(
                            ImageSpan(it, DynamicDrawableSpan.ALIGN_BOTTOM),
                            0,
                            builder.length - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                val start = builder.length
                builder.append(item.name).append("：")
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF1E5EFF")),
                    start,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(item.comment)
                itemCommentContentTv.text = builder
                itemCommentTimeTv.text = item.updateTime
                if (item.isLike) {
                    itemCommentLikeIv.setImageResource(R.drawable.bjy_icon_item_comment_like_blue)
                } else {
                    itemCommentLikeIv.setImageResource(R.drawable.bjy_icon_item_comment_like)
                }

                itemCommentLikeIv.setOnClickListener {
                    presenter.likeComment(item.id, !item.isLike, position)
                }
                itemCommentDeleteIv.setOnClickListener {
                    showDeleteTipDialog(item.id, position)
                }
                itemCommentDeleteIv.visibility = if (item.currentUserComment) View.VISIBLE else View.GONE
            }
        }

        private fun showDeleteTipDialog(commentId: String, position: Int) {
            context?.let {
                val builder = AlertDialog.Builder(it)
                builder.setTitle("确定删除吗？")
                builder.setCancelable(true)
                builder.setPositiveButton("确定") { dialog, _ ->
                    presenter.deleteComment(commentId, position)
                    dialog.dismiss()
                }
                builder.setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                val dialog = builder.create()
                dialog.show()
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(it, R.color.pb_live_red))
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(it, R.color.pb_live_red))
            }
        }

        data class ViewHolder(val binding: BjyPbItemCommentBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
