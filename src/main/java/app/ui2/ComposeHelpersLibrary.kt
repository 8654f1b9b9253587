/*
 * Shared static helpers for Compose and list code, plus a set of abstract operations on
 * FutureBase. The companion keeps two kinds of state: a one-entry cache for the instant-app check,
 * guarded by the companion's lock, and vector icons that are built on first use and then held in
 * fields. The two composables, ShowPopup and BasicLayout, drive the composer directly. Each one
 * opens a restart group, reads its remembered slots in a fixed order, and stores a lambda in the
 * returned scope so it can run again with the same arguments. The scroll helpers derive scrollbar
 * extent, offset and range from the first and last visible children.
 */
package app.ui2

// Library copies that R8 merged into ComposeHelpers (kotlin, core, Guava, foundation, RecyclerView, material3
// internals), moved here unchanged from app/ui2/ComposeHelpers.kt, whose track-detail composables compile;
// these stay out (compile-excludes.txt, README).

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewParent
import android.view.Window
import app.async.LinkedCollection
import app.async.LinkedComparatorHolder
import app.async.NaturalComparator
import axis.AxisHelper
import composable.ComposableBlock
import composeutil.ComposeShortcuts
import coords.CoordinateOps
import errors.UnexpectedBranchException
import future.FutureBase
import future.FutureListener
import future.FutureWaiter
import graphics.ColorDefaults
import graphics.SolidBrush
import hex.HexTable
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import lazyinit.InitMode
import lazyinit.LazyValue
import lazyinit.LockedLazy
import lazyinit.PublishedLazy
import lazyinit.UnguardedLazy
import lazyinit.UninitializedMarker
import lists.ListLayoutManager
import lists.ListState
import measure.LayoutLambda
import measure.LayoutPolicy
import modifier.Modifiers
import modifier.StateContent
import modifier.UiModifier
import net.quavilin.your_territory.R
import node.NodeOps
import platform.AndroidLocals
import platform.PopupLambda
import platform.UiLocals
import popup.EmptyLayout
import popup.PopupDisposer
import popup.PopupHost
import popup.PopupIds
import popup.PopupUpdater
import popup.PositionProvider
import prefs.PreferenceKey
import runtime.Remember
import runtime.RuntimeOps
import runtime.UiComposer
import saveable.Saveables
import selection.SelectionManager
import serial.ValueSerializer
import serialimpl.NullableValueSerializer
import signals.Signal
import units.Direction
import units.ScreenDensity
import vector.CloseNode
import vector.LineToNode
import vector.MoveToNode
import vector.RelativeLineToNode
import vector.VectorDefaults
import vector.VectorIcon
import vector.VectorIconBuilder
import windowcompat.WindowApi
import java.util.SortedSet
import java.util.UUID

/**
 * Subclasses supply the compare-and-set and detach operations on a FutureBase's value, listeners
 * and waiters that are declared at the bottom of this class.
 */
abstract class ComposeHelpersLibrary {
    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Together with instantAppCache, this forms a one-entry cache keyed by the identity of the
         * application context.
         */
        @JvmField
        var appContext: Context? = null

        @JvmField
        var instantAppCache: Boolean? = null

        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val app = context.applicationContext
            // A hit needs both fields set and the same application context instance. A different
            // application context is a miss, even one that is equal by value.
            if (appContext != null && instantAppCache != null && appContext === app) {
                return instantAppCache!!
            }

            // The cache is cleared before the query. If isInstantApp throws, the null stays and
            // the next call queries again instead of returning a stale answer.
            instantAppCache = null
            instantAppCache = app.packageManager.isInstantApp

            // appContext is set only after the query succeeds, so a failed query never pairs a
            // context with a missing answer.
            appContext = app
            return instantAppCache as Boolean
        }

        @JvmField
        var extraIconCache: VectorIcon? = null

        @JvmField
        var spareIconCache: VectorIcon? = null

        @JvmField
        var reserveIconCache: VectorIcon? = null

        @JvmField
        var keyboardArrowLeftIcon: VectorIcon? = null

        /**
         * The icon is built on first read and kept in keyboardArrowLeftIcon. There is no lock, so
         * two threads reading it for the first time may each build one, and the field keeps
         * whichever was written last.
         */
        @JvmStatic
        val Icons_Filled_KeyboardArrowLeft: VectorIcon
            get() {
                val current = keyboardArrowLeftIcon
                if (current != null) {
                    return current
                }
                // The icon is 24 by 24 with a 24 by 24 viewport, so the path coordinates below are
                // in dp. Unlike CloudOff and LocationOff, this builder gets the flag true and a
                // name starting with AutoMirrored.
                val builder = VectorIconBuilder("AutoMirrored.Filled.KeyboardArrowLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                VectorDefaults.defaultFillType
                val brush = SolidBrush(ColorDefaults.black)
                // Relative nodes offset from the previous point. For example, the line to (10.83,
                // 12) followed by the relative step (4.58, -4.59) ends at (15.41, 7.41).
                val nodes = ArrayList<Any>(32)
                nodes.add(MoveToNode(15.41f, 16.59f))
                nodes.add(LineToNode(10.83f, 12.0f))
                nodes.add(RelativeLineToNode(4.58f, -4.59f))
                nodes.add(LineToNode(14.0f, 6.0f))
                nodes.add(RelativeLineToNode(-6.0f, 6.0f))
                nodes.add(RelativeLineToNode(6.0f, 6.0f))
                nodes.add(RelativeLineToNode(1.41f, -1.41f))
                // Closing the path returns to the starting point (15.41, 16.59), which completes
                // the filled chevron.
                nodes.add(CloseNode.instance)
                // The path is added to the builder with a solid black fill.
                VectorIconBuilder.addPath(builder, nodes, 0, brush)
                val newIcon = builder.build()
                keyboardArrowLeftIcon = newIcon
                return newIcon
            }

        @JvmField
        var cloudOffIcon: VectorIcon? = null

        /**
         * This getter works the same way as the arrow icon: it builds on first read, caches in
         * cloudOffIcon, and takes no lock.
         */
        @JvmStatic
        val CloudOff: VectorIcon
            get() {
                val current = cloudOffIcon
                if (current != null) {
                    return current
                }
                val builder = VectorIconBuilder("Filled.CloudOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                VectorDefaults.defaultFillType
                val brush = SolidBrush(ColorDefaults.black)
                // The path has three subpaths, each ending in close(). Subpaths start at (19.35,
                // 10.04), (3, 5.27) and (7.73, 10).
                val path = ComposeShortcuts.newPath(19.35f, 10.04f)
                path.curveTo(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
                path.curveToRelative(-1.48f, 0.0f, -2.85f, 0.43f, -4.01f, 1.17f)
                path.lineToRelative(1.46f, 1.46f)
                path.curveTo(10.21f, 6.23f, 11.08f, 6.0f, 12.0f, 6.0f)
                path.curveToRelative(3.04f, 0.0f, 5.5f, 2.46f, 5.5f, 5.5f)
                path.verticalLineToRelative(0.5f)
                path.horizontalLineTo(19.0f)
                path.curveToRelative(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
                path.curveToRelative(0.0f, 1.13f, -0.64f, 2.11f, -1.56f, 2.62f)
                path.lineToRelative(1.45f, 1.45f)
                path.curveTo(23.16f, 18.16f, 24.0f, 16.68f, 24.0f, 15.0f)
                path.curveToRelative(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
                path.close()
                path.moveTo(3.0f, 5.27f)
                path.lineToRelative(2.75f, 2.74f)
                path.curveTo(2.56f, 8.15f, 0.0f, 10.77f, 0.0f, 14.0f)
                path.curveToRelative(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
                path.horizontalLineToRelative(11.73f)
                path.lineToRelative(2.0f, 2.0f)
                path.lineTo(21.0f, 20.73f)
                path.lineTo(4.27f, 4.0f)
                path.lineTo(3.0f, 5.27f)
                path.close()
                path.moveTo(7.73f, 10.0f)
                path.lineToRelative(8.0f, 8.0f)
                path.horizontalLineTo(6.0f)
                path.curveToRelative(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
                path.reflectiveCurveToRelative(1.79f, -4.0f, 4.0f, -4.0f)
                path.horizontalLineToRelative(1.73f)
                path.close()
                // The path builder's accumulated nodes become one path of the icon, filled with
                // the black brush.
                VectorIconBuilder.addPath(builder, path.nodes, 0, brush)
                val newIcon = builder.build()
                cloudOffIcon = newIcon
                return newIcon
            }

        @JvmField
        var locationOffIcon: VectorIcon? = null

        /**
         * This getter follows the same build-once pattern, cached in locationOffIcon.
         */
        @JvmStatic
        val LocationOff: VectorIcon
            get() {
                val current = locationOffIcon
                if (current != null) {
                    return current
                }
                val builder = VectorIconBuilder("Filled.LocationOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                VectorDefaults.defaultFillType
                val brush = SolidBrush(ColorDefaults.black)
                // The path has two closed subpaths, starting at (12, 6.5) and (16.37, 16.1).
                val path = ComposeShortcuts.newPath(12.0f, 6.5f)
                path.curveToRelative(1.38f, 0.0f, 2.5f, 1.12f, 2.5f, 2.5f)
                path.curveToRelative(0.0f, 0.74f, -0.33f, 1.39f, -0.83f, 1.85f)
                path.lineToRelative(3.63f, 3.63f)
                path.curveToRelative(0.98f, -1.86f, 1.7f, -3.8f, 1.7f, -5.48f)
                path.curveToRelative(0.0f, -3.87f, -3.13f, -7.0f, -7.0f, -7.0f)
                path.curveToRelative(-1.98f, 0.0f, -3.76f, 0.83f, -5.04f, 2.15f)
                path.lineToRelative(3.19f, 3.19f)
                path.curveToRelative(0.46f, -0.52f, 1.11f, -0.84f, 1.85f, -0.84f)
                path.close()
                path.moveTo(16.37f, 16.1f)
                path.lineToRelative(-4.63f, -4.63f)
                path.lineToRelative(-0.11f, -0.11f)
                path.lineTo(3.27f, 3.0f)
                path.lineTo(2.0f, 4.27f)
                path.lineToRelative(3.18f, 3.18f)
                path.curveTo(5.07f, 7.95f, 5.0f, 8.47f, 5.0f, 9.0f)
                path.curveToRelative(0.0f, 5.25f, 7.0f, 13.0f, 7.0f, 13.0f)
                path.reflectiveCurveToRelative(1.67f, -1.85f, 3.38f, -4.35f)
                path.lineTo(18.73f, 21.0f)
                path.lineTo(20.0f, 19.73f)
                path.lineToRelative(-3.63f, -3.63f)
                path.close()
                VectorIconBuilder.addPath(builder, path.nodes, 0, brush)
                val newIcon = builder.build()
                locationOffIcon = newIcon
                return newIcon
            }

        /**
         * The view's real parent is used when it has one. Otherwise the ViewParent stored under
         * the view_tree_disjoint_parent tag is used, which links a view to a parent it is not
         * attached under. Any other tag value gives null.
         */
        @JvmStatic
        fun getDisjointParent(view: View): ViewParent? = view.parent ?: (view.getTag(R.id.view_tree_disjoint_parent) as? ViewParent)

        /**
         * A SortedSet with a null comparator sorts by natural order, so it is compared as
         * NaturalComparator. Any collection that is neither a SortedSet nor a LinkedCollection
         * returns false straight from inside the when.
         */
        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, collection: Collection<*>): Boolean = comparator == when (collection) {
            is SortedSet<*> -> collection.comparator() ?: NaturalComparator
            is LinkedCollection<*> -> (collection as LinkedComparatorHolder<*>).comparator
            else -> return false
        }

        /**
         * Each selected byte of int64 is written as two array bytes taken from one HexTable.digits
         * entry: first its high 8 bits, then its low 8 bits. Bytes are counted from the most
         * significant one: chunkBase is the first index and chunkCount the end index, exclusive.
         * For example, chunkBase 0 with chunkCount 8 writes all 8 bytes (16 entries from
         * valueBase), while chunkBase 2 with chunkCount 4 writes bytes 2 and 3 only.
         */
        @JvmStatic
        fun writeLongChunk(int64: Long, array: ByteArray, valueBase: Int, chunkBase: Int, chunkCount: Int) {
            var posBase = valueBase
            for (byteOffset in (7 - chunkBase) downTo (8 - chunkCount)) {
                val shift = 8 * byteOffset
                val byteValue = ((int64 shr shift) and 0xff).toInt()
                val character = HexTable.digits[byteValue]
                array[posBase++] = (character shr 8).toByte()
                array[posBase++] = character.toByte()
            }
        }

        /**
         * The KClass must be class-based, or the cast throws. A primitive class is swapped for its
         * boxed type by name, so int gives java.lang.Integer and void gives java.lang.Void.
         * Non-primitive classes come back unchanged.
         */
        @JvmStatic
        fun getJavaObjectType(c: KClass<*>): Class<*> = (c as ClassBasedDeclarationContainer).jClass.let {
            if (!it.isPrimitive) {
                it
            } else {
                when (it.name) {
                    "boolean" -> Boolean::class.javaObjectType
                    "char"    -> Char::class.javaObjectType
                    "byte"    -> Byte::class.javaObjectType
                    "short"   -> Short::class.javaObjectType
                    "int"     -> Int::class.javaObjectType
                    "float"   -> Float::class.javaObjectType
                    "long"    -> Long::class.javaObjectType
                    "double"  -> Double::class.javaObjectType
                    "void"    -> Void::class.javaObjectType
                    else      -> it
                }
            }
        }

        /**
         * This returns the backing Java class as it is, primitive or not. Unlike
         * getJavaObjectType, it does not box.
         */
        @JvmStatic
        fun getJavaClass(c: KClass<*>): Class<*> = (c as ClassBasedDeclarationContainer).jClass

        /**
         * A serializer whose descriptor is already nullable is returned as it is, which avoids
         * wrapping a serializer in a nullable one twice.
         */
        @JvmStatic
        fun <T : Any> ValueSerializer<T>.orNullable(): ValueSerializer<T?> {
            if (this.descriptor.isNullable) {
                @Suppress("UNCHECKED_CAST")
                return this as ValueSerializer<T?>
            }
            return NullableValueSerializer(this)
        }

        /** Whether the selection handle position lies inside the text layout's window bounds. */
        @JvmStatic
        fun isHandleInBounds(manager: SelectionManager, isStartHandle: Boolean): Boolean {
            // The handle position is a packed Long, with the float bits of x in the upper 32 bits
            // and of y in the lower 32. Both bound checks are inclusive. The result is false
            // whenever there is no layout state or no coordinates.
            val layoutState = manager.layoutState
            if (layoutState != null) {
                val coordinates = layoutState.coordinates()
                if (coordinates != null) {
                    val bounds = CoordinateOps.boundsInWindow(coordinates)
                    val position = manager.handlePosition(isStartHandle)
                    val left = bounds.left
                    val right = bounds.right
                    val x = Float.fromBits((position shr 32).toInt())
                    if (left <= x && x <= right) {
                        val top = bounds.top
                        val bottom = bounds.bottom
                        val y = Float.fromBits((position and 0xffffffffL).toInt())
                        if (top <= y && y <= bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Ordinal 0 gives a LockedLazy, 1 a PublishedLazy and 2 an UnguardedLazy. The last two are
         * preset to the uninitialized marker so their first read runs the initializer. Any other
         * ordinal throws.
         */
        @JvmStatic
        fun lazyFor(mode: InitMode, initializer: () -> Any?): LazyValue {
            val uninitialized = UninitializedMarker.INSTANCE
            return when (mode.ordinal) {
                0 -> LockedLazy(initializer)
                1 -> {
                    val published = PublishedLazy()
                    published.initializer = initializer
                    published.value = uninitialized
                    published
                }
                2 -> {
                    val unguarded = UnguardedLazy()
                    unguarded.initializer = initializer
                    unguarded.value = uninitialized
                    unguarded
                }
                else -> throw UnexpectedBranchException(false)
            }
        }

        /**
         * This is the same as lazyFor with ordinal 0, without choosing by mode.
         */
        @JvmStatic
        fun synchronizedLazy(initializer: () -> Any?): LockedLazy = LockedLazy(initializer)

        /**
         * From API 35, and then from API 30, the WindowApi helpers do the work. Only older
         * versions fall through to the systemUiVisibility flags below. Passing true clears those
         * flags and false sets them.
         */
        @JvmStatic
        fun setDecorFitting(window: Window, decorFits: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 35) {
                WindowApi.applyApi35(window, decorFits)
                return
            }
            if (sdkInt >= 30) {
                WindowApi.applyApi30(window, decorFits)
                return
            }
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // Layout-stable, hide-navigation and fullscreen layout flags
            decorView.systemUiVisibility = if (decorFits) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
        }

        /**
         * The receiver keeps its first element and direction; only the size of the step is
         * replaced. For example, 10 downTo 1 with step 3 becomes fromClosedRange(10, 1, -3), which
         * is 10, 7, 4, 1, with the last element recomputed to fit the new step.
         */
        @JvmStatic
        fun IntProgression.stepProgression(step: Int): IntProgression {
            require(step > 0) { "Step must be positive, was: $step." }
            val first = this.first
            val last = this.last
            val newItem: Int = if (this.step > 0) step else -step
            return IntProgression.fromClosedRange(first, last, newItem)
        }

        /**
         * preferenceKey and settingKey both build a PreferenceKey from the name in the same way.
         */
        @JvmStatic
        fun preferenceKey(name: String): PreferenceKey = PreferenceKey(name)

        @JvmStatic
        fun settingKey(name: String): PreferenceKey = PreferenceKey(name)

        /**
         * Codes 0 through 9 map to their names. Any other Int, including a negative one, gives
         * "Invalid".
         */
        @JvmStatic
        fun keyboardTypeName(type: Int): String {
            if (type == 0) return "Unspecified"
            if (type == 1) return "Text"
            if (type == 2) return "Ascii"
            if (type == 3) return "Number"
            if (type == 4) return "Phone"
            if (type == 5) return "Uri"
            if (type == 6) return "Email"
            if (type == 7) return "Password"
            if (type == 8) return "NumberPassword"
            if (type == 9) return "Decimal"
            return "Invalid"
        }

        /**
         * The end is exclusive, so 3 untilRange 6 gives 3..5. When to is Int.MIN_VALUE, to - 1
         * would overflow to Int.MAX_VALUE, so the empty range is returned instead.
         */
        @JvmStatic
        fun Int.untilRange(to: Int): IntRange {
            return if (to <= Int.MIN_VALUE) {
                IntRange.EMPTY
            } else {
                IntRange(this, to - 1)
            }
        }

        /**
         * This always throws. The index must lie inside input; otherwise reading input[index]
         * throws StringIndexOutOfBoundsException before the message is built.
         */
        @JvmStatic
        fun throwUnexpectedChar(index: Int, input: String, expected: String) {
            throw IllegalArgumentException("Expected $expected at index $index, but was '${input[index]}'")
        }
        /**
         * The popup is shown through a PopupHost whose content view composes under this
         * composition's parent context. The remembered slots are read in a fixed order: id
         * factory, popup id, host, disposer, updater. Each rememberedValue call consumes the next
         * slot, so reordering, adding or skipping a read would hand a value to the wrong consumer
         * on recomposition.
         */
        @JvmStatic
        fun ShowPopup(onDismiss: () -> Unit, positionProvider: PositionProvider, content: ComposableBlock, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(826668973)
            // Each parameter's flag bits record whether it changed: 4 or 2 for onDismiss, 32 or 16
            // for positionProvider.
            val dirty = changedFlags or (if (composer.changedInstance(onDismiss)) 4 else 2) or
                (if (composer.changed(positionProvider)) 32 else 16)
            // The second argument is false only when the masked bits equal 146. That means bit 0
            // is clear, onDismiss and positionProvider are both unchanged (2 and 16), and the
            // caller passed content as unchanged (128). In every other case it is true.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val view = composer.consume(AndroidLocals.view) as View
                val density = composer.consume(UiLocals.density) as ScreenDensity
                val direction = composer.consume(UiLocals.layoutDirection) as Direction
                val parentContext = RuntimeOps.rememberParent(composer)
                // The content lambda is held as updated state, so the host composes the latest
                // content without being rebuilt when only the content changes.
                val currentContent = RuntimeOps.rememberUpdated(content, composer)
                val keys = arrayOf<Any?>()
                var idFactory = composer.rememberedValue()
                val empty = Remember.empty
                if (idFactory === empty) {
                    idFactory = PopupIds.generator
                    composer.updateRememberedValue(idFactory)
                }
                @Suppress("UNCHECKED_CAST")
                val popupId = Saveables.remember(keys, idFactory as () -> Any?, composer) as UUID
                // The host is rebuilt when the view or the density changes. Both are passed to the
                // PopupHost constructor and cannot be swapped on an existing host.
                val hostChanged = composer.changed(view) or composer.changed(density)
                var host = composer.rememberedValue()
                if (hostChanged || host === empty) {
                    val newHost = PopupHost(onDismiss, positionProvider, view, direction, density, popupId)
                    val contentBlock = ComposableBlock(StateContent(currentContent, 3), true, 346960332)
                    val contentView = newHost.contentView
                    contentView.setParentCompositionContext(parentContext)
                    contentView.content.value = contentBlock
                    contentView.shouldCreate = true
                    // The composition is created at once, with the parent context and the content
                    // block in place, before the host is stored in its slot.
                    contentView.createComposition()
                    composer.updateRememberedValue(newHost)
                    host = newHost
                }
                val popupHost = host as PopupHost
                val hostInstanceChanged = composer.changedInstance(popupHost)
                var disposer = composer.rememberedValue()
                // A new host needs a new disposer, so the effect keyed on popupHost disposes the
                // old host's popup.
                if (hostInstanceChanged || disposer === empty) {
                    disposer = PopupDisposer(popupHost, 0)
                    composer.updateRememberedValue(disposer)
                }
                @Suppress("UNCHECKED_CAST")
                RuntimeOps.disposableEffect(popupHost, disposer as (Any?) -> Any?, composer)
                // (dirty and 0xe) == 4 means onDismiss changed, and (dirty and 0x70) == 32 means
                // positionProvider changed. Either change, a new host or a new layout direction
                // builds a new updater. The side effect then pushes the current values into the
                // host after each successful composition.
                val updateChanged = composer.changedInstance(popupHost) or ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or
                    composer.changedInt(direction.ordinal)
                var updater = composer.rememberedValue()
                if (updateChanged || updater === empty) {
                    updater = PopupUpdater(popupHost, onDismiss, positionProvider, direction)
                    composer.updateRememberedValue(updater)
                }
                @Suppress("UNCHECKED_CAST")
                RuntimeOps.sideEffect(updater as () -> Unit, composer)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The scope stores the original changedFlags, not dirty, so a restart re-evaluates
                // each parameter against the composer again.
                scope.updateBlock = PopupLambda(onDismiss, positionProvider, content, changedFlags, 2)
            }
        }
        /**
         * This lays out content with a fixed, remembered policy (EmptyLayout.policy). It emits one
         * reusable layout node and sets its measure policy, locals, key hash, reuse action and
         * modifier in that order before running the content.
         */
        @JvmStatic
        fun BasicLayout(modifier: UiModifier, content: (UiComposer, Int) -> Unit, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(1090521195)
            // Parameter bits are computed here only when the caller left them unset: 0x6 for
            // modifier, 0x30 for content. The value 18 in the skip test means both parameters are
            // unchanged (2 and 16).
            var dirty = if ((changedFlags and 6) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changedFlags
            } else {
                changedFlags
            }
            if ((changedFlags and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                var policy = composer.rememberedValue()
                if (policy === Remember.empty) {
                    policy = EmptyLayout.policy
                    composer.updateRememberedValue(policy)
                }
                val layoutPolicy = policy as LayoutPolicy
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = Modifiers.materialize(composer, modifier)
                val factory = NodeOps.factory
                // The content lambda's own changed state is moved into its first parameter slot.
                // For example, a dirty of 0x12 (content unchanged) gives a contentFlags of 0x86,
                // so content receives 2. A dirty of 0x22 (content changed) gives 0x106, so content
                // receives 4.
                val contentFlags = ((dirty shl 3 and 0x70) or (dirty shr 3 and 0xe or 0x180)) shl 6 and 0x380 or 6
                composer.startReusableNode()
                // While inserting, a new node is created from the factory. On recomposition the
                // existing node is taken over instead, so the setters below update it in place.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.set(composer, layoutPolicy, NodeOps.measurePolicySetter)
                RuntimeOps.set(composer, localMap, NodeOps.localMapSetter)
                RuntimeOps.setHash(composer, hash, NodeOps.hashSetter)
                RuntimeOps.applyReuse(composer, NodeOps.reuseAction)
                RuntimeOps.set(composer, materialized, NodeOps.modifierSetter)
                content(composer, contentFlags shr 6 and 0xe)
                // This closes the node opened by startReusableNode. It must come after the content
                // so the content's children attach to this node.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = LayoutLambda(modifier, content, changedFlags, 1)
            }
        }

        @JvmStatic
        fun appendIdentity(obj: Any?, builder: StringBuilder) {
            if (obj == null) {
                builder.append("null")
                return
            }
            // Anonymous and local classes can have an empty simple name. In that case the text
            // after the last dot of the full name is used, so a class named a.b.Foo$1 appears as
            // Foo$1.
            var simpleName = obj.javaClass.simpleName
            if (simpleName.length <= 0) {
                simpleName = obj.javaClass.name
                var lastIndexOf = simpleName.lastIndexOf('.')
                if (lastIndexOf > 0) {
                    lastIndexOf++
                    simpleName = simpleName.substring(lastIndexOf)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            // The hex identity hash tells apart instances of the same class whose toString would
            // otherwise match.
            builder.append(Integer.toHexString(System.identityHashCode(obj)))
        }

        /**
         * An empty range, where the minimum is above the maximum, throws IllegalArgumentException
         * before any comparison. NaN fails both comparisons and comes back unchanged. For example,
         * 5.0 coerced into 0.0..3.0 gives 3.0.
         */
        @JvmStatic
        fun Double.coerceInDouble(minimumValue: Double, maximumValue: Double): Double {
            require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
            if (this < minimumValue) return minimumValue
            if (this > maximumValue) return maximumValue
            return this
        }

        /**
         * This follows the same rules as the Double version: an empty range throws, NaN passes
         * through, and a value outside the range is clamped to the nearer end.
         */
        @JvmStatic
        fun Float.coerceInFloat(minimumValue: Float, maximumValue: Float): Float {
            require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
            if (this < minimumValue) return minimumValue
            if (this > maximumValue) return maximumValue
            return this
        }

        /**
         * An empty range throws. Otherwise the result is always within minimumValue..maximumValue;
         * for example, -4 coerced into 0..10 gives 0.
         */
        @JvmStatic
        fun Int.coerceInInt(minimumValue: Int, maximumValue: Int): Int {
            require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
            if (this < minimumValue) return minimumValue
            if (this > maximumValue) return maximumValue
            return this
        }

        /** Clamps to the symmetric range of +/-(2^62 - 1). */
        @JvmStatic
        fun clampToHalfLongRange(value: Long): Long {
            if (value < -4611686018427387903L) return -4611686018427387903L
            if (value > 4611686018427387903L) return 4611686018427387903L
            return value
        }

        /**
         * The comparisons use the range's own lessThanOrEquals. The start is returned only when
         * the value is strictly below it, the end only when the value is strictly above it, and
         * any other value comes back as it is.
         */
        @JvmStatic
        fun Float.coerceInRange(range: ClosedFloatingPointRange<Float>): Comparable<Float> {
            val end = range.endInclusive
            val start = range.start
            require(start <= end) { "Cannot coerce value to an empty range: $range." }
            if (range.lessThanOrEquals(this, start) && !range.lessThanOrEquals(start, this)) return start
            return if (range.lessThanOrEquals(end, this) && !range.lessThanOrEquals(this, end)) end else this
        }

        /**
         * The result is 0 when there are no laid-out children, no items, or either edge child is
         * null. Without smooth, it is the number of visible positions inclusive, so children at 4
         * and 9 give 6. With smooth, it is the pixel span from the start child's decorated start
         * to the end child's decorated end, capped at totalSpace.
         */
        @JvmStatic
        fun scrollExtent(state: ListState, helper: AxisHelper, startChild: View?, endChild: View?, layoutManager: ListLayoutManager, smooth: Boolean): Int {
            if (layoutManager.childCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                if (!smooth) {
                    return Math.abs(ListLayoutManager.positionOf(startChild) - ListLayoutManager.positionOf(endChild)) + 1
                }
                val extent = helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)
                return Math.min(helper.totalSpace(), extent)
            }
            return 0
        }

        /**
         * With fromEnd, itemsBefore counts the items after the last visible one instead of before
         * the first. With smooth, itemsBefore is scaled by the average visible item size, and the
         * part of the start child scrolled past the padding is added. For example, positions 10 to
         * 14 spanning 500 px give 100 px each. With itemsBefore 10, padding 0 and a start child at
         * -30, the result is 1030.
         */
        @JvmStatic
        fun scrollOffset(state: ListState, helper: AxisHelper, startChild: View?, endChild: View?, layoutManager: ListLayoutManager, smooth: Boolean,
                         fromEnd: Boolean): Int {
            if (layoutManager.childCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                val minPosition = Math.min(ListLayoutManager.positionOf(startChild), ListLayoutManager.positionOf(endChild))
                val maxPosition = Math.max(ListLayoutManager.positionOf(startChild), ListLayoutManager.positionOf(endChild))
                val itemsBefore = if (fromEnd) {
                    Math.max(0, state.itemCount() - maxPosition - 1)
                } else {
                    Math.max(0, minPosition)
                }
                if (!smooth) {
                    return itemsBefore
                }
                val averageSize = Math.abs(helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)).toFloat() /
                    (Math.abs(ListLayoutManager.positionOf(startChild) - ListLayoutManager.positionOf(endChild)) + 1)
                return Math.round(itemsBefore * averageSize + (helper.startAfterPadding() - helper.decoratedStart(startChild)))
            }
            return 0
        }

        /**
         * Without smooth, this is simply the item count. With smooth, it estimates the full
         * content length as the average visible item size times the item count; for example, 100
         * px per item and 50 items give 5000. The value is truncated by toInt.
         */
        @JvmStatic
        fun scrollRange(state: ListState, helper: AxisHelper, startChild: View?, endChild: View?, layoutManager: ListLayoutManager, smooth: Boolean): Int {
            if (layoutManager.childCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                if (!smooth) {
                    return state.itemCount()
                }
                return ((helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)).toFloat() /
                    (Math.abs(ListLayoutManager.positionOf(startChild) - ListLayoutManager.positionOf(endChild)) + 1) * state.itemCount()).toInt()
            }
            return 0
        }

    }

    /**
     * Nothing in this class calls these operations. They are left for subclasses to implement on a
     * FutureBase's waiters, listeners and value.
     */
    abstract fun detachWaiters(future: FutureBase): FutureWaiter

    abstract fun handleFailure(error: Throwable)

    abstract fun handleSignal(signal: Signal)

    abstract fun linkWaiter(waiter: FutureWaiter, next: FutureWaiter)

    abstract fun assignThread(waiter: FutureWaiter, thread: Thread)

    abstract fun compareAndSetListeners(future: FutureBase, expected: FutureListener, update: FutureListener): Boolean

    abstract fun compareAndSetValue(future: FutureBase, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: FutureBase, expected: FutureWaiter, update: FutureWaiter): Boolean

    abstract fun detachListeners(future: FutureBase): FutureListener
}
