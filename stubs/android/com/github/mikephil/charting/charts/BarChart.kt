// Minimal stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting), which no registry
// serves here. It keeps the library's package and class name so the layout/view binding resolve, but
// has its own small API (setValues/getValues/barColor), not the library's.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var data: List<Float> = emptyList()
    private var labels: List<String> = emptyList()
    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 11 * density
        textAlign = Paint.Align.CENTER
    }

    var barColor: Int = Color.parseColor("#2196F3")
        set(value) { field = value; invalidate() }

    /** Replaces the bars (one per value; negative values draw as 0) and their optional labels. */
    @JvmOverloads
    fun setValues(values: List<Float>, labels: List<String> = emptyList()) {
        data = values.toList()
        this.labels = labels.toList()
        invalidate()
    }

    fun getValues(): List<Float> = data

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return
        val labelSpace = if (labels.isEmpty()) 0f else textPaint.textSize + 4 * density
        val left = paddingLeft.toFloat()
        val bottom = height - paddingBottom - labelSpace
        val chartHeight = bottom - paddingTop
        val slot = (width - paddingLeft - paddingRight).toFloat() / data.size
        if (slot <= 0f || chartHeight <= 0f) return
        val max = data.maxOrNull()?.takeIf { it > 0f } ?: 1f
        val gap = slot * 0.2f
        barPaint.color = barColor
        data.forEachIndexed { i, v ->
            val x = left + i * slot
            val top = bottom - chartHeight * (v.coerceAtLeast(0f) / max)
            canvas.drawRect(x + gap, top, x + slot - gap, bottom, barPaint)
            labels.getOrNull(i)?.let { canvas.drawText(it, x + slot / 2, height - paddingBottom - 2 * density, textPaint) }
        }
    }
}
