// Stand-in for a library-internal interface that app/feed/FeedZipCache names (source.PeriodId, an invented name), which no registry here serves.
package source

interface PeriodId
