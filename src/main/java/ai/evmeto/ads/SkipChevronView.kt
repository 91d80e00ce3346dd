/*
 * Draws two stacked white chevrons with round caps and joins, sized from the view's current width
 * and height on each draw. The paint's stroke scales with screen density and is set up once, and
 * the one path is reset and rebuilt in onDraw, so a resize needs no extra state.
 */
package ai.evmeto.ads

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

/** Two stacked down-pointing chevrons. */
internal class SkipChevronView(context: Context) : View(context) {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 1.6f * context.resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val chevronPath = Path()

    override fun onDraw(canvas: Canvas) {
        chevronPath.reset()

        // Two chevrons of equal height, separated by a gap of 20% of the inner height
        val lineWidth = strokePaint.strokeWidth
        val width = width.toFloat()
        val height = height.toFloat()
        val centerX = width / 2f
        // Insetting both edges by a full stroke width keeps the round caps inside the view bounds,
        // since each cap reaches half a stroke past its endpoint.
        val half = (width - 2 * lineWidth) / 2f
        val innerHeight = height - 2 * lineWidth
        val gap = 0.2f * innerHeight
        // For a 14 by 14 px view at density 1, the stroke is 1.6, the inner height is 10.8, the
        // gap is 2.16 and each chevron is 4.32 tall. The first tip then lands at 5.92 and the
        // second at 12.4, which is the height less one stroke.
        val chevronHeight = (innerHeight - gap) / 2f
        val firstTip = lineWidth + chevronHeight
        val left = centerX - half

        chevronPath.moveTo(left, lineWidth)
        chevronPath.lineTo(centerX, firstTip)
        val right = half + centerX
        chevronPath.lineTo(right, lineWidth)

        val secondTop = firstTip + gap
        chevronPath.moveTo(left, secondTop)
        chevronPath.lineTo(centerX, chevronHeight + secondTop)
        chevronPath.lineTo(right, secondTop)

        canvas.drawPath(chevronPath, strokePaint)
    }
}
