// Stand-in for a library-internal class that app/feed/FeedZipCache names (viewsupport.ViewSupport, an invented name), which no registry here serves.
package viewsupport

import accessibility.AccessibilityActionInfo
import java.util.WeakHashMap

/** Keeps each view's custom accessibility actions by id. */
object ViewSupport {
    @JvmField
    val actions = WeakHashMap<Any, MutableMap<Int, Any?>>()

    @JvmStatic
    fun removeAccessibilityAction(actionId: Int, view: Any) {
        actions[view]?.remove(actionId)
    }

    @JvmStatic
    fun notifyAccessibilityChanged(changeType: Int, view: Any) {
    }

    @JvmStatic
    fun replaceAccessibilityAction(view: Any, action: AccessibilityActionInfo, label: CharSequence?, command: Any?) {
        actions.getOrPut(view) { HashMap() }[action.id] = command
    }
}
