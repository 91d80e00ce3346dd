// Stand-in for a library-internal class that app/feed/FeedZipCache names (events.EventDispatcher, an invented name), which no registry here serves.
package events

import java.io.IOException
import load.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

/** Tells each listener of a media source's events, for one window and period. */
class EventDispatcher(@JvmField val listeners: List<Any?>, @JvmField val windowIndex: Int, @JvmField val periodId: PeriodId?) {
    private fun each(action: (SourceEventListener) -> Unit) {
        for (listener in listeners) action(listener as SourceEventListener)
    }

    fun loadStarted(info: LoadInfo, data: LoadData) = each { it.onLoadStarted(windowIndex, periodId, info, data) }

    fun loadCompleted(info: LoadInfo, data: LoadData) = each { it.onLoadCompleted(windowIndex, periodId, info, data) }

    fun loadCanceled(info: LoadInfo, data: LoadData) = each { it.onLoadCanceled(windowIndex, periodId, info, data) }

    fun loadError(info: LoadInfo, data: LoadData, error: IOException, wasCanceled: Boolean) =
        each { it.onLoadError(windowIndex, periodId, info, data, error, wasCanceled) }

    fun upstreamDiscarded(data: LoadData) = each { it.onUpstreamDiscarded(windowIndex, periodId, data) }

    fun downstreamFormatChanged(data: LoadData) = each { it.onDownstreamFormatChanged(windowIndex, periodId, data) }
}
