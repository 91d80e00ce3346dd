// Stand-in for a library-internal class that app/feed/FeedZipCache names (binary.SignatureKey, an invented name), which no registry here serves.
package binary

/** A member's signature, such as "m()". */
data class SignatureKey(val value: String)
