package model

/**
 * Marker for types.
 */
interface KotlinTypeMarker
