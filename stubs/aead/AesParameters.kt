// Stand-in for a library-internal class that app/feed/FeedZipCache names (aead.AesParameters, an invented name), which no registry here serves.
package aead

/** AES parameters: key, IV and tag sizes in bytes, and the output variant. */
class AesParameters(
    @JvmField val keySizeBytes: Int,
    @JvmField val ivSizeBytes: Int,
    @JvmField val tagSizeBytes: Int,
    @JvmField val variant: AesVariant,
)
