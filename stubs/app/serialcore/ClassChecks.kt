// Stand-in for the invented app.serialcore.ClassChecks, which no registry here serves.
package app.serialcore

import app.reflect.ClassReference

object ClassChecks {
    @JvmStatic
    fun supportsPolymorphism(clazz: ClassReference): Boolean = clazz.polymorphic
}
