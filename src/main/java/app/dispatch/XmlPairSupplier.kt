/*
 * Stores a parser, an Fl and two z_2 values, then calls an Fl.a overload with them in the order
 * they reached the constructor. The constructor that takes the z_2 before the Fl sets kind 0 and
 * calls the parser, z_2, Fl, z_2 overload. The other sets kind 1 and calls the parser, Fl, z_2,
 * z_2 overload.
 */
package app.dispatch

import com.inmobi.media.Fl
import kotlin.jvm.internal.z_2
import org.xmlpull.v1.XmlPullParser

/**
 * Supplier that runs one of two XML parsing calls, chosen by [kind].
 */
class XmlPairSupplier : Function0<Any?> {
    @JvmField val kind: Int
    @JvmField val target: XmlPullParser?
    @JvmField val p1: Fl?
    @JvmField val p2: z_2?
    @JvmField val p3: z_2?

    constructor(target: XmlPullParser?, p2: z_2?, p1: Fl?, p3: z_2?) {
        this.kind = 0
        this.target = target
        this.p2 = p2
        this.p1 = p1
        this.p3 = p3
    }

     constructor(target: XmlPullParser?, p1: Fl?, p2: z_2?, p3: z_2?) {
        this.kind = 1
        this.target = target
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
    }


    override fun invoke(): Any? {
         when (kind) {
            0 -> return Fl.a(target, p2, p1, p3)
            else -> return Fl.a(target, p1, p2, p3)
         }
    }
}
