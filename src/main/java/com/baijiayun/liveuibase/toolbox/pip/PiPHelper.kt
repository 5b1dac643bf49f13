/*
 * Moves a caller-supplied video view out of its layout into a floating overlay window, and later
 * puts it back. show() records the view and asks for the overlay permission; once it is granted,
 * either right away or when the settings screen returns through onActivityResult, min() swaps the
 * view for a placeholder at the same child index and reparents it into the floating window.
 * dismiss() hides the window, and max() restores the view using tags saved on it.
 * routerViewModel.isInPiP is the shared flag that gates both moves and the auto-hide timer, and
 * destroy() stops that timer and closes the window and dialog.
 */
package com.baijiayun.liveuibase.toolbox.pip

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPipBinding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.FloatingView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class PiPHelper(
        private val activity: AppCompatActivity,
        private val routerViewModel: RouterViewModel,
) {
    companion object {
        /**
         * Seconds without a touch before the close and back buttons hide; the timer ticks once a
         * second, so the sixth counted tick hides them.
         */
        const val AUTO_HIDE_TIME = 6L
        const val TAG = "PiPHelper"
        /**
         * Request code for the overlay settings screen; onActivityResult matches on it.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 66
    }

    private val am by lazy { activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
    /**
     * One placeholder is inflated once and reused on every min/max cycle, so only one video view
     * can be displaced at a time.
     */
    private val placeholderView by lazy { View.inflate(activity, R.layout.bjy_base_pip_placeholder, null) }
    private val floatingView: FloatingView
    private val binding: BjyBaseLayoutPipBinding
    private var videoView: View? = null
    private var dialog: AlertDialog? = null
    private var isClearScreen = false
    /**
     * Counts one-second ticks since the last touch, and only advances while isInPiP is true.
     */
    private var noTouchTime = 0
    private var disposeOfAutoHide: Disposable? = null

    init {
        val view = View.inflate(activity, R.layout.bjy_base_layout_pip, null)
        floatingView = FloatingView(activity.applicationContext, view)
        floatingView.background = DrawableBuilder()
                .solidColor(ContextCompat.getColor(activity, R.color.base_half_black))
                .cornerRadius(10.dp).build()
        DisplayUtils.setRoundCorner(floatingView, 10f.dp)
        binding = BjyBaseLayoutPipBinding.bind(view)

        binding.closeIv.setOnClickListener {
            // Neither button dismisses the window here; each publishes Pair(false, clicked view)
            // to actionShowPiP and Unit to changeAspectRatio.
            routerViewModel.actionShowPiP.value = Pair(false, it)
            routerViewModel.changeAspectRatio.value = Unit
        }
        binding.backIv.setOnClickListener {
            // Moves the task to the front, then also calls moveToFront on the AppTask whose id
            // matches, stopping at the first match.
            am.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            for (appTask in am.appTasks) {
                if (appTask.taskInfo.id == activity.taskId) {
                    appTask.moveToFront()
                    break
                }
            }
            routerViewModel.actionShowPiP.value = Pair(false, it)
            routerViewModel.changeAspectRatio.value = Unit
        }

        // Ticks are dropped while not in PiP so the counter stays put, and they are handled on the
        // main thread because they change views. Example: after a touch, six ticks raise
        // noTouchTime to 6 and hide the buttons; later ticks keep counting, but isClearScreen
        // prevents repeat calls.
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS)
                .filter { routerViewModel.isInPiP }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    ++noTouchTime
                    if (!isClearScreen && noTouchTime >= AUTO_HIDE_TIME) {
                        clearScreen(true)
                    }
                }

        // Returning false leaves the touch unconsumed; any touch shows the buttons again and
        // restarts the count.
        binding.root.setOnTouchListener { _, _ ->
            clearScreen(false)
            noTouchTime = 0
            false
        }
    }

    private fun clearScreen(clearScreen: Boolean) {
        isClearScreen = clearScreen
        val visibility = if (clearScreen) View.GONE else View.VISIBLE
        binding.closeIv.visibility = visibility
        binding.backIv.visibility = visibility
    }

    private fun openOverlayDialog() {
        // The dialog is built on the first call and reused on later calls.
        if (dialog == null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.bjy_base_floating_window_tip))
            builder.setNegativeButton(activity.getString(R.string.bjy_base_open_later)) { dialog, _ ->
                dialog.dismiss()
            }
            builder.setPositiveButton(activity.getString(R.string.bjy_base_open_now)) { dialog, _ ->
                if (!Settings.canDrawOverlays(activity)) {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
                    val resolveActivity = intent.resolveActivity(activity.packageManager)
                    if (resolveActivity != null) {
                        activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
                    }
                }
                dialog.dismiss()
            }
            dialog = builder.create()
        }
        dialog?.show()
    }

    private fun requestDrawOverLays() {
        // Without permission only the dialog appears; min then runs from onActivityResult once
        // permission is granted.
        if (!Settings.canDrawOverlays(activity)) {
            openOverlayDialog()
        } else {
            min(videoView)
        }
    }

    private fun showFloatingView() {
        if (!floatingView.isShown) {
            val width = 224f.dp
            val height = 126f.dp
            // The window is 224x126 dp at y 0, with x equal to the smaller screen side minus 204
            // dp. Example: 1080 px at density 3 gives 1080 - 612 = 468.
            floatingView.show(width.toInt(), height.toInt(),
                    DisplayUtils.getScreenWidthPixels(activity).coerceAtMost(DisplayUtils.getScreenHeightPixels(activity)) - 204f.dp.toInt(), 0)
        }
    }

    private fun min(view: View?) {
        // The isInPiP guard stops a second call from moving the view twice.
        if (!routerViewModel.isInPiP && view != null) {
            routerViewModel.isInPiP = true
            val videoViewParent = if (view.parent is View) view.parent as ViewGroup else null
            videoViewParent?.let {
                val indexOfParent = it.indexOfChild(view)
                if (indexOfParent != -1) {
                    // The index, parent and original layout params are stored on the view's tags
                    // so max can put it back exactly.
                    view.setTag(R.id.pip_index_of_parent, indexOfParent)
                    view.setTag(R.id.pip_parent, it)
                    view.setTag(R.id.pip_child_params, view.layoutParams)
                    var params = placeholderView.findViewById<View>(R.id.iv)
                            .layoutParams as ConstraintLayout.LayoutParams
                    // Example: a 1920x1080 parent gives the placeholder image full width and half
                    // height; a portrait parent gives half width and full height.
                    if (it.width > it.height) {
                        params.matchConstraintPercentWidth = 1f
                        params.matchConstraintPercentHeight = 0.5f
                    } else {
                        params.matchConstraintPercentWidth = 0.5f
                        params.matchConstraintPercentHeight = 1f
                    }
                    // The placeholder is inserted at the view's index before the view is removed,
                    // so siblings keep their order.
                    it.addView(placeholderView, indexOfParent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    it.removeView(view)
                }
            }
            binding.videoContainer.removeAllViews()
            // -1, -1 are MATCH_PARENT for width and height.
            binding.videoContainer.addView(view, -1, -1)

            showFloatingView()
        }
    }

    private fun max(view: View?) {
        if (routerViewModel.isInPiP && view != null) {
            routerViewModel.isInPiP = false
            // Detaches the view from the floating container before reinserting it.
            view.removeViewFromParent()
            val indexOfParent = view.getTag(R.id.pip_index_of_parent)
            val parent = view.getTag(R.id.pip_parent)
            val childParams = view.getTag(R.id.pip_child_params)
            parent?.let { view1 ->
                if (view1 is ViewGroup && indexOfParent is Int && childParams is ViewGroup.LayoutParams) {
                    view1.removeView(placeholderView)
                    view1.addView(view, indexOfParent, childParams)
                }
            }
        }
    }

    fun dismiss() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        // The window is hidden first, then the view is returned to its old parent.
        max(videoView)
    }

    /**
     * @param view video view
     */
    fun show(view: View) {
        // The view is stored even without permission so onActivityResult can move it later.
        videoView = view
        requestDrawOverLays()
    }

    /**
     * Unlike dismiss, this does not move the video view back.
     */
    fun destroy() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        dialog?.dismiss()
        disposeOfAutoHide?.dispose()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            OVERLAY_PERMISSION_REQ_CODE -> {
                // resultCode is ignored; only the current permission state chooses between the
                // toast and min.
                if (!Settings.canDrawOverlays(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.bjy_base_floating_window_permission_toast), Toast.LENGTH_SHORT).show()
                } else {
                    min(videoView)
                }
            }
        }
    }
}
