// Stand-in for the invented app.serialcore.CacheSupport (whether the primary cache can be used), which no registry here serves.
package app.serialcore

object CacheSupport {
    @JvmStatic
    var available: Boolean = true
}
