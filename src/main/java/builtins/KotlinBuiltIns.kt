package builtins

/**
 * The built-in classes a type constructor belongs to.
 */
abstract class KotlinBuiltIns
