// Stand-in for a library-internal interface that app/feed/FeedZipCache names (source.CompositeSource, an invented name), which no registry here serves.
package source

import events.EventDispatcher

/** A media source made of child sources; maps a child's windows, periods and times to its own. */
interface CompositeSource {
    val eventDispatcher: EventDispatcher
    val drmEventDispatcher: EventDispatcher

    fun createEventDispatcher(periodId: PeriodId?): EventDispatcher

    fun mapPeriodId(childId: Any?, periodId: PeriodId): PeriodId?

    fun mapWindowIndex(childId: Any?, windowIndex: Int): Int

    fun mapTimeMs(childId: Any?, timeMs: Long): Long
}
