// Stand-in for the Flutter embedding's PlatformViewRegistry (io.flutter), which no registry here serves.
package io.flutter.plugin.platform

/** Where plugins register the factories for their platform view types. */
interface PlatformViewRegistry {
    /** Returns false, keeping the earlier factory, if viewTypeId is already registered. */
    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean
}
