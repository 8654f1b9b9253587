/*
 * Builds a track-detail screen with Jetpack Compose by driving the composer directly. Each
 * function opens a restart group and folds per-argument change bits into a dirty mask. It then
 * either emits its layout nodes and children or skips to the group end when nothing changed.
 * TrackScreen obtains a TrackViewModel, collects its state and derives remembered map layers and a
 * padded map viewport. It stacks a top bar over a box that holds the map and a spinner, error
 * banner or bottom card, while TrackStats and SummaryStats feed StatRow and TrackMetrics, which
 * builds rows of IconLabel entries. Every group or node that is started must be closed in the same
 * order, so each function pairs its start and end calls and each conditional branch opens its own
 * replace group.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui2

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.activity.ComponentActivity as HostActivity
import app.map.MapBounds
import app.map.PolygonLayer
import app.map.PolylineLayer
import app.mapview.TrackMap
import app.network.dto.ServerTrackDetail
import callbacks.IndexedLambda
import clip.Clips
import common.UiFormats
import androidx.compose.runtime.internal.ComposableLambda as ComposableBlock
import composable.ComposableBlocks
import composeutil.ComposeShortcuts
import app.util.StepIcons
import drawing.Backgrounds
import errors.UnexpectedBranchException
import extras.EmptyExtras
import textunits.FontWeights
import geo.LatLng
import graphics.ColorDefaults
import graphics.GraphicsHelpers
import graphics.SolidBrush
import app.localization.Localizer as Strings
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
import material.IconView
import material.ProgressIndicator
import material.Texts
import modifier.Alignments
import modifier.BaseModifier
import modifier.Modifiers
import androidx.compose.ui.Modifier as UiModifier
import node.NodeOps
import owners.LocalStoreOwner
import platform.AndroidLocals
import precondition.Preconditions
import runtime.Remember
import runtime.RuntimeOps
import androidx.compose.runtime.Composer as UiComposer
import screens.ScreenLambda
import app.walk.Walk as TrackSummary
import textunits.TextUnits
import shape.YTColors as AppColors
import theme.RoundedShape
import theme.ThemeLocals
import topbar.TopBars
import actions.StateInvoker as CardLambda
import actions.KindInvoker as IconLabelLambda
import actions.ValueInvoker as MetricsLambda
import actions.ParamInvoker as StatRowLambda
import actions.DeleteItemAction as SummaryLambda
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
import vector.CloseNode
import vector.HorizontalToNode
import vector.MoveToNode
import vector.RelativeLineToNode
import vector.RelativeVerticalToNode
import vector.VectorDefaults
import androidx.compose.ui.graphics.vector.ImageVector as VectorIcon
import vector.VectorIconBuilder
import vmfactory.ActivityViewModelFactory
import vmloader.ViewModels

/**
 * Holds only static composable helpers in its companion; there is no instance state, and the only
 * shared mutable value touched is the cached schedule icon in IconStore.
 */
abstract class ComposeHelpers {
    companion object {

        /**
         * Shows one statistic as a start-aligned column of three texts: a small secondary label,
         * the formatted value in bold in valueColor, and the quantity text for cellCount.
         */
        @JvmStatic
        fun StatRow(label: String, value: Double, cellCount: Int, valueColor: Long, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(1570403436)
            // Each argument owns a three-bit slot starting at bit 1. The higher bit (4, 32, 256,
            // 2048) is set when the composer reports a change, the lower bit (2, 16, 128, 1024)
            // when it does not, and both are ORed onto whatever the caller already passed in
            // changedFlags.
            val dirty = changedFlags or (if (composer.changed(label)) 4 else 2) or
                (if (composer.changedDouble(value)) 32 else 16) or
                (if (composer.changedInt(cellCount)) 256 else 128) or
                (if (composer.changedLong(valueColor)) 2048 else 1024)
            // The mask 0x493 keeps bit 0 plus the low bit of each of the four slots; it equals
            // 1170 (0x492) exactly when every low bit is set and bit 0 is clear. Example: a new
            // label contributes 4 instead of 2, the masked value drops to 1168, and the body runs.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                val columnPolicy = ColumnPolicies.column(Spacing.spacedBy(1.0f), Alignments.startHorizontally, composer, 6)
                val hash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val modifier = Modifiers.materialize(composer, BaseModifier.instance)
                val factory = NodeOps.factory
                // Emits one layout node: a fresh node is created only while the composer is
                // inserting new content, otherwise the node already at this slot is reused. In
                // both cases the measure policy, local map, key hash and modifier are written onto
                // it before any child is emitted.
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
                // Forwards the label's own change bits (dirty and 0xe) as the first-argument slot
                // of the text call, so that text can skip when the label is unchanged.
                Texts.text(label, null, colors.textSecondary, TextUnits.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty and 0xe or 0x6000, 0, 262122)
                // The value string is formatted here, so its bits are not forwarded. Instead,
                // dirty shr 3 and 0x380 moves valueColor's slot (bits 10–12) down to bits 7–9, the
                // third-argument slot where the text call receives its color.
                Texts.text(UiFormats.formatValue(value), null, valueColor, TextUnits.sp(17), FontWeights.strong, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, dirty shr 3 and 0x380 or 0x186000, 0, 262058)
                Strings.instance
                Texts.text(Strings.quantity(cellCount, "cell_count"), null, colors.textSecondary, TextUnits.sp(11), null, 0L, null, 0L, 0, false,
                    0, 0, null, composer, 24576, 0, 262122)
                // Closes the column node opened by startReusableNode; it must follow all three
                // texts so they become its children.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            // A non-null scope receives an update block built from the original arguments and the
            // caller's changedFlags, not the local dirty mask, so a later restart of this group
            // starts again from the same inputs.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = StatRowLambda(label, value, cellCount, valueColor, changedFlags)
            }
        }

        /**
         * Shows a message as text on a rounded, surface-colored box in the primary text color at
         * size 13.
         */
        @JvmStatic
        fun ErrorBanner(message: String, modifier: UiModifier, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(-148448297)
            // Two slots: message (4 or 2) and modifier (32 or 16). Mask 0x13 keeps bit 0 and both
            // low bits and equals 18 only when neither argument changed.
            val dirty = changedFlags or (if (composer.changed(message)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                val textColor = colors.textPrimary
                val fontSize = TextUnits.sp(13)
                val cornerRadius = 10.0f
                // Modifier order sets the look. The side padding applied first lies outside the
                // box. The clip to a 10-radius rounded shape comes before the background, so the
                // surface color takes the rounded shape. The final all-sides padding of the same
                // 10 lies inside the colored area, around the text.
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


        /**
         * Shows a summary's value in bold, followed by its distance and step metrics with no
         * duration.
         */
        @JvmStatic
        fun SummaryStats(summary: TrackSummary, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(-602063277)
            // changedInstance compares by reference, so a different Walk object with equal
            // contents still counts as changed.
            val dirty = changedFlags or (if (composer.changedInstance(summary)) 4 else 2)
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                Texts.text(UiFormats.formatValue(summary.value), null, colors.textPrimary, TextUnits.sp(17), FontWeights.strong, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 1597440, 0, 262058)
                // Passing 384 (0x180) fills the third argument's slot, so TrackMetrics treats the
                // null duration as fixed and skips asking the composer whether it changed.
                TrackMetrics(summary.distance, summary.steps, null, composer, 384)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SummaryLambda(summary, changedFlags)
            }
        }

        /**
         * Draws an icon 14 in size, tinted with the secondary text color, next to a size-12 label
         * in a vertically centered row spaced by 4.
         */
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
                // The icon's change bits (dirty and 0xe) go into the icon call's first slot. 0x1b0
                // sets both low bits of slots 1 and 2, which marks the null description and the
                // size modifier as static.
                IconView.icon(icon, null, Sizes.size(emptyModifier, 14.0f), tint, composer, dirty and 0xe or 0x1b0, 0)
                // dirty shr 3 and 0xe lifts the label's slot (bits 4–6) into the first slot of the
                // text call.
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

        /**
         * Lays out a row spaced by 14: distance always, the step count only when positive, and a
         * clock icon with a duration text only when durationSeconds is non-null.
         */
        @JvmStatic
        fun TrackMetrics(distance: Double, steps: Int, durationSeconds: Int?, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(-196218127)
            var dirty = (if (composer.changedDouble(distance)) 4 else 2) or changedFlags or (if (composer.changedInt(steps)) 32 else 16)
            // The duration slot is compared only when the caller left bits 7–8 (0x180) empty; a
            // caller that already fixed them, as SummaryStats does with 384, spares the
            // comparison.
            if ((changedFlags and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(durationSeconds)) 256 else 128)
            }
            // Mask 0x93 keeps bit 0 and the low bits of the three slots; it equals 146 only when
            // all three arguments are unchanged.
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
                // Zero or negative steps draw nothing. The else branch still opens a replace group
                // with its own key, so the end(false) below always has a group to close and the
                // two shapes never share slots.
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
                    // The schedule icon is built on first use and stored in IconStore.schedule, so
                    // later calls and other compositions reuse the same instance instead of
                    // rebuilding the paths.
                    var scheduleIcon = IconStore.schedule
                    if (scheduleIcon == null) {
                        // The icon is built on a 24 by 24 viewport from two paths, each added with
                        // its own solid black brush: the first is drawn with the path helper, the
                        // second is listed node by node.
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
                    // Splits the total into parts by integer division. Example: 3725 gives 1 hour,
                    // 2 minutes (125 / 60) and 5 seconds; 125 gives 0 hours, 2 minutes and 5
                    // seconds.
                    val hours = totalSeconds / 3600
                    val minutes = totalSeconds % 3600 / 60
                    val seconds = totalSeconds % 60
                    Strings.instance
                    val hourSuffix = Strings.get("track_duration_hour_suffix")
                    val minuteSuffix = Strings.get("track_duration_minute_suffix")
                    val secondSuffix = Strings.get("track_duration_second_suffix")
                    // With at least one hour the label shows hours and minutes and drops seconds,
                    // so 3725 reads as 1 and 2 with their suffixes. Under an hour it shows minutes
                    // and seconds, so 125 reads as 2 and 5.
                    IconLabel(scheduleIcon!!,
                        if (hours > 0) "$hours$hourSuffix $minutes$minuteSuffix" else "$minutes$minuteSuffix $seconds$secondSuffix",
                        composer, 0)
                } else {
                    composer.startReplaceGroup(-659918131)
                }
                // Closes whichever duration replace group was opened. The following end(true)
                // closes the row node, so both must come after the last IconLabel.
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

        /**
         * Shows the route statistic, an optional inside-outline statistic, and then the track's
         * distance, steps and duration.
         */
        @JvmStatic
        fun TrackStats(detail: ServerTrackDetail, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(2137189045)
            val dirty = (if (composer.changedInstance(detail)) 4 else 2) or changedFlags
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                // The accent is the palette's primary color, passed on as the value color of the
                // stat rows.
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
                // The inside-outline row appears only when insideCellCount is positive and uses
                // the accent at half alpha; a count of zero hides it.
                if (detail.insideCellCount > 0) {
                    composer.startReplaceGroup(-561531973)
                    StatRow(Strings.get("track_stat_inside_outline"), detail.insideValue, detail.insideCellCount,
                        ColorDefaults.withAlpha(0.5f, accent), composer, 0)
                } else {
                    composer.startReplaceGroup(-568116559)
                }
                composer.end(false)
                // The row node is closed before TrackMetrics runs, so the metrics row is emitted
                // after the stat row in the caller's layout rather than inside it.
                composer.end(true)
                // Passes 0 as flags, so TrackMetrics compares all three arguments, including the
                // duration.
                TrackMetrics(detail.distance, detail.steps, detail.durationSeconds, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SectionLambda(detail, changedFlags, 6)
            }
        }

        /**
         * Wraps caller content in a full-width card: a rounded, slightly translucent column spaced
         * by 8 that sits clear of the navigation bar.
         */
        @JvmStatic
        fun BottomCard(modifier: UiModifier, content: ComposableBlock, composer: UiComposer, changedFlags: Int) {
            composer.startRestartGroup(-1651795723)
            val dirty = (if (composer.changed(modifier)) 4 else 2) or changedFlags
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                // Width fill comes first, then padding from the navigation-bar insets. Side
                // padding follows, then a clip to a 16-radius rounded shape, the surface color at
                // 0.94 alpha, and 14 of inner padding.
                val widthModifier = modifier.then(Sizes.fillWidth)
                InsetsHolder.cache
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
                // The caller's content runs after the node's setters and before end(true), so
                // everything it emits becomes a child of the card column.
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
            // onBack's slot comes from changedInstance. The viewModel slot always gets 0x10, its
            // unchanged bit, so the viewModel argument alone never forces the body to run.
            val dirty = changedFlags or (if (composer.changedInstance(onBack)) 4 else 2) or 0x10
            val resolvedViewModel: TrackViewModel?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                // startDefaults and endDefaults bracket default-argument resolution. If bit 0 of
                // changedFlags is set and defaults are still valid, that group is skipped and the
                // passed viewModel is used, asserted non-null. Otherwise a model is obtained from
                // the current ViewModelStoreOwner and the argument is not used.
                composer.startDefaults()
                val model: TrackViewModel
                val defaultsDirty: Int
                if ((changedFlags and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    // Both paths clear the viewModel slot (0x70) from the mask used later, so
                    // defaultsDirty carries only onBack's bits plus the caller's flags.
                    defaultsDirty = dirty and 0x70.inv()
                    model = viewModel!!
                } else {
                    // Throws IllegalStateException when no ViewModelStoreOwner is available at
                    // this point.
                    val owner = LocalStoreOwner.current(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = createViewModelFactory(owner, composer)
                    // Owners that have a default provider factory supply their own creation
                    // extras; all other owners get empty extras.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyExtras.instance
                    model = ViewModels.obtain(TrackViewModel::class, owner, factory, extras, composer) as TrackViewModel
                    defaultsDirty = dirty and 0x70.inv()
                }
                composer.endDefaults()
                resolvedViewModel = model
                val colors = composer.consume(ThemeLocals.colors) as AppColors
                val uiState = UiFormats.collectAsState(model.state, composer)
                val layerToggleState = UiFormats.collectAsState(model.extraLayerEnabled, composer)
                // Layers are recomputed only when the UI state or the theme colors changed, or
                // when the slot still holds the empty marker on first composition. The infix or
                // does not short-circuit, so both changed calls run every time and keep the slot
                // positions stable.
                val layersChanged = composer.changed(uiState.value as TrackUiState) or composer.changed(colors)
                var layers = composer.rememberedValue()
                val empty = Remember.empty
                if (layersChanged || layers === empty) {
                    val state = uiState.value as TrackUiState
                    val palette = colors.palette
                    // Traces use the primary palette color and the route line the secondary one,
                    // both converted to ARGB ints for the map layers.
                    val traceColor = GraphicsHelpers.toArgb(palette.primary)
                    val routeColor = GraphicsHelpers.toArgb(palette.secondary)
                    val newLayers = ArrayList<Any>()
                    if (state is TrackLoaded) {
                        val detail = state.detail
                        val weakTrace = detail.weakTrace
                        val points = detail.points
                        // The weak trace uses the trace color at alpha 0.2 and 0.35 (51 and 89 out
                        // of 255) with a last value of 1.0. The strong trace uses 0.5 and 0.85
                        // (127 and 216) with 1.5.
                        if (weakTrace != null) {
                            newLayers.add(PolygonLayer("trace:weak", weakTrace.outline(), colorWithAlpha(traceColor, 0.2f),
                                colorWithAlpha(traceColor, 0.35f), 1.0f))
                        }
                        val strongTrace = detail.strongTrace
                        if (strongTrace != null) {
                            newLayers.add(PolygonLayer("trace:strong", strongTrace.outline(), colorWithAlpha(traceColor, 0.5f),
                                colorWithAlpha(traceColor, 0.85f), 1.5f))
                        }
                        // The route line comes from the detail's points when there are any, else
                        // from the line string's coordinates, else from the first of the track's
                        // segments, else it is empty.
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
                        // A line is drawn only with at least two points. For example, [A, B, C, A]
                        // becomes [A, B, C], while [A, A] is kept because the size check needs
                        // more than two points.
                        if (line.size >= 2) {
                            // A closed route repeats its first point at the end; drop the duplicate
                            newLayers.add(PolylineLayer(3.0f, routeColor,
                                if (line.size > 2 && line.first() == line.last()) line.dropLast(1) else line))
                        }
                    } else if (state is TrackLocalOnly) {
                        // Local-only tracks draw only the first segment, under the same rules;
                        // every other state leaves the layer list empty.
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
                // Bounds are keyed on the UI state alone, so a theme change rebuilds the layers
                // but keeps the remembered viewport.
                val boundsChanged = composer.changed(uiState.value as TrackUiState)
                var bounds = composer.rememberedValue()
                if (boundsChanged || bounds === empty) {
                    val state = uiState.value as TrackUiState
                    // The bounds source differs from the route line: points first, then all rings
                    // of the strong trace flattened, then the line string, then every segment
                    // flattened rather than just the first. States other than loaded and
                    // local-only give no points.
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
                        // Example: latitudes from 50.000 to 50.010 give a span of 0.016, a center
                        // of 50.005 and edges of 50.013 and 49.997. A single point gives the
                        // minimum span of 0.0015, so its edges sit 0.00075 on each side.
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
                        // Arguments go as the larger latitude, the smaller latitude, the larger
                        // longitude, then the smaller longitude.
                        newBounds = MapBounds(centerLatitude + halfLatitude, centerLatitude - halfLatitude,
                            centerLongitude + halfLongitude, centerLongitude - halfLongitude, 48)
                    }
                    // A null result is remembered as well; because null differs from the empty
                    // marker, an empty point list is not recomputed until the state changes.
                    composer.updateRememberedValue(newBounds)
                    bounds = newBounds
                }
                val mapBounds = bounds as MapBounds?
                val fillSize = Sizes.fillSize
                val background = colors.background
                val rectangleShape = GraphicsHelpers.rectangleShape
                val screenModifier = Backgrounds.background(fillSize, background, rectangleShape)
                // The outer column fills the screen on the background color and holds the top bar
                // and then the map box.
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
                // The title action is a remembered block built from the model and the layer toggle
                // state. defaultsDirty shl 3 and 0x70 moves onBack's bits into the second-argument
                // slot, where the top bar receives it, and 0xc00 marks the fourth slot as static.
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
                    // The box reuses the factory and setters fetched for the column node; the hash
                    // and reuse steps are done by one helper call.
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
                // The map callback is created once and remembered, so every recomposition passes
                // the map the same instance.
                var mapCallback = composer.rememberedValue()
                if (mapCallback === empty) {
                    mapCallback = IndexedLambda(7)
                    composer.updateRememberedValue(mapCallback)
                }
                @Suppress("UNCHECKED_CAST")
                TrackMap.show(layerList, darkTheme, layerToggle, null, false, null, mapBounds, null, 150.0f, null, mapCallback as () -> Unit,
                    fillSize, null, null, composer, 918776832, 54, 12288)
                val state = uiState.value as TrackUiState
                // The overlay depends on the state. Loading shows a spinner, not-found shows a
                // banner, and local-only shows an optional banner plus a bottom card. Loaded shows
                // a bottom card, and any other state closes its replace group and throws
                // UnexpectedBranchException.
                val isLoading = state == TrackLoading
                val baseModifier = BaseModifier.instance
                val boxScope = BoxScopeImpl.instance
                if (isLoading) {
                    composer.startReplaceGroup(-1361430410)
                    val indicatorColor = colors.textPrimary
                    // The spinner is centered in the box, padded, clipped to a 14-radius rounded
                    // surface background and given 20 of inner padding.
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
                    // The banner appears only when loadFailed is set; the else branch opens a
                    // different replace group so the bottom card keeps a stable position either
                    // way.
                    if (state.loadFailed) {
                        composer.startReplaceGroup(-2122108543)
                        ErrorBanner(Strings.get("track_error_load_failed"), boxScope.align(baseModifier, center), composer, 0)
                    } else {
                        composer.startReplaceGroup(-1365862635)
                    }
                    composer.end(false)
                    BottomCard(boxScope.align(baseModifier, bottomCenter),
                        ComposableBlocks.remember(-1938570137, SectionLambda(state, 4), composer), composer, 48)
                    composer.end(false)
                } else {
                    if (state !is TrackLoaded) {
                        composer.startReplaceGroup(-2122128452)
                        composer.end(false)
                        // The replace group is closed before throwing, so its start and end calls
                        // stay paired.
                        throw UnexpectedBranchException(false)
                    }
                    composer.startReplaceGroup(-2122101000)
                    BottomCard(boxScope.align(baseModifier, bottomCenter),
                        ComposableBlocks.remember(-1493032826, SectionLambda(state, 5), composer), composer, 48)
                    composer.end(false)
                }
                // The first end(true) closes the box node, the second closes the outer column.
                composer.end(true)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
                // On the skip path the incoming viewModel is kept, so the update block below
                // restarts with the same instance.
                resolvedViewModel = viewModel
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ScreenLambda(onBack, changedFlags, 4, resolvedViewModel)
            }
        }


        /**
         * Replaces the color's alpha with alpha × 255, truncated, and keeps its red, green and
         * blue; the color's own alpha is discarded. Example: 0.2 gives 51, 0.85 gives 216.
         */
        @JvmStatic
        fun colorWithAlpha(color: Int, alpha: Float): Int {
            return Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
        }

        /**
         * Returns an activity-based factory that wraps the owner's default factory when the owner
         * has one, and null for any other owner.
         */
        @JvmStatic
        fun createViewModelFactory(owner: ViewModelStoreOwner, composer: UiComposer): ActivityViewModelFactory? {
            if (owner is HasDefaultViewModelProviderFactory) {
                composer.startReplaceGroup(-1968186822)
                var context = composer.consume(AndroidLocals.context) as Context
                val delegateFactory = owner.defaultViewModelProviderFactory
                // Unwraps ContextWrapper layers through baseContext until it finds a
                // ComponentActivity. If the chain ends on a context that is not a wrapper, the
                // loop exits and the method throws with that context in the message.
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
            // Owners without a default factory still open and close a replace group under a
            // separate key before returning null.
            composer.startReplaceGroup(-1968008324)
            composer.end(false)
            return null
        }
    }
}
