/*
 * Decodes a user profile reply: identity and name fields, optional image and profile paths, and
 * nested settings and stats objects.
 */
package app.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.quavilin.your_territory.core.network.dto.MeResponse")
data class MeResponse(
    val code: Int,
    @SerialName("id_user") val idUser: Long,
    val login: String,
    @SerialName("my_name") val myName: String,
    @SerialName("img_path") val imgPath: String? = null,
    @SerialName("img_dir") val imgDir: String? = null,
    @SerialName("url_profile") val urlProfile: String? = null,
    val settings: MeSettings,
    val stats: MeStats,
) {
    companion object : MeResponseCompanion()
}
