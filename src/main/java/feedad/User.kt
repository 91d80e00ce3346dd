/*
 * Holds optional user attributes, each null when absent, serialized through UserSerializer under
 * snake_case keys.
 */
package feedad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = UserSerializer::class)
data class User(
    @SerialName("user_id")
    val user_id: String? = null,

    @SerialName("hashed_email")
    val hashed_email: String? = null,

    @SerialName("is_paid_user")
    val is_paid_user: Boolean? = null,

    @SerialName("age")
    val age: Int? = null
)
