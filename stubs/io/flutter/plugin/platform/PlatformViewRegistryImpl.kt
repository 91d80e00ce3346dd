// Stand-in for the Flutter embedding's PlatformViewRegistryImpl (io.flutter), which no registry here serves.
package io.flutter.plugin.platform

/** Keeps each view type's factory; the engine looks it up when Dart creates a view of that type. */
class PlatformViewRegistryImpl : PlatformViewRegistry {
    private val viewFactories = HashMap<String, PlatformViewFactory>()

    override fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean {
        if (viewFactories.containsKey(viewTypeId)) {
            return false
        }
        viewFactories[viewTypeId] = factory
        return true
    }

    fun getFactory(viewTypeId: String): PlatformViewFactory? = viewFactories[viewTypeId]
}
