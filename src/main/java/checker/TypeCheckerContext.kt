package checker

/**
 * Context for strict type comparisons; [INSTANCE] is the shared default.
 */
class TypeCheckerContext private constructor() {
    companion object {
        @JvmField
        val INSTANCE: TypeCheckerContext = TypeCheckerContext()
    }
}
