// Stand-in for the obfuscated library class b8.y_2, which no registry here serves.
package b8

/** A type; [v0] gives its constructor, whose [Constructor.f] is the classifier, if any. */
interface y_2 {
    fun v0(): Constructor

    interface Constructor {
        fun f(): Classifier?
    }

    interface Classifier {
        /** The original declaration. */
        fun a(): Any?
    }
}
