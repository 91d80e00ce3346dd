// Stand-in for a library-internal interface that app/feed/FeedZipCache names (format.TrackFormat, an invented name), which no registry here serves.
package format

interface TrackFormat
