package app.network.dto

import app.serialization.EnumSerializerFactory
import kotlinx.serialization.KSerializer

/**
 * value is the wire string, sent as a request parameter and read from replies.
 */
enum class NearbyGameType(val value: String) {
    Open("open"),
    Closed("closed");

    companion object : NearbyGameTypeCompanion() {
        @JvmField
        val lazySerializer: Lazy<KSerializer<NearbyGameType>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            EnumSerializerFactory.create("net.quavilin.your_territory.core.network.dto.GameType", entries.toTypedArray(), arrayOf("open", "closed"), arrayOf(null, null))
        }
    }
}
