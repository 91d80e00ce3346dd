// Stand-in for a library-internal class that app/feed/FeedZipCache names (proto.PackageProto, an invented name), which no registry here serves.
package proto

class PackageProto(@JvmField val class_List: List<ClassProto>)
