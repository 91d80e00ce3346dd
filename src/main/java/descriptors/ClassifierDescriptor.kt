package descriptors

/**
 * Declaration of a classifier (class, type alias or type parameter).
 */
interface ClassifierDescriptor
