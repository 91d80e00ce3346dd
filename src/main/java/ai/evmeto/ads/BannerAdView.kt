/*
 * Builds one product banner as a view tree: a white rounded card holding an image, a title, a
 * price row and a call-to-action button, with a small round close button laid over the card's
 * top-end corner. One shared click listener serves the card body and the CTA button, and reports
 * which of the two was touched along with the entry's CTA URL. The close button hands off to the
 * owning ad's close(). release() is meant for when the banner comes down.
 */
package ai.evmeto.ads

import ai.evmeto.android.sdk.EvmetoBannerAd
import app.dispatch.ViewActionFunction
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callbacks.CloseCallback
import feedad.BannerAdEntry

/**
 * BannerAdView - One product banner: image, title, price and a call-to-action button, with a
 * close button in the top corner. Taps open the banner's CTA URL.
 */
internal class BannerAdView(
    context: Context,
    private val entry: BannerAdEntry,
    bannerAd: EvmetoBannerAd,
) : FrameLayout(context) {

    /** Taps on the banner body and on the CTA button; each reports to [bannerAd]. */
    inner class ClickListener(val bannerAd: EvmetoBannerAd) : OnClickListener {
        override fun onClick(v: View) {
            // The target is chosen by identity: the CTA button gives "cta_button", and any other
            // view that carries this listener (only the card) gives "banner_ad".
            ViewActionFunction(10, this@BannerAdView, entry.adm.cta_url).invoke(if (v === ctaButton) "cta_button" else "banner_ad")
        }
    }

    /**
     * Declared above the init block so that it is already assigned when init registers it. Kotlin
     * runs property initializers and init blocks in textual order.
     */
    val clickListener = ClickListener(bannerAd)

    /**
     * When set, URLs open through ExternalBrowserTracker, which reports here once the user comes
     * back to the app.
     */
    var dismissListener: CloseCallback? = null

    private val imageView: ImageView
    /**
     * Kept as a field so that ClickListener can tell a CTA tap from a tap on the card.
     */
    private val ctaButton: TextView

    init {
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dpToPx(8).toFloat()
            }
            setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))
            setOnClickListener(clickListener)
        }

        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageBitmap(entry.bitmap)
        }
        // Fixed 56 dp square thumbnail; at a density of 2.0 this gives 112 × 112 px.
        card.addView(imageView, LinearLayout.LayoutParams(dpToPx(56), dpToPx(56)))

        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(8), 0, dpToPx(8), 0)
        }
        texts.addView(TextView(context).apply {
            text = entry.adm.title
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        })
        val prices = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        prices.addView(TextView(context).apply {
            text = entry.adm.price
            setTextColor(Color.parseColor("#E53935"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        })
        // The original price, if any, is shown struck through after the current one.
        entry.adm.original_price?.let { original ->
            prices.addView(TextView(context).apply {
                text = original
                setTextColor(Color.GRAY)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                setPadding(dpToPx(6), 0, 0, 0)
            })
        }
        texts.addView(prices)
        // Zero width with weight 1 lets the text column take whatever width the image and CTA
        // leave. A long title then wraps to two lines and ellipsizes instead of pushing the button
        // out.
        card.addView(texts, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))

        ctaButton = TextView(context).apply {
            text = entry.adm.cta_text
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FF5722"))
                cornerRadius = dpToPx(16).toFloat()
            }
            setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))
            setOnClickListener(clickListener)
        }
        card.addView(ctaButton)

        // The card is 320 dp wide, matching the banner width sent in the bid request, and its
        // height follows the content.
        addView(card, LayoutParams(dpToPx(320), LayoutParams.WRAP_CONTENT))

        val close = TextView(context).apply {
            text = "\u00D7"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#99000000"))
            }
            // EvmetoBannerAd.close() logs a "close_button" event and then takes the banner down.
            setOnClickListener { bannerAd.close() }
        }
        // Added after the card, so it draws on top of it at the top-end corner.
        addView(close, LayoutParams(dpToPx(20), dpToPx(20)).apply { gravity = Gravity.TOP or Gravity.END })
    }

    /** Drops the image and the dismiss listener once the banner is taken down. */
    fun release() {
        // Dropping the drawable releases this view's hold on the entry's bitmap.
        imageView.setImageDrawable(null)
        dismissListener = null
    }

    // Helper: Convert dp to pixels
    private fun dpToPx(dp: Int): Int {
        // Scales by display density and truncates toward zero: 6 dp at a density of 2.625 is
        // 15.75, which becomes 15 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }
}
