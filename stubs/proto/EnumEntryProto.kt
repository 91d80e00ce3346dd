// Stand-in for a library-internal class that app/feed/FeedZipCache names (proto.EnumEntryProto, an invented name), which no registry here serves.
package proto

class EnumEntryProto(@JvmField val name: Int)
