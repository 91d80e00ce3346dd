/*
 * Defers one of three static calls until invoke and returns its result. Kinds 0 and 1 call Fl.a
 * with a parser, an Fl and either an ArrayList or an A_2, and any other kind calls e_2.a. Casts
 * run only at invoke, so wrong field types fail then, not at construction.
 */
package app.dispatch

import com.inmobi.media.Eg
import com.inmobi.media.Fl
import com.inmobi.media.M0_2
import kotlin.jvm.internal.A_2
import org.xmlpull.v1.XmlPullParser

/**
 * Supplier that performs one of several calls, chosen by [kind].
 */
class SwitchSupplier : Function0<Any?> {
    @JvmField val target: Any?
    @JvmField val p1: Any?
    @JvmField val p2: Any?
    @JvmField val kind: Int

    constructor(target: Any?, p1: Any?, p2: Any?, kind: Int) {
        this.target = target
        this.p1 = p1
        this.p2 = p2
        this.kind = kind
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> return com.inmobi.media.Fl.a(target as XmlPullParser?, p1 as Fl?, p2 as ArrayList<*>?)
            1 -> return com.inmobi.media.Fl.a(target as XmlPullParser?, p1 as Fl?, p2 as A_2?)
            else -> return com.inmobi.media.e_2.a(target as Function0<*>?, p1 as M0_2?, p2 as Eg?)
        }
    }
}
