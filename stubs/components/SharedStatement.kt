// Stand-in for a library-internal type that app/feed/FeedZipCache names (components.SharedStatement, an invented name), which no registry here serves.
package components

/** Room's shared statement. */
typealias SharedStatement = androidx.room.SharedSQLiteStatement
