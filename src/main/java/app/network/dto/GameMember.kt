/*
 * Holds one GameMember record. Its companion lazily supplies the status and role serializers that
 * GameMemberSerializer reads by index 4 and 5.
 */
package app.network.dto

import kotlinx.serialization.KSerializer

data class GameMember(
    val idUser: Long,
    val name: String,
    val login: String,
    val imgPath: String?,

    val status: PlayerStatus,
    val role: PlayerRole,
    val joinedAt: String?,
    val bannedAt: String?,
    val areaSqM: Double,
    val rank: Int?
) {
    /**
     * PUBLICATION lets racing threads each build a serializer, but all of them then use the single
     * published one.
     */
    companion object : GameMemberCompanion() {
        // Serializers built on first use, by element index; null where the serializer is built inline.
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { PlayerStatus.serializer() },
            lazy(LazyThreadSafetyMode.PUBLICATION) { PlayerRole.serializer() },
            null,
            null,
            null,
            null
        )
    }
}
