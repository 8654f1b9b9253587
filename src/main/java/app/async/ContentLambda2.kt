/*
 * Bundles seventeen composable bodies and gesture callbacks into one two-argument function object,
 * picking the branch from the integer tag fixed at construction. Most branches unpack the three
 * captures, check the second argument is an Int, and forward them to a screen function together
 * with the composer and freshly built flags. Branches 3, 5, 8, 11, 12 and 16 emit their UI inline.
 * They first ask the composer whether the group can be skipped, then create remembered callbacks
 * once in the slot table, then open a node (creating or reusing it), apply its setters, emit
 * children and close it. Branches 13 and 15 instead receive floats and drive scrolling or launch
 * an animation. Every branch returns Unit.
 */
package app.async

import actions.StateActionLambda
import animation.AnimateToLambda
import animation.AnimationValue
import draw.Clips
import app.network.dto.GameDetails
import dto.StatsData
import focus.FocusController
import fonts.FontWeights
import foundation.Backgrounds
import gameflow.FocusLambda
import gameflow.GameFlowState
import gameflow.GameScreensKt
import games.CreateGameState
import games.GamesViewModel
import games.GameScreensKt as GamesScreensKt
import gestures.ScrollHandler
import gestures.ScrollLogic
import gps.GpsQuality
import graphics.ColorValue
import graphics.RectangleShapes
import graphics.SolidBrush
import helpers.NodeHelpers
import hudicons.SignalIcons
import icons.Formats
import icons.StatusIcons
import input.KeyboardConfig
import input.KeyboardHandlers
import input.StatsReportContent2
import input.TextFields
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction
import lambdas.ComposableContent
import lambdas.Lambdas
import layout.Arrangements
import layout.Boxes
import layout.Columns
import layout.Paddings
import layout.Rows
import layout.Sizes
import app.localization.Localizer
import app.lanmera.MapHud
import app.lanmera.MapScreenKt
import lanmera.MapScreenState
import material.Buttons
import material.IconViews
import material.TextViews
import measure.LayoutModifiers
import node.NodeOps
import overlays.ButtonLabelLambda
import painting.IconPainter
import app.profile.ProfileUi
import app.recording.RecordingSnapshot
import report.ReportState
import app.coroutine.Composer
import runtime.ComposerDefaults
import runtime.ComposerUtils
import runtime.MutableValueState
import runtime.ReadableState
import shapes.RoundShapes
import app.stats.ui.StatsPanels
import tasks.Launcher
import tasks.TaskScope
import app.territories.ui.TerritoriesListKt
import territories.TerritoriesState
import textlayout.TextAlignment
import theme.AppColors
import transform.TransformState
import app.ui.util.TripIcons
import typography.TextStyleSpec
import ui.Alignments
import ui.ModifierRoot
import ui.Modifiers
import ui.UiModifier
import units.TextUnits
import vector.VectorImage

/** Shared two-argument body; [caseIndex] selects which composable or callback runs. */
class ContentLambda2(
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Stores onSelect in capture1 and scope in capture2, the reverse of the parameter order, and
     * fixes the tag at 1; branch 1 reads them back in this swapped order, so changing either side
     * alone makes its casts fail. The flags argument is dropped.
     */
    constructor(
        scope: StatsScope?,
        onSelect: ((Any?) -> Unit)?,
        modifier: UiModifier?,
        flags: Int,
    ) : this(onSelect, scope, modifier, 1)

    /**
     * Accepts a flags value and discards it, passing the captures and tag through unchanged.
     */
    constructor(
        capture1: Any?,
        capture2: Any?,
        capture3: Any?,
        flags: Int,
        caseIndex: Int,
    ) : this(capture1, capture2, capture3, caseIndex)

    /**
     * For composable branches p1 is the Composer and p2 the changed bitmask; branches 13 and 15
     * receive two floats instead. The three shared values below are read on every call, whichever
     * branch runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val rectangle = RectangleShapes.rectangle
        val root = ModifierRoot.instance
        // Remembered slots are compared by identity against this sentinel to tell an unfilled slot
        // from a stored callback.
        val empty = ComposerDefaults.empty
        when (caseIndex) {
            0 -> {
                val data = capture1 as StatsData?
                val scope = capture2 as StatsScope?
                val period = capture3 as StatsPeriod?
                val composer = p1 as Composer?
                p2 as Int
                // p2 is cast only to check its type; its value is not forwarded, and
                // updateFlags(1) supplies the flags the callee receives.
                StatsPanels.HeroSummary(data, scope, period, composer, ComposerUtils.updateFlags(1))
            }
            1 -> {
                val scope = capture2 as StatsScope?
                val onSelect = capture1 as ((Any?) -> Unit)?
                val modifier = capture3 as UiModifier?
                val composer = p1 as Composer?
                p2 as Int
                // Unlike branches 0, 4, 6, 9, 10 and the fallback, this call passes 385 to
                // updateFlags, as branches 2, 7 and 14 do.
                StatsPanels.ScopeTabs(scope, onSelect, modifier, composer, ComposerUtils.updateFlags(385))
            }
            2 -> {
                val modifier = capture1 as UiModifier?
                val reportState = capture2 as ReportState?
                val content = capture3 as ComposableContent?
                val composer = p1 as Composer?
                p2 as Int
                StatsReportContent2.calculation(modifier, reportState, content, composer, ComposerUtils.updateFlags(385))
            }
            3 -> {
                val modifier = capture1 as UiModifier?
                val state = capture2 as MutableValueState?
                val content = capture3 as ComposableContent
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low two bits of changed feed the skip check: changed = 2 gives skipsTo(0,
                // false), and changed = 3 gives skipsTo(1, true). When it returns false, the whole
                // group is skipped at the else branch.
                if (composer.skipsTo(changed and 1, (changed and 3) != 2)) {
                    // The layout callback is built only while the slot still holds the sentinel,
                    // so recompositions reuse the first StateLambda instead of allocating a new
                    // one.
                    var onLayout = composer.rememberedValue()
                    if (onLayout === empty) {
                        onLayout = StateLambda(state, 3)
                        composer.updateRememberedValue(onLayout)
                    }
                    // Attaches the remembered callback to the caller's modifier before it is
                    // materialized, so the box node carries it.
                    val placedModifier = LayoutModifiers.onLayout(modifier, onLayout as (Any?) -> Unit)
                    val measurePolicy = Boxes.measurePolicy(Alignments.topStart, true)
                    // Key hash, local map and materialized modifier are read before startNode, so
                    // they describe the enclosing group rather than the new node.
                    val hash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.localMap()
                    val materialized = Modifiers.materialize(composer, placedModifier)
                    val factory = NodeOps.factory
                    // Emit the box node, reusing an existing one when not inserting
                    composer.startNode()
                    // A new node comes from the factory only while the composer is inserting;
                    // otherwise the node already at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Setters run in a fixed order: measure policy, local map, key hash, init,
                    // then modifier. Branch 12 repeats this sequence for each of its nodes.
                    ComposerUtils.set(composer, measurePolicy, NodeOps.setMeasurePolicy)
                    ComposerUtils.set(composer, localMap, NodeOps.setLocalMap)
                    ComposerUtils.setKeyHash(composer, hash, NodeOps.setKeyHash)
                    ComposerUtils.applyInit(composer, NodeOps.initNode)
                    ComposerUtils.set(composer, materialized, NodeOps.setModifier)
                    // Children are emitted with changed = 0 between startNode and end, so they
                    // become children of this box.
                    content.invoke(composer, 0)
                    // Closes the node opened by startNode; a missing or extra end would unbalance
                    // the composer's groups.
                    composer.end(true)
                } else {
                    composer.skipCurrentGroup()
                }
            }
            4 -> {
                val onBack = capture1 as (() -> Unit)?
                val onAction = capture2 as ((Any?) -> Unit)?
                val flowState = capture3 as GameFlowState?
                val composer = p1 as Composer?
                p2 as Int
                // Forwards the back callback, action callback and flow state with flags from
                // updateFlags(1).
                GameScreensKt.paddedContainer(onBack, onAction, flowState, composer, ComposerUtils.updateFlags(1))
            }
            5 -> {
                val colors = capture1 as AppColors
                val focus = capture2 as FocusController?
                val state = capture3 as MutableValueState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.skipsTo(changed and 1, (changed and 3) != 2)) {
                    // Placeholder is shown only while the name is empty
                    if ((state.value as String).length == 0) {
                        // The two branches open groups with different keys, so switching between
                        // an empty and a non-empty name swaps the placeholder group instead of
                        // misaligning slots. The single end(false) below closes whichever group
                        // was opened.
                        composer.startGroup(292544188)
                        TextViews.text(
                            Localizer.getString2("game_name_placeholder"), null, colors.textHint, TextUnits.sp(15),
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122,
                        )
                    } else {
                        composer.startGroup(471342656)
                    }
                    composer.end(false)
                    val value = state.value as String
                    val style = TextStyleSpec(colors.textPrimary, TextUnits.sp(15), null, 0L, null, 0, 0L, 16777212)
                    val cursorBrush = SolidBrush(colors.primary)
                    val keyboard = KeyboardConfig(3, 7, 118)
                    // The done handler is rebuilt whenever a different FocusController instance
                    // arrives, so keyboard Done always targets the current controller.
                    val focusChanged = composer.changedInstance(focus)
                    var onDone = composer.rememberedValue()
                    if (focusChanged || onDone === empty) {
                        onDone = FocusLambda(focus, 1)
                        composer.updateRememberedValue(onDone)
                    }
                    val handlers = KeyboardHandlers((onDone as (Any?) -> Unit), null, 62)
                    val fill = Sizes.fill
                    // The value-change callback is created once and is not rebuilt when focus
                    // changes.
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange === empty) {
                        onValueChange = StateLambda(state, 9)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // The current text, remembered callback, full-size modifier, style, keyboard
                    // options, handlers and primary-colored cursor brush are passed; the trailing
                    // integers are flag masks for the callee.
                    TextFields.basicTextField(
                        value, (onValueChange as (Any?) -> Unit), fill, false, style, keyboard, handlers, true, 0, 0,
                        null, null, cursorBrush, null, composer, 102236592, 48664,
                    )
                } else {
                    composer.skipCurrentGroup()
                }
            }
            6 -> {
                val onCreate = capture1 as (() -> Unit)?
                val onBack = capture2 as (() -> Unit)?
                val createState = capture3 as CreateGameState?
                val composer = p1 as Composer?
                p2 as Int
                GamesScreensKt.createGameScreen(onCreate, onBack, createState, composer, ComposerUtils.updateFlags(1))
            }
            7 -> {
                val details = capture1 as GameDetails?
                val onClick = capture2 as (() -> Unit)?
                val modifier = capture3 as UiModifier?
                val composer = p1 as Composer?
                p2 as Int
                GamesScreensKt.gameSummaryCard(details, onClick, modifier, composer, ComposerUtils.updateFlags(385))
            }
            8 -> {
                val colors = capture1 as AppColors
                val viewModel = capture2 as GamesViewModel
                val errorState: ReadableState = capture3 as MutableValueState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.skipsTo(changed and 1, (changed and 3) != 2)) {
                    val errorIcon = StatusIcons.error()
                    val tint = colors.error
                    // Draws the error icon at size 40 in the error color, above the message.
                    IconViews.icon(errorIcon, null, Sizes.size(root, 40f), tint, composer, 432, 0)
                    val value = errorState.value as String?
                    val message = value ?: ""
                    TextViews.text(
                        message, null, colors.textSecondary, TextUnits.sp(14), null, 0L, TextAlignment(3), 0L, 0,
                        false, 0, 0, null, composer, 24576, 0, 261098,
                    )
                    val retryLabel = Localizer.getString2("common_retry")
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onRetry = composer.rememberedValue()
                    // Rebinding when the view model instance changes makes retry call load on the
                    // current view model, not on one captured by an earlier composition.
                    if (viewModelChanged || onRetry === empty) {
                        onRetry = viewModel::load
                        composer.updateRememberedValue(onRetry)
                    }
                    // The stored bound reference is cast to a plain no-argument function before it
                    // is handed to the button.
                    GamesScreensKt.retryButton(retryLabel, (onRetry as KFunction<*>) as () -> Unit, composer, 0)
                } else {
                    composer.skipCurrentGroup()
                }
            }
            9 -> {
                val onBack = capture1 as (() -> Unit)?
                val onSelect = capture2 as ((Any?) -> Unit)?
                val territoriesState = capture3 as TerritoriesState?
                val composer = p1 as Composer?
                p2 as Int
                TerritoriesListKt.territoriesList(onBack, onSelect, territoriesState, composer, ComposerUtils.updateFlags(1))
            }
            10 -> {
                val onBack = capture1 as (() -> Unit)?
                val onAction = capture2 as ((Any?) -> Unit)?
                val mapState = capture3 as MapScreenState?
                val composer = p1 as Composer?
                p2 as Int
                MapScreenKt.MapScreen(onBack, onAction, mapState, composer, ComposerUtils.updateFlags(1))
            }
            11 -> {
                val quality = capture1 as GpsQuality?
                val colors = capture2 as AppColors
                val accuracy = capture3 as Double?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.skipsTo(changed and 1, (changed and 3) != 2)) {
                    // The seven-unit circular dot uses the primary color only for Good; any other
                    // quality, including null, gets the error color.
                    Boxes.box(
                        Backgrounds.background(
                            Clips.clip(Sizes.size(root, 7f), RoundShapes.circle),
                            if (quality == GpsQuality.Good) colors.primary else colors.error,
                            rectangle,
                        ),
                        composer,
                        0,
                    )
                    val text: String
                    // Accuracy text needs a quality other than Unknown and a non-null accuracy. A
                    // null quality passes the first test, so only accuracy then decides.
                    if (quality != GpsQuality.Unknown && accuracy != null) {
                        val value: Double = accuracy
                        val unit = Localizer.getString2("unit_m")
                        val signum = Math.signum(value)
                        // Round half away from zero to whole metres
                        val rounded = (Math.floor(Math.abs(value) + 0.5) * signum).toLong()
                        // The rounded number and unit string, for example "13 " followed by the
                        // unit, fill the accuracy format.
                        text = Localizer.format("map_gps_accuracy", "$rounded $unit")
                    } else {
                        text = Localizer.getString2("map_gps_searching")
                    }
                    // The text style comes from a copy of the style read from the composer,
                    // adjusted through the given mask.
                    TextViews.text(
                        text, null, colors.textPrimary, TextUnits.sp(12), FontWeights.medium, 0L, null, 0L, 0, false,
                        0, 0,
                        TextStyleSpec.copyOf(
                            composer.consume(TextViews.localTextStyle) as TextStyleSpec,
                            0L, null, null, 0L, 0L, null, 16777151,
                        ),
                        composer, 1597440, 0, 130986,
                    )
                } else {
                    composer.skipCurrentGroup()
                }
            }
            12 -> {
                val quality = capture1 as GpsQuality?
                val colors = capture2 as AppColors
                val textColor = colors.textPrimary
                val snapshot = capture3 as RecordingSnapshot?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.skipsTo(changed and 1, (changed and 3) != 2)) {
                    // Only Unknown counts as searching; a null quality takes the accuracy path
                    // below.
                    val searching = quality == GpsQuality.Unknown
                    val top = Arrangements.top
                    val start = Alignments.start
                    // Nesting is outer column, then signal row, then text column inside it, then
                    // status row as a sibling of the signal row within the outer column.
                    val columnPolicy = Columns.measurePolicy(top, start, composer, 0)
                    val columnHash = composer.compoundKeyHash.hashCode()
                    val columnLocalMap = composer.localMap()
                    val columnModifier = Modifiers.materialize(composer, root)
                    val factory = NodeOps.factory
                    // Outer column node
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    ComposerUtils.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = NodeOps.setLocalMap
                    ComposerUtils.set(composer, columnLocalMap, setLocalMap)
                    val setKeyHash = NodeOps.setKeyHash
                    ComposerUtils.setKeyHash(composer, columnHash, setKeyHash)
                    val initNode = NodeOps.initNode
                    ComposerUtils.applyInit(composer, initNode)
                    val setModifier = NodeOps.setModifier
                    ComposerUtils.set(composer, columnModifier, setModifier)
                    // The same 9-unit value spaces the signal row and pads the divider box.
                    val spacing = 9f
                    // Signal row: icon plus title and detail
                    val signalRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(spacing), Alignments.top, composer, 54)
                    val signalRowHash = composer.compoundKeyHash.hashCode()
                    val signalRowLocalMap = composer.localMap()
                    val signalRowModifier = Modifiers.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.set(composer, signalRowPolicy, setMeasurePolicy)
                    ComposerUtils.set(composer, signalRowLocalMap, setLocalMap)
                    // Combines the key-hash and init steps that the outer column ran as two
                    // separate calls.
                    NodeHelpers.setKeyHashAndInit(signalRowHash, composer, setKeyHash, composer, initNode)
                    ComposerUtils.set(composer, signalRowModifier, setModifier)
                    val weakIcon = SignalIcons.weakSignal()
                    val warning = colors.warning
                    // The weak-signal icon is drawn in the warning color whether the state is
                    // searching or weak.
                    IconViews.icon(weakIcon, null, Sizes.size(root, 18f), warning, composer, 432, 0)
                    // Title and detail stack with 3 units between them, left-aligned inside the
                    // signal row.
                    val textColumnPolicy = Columns.measurePolicy(Arrangements.spacedBy(3f), start, composer, 6)
                    val textColumnHash = composer.compoundKeyHash.hashCode()
                    val textColumnLocalMap = composer.localMap()
                    val textColumnModifier = Modifiers.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.set(composer, textColumnPolicy, setMeasurePolicy)
                    ComposerUtils.set(composer, textColumnLocalMap, setLocalMap)
                    NodeHelpers.setKeyHashAndInit(textColumnHash, composer, setKeyHash, composer, initNode)
                    ComposerUtils.set(composer, textColumnModifier, setModifier)
                    // The title switches between the searching and weak-signal strings on the same
                    // flag as the detail.
                    TextViews.text(
                        Localizer.getString2(if (searching) "hud_gps_searching" else "hud_gps_weak_title"), null,
                        colors.warning, TextUnits.sp(13), FontWeights.semiBold, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262058,
                    )
                    val detail: String
                    if (searching) {
                        detail = Localizer.getString2("hud_gps_wait_fix")
                    } else {
                        // Precondition: when not searching, the snapshot must be non-null or this
                        // throws. A null accuracy inside it is shown as 0.0.
                        val accuracy = snapshot!!.accuracy
                        detail = Localizer.format(
                            "hud_gps_accuracy_detail",
                            Formats.decimal(accuracy ?: 0.0),
                            Formats.decimal(50.0),
                        )
                    }
                    // The detail is drawn at 75% alpha of the primary text color, at 11.5 sp.
                    TextViews.text(
                        detail, null, ColorValue.withAlpha(0.75f, textColor), TextUnits.spDecimal(11.5), null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122,
                    )
                    // Closes the text column and then the signal row, in reverse order of opening.
                    composer.end(true)
                    composer.end(true)
                    // Vertical divider between the two rows
                    Boxes.box(
                        Backgrounds.background(
                            Sizes.width(Paddings.padding(root, 0.0f, spacing, 1).then(Sizes.fill), 1f),
                            colors.divider,
                            rectangle,
                        ),
                        composer,
                        0,
                    )
                    // The status row centers icon and text vertically with 7 units between them
                    // and sits under the divider in the outer column.
                    val statusRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(7f), Alignments.centerVertically, composer, 54)
                    val statusRowHash = composer.compoundKeyHash.hashCode()
                    val statusRowLocalMap = composer.localMap()
                    val statusRowModifier = Modifiers.materialize(composer, root)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.set(composer, statusRowPolicy, setMeasurePolicy)
                    ComposerUtils.set(composer, statusRowLocalMap, setLocalMap)
                    NodeHelpers.setKeyHashAndInit(statusRowHash, composer, setKeyHash, composer, initNode)
                    ComposerUtils.set(composer, statusRowModifier, setModifier)
                    // statusIcon returns a pair whose first element is the vector icon and whose
                    // second is a boxed color, unwrapped here to its raw value.
                    val status = MapHud.statusIcon(snapshot, colors)
                    val statusIcon = status.first as VectorImage
                    val statusTint = (status.second as ColorValue).value
                    IconViews.icon(statusIcon, null, Sizes.size(root, 15f), statusTint, composer, 432, 0)
                    TextViews.text(
                        MapHud.statusText(snapshot), null, ColorValue.withAlpha(0.75f, textColor),
                        TextUnits.spDecimal(11.5), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0,
                        262122,
                    )
                    // Closes the status row and then the outer column, balancing the four
                    // startNode calls in this branch.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipCurrentGroup()
                }
            }
            13 -> {
                // The Ref is shared across calls, so it keeps the running amount consumed so far
                // while p1 carries a cumulative target.
                val consumedTotal = capture1 as Ref.FloatRef
                val logic = capture2 as ScrollLogic
                val handler = capture3 as ScrollHandler
                val floatValue = p1 as Float
                p2 as Float
                // Dispatch only the part of the delta not yet consumed
                val delta = logic.prepareDelta(logic.toOffset(floatValue - consumedTotal.element))
                val handlerLogic = handler.logic
                // The delta is dispatched through the handler's scroll scope, and the consumed
                // offset is adjusted and converted back to a float.
                val consumed = logic.toFloat(logic.adjustConsumed(handlerLogic.dispatchScroll(handlerLogic.scrollScope, delta, 1)))
                // Adding what was consumed means the next call sends only the remainder still
                // unapplied.
                consumedTotal.element += consumed
            }
            14 -> {
                val transformState = capture1 as TransformState?
                val painter = capture2 as IconPainter?
                val content = capture3 as ComposableContent?
                val composer = p1 as Composer?
                p2 as Int
                // Forwards the transform state, painter and content with flags from
                // updateFlags(385).
                TripIcons.TripIcon(transformState, painter, content, composer, ComposerUtils.updateFlags(385))
            }
            15 -> {
                val scope = capture1 as TaskScope?
                val animation = capture2 as AnimationValue?
                val transformState = capture3 as TransformState?
                val floatValue = p1 as Float
                // The second float is cast only to check its type; only the first value becomes
                // the animation target.
                p2 as Float
                // Each call starts a new coroutine in the captured scope that animates toward the
                // given value.
                Launcher.launch(scope, null, AnimateToLambda(floatValue, animation, transformState, null), 3)
            }
            16 -> {
                val firstState = capture1 as MutableValueState?
                val secondState = capture2 as MutableValueState?
                val colors = capture3 as AppColors?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.skipsTo(changed and 1, (changed and 3) != 2)) {
                    // The click action is remembered once over both captured states and is not
                    // rebuilt if different states are captured later.
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = StateActionLambda(2, firstState, secondState)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button label comes from a composable lambda remembered under a fixed key
                    // and built from the captured colors.
                    Buttons.textButton(
                        onClick as () -> Unit, null, false, null, null, null,
                        Lambdas.remember(273794473, ButtonLabelLambda(colors, 10), composer),
                        composer, 805306374, 510,
                    )
                } else {
                    composer.skipCurrentGroup()
                }
            }
            else -> {
                // The fallback handles every tag outside 0 to 16, treating the captures as user
                // id, name and click callback.
                val userId = capture1 as Long?
                val name = capture2 as String?
                val onClick = capture3 as ((Any?) -> Unit)?
                val composer = p1 as Composer?
                p2 as Int
                ProfileUi.AvatarHeader(userId, name, onClick, composer, ComposerUtils.updateFlags(1))
            }
        }
        // All branches fall through to here, including the scroll and animation callbacks, so the
        // function always returns Unit.
        return Unit
    }
}
