package app.ui2

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import activity.HostActivity
import app.async.LinkedCollection
import app.async.LinkedComparatorHolder
import app.async.NaturalComparator
import app.map.MapBounds
import app.map.PolygonLayer
import app.map.PolylineLayer
import app.mapview.TrackMap
import app.network.dto.ServerTrackDetail
import axis.AxisHelper
import callbacks.IndexedLambda
import clip.Clips
import common.UiFormats
import composable.ComposableBlock
import composable.ComposableBlocks
import composeutil.ComposeShortcuts
import coords.CoordinateOps
import app.util.StepIcons
import drawing.Backgrounds
import errors.UnexpectedBranchException
import extras.EmptyExtras
import fonts.FontWeights
import future.FutureBase
import future.FutureListener
import future.FutureWaiter
import geo.LatLng
import graphics.ColorDefaults
import graphics.GraphicsHelpers
import graphics.SolidBrush
import hex.HexTable
import i18n.Strings
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import layout.BoxPolicies
import layout.BoxScopeImpl
import layout.ColumnPolicies
import layout.CurrentInsets
import layout.InsetsHolder
import layout.Paddings
import layout.RowPolicies
import layout.SectionLambda
import layout.Sizes
import layout.Spacing
import ui.layout.WeightModifier
import lazyinit.InitMode
import lazyinit.LazyValue
import lazyinit.LockedLazy
import lazyinit.PublishedLazy
import lazyinit.UnguardedLazy
import lazyinit.UninitializedMarker
import lists.ListLayoutManager
import lists.ListState
import material.IconView
import material.ProgressIndicator
import material.Texts
import measure.LayoutLambda
import measure.LayoutPolicy
import modifier.Alignments
import modifier.BaseModifier
import modifier.Modifiers
import modifier.StateContent
import modifier.UiModifier
import net.quavilin.your_territory.R
import node.NodeOps
import owners.LocalStoreOwner
import platform.AndroidLocals
import platform.PopupLambda
import platform.UiLocals
import popup.EmptyLayout
import popup.PopupDisposer
import popup.PopupHost
import popup.PopupIds
import popup.PopupUpdater
import popup.PositionProvider
import precondition.Preconditions
import prefs.PreferenceKey
import runtime.Remember
import runtime.RuntimeOps
import runtime.UiComposer
import saveable.Saveables
import screens.ScreenLambda
import selection.SelectionManager
import serial.ValueSerializer
import serialimpl.NullableValueSerializer
import signals.Signal
import summary.TrackSummary
import textunits.TextUnits
import theme.AppColors
import theme.RoundedShape
import theme.ThemeLocals
import topbar.TopBars
import track.CardLambda
import track.IconLabelLambda
import track.MetricsLambda
import track.StatRowLambda
import track.SummaryLambda
import track.TitleActionLambda
import track.TrackLoaded
import track.TrackLoading
import track.TrackLocalOnly
import track.TrackNotFound
import track.TrackUiState
import track.TrackViewModel
import trackui.IconStore
import trackui.StatIcons
import trackui.TrackFormat
import units.Direction
import units.ScreenDensity
import vector.CloseNode
import vector.HorizontalToNode
import vector.LineToNode
import vector.MoveToNode
import vector.RelativeLineToNode
import vector.RelativeVerticalToNode
import vector.VectorDefaults
import vector.VectorIcon
import vector.VectorIconBuilder
import vmfactory.ActivityViewModelFactory
import vmloader.ViewModels
import windowcompat.WindowApi
import java.util.SortedSet
import java.util.UUID

abstract class ComposeHelpers {
    companion object {
        const val DEFAULT_FLAGS = 0

        @JvmField
        var appContext: Context? = null

        @JvmField
        var instantAppCache: Boolean? = null

        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val app = context.applicationContext
            // The cached answer is reused only while both fields are set and the application
            // context is the very same instance. Any other context triggers a fresh query.
            if (appContext != null && instantAppCache != null && appContext === app) {
                return instantAppCache!!
            }

            // The cache is cleared before querying. If the query throws, the cache stays null and
            // the next call retries.
            instantAppCache = null
            instantAppCache = app.packageManager.isInstantApp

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

        @JvmStatic
        val Icons_Filled_KeyboardArrowLeft: VectorIcon
            get() {
                // Built on first access, and the cached instance is returned afterwards.
                val current = keyboardArrowLeftIcon
                if (current != null) {
                    return current
                }
                val builder = VectorIconBuilder("AutoMirrored.Filled.KeyboardArrowLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                VectorDefaults.defaultFillType
                val brush = SolidBrush(ColorDefaults.black)
                val nodes = ArrayList<Any>(32)
                nodes.add(MoveToNode(15.41f, 16.59f))
                nodes.add(LineToNode(10.83f, 12.0f))
                nodes.add(RelativeLineToNode(4.58f, -4.59f))
                nodes.add(LineToNode(14.0f, 6.0f))
                nodes.add(RelativeLineToNode(-6.0f, 6.0f))
                nodes.add(RelativeLineToNode(6.0f, 6.0f))
                nodes.add(RelativeLineToNode(1.41f, -1.41f))
                nodes.add(CloseNode.instance)
                VectorIconBuilder.addPath(builder, nodes, 0, brush)
                val newIcon = builder.build()
                keyboardArrowLeftIcon = newIcon
                return newIcon
            }

        @JvmField
        var cloudOffIcon: VectorIcon? = null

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
                VectorIconBuilder.addPath(builder, path.nodes, 0, brush)
                val newIcon = builder.build()
                cloudOffIcon = newIcon
                return newIcon
            }

        @JvmField
        var locationOffIcon: VectorIcon? = null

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
         * A view with no parent falls back to the parent stored under its tag. A tag that is not a
         * ViewParent gives null.
         */
        @JvmStatic
        fun getDisjointParent(view: View): ViewParent? = view.parent ?: (view.getTag(R.id.view_tree_disjoint_parent) as? ViewParent)

        /**
         * A sorted set with a null comparator is matched against the natural-order comparator. Any
         * collection other than the two handled kinds returns false.
         */
        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, collection: Collection<*>): Boolean = comparator == when (collection) {
            is SortedSet<*> -> collection.comparator() ?: NaturalComparator
            is LinkedCollection<*> -> (collection as LinkedComparatorHolder<*>).comparator
            else -> return false
        }

        @JvmStatic
        fun writeLongChunk(int64: Long, array: ByteArray, valueBase: Int, chunkBase: Int, chunkCount: Int) {
            var posBase = valueBase
            // Writes chunkCount - chunkBase bytes of the long, most significant first, and each
            // byte becomes two output bytes. With chunkBase 2 and chunkCount 4, offsets 5 and 4
            // (shifts 40 and 32) fill four array slots from valueBase. If chunkCount <= chunkBase,
            // nothing is written.
            for (byteOffset in (7 - chunkBase) downTo (8 - chunkCount)) {
                val shift = 8 * byteOffset
                val byteValue = ((int64 shr shift) and 0xff).toInt()
                val character = HexTable.digits[byteValue]
                // Each table entry packs two output bytes: the high 8 bits are written first, then
                // the low 8 bits.
                array[posBase++] = (character shr 8).toByte()
                array[posBase++] = character.toByte()
            }
        }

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

        @JvmStatic
        fun getJavaClass(c: KClass<*>): Class<*> = (c as ClassBasedDeclarationContainer).jClass

        @JvmStatic
        fun <T : Any> ValueSerializer<T>.orNullable(): ValueSerializer<T?> {
            // A serializer that is already nullable is returned as is, so it is never wrapped
            // twice.
            if (this.descriptor.isNullable) {
                @Suppress("UNCHECKED_CAST")
                return this as ValueSerializer<T?>
            }
            return NullableValueSerializer(this)
        }

        /** Whether the selection handle position lies inside the text layout's window bounds. */
        @JvmStatic
        fun isHandleInBounds(manager: SelectionManager, isStartHandle: Boolean): Boolean {
            val layoutState = manager.layoutState
            if (layoutState != null) {
                val coordinates = layoutState.coordinates()
                if (coordinates != null) {
                    val bounds = CoordinateOps.boundsInWindow(coordinates)
                    val position = manager.handlePosition(isStartHandle)
                    val left = bounds.left
                    val right = bounds.right
                    // The position packs two float bit patterns: x in the high 32 bits and y in
                    // the low 32. Both bounds checks include their edges.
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

        @JvmStatic
        fun lazyFor(mode: InitMode, initializer: () -> Any?): LazyValue {
            val uninitialized = UninitializedMarker.INSTANCE
            // The mapping follows the enum's declaration order: 0 locked, 1 published, 2
            // unguarded. Reordering InitMode changes which implementation each mode gets.
            return when (mode.ordinal) {
                0 -> LockedLazy(initializer)
                1 -> {
                    val published = PublishedLazy()
                    published.initializer = initializer
                    // The marker value means "not yet computed", so the first read runs the
                    // initializer.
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

        @JvmStatic
        fun synchronizedLazy(initializer: () -> Any?): LockedLazy = LockedLazy(initializer)

        @JvmStatic
        fun setDecorFitting(window: Window, decorFits: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            // API 35 and up, then API 30 and up, each use their own window call. Only older
            // releases fall through to the legacy flags.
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

        @JvmStatic
        fun IntProgression.stepProgression(step: Int): IntProgression {
            require(step > 0) { "Step must be positive, was: $step." }
            val first = this.first
            val last = this.last
            // The new step takes the receiver's direction. (10 downTo 1).stepProgression(3) yields
            // 10, 7, 4, 1.
            val newItem: Int = if (this.step > 0) step else -step
            return IntProgression.fromClosedRange(first, last, newItem)
        }

        @JvmStatic
        fun preferenceKey(name: String): PreferenceKey = PreferenceKey(name)

        @JvmStatic
        fun settingKey(name: String): PreferenceKey = PreferenceKey(name)

        @JvmStatic
        fun keyboardTypeName(type: Int): String {
            // Codes 0 to 9 have names; anything else reports "Invalid".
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

        @JvmStatic
        fun Int.untilRange(to: Int): IntRange {
            // Guards against to - 1 underflowing when to is Int.MIN_VALUE. Otherwise
            // 0.untilRange(3) is 0..2.
            return if (to <= Int.MIN_VALUE) {
                IntRange.EMPTY
            } else {
                IntRange(this, to - 1)
            }
        }

        @JvmStatic
        fun throwUnexpectedChar(index: Int, input: String, expected: String) {
            // Reading input[index] throws an out-of-bounds error first if index is outside the
            // string.
            throw IllegalArgumentException("Expected $expected at index $index, but was '${input[index]}'")
        }

        @JvmStatic
        fun StatRow(label: String, value: Double, cellCount: Int, valueColor: Long, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(1570403436)
            val dirty = changedFlags or (if (composer.changed(label)) 4 else 2) or
                (if (composer.changedDouble(value)) 32 else 16) or
                (if (composer.changedInt(cellCount)) 256 else 128) or
                (if (composer.changedLong(valueColor)) 2048 else 1024)
            // Each parameter owns a 3-bit slot: label at bits 1-3, value at 4-6, cellCount at 7-9
            // and valueColor at 10-12. Mask 0x493 keeps bit 0 plus the low "unchanged" bit of each
            // slot. It equals 1170 (0x492) only when all four report unchanged and nothing forces
            // a run.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                val columnPolicy = ColumnPolicies.column(Spacing.spacedBy(1.0f), Alignments.startHorizontally, composer, 6)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val modifier = Modifiers.materialize(composer, BaseModifier.instance)
                val factory = NodeOps.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.set(composer, columnPolicy, NodeOps.measurePolicySetter)
                RuntimeOps.set(composer, localMap, NodeOps.localMapSetter)
                RuntimeOps.setHash(composer, hash, NodeOps.hashSetter)
                RuntimeOps.applyReuse(composer, NodeOps.reuseAction)
                RuntimeOps.set(composer, modifier, NodeOps.modifierSetter)
                Texts.text(label, null, colors.textSecondary, TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty and 0xe or 0x6000, 0, 262122)
                Texts.text(UiFormats.formatValue(value), null, valueColor, TextUnits.sp(17), FontWeights.strong, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, dirty shr 3 and 0x380 or 0x186000, 0, 262058)
                Strings.instance
                Texts.text(Strings.quantity(cellCount, "cell_count"), null, colors.textSecondary, TextUnits.sp(11), null, 0L, null, 0L, 0, false,
                    0, 0, null, composer, 24576, 0, 262122)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = StatRowLambda(label, value, cellCount, valueColor, changedFlags)
            }
        }

        @JvmStatic
        fun ErrorBanner(message: String, modifier: UiModifier, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(-148448297)
            val dirty = changedFlags or (if (composer.changed(message)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                val textColor = colors.textPrimary
                val fontSize = TextUnits.sp(13)
                val cornerRadius = 10.0f
                Texts.text(message,
                    Paddings.all(Backgrounds.background(Clips.clip(Paddings.sides(modifier, 0.0f, 32.0f, 0.0f, 0.0f, 13), RoundedShape(cornerRadius)),
                        colors.surface, GraphicsHelpers.rectangleShape), cornerRadius),
                    textColor, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty and 0xe or 0x6000, 0, 262120)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ScreenLambda(message, changedFlags, 5, modifier)
            }
        }

        @JvmStatic
        fun ShowPopup(onDismiss: () -> Unit, positionProvider: PositionProvider, content: ComposableBlock, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(826668973)
            val dirty = changedFlags or (if (composer.changedInstance(onDismiss)) 4 else 2) or
                (if (composer.changed(positionProvider)) 32 else 16)
            // Content is never compared here, so its "unchanged" bit 0x80 can only come from the
            // caller's flags. 146 is 0x02, 0x10 and 0x80 all set with bit 0 clear. Without that
            // caller bit the body never skips.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val view = composer.consume(AndroidLocals.view) as View
                val density = composer.consume(UiLocals.density) as ScreenDensity
                val direction = composer.consume(UiLocals.layoutDirection) as Direction
                val parentContext = RuntimeOps.rememberParent(composer)
                val currentContent = RuntimeOps.rememberUpdated(content, composer)
                val keys = arrayOf<Any?>()
                // Remembered slots are read by position. Adding, removing or reordering any
                // rememberedValue call shifts every later slot in this group. Remember.empty marks
                // a slot that has never been filled.
                var idFactory = composer.rememberedValue()
                val empty = Remember.empty
                if (idFactory === empty) {
                    idFactory = PopupIds.generator
                    composer.updateRememberedValue(idFactory)
                }
                @Suppress("UNCHECKED_CAST")
                val popupId = Saveables.remember(keys, idFactory as () -> Any?, composer) as UUID
                val hostChanged = composer.changed(view) or composer.changed(density)
                var host = composer.rememberedValue()
                // The host is rebuilt only when the view or density changes or on first use.
                // Changes to onDismiss, positionProvider or direction reach the existing host
                // through the updater below instead.
                if (hostChanged || host === empty) {
                    val newHost = PopupHost(onDismiss, positionProvider, view, direction, density, popupId)
                    val contentBlock = ComposableBlock(StateContent(currentContent, 3), true, 346960332)
                    val contentView = newHost.contentView
                    // The parent context and content must be in place before createComposition, so
                    // the popup's composition is created under the caller's composition context.
                    contentView.setParentCompositionContext(parentContext)
                    contentView.content.value = contentBlock
                    contentView.shouldCreate = true
                    // The popup's composition is created immediately here, not deferred until the
                    // host is shown.
                    contentView.createComposition()
                    composer.updateRememberedValue(newHost)
                    host = newHost
                }
                val popupHost = host as PopupHost
                val hostInstanceChanged = composer.changedInstance(popupHost)
                var disposer = composer.rememberedValue()
                // A new disposer is made whenever the host instance changes. The effect is keyed
                // on popupHost, so each host gets its own disposer.
                if (hostInstanceChanged || disposer === empty) {
                    disposer = PopupDisposer(popupHost, 0)
                    composer.updateRememberedValue(disposer)
                }
                @Suppress("UNCHECKED_CAST")
                RuntimeOps.disposableEffect(popupHost, disposer as (Any?) -> Any?, composer)
                // (dirty and 0xe) == 4 means onDismiss changed, and (dirty and 0x70) == 32 means
                // positionProvider changed. Any of these, a new host or a new direction rebuilds
                // the updater.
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
                scope.updateBlock = PopupLambda(onDismiss, positionProvider, content, changedFlags, 2)
            }
        }

        @JvmStatic
        fun SummaryStats(summary: TrackSummary, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(-602063277)
            val dirty = changedFlags or (if (composer.changedInstance(summary)) 4 else 2)
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                Texts.text(UiFormats.formatValue(summary.value), null, colors.textPrimary, TextUnits.sp(17), FontWeights.strong, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 1597440, 0, 262058)
                // 384 sets both bits of the durationSeconds slot (0x180). TrackMetrics therefore
                // skips comparing the null duration and treats it as unchanged.
                TrackMetrics(summary.distance, summary.steps, null, composer, 384)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SummaryLambda(summary, changedFlags)
            }
        }

        @JvmStatic
        fun IconLabel(icon: VectorIcon, label: String, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(1415074930)
            val dirty = changedFlags or (if (composer.changed(icon)) 4 else 2) or (if (composer.changed(label)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                val verticalAlignment = Alignments.centerVertically
                val rowPolicy = RowPolicies.row(Spacing.spacedBy(4.0f), verticalAlignment, composer, 54)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val emptyModifier = BaseModifier.instance
                val modifier = Modifiers.materialize(composer, emptyModifier)
                val factory = NodeOps.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.set(composer, rowPolicy, NodeOps.measurePolicySetter)
                RuntimeOps.set(composer, localMap, NodeOps.localMapSetter)
                RuntimeOps.setHash(composer, hash, NodeOps.hashSetter)
                RuntimeOps.applyReuse(composer, NodeOps.reuseAction)
                RuntimeOps.set(composer, modifier, NodeOps.modifierSetter)
                val tint = colors.textSecondary
                IconView.icon(icon, null, Sizes.size(emptyModifier, 14.0f), tint, composer, dirty and 0xe or 0x1b0, 0)
                Texts.text(label, null, colors.textSecondary, TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty shr 3 and 0xe or 0x6000, 0, 262122)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = IconLabelLambda(icon, label, changedFlags, 0)
            }
        }

        @JvmStatic
        fun TrackMetrics(distance: Double, steps: Int, durationSeconds: Int?, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(-196218127)
            var dirty = (if (composer.changedDouble(distance)) 4 else 2) or changedFlags or (if (composer.changedInt(steps)) 32 else 16)
            // The duration is compared only when the caller's flags say nothing about it. Callers
            // passing 0x180 mark it static.
            if ((changedFlags and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(durationSeconds)) 256 else 128)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val rowPolicy = RowPolicies.row(Spacing.spacedBy(14.0f), Alignments.centerVertically, composer, 54)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val modifier = Modifiers.materialize(composer, BaseModifier.instance)
                val factory = NodeOps.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.set(composer, rowPolicy, NodeOps.measurePolicySetter)
                RuntimeOps.set(composer, localMap, NodeOps.localMapSetter)
                RuntimeOps.setHash(composer, hash, NodeOps.hashSetter)
                RuntimeOps.applyReuse(composer, NodeOps.reuseAction)
                RuntimeOps.set(composer, modifier, NodeOps.modifierSetter)
                IconLabel(StatIcons.distanceIcon(), TrackFormat.distanceText(distance), composer, 0)
                // Both branches open a replace group with different keys, closed together below.
                // Switching between some steps and none replaces that part rather than misaligning
                // later siblings.
                if (steps > 0) {
                    composer.startReplaceGroup(-1406506138)
                    val stepsIcon = StepIcons.steps()
                    Strings.instance
                    IconLabel(stepsIcon, Strings.quantity(steps, "steps"), composer, 0)
                } else {
                    composer.startReplaceGroup(-659918131)
                }
                composer.end(false)
                if (durationSeconds != null) {
                    composer.startReplaceGroup(-1406502487)
                    var scheduleIcon = IconStore.schedule
                    if (scheduleIcon == null) {
                        val builder = VectorIconBuilder("Filled.Schedule", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        VectorDefaults.defaultFillType
                        val black = ColorDefaults.black
                        val brush = SolidBrush(black)
                        val path = ComposeShortcuts.newPath(11.99f, 2.0f)
                        path.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
                        path.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
                        path.close()
                        path.moveTo(12.0f, 20.0f)
                        path.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                        path.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                        path.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.close()
                        VectorIconBuilder.addPath(builder, path.nodes, 0, brush)
                        val handsBrush = SolidBrush(black)
                        val nodes = ArrayList<Any>(32)
                        nodes.add(MoveToNode(12.5f, 7.0f))
                        nodes.add(HorizontalToNode(11.0f))
                        nodes.add(RelativeVerticalToNode(6.0f))
                        nodes.add(RelativeLineToNode(5.25f, 3.15f))
                        nodes.add(RelativeLineToNode(0.75f, -1.23f))
                        nodes.add(RelativeLineToNode(-4.5f, -2.67f))
                        nodes.add(CloseNode.instance)
                        VectorIconBuilder.addPath(builder, nodes, 0, handsBrush)
                        scheduleIcon = builder.build()
                        IconStore.schedule = scheduleIcon
                    }
                    val totalSeconds: Int = durationSeconds
                    // Division truncates. 3725 s gives 1 h 2 min 5 s and shows hours and minutes
                    // only; 125 s gives 0 h and shows "2" minutes and "5" seconds. A negative
                    // total yields negative parts, e.g. -65 gives -1 min -5 s.
                    val hours = totalSeconds / 3600
                    val minutes = totalSeconds % 3600 / 60
                    val seconds = totalSeconds % 60
                    Strings.instance
                    val hourSuffix = Strings.get("track_duration_hour_suffix")
                    val minuteSuffix = Strings.get("track_duration_minute_suffix")
                    val secondSuffix = Strings.get("track_duration_second_suffix")
                    // When an hour or more has passed, seconds are dropped.
                    IconLabel(scheduleIcon!!,
                        if (hours > 0) "$hours$hourSuffix $minutes$minuteSuffix" else "$minutes$minuteSuffix $seconds$secondSuffix",
                        composer, 0)
                } else {
                    composer.startReplaceGroup(-659918131)
                }
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = MetricsLambda(distance, steps, durationSeconds, changedFlags)
            }
        }

        @JvmStatic
        fun TrackStats(detail: ServerTrackDetail, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(2137189045)
            val dirty = (if (composer.changedInstance(detail)) 4 else 2) or changedFlags
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val accent = (composer.consume(ThemeLocals.colors) as AppColors).palette.primary
                val rowPolicy = RowPolicies.row(Spacing.spacedBy(14.0f), Alignments.topVertically, composer, 6)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val modifier = Modifiers.materialize(composer, BaseModifier.instance)
                val factory = NodeOps.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.set(composer, rowPolicy, NodeOps.measurePolicySetter)
                RuntimeOps.set(composer, localMap, NodeOps.localMapSetter)
                RuntimeOps.setHash(composer, hash, NodeOps.hashSetter)
                RuntimeOps.applyReuse(composer, NodeOps.reuseAction)
                RuntimeOps.set(composer, modifier, NodeOps.modifierSetter)
                Strings.instance
                StatRow(Strings.get("track_stat_route"), detail.routeValue, detail.routeCellCount, accent, composer, 0)
                // The inside-outline stat appears only with at least one cell and uses the accent
                // color at half alpha.
                if (detail.insideCellCount > 0) {
                    composer.startReplaceGroup(-561531973)
                    StatRow(Strings.get("track_stat_inside_outline"), detail.insideValue, detail.insideCellCount,
                        ColorDefaults.withAlpha(0.5f, accent), composer, 0)
                } else {
                    composer.startReplaceGroup(-568116559)
                }
                composer.end(false)
                // The row is closed before TrackMetrics, so the metrics become a sibling placed
                // below the stat rows, not another row item.
                composer.end(true)
                TrackMetrics(detail.distance, detail.steps, detail.durationSeconds, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SectionLambda(detail, changedFlags, 6)
            }
        }

        @JvmStatic
        fun BottomCard(modifier: UiModifier, content: ComposableBlock, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(-1651795723)
            val dirty = (if (composer.changed(modifier)) 4 else 2) or changedFlags
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                val widthModifier = modifier.then(Sizes.fillWidth)
                InsetsHolder.cache
                // Navigation-bar insets are applied before the outer padding and clip, so the card
                // sits above the system navigation bar.
                val insetModifier = Paddings.insets(widthModifier, CurrentInsets.of(composer).navigationBars)
                val horizontal = 16.0f
                val cardModifier = Paddings.all(
                    Backgrounds.background(Clips.clip(Paddings.sides(insetModifier, horizontal, 0.0f, horizontal, 12.0f, 2), RoundedShape(horizontal)),
                        ColorDefaults.withAlpha(0.94f, colors.surface), GraphicsHelpers.rectangleShape),
                    14.0f)
                val columnPolicy = ColumnPolicies.column(Spacing.spacedBy(8.0f), Alignments.startHorizontally, composer, 6)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = Modifiers.materialize(composer, cardModifier)
                val factory = NodeOps.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.set(composer, columnPolicy, NodeOps.measurePolicySetter)
                RuntimeOps.set(composer, localMap, NodeOps.localMapSetter)
                RuntimeOps.setHash(composer, hash, NodeOps.hashSetter)
                RuntimeOps.applyReuse(composer, NodeOps.reuseAction)
                RuntimeOps.set(composer, materialized, NodeOps.modifierSetter)
                content.invoke(composer, 6)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = CardLambda(modifier, content, changedFlags, 0)
            }
        }

        @JvmStatic
        fun TrackScreen(onBack: () -> Unit, viewModel: TrackViewModel?, composer: UiComposer, changedFlags: Int) {
            val bottomCenter = Alignments.bottomCenter
            val center = Alignments.center
            composer.startRestartGroup(-1592790639)
            // 0x10 pre-marks viewModel's slot as unchanged, because that default is resolved below
            // rather than compared. Both paths clear the slot again with 0x70.inv().
            val dirty = changedFlags or (if (composer.changedInstance(onBack)) 4 else 2) or 0x10
            val resolvedViewModel: TrackViewModel?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                composer.startDefaults()
                val model: TrackViewModel
                val defaultsDirty: Int
                // When defaults may be skipped, the viewModel passed in is the one resolved on an
                // earlier run, and the restart lambda supplies it. A null here throws.
                if ((changedFlags and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    defaultsDirty = dirty and 0x70.inv()
                    model = viewModel!!
                } else {
                    // With no store owner in scope, the screen cannot obtain its view model and
                    // fails here.
                    val owner = LocalStoreOwner.current(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = createViewModelFactory(owner, composer)
                    val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyExtras.instance
                    model = ViewModels.obtain(TrackViewModel::class, owner, factory, extras, composer) as TrackViewModel
                    defaultsDirty = dirty and 0x70.inv()
                }
                composer.endDefaults()
                resolvedViewModel = model
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                val uiState = UiFormats.collectAsState(model.state, composer)
                val layerToggleState = UiFormats.collectAsState(model.extraLayerEnabled, composer)
                // Layers depend on the state and the theme colors. Bounds below depend on the
                // state only, so a theme change recolors the map without moving the viewport.
                val layersChanged = composer.changed(uiState.value as TrackUiState) or composer.changed(colors)
                var layers = composer.rememberedValue()
                val empty = Remember.empty
                if (layersChanged || layers === empty) {
                    val state = uiState.value as TrackUiState
                    val palette = colors.palette
                    val traceColor = GraphicsHelpers.toArgb(palette.primary)
                    val routeColor = GraphicsHelpers.toArgb(palette.secondary)
                    val newLayers = ArrayList<Any>()
                    if (state is TrackLoaded) {
                        val detail = state.detail
                        val weakTrace = detail.weakTrace
                        val points = detail.points
                        if (weakTrace != null) {
                            // The weak trace is added before the strong one and drawn fainter:
                            // alpha 0.2/0.35 and width 1.0, against 0.5/0.85 and 1.5.
                            newLayers.add(PolygonLayer("trace:weak", weakTrace.outline(), colorWithAlpha(traceColor, 0.2f),
                                colorWithAlpha(traceColor, 0.35f), 1.0f))
                        }
                        val strongTrace = detail.strongTrace
                        if (strongTrace != null) {
                            newLayers.add(PolygonLayer("trace:strong", strongTrace.outline(), colorWithAlpha(traceColor, 0.5f),
                                colorWithAlpha(traceColor, 0.85f), 1.5f))
                        }
                        // Route source priority is server points, then the line string, then the
                        // first locally stored segment.
                        val line: List<LatLng> = if (points.isNotEmpty()) {
                            points.map { LatLng(it.latitude, it.longitude) }
                        } else {
                            val lineString = detail.lineString
                            if (lineString != null) {
                                TrackFormat.toLatLngs(lineString.coordinates)
                            } else {
                                state.track.segments?.firstOrNull() ?: emptyList()
                            }
                        }
                        // At least two points are needed for a line. Only lines longer than two
                        // points drop a repeated end point, so a two-point line whose ends are
                        // equal is kept whole.
                        if (line.size >= 2) {
                            // A closed route repeats its first point at the end; drop the duplicate
                            newLayers.add(PolylineLayer(3.0f, routeColor,
                                if (line.size > 2 && line.first() == line.last()) line.dropLast(1) else line))
                        }
                    } else if (state is TrackLocalOnly) {
                        val line: List<LatLng> = state.track.segments?.firstOrNull() ?: emptyList()
                        if (line.size >= 2) {
                            newLayers.add(PolylineLayer(3.0f, routeColor,
                                if (line.size > 2 && line.first() == line.last()) line.dropLast(1) else line))
                        }
                    }
                    composer.updateRememberedValue(newLayers)
                    layers = newLayers
                }
                val layerList = layers as List<*>
                val boundsChanged = composer.changed(uiState.value as TrackUiState)
                var bounds = composer.rememberedValue()
                if (boundsChanged || bounds === empty) {
                    val state = uiState.value as TrackUiState
                    // Bounds use a wider source order than the route: points, then all
                    // strong-trace rings, then the line string, then every local segment
                    // flattened, not only the first.
                    val points: List<LatLng> = if (state is TrackLoaded) {
                        val detail = state.detail
                        val lineString = detail.lineString
                        val strongTrace = detail.strongTrace
                        if (detail.points.isNotEmpty()) {
                            detail.points.map { LatLng(it.latitude, it.longitude) }
                        } else if (strongTrace != null && strongTrace.rings().flatten().isNotEmpty()) {
                            strongTrace.rings().flatten()
                        } else if (lineString != null && TrackFormat.toLatLngs(lineString.coordinates).isNotEmpty()) {
                            TrackFormat.toLatLngs(lineString.coordinates)
                        } else {
                            state.track.segments?.flatten() ?: emptyList()
                        }
                    } else if (state !is TrackLocalOnly) {
                        emptyList()
                    } else {
                        state.track.segments?.flatten() ?: emptyList()
                    }
                    val newBounds: MapBounds?
                    if (points.isEmpty()) {
                        newBounds = null
                    } else {
                        val minLatitude = points.minOf { it.latitude }
                        val maxLatitude = points.maxOf { it.latitude }
                        val minLongitude = points.minOf { it.longitude }
                        val maxLongitude = points.maxOf { it.longitude }
                        // Pad the span so a single point or short track still gets a usable viewport
                        val latitudeSpan = maxOf((maxLatitude - minLatitude) * 1.6, 0.0015)
                        val longitudeSpan = maxOf((maxLongitude - minLongitude) * 1.6, 0.0015)
                        val centerLatitude = (minLatitude + maxLatitude) / 2.0
                        val centerLongitude = (minLongitude + maxLongitude) / 2.0
                        val halfLatitude = latitudeSpan / 2.0
                        val halfLongitude = longitudeSpan / 2.0
                        // The first two values are center latitude plus and minus the half-span,
                        // and the next two are the same for longitude. 48 is passed unchanged with
                        // every bounds.
                        newBounds = MapBounds(centerLatitude + halfLatitude, centerLatitude - halfLatitude,
                            centerLongitude + halfLongitude, centerLongitude - halfLongitude, 48)
                    }
                    composer.updateRememberedValue(newBounds)
                    bounds = newBounds
                }
                val mapBounds = bounds as MapBounds?
                val fillSize = Sizes.fillSize
                val background = colors.background
                val rectangleShape = GraphicsHelpers.rectangleShape
                val screenModifier = Backgrounds.background(fillSize, background, rectangleShape)
                val columnPolicy = ColumnPolicies.column(Spacing.top, Alignments.startHorizontally, composer, 0)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = Modifiers.materialize(composer, screenModifier)
                val factory = NodeOps.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val policySetter = NodeOps.measurePolicySetter
                RuntimeOps.set(composer, columnPolicy, policySetter)
                val localMapSetter = NodeOps.localMapSetter
                RuntimeOps.set(composer, localMap, localMapSetter)
                val boxedHash: Int? = hash
                val hashSetter = NodeOps.hashSetter
                RuntimeOps.setHash(composer, boxedHash, hashSetter)
                val reuseAction = NodeOps.reuseAction
                RuntimeOps.applyReuse(composer, reuseAction)
                val modifierSetter = NodeOps.modifierSetter
                RuntimeOps.set(composer, materialized, modifierSetter)
                Strings.instance
                TopBars.topBar(Strings.get("track_title"), onBack, null,
                    ComposableBlocks.remember(-1108779048, TitleActionLambda(0, model, layerToggleState), composer), composer,
                    defaultsDirty shl 3 and 0x70 or 0xc00, 4)
                if (!(1.0f > 0.0)) {
                    Preconditions.fail("invalid weight; must be greater than zero")
                }
                val weightModifier = WeightModifier(1.0f, true)
                val boxPolicy = BoxPolicies.box(Alignments.topStart, false)
                val boxHash = composer.compoundKeyHash.hashCode()
                val boxLocalMap = composer.currentLocalMap()
                val boxModifier = Modifiers.materialize(composer, weightModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeOps.set(composer, boxPolicy, policySetter)
                RuntimeOps.set(composer, boxLocalMap, localMapSetter)
                ComposeShortcuts.applyHashAndReuse(boxHash, composer, hashSetter, composer, reuseAction)
                RuntimeOps.set(composer, boxModifier, modifierSetter)
                val darkTheme = colors.isDark
                val layerToggle = layerToggleState.value as Boolean
                var mapCallback = composer.rememberedValue()
                // Remembered once with no key, so the same callback instance is kept for the
                // screen's lifetime.
                if (mapCallback === empty) {
                    mapCallback = IndexedLambda(7)
                    composer.updateRememberedValue(mapCallback)
                }
                @Suppress("UNCHECKED_CAST")
                TrackMap.show(layerList, darkTheme, layerToggle, null, false, null, mapBounds, null, 150.0f, null, mapCallback as () -> Unit,
                    fillSize, null, null, composer, 918776832, 54, 12288)
                val state = uiState.value as TrackUiState
                val isLoading = state == TrackLoading
                val baseModifier = BaseModifier.instance
                val boxScope = BoxScopeImpl.instance
                if (isLoading) {
                    composer.startReplaceGroup(-1361430410)
                    val indicatorColor = colors.textPrimary
                    ProgressIndicator.circular(
                        Paddings.all(
                            Backgrounds.background(
                                Clips.clip(Paddings.sides(boxScope.align(baseModifier, center), 0.0f, 32.0f, 0.0f, 0.0f, 13), RoundedShape(14.0f)),
                                colors.surface, rectangleShape),
                            20.0f),
                        indicatorColor, 0.0f, 0L, 0, 0.0f, composer, 0, 60)
                    composer.end(false)
                } else if (state == TrackNotFound) {
                    composer.startReplaceGroup(-2122113849)
                    ErrorBanner(Strings.get("track_error_not_found_locally"), boxScope.align(baseModifier, center), composer, 0)
                    composer.end(false)
                } else if (state is TrackLocalOnly) {
                    composer.startReplaceGroup(-1360886546)
                    if (state.loadFailed) {
                        composer.startReplaceGroup(-2122108543)
                        ErrorBanner(Strings.get("track_error_load_failed"), boxScope.align(baseModifier, center), composer, 0)
                    } else {
                        composer.startReplaceGroup(-1365862635)
                    }
                    composer.end(false)
                    // 48 sets both bits of the content slot. The card can then skip whenever its
                    // modifier is unchanged.
                    BottomCard(boxScope.align(baseModifier, bottomCenter),
                        ComposableBlocks.remember(-1938570137, SectionLambda(state, 4), composer), composer, 48)
                    composer.end(false)
                } else {
                    // Any state outside the four handled kinds closes its group and throws. A new
                    // TrackUiState subtype needs its own branch here.
                    if (state !is TrackLoaded) {
                        composer.startReplaceGroup(-2122128452)
                        composer.end(false)
                        throw UnexpectedBranchException(false)
                    }
                    composer.startReplaceGroup(-2122101000)
                    BottomCard(boxScope.align(baseModifier, bottomCenter),
                        ComposableBlocks.remember(-1493032826, SectionLambda(state, 5), composer), composer, 48)
                    composer.end(false)
                }
                // Closes the map box first, then the screen column.
                composer.end(true)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
                resolvedViewModel = viewModel
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda reuses the resolved view model, so recomposition does not
                // look it up again.
                scope.updateBlock = ScreenLambda(onBack, changedFlags, 4, resolvedViewModel)
            }
        }

        @JvmStatic
        fun BasicLayout(modifier: UiModifier, content: (UiComposer, Int) -> Unit, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(1090521195)
            // Bits already supplied by the caller for a slot are trusted. A parameter is compared
            // only when its slot is zero.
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
                // Moves content's change bits from dirty bits 4-6 down to bits 1-3, which is the
                // only part content receives. Dirty 0x20 (content changed) becomes 4, and dirty
                // 0x10 (content unchanged) becomes 2. The trailing "or 6" lands below bit 6 and is
                // shifted away at the call.
                val contentFlags = ((dirty shl 3 and 0x70) or (dirty shr 3 and 0xe or 0x180)) shl 6 and 0x380 or 6
                composer.startReusableNode()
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
        fun colorWithAlpha(color: Int, alpha: Float): Int {
            // Replaces the color's own alpha. Truncation makes 0.2 → 51, 0.35 → 89, 0.5 → 127 and
            // 0.85 → 216.
            return Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
        }

        @JvmStatic
        fun appendIdentity(obj: Any?, builder: StringBuilder) {
            if (obj == null) {
                builder.append("null")
                return
            }
            var simpleName = obj.javaClass.simpleName
            // Classes with an empty simple name fall back to the part after the last dot of the
            // full name, e.g. "a.b.Outer$1" → "Outer$1".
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
            // The opening brace is appended with no closing one.
            builder.append(Integer.toHexString(System.identityHashCode(obj)))
        }

        @JvmStatic
        fun Double.coerceInDouble(minimumValue: Double, maximumValue: Double): Double {
            require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
            if (this < minimumValue) return minimumValue
            if (this > maximumValue) return maximumValue
            return this
        }

        @JvmStatic
        fun Float.coerceInFloat(minimumValue: Float, maximumValue: Float): Float {
            require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
            if (this < minimumValue) return minimumValue
            if (this > maximumValue) return maximumValue
            return this
        }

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
            // Because the bounds are symmetric, negating a clamped result never overflows.
            if (value < -4611686018427387903L) return -4611686018427387903L
            if (value > 4611686018427387903L) return 4611686018427387903L
            return value
        }

        @JvmStatic
        fun Float.coerceInRange(range: ClosedFloatingPointRange<Float>): Comparable<Float> {
            val end = range.endInclusive
            val start = range.start
            require(start <= end) { "Cannot coerce value to an empty range: $range." }
            // Comparisons go through the range's own ordering. A value equal to start or end under
            // that ordering is returned unchanged.
            if (range.lessThanOrEquals(this, start) && !range.lessThanOrEquals(start, this)) return start
            return if (range.lessThanOrEquals(end, this) && !range.lessThanOrEquals(this, end)) end else this
        }

        @JvmStatic
        fun scrollExtent(state: ListState, helper: AxisHelper, startChild: View?, endChild: View?, layoutManager: ListLayoutManager, smooth: Boolean): Int {
            // With no laid-out children, no items or a missing end child, all three measures
            // return 0.
            if (layoutManager.childCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                if (!smooth) {
                    // Non-smooth mode counts items. Children at positions 3 and 7 span 5 items.
                    return Math.abs(ListLayoutManager.positionOf(startChild) - ListLayoutManager.positionOf(endChild)) + 1
                }
                val extent = helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)
                // Smooth mode measures the pixel distance between the two children, capped at the
                // total available space.
                return Math.min(helper.totalSpace(), extent)
            }
            return 0
        }

        @JvmStatic
        fun scrollOffset(state: ListState, helper: AxisHelper, startChild: View?, endChild: View?, layoutManager: ListLayoutManager, smooth: Boolean,
                         fromEnd: Boolean): Int {
            if (layoutManager.childCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                val minPosition = Math.min(ListLayoutManager.positionOf(startChild), ListLayoutManager.positionOf(endChild))
                val maxPosition = Math.max(ListLayoutManager.positionOf(startChild), ListLayoutManager.positionOf(endChild))
                // Counts items outside the visible span. With 20 items and a last visible position
                // of 12, fromEnd gives 7; otherwise the count is the first visible position.
                val itemsBefore = if (fromEnd) {
                    Math.max(0, state.itemCount() - maxPosition - 1)
                } else {
                    Math.max(0, minPosition)
                }
                if (!smooth) {
                    return itemsBefore
                }
                // Children at positions 3 to 7 covering 500 px average 100 px each. With 3 items
                // before and a first child starting 40 px above the padding edge, the offset is
                // 300 + 40 = 340.
                val averageSize = Math.abs(helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)).toFloat() /
                    (Math.abs(ListLayoutManager.positionOf(startChild) - ListLayoutManager.positionOf(endChild)) + 1)
                return Math.round(itemsBefore * averageSize + (helper.startAfterPadding() - helper.decoratedStart(startChild)))
            }
            return 0
        }

        @JvmStatic
        fun scrollRange(state: ListState, helper: AxisHelper, startChild: View?, endChild: View?, layoutManager: ListLayoutManager, smooth: Boolean): Int {
            if (layoutManager.childCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
                if (!smooth) {
                    return state.itemCount()
                }
                // The estimate is the average child size times the item count, e.g. 100 px × 20
                // items = 2000.
                return ((helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)).toFloat() /
                    (Math.abs(ListLayoutManager.positionOf(startChild) - ListLayoutManager.positionOf(endChild)) + 1) * state.itemCount()).toInt()
            }
            return 0
        }

        @JvmStatic
        fun createViewModelFactory(owner: ViewModelStoreOwner, composer: UiComposer): ActivityViewModelFactory? {
            if (owner is HasDefaultViewModelProviderFactory) {
                composer.startReplaceGroup(-1968186822)
                var context = composer.consume(AndroidLocals.context) as Context
                val delegateFactory = owner.defaultViewModelProviderFactory
                // Unwraps context wrappers until a HostActivity is found. Running out of wrappers
                // without one throws.
                while (context is ContextWrapper) {
                    if (context is HostActivity) {
                        val factory = ActivityViewModelFactory.create(context, delegateFactory)
                        composer.end(false)
                        return factory
                    }
                    context = context.baseContext
                }
                throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory but instead found: $context")
            }
            // Owners without a default factory get null, still inside a group of their own so both
            // paths keep the same group structure.
            composer.startReplaceGroup(-1968008324)
            composer.end(false)
            return null
        }
    }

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
