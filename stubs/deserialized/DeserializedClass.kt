// Stand-in for a library-internal interface that app/feed/FeedZipCache names (deserialized.DeserializedClass, an invented name), which no registry here serves.
package deserialized

import proto.ClassProto

interface DeserializedClass {
    val classProto: ClassProto
    val classContext: ClassContext

    interface ClassContext {
        val nameResolver: Any?
        val components: Any?
    }
}
