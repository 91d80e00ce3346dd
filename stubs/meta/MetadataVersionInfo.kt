// Stand-in for a library-internal interface that app/feed/FeedZipCache names (meta.MetadataVersionInfo, an invented name), which no registry here serves.
package meta

interface MetadataVersionInfo
