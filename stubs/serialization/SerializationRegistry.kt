// Stand-in for a library-internal class that app/feed/FeedZipCache names (serialization.SerializationRegistry, an invented name), which no registry here serves.
package serialization

class SerializationRegistry(
    @JvmField val keySerializers: Map<Any?, Any?>,
    @JvmField val keyParsers: Map<Any?, Any?>,
    @JvmField val parametersSerializers: Map<Any?, Any?>,
    @JvmField val parametersParsers: Map<Any?, Any?>,
)
