// Stand-in for a library-internal class that app/feed/FeedZipCache names (serialization.ParametersRecord, an invented name), which no registry here serves.
package serialization

class ParametersRecord
