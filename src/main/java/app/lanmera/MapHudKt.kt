/*
 * Draws the map recording HUD in Jetpack Compose: a card of four metric tiles with an area
 * progress strip, a GPS and status row, and the cancel, capture and finish buttons. It also holds
 * plain helpers that pick the status icon and message and compute map bounds around a region. Each
 * composable follows one pattern: it folds per-parameter markers into a dirty bitmask, then either
 * builds its layout nodes or takes the else branch, and finally gives the returned scope an object
 * holding its own arguments. HudMetrics calls MetricTile four times. GpsAccuracyRow wraps pause
 * and poor-accuracy messages in HudBanner, and its normal row uses accuracyIconAndTint and
 * statusMessage. All input comes from RecordingSnapshot and from the theme colors read through
 * ThemeColorSchemes.colorProvider; the only value kept between calls is the cached close icon.
 */
@file:JvmName("MapHudKt")

package app.lanmera

import androidx.compose.ui.graphics.vector.ImageVector
import android.graphics.Color
import app.lanmera.HudGpsBanner as ContentLambda2
import app.lanmera.HudRowRef as LabelRowRef
import app.lanmera.StatsRowCall as HudBannerRestart
import app.lanmera.TextRowCall as MetricTileRestart
import app.localization.Localizer
import app.network.dto.CellInfoResponse
import app.recording.RecordingSnapshot
import app.textmenu.CaptureControlsUpdate
import hudkit.Clicks as StatsScreens
import hudkit.WalkIcons as AppUtils
import assets.HudAssets
import ui.layout.f1_2
import ui.layout.i1_2
import ui.layout.k1_2
import ui.layout.t0_2
import app.coroutine.u_2
import geo.AccuracyLevel
import geo.LatLng
import hudkit.CachedIcons
import hudkit.DistanceFormat
import hudkit.StatusIcons
import app.map.MapBounds
import shape.SmoothCornerShape
import shape.ThemeColorSchemes
import shape.ThemeColors
import ui.text.HudMetricsRestart
import units.UnitConverter
import y1.q0_2
import y1.z_2
import z0.o0_2
import z0.r3_2
import kotlin.math.cos
import kotlin.math.max
import c3.a
import d1.*
import theme.*
import r1.c

const val HUD_FLAGS_NONE = 0
const val HUD_MODE_DEFAULT = 0

// Rounded, shadowed and bordered frame that hosts the given content.
fun HudBanner(color: Long, borderWidth: Float, modifier: r1.s_2, content: l1.f_2, composer: d1.t_2, changed: Int) {
    composer.c0(-870928020)
    var dirty: Int
    // Each parameter owns a three-bit slot in dirty: color at 0x6, borderWidth at 0x30, modifier
    // at 0x180 and content at 0xc00. A slot is computed here only when the caller left it zero in
    // changed. GpsAccuracyRow passes 0xc30 and always shifts its own modifier marker into 0x180,
    // so from there only color is examined.
    if ((changed and 6) == 0) {
        dirty = (if (composer.f(color)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.d(borderWidth)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.i(content)) 2048 else 1024)
    }
    // The second argument is false only when bit 0 is clear and every slot holds its low marker.
    // Masking with 0x493 keeps bit 0 and the bits 2, 16, 128 and 1024, and 1170 is exactly their
    // sum. A high marker, such as 4 for color, clears bit 2, so the sum differs and the body runs.
    if (composer.T(dirty and 1, (dirty and 0x493) != 1170)) {
        val colors = composer.k(ThemeColorSchemes.colorProvider) as ThemeColors
        val shape = SmoothCornerShape(16f)
        val shadow = colors.shadow
        // Read from the innermost call outward: the caller's modifier gets k1_2.a, then the 6f
        // shadow step with the shape and the theme shadow, then the surface color, then the
        // borderWidth/color border, and last the outer 12f step. The GPS status card uses the same
        // order.
        val frameModifier = c0.c_2.k(
            w.n_2.f(
                borderWidth,
                color,
                w.n_2.d(
                    v1.g_2.b(v1.g_2.h(modifier.c(k1_2.a), 6f, shape, shadow, shadow, 4), shape),
                    colors.surface,
                    z_2.b
                ),
                shape
            ),
            12f
        )
        val measurePolicy = c0.n_2.d(r1.c_2.a, false)
        val keyHash = composer.T.hashCode()
        val localMap = composer.m()
        val materialized = r1.a_2.c(composer, frameModifier)
        val factory = r2.f_2.b
        // The layout node is only created while inserting; otherwise the existing one is reused
        composer.e0()
        if (composer.S) {
            composer.l(factory)
        } else {
            composer.o0()
        }
        u_2.B(composer, measurePolicy, r2.f_2.e)
        u_2.B(composer, localMap, r2.f_2.d)
        u_2.t(composer, keyHash, r2.f_2.f)
        u_2.x(composer, r2.f_2.g)
        u_2.B(composer, materialized, r2.f_2.c)
        // Shifting right by 9 moves the content slot into the lowest slot. A content marker of
        // 2048 arrives as 4, and 1024 arrives as 2.
        content.invoke(composer, (dirty shr 9) and 0xe)
        composer.q(true)
    } else {
        composer.W()
    }
    // This runs whether or not the body ran. A non-null scope gets the four arguments and the
    // original changed value, not the computed dirty.
    val scope = composer.u()
    if (scope != null) {
        scope.d = HudBannerRestart(color, borderWidth, modifier, content, changed)
    }
}

// Label above an auto-sized value.
fun MetricTile(label: String, value: String, valueColor: Long, modifier: r1.s_2, composer: d1.t_2, changed: Int) {
    composer.c0(-1830269166)
    // Unlike HudBanner, every slot is ORed in without first checking changed: label 4/2, value
    // 32/16, valueColor 256/128, modifier 2048/1024. HudMetrics passes 0 for changed, so bit 0 is
    // clear on those calls.
    val dirty = changed or
        (if (composer.g(label)) 4 else 2) or
        (if (composer.g(value)) 32 else 16) or
        (if (composer.f(valueColor)) 256 else 128) or
        (if (composer.g(modifier)) 2048 else 1024)
    if (composer.T(dirty and 1, (dirty and 0x493) != 1170)) {
        val measurePolicy = c0.u_2.a(c0.i_2.g(2f), r1.c_2.E, composer, 6)
        val keyHash = composer.T.hashCode()
        val localMap = composer.m()
        val materialized = r1.a_2.c(composer, modifier)
        val factory = r2.f_2.b
        composer.e0()
        if (composer.S) {
            composer.l(factory)
        } else {
            composer.o0()
        }
        u_2.B(composer, measurePolicy, r2.f_2.e)
        u_2.B(composer, localMap, r2.f_2.d)
        u_2.t(composer, keyHash, r2.f_2.f)
        u_2.x(composer, r2.f_2.g)
        u_2.B(composer, materialized, r2.f_2.c)
        // (dirty and 0xe) forwards the label's slot unchanged. The label color is read from the
        // theme on every run and does not depend on valueColor.
        r3_2.b(
            label, null, (composer.k(ThemeColorSchemes.colorProvider) as ThemeColors).textSecondary,
            UnitConverter.spInt(10), null, 0L, null, 0L, 0, false, 1, 0, null, composer,
            (dirty and 0xe) or 0x6000, 24576, 245738
        )
        val valueStyle = c3.n0_2(valueColor, UnitConverter.spInt(16), g3.k_2.e, 0L, null, 0, 0L, 16777144)
        val minFontSize = UnitConverter.spDouble(9.6)
        val maxFontSize = UnitConverter.spInt(16)
        val stepSize = UnitConverter.spDouble(0.5)
        // ((dirty shr 3) and 0xe) moves the value slot down, so 32 becomes 4 and 16 becomes 2. The
        // 9.6 sp, 16 sp and 0.5 sp values go to j0.d_2 in the order named min, max and step, and
        // the 16 sp matches valueStyle.
        j0.l.a(
            value, null, valueStyle, 0, false, 1, 0, j0.d_2(minFontSize, maxFontSize, stepSize), composer,
            ((dirty shr 3) and 0xe) or 0x180000, 442
        )
        composer.q(true)
    } else {
        composer.W()
    }
    val scope = composer.u()
    if (scope != null) {
        scope.d = MetricTileRestart(label, value, valueColor, modifier, changed)
    }
}

/**
 * Builds a column. It holds a row with a pill cancel button and a weighted capture button, and
 * below it a finish pill once the snapshot has at least four points. onCancel and onCapture are
 * attached in every case; onFinishOpen is attached only when finish is enabled.
 */
fun CaptureControls(
    snapshot: RecordingSnapshot,
    onCancel: () -> Unit,
    onCapture: () -> Unit,
    onFinishOpen: () -> Unit,
    modifier: r1.s_2,
    composer: d1.t_2,
    changed: Int
) {
    composer.c0(-890221124)
    // Only snapshot and onCapture get computed markers. 0x6000 fills the modifier slot (0xe000)
    // outright, and the onCancel (0x70) and onFinishOpen (0x1c00) slots come only from changed.
    val dirty = changed or
        (if (composer.i(snapshot)) 4 else 2) or
        (if (composer.i(onCapture)) 256 else 128) or
        0x6000
    val restartModifier: r1.s_2
    // 0x2493 keeps bit 0 plus 2, 16, 128, 1024 and 0x2000, and 9362 is 0x2492. Because 0x6000
    // always sets 0x2000, the outcome turns on bit 0 and the markers of snapshot, onCancel,
    // onCapture and onFinishOpen.
    if (composer.T(dirty and 1, (dirty and 0x2493) != 9362)) {
        val colors = composer.k(ThemeColorSchemes.colorProvider) as ThemeColors
        val gap = 4f
        val modifierRoot = r1.p_2.a
        val outerModifier = c0.c_2.m(modifierRoot, gap, 0f, 2)
        val itemSpacing = 10f
        val columnPolicy = c0.u_2.a(c0.i_2.g(itemSpacing), r1.c_2.F, composer, 54)
        val keyHash = composer.T.hashCode()
        val localMap = composer.m()
        val columnModifier = r1.a_2.c(composer, outerModifier)
        val factory = r2.f_2.b
        composer.e0()
        if (composer.S) {
            composer.l(factory)
        } else {
            composer.o0()
        }
        val setMeasurePolicy = r2.f_2.e
        u_2.B(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap = r2.f_2.d
        u_2.B(composer, localMap, setLocalMap)
        val setKeyHash = r2.f_2.f
        u_2.t(composer, keyHash, setKeyHash)
        val setKeyHashUpdate = r2.f_2.g
        u_2.x(composer, setKeyHashUpdate)
        val setModifier = r2.f_2.c
        u_2.B(composer, columnModifier, setModifier)

        // Row holding the cancel and capture buttons
        val rowPolicy = f1_2.a(c0.i_2.g(12f), r1.c_2.B, composer, 6)
        val rowKeyHash = composer.T.hashCode()
        val rowLocalMap = composer.m()
        val rowModifier = r1.a_2.c(composer, modifierRoot)
        composer.e0()
        if (composer.S) {
            composer.l(factory)
        } else {
            composer.o0()
        }
        u_2.B(composer, rowPolicy, setMeasurePolicy)
        u_2.B(composer, rowLocalMap, setLocalMap)
        // Nested nodes pass the key hash and both key entries to t3.a_2.j in one call. The outer
        // column uses separate u_2.t and u_2.x calls for the same entries.
        t3.a_2.j(rowKeyHash, composer, setKeyHash, composer, setKeyHashUpdate)
        u_2.B(composer, rowModifier, setModifier)

        val pillShape = i0.e_2.a
        val buttonHeight = 56f
        // Cancel and capture both use 56f as this first value; the finish pill uses 40f.
        val cancelSize = k1_2.e(modifierRoot, buttonHeight, Float.NaN)
        val dangerColor = colors.danger
        val warningColor = colors.warning
        val textPrimary = colors.textPrimary
        val surface = colors.surface
        val success = colors.success
        val outline = colors.outline
        val shadow = colors.shadow
        // Both color arguments of the cancel shadow are danger at 0.3 alpha, matching the danger
        // fill applied next.
        val cancelShadowed = v1.g_2.b(
            v1.g_2.h(cancelSize, 8f, pillShape, y1.s_2.b(0.3f, dangerColor), y1.s_2.b(0.3f, dangerColor), 4),
            pillShape
        )
        val rectShape = z_2.b
        val cancelClickable = StatsScreens.getOnClickModifier(w.n_2.d(cancelShadowed, dangerColor, rectShape), onCancel, composer)
        // horizontalInset (22f) serves as the cancel button's side padding and also as the capture
        // icon size.
        val horizontalInset = 22f
        val cancelPadded = c0.c_2.m(cancelClickable, horizontalInset, 0f, 2)
        val centerVertically = r1.c_2.C
        val iconGap = 7f
        val cancelRowPolicy = f1_2.a(c0.i_2.g(iconGap), centerVertically, composer, 54)
        val cancelKeyHash = composer.T.hashCode()
        val cancelLocalMap = composer.m()
        val cancelModifier = r1.a_2.c(composer, cancelPadded)
        composer.e0()
        if (composer.S) {
            composer.l(factory)
        } else {
            composer.o0()
        }
        u_2.B(composer, cancelRowPolicy, setMeasurePolicy)
        u_2.B(composer, cancelLocalMap, setLocalMap)
        t3.a_2.j(cancelKeyHash, composer, setKeyHash, composer, setKeyHashUpdate)
        u_2.B(composer, cancelModifier, setModifier)

        // The close icon is built once and cached
        var closeIcon = sd.a_2.a_3
        if (closeIcon == null) {
            val imageVectorBuilder = e2.e_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val brush = q0_2(y1.s_2.b)
            val pathBuilder = x7.i_2(14)
            pathBuilder.J(19.0f, 6.41f)
            pathBuilder.H(17.59f, 5.0f)
            pathBuilder.H(12.0f, 10.59f)
            pathBuilder.H(6.41f, 5.0f)
            pathBuilder.H(5.0f, 6.41f)
            pathBuilder.H(10.59f, 12.0f)
            pathBuilder.H(5.0f, 17.59f)
            pathBuilder.H(6.41f, 19.0f)
            pathBuilder.H(12.0f, 13.41f)
            pathBuilder.H(17.59f, 19.0f)
            pathBuilder.H(19.0f, 17.59f)
            pathBuilder.H(13.41f, 12.0f)
            pathBuilder.k()
            e2.e_2.a(imageVectorBuilder, pathBuilder.b, 0, brush)
            closeIcon = imageVectorBuilder.b()
            sd.a_2.a_3 = closeIcon
        }
        // Cancel icon and text use Compose's Color.White as its packed Long, whatever the theme.
        val onDanger = androidx.compose.ui.graphics.Color.White.value.toLong()
        o0_2.b(closeIcon, null, k1_2.h(modifierRoot, 20f), onDanger, composer, 3504, 0)
        val cancelText = Localizer.getString2("common_cancel")
        val labelSize = UnitConverter.spInt(17)
        val semiBold = g3.k_2.e
        r3_2.b(cancelText, null, onDanger, labelSize, semiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058)
        composer.q(true)

        // Capture looks enabled only when the perimeter can close and the area minimum is met.
        // onCapture stays attached in both states.
        val captureEnabled = snapshot.canCloseNow && snapshot.meetsMinimumArea
        val captureCorner = 16f
        val captureShape = SmoothCornerShape(captureCorner)
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        val captureSize = k1_2.e(t0_2(1.0f, true), buttonHeight, Float.NaN)
        // Enabled capture reuses itemSpacing (10f) as its shadow step; disabled capture uses 6f
        // with the plain theme shadow.
        val captureElevation = if (captureEnabled) itemSpacing else 6f
        val captureShadowed = v1.g_2.b(
            v1.g_2.h(
                captureSize,
                captureElevation,
                captureShape,
                if (captureEnabled) y1.s_2.b(0.35f, success) else shadow,
                if (captureEnabled) y1.s_2.b(0.35f, success) else shadow,
                4
            ),
            captureShape
        )
        // Enabled capture gets primaryGradient. Disabled capture gets the surface fill with a 1f
        // outline border in captureShape.
        val captureBackground = if (captureEnabled) {
            w.n_2.c(modifierRoot, colors.primaryGradient(), 0f, 6)
        } else {
            w.n_2.f(1f, outline, w.n_2.d(modifierRoot, surface, rectShape), captureShape)
        }
        val captureClickable = StatsScreens.getOnClickModifier(captureShadowed.c(captureBackground), onCapture, composer)
        val captureRowPolicy = f1_2.a(c0.i_2.d, centerVertically, composer, 54)
        val captureKeyHash = composer.T.hashCode()
        val captureLocalMap = composer.m()
        val captureModifier = r1.a_2.c(composer, captureClickable)
        composer.e0()
        if (composer.S) {
            composer.l(factory)
        } else {
            composer.o0()
        }
        u_2.B(composer, captureRowPolicy, setMeasurePolicy)
        u_2.B(composer, captureLocalMap, setLocalMap)
        t3.a_2.j(captureKeyHash, composer, setKeyHash, composer, setKeyHashUpdate)
        u_2.B(composer, captureModifier, setModifier)
        // In the disabled state, icon and label use textPrimary at 0.38 alpha.
        val captureContentColor = if (captureEnabled) colors.onPrimary else y1.s_2.b(0.38f, textPrimary)
        o0_2.b(HudAssets.captureIcon(), null, k1_2.h(modifierRoot, horizontalInset), captureContentColor, composer, 432, 0)
        c0.c_2.c(composer, k1_2.l(modifierRoot, iconGap))
        r3_2.b(
            Localizer.getString2("map_capture"), null, captureContentColor, UnitConverter.spInt(17), g3.k_2.y,
            0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058
        )
        // This q(true) pairs with the capture row's e0, and the next one pairs with the button
        // row's.
        composer.q(true)
        composer.q(true)

        // The finish button only appears once the path has enough points
        if (snapshot.points.size >= 4) {
            // The two branches open groups with different keys, and the single q(false) after the
            // if closes whichever one was opened.
            composer.b0(1091933167)
            // Example: with 4 points and 85 m walked, the pill shows with faded text and no click
            // handler. At 100.0 m or more it turns warning-colored and becomes tappable.
            val finishEnabled = snapshot.distanceMeters >= 100.0
            val finishContentColor = if (finishEnabled) warningColor else y1.s_2.b(0.35f, textPrimary)
            val finishShadow = colors.shadow
            val finishBackground = w.n_2.d(
                v1.g_2.b(
                    v1.g_2.h(k1_2.e(modifierRoot, 40f, Float.NaN), gap, pillShape, finishShadow, finishShadow, 4),
                    pillShape
                ),
                surface,
                rectShape
            )
            val finishBordered = w.n_2.f(
                1f,
                if (finishEnabled) y1.s_2.b(0.45f, warningColor) else outline,
                finishBackground,
                pillShape
            )
            val finishClickable: r1.s_2
            if (finishEnabled) {
                composer.b0(589432814)
                finishClickable = StatsScreens.getOnClickModifier(modifierRoot, onFinishOpen, composer)
                composer.q(false)
            } else {
                // The disabled path keeps its own keyed b0/q(false) pair with nothing inside, then
                // falls back to the bare r1.p_2.a modifier.
                composer.b0(589433882)
                composer.q(false)
                finishClickable = modifierRoot
            }
            val finishPadded = c0.c_2.m(finishBordered.c(finishClickable), 18f, 0f, 2)
            val finishRowPolicy = f1_2.a(c0.i_2.g(iconGap), centerVertically, composer, 54)
            val finishKeyHash = composer.T.hashCode()
            val finishLocalMap = composer.m()
            val finishModifier = r1.a_2.c(composer, finishPadded)
            composer.e0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.o0()
            }
            u_2.B(composer, finishRowPolicy, setMeasurePolicy)
            u_2.B(composer, finishLocalMap, setLocalMap)
            t3.a_2.j(finishKeyHash, composer, setKeyHash, composer, setKeyHashUpdate)
            u_2.B(composer, finishModifier, setModifier)
            // captureCorner (16f) also sets the finish icon size.
            o0_2.b(UnitConverter.finishIcon(), null, k1_2.h(modifierRoot, captureCorner), finishContentColor, composer, 432, 0)
            r3_2.b(
                Localizer.getString2("map_finish_open"), null, finishContentColor, UnitConverter.spInt(14), semiBold,
                0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058
            )
            composer.q(true)
        } else {
            composer.b0(1076183152)
        }
        composer.q(false)
        // Pairs with the column's e0 opened at the top of the body.
        composer.q(true)
        restartModifier = modifierRoot
    } else {
        composer.W()
        restartModifier = modifier
    }
    val scope = composer.u()
    if (scope != null) {
        scope.d = CaptureControlsUpdate(snapshot, onCancel, onCapture, onFinishOpen, restartModifier, changed)
    }
}

// =============================================================================
//  HUD metric tiles & accuracy row
// =============================================================================

fun HudMetrics(snapshot: RecordingSnapshot, now: Long, modifier: r1.s_2, composer: d1.t_2, changed: Int) {
    // Read once up front; the area tile and the progress fraction both use it.
    val areaM2 = snapshot.areaSquareMeters
    composer.c0(415764744)
    // Markers are snapshot 4/2 and now 32/16, and 0x180 fills the modifier slot. The 0x93 test
    // against 146 (0x92) therefore always sees 128, so the outcome turns on bit 0, snapshot's 2
    // and now's 16.
    val dirty = changed or
        (if (composer.i(snapshot)) 4 else 2) or
        (if (composer.f(now)) 32 else 16) or
        0x180
    val restartModifier: r1.s_2
    if (composer.T(dirty and 1, (dirty and 0x93) != 146)) {
        val colors = composer.k(ThemeColorSchemes.colorProvider) as ThemeColors
        val cardShape = SmoothCornerShape(20f)
        val fillWidth = k1_2.a
        val shadow = colors.shadow
        val cardShadowed = v1.g_2.b(v1.g_2.h(fillWidth, 6f, cardShape, shadow, shadow, 4), cardShape)
        val rectShape = z_2.b
        val cardBackground = w.n_2.d(cardShadowed, colors.surface, rectShape)
        val cardModifier = w.n_2.f(1f, colors.outline, cardBackground, cardShape)
        val columnPolicy = c0.u_2.a(c0.i_2.c, r1.c_2.E, composer, 0)
        val keyHash = composer.T.hashCode()
        val localMap = composer.m()
        val columnModifier = r1.a_2.c(composer, cardModifier)
        val factory = r2.f_2.b
        composer.e0()
        if (composer.S) {
            composer.l(factory)
        } else {
            composer.o0()
        }
        val setMeasurePolicy = r2.f_2.e
        u_2.B(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap = r2.f_2.d
        u_2.B(composer, localMap, setLocalMap)
        val setKeyHash = r2.f_2.f
        u_2.t(composer, keyHash, setKeyHash)
        val setKeyHashUpdate = r2.f_2.g
        u_2.x(composer, setKeyHashUpdate)
        val setModifier = r2.f_2.c
        u_2.B(composer, columnModifier, setModifier)

        val horizontalPadding = 14f
        val bottomPadding = 8f
        val modifierRoot = r1.p_2.a
        // The tile row is padded 14f left and right, 9f on top and 8f below; 8f is also the
        // spacing between tiles.
        val tilesPadding = c0.c_2.n(modifierRoot, horizontalPadding, 9f, horizontalPadding, bottomPadding)
        val rowPolicy = f1_2.a(c0.i_2.g(bottomPadding), r1.c_2.B, composer, 54)
        val rowKeyHash = composer.T.hashCode()
        val rowLocalMap = composer.m()
        val rowModifier = r1.a_2.c(composer, tilesPadding)
        composer.e0()
        if (composer.S) {
            composer.l(factory)
        } else {
            composer.o0()
        }
        u_2.B(composer, rowPolicy, setMeasurePolicy)
        u_2.B(composer, rowLocalMap, setLocalMap)
        t3.a_2.j(rowKeyHash, composer, setKeyHash, composer, setKeyHashUpdate)
        u_2.B(composer, rowModifier, setModifier)
        // The area value turns success-colored once meetsMinimumArea holds; the other three tiles
        // always use textPrimary.
        MetricTile(
            Localizer.getString2("hud_metric_area"),
            HudAssets.formatAreaSqM(areaM2),
            if (snapshot.meetsMinimumArea) colors.success else colors.textPrimary,
            i1_2.a(),
            composer,
            0
        )
        MetricTile(
            Localizer.getString2("hud_metric_path"),
            DistanceFormat.formatDistanceLarge(snapshot.distanceMeters),
            colors.textPrimary,
            i1_2.a(),
            composer,
            0
        )
        MetricTile(Localizer.getString2("hud_metric_steps"), snapshot.steps.toString(), colors.textPrimary, i1_2.a(), composer, 0)
        val timeLabel = Localizer.getString2("hud_metric_time")
        // Example: a difference of 125,400 divided by 1000 is 125 s, shown as "2:05". Minutes
        // never roll into hours, so 3,725 s shows "62:05". A start after now clamps to "0:00".
        var elapsedSeconds = (now - snapshot.startedAt) / 1000
        if (elapsedSeconds < 0L) {
            elapsedSeconds = 0L
        }
        val secondsPerMinute = 60L
        MetricTile(
            timeLabel,
            (elapsedSeconds / secondsPerMinute).toString() + ":" + (elapsedSeconds % secondsPerMinute).toString().padStart(2, '0'),
            colors.textPrimary,
            i1_2.a(),
            composer,
            0
        )
        composer.q(true)

        // Progress towards the 100 m² minimum area
        val progress = (areaM2 / 100.0).coerceIn(0.0, 1.0).toFloat()
        val barInset = 13f
        // The track is a 3f-high strip filled with colors.track, inset 13f on each side and 8f
        // below. Its content is AreaProgressBar, which receives the fraction and the theme colors.
        c0.c_2.a(
            w.n_2.d(
                v1.g_2.b(
                    k1_2.d(c0.c_2.o(modifierRoot, barInset, 0f, barInset, bottomPadding, 2).c(fillWidth), 3f),
                    i0.e_2.a
                ),
                colors.track,
                rectShape
            ),
            null,
            l1.k_2.c(1786909908, AreaProgressBar(progress, colors), composer),
            composer,
            3072
        )
        composer.q(true)
        restartModifier = modifierRoot
    } else {
        composer.W()
        restartModifier = modifier
    }
    val scope = composer.u()
    if (scope != null) {
        scope.d = HudMetricsRestart(snapshot, now, restartModifier, changed)
    }
}

/**
 * Chooses one of three layouts. A pause reason gives a warning banner; otherwise an accuracy level
 * other than Fair or Good gives a danger banner; otherwise a card shows icon, message, status dot
 * and accuracy text.
 */
fun GpsAccuracyRow(snapshot: RecordingSnapshot, modifier: r1.s_2, composer: d1.t_2, changed: Int) {
    val accuracyMeters: Double? = snapshot.gpsAccuracy
    val canClose: Boolean = snapshot.canCloseNow
    composer.c0(1022649766)
    val dirty = changed or
        (if (composer.i(snapshot)) 4 else 2) or
        (if (composer.g(modifier)) 32 else 16)
    // Only snapshot (4/2) and modifier (32/16) have slots. 0x13 keeps bit 0 and their low markers,
    // and 18 is 2+16.
    if (composer.T(dirty and 1, (dirty and 0x13) != 18)) {
        val colors = composer.k(ThemeColorSchemes.colorProvider) as ThemeColors
        val pauseReason = snapshot.pauseReason
        // A null accuracy is passed as -1.0, so its level is whatever AccuracyLevel.fromMeters
        // gives for that value.
        val accuracyLevel = AccuracyLevel.fromMeters(accuracyMeters ?: -1.0)
        if (pauseReason != null) {
            composer.b0(-781076845)
            // (dirty shl 3) and 0x380 moves this function's modifier marker into HudBanner's
            // modifier slot, so 32 becomes 256. 0xc30 presets HudBanner's borderWidth and content
            // slots.
            HudBanner(
                y1.s_2.b(0.6f, colors.warning),
                1.5f,
                modifier,
                l1.k_2.c(1468717597, LabelRowRef(21, colors, pauseReason), composer),
                composer,
                ((dirty shl 3) and 0x380) or 0xc30
            )
            composer.q(false)
        } else if (accuracyLevel != AccuracyLevel.Fair && accuracyLevel != AccuracyLevel.Good) {
            composer.b0(-781049333)
            HudBanner(
                y1.s_2.b(0.55f, colors.danger),
                1.5f,
                modifier,
                l1.k_2.c(-241782010, ContentLambda2(accuracyLevel, colors, snapshot, 12), composer),
                composer,
                ((dirty shl 3) and 0x380) or 0xc30
            )
            composer.q(false)
        } else {
            composer.b0(1559505990)
            val shape = SmoothCornerShape(16f)
            val fullWidth = modifier.c(k1_2.a)
            val shadow = colors.shadow
            // statusColor starts as success for the border and message. It is only switched to
            // warning after the message is drawn.
            var statusColor = colors.success
            val dotSize = 6f
            val shadowed = v1.g_2.b(v1.g_2.h(fullWidth, dotSize, shape, shadow, shadow, 4), shape)
            val rectShape = z_2.b
            val background = w.n_2.d(shadowed, colors.surface, rectShape)
            val padded = c0.c_2.l(
                w.n_2.f(1f, if (canClose) y1.s_2.b(0.3f, statusColor) else colors.outline, background, shape),
                12f,
                10f
            )
            val rowPolicy = f1_2.a(c0.i_2.g(8f), r1.c_2.C, composer, 54)
            val keyHash = composer.T.hashCode()
            val localMap = composer.m()
            val rowModifier = r1.a_2.c(composer, padded)
            val factory = r2.f_2.b
            composer.e0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.o0()
            }
            u_2.B(composer, rowPolicy, r2.f_2.e)
            u_2.B(composer, localMap, r2.f_2.d)
            u_2.t(composer, keyHash, r2.f_2.f)
            u_2.x(composer, r2.f_2.g)
            u_2.B(composer, rowModifier, r2.f_2.c)
            val iconAndTint = accuracyIconAndTint(snapshot, colors)
            val icon = iconAndTint.first
            val tint = iconAndTint.second.a
            val modifierRoot = r1.p_2.a
            o0_2.b(icon, null, k1_2.h(modifierRoot, 17f), tint, composer, 432, 0)
            val message = statusMessage(snapshot)
            // The message is success-colored and semi-bold when the perimeter can close; otherwise
            // it uses textPrimary at 0.75 alpha with g3.k_2.c.
            val messageColor = if (canClose) statusColor else y1.s_2.b(0.75f, colors.textPrimary)
            val messageSize = UnitConverter.spInt(12)
            val messageWeight = if (canClose) g3.k_2.e else g3.k_2.c
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            r3_2.b(
                message, t0_2(1.0f, true), messageColor, messageSize, messageWeight, 0L, null, 0L, 0, false, 0, 0,
                null, composer, 24576, 0, 262056
            )
            // From here on, only the dot and the accuracy text use the new color. Fair accuracy
            // therefore shows a warning dot next to a success message.
            if (accuracyLevel != AccuracyLevel.Good) {
                statusColor = colors.warning
            }
            c0.n_2.a(w.n_2.d(v1.g_2.b(k1_2.h(modifierRoot, dotSize), i0.e_2.a), statusColor, rectShape), composer, 0)
            // A null accuracy shows as 0 here, although the level above was derived from -1.0.
            val accuracy = accuracyMeters ?: 0.0
            val unit = Localizer.getString2("unit_m")
            // Rounds half away from zero
            val roundedAccuracy = (Math.floor(Math.abs(accuracy) + 0.5) * Math.signum(accuracy)).toLong()
            r3_2.b(
                Localizer.format("hud_gps_accuracy", "$roundedAccuracy $unit"),
                null,
                statusColor,
                UnitConverter.spDouble(10.5),
                g3.k_2.e,
                0L,
                null,
                0L,
                0,
                false,
                1,
                0,
                c3.n0_2.a(composer.k(r3_2.a) as c3.n0_2, 0L, null, null, 0L, 0L, null, 16777151),
                composer,
                1597440,
                24576,
                114602
            )
            composer.q(true)
            composer.q(false)
        }
    } else {
        composer.W()
    }
    val scope = composer.u()
    if (scope != null) {
        scope.d = LabelRowRef(snapshot, changed, 22, modifier)
    }
}

fun withAlpha(color: Int, alpha: Float): Int {
    // The float is truncated rather than rounded, so 0.5 gives 127. The input's own alpha is
    // discarded and its RGB is kept. alpha is expected in 0..1.
    val a = (alpha * 255).toInt()
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    return Color.argb(a, r, g, b)
}

/**
 * Checks run in order, so a snapshot that can close but lacks area still gets the warning icon.
 * The walk icon with accent appears only when neither of the first two cases holds.
 */
fun accuracyIconAndTint(snapshot: RecordingSnapshot, colors: ThemeColors): Pair<ImageVector, y1.s_2> = when {
    !snapshot.meetsMinimumArea -> Pair(CachedIcons.getWarnIcon(), y1.s_2(colors.warning))
    snapshot.canCloseNow -> Pair(StatusIcons.getCheckIcon(), y1.s_2(colors.success))
    else -> Pair(AppUtils.getWalkIcon(), y1.s_2(colors.accent))
}

/**
 * Uses the same precedence as accuracyIconAndTint, so icon and message always describe the same
 * case.
 */
fun statusMessage(snapshot: RecordingSnapshot): String = when {
    !snapshot.meetsMinimumArea -> {
        // Example: 63.4 m² leaves 36.6 lacking, which rounds half away from zero to 37. An area of
        // 100 or more clamps the shortfall to 0.
        var lacking = 100.0 - snapshot.areaSquareMeters
        if (lacking < 0.0) {
            lacking = 0.0
        }
        val unit = Localizer.getString2("unit_m2")
        val rounded = (Math.floor(Math.abs(lacking) + 0.5) * Math.signum(lacking)).toLong()
        Localizer.format("hud_need_more_area", "$rounded $unit")
    }
    snapshot.canCloseNow -> Localizer.getString2("hud_close_perimeter")
    else -> {
        val distanceToStart = snapshot.distanceToStart
        if (distanceToStart != null) {
            val meters = distanceToStart.toDouble()
            val unit = Localizer.getString2("unit_m")
            // Example: 12.5 m to the start rounds to 13. A null distance falls back to the
            // keep-walking text.
            val rounded = (Math.floor(Math.abs(meters) + 0.5) * Math.signum(meters)).toLong()
            Localizer.format("hud_distance_to_start", "$rounded $unit")
        } else {
            Localizer.getString2("hud_keep_walking")
        }
    }
}

/**
 * Returns a square-looking window around the region's polygon points, widened and shifted south.
 * Returns null when any link in the chain is null or no points remain.
 */
fun routeBounds(response: CellInfoResponse?): MapBounds? {
    // Rings are flattened twice into points stored as [lng, lat], so index 1 is latitude and index
    // 0 is longitude. Each point needs at least two entries.
    val coords = response?.region?.geom?.coordinates?.flatten()?.flatten()?.map { LatLng(it[1], it[0]) }
        ?.takeIf { it.isNotEmpty() } ?: return null
    val south = coords.minOf(LatLng::lat)
    val north = coords.maxOf(LatLng::lat)
    val west = coords.minOf(LatLng::lng)
    val east = coords.maxOf(LatLng::lng)
    val midLat = (south + north) / 2.0
    val midLng = (west + east) / 2.0
    // Meters per longitude degree shrink with cos(latitude). The 0.2 floor keeps the later
    // division bounded above about 78.5° latitude.
    val lngFactor = cos(Math.toRadians(midLat)).coerceAtLeast(0.2)
    // The larger of height and width in meters is multiplied by 4.5, raised to at least 400 m,
    // then turned back into degrees. Example: 0.001° by 0.002° at latitude 60 gives 111.32 m
    // either way, so 500.94 m and a span of 0.0045°.
    val spanDeg = max(max((north - south) * 111_320.0, (east - west) * 111_320.0 * lngFactor) * 4.5, 400.0) / 111_320.0
    // Shift the centre south so the route sits higher on screen
    val shiftedLat = midLat - 0.7 * spanDeg * 0.2
    val latDelta = spanDeg / 2.0
    val lngDelta = spanDeg / lngFactor / 2.0
    // For that example, the centre moves 0.00063° south; latitude spans ±0.00225° and longitude
    // ±0.0045°, since 0.0045 / 0.5 / 2 = 0.0045.
    return MapBounds(
        north = shiftedLat + latDelta,
        south = shiftedLat - latDelta,
        east = midLng + lngDelta,
        west = midLng - lngDelta
    )
}
