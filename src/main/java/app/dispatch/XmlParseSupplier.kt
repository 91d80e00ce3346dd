/*
 * Holds a parser, an Fl, an ArrayList and two Serializable slots, then calls one of two
 * five-argument Fl.a overloads. The constructor taking a C_2 and a second ArrayList sets kind 0.
 * The one taking two z_2 values sets kind 1, storing its third argument in p4 and its fifth in p2.
 * invoke casts p3 and p4 back to the types their constructor stored, so each overload gets its
 * arguments in the order they were given.
 */
package app.dispatch

import com.inmobi.media.Fl
import kotlin.jvm.internal.C_2
import kotlin.jvm.internal.z_2
import org.xmlpull.v1.XmlPullParser
import java.io.Serializable

/**
 * Supplier that runs one of two XML parsing calls, chosen by [kind].
 */
class XmlParseSupplier : Function0<Any?> {
    @JvmField val kind: Int
    @JvmField val target: XmlPullParser?
    @JvmField val p1: Fl?
    @JvmField val p2: ArrayList<*>?
    @JvmField val p3: Serializable?
    @JvmField val p4: Serializable?

    constructor(target: XmlPullParser?, p1: Fl?, p2: ArrayList<*>?, p3: C_2?, p4: ArrayList<*>?) {
        this.kind = 0
        this.target = target
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
    }

    constructor(target: XmlPullParser?, p1: Fl?, p4: z_2?, p3: z_2?, p2: ArrayList<*>?) {
        this.kind = 1
        this.target = target
        this.p1 = p1
        this.p4 = p4
        this.p3 = p3
        this.p2 = p2
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> return Fl.a(
                target,
                p1,
                p2,
                p3 as C_2?,
                p4 as ArrayList<*>?
            )
            else -> return Fl.a(
                 target,
                 p1,
                 p4 as z_2?,
                 p3 as z_2?,
                 p2
            )
        }
    }
}
