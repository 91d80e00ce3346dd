// Stand-in for a library-internal class that app/feed/FeedZipCache names (storage.MemoCache, an invented name), which no registry here serves.
package storage

import tasks.Computation

/** Values of [computation], each computed once. */
class MemoCache(@JvmField val storage: LockedStorage, @JvmField val computation: Computation)
