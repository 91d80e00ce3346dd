package scopes

/**
 * Scope holding the members of a type.
 */
interface MemberScope
