/*
 * Maps an integer kind to a default value, built on each call where the branch constructs one, and
 * returns it from a no-argument invoke so one class can serve as many distinct providers. Most
 * kinds yield serializers for network DTO lists and enums. Others yield a random number, a UUID
 * string, a view-model factory, a saveable float state or fixed objects.
 */
package app.di.providers

import androidx.lifecycle.w0_2
import app.activity.BackLocals
import app.activity.ResultLocals
import app.animation.ComposeStateDefaults
import app.animation.ComposeStateWrapper
import app.codec.EntrySerializer
import app.defaults.DefaultValue
import app.dispatch.SwitchInvoker
import app.network.dto.AreaHistoryDaySerializer
import app.network.dto.CellLeaderboardEntrySerializer
import app.network.dto.CellLevel
import app.network.dto.CellVisitSerializer
import app.network.dto.GameMemberRole
import app.network.dto.GameMemberSerializer
import app.network.dto.GameMemberStatus
import app.network.dto.GameTerritorySerializer
import app.network.dto.GameType
import app.network.dto.YtGameSerializer
import app.random.RandomSource
import app.runtime.RuntimeErrors
import app.saveable.ComposeSavedStateHolder
import app.selection.IndexRange
import app.serialization.ContextualSerializer
import app.serialization.DoubleSerializer
import app.serialization.EnumSerializerFactory
import app.serialization.KeySerializer
import app.serialization.ListSerializer
import app.storage.StoreLocals
import app.viewmodel.FactoryBuilder
import java.util.UUID

/**
 * kind is a val set at construction, and it alone selects the branch that invoke runs.
 */
class DefaultProvider(val kind: Int) : Function0<Any?> {
    /**
     * Any kind outside 0..28, such as 29 or -1, falls to else and gets a serializer for a list
     * nested four levels deep around doubles.
     */
    override fun invoke(): Any? = when (kind) {
        27 -> ListSerializer(YtGameSerializer)
        28 -> ListSerializer(ListSerializer(DoubleSerializer))
        17 -> CellLevel.serializer()
        24 -> ListSerializer(GameMemberSerializer)
        16 -> ListSerializer(CellLeaderboardEntrySerializer)
        12 -> {
            val random = RandomSource.defaultRandom
            // If nextInt returns 0 until 2147418112, adding 65536 gives a value from 65536 to
            // 2147483647, so the sum never overflows Int.
            RandomSource.defaultRandom.impl().nextInt(2147418112) + 65536
        }
        1 -> {
            val factory = FactoryBuilder(1)
            val key = SavedStateViewModel::class
            val initializer = SwitchInvoker(3)
            // The initializer is registered under the SavedStateViewModel class before build, so
            // the built factory carries that entry.
            factory.addInitializer(key, initializer)
            factory.build()
        }
        // Serial names pair with CellLevel.values() by position, so reordering either side changes
        // the name each constant is written and read as; the annotation array holds one null per
        // constant.
        18 -> EnumSerializerFactory.create("net.quavilin.your_territory.core.network.dto.CellLevel", CellLevel.values(), arrayOf("full", "mid", "low", "weak", "neutral"), arrayOf<Array<Annotation>?>(null, null, null, null, null))
        11 -> {
            val keySerializer = KeySerializer
            val valueSerializer = EntrySerializer
            ContextualSerializer(valueSerializer)
        }
        10 -> IndexRange(0, 0)
        // GameType uses the same positional pairing of constants and names.
        26 -> EnumSerializerFactory.create("net.quavilin.your_territory.core.network.dto.GameType", GameType.values(), arrayOf("open", "closed"), arrayOf<Array<Annotation>?>(null, null))
        15 -> ListSerializer(CellVisitSerializer)
        14 -> ListSerializer(CellVisitSerializer)
        // Role and status names are likewise matched to their enum constants by position.
        22 -> EnumSerializerFactory.create("net.quavilin.your_territory.core.network.dto.GameMemberRole", GameMemberRole.values(), arrayOf("player", "owner"), arrayOf<Array<Annotation>?>(null, null))
        23 -> EnumSerializerFactory.create("net.quavilin.your_territory.core.network.dto.GameMemberStatus", GameMemberStatus.values(), arrayOf("member", "banned"), arrayOf<Array<Annotation>?>(null, null))
        8 -> {
            // Kinds 8, 9 and 4 read a locals key and return null as their default.
            val key = ResultLocals.key
            null
        }
        0 -> w0_2()
        // A fresh random UUID string on each call, so two calls never share one.
        6 -> UUID.randomUUID().toString()
        20 -> GameMemberStatus.serializer()
        7 -> Unit
        19 -> CellLevel.serializer()
        // Kind 5 produces no value and reports an error through RuntimeErrors.fail.
        5 -> RuntimeErrors.fail("Unexpected call to default provider")
        3 -> DefaultValue
        25 -> ListSerializer(GameTerritorySerializer)
        // Float state starting at 0.0f, wrapped in a saveable holder.
        2 -> ComposeSavedStateHolder(ComposeStateWrapper(0.0f, ComposeStateDefaults.floatConverter, null, 12))
        13 -> ListSerializer(AreaHistoryDaySerializer)
        21 -> GameMemberRole.serializer()
        9 -> {
            val key = BackLocals.key
            null
        }
        4 -> {
            val key = StoreLocals.key
            null
        }
        else -> ListSerializer(ListSerializer(ListSerializer(ListSerializer(DoubleSerializer))))
    }
}
