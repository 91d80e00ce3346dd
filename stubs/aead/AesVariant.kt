// Stand-in for a library-internal class that app/feed/FeedZipCache names (aead.AesVariant, an invented name), which no registry here serves.
package aead

/** How ciphertexts are prefixed: by name, such as "TINK" or "NO_PREFIX". */
class AesVariant(@JvmField val name: String)
