// Stand-in for the invented app.lookup.SerializerLookup (serializer lookup), which no registry here serves.
package app.lookup

import app.module.Modules
import app.reflect.ClassReference
import app.serial.TypeArgumentProvider

object SerializerLookup {
    @JvmStatic
    fun serializerOrNull(clazz: ClassReference): Any? = clazz.serializer

    @JvmStatic
    fun serializersForTypes(module: Modules, types: List<*>, failOnMissing: Boolean): List<*>? = types

    @JvmStatic
    fun parametrizedSerializerOrNull(clazz: ClassReference, serializers: List<*>, elementClass: TypeArgumentProvider): Any? =
        clazz.serializer
}
