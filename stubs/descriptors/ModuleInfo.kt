// Stand-in for a library-internal interface that app/feed/FeedZipCache names (descriptors.ModuleInfo, an invented name), which no registry here serves.
package descriptors

interface ModuleInfo
