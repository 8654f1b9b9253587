package app.network.dto

import app.serialization.EnumSerializerFactory
import kotlinx.serialization.KSerializer

/**
 * value is the wire string, sent as a request parameter and read from replies.
 */
enum class PlayerRole(val value: String) {
    Player("player"),
    Owner("owner");

    companion object : PlayerRoleCompanion() {
        @JvmField
        val lazySerializer: Lazy<KSerializer<PlayerRole>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            EnumSerializerFactory.create("net.quavilin.your_territory.core.network.dto.GameMemberRole", entries.toTypedArray(), arrayOf("player", "owner"), arrayOf(null, null))
        }
    }
}
