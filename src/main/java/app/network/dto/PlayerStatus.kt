package app.network.dto

import app.serialization.EnumSerializerFactory
import kotlinx.serialization.KSerializer

/**
 * value is the wire string, sent as a request parameter and read from replies.
 */
enum class PlayerStatus(val value: String) {
    Member("member"),
    Banned("banned");

    companion object : PlayerStatusCompanion() {
        @JvmField
        val lazySerializer: Lazy<KSerializer<PlayerStatus>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            EnumSerializerFactory.create("net.quavilin.your_territory.core.network.dto.GameMemberStatus", entries.toTypedArray(), arrayOf("member", "banned"), arrayOf(null, null))
        }
    }
}
