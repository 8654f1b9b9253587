/*
 * Carries a code, an owner flag and a GameMember list, encoded and decoded by
 * GameMembersResponseSerializer. Decoding passes through the secondary constructor, which checks
 * the bitmask of read elements first. lazySerializers gives one serializer per element index.
 */
package app.network.dto

import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = GameMembersResponseSerializer::class)
data class GameMembersResponse(
    val code: Int,
    val isOwner: Boolean,
    val members: List<GameMember>
) {
    // Used while decoding: seen holds one bit per element read; all three are required
    @OptIn(InternalSerializationApi::class)
    constructor(seen: Int, code: Int, isOwner: Boolean, members: List<*>?) : this(
        kotlin.run {
            // Mask 7 covers bits 0 to 2, which are code, isOwner and members. For example, seen =
            // 5 means isOwner was never read: 5 and 7 gives 5, so decoding fails here.
            if (7 != (seen and 7)) throwMissingFieldException(seen, 7, GameMembersResponseSerializer.descriptor)
            code
        },
        isOwner,
        @Suppress("UNCHECKED_CAST") (members as List<GameMember>),
    )

    companion object : GameMembersResponseCompanion() {
        // serializer of "members", created on first use
        val lazySerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazyOf(Int.serializer()), lazyOf(Boolean.serializer()),
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GameMemberSerializer) }
        )
    }
}
