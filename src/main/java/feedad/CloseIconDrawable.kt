/*
 * Draws an "✕" as two round-capped strokes whose width and 24-unit intrinsic size both scale by
 * the constructor's factor.
 */
package feedad

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** Draws a stylish close "✕" icon. */
public class CloseIconDrawable(color: Int, private val scale: Float) : Drawable() {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    this.color = color
    style = Paint.Style.STROKE
    strokeWidth = 2f * scale
    strokeCap = Paint.Cap.ROUND
  }

  override fun draw(canvas: Canvas) {
    val bounds = bounds
    // The inset is 28% of the width on every side, height included: for 100×100 bounds the strokes
    // run from (28,28) to (72,72) and from (72,28) to (28,72).
    val inset = bounds.width() * 0.28f
    canvas.drawLine(
      bounds.left + inset, bounds.top + inset,
      bounds.right - inset, bounds.bottom - inset,
      paint
    )
    canvas.drawLine(
      bounds.right - inset, bounds.top + inset,
      bounds.left + inset, bounds.bottom - inset,
      paint
    )
  }

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
  }

  @Suppress("DEPRECATION")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  /**
   * The size is truncated to Int: scale 2.5 gives 60 by 60 with a 5-pixel stroke.
   */
  override fun getIntrinsicWidth(): Int = (24f * scale).toInt()
  override fun getIntrinsicHeight(): Int = (24f * scale).toInt()
}
