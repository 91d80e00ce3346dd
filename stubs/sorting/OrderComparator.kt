// Stand-in for a library-internal class that app/feed/FeedZipCache names (sorting.OrderComparator, an invented name), which no registry here serves.
package sorting

import urls.ServiceUrl

/** Orders service URLs by priority, then by location. */
class OrderComparator(@JvmField val kind: Int) : Comparator<ServiceUrl> {
    override fun compare(a: ServiceUrl, b: ServiceUrl): Int =
        compareValuesBy(a, b, { it.priority }, { it.serviceLocation })
}
