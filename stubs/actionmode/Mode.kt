// Stand-in for a library-internal type that app/feed/FeedZipCache names (actionmode.Mode, an invented name), which no registry here serves.
package actionmode

/** The support library's action mode. */
typealias Mode = androidx.appcompat.view.ActionMode
