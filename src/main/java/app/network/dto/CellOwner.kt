package app.network.dto

import app.serialization.EnumSerializerFactory
import kotlinx.serialization.KSerializer

/**
 * value is the wire string, sent as a request parameter and read from replies.
 */
enum class CellOwner(val value: String) {
    Full("full"),
    Mid("mid"),
    Low("low"),
    Weak("weak"),
    Neutral("neutral");

    companion object : CellOwnerCompanion() {
        @JvmField
        val lazySerializer: Lazy<KSerializer<CellOwner>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            EnumSerializerFactory.create("net.quavilin.your_territory.core.network.dto.CellLevel", entries.toTypedArray(), arrayOf("full", "mid", "low", "weak", "neutral"), arrayOf(null, null, null, null, null))
        }
    }
}
