package ai.evmeto.android.sdk

import kotlinx.serialization.Serializable

/**
 * Privacy-related user data attached to ad requests.
 */
@Serializable
data class EvmetoPrivacyContext(
    val userId: String? = null,
    val email: String? = null,
    val isPaidUser: Boolean? = null,
    val age: Int? = null
)
