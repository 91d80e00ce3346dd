// Stand-in for a library-internal class that app/feed/FeedZipCache names (viewsupport.ViewSupport, an invented name), which no registry here serves.
package viewsupport

import accessibility.AccessibilityActionInfo
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.accessibility.AccessibilityViewCommand

/** A view's custom accessibility actions, handed on to androidx.core's ViewCompat. */
object ViewSupport {
    @JvmStatic
    fun removeAccessibilityAction(actionId: Int, view: Any) {
        ViewCompat.removeAccessibilityAction(view as View, actionId)
    }

    /** ViewCompat's own calls already tell accessibility services of the change. */
    @JvmStatic
    fun notifyAccessibilityChanged(changeType: Int, view: Any) {
    }

    @JvmStatic
    fun replaceAccessibilityAction(view: Any, action: AccessibilityActionInfo, label: CharSequence?, command: Any?) {
        ViewCompat.replaceAccessibilityAction(view as View, AccessibilityActionCompat(action.id, action.label), label, command as AccessibilityViewCommand?)
    }
}
