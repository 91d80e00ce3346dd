// Stand-in for a library-internal interface that app/feed/FeedZipCache names (components.Components, an invented name), which no registry here serves.
package components

import storage.LockedStorage

interface Components {
    val storageManager: LockedStorage
}
