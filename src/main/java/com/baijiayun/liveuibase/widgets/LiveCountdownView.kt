/*
 * Shows a countdown to a start time given in epoch seconds, with a tip line above the remaining
 * time and a side button that switches between a full and a compact layout. init builds the child
 * views, and setStartTime stores the target and shows the first value. startCountDown then
 * refreshes the text once a second on the main thread until the target passes, and at that point
 * it calls the countdown-over callback. max and min report each layout switch through the
 * size-change listener. When the context is a RouterListener, the view also watches that lifecycle
 * so it can stop ticking on destroy.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.RouterListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The isMax flag decides what a button click does. The isShowDay flag is set by updateTime and
 * read by min to pick the compact width.
 */
class LiveCountdownView : ConstraintLayout, LifecycleObserver {
    private val tipTv = TextView(context)
    private val timeTv = TextView(context)
    private val arrowIv = AppCompatImageView(context)
    private val textContainer = LinearLayout(context)
    private val buttonContainer = RelativeLayout(context)

    private var sizeChangeListener: ((Boolean) -> Unit)? = null

    private var countdownOverListener: (() -> Unit)? = null

    private var startTime = 0L

    private var disposableOfLiveCountDown: Disposable? = null

    private var lifecycle: Lifecycle? = null

    private var isMax = true
    private var isShowDay = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * This constructor reaches init through the three-argument one and then calls init again, so
     * init can run more than once on the same view.
     */
    constructor(context: Context) : this(context, null) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context)
    }

    /**
     * Each removeAllViews call below lets a repeated init rebuild the children without adding them
     * twice.
     */
    private fun init(context: Context) {
        if (context is RouterListener) {
            lifecycle = (context as RouterListener).lifecycle
            lifecycle?.addObserver(this)
        }
        this.tipTv.apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            text =
                context.getString(R.string.bjy_base_live_countdown_tip)
        }
        this.timeTv.apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 28F)
        }
        this.textContainer.apply {
            id = R.id.bjy_base_live_countdown_text_container
            background = AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
            gravity = Gravity.CENTER_HORIZONTAL
            orientation = LinearLayout.VERTICAL
            setPadding(
                12F.getDp().toInt(),
                10F.getDp().toInt(),
                12F.getDp().toInt(),
                5F.getDp().toInt()
            )
            removeAllViews()
            addView(tipTv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(timeTv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        this.arrowIv.apply {
            setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
        }
        this.buttonContainer.apply {
            background = AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
            removeAllViews()
            addView(arrowIv, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.addRule(RelativeLayout.CENTER_IN_PARENT)
            })
            setOnClickListener {
                if (isMax) {
                    min()
                } else {
                    max()
                }
            }
        }
        this.removeAllViews()
        addView(textContainer, LayoutParams(200F.getDp().toInt(), LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        // The button's height is MATCH_CONSTRAINT between the parent's top and bottom, so it
        // follows the parent's height. It is placed after the text container by that container's
        // id, which is why the id is assigned above.
        addView(buttonContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToEnd = R.id.bjy_base_live_countdown_text_container
            marginStart = 4F.getDp().toInt()
        })

        // startTime is still 0 here, so this shows the zero-argument formatting until setStartTime
        // supplies a real target.
        updateTime(startTime)
    }

    /**
     * The day branch is taken from 86400 seconds up, which keeps h below 24 in the time branch.
     * For example, 3725 gives "01 : 02 : 05" and 90000 gives "1天".
     */
    private fun updateTime(second: Long) {
        //秒
        val s: Long = second % 60
        //分
        val m: Long = second / 60 % 60
        //时
        val h: Long = second / 60 / 60
        //天
        val d: Long = second / 60 / 60 / 24
        if (d > 0) {
            isShowDay = true
            timeTv.text = "${d}天"
        } else {
            isShowDay = false
            val countdownStr = StringBuilder()
            //构建
            if (h < 10) countdownStr.append("0").append(h) else countdownStr.append(h)
            countdownStr.append(" : ")
            if (m < 10) countdownStr.append("0").append(m) else countdownStr.append(m)
            countdownStr.append(" : ")
            if (s < 10) countdownStr.append("0").append(s) else countdownStr.append(s)
            timeTv.text = countdownStr
        }
    }

    fun setSizeChangeListener(listener: (Boolean) -> Unit) {
        sizeChangeListener = listener
    }

    fun setCountdownOverListener(listener: () -> Unit) {
        countdownOverListener = listener
    }

    /**
     * This restores the full layout: the tip is visible, the padding is larger and the time uses
     * 28sp. The text container's width becomes WRAP_CONTENT instead of the fixed 200dp width set
     * in init.
     */
    fun max() {
        tipTv.visibility = VISIBLE
        textContainer.setPadding(
            12.getDp(),
            10.getDp(),
            12.getDp(),
            5.getDp()
        )
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28F)
        textContainer.layoutParams =
            (ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)).apply {
                startToStart = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            }
        isMax = true
        sizeChangeListener?.invoke(true)
    }

    /**
     * In the compact layout, a day count gets a fixed 100dp width, while an hh : mm : ss value
     * wraps its content. That is why isShowDay from the last updateTime matters here.
     */
    fun min() {
        tipTv.visibility = GONE
        textContainer.setPadding(
            5F.getDp().toInt(),
            4F.getDp().toInt(),
            5F.getDp().toInt(),
            4F.getDp().toInt()
        )
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_max)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        textContainer.layoutParams = if (isShowDay) {
            (LayoutParams(100F.getDp().toInt(), LayoutParams.WRAP_CONTENT)).apply {
                startToStart = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            }
        } else {
            (LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)).apply {
                startToStart = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            }
        }
        isMax = false
        sizeChangeListener?.invoke(false)
    }

    /**
     * startTime is compared with the current time in whole seconds. A past value therefore passes
     * a negative remainder to updateTime.
     */
    fun setStartTime(startTime: Long) {
        this.startTime = startTime
        updateTime(startTime - Date().time / 1000)
    }

    /**
     * Disposing first keeps only one ticking subscription alive. The interval starts with zero
     * delay, so the first check runs at once, and the ticks are handled on the main thread before
     * touching the views. Once startTime is at or before now, the subscription is disposed and the
     * over-listener runs on that tick.
     */
    fun startCountDown() {
        stopCountDown()
        disposableOfLiveCountDown = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val now = Date().time / 1000
                if (startTime <= now) {
                    stopCountDown()
                    countdownOverListener?.invoke()
                } else {
                    updateTime(startTime - now)
                }
            }
    }

    fun stopCountDown() {
        RxUtils.dispose(disposableOfLiveCountDown)
    }

    /**
     * This runs only when init registered the view with a RouterListener's lifecycle. It ends the
     * ticking and unregisters the view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopCountDown()
        lifecycle?.removeObserver(this)
    }
}
