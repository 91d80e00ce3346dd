package annotations

/**
 * Something that carries [Annotations].
 */
interface Annotated {
    fun getAnnotations(): Annotations
}
