/*
 * Holds a nickname, which may be absent, and the required push_enabled flag.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeSettings(
    val nickname: String? = null,
    @SerialName("push_enabled") val pushEnabled: Boolean,
) {
    companion object : MeSettingsCompanion()
}
