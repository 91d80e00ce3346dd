// Stand-in for a library-internal class that app/feed/FeedZipCache names (proto.ClassProto, an invented name), which no registry here serves.
package proto

/** A class in metadata: its name number and its enum entries. */
class ClassProto(@JvmField val fqName: Int, @JvmField val enumEntryList: List<EnumEntryProto>)
