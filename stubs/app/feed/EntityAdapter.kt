// Stand-in for a library-internal class that app/feed/FeedZipCache names (app.feed.EntityAdapter, an invented name), which no registry here serves.
package app.feed

import androidx.room.RoomDatabase

/** Inserts entity kind [kind] into [database]. */
class EntityAdapter(@JvmField val database: RoomDatabase, @JvmField val kind: Int)
