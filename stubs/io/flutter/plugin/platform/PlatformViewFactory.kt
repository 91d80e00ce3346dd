// Stand-in for the Flutter embedding's PlatformViewFactory (io.flutter), which no registry here serves.
package io.flutter.plugin.platform

import android.content.Context
import io.flutter.plugin.common.MessageCodec

/** Creates platform views of one view type; createArgsCodec decodes the creation arguments. */
abstract class PlatformViewFactory(val createArgsCodec: MessageCodec<Any?>?) {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}
