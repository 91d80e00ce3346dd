package descriptors

/**
 * Declaration of a type parameter.
 */
interface TypeParameterDescriptor
