package feedad

import ai.evmeto.android.sdk.EvmetoSDK
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Extracts, copies and locates HTML creative packages for the feed ad format.
 */
internal object FeedAdZipCache {

    val folder: File by lazy {
        // Throws on first access if filesDir is null; mkdirs leaves an existing folder untouched.
        File(EvmetoSDK.appContext.filesDir!!, "ad_cache").apply { mkdirs() }
    }
    val lock = Any()
    val cache = mutableMapOf<String, String>()

    /**
     * Find index.html in the extracted directory.
     * Checks root level first, then the whole tree.
     */
    fun findIndexHtml(dir: File): File? {
        if (!dir.isDirectory) return null

        // Root level
        val root = File(dir, "index.html")
        if (root.exists()) return root

        // Anywhere below the root (zip may contain a folder)
        return dir.walkTopDown()
            .firstOrNull { it.isFile && it.name == "index.html" }
    }

    /**
     * Copy every file and directory below [source] into [target], keeping relative paths.
     */
    fun copyDirectory(source: File, target: File) {
        for (file in source.walkTopDown()) {
            val dest = File(target, file.relativeTo(source).path)
            if (file.isDirectory) {
                dest.mkdirs()
                continue
            }
            dest.parentFile?.mkdirs()
            // copyTo does not overwrite by default, so an existing target file makes this throw.
            file.copyTo(dest)
        }
    }

    /**
     * Extract a ZIP input stream to the given directory.
     * Includes Zip Slip protection.
     */
    fun unzip(inputStream: InputStream, targetDir: File) {
        val canonicalTargetDir = targetDir.canonicalPath

        ZipInputStream(inputStream).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val outFile = File(targetDir, entry.name)

                // Zip Slip protection
                if (!outFile.canonicalPath.startsWith(canonicalTargetDir + File.separator)) {
                    zip.closeEntry()
                    entry = zip.nextEntry
                    continue
                }

                if (entry.isDirectory) {
                    outFile.mkdirs()
                } else {
                    outFile.parentFile?.mkdirs()
                    FileOutputStream(outFile).use { out ->
                        zip.copyTo(out)
                    }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
