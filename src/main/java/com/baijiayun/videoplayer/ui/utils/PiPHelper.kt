/*
 * Moves a player's video view out of its activity layout into a floating overlay window that has
 * its own play/pause, seek, back and close controls, and puts the view back when the window is
 * dismissed. show stores the view and either asks for overlay permission or calls min right away,
 * onActivityResult calls min once permission has been granted, and dismiss hides the window and
 * calls max. While the view floats, background audio is forced on, and max restores the setting
 * read at construction. A one-second ticker hides the controls after six seconds without a touch.
 */
package com.baijiayun.videoplayer.ui.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutPipBinding
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.baijiayun.videoplayer.ui.widget.FloatingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The lifecycle callbacks only run if the host registers this observer, and the permission result
 * only arrives if the host forwards onActivityResult.
 */
class PiPHelper(private val activity: Activity, private val player: IBJYVideoPlayer) : DefaultLifecycleObserver {

    companion object {
        const val TAG = "PiPHelper"
        /**
         * onActivityResult compares against this code to recognise the return from the overlay
         * settings screen.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 66
        const val AUTO_HIDE_TIME = 6L // if 6s don't touch the screen then hide the component
    }

    private val am by lazy { activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
    private var dialog: AlertDialog? = null
    /**
     * Inflated once and reused, so the same placeholder is removed again by reference in max.
     */
    private val placeholderView by lazy { View.inflate(activity,R.layout.bjy_base_pip_placeholder, null) }
    private var floatingView: FloatingView
    private var binding: BjyPbLayoutPipBinding
    private var videoView: View? = null
    /**
     * Guards min and max so that each runs once per transition, and gates the auto-hide ticker.
     */
    private var isInPiP = false
    private var isForeground = true
    private var isClearScreen = false
    private var noTouchTime = 0
    /**
     * Read before min forces background audio on, so it holds the player's own setting for max and
     * the close button.
     */
    private var initialSupportBackgroundAudio = false
    private var disposeOfAutoHide: Disposable? = null

    init {
        val view = View.inflate(activity, R.layout.bjy_pb_layout_pip, null)
        floatingView = FloatingView(activity.applicationContext, view).apply {
            background = DrawableBuilder()
                .solidColor(ContextCompat.getColor(activity, R.color.pb_half_black))
                .cornerRadius(10.dp)
                .build()
            DisplayUtils.setRoundCorner(this, 10f.dp)
        }
        binding = BjyPbLayoutPipBinding.bind(view)

        binding.closeIv.setOnClickListener {
            // Pauses only when the activity is stopped and background audio was not allowed
            // originally; otherwise playback keeps going after the window closes.
            if (!isForeground && !initialSupportBackgroundAudio) {
                player.pause()
            }
            dismiss()
        }

        binding.backIv.setOnClickListener {
            am.moveTaskToFront(activity.taskId, 1)
            // the current task may not be the focused one, so bring the matching task to front explicitly
            am.appTasks.find { it.taskInfo.id == activity.taskId }?.moveToFront()
            dismiss()
        }

        binding.playIv.setOnClickListener {
            // Selected means paused: the state is flipped first and then decides the call, and the
            // status listener below re-syncs it with the real player state.
            binding.playIv.isSelected = !binding.playIv.isSelected
            if (binding.playIv.isSelected) {
                player.pause()
            } else {
                player.play()
            }
        }

        binding.playerSeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The progress updates from the playing-time listener arrive with fromUser false,
                // so only user drags seek and the updates cause no seek loop.
                if (fromUser) {
                    player.seek(progress)
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
                // seek bar start seek
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // seek bar finish seek
            }
        })

        initialSupportBackgroundAudio = player.supportBackgroundAudio

        player.addOnPlayingTimeChangeListener { currentTime, _ ->
            binding.playerSeekBar.progress = currentTime
        }

        // Any status other than STARTED shows the paused state, for example a buffering or ended
        // player.
        player.addOnPlayerStatusChangeListener { status ->
            binding.playIv.isSelected = status != PlayerStatus.STATE_STARTED
        }

        // delay 6s then hidden pip component
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS)
            .filter { isInPiP }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Ticks outside PiP are filtered out, and the count runs on the main thread
                // because clearScreen changes views; after a touch, the sixth tick makes the count
                // 6 and hides the controls, and later ticks do nothing while isClearScreen stays
                // true.
                noTouchTime ++
                if (!isClearScreen && noTouchTime >= AUTO_HIDE_TIME) {
                    clearScreen(true)
                }
            }

        binding.root.setOnTouchListener { _, _ ->
            clearScreen(false)
            noTouchTime = 0
            // Returning false leaves the event unconsumed, so other handlers still get it.
            false
        }

    }

    private fun openOverlayDialog() {
        // The dialog is built on first use and then reused, so repeated permission requests show
        // the same instance.
        if (dialog == null) {
            AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.bjy_player_floating_window_tip))
                setNegativeButton(activity.getString(R.string.bjy_player_open_later)) { dialog, _ ->
                    dialog.dismiss()
                }
                setPositiveButton(activity.getString(R.string.bjy_player_open_now)) { dialog, _ ->
                    if (!Settings.canDrawOverlays(activity)) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.packageName)
                        )
                        // If no activity can handle the settings intent, the dialog just closes
                        // and nothing else happens.
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
                        }
                    }
                    dialog.dismiss()
                }
            }.also { dialog = it.create() }
        }
        dialog?.show()
    }

    /**
     * Only the four controls are toggled; the video container always stays visible.
     */
    private fun clearScreen(clearScreen: Boolean) {
        isClearScreen = clearScreen
        val visibility = if (clearScreen) View.GONE else View.VISIBLE
        binding.playIv.visibility = visibility
        binding.closeIv.visibility = visibility
        binding.backIv.visibility = visibility
        binding.playerSeekBar.visibility = visibility
    }

    private fun requestDrawOverLays() {
        if (!Settings.canDrawOverlays(activity)) {
            openOverlayDialog()
        } else {
            min(videoView)
        }
    }

    private fun showFloatingView() {
        if (!floatingView.isShown) {
            // The size passed is 224 by 126 dp (16:9), and the third value is the shorter screen
            // side minus 212 dp, for example 1080 px minus 636 px at density 3, giving 444 px.
            floatingView.show(
                224.dp,
                126.dp,
                DisplayUtils.getScreenWidthPixels(activity).coerceAtMost(DisplayUtils.getScreenHeightPixels(activity)) - 212.dp,
                0
            )
        }
    }

    private fun min(view: View?) {
        // A null view (show never called) or a second call while already floating is ignored.
        if (isInPiP || view == null) return
        isInPiP = true
        // Forced on so that audio keeps playing after the activity goes to the background.
        player.supportBackgroundAudio(true)
        // setting seek bar progress
        binding.playerSeekBar.max = player.duration
        binding.playerSeekBar.progress = player.currentPosition

        // move the video view into the floating view, leaving a placeholder at its old position
        val group = if (view.parent is View) view.parent as ViewGroup else null
        // The slot is only recorded when the parent is a ViewGroup; otherwise the view is simply
        // moved, and max cannot put it back.
        group?.let {
            val index: Int = it.indexOfChild(view)
            if (index != -1) {
                // The index, parent and layout params are kept as tags on the view itself, so max
                // can restore the exact slot.
                view.setTag(R.id.pip_index_of_parent, index)
                view.setTag(R.id.pip_parent, it)
                view.setTag(R.id.pip_child_params, view.layoutParams)
                (placeholderView.findViewById<View>(R.id.iv).layoutParams as ConstraintLayout.LayoutParams).apply {
                    // In a landscape parent the placeholder image takes the full width and half
                    // the height; in a portrait parent, half the width and the full height.
                    if (it.width > it.height) {
                        matchConstraintPercentWidth = 1f
                        matchConstraintPercentHeight = 0.5f
                    } else {
                        matchConstraintPercentWidth = 0.5f
                        matchConstraintPercentHeight = 1f
                    }
                }
                // Inserting before removing keeps the slot: with the view at index 2, the
                // placeholder takes index 2, the view shifts to 3, and is then removed.
                it.addView(placeholderView, index, ViewGroup.LayoutParams(-1, -1))
                it.removeView(view)
            }
        }
        binding.videoContainer.removeAllViews()
        // -1 for width and height means MATCH_PARENT, so the video fills the small window.
        binding.videoContainer.addView(view, -1, -1)

        if (view is BJYVideoView) {
            view.setComponentVisibility(View.GONE)
            view.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)
        }
        showFloatingView()

    }

    private fun max(view: View?) {
        if (!isInPiP || view == null) return
        isInPiP = false
        // A view can have only one parent, so it is detached from the floating container before
        // being added back.
        removeViewFromParent(view)
        val index =  view.getTag(R.id.pip_index_of_parent)
        val parent = view.getTag(R.id.pip_parent)
        val params = view.getTag(R.id.pip_child_params)
        // If the tags are missing or of the wrong type, the view stays detached and the
        // placeholder stays in place.
        if (parent != null && parent is ViewGroup && index is Int && params is ViewGroup.LayoutParams) {
            parent.run {
                removeView(placeholderView)
                addView(view, index, params)
            }
        }
        if (view is BJYVideoView) {
            view.setComponentVisibility(View.VISIBLE)
            // Undoes the FILL_PARENT ratio set in min.
            view.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
        }
        player.supportBackgroundAudio(initialSupportBackgroundAudio)
    }

    private fun removeViewFromParent(view: View?) {
        val parent = view?.parent ?: return
        (parent as ViewGroup).removeView(view)
    }

    /**
     * When not in PiP, max returns early, so only the window is hidden.
     */
    fun dismiss() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        max(videoView)
    }

    fun show(view: View) {
        videoView = view
        requestDrawOverLays()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // isForeground is read by the close button to decide whether to pause.
        isForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isForeground = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        dialog?.dismiss()
        // Stops the ticker; otherwise it keeps counting after the activity is gone.
        disposeOfAutoHide?.dispose()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            dialog?.dismiss()
            // If permission was refused, a toast is shown and the video stays in its layout.
            if (!Settings.canDrawOverlays(activity)) Toast.makeText(
                activity,
                activity.getString(R.string.bjy_player_floating_window_permission_toast),
                Toast.LENGTH_SHORT
            ).show()
            else min(videoView)
        }
    }

}
