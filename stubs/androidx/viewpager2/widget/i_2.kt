// Stand-in for ViewPager2's obfuscated class androidx.viewpager2.widget.i_2 (a page-scroll accessibility command), which the served library does not hold.
package androidx.viewpager2.widget

/** Accessibility command number [kind] of [owner]. */
class i_2(@JvmField val owner: Any?, @JvmField val kind: Int)
