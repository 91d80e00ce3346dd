// Stand-in for a library-internal class that app/feed/FeedZipCache names (app.feed.WorkStatement, an invented name), which no registry here serves.
package app.feed

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** WorkManager's statements on saved work progress: kind 2 deletes one work's, kind 3 all. */
class WorkStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String =
        if (kind == 2) "DELETE from WorkProgress where work_spec_id=?" else "DELETE FROM WorkProgress"
}
