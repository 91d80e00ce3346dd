// Stand-in for ViewPager2's obfuscated class androidx.viewpager2.widget.i_2 (a page-scroll accessibility command), which the served library does not hold.
package androidx.viewpager2.widget

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand

/** Accessibility command number [kind] of [owner]; the stand-in pager does not scroll, so it is not handled. */
class i_2(@JvmField val owner: Any?, @JvmField val kind: Int) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean = false
}
