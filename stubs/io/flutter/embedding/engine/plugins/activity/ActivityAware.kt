// Stand-in for the Flutter embedding's ActivityAware (io.flutter), which no registry here serves.
package io.flutter.embedding.engine.plugins.activity

/** A plugin told when an Activity is attached to or detached from its engine. */
interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivityForConfigChanges()

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}
