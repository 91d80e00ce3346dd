// Stand-in for the Flutter embedding's PlatformViewsController (io.flutter), which no registry here serves.
package io.flutter.plugin.platform

/** Holds the engine's platform view factories, by view type. */
class PlatformViewsController {
    val registry = PlatformViewRegistryImpl()
}
