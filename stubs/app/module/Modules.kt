// Stand-in for the invented app.module.Modules (serializer modules), which no registry here serves.
package app.module

class Modules {
    companion object {
        @JvmField
        val EMPTY = Modules()
    }
}
