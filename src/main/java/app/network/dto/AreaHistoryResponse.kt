/*
 * Models a history reply: a status code, a user id, an optional game id, a list of days and a
 * today entry. AreaHistoryResponseSerializer converts it. The companion's array gives that
 * serializer the list serializer for the days element, which is built once, on first use.
 */
package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = AreaHistoryResponseSerializer::class)
data class AreaHistoryResponse(
    @SerialName("code") val code: Int,
    @SerialName("id_user") val idUser: Long,
    @SerialName("id_game") val idGame: String? = null,
    @SerialName("days") val days: List<AreaHistoryDay>,
    @SerialName("today") val today: AreaHistoryDay
) {
    companion object : AreaHistoryResponseCompanion() {
        // serializer of "days", created on first use
        val `$childSerializers`: Array<Lazy<KSerializer<List<AreaHistoryDay>>>?> = arrayOf(
            null, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(AreaHistoryDaySerializer) }, null
        )
    }
}
