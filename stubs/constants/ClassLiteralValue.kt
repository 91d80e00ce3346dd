// Stand-in for a library-internal class that app/feed/FeedZipCache names (constants.ClassLiteralValue, an invented name), which no registry here serves.
package constants

import names.ClassIdentifier

/** A class literal, such as Array<String>::class: its class id and array depth. */
class ClassLiteralValue(@JvmField val classId: ClassIdentifier, @JvmField val arrayDimensions: Int)
