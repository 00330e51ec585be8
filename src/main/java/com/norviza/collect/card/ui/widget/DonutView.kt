package com.norviza.collect.card.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A donut chart: one arc per value, clockwise from the top, each sweeping its share of the total
 * in the colour at the same index. Nothing is drawn while the total is 0.
 */
class DonutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var values: List<Float> = emptyList()
    private var colors: List<Int> = emptyList()
    private val oval = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    fun setData(values: List<Float>, colors: List<Int>) {
        this.values = values.toList()
        this.colors = colors.toList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = values.sum()
        if (total <= 0f) return

        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        val ring = size / 5f
        paint.strokeWidth = ring
        // The stroke is centred on the oval, so the oval is inset by half the ring width.
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f + ring / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f + ring / 2f
        oval.set(left, top, left + size - ring, top + size - ring)

        var start = -90f
        values.forEachIndexed { i, value ->
            val sweep = 360f * value / total
            paint.color = colors[i]
            canvas.drawArc(oval, start, sweep, false, paint)
            start += sweep
        }
    }
}
