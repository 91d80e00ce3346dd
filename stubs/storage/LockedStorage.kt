// Stand-in for a library-internal interface that app/feed/FeedZipCache names (storage.LockedStorage, an invented name), which no registry here serves.
package storage

import actions.BoundAction
import descriptors.LookupFunction

/** Makes memoized functions and lazy values. */
interface LockedStorage {
    fun memoize(function: LookupFunction): Memoized

    fun lazyValue(action: BoundAction): Any?
}
