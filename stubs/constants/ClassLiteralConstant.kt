// Stand-in for a library-internal class that app/feed/FeedZipCache names (constants.ClassLiteralConstant, an invented name), which no registry here serves.
package constants

class ClassLiteralConstant(@JvmField val value: ClassLiteralValue)
