// Stand-in for a library-internal interface that app/feed/FeedZipCache names (source.LoadInfo, an invented name), which no registry here serves.
package source

interface LoadInfo
