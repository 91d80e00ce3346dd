// Stand-in for a library-internal class that app/feed/FeedZipCache names (load.LoadData, an invented name), which no registry here serves.
package load

import format.TrackFormat

/** What a media load fetched, with its media time range. */
class LoadData(
    @JvmField val dataType: Int,
    @JvmField val trackType: Int,
    @JvmField val trackFormat: TrackFormat?,
    @JvmField val selectionReason: Int,
    @JvmField val selectionData: Any?,
    @JvmField val mediaStartTimeMs: Long,
    @JvmField val mediaEndTimeMs: Long,
)
