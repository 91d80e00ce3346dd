// Stand-in for a library-internal class that app/feed/FeedZipCache names (descriptors.ClassRequest, an invented name), which no registry here serves.
package descriptors

import names.ClassIdentifier

data class ClassRequest(val classId: ClassIdentifier, val typeParametersCount: List<*>)
