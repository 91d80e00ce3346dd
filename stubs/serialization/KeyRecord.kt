// Stand-in for a library-internal class that app/feed/FeedZipCache names (serialization.KeyRecord, an invented name), which no registry here serves.
package serialization

class KeyRecord
