/*
 * Compose building blocks for the stats screens: a selectable stat row, a top bar with a back
 * button and trailing slot, a search field and a round icon button. Each reads the theme from
 * YTColorSchemes.colorProvider.current and turns scheme fields into Compose colors through their
 * ULong form. The top bar calls showBackButton, which calls showTextButton, while the stat row and
 * the search field's clear icon take clicks through clickableModifier, so neither shows a press
 * ripple. None of these composables keep their own state: the search text, the highlight flag and
 * every click handler come from the caller.
 */
package ui.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import app.network.dto.YtGame
import app.localization.Localizer
import shape.YTColorSchemes
import shape.SmoothCornerShape

/**
 * Draws one tappable row: a tinted icon tile, a one-line label, an optional subtitle and a check
 * mark when highlighted. The value color tints the icon and also fills the tile at 16% alpha.
 */
@Composable
fun showStatsRow(
    icon: ImageVector,
    value: Color,
    label: String,
    subtitle: String?,
    highlighted: Boolean,
    onClick: () -> Unit
) {
    val colors = YTColorSchemes.colorProvider.current
    val shape = SmoothCornerShape(14.dp)
    // Clipping comes before background and border so both follow the smooth corners; padding comes
    // last, so the whole row, padding included, takes clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Color(colors.surface.toULong()))
            .border(1.dp, if (highlighted) Color(colors.neon.toULong()).copy(alpha = 0.4f) else Color(colors.hairline.toULong()), shape)
            .clickableModifier(onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(SmoothCornerShape(10.dp))
                .background(value.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(17.dp), tint = value)
        }
        // The weight of 1 gives the text column all leftover width, which keeps the check mark
        // against the end edge and lets the label ellipsize instead of pushing it out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            Text(
                label,
                color = Color(colors.textPrimary.toULong()),
                fontSize = 13.5.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // With a null subtitle the column holds only the label, so the row gets shorter rather
            // than keeping an empty line.
            if (subtitle != null) {
                Text(
                    subtitle,
                    color = Color(colors.textSecondary.toULong()),
                    fontSize = 10.5.sp,
                    maxLines = 1
                )
            }
        }
        // Highlighting shows in two places: the brighter 40% neon border above and this check
        // icon.
        if (highlighted) {
            Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(19.dp), tint = Color(colors.neon.toULong()))
        }
    }
}

/**
 * Screen header: back button, title with optional subtitle, and a trailing slot that runs in
 * RowScope so callers can place their own buttons.
 */
@Composable
fun showTopBar(
    title: String,
    onBack: () -> Unit,
    subtitle: String? = null,
    icon: @Composable RowScope.() -> Unit = {}
) {
    val colors = YTColorSchemes.colorProvider.current
    // The status bar inset is applied before the fixed padding, so the bar begins below the system
    // status bar and then adds its own spacing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        showBackButton(onBack)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                color = Color(colors.textPrimary.toULong()),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // An empty subtitle counts as absent, so "" adds no blank second line.
            if (!subtitle.isNullOrEmpty()) {
                // Uppercasing uses the Localizer's current locale rather than the device default,
                // which matters for letters whose case mapping differs by locale.
                Text(
                    subtitle.uppercase(Localizer.getCurrent().locale),
                    color = Color(colors.textTertiary.toULong()),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.6.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The empty default lambda leaves nothing after the title column, which already fills the
        // rest of the row.
        icon()
    }
}

/**
 * Controlled search input: the field shows only the query it is given, so typed text appears only
 * once the caller stores what onQueryChange reports and passes it back.
 */
@Composable
fun showSearchField(query: String, onQueryChange: (String) -> Unit) {
    val colors = YTColorSchemes.colorProvider.current
    val shape = SmoothCornerShape(12.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Color(colors.surface.toULong()))
            .border(1.dp, Color(colors.hairline.toULong()), shape)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color(colors.textSecondary.toULong()))
        // The placeholder and the text field share one Box; the placeholder is drawn first, so the
        // field sits on top of it and takes the touches.
        Box(modifier = Modifier.weight(1f)) {
            // placeholder shown behind the empty field
            if (query.isEmpty()) {
                Text(
                    Localizer.getString2("stats_game_search_placeholder"),
                    color = Color(colors.textSecondary.toULong()),
                    fontSize = 14.sp
                )
            }
            // Capitalization and autocorrect are off and input stays on one line, so the query
            // holds exactly what was typed.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = Color(colors.textPrimary.toULong()), fontSize = 14.sp),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color(colors.neon.toULong()))
            )
        }
        // The clear icon shows only while there is text, and clears by reporting "" through the
        // same callback, so the caller's state stays the only source of the query.
        if (query.isNotEmpty()) {
            Icon(
                Icons.Filled.Clear,
                contentDescription = null,
                modifier = Modifier.size(16.dp).clickableModifier { onQueryChange("") },
                tint = Color(colors.textSecondary.toULong())
            )
        }
    }
}

/**
 * Back arrow in the standard 38 dp circle with a 26 dp icon; the localized back string serves as
 * the icon's content description.
 */
@Composable
fun showBackButton(onClick: () -> Unit) {
    showTextButton(
        Icons.AutoMirrored.Filled.ArrowBack,
        Localizer.getString2("common_back"),
        iconPadding = 26.dp,
        onClick = onClick
    )
}

/**
 * Round icon button. The padding parameter sets the circle's diameter, iconTint fills the
 * background and textColor tints the icon. The default colors read the theme at the call site.
 */
@Composable
fun showTextButton(
    icon: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
    padding: Dp = 38.dp,
    iconPadding: Dp,
    textColor: Color = Color(YTColorSchemes.colorProvider.current.textPrimary.toULong()),
    iconTint: Color = Color(YTColorSchemes.colorProvider.current.surface.toULong()),
    onClick: (() -> Unit)?
) {
    val colors = YTColorSchemes.colorProvider.current
    // A null onClick adds no clickable modifier at all, so the circle is drawn but takes no taps.
    Box(
        modifier = modifier
            .size(padding)
            .clip(CircleShape)
            .background(iconTint)
            .border(1.dp, Color(colors.hairline.toULong()), CircleShape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        // The text is not drawn; it only becomes the icon's content description.
        Icon(icon, text, Modifier.size(iconPadding), tint = textColor)
    }
}

// clickable without a press indication
@Composable
fun Modifier.clickableModifier(onClick: () -> Unit): Modifier {
    // Remembering the interaction source keeps one instance across recompositions instead of
    // making a new one each time.
    val interactionSource = remember { MutableInteractionSource() }
    return clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
}
