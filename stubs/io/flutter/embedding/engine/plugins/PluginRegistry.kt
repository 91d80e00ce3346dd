// Stand-in for the Flutter embedding's PluginRegistry (io.flutter), which no registry here serves.
package io.flutter.embedding.engine.plugins

/** The plugins of one FlutterEngine. */
interface PluginRegistry {
    /**
     * Attaches plugin to the engine, and to the Activity if one is attached. A second plugin of
     * the same class is ignored.
     */
    fun add(plugin: FlutterPlugin)

    /** The plugin of that class on the engine, or null if none was added. */
    fun get(pluginClass: Class<out FlutterPlugin>): FlutterPlugin?
}
