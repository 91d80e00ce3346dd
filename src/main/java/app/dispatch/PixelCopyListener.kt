/*
 * Receives a PixelCopy completion code and passes it unchanged, with the two stored objects, to a
 * static handler. Kind 0 calls qg.a with target and arg, and every other kind calls the vungle
 * util handler with a callback and a Bitmap.
 */
package app.dispatch

import android.graphics.Bitmap
import android.view.PixelCopy
import com.inmobi.media.qg
import kotlin.jvm.internal.z_2

/**
 * PixelCopy listener that forwards the result to one of two handlers, chosen by [kind].
 */
class PixelCopyListener : PixelCopy.OnPixelCopyFinishedListener {
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val arg: Any?

    constructor(kind: Int, target: Any?, arg: Any?) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    override fun onPixelCopyFinished(copyResult: Int) {
        when (kind) {
            0 -> qg.a(target as z_2?, arg as qg?, copyResult)
            else -> com.vungle.ads.internal.util.c_2.a(target as Function1<Int?, Unit?>?, arg as Bitmap?, copyResult)
        }
    }
}
