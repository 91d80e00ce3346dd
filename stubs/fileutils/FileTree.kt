// Stand-in for a library-internal class that app/feed/FeedZipCache names (fileutils.FileTree, an invented name), which no registry here serves.
package fileutils

import java.io.File

object FileTree {
    /** Deletes [file] and everything below it. */
    @JvmStatic
    fun deleteTree(file: File): Boolean = file.deleteRecursively()
}
