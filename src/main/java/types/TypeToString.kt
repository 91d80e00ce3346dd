package types

/**
 * Renders a type as its constructor, its arguments in angle brackets if any, and `?` when
 * nullable; [INSTANCE] is the shared renderer.
 */
class TypeToString private constructor() : (AbstractKotlinType) -> String {
    override fun invoke(type: AbstractKotlinType): String = buildString {
        append(type.getConstructor())
        val arguments = type.getArguments()
        if (arguments.isNotEmpty()) {
            arguments.joinTo(this, ", ", "<", ">") { invoke(it.type) }
        }
        if (type.isMarkedNullable()) append('?')
    }

    companion object {
        @JvmField
        val INSTANCE: TypeToString = TypeToString()
    }
}
