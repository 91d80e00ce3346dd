// Stand-in for a library-internal interface that app/feed/FeedZipCache names (sources.SourceRef, an invented name), which no registry here serves.
package sources

interface SourceRef
