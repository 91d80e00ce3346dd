package model

/**
 * Marker for type constructors.
 */
interface TypeConstructorMarker
