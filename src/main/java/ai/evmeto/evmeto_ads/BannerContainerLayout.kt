/*
 * Pins each child that is added with FrameLayout params to the start edge, centred vertically,
 * with its top and bottom margins cleared.
 */
package ai.evmeto.evmeto_ads

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

internal class BannerContainerLayout(context: Context) : FrameLayout(context) {
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The caller's params are copied, not changed. Params of any other type pass through with
        // their own layout.
        val lp = if (params is LayoutParams) {
            LayoutParams(params).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                topMargin = 0
                bottomMargin = 0
            }
        } else {
            params
        }
        super.addView(child, index, lp)
    }
}
