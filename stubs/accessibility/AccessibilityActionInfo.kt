// Stand-in for a library-internal class that app/feed/FeedZipCache names (accessibility.AccessibilityActionInfo, an invented name), which no registry here serves.
package accessibility

/** An accessibility action: its id and label. */
class AccessibilityActionInfo(@JvmField val id: Int, @JvmField val label: CharSequence?)
