package scopeutil

import scopes.MemberScope
import types.AbstractKotlinType

/**
 * Builds member scopes that combine the scopes of several types.
 */
object ScopeFactory {
    /**
     * A scope chaining the member scopes of [types], in iteration order, named [debugName].
     */
    fun create(types: Collection<AbstractKotlinType>, debugName: String): MemberScope =
        ChainedMemberScope(debugName, types.map { it.getMemberScope() })

    private class ChainedMemberScope(
        val debugName: String,
        val scopes: List<MemberScope>
    ) : MemberScope {
        override fun toString(): String = debugName
    }
}
