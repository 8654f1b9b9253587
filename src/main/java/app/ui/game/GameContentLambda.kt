package app.ui.game

// Out of the build for now: the imports of the cases commented below (each with its reason); case 8 (the root screen) runs.
/*
import actions.DispatchAction
import app.dispatch.StatefulAction
*/
import android.content.Context
import androidx.compose.ui.graphics.vector.ImageVector
import ui.layout.i1_2
import ui.layout.k1_2
import ui.layout.n_2
import c3.n0_2
import app.async.FunctionAdapter
import app.async.StateSetter
import app.async.StateSetter2
/*
import cards.InfoCards
import app.coroutine.f1_2
*/
import app.coroutine.o_2
import app.coroutine.t_2
import app.coroutine.u_2
import app.coroutine.ValueMutableState as z0_2
import app.coroutine.z2_2
import app.ui.dialog.ConfirmDialogContent
import g3.k_2
/*
import gamedata.GameEntry
import games.GameEditor
import games.GameListModel
*/
import j0.k0_2
import join.FocusAction
import join.JoinGameViewModel
import kotlin.reflect.KFunction
/*
import lists.CallbackAction
*/
import app.localization.Localizer
import net.quavilin.your_territory.MainActivity
/*
import p2.x_2
import profile.ProfileComposables
import profile.ProfileModel
*/
import app.push.PushRouter
import r1.p_2
import r1.s_2
import d1.*
import app.coroutines.DelegatingCallback
/*
import rows.RowContent
import session.SessionAction
import session.SessionModel
import settings.SettingsHaptic
import settings.SettingsPushAction
import app.settings2.SettingsScreenKt
import settings.SettingsViewModel
import territory.TerritoryEntry
*/
import shape.YTColors
import theme.accent
import w1.l
/*
import widgets.IconActions
*/
import y1.q0_2
/*
import z0.c3_2
import z0.c4_2
import z0.d2_2
import z0.l2_2
*/
import z0.r3_2
/*
import z0.s0_2
import z0.s2_2
*/
import z0.z1_2
/*
import z0.z_2
*/

/**
 * Composable lambda bodies that share one class; [caseId] selects the body run by [invoke].
 */
class GameContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Fixed by each constructor and read once per invoke. Values 0 to 11 have their own case;
     * every other value falls through to the settings rows.
     */
    val caseId: Int
    val capturedB: Any?
    val capturedC: Any?
    val capturedD: Any?
    val capturedE: Any?

    // Out of the build for now: games.GameEditor: no file holds it; app.coroutine.f1_2 (MutableFloatState) goes with case 2.
    /*
    constructor(radiusState: z0_2, editor: GameEditor, colors: YTColors, sliderState: f1_2) {
        // Editor goes to capturedB and radiusState to capturedC, matching the casts in case 2.
        caseId = 2
        capturedC = radiusState
        capturedB = editor
        capturedD = colors
        capturedE = sliderState
    }
    */

    /**
     * Icon goes to capturedC and modifier to capturedB because case 6 reads them from those slots.
     * The tag is ignored and caseId is always 6.
     */
    constructor(icon: ImageVector, label: String, modifier: s_2, onClick: () -> Unit, tag: Int) {
        caseId = 6
        capturedC = icon
        capturedD = label
        capturedB = modifier
        capturedE = onClick
    }

    /**
     * Arguments land in slots B, D, C, E, in that order. A caller passing (model, item, z0_2
     * state, colors) fills the slots that cases 3, 4, 5 and 10 read. The caseId passed in must
     * match those casts, or invoke throws ClassCastException.
     */
    constructor(capturedB: Any?, capturedD: Any?, capturedC: z0_2, capturedE: Any?, caseId: Int) {
        this.caseId = caseId
        this.capturedB = capturedB
        this.capturedD = capturedD
        this.capturedC = capturedC
        this.capturedE = capturedE
    }

    /**
     * Arguments land in slots B, C, D, E, in that order, for a caller-chosen caseId. The casts in
     * that case decide what each argument must be. Any caseId outside 0 to 11 runs the settings
     * branch.
     */
    constructor(capturedB: Any?, capturedC: Any?, capturedD: Any?, capturedE: Any?, caseId: Int) {
        this.caseId = caseId
        this.capturedB = capturedB
        this.capturedC = capturedC
        this.capturedD = capturedD
        this.capturedE = capturedE
    }

    /**
     * Slots match the casts in case 7. The tag is ignored and caseId is always 7.
     */
    constructor(title: String, text: String, onClick: () -> Unit, modifier: s_2, tag: Int) {
        caseId = 7
        capturedC = title
        capturedD = text
        capturedE = onClick
        capturedB = modifier
    }

    /**
     * Typography goes to capturedE and content to capturedD, matching case 11. The tag is ignored.
     */
    // Out of the build for now: z0.y_2 / z0.d2_2 / z0.c4_2: material3's ColorScheme, Shapes and Typography under R8 names, with case 11.
    /*
    constructor(colorScheme: z0.y_2, shapes: d2_2, typography: c4_2, content: l1.f_2, tag: Int) {
        caseId = 11
        capturedB = colorScheme
        capturedC = shapes
        capturedE = typography
        capturedD = content
    }
    */

    /**
     * Every case casts its slots to fixed types. A slot filled with anything else throws
     * ClassCastException here rather than at construction.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val baseModifier = p_2.a
        // Compared by identity in every case. A callback is created only when the slot yields this
        // marker or a checked input changed.
        val emptyMarker = o_2.a

        when (caseId) {
            0 -> {
                // Out of the build for now: app.ui.game.TrailingContent / p2.x_2: no file holds them.
                /*
                val modifier = capturedB as s_2
                val visibleState = capturedC as z0_2
                val content = capturedD as l1.f_2
                val trailing = capturedE as TrailingContent
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    val remembered = it.Q()
                    val onLayout = if (remembered === emptyMarker) {
                        // Built once and never rebuilt, so it keeps the first visibleState
                        // captured.
                        val created = StateSetter2(visibleState, 6)
                        it.l0(created)
                        created
                    } else {
                        remembered
                    }
                    val positioned = x_2.k(modifier, onLayout as (Any?) -> Unit)
                    val measurePolicy = n_2.d(r1.c_2.a, true)
                    val hashCode = java.lang.Long.hashCode(it.T)
                    val locals = it.m()
                    val materialized = r1.a_2.c(it, positioned)
                    val factory = r2.f_2.b
                    it.e0()
                    if (it.S) {
                        it.l(factory)
                    } else {
                        it.o0()
                    }
                    u_2.B(it, measurePolicy, r2.f_2.e)
                    u_2.B(it, locals, r2.f_2.d)
                    u_2.t(it, hashCode, r2.f_2.f)
                    u_2.x(it, r2.f_2.g)
                    u_2.B(it, materialized, r2.f_2.c)
                    // Content is invoked before the trailing element, so the trailing element
                    // comes after it within the same layout.
                    content.invoke(it, 0)
                    val remembered2 = it.Q()
                    // Built once, like the layout callback, and bound to the same visibleState.
                    val onTrailingAction = if (remembered2 === emptyMarker) {
                        val created = StateSetter(visibleState, 13)
                        it.l0(created)
                        created
                    } else {
                        remembered2
                    }
                    trailing.Content(onTrailingAction as () -> Unit, it, 6)
                    it.q(true)
                } else {
                    it.W()
                }
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
            1 -> {
                val colors = capturedB as YTColors
                val viewModel = capturedC as JoinGameViewModel
                val focusManager = capturedD as l
                val codeState = capturedE as z2_2
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    // The placeholder is shown only for an empty code. Each branch has its own b0
                    // key before the shared q(false).
                    if ((codeState.value as String).length == 0) {
                        it.b0(4619895)
                        r3_2.b(Localizer.string("game_invite_code_empty_placeholder"), null, colors.textSecondary, a.a_2.y(16), null, 0L, null, 0L, 0, false, 0, 0, null, it, 24576, 0, 262122)
                    } else {
                        it.b0(-4359658)
                    }
                    it.q(false)
                    val value = codeState.value as String
                    val changed = it.i(viewModel)
                    val remembered = it.Q()
                    // The setCode reference is rebuilt only when viewModel changes. A new
                    // codeState does not replace it.
                    val onCodeChange = if (changed || remembered === emptyMarker) {
                        val created = DelegatingCallback(1, viewModel, JoinGameViewModel::class.java, "setCode", "setCode(Ljava/lang/String;)V", 0, 8)
                        it.l0(created)
                        created
                    } else {
                        remembered
                    }
                    val setCode = onCodeChange as KFunction<*>
                    val textStyle = n0_2(colors.textPrimary, a.a_2.y(16), k_2.e, a.a_2.y(2), null, 0, 0L, 16777080)
                    val cursorBrush = q0_2(colors.accent)
                    val keyboardOptions = k0_2(1, 7, 116)
                    val changed2 = it.i(focusManager)
                    val remembered2 = it.Q()
                    // Rebuilt only when focusManager changes; selector 0 here, 3 in the name
                    // field.
                    val onDone = if (changed2 || remembered2 === emptyMarker) {
                        val created = FocusAction(focusManager, 0)
                        it.l0(created)
                        created
                    } else {
                        remembered2
                    }
                    // The focus action is the first keyboard-action argument; 62 marks the
                    // remaining ones as defaults.
                    val keyboardActions = j0.j0_2(onDone as (Any?) -> Unit, null, 62)
                    val fillWidth = k1_2.a
                    j0.h_2.a(value, setCode as (Any?) -> Unit, fillWidth, false, textStyle, keyboardOptions, keyboardActions, true, 0, 0, null, null, cursorBrush, null, it, 102236544, 48664)
                } else {
                    it.W()
                }
                return Unit
            }
            2 -> {
                // Out of the build for now: games.GameEditor / actions.DispatchAction: no file holds them; z0.s2_2 / z0.l2_2 / z0.c3_2 / z0.z_2: material3's slider internals under R8 names; YTColors.accent / trackColor are not members of the built YTColors.
                /*
                val editor = capturedB as GameEditor
                val radiusState = capturedC as z0_2
                val colors = capturedD as YTColors
                val sliderState = capturedE as f1_2
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    val verticalAlignment = r1.c_2.C
                    val arrangement = c0.i_2.a
                    val rowPolicy = c0.f1_2.a(arrangement, verticalAlignment, it, 48)
                    val hashCode = java.lang.Long.hashCode(it.T)
                    val locals = it.m()
                    val materialized = r1.a_2.c(it, baseModifier)
                    val factory = r2.f_2.b
                    it.e0()
                    if (it.S) {
                        it.l(factory)
                    } else {
                        it.o0()
                    }
                    val setPolicy = r2.f_2.e
                    u_2.B(it, rowPolicy, setPolicy)
                    val setLocals = r2.f_2.d
                    u_2.B(it, locals, setLocals)
                    val setHash = r2.f_2.f
                    u_2.t(it, hashCode, setHash)
                    val setHashHook = r2.f_2.g
                    u_2.x(it, setHashHook)
                    val setModifier = r2.f_2.c
                    u_2.B(it, materialized, setModifier)
                    val label = Localizer.string("game_radius_label")
                    val labelColor = colors.textPrimary
                    val labelSize = a.a_2.y(13)
                    val labelWeight = k_2.e
                    r3_2.b(label, i1_2.a(), labelColor, labelSize, labelWeight, 0L, null, 0L, 0, false, 0, 0, null, it, 1597440, 0, 262056)
                    // The radius is truncated with toInt before formatting, so 1234.9 and 1234.1
                    // show the same number.
                    r3_2.b(ng.d_2.s((radiusState.value as Number).toInt()), null, colors.accent, a.a_2.y(14), k_2.f, 0L, null, 0L, 0, false, 0, 0, n0_2.a(it.k(r3_2.a) as n0_2, 0L, null, null, 0L, 0L, null, 16777151), it, 1597440, 0, 130986)
                    it.q(true)
                    val sliderValue = sliderState.g()
                    val changed = it.g(radiusState) or it.i(editor)
                    val remembered = it.Q()
                    // Rebuilt only when radiusState or editor changes. A new sliderState alone
                    // keeps the earlier callback and the sliderState it captured.
                    val onValueChange = if (changed || remembered === emptyMarker) {
                        val created = DispatchAction(editor, sliderState, radiusState, 12)
                        it.l0(created)
                        created
                    } else {
                        remembered
                    }
                    // The 500 and 20000 bounds are repeated in the min and max labels below, so
                    // change all three together.
                    val valueRange = 500.0f..20000.0f
                    val accent = colors.accent
                    val track = colors.trackColor
                    val transparent = y1.s_2.g
                    val defaults = s2_2.e(it.k(z_2.a) as z0.y_2)
                    // 16L is an unspecified color; those fall back to the default slider colors
                    val thumbColor = if (accent != 16L) {
                        accent
                    } else {
                        defaults.a
                    }
                    // Same unspecified-color fallback as the thumb, with the test written the
                    // other way round.
                    val activeTrackColor = if (accent == 16L) defaults.b else accent
                    // One transparent color feeds every tick and disabled slot. Only when it is
                    // the unspecified value does each slot take its own default.
                    val activeTickColor = if (transparent != 16L) transparent else defaults.c
                    val inactiveTrackColor = if (track != 16L) track else defaults.d
                    val inactiveTickColor = if (transparent != 16L) transparent else defaults.e
                    val disabledThumbColor = if (transparent != 16L) transparent else defaults.f
                    val disabledActiveTrackColor = if (transparent != 16L) transparent else defaults.g
                    val disabledActiveTickColor = if (transparent != 16L) transparent else defaults.h_3
                    val disabledInactiveTrackColor = if (transparent != 16L) transparent else defaults.i
                    val disabledInactiveTickColor = if (transparent != 16L) transparent else defaults.j
                    c3_2.a(sliderValue, onValueChange as (Any?) -> Unit, null, false, valueRange, l2_2(thumbColor, activeTrackColor, activeTickColor, inactiveTrackColor, inactiveTickColor, disabledThumbColor, disabledActiveTrackColor, disabledActiveTickColor, disabledInactiveTrackColor, disabledInactiveTickColor), null, it, 0)
                    // The second row reuses the arrangement and layout setters from the first row,
                    // with a different vertical alignment.
                    val boundsPolicy = c0.f1_2.a(arrangement, r1.c_2.B, it, 0)
                    val hashCode2 = java.lang.Long.hashCode(it.T)
                    val locals2 = it.m()
                    val materialized2 = r1.a_2.c(it, baseModifier)
                    it.e0()
                    if (it.S) {
                        it.l(factory)
                    } else {
                        it.o0()
                    }
                    u_2.B(it, boundsPolicy, setPolicy)
                    u_2.B(it, locals2, setLocals)
                    t3.a_2.j(hashCode2, it, setHash, it, setHashHook)
                    u_2.B(it, materialized2, setModifier)
                    // Must equal the lower slider bound.
                    val minLabel = ng.d_2.s(500)
                    val boundsColor = colors.textSecondary
                    val boundsSize = a.a_2.y(10)
                    r3_2.b(minLabel, i1_2.a(), boundsColor, boundsSize, null, 0L, null, 0L, 0, false, 0, 0, null, it, 24576, 0, 262120)
                    // Must equal the upper slider bound.
                    r3_2.b(ng.d_2.s(20000), null, colors.textSecondary, a.a_2.y(10), null, 0L, null, 0L, 0, false, 0, 0, null, it, 24576, 0, 262122)
                    it.q(true)
                } else {
                    it.W()
                }
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
            3 -> {
                val colors = capturedB as YTColors
                val focusManager = capturedD as l
                val nameState = capturedC as z0_2
                val focusState = capturedE as z0_2
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    val measurePolicy = n_2.d(r1.c_2.a, false)
                    val hashCode = java.lang.Long.hashCode(it.T)
                    val locals = it.m()
                    val materialized = r1.a_2.c(it, baseModifier)
                    val factory = r2.f_2.b
                    it.e0()
                    if (it.S) {
                        it.l(factory)
                    } else {
                        it.o0()
                    }
                    u_2.B(it, measurePolicy, r2.f_2.e)
                    u_2.B(it, locals, r2.f_2.d)
                    u_2.t(it, hashCode, r2.f_2.f)
                    u_2.x(it, r2.f_2.g)
                    u_2.B(it, materialized, r2.f_2.c)
                    // The placeholder text is emitted only while the name is empty. Each branch
                    // opens with its own b0 key, and both share the q(false) after them.
                    if ((nameState.value as String).length == 0) {
                        it.b0(-1902224520)
                        r3_2.b(Localizer.string("game_name_placeholder"), null, colors.textSecondary, a.a_2.y(15), null, 0L, null, 0L, 0, false, 0, 0, null, it, 24576, 0, 262122)
                    } else {
                        it.b0(1149518436)
                    }
                    it.q(false)
                    val value = nameState.value as String
                    val textStyle = n0_2(colors.textPrimary, a.a_2.y(15), null, 0L, null, 0, 0L, 16777212)
                    val cursorBrush = q0_2(colors.accent)
                    val keyboardOptions = k0_2(3, 7, 118)
                    val changed = it.i(focusManager)
                    val remembered = it.Q()
                    val onDone = if (changed || remembered === emptyMarker) {
                        val created = FocusAction(focusManager, 3)
                        it.l0(created)
                        created
                    } else {
                        remembered
                    }
                    val keyboardActions = j0.j0_2(onDone as (Any?) -> Unit, null, 62)
                    val fillWidth = k1_2.a
                    val remembered2 = it.Q()
                    // Built once and never rebuilt, so focus changes keep writing to the first
                    // focusState seen.
                    val onFocusChange = if (remembered2 === emptyMarker) {
                        val created = StateSetter2(focusState, 10)
                        it.l0(created)
                        created
                    } else {
                        remembered2
                    }
                    val fieldModifier = w1.d_2.s(fillWidth, onFocusChange as (Any?) -> Unit)
                    val remembered3 = it.Q()
                    // Also never rebuilt, so edits keep going to the first nameState seen, even
                    // when capturedC later holds another state.
                    val onNameChange = if (remembered3 === emptyMarker) {
                        val created = StateSetter2(nameState, 11)
                        it.l0(created)
                        created
                    } else {
                        remembered3
                    }
                    j0.h_2.a(value, onNameChange as (Any?) -> Unit, fieldModifier, false, textStyle, keyboardOptions, keyboardActions, true, 0, 0, null, null, cursorBrush, null, it, 102236208, 48664)
                    it.q(true)
                } else {
                    it.W()
                }
                return Unit
            }
            4 -> {
                // Out of the build for now: games.GameListModel / gamedata.GameEntry / rows.RowContent: no file holds them; app.dispatch.StatefulAction is out.
                /*
                val listModel = capturedB as GameListModel
                val entry = capturedD as GameEntry
                val dialogState = capturedC as z0_2
                val colors = capturedE as YTColors
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    val changed = it.i(listModel) or it.g(entry)
                    val remembered = it.Q()
                    val onClick = if (changed || remembered === emptyMarker) {
                        // Rebuilt only when listModel or entry changes. A different dialogState
                        // alone keeps the earlier callback.
                        val created = StatefulAction(listModel, entry, dialogState, 12)
                        it.l0(created)
                        created
                    } else {
                        remembered
                    }
                    z1_2.e(onClick as () -> Unit, null, false, null, null, null, l1.k_2.c(-1054346465, RowContent(3, entry, colors), it), it, 805306368, 510)
                } else {
                    it.W()
                }
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
            5 -> {
                // Out of the build for now: session.SessionModel / territory.TerritoryEntry: no file holds them; app.dispatch.StatefulAction is out.
                /*
                val sessionModel = capturedB as SessionModel
                val territory = capturedD as TerritoryEntry
                val dialogState = capturedC as z0_2
                val colors = capturedE as YTColors
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    val changed = it.i(sessionModel) or it.i(territory)
                    val remembered = it.Q()
                    val onClick = if (changed || remembered === emptyMarker) {
                        // Rebuilt only when sessionModel or territory changes. dialogState is not
                        // part of that check.
                        val created = StatefulAction(sessionModel, territory, dialogState, 14)
                        it.l0(created)
                        created
                    } else {
                        remembered
                    }
                    z1_2.e(onClick as () -> Unit, null, false, null, null, null, l1.k_2.c(-485700098, ConfirmDialogContent(colors, 2), it), it, 805306368, 510)
                } else {
                    it.W()
                }
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
            6 -> {
                // Out of the build for now: widgets.IconActions: no file holds it.
                /*
                val icon = capturedC as ImageVector
                val label = capturedD as String
                val modifier = capturedB as s_2
                val onClick = capturedE as () -> Unit
                val it = composerArg as t_2
                // No flag test in this case, so every invoke forwards straight to IconActionRow.
                IconActions.IconActionRow(icon, label, modifier, onClick, it, u_2.E(1))
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
            7 -> {
                // Out of the build for now: cards.InfoCards: no file holds it.
                /*
                val title = capturedC as String
                val text = capturedD as String
                val onClick = capturedE as () -> Unit
                val modifier = capturedB as s_2
                val it = composerArg as t_2
                // Like case 6, this always forwards to InfoCard without a flag test.
                InfoCards.InfoCard(title, text, onClick, modifier, it, u_2.E(1))
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
            8 -> {
                val activity = capturedB as MainActivity
                val walkState = capturedC as z2_2
                val codeState = capturedD as z2_2
                val openState = capturedE as z2_2
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    // Only a non-null walk value counts; its contents are not inspected.
                    val hasWalk = walkState.value != null
                    val gameCode = codeState.value as String?
                    val pendingCode = if (gameCode != null && (openState.value as Boolean)) gameCode else null
                    val router = activity.pushRouter
                    val changed = it.i(router)
                    val remembered = it.Q()
                    // The bound consume reference is rebuilt only when activity.pushRouter returns
                    // a different router than the one last seen.
                    val onConsume = if (changed || remembered === emptyMarker) {
                        val created = FunctionAdapter(0, router, PushRouter::class.java, "consume", "consume()V", 0, 28)
                        it.l0(created)
                        created
                    } else {
                        remembered
                    }
                    a.a_2.a(null, hasWalk, pendingCode, (onConsume as KFunction<*>) as () -> Unit, it, 0)
                } else {
                    it.W()
                }
                return Unit
            }
            9 -> {
                // Out of the build for now: lists.CallbackAction / profile.ProfileComposables / session.SessionAction: no file holds them.
                /*
                val onSelect = capturedB as (Any?) -> Unit
                val countState = capturedC as z0_2
                val colors = capturedD as YTColors
                val dismissState = capturedE as z0_2
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    // A count above zero shows three options. Zero or a negative count shows only
                    // the single option in the else branch.
                    if ((countState.value as Number).toInt() > 0) {
                        it.b0(-487783458)
                        val horizontalAlignment = r1.c_2.G
                        val columnPolicy = c0.u_2.a(c0.i_2.c, horizontalAlignment, it, 48)
                        val hashCode = java.lang.Long.hashCode(it.T)
                        val locals = it.m()
                        val materialized = r1.a_2.c(it, baseModifier)
                        val factory = r2.f_2.b
                        it.e0()
                        if (it.S) {
                            it.l(factory)
                        } else {
                            it.o0()
                        }
                        u_2.B(it, columnPolicy, r2.f_2.e)
                        u_2.B(it, locals, r2.f_2.d)
                        u_2.t(it, hashCode, r2.f_2.f)
                        u_2.x(it, r2.f_2.g)
                        u_2.B(it, materialized, r2.f_2.c)
                        val changed = it.g(onSelect)
                        val remembered = it.Q()
                        val onFirst = if (changed || remembered === emptyMarker) {
                            // Selectors 12, 13 and 14 all wrap the same onSelect. Each callback is
                            // rebuilt only when onSelect changes.
                            val created = CallbackAction(onSelect, 12)
                            it.l0(created)
                            created
                        } else {
                            remembered
                        }
                        z1_2.e(onFirst as () -> Unit, null, false, null, null, null, ProfileComposables.optionLabel, it, 805306368, 510)
                        val changed2 = it.g(onSelect)
                        val remembered2 = it.Q()
                        val onSecond = if (changed2 || remembered2 === emptyMarker) {
                            val created = CallbackAction(onSelect, 13)
                            it.l0(created)
                            created
                        } else {
                            remembered2
                        }
                        z1_2.e(onSecond as () -> Unit, null, false, null, null, null, l1.k_2.c(-440464534, ConfirmDialogContent(colors, 7), it), it, 805306368, 510)
                        val remembered3 = it.Q()
                        // Built once and never rebuilt, so it keeps the first dismissState even if
                        // a different one arrives later.
                        val onDismiss = if (remembered3 === emptyMarker) {
                            val created = SessionAction(dismissState, 20)
                            it.l0(created)
                            created
                        } else {
                            remembered3
                        }
                        // Unlike the other buttons, this one passes 805306374 as its flag
                        // argument.
                        z1_2.e(onDismiss as () -> Unit, null, false, null, null, null, ProfileComposables.dismissLabel, it, 805306374, 510)
                        it.q(true)
                        it.q(false)
                    } else {
                        it.b0(-487259279)
                        val changed = it.g(onSelect)
                        val remembered = it.Q()
                        val onOnly = if (changed || remembered === emptyMarker) {
                            val created = CallbackAction(onSelect, 14)
                            it.l0(created)
                            created
                        } else {
                            remembered
                        }
                        z1_2.e(onOnly as () -> Unit, null, false, null, null, null, l1.k_2.c(-2097274226, ConfirmDialogContent(colors, 8), it), it, 805306368, 510)
                        it.q(false)
                    }
                } else {
                    it.W()
                }
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
            10 -> {
                // Out of the build for now: profile.ProfileModel: no file holds it; app.dispatch.StatefulAction is out.
                /*
                val profileModel = capturedB as ProfileModel
                val context = capturedD as Context
                val dialogState = capturedC as z0_2
                val colors = capturedE as YTColors
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    val changed = it.i(profileModel) or it.i(context)
                    val remembered = it.Q()
                    val onClick = if (changed || remembered === emptyMarker) {
                        // Rebuilt only when profileModel or context changes. dialogState is not
                        // part of that check.
                        val created = StatefulAction(profileModel, context, dialogState, 17)
                        it.l0(created)
                        created
                    } else {
                        remembered
                    }
                    z1_2.e(onClick as () -> Unit, null, false, null, null, null, l1.k_2.c(-1010116694, ConfirmDialogContent(colors, 9), it), it, 805306368, 510)
                } else {
                    it.W()
                }
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
            11 -> {
                // Out of the build for now: z0.y_2 / z0.d2_2 / z0.c4_2 / z0.s0_2: material3's ColorScheme, Shapes, Typography and MaterialTheme under R8 names, not shimmed (the theme runs through shape/ThemeDefaults).
                /*
                val colorScheme = capturedB as z0.y_2
                val shapes = capturedC as d2_2
                val typography = capturedE as c4_2
                val content = capturedD as l1.f_2
                val it = composerArg as t_2
                // Forwards the scheme, shapes, typography and content in that order, whatever
                // order the slots were filled in.
                s0_2.b(colorScheme, shapes, typography, content, it, u_2.E(385))
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
            else -> {
                // Out of the build for now: settings.SettingsViewModel / SettingsPushAction / SettingsHaptic / app.settings2.SettingsScreenKt: no file holds them (the built view model is app/settings2/SettingsViewModel); ng.g_2 / ng.e_2 / x7.i_2 / e2.h0_2: R8 icon caches and path builder not identified.
                /*
                val iconColors = (capturedB as YTColors).iconColors
                val viewModel = capturedC as SettingsViewModel
                val pushState = capturedD as z2_2
                val hapticsState = capturedE as z2_2
                val it = composerArg as t_2
                val flags = changedArg as Int
                if (it.T(flags and 1, (flags and 3) != 2)) {
                    var notificationsIcon = ng.g_2.e_3
                    // The icon is built on first use and stored in ng.g_2.e_3. The path below runs
                    // only while that field is null, and later calls from any instance reuse the
                    // stored icon.
                    if (notificationsIcon == null) {
                        val builder = e2.e_2("Filled.NotificationsActive", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFill = e2.h0_2.a
                        val fill = q0_2(y1.s_2.b)
                        // The coordinates that follow are in the 24 by 24 viewport passed to the
                        // builder above.
                        val path = x7.i_2(14)
                        path.J(7.58f, 4.08f)
                        path.H(6.15f, 2.65f)
                        path.l(3.75f, 4.48f, 2.17f, 7.3f, 2.03f, 10.5f)
                        path.E(2.0f)
                        path.m(0.15f, -2.65f, 1.51f, -4.97f, 3.55f, -6.42f)
                        path.k()
                        path.J(19.97f, 10.5f)
                        path.E(2.0f)
                        path.m(-0.15f, -3.2f, -1.73f, -6.02f, -4.12f, -7.85f)
                        path.I(-1.42f, 1.43f)
                        path.m(2.02f, 1.45f, 3.39f, 3.77f, 3.54f, 6.42f)
                        path.k()
                        path.J(18.0f, 11.0f)
                        path.m(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f)
                        path.H(13.5f, 4.0f)
                        path.m(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                        path.P(-1.5f, 0.67f, -1.5f, 1.5f)
                        path.U(0.68f)
                        path.l(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
                        path.U(5.0f)
                        path.I(-2.0f, 2.0f)
                        path.U(1.0f)
                        path.E(16.0f)
                        path.U(-1.0f)
                        path.I(-2.0f, -2.0f)
                        path.U(-5.0f)
                        path.k()
                        path.J(12.0f, 22.0f)
                        path.m(0.14f, 0.0f, 0.27f, -0.01f, 0.4f, -0.04f)
                        path.m(0.65f, -0.14f, 1.18f, -0.58f, 1.44f, -1.18f)
                        path.m(0.1f, -0.24f, 0.15f, -0.5f, 0.15f, -0.78f)
                        path.E(-4.0f)
                        path.m(0.01f, 1.1f, 0.9f, 2.0f, 2.01f, 2.0f)
                        path.k()
                        e2.e_2.a(builder, path.b, 0, fill)
                        notificationsIcon = builder.b()
                        ng.g_2.e_3 = notificationsIcon
                    }
                    val pushTint = iconColors.pushTint
                    val pushTitle = Localizer.string("settings_push")
                    val pushSubtitle = Localizer.string("settings_push_subtitle")
                    val changed = it.i(viewModel) or it.g(pushState)
                    val remembered = it.Q()
                    // The push and haptics rows share SettingsPushAction and SettingsHaptic, with
                    // selector 0 here and 1 below. Keep the two selectors in each row matched.
                    val onPushToggle = if (changed || remembered === emptyMarker) {
                        val created = SettingsPushAction(viewModel, pushState, 0)
                        it.l0(created)
                        created
                    } else {
                        remembered
                    }
                    SettingsScreenKt.SettingsRow(notificationsIcon, pushTint, pushTitle, pushSubtitle, onPushToggle as () -> Unit, l1.k_2.c(252229762, SettingsHaptic(viewModel, pushState, 0), it), it, 196608, 0)
                    SettingsScreenKt.SettingsDivider(0, it)
                    var vibrationIcon = ng.e_2.y_3
                    // Same caching as the notifications icon, held in ng.e_2.y_3. The path is
                    // rebuilt only while that field is null.
                    if (vibrationIcon == null) {
                        val builder = e2.e_2("Filled.Vibration", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFill = e2.h0_2.a
                        val fill = q0_2(y1.s_2.b)
                        val path = x7.i_2(14)
                        path.J(0.0f, 15.0f)
                        path.E(2.0f)
                        path.H(2.0f, 9.0f)
                        path.H(0.0f, 9.0f)
                        path.U(6.0f)
                        path.k()
                        path.J(3.0f, 17.0f)
                        path.E(2.0f)
                        path.H(5.0f, 7.0f)
                        path.H(3.0f, 7.0f)
                        path.U(10.0f)
                        path.k()
                        path.J(22.0f, 9.0f)
                        path.U(6.0f)
                        path.E(2.0f)
                        path.H(24.0f, 9.0f)
                        path.E(-2.0f)
                        path.k()
                        path.J(19.0f, 17.0f)
                        path.E(2.0f)
                        path.H(21.0f, 7.0f)
                        path.E(-2.0f)
                        path.U(10.0f)
                        path.k()
                        path.J(16.5f, 3.0f)
                        path.E(-9.0f)
                        path.l(6.67f, 3.0f, 6.0f, 3.67f, 6.0f, 4.5f)
                        path.U(15.0f)
                        path.m(0.0f, 0.83f, 0.67f, 1.5f, 1.5f, 1.5f)
                        path.E(9.0f)
                        path.m(0.83f, 0.0f, 1.5f, -0.67f, 1.5f, -1.5f)
                        path.U(-15.0f)
                        path.m(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                        path.k()
                        path.J(16.0f, 19.0f)
                        path.H(8.0f, 19.0f)
                        path.H(8.0f, 5.0f)
                        path.E(8.0f)
                        path.U(14.0f)
                        path.k()
                        e2.e_2.a(builder, path.b, 0, fill)
                        vibrationIcon = builder.b()
                        ng.e_2.y_3 = vibrationIcon
                    }
                    val hapticsTint = iconColors.hapticsTint
                    val hapticsTitle = Localizer.string("settings_haptics")
                    val hapticsSubtitle = Localizer.string("settings_haptics_subtitle")
                    val changed2 = it.i(viewModel) or it.g(hapticsState)
                    val remembered2 = it.Q()
                    // Rebuilt when viewModel or hapticsState changes, so the toggle never writes
                    // to a stale state.
                    val onHapticsToggle = if (changed2 || remembered2 === emptyMarker) {
                        val created = SettingsPushAction(viewModel, hapticsState, 1)
                        it.l0(created)
                        created
                    } else {
                        remembered2
                    }
                    SettingsScreenKt.SettingsRow(vibrationIcon, hapticsTint, hapticsTitle, hapticsSubtitle, onHapticsToggle as () -> Unit, l1.k_2.c(-372287047, SettingsHaptic(viewModel, hapticsState, 1), it), it, 196608, 0)
                } else {
                    it.W()
                }
                return Unit
                */
                error("GameContentLambda case $caseId is not in the build")
            }
        }
    }
}
