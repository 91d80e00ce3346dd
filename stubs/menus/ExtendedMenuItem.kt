// Stand-in for a library-internal type that app/feed/FeedZipCache names (menus.ExtendedMenuItem, an invented name), which no registry here serves.
package menus

/** androidx.core's SupportMenuItem. */
typealias ExtendedMenuItem = androidx.core.internal.view.SupportMenuItem
