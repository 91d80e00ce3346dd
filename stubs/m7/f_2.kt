// Stand-in for the obfuscated library class m7.f_2, which no registry here serves.
package m7

/** A class descriptor; [n] gives its type constructor. */
interface f_2 {
    fun n(): TypeConstructor

    interface TypeConstructor {
        /** The supertypes. */
        fun g(): Collection<b8.y_2>
    }
}
