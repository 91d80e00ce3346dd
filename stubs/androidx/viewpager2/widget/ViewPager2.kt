// Stand-in for androidx ViewPager2 as the shrunk app names its internals (fields g, r, d); the served library exposes no such members. Only what app/feed/FeedZipCache reads.
package androidx.viewpager2.widget

import android.content.Context
import android.widget.FrameLayout

/** A pager view: its adapter, orientation, current item [d], whether user input is on [r], and its layout manager [g]. */
class ViewPager2(context: Context, @JvmField val g: LayoutManager) : FrameLayout(context) {
    var adapter: Adapter? = null
    var orientation: Int = 0

    @JvmField
    var r: Boolean = true

    @JvmField
    var d: Int = 0

    interface Adapter {
        val itemCount: Int
    }

    interface LayoutManager {
        /** The layout direction. */
        fun D(): Int
    }
}
