/*
 * Draws a horizontal two-sided vote bar with a gradient fill on each side and the vote-count text
 * near each outer end. setPKData turns the two counts into a split point, the rectangles, the
 * gradients and the clip bounds, then requests a redraw. onSizeChanged sets the heights and reruns
 * setPKData with the stored counts so the split follows the new width. onDraw paints only after
 * the view has a positive size.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.liveuibase.R

class PKView : View {
    private lateinit var paint: Paint
    private lateinit var textPaint: TextPaint
    private var mWidth = 0
    private var mHeight = 0
    private var leftShader: LinearGradient? = null
    private var rightShader: LinearGradient? = null

    /**
     * Both counts start at -1. Until setPKData is called, the first size change therefore gives
     * the even split used for non-positive counts.
     */
    private var leftVoteCount = -1
    private var rightVoteCount = -1
    private var leftRect = RectF()
    private var rightRect = RectF()
    private var leftClipRectF = RectF()
    private var rightClipRectF = RectF()
    /**
     * This is the width in pixels reserved for the count text at each end. The left share never
     * goes below it, and the text is ellipsized to it minus textMargin.
     */
    private val textWidth = 45.getDp()
    private val textMargin = 8F.getDp()
    private val radiusCorner = 4F.getDp()
    private var leftCountText = ""
    private var rightCountText = ""

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        // The right rectangle's left and right edges are set only by setPKData, which runs just
        // below.
        leftRect.left = 0F
        leftRect.top = 0F
        leftRect.bottom = h.toFloat()
        rightRect.top = 0F
        rightRect.bottom = leftRect.bottom
        // The split is recomputed for the new width. Rectangles built earlier used the old mWidth.
        setPKData(leftVoteCount, rightVoteCount)
    }

    private fun init() {
        paint = Paint()
        paint.isAntiAlias = true
        textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.textSize = 14F.getDp()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mWidth > 0 && mHeight > 0) {
            //left
            if (leftShader != null) {
                paint.shader = leftShader
                canvas.save()
                canvas.clipRect(leftClipRectF)
                // The rectangle reaches radiusCorner past the clip at the inner edge. Clipping
                // cuts off that rounded corner, so the two sides meet with a straight seam and
                // only the outer corners look rounded.
                canvas.drawRoundRect(leftRect, radiusCorner, radiusCorner, paint)
                canvas.restore()
            }
            if (rightShader != null) {
                paint.shader = rightShader
                canvas.save()
                canvas.clipRect(rightClipRectF)
                canvas.drawRoundRect(rightRect, radiusCorner, radiusCorner, paint)
                canvas.restore()
            }
            // textY is the top of a text box centred on the bar. fontMetrics.top is negative, so
            // subtracting it moves down to the baseline.
            val textY = leftRect.centerY() - ((textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) / 2)
            val baseline = textY - textPaint.fontMetrics.top
            val leftTextWidth = textPaint.measureText(leftCountText)
            if (leftTextWidth > textWidth - textMargin) {
                val text = TextUtils.ellipsize(leftCountText, textPaint, textWidth - textMargin, TextUtils.TruncateAt.END).toString()
                canvas.drawText(text, textMargin, baseline, textPaint)
            } else {
                canvas.drawText(leftCountText, textMargin, baseline, textPaint)
            }
            val rightTextWidth = textPaint.measureText(rightCountText)
            if (rightTextWidth > textWidth - textMargin) {
                val text = TextUtils.ellipsize(rightCountText, textPaint, textWidth - textMargin, TextUtils.TruncateAt.END).toString()
                // The right text is right-aligned, ending textMargin from the right edge, so its
                // drawn width is measured after ellipsizing.
                canvas.drawText(text, mWidth - textMargin - textPaint.measureText(text), baseline, textPaint)
            } else {
                canvas.drawText(rightCountText, mWidth - textMargin - rightTextWidth, baseline, textPaint)
            }
        }
    }

    fun setPKData(leftVoteCount: Int, rightVoteCount: Int) {
        leftCountText = context.getString(R.string.bjy_base_pk_vote_count, leftVoteCount)
        rightCountText = context.getString(R.string.bjy_base_pk_vote_count, rightVoteCount)
        this.leftVoteCount = leftVoteCount
        this.rightVoteCount = rightVoteCount
        // When neither count is positive, leftWidth plus textWidth equals mWidth / 2. Otherwise
        // the left side gets its share of the width between the two reserved text areas, with at
        // least textWidth. For example, with mWidth 300 and textWidth 45, votes 30 and 10 give
        // 0.75 × 210 = 157, so the split is at 202. Votes 1 and 99 give 2, which is raised to 45,
        // so the split is at 90.
        val leftWidth = if (leftVoteCount <= 0 && rightVoteCount <= 0) {
            mWidth / 2 - textWidth
        } else {
            ((leftVoteCount * 1F / (leftVoteCount + rightVoteCount) * (mWidth - textWidth * 2)).toInt()).run {
                if (this < textWidth) {
                    textWidth
                } else {
                    this
                }
            }

        }
        leftRect.right = leftWidth.toFloat() + textWidth
        rightRect.left = leftRect.right
        rightRect.right = mWidth.toFloat()
        // Each gradient runs along its rectangle's diagonal from top-left to bottom-right, using
        // the bounds from before the radius extension. Colours outside that range are clamped.
        leftShader = LinearGradient(leftRect.left, leftRect.top, leftRect.right, leftRect.bottom,
            Color.parseColor("#FFAE38F6"), Color.parseColor("#FF1e5eff"),
            Shader.TileMode.CLAMP)
        rightShader = LinearGradient(rightRect.left, rightRect.top, rightRect.right, rightRect.bottom,
            Color.parseColor("#FFF7CA63"), Color.parseColor("#FFEA4874"),
            Shader.TileMode.CLAMP)
        // The clip bounds are copied before the inner edges are widened by radiusCorner on the
        // next lines. The extension must come after this copy so that the clip hides the rounded
        // inner corners.
        leftClipRectF.set(leftRect.left, leftRect.top, leftRect.right, leftRect.bottom)
        rightClipRectF.set(rightRect.left, rightRect.top, rightRect.right, rightRect.bottom)
        leftRect.right += radiusCorner
        rightRect.left -= radiusCorner
        invalidate()
    }
}
