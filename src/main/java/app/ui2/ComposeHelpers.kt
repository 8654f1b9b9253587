@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, ExperimentalStdlibApi::class)

package app.ui2

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.filled.Straighten
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupPositionProvider
import androidx.core.view.WindowCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.map.MapBounds
import app.map.PolygonLayer
import app.map.PolylineLayer
import app.mapview.TrackMap
import app.network.dto.ServerTrackDetail
import app.walk.Walk
import actions.DeleteItemAction
import actions.KindInvoker
import actions.ParamInvoker
import actions.StateInvoker
import actions.ValueInvoker
import area.AreaFormat
import com.google.common.collect.Ordering
import com.google.common.collect.SortedMultiset
import common.UiFormats
import composable.ComposableBlocks
import geo.LatLng
import app.localization.Localizer
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import layout.ColumnPolicies
import layout.CurrentInsets
import layout.RowPolicies
import material.ProgressIndicator
import net.quavilin.your_territory.R
import owners.LocalStoreOwner
import shape.YTColorSchemes
import shape.YTColors
import topbar.TopBars
import kotlin.text.BYTE_TO_LOWER_CASE_HEX_DIGITS
import kotlin.UNINITIALIZED_VALUE
import kotlin.SafePublicationLazyImpl
import kotlin.SynchronizedLazyImpl
import kotlin.UnsafeLazyImpl
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.window.Popup
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Satellite
import com.google.common.util.concurrent.AbstractFuture
import track.TrackLoaded
import track.TrackLoading
import track.TrackLocalOnly
import track.TrackNotFound
import track.TrackUiState
import track.TrackViewModel
import trackui.TrackFormat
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
        var extraIconCache: ImageVector? = null

        @JvmField
        var spareIconCache: ImageVector? = null

        @JvmField
        var reserveIconCache: ImageVector? = null

        @JvmField
        var keyboardArrowLeftIcon: ImageVector? = null

        @JvmStatic
        val Icons_Filled_KeyboardArrowLeft: ImageVector
            get() {
                // Built on first access, and the cached instance is returned afterwards.
                val current = keyboardArrowLeftIcon
                if (current != null) {
                    return current
                }
                val builder = ImageVector.Builder("AutoMirrored.Filled.KeyboardArrowLeft", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = true)
                DefaultFillType
                val brush = SolidColor(androidx.compose.ui.graphics.Color.Black)
                val nodes = ArrayList<PathNode>(32)
                nodes.add(PathNode.MoveTo(15.41f, 16.59f))
                nodes.add(PathNode.LineTo(10.83f, 12.0f))
                nodes.add(PathNode.RelativeLineTo(4.58f, -4.59f))
                nodes.add(PathNode.LineTo(14.0f, 6.0f))
                nodes.add(PathNode.RelativeLineTo(-6.0f, 6.0f))
                nodes.add(PathNode.RelativeLineTo(6.0f, 6.0f))
                nodes.add(PathNode.RelativeLineTo(1.41f, -1.41f))
                nodes.add(PathNode.Close)
                builder.addPath(nodes, fill = brush)
                val newIcon = builder.build()
                keyboardArrowLeftIcon = newIcon
                return newIcon
            }

        @JvmField
        var cloudOffIcon: ImageVector? = null

        @JvmStatic
        val CloudOff: ImageVector
            get() {
                val current = cloudOffIcon
                if (current != null) {
                    return current
                }
                val builder = ImageVector.Builder("Filled.CloudOff", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                DefaultFillType
                val brush = SolidColor(androidx.compose.ui.graphics.Color.Black)
                val path = PathBuilder().moveTo(19.35f, 10.04f)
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
                builder.addPath(path.nodes, fill = brush)
                val newIcon = builder.build()
                cloudOffIcon = newIcon
                return newIcon
            }

        @JvmField
        var locationOffIcon: ImageVector? = null

        @JvmStatic
        val LocationOff: ImageVector
            get() {
                val current = locationOffIcon
                if (current != null) {
                    return current
                }
                val builder = ImageVector.Builder("Filled.LocationOff", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                DefaultFillType
                val brush = SolidColor(androidx.compose.ui.graphics.Color.Black)
                val path = PathBuilder().moveTo(12.0f, 6.5f)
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
                builder.addPath(path.nodes, fill = brush)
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
        fun hasSameComparator(comparator: Comparator<*>, collection: Collection<*>): Boolean {
            return comparator == when (collection) {
                is SortedSet<*> -> collection.comparator() ?: Ordering.natural<Comparable<Any>>()
                is SortedMultiset<*> -> collection.comparator()
                else -> return false
            }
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
                val character = BYTE_TO_LOWER_CASE_HEX_DIGITS[byteValue]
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
        fun <T : Any> KSerializer<T>.orNullable(): KSerializer<T?> {
            // A serializer that is already nullable is returned as is, so it is never wrapped
            // twice.
            if (this.descriptor.isNullable) {
                @Suppress("UNCHECKED_CAST")
                return this as KSerializer<T?>
            }
            return NullableSerializer(this)
        }

        /** Whether the selection handle position lies inside the text layout's window bounds. */
        @JvmStatic
        internal fun isHandleInBounds(manager: TextFieldSelectionManager, isStartHandle: Boolean): Boolean {
            val layoutState = manager.state
            if (layoutState != null) {
                val coordinates = layoutState.layoutCoordinates
                if (coordinates != null) {
                    val bounds = coordinates.boundsInWindow()
                    val position = manager.getHandlePosition(isStartHandle).packedValue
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
        fun lazyFor(mode: LazyThreadSafetyMode, initializer: () -> Any?): Lazy<Any?> {
            val uninitialized = UNINITIALIZED_VALUE
            // The mapping follows the enum's declaration order: 0 locked, 1 published, 2
            // unguarded. Reordering InitMode changes which implementation each mode gets.
            return when (mode.ordinal) {
                0 -> SynchronizedLazyImpl(initializer)
                1 -> {
                    // The implementation starts from the marker value, "not yet computed", so the
                    // first read runs the initializer.
                    SafePublicationLazyImpl(initializer)
                }
                2 -> {
                    UnsafeLazyImpl(initializer)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun synchronizedLazy(initializer: () -> Any?): Lazy<Any?> = SynchronizedLazyImpl(initializer)

        @JvmStatic
        fun setDecorFitting(window: Window, decorFits: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            // API 35 and up, then API 30 and up, each use their own window call. Only older
            // releases fall through to the legacy flags.
            if (sdkInt >= 35) {
                WindowCompat.setDecorFitsSystemWindows(window, decorFits)
                return
            }
            if (sdkInt >= 30) {
                WindowCompat.setDecorFitsSystemWindows(window, decorFits)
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
        fun preferenceKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

        @JvmStatic
        fun settingKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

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
        fun StatRow(label: String, value: Double, cellCount: Int, valueColor: Long, composer: Composer, changedFlags: Int) {
            composer.startRestartGroup(1570403436)
            val dirty = changedFlags or (if (composer.changed(label)) 4 else 2) or
                (if (composer.changed(value)) 32 else 16) or
                (if (composer.changed(cellCount)) 256 else 128) or
                (if (composer.changed(valueColor)) 2048 else 1024)
            // Each parameter owns a 3-bit slot: label at bits 1-3, value at 4-6, cellCount at 7-9
            // and valueColor at 10-12. Mask 0x493 keeps bit 0 plus the low "unchanged" bit of each
            // slot. It equals 1170 (0x492) only when all four report unchanged and nothing forces
            // a run.
            if ((dirty and 0x493) != 1170 || !composer.skipping) {
                val colors = composer.consume(YTColorSchemes.colorProvider) as YTColors
                val columnPolicy = ColumnPolicies.column(Arrangement.spacedBy(1.0f.dp), Alignment.Start, composer, 6)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val modifier = composer.materialize(Modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                z0.r3_2.b(label, null, colors.textSecondary, 12.sp.packedValue, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty and 0xe or 0x6000, 0, 262122)
                z0.r3_2.b(AreaFormat.format(value), null, valueColor, 17.sp.packedValue, androidx.compose.ui.text.font.FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, dirty shr 3 and 0x380 or 0x186000, 0, 262058)
                z0.r3_2.b(Localizer.formatCount(cellCount, "cell_count"), null, colors.textSecondary, 11.sp.packedValue, null, 0L, null, 0L, 0, false,
                    0, 0, null, composer, 24576, 0, 262122)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ParamInvoker(label, value, cellCount, valueColor, changedFlags) as (Composer, Int) -> Unit)
            }
        }

        @JvmStatic
        fun ErrorBanner(message: String, modifier: Modifier, composer: Composer, changedFlags: Int) {
            composer.startRestartGroup(-148448297)
            val dirty = changedFlags or (if (composer.changed(message)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16)
            if ((dirty and 0x13) != 18 || !composer.skipping) {
                val colors = composer.consume(YTColorSchemes.colorProvider) as YTColors
                val textColor = colors.textPrimary
                val fontSize = 13.sp.packedValue
                val cornerRadius = 10.0f
                z0.r3_2.b(message,
                    modifier.padding(top = 32.0f.dp).clip(RoundedCornerShape(cornerRadius.dp))
                        .background(androidx.compose.ui.graphics.Color(colors.surface.toULong()), RectangleShape).padding(cornerRadius.dp),
                    textColor, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty and 0xe or 0x6000, 0, 262120)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> ErrorBanner(message, modifier, c, updateChangedFlags(changedFlags or 1)) }
            }
        }

        @JvmStatic
        fun ShowPopup(onDismiss: () -> Unit, positionProvider: PopupPositionProvider, content: ComposableLambda, composer: Composer, changedFlags: Int) {
            composer.startRestartGroup(826668973)
            val dirty = changedFlags or (if (composer.changedInstance(onDismiss)) 4 else 2) or
                (if (composer.changed(positionProvider)) 32 else 16)
            // Content is never compared here, so its "unchanged" bit 0x80 can only come from the
            // caller's flags. 146 is 0x02, 0x10 and 0x80 all set with bit 0 clear. Without that
            // caller bit the body never skips.
            if ((dirty and 0x93) != 146 || !composer.skipping) {
                // The popup window, its host view and its updates are compose-ui's own Popup.
                (popupBody as ComposableLambda).invoke(onDismiss, positionProvider, content, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> ShowPopup(onDismiss, positionProvider, content, c, updateChangedFlags(changedFlags or 1)) }
            }
        }

        @JvmStatic
        fun SummaryStats(summary: Walk, composer: Composer, changedFlags: Int) {
            composer.startRestartGroup(-602063277)
            val dirty = changedFlags or (if (composer.changedInstance(summary)) 4 else 2)
            if ((dirty and 3) != 2 || !composer.skipping) {
                val colors = composer.consume(YTColorSchemes.colorProvider) as YTColors
                z0.r3_2.b(AreaFormat.format(summary.areaSquareMeters), null, colors.textPrimary, 17.sp.packedValue, androidx.compose.ui.text.font.FontWeight.Bold, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 1597440, 0, 262058)
                // 384 sets both bits of the durationSeconds slot (0x180). TrackMetrics therefore
                // skips comparing the null duration and treats it as unchanged.
                TrackMetrics(summary.distanceMeters, summary.stepsCount, null, composer, 384)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(DeleteItemAction(summary, changedFlags) as (Composer, Int) -> Unit)
            }
        }

        @JvmStatic
        fun IconLabel(icon: ImageVector, label: String, composer: Composer, changedFlags: Int) {
            composer.startRestartGroup(1415074930)
            val dirty = changedFlags or (if (composer.changed(icon)) 4 else 2) or (if (composer.changed(label)) 32 else 16)
            if ((dirty and 0x13) != 18 || !composer.skipping) {
                val colors = composer.consume(YTColorSchemes.colorProvider) as YTColors
                val verticalAlignment = Alignment.CenterVertically
                val rowPolicy = RowPolicies.row(Arrangement.spacedBy(4.0f.dp), verticalAlignment, composer, 54)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val emptyModifier = Modifier
                val modifier = composer.materialize(emptyModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                val tint = colors.textSecondary
                z0.o0_2.b(icon, null, emptyModifier.size(14.0f.dp), tint, composer, dirty and 0xe or 0x1b0, 0)
                z0.r3_2.b(label, null, colors.textSecondary, 12.sp.packedValue, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty shr 3 and 0xe or 0x6000, 0, 262122)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(KindInvoker(icon, label, changedFlags, 0) as (Composer, Int) -> Unit)
            }
        }

        @JvmStatic
        fun TrackMetrics(distance: Double, steps: Int, durationSeconds: Int?, composer: Composer, changedFlags: Int) {
            composer.startRestartGroup(-196218127)
            var dirty = (if (composer.changed(distance)) 4 else 2) or changedFlags or (if (composer.changed(steps)) 32 else 16)
            // The duration is compared only when the caller's flags say nothing about it. Callers
            // passing 0x180 mark it static.
            if ((changedFlags and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(durationSeconds)) 256 else 128)
            }
            if ((dirty and 0x93) != 146 || !composer.skipping) {
                val rowPolicy = RowPolicies.row(Arrangement.spacedBy(14.0f.dp), Alignment.CenterVertically, composer, 54)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val modifier = composer.materialize(Modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                IconLabel(Icons.Filled.Straighten, TrackFormat.distanceText(distance), composer, 0)
                // Both branches open a replace group with different keys, closed together below.
                // Switching between some steps and none replaces that part rather than misaligning
                // later siblings.
                if (steps > 0) {
                    composer.startReplaceGroup(-1406506138)
                    val stepsIcon = Icons.AutoMirrored.Filled.DirectionsWalk
                    IconLabel(stepsIcon, Localizer.formatCount(steps, "steps"), composer, 0)
                } else {
                    composer.startReplaceGroup(-659918131)
                }
                composer.endReplaceGroup()
                if (durationSeconds != null) {
                    composer.startReplaceGroup(-1406502487)
                    var scheduleIcon = extraIconCache
                    if (scheduleIcon == null) {
                        val builder = ImageVector.Builder("Filled.Schedule", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
                        DefaultFillType
                        val black = androidx.compose.ui.graphics.Color.Black
                        val brush = SolidColor(black)
                        val path = PathBuilder().moveTo(11.99f, 2.0f)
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
                        builder.addPath(path.nodes, fill = brush)
                        val handsBrush = SolidColor(black)
                        val nodes = ArrayList<PathNode>(32)
                        nodes.add(PathNode.MoveTo(12.5f, 7.0f))
                        nodes.add(PathNode.HorizontalTo(11.0f))
                        nodes.add(PathNode.RelativeVerticalTo(6.0f))
                        nodes.add(PathNode.RelativeLineTo(5.25f, 3.15f))
                        nodes.add(PathNode.RelativeLineTo(0.75f, -1.23f))
                        nodes.add(PathNode.RelativeLineTo(-4.5f, -2.67f))
                        nodes.add(PathNode.Close)
                        builder.addPath(nodes, fill = handsBrush)
                        scheduleIcon = builder.build()
                        extraIconCache = scheduleIcon
                    }
                    val totalSeconds: Int = durationSeconds
                    // Division truncates. 3725 s gives 1 h 2 min 5 s and shows hours and minutes
                    // only; 125 s gives 0 h and shows "2" minutes and "5" seconds. A negative
                    // total yields negative parts, e.g. -65 gives -1 min -5 s.
                    val hours = totalSeconds / 3600
                    val minutes = totalSeconds % 3600 / 60
                    val seconds = totalSeconds % 60
                    val hourSuffix = Localizer.getString2("track_duration_hour_suffix")
                    val minuteSuffix = Localizer.getString2("track_duration_minute_suffix")
                    val secondSuffix = Localizer.getString2("track_duration_second_suffix")
                    // When an hour or more has passed, seconds are dropped.
                    IconLabel(scheduleIcon!!,
                        if (hours > 0) "$hours$hourSuffix $minutes$minuteSuffix" else "$minutes$minuteSuffix $seconds$secondSuffix",
                        composer, 0)
                } else {
                    composer.startReplaceGroup(-659918131)
                }
                composer.endReplaceGroup()
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ValueInvoker(distance, steps, durationSeconds, changedFlags) as (Composer, Int) -> Unit)
            }
        }

        @JvmStatic
        fun TrackStats(detail: ServerTrackDetail, composer: Composer, changedFlags: Int) {
            composer.startRestartGroup(2137189045)
            val dirty = (if (composer.changedInstance(detail)) 4 else 2) or changedFlags
            if ((dirty and 3) != 2 || !composer.skipping) {
                val accent = (composer.consume(YTColorSchemes.colorProvider) as YTColors).neon
                val rowPolicy = RowPolicies.row(Arrangement.spacedBy(14.0f.dp), Alignment.Top, composer, 6)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val modifier = composer.materialize(Modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                StatRow(Localizer.getString2("track_stat_route"), detail.traceStrongAreaSqM, detail.traceStrongCells, accent, composer, 0)
                // The inside-outline stat appears only with at least one cell and uses the accent
                // color at half alpha.
                if (detail.traceWeakCells > 0) {
                    composer.startReplaceGroup(-561531973)
                    StatRow(Localizer.getString2("track_stat_inside_outline"), detail.traceWeakAreaSqM, detail.traceWeakCells,
                        androidx.compose.ui.graphics.Color(accent.toULong()).copy(alpha = 0.5f).value.toLong(), composer, 0)
                } else {
                    composer.startReplaceGroup(-568116559)
                }
                composer.endReplaceGroup()
                // The row is closed before TrackMetrics, so the metrics become a sibling placed
                // below the stat rows, not another row item.
                composer.endNode()
                TrackMetrics(detail.distanceM, detail.stepsCount, detail.durationSec, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> TrackStats(detail, c, updateChangedFlags(changedFlags or 1)) }
            }
        }

        @JvmStatic
        fun BottomCard(modifier: Modifier, content: ComposableLambda, composer: Composer, changedFlags: Int) {
            composer.startRestartGroup(-1651795723)
            val dirty = (if (composer.changed(modifier)) 4 else 2) or changedFlags
            if ((dirty and 0x13) != 18 || !composer.skipping) {
                val colors = composer.consume(YTColorSchemes.colorProvider) as YTColors
                val widthModifier = modifier.fillMaxWidth()
                // Navigation-bar insets are applied before the outer padding and clip, so the card
                // sits above the system navigation bar.
                val insetModifier = widthModifier.windowInsetsPadding(CurrentInsets.navigationBars(composer))
                val horizontal = 16.0f
                val cardModifier = insetModifier.padding(start = horizontal.dp, end = horizontal.dp, bottom = 12.0f.dp)
                    .clip(RoundedCornerShape(horizontal.dp))
                    .background(androidx.compose.ui.graphics.Color(colors.surface.toULong()).copy(alpha = 0.94f), RectangleShape)
                    .padding(14.0f.dp)
                val columnPolicy = ColumnPolicies.column(Arrangement.spacedBy(8.0f.dp), Alignment.Start, composer, 6)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(cardModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                content.invoke(composer, 6)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(StateInvoker(modifier, content, changedFlags, 0) as (Composer, Int) -> Unit)
            }
        }

        @JvmStatic
        fun TrackScreen(onBack: () -> Any?, viewModel: TrackViewModel?, composer: Composer, changedFlags: Int) {
            val bottomCenter = Alignment.BottomCenter
            val center = Alignment.Center
            composer.startRestartGroup(-1592790639)
            // 0x10 pre-marks viewModel's slot as unchanged, because that default is resolved below
            // rather than compared. Both paths clear the slot again with 0x70.inv().
            val dirty = changedFlags or (if (composer.changedInstance(onBack)) 4 else 2) or 0x10
            val resolvedViewModel: TrackViewModel?
            if ((dirty and 0x13) != 18 || !composer.skipping) {
                composer.startDefaults()
                val model: TrackViewModel
                val defaultsDirty: Int
                // When defaults may be skipped, the viewModel passed in is the one resolved on an
                // earlier run, and the restart lambda supplies it. A null here throws.
                if ((changedFlags and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    defaultsDirty = dirty and 0x70.inv()
                    model = viewModel!!
                } else {
                    // With no store owner in scope, the screen cannot obtain its view model and
                    // fails here.
                    val owner = LocalStoreOwner.current(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = createViewModelFactory(owner, composer)
                    val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                    model = (if (factory != null) ViewModelProvider.create(owner.viewModelStore, factory, extras) else ViewModelProvider.create(owner))[TrackViewModel::class]
                    defaultsDirty = dirty and 0x70.inv()
                }
                composer.endDefaults()
                resolvedViewModel = model
                val colors = composer.consume(YTColorSchemes.colorProvider) as YTColors
                val uiState = UiFormats.collectAsState(model.state, composer)
                val layerToggleState = UiFormats.collectAsState(model.extraLayerEnabled, composer)
                // Layers depend on the state and the theme colors. Bounds below depend on the
                // state only, so a theme change recolors the map without moving the viewport.
                val layersChanged = composer.changed(uiState.value as TrackUiState) or composer.changed(colors)
                var layers = composer.rememberedValue()
                val empty = Composer.Empty
                if (layersChanged || layers === empty) {
                    val state = uiState.value as TrackUiState
                    val palette = colors
                    val traceColor = androidx.compose.ui.graphics.Color(palette.neon.toULong()).toArgb()
                    val routeColor = androidx.compose.ui.graphics.Color(palette.electric.toULong()).toArgb()
                    val newLayers = ArrayList<Any>()
                    if (state is TrackLoaded) {
                        val detail = state.detail
                        val weakTrace = detail.traceWeak
                        val points = detail.rawPoints
                        if (weakTrace != null) {
                            // The weak trace is added before the strong one and drawn fainter:
                            // alpha 0.2/0.35 and width 1.0, against 0.5/0.85 and 1.5.
                            newLayers.add(PolygonLayer("trace:weak", TrackFormat.outline(weakTrace), colorWithAlpha(traceColor, 0.2f),
                                colorWithAlpha(traceColor, 0.35f), 1.0f))
                        }
                        val strongTrace = detail.traceStrong
                        if (strongTrace != null) {
                            newLayers.add(PolygonLayer("trace:strong", TrackFormat.outline(strongTrace), colorWithAlpha(traceColor, 0.5f),
                                colorWithAlpha(traceColor, 0.85f), 1.5f))
                        }
                        // Route source priority is server points, then the line string, then the
                        // first locally stored segment.
                        val line: List<LatLng> = if (points.isNotEmpty()) {
                            points.map { LatLng(it.lat, it.lng) }
                        } else {
                            val lineString = detail.pathLine
                            if (lineString != null) {
                                TrackFormat.toLatLngs(lineString.coordinates)
                            } else {
                                state.track.polygons?.firstOrNull() ?: emptyList()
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
                        val line: List<LatLng> = state.track.polygons?.firstOrNull() ?: emptyList()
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
                        val lineString = detail.pathLine
                        val strongTrace = detail.traceStrong
                        if (detail.rawPoints.isNotEmpty()) {
                            detail.rawPoints.map { LatLng(it.lat, it.lng) }
                        } else if (strongTrace != null && TrackFormat.rings(strongTrace).flatten().isNotEmpty()) {
                            TrackFormat.rings(strongTrace).flatten()
                        } else if (lineString != null && TrackFormat.toLatLngs(lineString.coordinates).isNotEmpty()) {
                            TrackFormat.toLatLngs(lineString.coordinates)
                        } else {
                            state.track.polygons?.flatten() ?: emptyList()
                        }
                    } else if (state !is TrackLocalOnly) {
                        emptyList()
                    } else {
                        state.track.polygons?.flatten() ?: emptyList()
                    }
                    val newBounds: MapBounds?
                    if (points.isEmpty()) {
                        newBounds = null
                    } else {
                        val minLatitude = points.minOf { it.lat }
                        val maxLatitude = points.maxOf { it.lat }
                        val minLongitude = points.minOf { it.lng }
                        val maxLongitude = points.maxOf { it.lng }
                        // Pad the span so a single point or short track still gets a usable viewport
                        val latitudeSpan = maxOf((maxLatitude - minLatitude) * 1.6, 0.0015)
                        val longitudeSpan = maxOf((maxLongitude - minLongitude) * 1.6, 0.0015)
                        val centerLatitude = (minLatitude + maxLatitude) / 2.0
                        val centerLongitude = (minLongitude + maxLongitude) / 2.0
                        val halfLatitude = latitudeSpan / 2.0
                        val halfLongitude = longitudeSpan / 2.0
                        // The first two values are center latitude plus and minus the half-span,
                        // and the next two are the same for longitude.
                        newBounds = MapBounds(centerLatitude + halfLatitude, centerLatitude - halfLatitude,
                            centerLongitude + halfLongitude, centerLongitude - halfLongitude)
                    }
                    composer.updateRememberedValue(newBounds)
                    bounds = newBounds
                }
                val mapBounds = bounds as MapBounds?
                val fillSize = Modifier.fillMaxSize()
                val background = colors.bg
                val rectangleShape = RectangleShape
                val screenModifier = fillSize.background(androidx.compose.ui.graphics.Color(background.toULong()), rectangleShape)
                val columnPolicy = ColumnPolicies.column(Arrangement.Top, Alignment.Start, composer, 0)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(screenModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val policySetter = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(columnPolicy, policySetter)
                val localMapSetter = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(localMap, localMapSetter)
                val boxedHash: Int = hash
                val hashSetter = ComposeUiNode.SetCompositeKeyHash
                Updater<ComposeUiNode>(composer).set(boxedHash, hashSetter)
                val modifierSetter = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(materialized, modifierSetter)
                TopBars.topBar(Localizer.getString2("track_title"), onBack, null,
                    ComposableBlocks.remember(-1108779048, { _: Any?, c: Composer, _: Int -> (layerToggleBody as ComposableLambda).invoke(model, layerToggleState.value as Boolean, c, 0) }, composer), composer,
                    defaultsDirty shl 3 and 0x70 or 0xc00, 4)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                val weightModifier = LayoutWeightElement(1.0f, true)
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxHash = composer.compoundKeyHash.hashCode()
                val boxLocalMap = composer.currentCompositionLocalMap
                val boxModifier = composer.materialize(weightModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, policySetter)
                Updater<ComposeUiNode>(composer).set(boxLocalMap, localMapSetter)
                Updater<ComposeUiNode>(composer).set(boxHash, hashSetter)
                Updater<ComposeUiNode>(composer).set(boxModifier, modifierSetter)
                val darkTheme = colors.isDark
                val layerToggle = layerToggleState.value as Boolean
                var mapCallback = composer.rememberedValue()
                // Remembered once with no key, so the same callback instance is kept for the
                // screen's lifetime.
                if (mapCallback === empty) {
                    mapCallback = {}
                    composer.updateRememberedValue(mapCallback)
                }
                @Suppress("UNCHECKED_CAST")
                TrackMap.show(layerList, darkTheme, layerToggle, null, false, null, mapBounds, null, 150.0f, null, mapCallback as () -> Unit,
                    fillSize, null, null, composer, 918776832, 54, 12288)
                val state = uiState.value as TrackUiState
                val isLoading = state == TrackLoading
                val baseModifier = Modifier
                val boxScope = BoxScopeInstance
                if (isLoading) {
                    composer.startReplaceGroup(-1361430410)
                    val indicatorColor = colors.textPrimary
                    ProgressIndicator.circular(
                        with(boxScope) { baseModifier.align(center) }.padding(top = 32.0f.dp).clip(RoundedCornerShape(14.0f.dp))
                            .background(androidx.compose.ui.graphics.Color(colors.surface.toULong()), rectangleShape)
                            .padding(20.0f.dp),
                        indicatorColor, 0.0f, 0L, 0, 0.0f, composer, 0, 60)
                    composer.endReplaceGroup()
                } else if (state == TrackNotFound) {
                    composer.startReplaceGroup(-2122113849)
                    ErrorBanner(Localizer.getString2("track_error_not_found_locally"), with(boxScope) { baseModifier.align(center) }, composer, 0)
                    composer.endReplaceGroup()
                } else if (state is TrackLocalOnly) {
                    composer.startReplaceGroup(-1360886546)
                    if (state.loadFailed) {
                        composer.startReplaceGroup(-2122108543)
                        ErrorBanner(Localizer.getString2("track_error_load_failed"), with(boxScope) { baseModifier.align(center) }, composer, 0)
                    } else {
                        composer.startReplaceGroup(-1365862635)
                    }
                    composer.endReplaceGroup()
                    // 48 sets both bits of the content slot. The card can then skip whenever its
                    // modifier is unchanged.
                    BottomCard(with(boxScope) { baseModifier.align(bottomCenter) },
                        ComposableBlocks.remember(-1938570137, { c: Composer, _: Int -> SummaryStats(state.track, c, 0) }, composer), composer, 48)
                    composer.endReplaceGroup()
                } else {
                    // Any state outside the four handled kinds closes its group and throws. A new
                    // TrackUiState subtype needs its own branch here.
                    if (state !is TrackLoaded) {
                        composer.startReplaceGroup(-2122128452)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                    composer.startReplaceGroup(-2122101000)
                    BottomCard(with(boxScope) { baseModifier.align(bottomCenter) },
                        ComposableBlocks.remember(-1493032826, { c: Composer, _: Int -> TrackStats(state.detail, c, 0) }, composer), composer, 48)
                    composer.endReplaceGroup()
                }
                // Closes the map box first, then the screen column.
                composer.endNode()
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
                resolvedViewModel = viewModel
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda reuses the resolved view model, so recomposition does not
                // look it up again.
                scope.updateScope { c, _ -> TrackScreen(onBack, resolvedViewModel, c, updateChangedFlags(changedFlags or 1)) }
            }
        }

        @JvmStatic
        fun BasicLayout(modifier: Modifier, content: (Composer, Int) -> Unit, composer: Composer, changedFlags: Int) {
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
            if ((dirty and 0x13) != 18 || !composer.skipping) {
                var policy = composer.rememberedValue()
                if (policy === Composer.Empty) {
                    policy = stackPolicy
                    composer.updateRememberedValue(policy)
                }
                val layoutPolicy = policy as MeasurePolicy
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val factory = ComposeUiNode.Constructor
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
                Updater<ComposeUiNode>(composer).set(layoutPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                content(composer, contentFlags shr 6 and 0xe)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> BasicLayout(modifier, content, c, updateChangedFlags(changedFlags or 1)) }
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
        fun scrollExtent(state: RecyclerView.State, helper: OrientationHelper, startChild: View?, endChild: View?, layoutManager: RecyclerView.LayoutManager, smooth: Boolean): Int {
            // With no laid-out children, no items or a missing end child, all three measures
            // return 0.
            if (layoutManager.childCount != 0 && state.itemCount != 0 && startChild != null && endChild != null) {
                if (!smooth) {
                    // Non-smooth mode counts items. Children at positions 3 and 7 span 5 items.
                    return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                }
                val extent = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)
                // Smooth mode measures the pixel distance between the two children, capped at the
                // total available space.
                return Math.min(helper.totalSpace, extent)
            }
            return 0
        }

        @JvmStatic
        fun scrollOffset(state: RecyclerView.State, helper: OrientationHelper, startChild: View?, endChild: View?, layoutManager: RecyclerView.LayoutManager, smooth: Boolean,
                         fromEnd: Boolean): Int {
            if (layoutManager.childCount != 0 && state.itemCount != 0 && startChild != null && endChild != null) {
                val minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                val maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                // Counts items outside the visible span. With 20 items and a last visible position
                // of 12, fromEnd gives 7; otherwise the count is the first visible position.
                val itemsBefore = if (fromEnd) {
                    Math.max(0, state.itemCount - maxPosition - 1)
                } else {
                    Math.max(0, minPosition)
                }
                if (!smooth) {
                    return itemsBefore
                }
                // Children at positions 3 to 7 covering 500 px average 100 px each. With 3 items
                // before and a first child starting 40 px above the padding edge, the offset is
                // 300 + 40 = 340.
                val averageSize = Math.abs(helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)).toFloat() /
                    (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)
                return Math.round(itemsBefore * averageSize + (helper.startAfterPadding - helper.getDecoratedStart(startChild)))
            }
            return 0
        }

        @JvmStatic
        fun scrollRange(state: RecyclerView.State, helper: OrientationHelper, startChild: View?, endChild: View?, layoutManager: RecyclerView.LayoutManager, smooth: Boolean): Int {
            if (layoutManager.childCount != 0 && state.itemCount != 0 && startChild != null && endChild != null) {
                if (!smooth) {
                    return state.itemCount
                }
                // The estimate is the average child size times the item count, e.g. 100 px × 20
                // items = 2000.
                return ((helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)).toFloat() /
                    (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1) * state.itemCount).toInt()
            }
            return 0
        }

        @JvmStatic
        fun createViewModelFactory(owner: ViewModelStoreOwner, composer: Composer): ViewModelProvider.Factory? {
            if (owner is HasDefaultViewModelProviderFactory) {
                composer.startReplaceGroup(-1968186822)
                var context = composer.consume(LocalContext) as Context
                val delegateFactory = owner.defaultViewModelProviderFactory
                // Unwraps context wrappers until a ComponentActivity is found. Running out of wrappers
                // without one throws.
                while (context is ContextWrapper) {
                    if (context is ComponentActivity) {
                        val factory = HiltViewModelFactory(context, delegateFactory)
                        composer.endReplaceGroup()
                        return factory
                    }
                    context = context.baseContext
                }
                throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory but instead found: $context")
            }
            // Owners without a default factory get null, still inside a group of their own so both
            // paths keep the same group structure.
            composer.startReplaceGroup(-1968008324)
            composer.endReplaceGroup()
            return null
        }
    }

    abstract fun detachWaiters(future: AbstractFuture<*>): Any?

    abstract fun handleFailure(error: Throwable)

    abstract fun handleSignal(signal: Any?)

    abstract fun linkWaiter(waiter: Any?, next: Any?)

    abstract fun assignThread(waiter: Any?, thread: Thread)

    abstract fun compareAndSetListeners(future: AbstractFuture<*>, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetValue(future: AbstractFuture<*>, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: AbstractFuture<*>, expected: Any?, update: Any?): Boolean

    abstract fun detachListeners(future: AbstractFuture<*>): Any?
}

/** Compose-ui's Popup for ShowPopup's hand-passed composer. */
private val popupBody: @Composable (() -> Unit, PopupPositionProvider, ComposableLambda) -> Unit = { onDismiss, provider, content ->
    Popup(provider, onDismiss) { content.invoke(currentComposer, 0) }
}

/** BasicLayout's measure policy: every child measured with the parent's constraints and stacked at the top start. */
private val stackPolicy = MeasurePolicy { measurables, constraints ->
    val placeables = measurables.map { it.measure(constraints) }
    layout(placeables.maxOfOrNull { it.width } ?: constraints.minWidth, placeables.maxOfOrNull { it.height } ?: constraints.minHeight) {
        placeables.forEach { it.placeRelative(0, 0) }
    }
}

/** The track detail's top-bar action: switches the map between its plain and its satellite tiles. */
private val layerToggleBody: @Composable (TrackViewModel, Boolean) -> Unit = { model, satellite ->
    IconButton(onClick = model::toggleExtraLayer) {
        Icon(if (satellite) Icons.Filled.Map else Icons.Filled.Satellite, Localizer.getString2("track_layer_toggle"))
    }
}
