// Stand-in for the Flutter embedding's MethodChannel (io.flutter), which no registry here serves.
package io.flutter.plugin.common

/** A channel for method calls; only its result callback is used here. */
class MethodChannel {
    /** Receives the outcome of a method call. */
    interface Result {
        fun success(result: Any?)
    }
}
