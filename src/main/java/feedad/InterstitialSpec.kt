package feedad

/**
 * Marks an impression as interstitial. It has no properties, so InterstitialSerializer writes it
 * as an empty JSON object.
 */
class InterstitialSpec
