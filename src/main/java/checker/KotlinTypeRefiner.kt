package checker

/**
 * Passed to refinement callbacks when a type is refined.
 */
interface KotlinTypeRefiner
