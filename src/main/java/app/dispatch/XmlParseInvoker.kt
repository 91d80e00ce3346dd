/*
 * Holds a parser, an Fl and a z_2, and on invoke passes all three to Fl.b for kind 0 or to Fl.a
 * for any other kind, returning that call's result.
 */
package app.dispatch

import com.inmobi.media.Fl
import kotlin.jvm.internal.z_2
import org.xmlpull.v1.XmlPullParser

/**
 * Supplier that runs one of two XML parsing calls, chosen by [kind].
 */
class XmlParseInvoker : Function0<Any?> {
    @JvmField val kind: Int
    @JvmField val target: XmlPullParser?
    @JvmField val p1: Fl?
    @JvmField val p2: z_2?

    constructor(target: XmlPullParser?, p1: Fl?, p2: z_2?, kind: Int) {
        this.kind = kind
        this.target = target
        this.p1 = p1
        this.p2 = p2
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> return Fl.b(target, p1, p2)
            else -> return Fl.a(target, p1, p2)
        }
    }
}
