/*
 * Models the JSON reply that describes one grid cell. It carries the cell's key, coordinates and
 * area, an optional owner and contested flag, the caller's own stats and visits, other users'
 * visits, a leaderboard and an optional region. Properties with defaults may be absent from the
 * input. code, the cell fields, myStats and leaderboard have no default, so a reply missing any of
 * them fails to decode.
 */
package app.network.dto

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CellInfoResponse(
    val code: Int,
    @SerialName("cell_key") val cellKey: String,
    @SerialName("cell_x") val cellX: Int,
    @SerialName("cell_y") val cellY: Int,
    @SerialName("cell_area_sq_m") val cellAreaSqM: Double,

    val owner: CellLeaderboardEntry? = null,

    @SerialName("is_contested") val isContested: Boolean = false,

    @SerialName("my_stats") val myStats: CellMyStats,

    @SerialName("my_visits") val myVisits: List<CellVisit> = emptyList(),
    @SerialName("others_visits") val othersVisits: List<CellVisit> = emptyList(),

    val leaderboard: List<CellLeaderboardEntry>,
    val region: CellRegion? = null,
) {
    /**
     * The array has one slot per constructor property in declaration order, twelve in all. Slots
     * 8, 9 and 10 line up with myVisits, othersVisits and leaderboard, so adding, removing or
     * moving a property means shifting these entries. With PUBLICATION mode, concurrent first uses
     * may each build a serializer, but only one is kept.
     */
    companion object : CellInfoResponseCompanion() {
        // list serializers of my_visits, others_visits and leaderboard, created on first use
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(CellVisitSerializer) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(CellVisitSerializer) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(CellLeaderboardEntrySerializer) },
            null
        )
    }
}
