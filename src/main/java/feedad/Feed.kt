package feedad

/**
 * Marks an impression as a feed ad. It has no properties, so FeedSerializer writes it as an empty
 * JSON object.
 */
class Feed
