/*
 * Draws the settings screen in Compose: SettingsPage collects theme, push, haptics and permission
 * state from the view model as Compose state and lays out four titled sections of cards.
 * Selections and toggles go back to the view model, while the two document rows open a link
 * through the platform URI handler. The smaller composables are stateless building blocks:
 * SettingsCard stacks rows, SettingsItem draws one row with an icon badge and a trailing slot, and
 * the theme and language rows each keep only a local flag for whether their dropdown is open.
 * Colours come from YTColorSchemes.colorProvider.current and text from Localizer.getString2 by
 * key, so both are read again on every recomposition.
 */
package app.settings2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Contrast
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.Policy
import androidx.compose.material.icons.filled.Vibration
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ui.stats.showTopBar
import app.localization.Localizer
import app.permission.PermissionState
import app.settings.ThemeMode
import shape.YTColorSchemes
import shape.SmoothCornerShape

/**
 * Entry screen; onBack goes only to the top bar, and vm defaults to a Hilt-provided view model so
 * callers normally pass just the back callback.
 */
@Composable
fun SettingsPage(onBack: () -> Unit, vm: SettingsViewModel = hiltViewModel()) {
    val colors = YTColorSchemes.colorProvider.current
    // Captured during composition because the click lambdas below run outside composition and
    // cannot read CompositionLocals themselves.
    val uriHandler = LocalUriHandler.current
    val store = vm.store
    // Each collectAsState turns a flow into Compose state, so a change to the stored value
    // recomposes only the readers, such as the switch positions and the theme subtitle.
    val themeMode by store.themeMode.collectAsState()
    val pushEnabled by store.pushEnabled.collectAsState()
    val hapticsEnabled by store.hapticsEnabled.collectAsState()
    val permissionState by vm.permissionState.collectAsState()
    Column(modifier = Modifier.fillMaxSize().background(colors.backgroundGradient())) {
        showTopBar(title = Localizer.getString2("settings_title"), onBack = onBack)
        // verticalScroll comes before the navigation-bar inset padding, so the inset becomes part
        // of the scrolled content and the last card can scroll clear of the system bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SectionHeader(Localizer.getString2("settings_section_appearance"))
            SettingsCard {
                // The selected mode is passed in from the store, so the row's subtitle and icon
                // update only after the view model writes the new value back.
                ThemePreference(themeMode) { vm.setThemeMode(it) }
                Divider()
                // The language row never reads the stored language; it gets its label from
                // Localizer, and the chosen code goes straight to setLanguage.
                LanguagePreference(vm::setLanguage)
            }
            SectionHeader(Localizer.getString2("settings_section_notifications"))
            SettingsCard {
                // Switch rows have no onClick, so only the Switch itself reacts to touch; its
                // checked value always mirrors the collected state.
                SettingsItem(
                    icon = Icons.Filled.NotificationsActive,
                    tint = Color(colors.neon.toULong()),
                    title = Localizer.getString2("settings_push"),
                    trailing = { ToggleSwitch(pushEnabled) { vm.setPushEnabled(it) } },
                )
                Divider()
                SettingsItem(
                    icon = Icons.Filled.Vibration,
                    tint = Color(colors.electric.toULong()),
                    title = Localizer.getString2("settings_haptics"),
                    trailing = { ToggleSwitch(hapticsEnabled) { vm.setHapticsEnabled(it) } },
                )
            }
            SectionHeader(Localizer.getString2("settings_section_permissions"))
            SettingsCard {
                // The whole row is clickable and forwards to onPermissionClick, while the trailing
                // text only shows the current PermissionState.
                SettingsItem(
                    icon = Icons.Filled.LocationOn,
                    tint = Color(YTColorSchemes.colorProvider.current.neon.toULong()),
                    title = Localizer.getString2("settings_permission_location"),
                    onClick = { vm.onPermissionClick() },
                    trailing = { PermissionRow(permissionState) },
                )
            }
            SectionHeader(Localizer.getString2("settings_section_about"))
            SettingsCard {
                SettingsItem(
                    icon = Icons.Filled.Policy,
                    tint = Color(colors.amber.toULong()),
                    title = Localizer.getString2("settings_privacy_policy"),
                    onClick = { uriHandler.openUri(privacyUrl("privacy")) },
                )
                Divider()
                SettingsItem(
                    icon = Icons.Filled.Description,
                    tint = Color(colors.amber.toULong()),
                    title = Localizer.getString2("settings_terms"),
                    onClick = { uriHandler.openUri(privacyUrl("terms")) },
                )
            }
        }
    }
}

// --- rows ---

@Composable
fun SectionHeader(title: String) {
    // uppercase with the current Localizer locale applies that language's case rules rather than
    // the device default.
    Text(
        title.uppercase(Localizer.getCurrent().locale),
        modifier = Modifier.padding(start = 4.dp, top = 8.dp),
        color = Color(YTColorSchemes.colorProvider.current.textTertiary.toULong()),
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 1.sp,
    )
}

/** Bordered, rounded container that groups the rows of one section. */
@Composable
fun SettingsCard(content: @Composable () -> Unit) {
    // clip, background and border all use the same shape, so both the fill and the 1.dp outline
    // follow the rounded corners and child rows cannot draw past them.
    val colors = YTColorSchemes.colorProvider.current
    val shape = SmoothCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Color(colors.surface.toULong()))
            .border(1.dp, Color(colors.hairline.toULong()), shape),
    ) {
        // Rows passed in stack vertically with no spacing; the Divider calls between them are the
        // only separators.
        content()
    }
}

/** Two-line row with a leading coloured icon and a trailing accessory. */
@Composable
fun SettingsItem(
    icon: ImageVector,
    tint: Color,
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    trailing: @Composable RowScope.() -> Unit = {},
) {
    val colors = YTColorSchemes.colorProvider.current
    // clickable is applied before padding, so the tap target includes the padded area; without
    // onClick an empty Modifier is added and the row stays inert.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tinted square badge behind the icon
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(SmoothCornerShape(8.dp))
                .background(tint.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = tint)
        }
        // weight(1f) makes the text column take all leftover width, which pushes the trailing
        // accessory to the row's end edge.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title, color = Color(colors.textPrimary.toULong()), fontSize = 17.sp)
            if (subtitle != null) {
                Text(subtitle, color = Color(colors.textSecondary.toULong()), fontSize = 12.sp)
            }
        }
        trailing()
    }
}

/**
 * The 58.dp inset equals the row's 14.dp start padding plus the 32.dp badge plus the 12.dp
 * spacing, so the line lines up with the row title.
 */
@Composable
fun Divider() {
    // Indented so the line starts after the icon badge
    HorizontalDivider(
        modifier = Modifier.padding(start = 58.dp),
        color = Color(YTColorSchemes.colorProvider.current.hairline.toULong()),
    )
}

/**
 * Stateless: the switch shows only checked and reports taps through onCheckedChange, so it flips
 * only when the caller's state changes.
 */
@Composable
fun ToggleSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val colors = YTColorSchemes.colorProvider.current
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = Color(colors.neon.toULong()),
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = Color.White,
            uncheckedTrackColor = Color(colors.track.toULong()),
            uncheckedBorderColor = Color.Transparent,
        ),
    )
}

@Composable
fun LanguagePreference(onSelect: (String) -> Unit) {
    // Local to this composable; it controls only whether the dropdown is shown and resets when the
    // row leaves composition.
    var expanded by remember { mutableStateOf(false) }
    // Explicitly chosen language shows its display name; otherwise the "system" label
    val name = if (Localizer.getCurrent().chosenByUser) {
        // Looks the current code up in LANGUAGES; a code that has no entry there is shown as the
        // raw code, so a current code of "xx" with no match displays "xx".
        Localizer.LANGUAGES.firstOrNull { it.code == Localizer.getCurrent().code }?.name
            ?: Localizer.getCurrent().code
    } else {
        Localizer.getString2("settings_language_system")
    }
    Box {
        SettingsItem(
            icon = Icons.Filled.Language,
            tint = Color(YTColorSchemes.colorProvider.current.electric.toULong()),
            title = Localizer.getString2("settings_language"),
            onClick = { expanded = true },
            trailing = { Subtitle(name) },
        )
        // Wrapping the row and the menu in one Box anchors the dropdown to the row.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The system entry is listed first and hands onSelect an empty string instead of a
            // code from LANGUAGES; every entry closes the menu after reporting its choice.
            DropdownMenuItem(
                text = { Text(Localizer.getString2("settings_language_system")) },
                onClick = {
                    onSelect("")
                    expanded = false
                },
            )
            for (lang in Localizer.LANGUAGES) {
                DropdownMenuItem(
                    text = { Text(lang.name) },
                    onClick = {
                        onSelect(lang.code)
                        expanded = false
                    },
                )
            }
        }
    }
}

@Composable
fun ThemePreference(mode: ThemeMode, onSelect: (ThemeMode) -> Unit) {
    var open by remember { mutableStateOf(false) }
    Box {
        SettingsItem(
            icon = themeIcon(mode),
            tint = Color(YTColorSchemes.colorProvider.current.amber.toULong()),
            title = Localizer.getString2("settings_theme"),
            onClick = { open = true },
            trailing = { Subtitle(Localizer.getString2(mode.labelKey)) },
        )
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // Options come from ThemeMode.entries in declaration order, so any new mode appears in
            // the menu with no change here, provided it has a labelKey.
            for (option in ThemeMode.entries) {
                DropdownMenuItem(
                    text = { Text(Localizer.getString2(option.labelKey)) },
                    onClick = {
                        onSelect(option)
                        open = false
                    },
                )
            }
        }
    }
}

/**
 * The when has no else branch, so adding a ThemeMode value fails to compile until an icon is
 * assigned here.
 */
fun themeIcon(mode: ThemeMode): ImageVector = when (mode) {
    ThemeMode.System -> Icons.Filled.Contrast
    ThemeMode.Light -> Icons.Filled.LightMode
    ThemeMode.Dark -> Icons.Filled.DarkMode
}

@Composable
fun PermissionRow(state: PermissionState) {
    val colors = YTColorSchemes.colorProvider.current
    // Destructures the chosen pair into a string key and a colour; the when has no else branch, so
    // it must cover every PermissionState case.
    val (key, color) = when (state) {
        PermissionState.Granted -> "perm_state_on" to Color(colors.system.green.toULong())
        PermissionState.NotAsked -> "perm_allow" to Color(colors.neon.toULong())
        PermissionState.Denied -> "perm_open_settings" to Color(colors.system.red.toULong())
    }
    Text(
        Localizer.getString2(key),
        color = color,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
fun Subtitle(text: String) {
    // Shared trailing label for the theme and language rows, drawn in the secondary text colour.
    Text(text, color = Color(YTColorSchemes.colorProvider.current.textSecondary.toULong()), fontSize = 15.sp)
}

/**
 * Builds the document link from doc and the current Localizer language code, both inserted into
 * the query string as they are.
 */
fun privacyUrl(doc: String) =
    "https://vendor.example/privacy/doc.php?doc=$doc&lang=${Localizer.getCurrent().code}" +
        "&package_name=net.example.your_territory"
