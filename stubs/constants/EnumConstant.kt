// Stand-in for a library-internal class that app/feed/FeedZipCache names (constants.EnumConstant, an invented name), which no registry here serves.
package constants

import names.ClassIdentifier
import names.SimpleName

class EnumConstant(@JvmField val enumClassId: ClassIdentifier, @JvmField val enumEntryName: SimpleName)
