// Stand-in for a library-internal interface that app/feed/FeedZipCache names (events.DrmEventListener, an invented name), which no registry here serves.
package events

interface DrmEventListener
