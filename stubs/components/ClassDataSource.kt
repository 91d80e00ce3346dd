// Stand-in for a library-internal interface that app/feed/FeedZipCache names (components.ClassDataSource, an invented name), which no registry here serves.
package components

import names.ClassIdentifier

/** Finds the metadata of a class by its id. */
interface ClassDataSource {
    fun findClassData(classId: ClassIdentifier): ClassRecord?
}
