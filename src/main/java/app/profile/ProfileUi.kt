/*
 * Builds the profile screen in Compose and the small cards it and other screens reuse.
 * ProfileScreen collects the view model's state flows and passes plain values down to
 * AvatarHeader, where the name is edited through NameField, and to ProfileContent, where the
 * account buttons live. Button taps only set local flags, and those flags show the logout and
 * two-step delete dialogs that finally call the view model. Every composable reads theme colours
 * from YTColorSchemes.colorProvider, where they are stored as packed colour numbers and rebuilt
 * with Color(value.toULong()).
 */
@file:JvmName("ProfileUi")

package app.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.localization.Localizer
import shape.SmoothCornerShape
import shape.YTColorSchemes
import shape.YTColors
import ui.stats.showTopBar
import app.ui.avatarArgb
import app.ui.formatScore
import ui.stats.clickableModifier

/**
 * Account card whose body depends only on isSignedIn. When signed in it shows the synced account
 * row, a sign-out button and a delete link; otherwise it shows the local-mode row and a login
 * button. The three callbacks only report taps. The isSigningOut and isDeleting flags come from
 * the caller, and each one both ignores repeat taps on its control and swaps that control's
 * content for a spinner.
 */
@Composable
internal fun ProfileContent(
    isSignedIn: Boolean,
    displayName: String,
    isSigningOut: Boolean,
    isDeleting: Boolean,
    onLogin: () -> Unit,
    onSignOut: () -> Unit,
    onDeleteAccount: () -> Unit,
) {
    // Reading the provider during composition makes the card recompose when the theme's colour set
    // changes.
    val colors = YTColorSchemes.colorProvider.current
    val cardShape = SmoothCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(Color(colors.surface.toULong()))
            .border(1.dp, Color(colors.hairline.toULong()), cardShape)
            .padding(13.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (isSignedIn) {
            // An empty account name falls back to a localized label, so the title row never
            // renders blank; any non-empty name, even one made only of spaces, is shown as given.
            ProfileInfoRow(
                icon = Icons.Filled.Cloud,
                color = Color(colors.contested.toULong()),
                title = displayName.ifEmpty { Localizer.getString2("profile_authorized_fallback") },
                subtitle = Localizer.getString2("profile_sync_enabled"),
            )
            val buttonShape = SmoothCornerShape(13.dp)
            // The sign-out button is outlined in danger colour at 45% alpha and has no fill. Its
            // tap is ignored while isSigningOut is true, so a second tap cannot reach onSignOut
            // until the caller clears the flag.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(buttonShape)
                    .border(1.dp, Color(colors.danger.toULong()).copy(alpha = 0.45f), buttonShape)
                    .clickableModifier { if (!isSigningOut) onSignOut() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // While sign-out runs, the icon and label are replaced by an 18dp spinner inside
                // the same fixed 40dp row, so the card keeps its height.
                if (isSigningOut) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = Color(colors.danger.toULong()),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Logout,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color(colors.danger.toULong()),
                    )
                    Spacer(modifier = Modifier.width(7.dp))
                    Text(
                        text = Localizer.getString2("profile_logout_button"),
                        color = Color(colors.danger.toULong()),
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            // The delete action is a plain 30dp text link rather than a bordered button, drawn at
            // 75% danger alpha. It uses the same re-entry guard, here keyed on isDeleting.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .clickableModifier { if (!isDeleting) onDeleteAccount() },
                contentAlignment = Alignment.Center,
            ) {
                if (isDeleting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color(colors.danger.toULong()),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = Localizer.getString2("profile_delete_account_button"),
                        color = Color(colors.danger.toULong()).copy(alpha = 0.75f),
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        } else {
            // Signed-out state uses the amber CloudOff row to show that data stays on the device.
            ProfileInfoRow(
                icon = Icons.Filled.CloudOff,
                color = Color(colors.amber.toULong()),
                title = Localizer.getString2("profile_local_mode_title"),
                subtitle = Localizer.getString2("profile_local_mode_subtitle"),
            )
            // The login button has no in-progress guard, so every tap reaches onLogin. Its
            // background is the theme's neon gradient brush rather than a single colour.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clip(SmoothCornerShape(13.dp))
                    .background(colors.neonGradient())
                    .clickableModifier(onLogin),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.PersonAdd,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color(colors.neon.toULong()),
                )
                Spacer(modifier = Modifier.width(7.dp))
                Text(
                    text = Localizer.getString2("profile_login_button"),
                    color = Color(colors.neon.toULong()),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/** ProfileInfoRow in the compiled shape (colour as packed bits), as app/lanmera/TextRowCall (its restart, in Java) calls it. */
fun ProfileInfoRow(icon: ImageVector, color: Long, title: String, subtitle: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    (infoRow as androidx.compose.runtime.internal.ComposableLambda).invoke(icon, Color(color.toULong()), title, subtitle, composer, changed)
}

/**
 * Holds the composable ProfileInfoRow as a lambda value, so the packed-colour overload above can
 * invoke it with an explicit composer and change flags after turning its Long back into a Color.
 */
private val infoRow: @Composable (ImageVector, Color, String, String) -> Unit = { icon, color, title, subtitle ->
    ProfileInfoRow(icon, color, title, subtitle)
}

/**
 * Icon badge followed by a text column. The weight(1f) column takes the width left after the
 * badge, so a long title is cut to one line with an ellipsis instead of pushing the row wider. The
 * subtitle may wrap to two lines.
 */
@Composable
internal fun ProfileInfoRow(icon: ImageVector, color: Color, title: String, subtitle: String) {
    val colors = YTColorSchemes.colorProvider.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // iconSize 14 gives a 17dp icon, because IconBadge adds 3dp.
        IconBadge(icon = icon, color = color, iconSize = 14)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            Text(
                text = title,
                color = Color(colors.textPrimary.toULong()),
                fontSize = 13.5.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(text = subtitle, color = Color(colors.textSecondary.toULong()), fontSize = 10.5.sp, maxLines = 2)
        }
    }
}

/**
 * Gold-accented card with a trophy badge, a localized title, a count line and a score figure on
 * the right. Here count feeds only the subtitle and value feeds only the score text.
 */
@Composable
internal fun GamesCard(count: Int, value: Double) {
    val colors = YTColorSchemes.colorProvider.current
    val cardShape = SmoothCornerShape(16.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(Color(colors.surface.toULong()))
            .border(1.dp, Color(colors.gold.toULong()).copy(alpha = 0.35f), cardShape)
            .padding(horizontal = 13.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses the default iconSize of 15, which gives an 18dp icon, one dp larger than in the
        // other cards.
        IconBadge(icon = Icons.Filled.EmojiEvents, color = Color(colors.gold.toULong()))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            Text(
                text = Localizer.getString2("profile_games_card_title"),
                color = Color(colors.textPrimary.toULong()),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The count is formatted through Localizer together with the "profile_competitions"
            // key, so the wording for the number comes from the localizer and not from this code.
            Text(
                text = Localizer.formatCount(count, "profile_competitions"),
                color = Color(colors.textSecondary.toULong()),
                fontSize = 10.5.sp,
            )
        }
        // The "tnum" font feature selects tabular digits, so scores of different values keep equal
        // digit widths and do not shift the layout when the number changes.
        Text(
            text = formatScore(value),
            color = Color(colors.gold.toULong()),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum"),
        )
    }
}

/**
 * Fixed 32dp rounded square filled with the given colour at 16% alpha, with the same colour at
 * full strength as the icon tint. Callers pass iconSize in plain dp units as an Int.
 */
@Composable
internal fun IconBadge(icon: ImageVector, color: Color, iconSize: Int = 15) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(SmoothCornerShape(10.dp))
            .background(color.copy(alpha = 0.16f)),
        contentAlignment = Alignment.Center,
    ) {
        // Icon size is iconSize + 3dp, so the default 15 draws 18dp and 14 draws 17dp, both inside
        // the 32dp box.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(iconSize.dp + 3.dp),
            tint = color,
        )
    }
}

/**
 * Compact vertical stat tile: badge, a large single-line figure and a one-line subtitle. Its size
 * comes entirely from the caller's modifier.
 */
@Composable
internal fun StatCard(
    icon: ImageVector,
    color: Color,
    title: String,
    titleColor: Color,
    subtitle: String,
    modifier: Modifier,
) {
    val colors = YTColorSchemes.colorProvider.current
    val cardShape = SmoothCornerShape(16.dp)
    // The caller's modifier is applied before clip, background and padding, so sizing such as a
    // row weight decides the tile's bounds before the shape and padding act inside them.
    Column(
        modifier = modifier
            .clip(cardShape)
            .background(Color(colors.surface.toULong()))
            .border(1.dp, Color(colors.hairline.toULong()), cardShape)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        IconBadge(icon = icon, color = color, iconSize = 14)
        // The main figure uses the caller's titleColor instead of a theme text colour, and tabular
        // digits as in GamesCard.
        Text(
            text = title,
            color = titleColor,
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            style = LocalTextStyle.current.copy(fontFeatureSettings = "tnum"),
        )
        Text(text = subtitle, color = Color(colors.textSecondary.toULong()), fontSize = 10.5.sp, maxLines = 1)
    }
}

/**
 * Single-line name editor whose text lives in the caller. value holds the current edit and
 * savedName the last stored name. Focus drives the isEditing flag through onEditingChange. onSave
 * is called with the current text when the field loses focus or leaves the composition, but only
 * if that text differs from savedName.
 */
@Composable
internal fun NameField(
    value: String,
    onValueChange: (String) -> Unit,
    savedName: String,
    isEditing: Boolean,
    onEditingChange: (Boolean) -> Unit,
    onSave: (String) -> Unit,
) {
    val colors = YTColorSchemes.colorProvider.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // These wrappers keep the latest arguments readable from the dispose lambda and the focus
    // callback. Both are created once, so without the wrappers they would compare and save values
    // from the first composition.
    val latestValue by rememberUpdatedState(value)
    val latestSaved by rememberUpdatedState(savedName)
    val latestOnSave by rememberUpdatedState(onSave)
    // Commits a pending edit when the field leaves the composition.
    DisposableEffect(Unit) {
        // Runs when NameField leaves the composition, for example when the screen is popped while
        // the keyboard is still open. An edit changed from "Anna" to "Ann" but never blurred is
        // still passed to onSave here.
        onDispose {
            if (latestValue != latestSaved) latestOnSave(latestValue)
        }
    }
    val fieldShape = SmoothCornerShape(11.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(fieldShape)
            .background(Color(colors.fillSubtle.toULong()))
            .border(
                1.dp,
                if (isEditing) Color(colors.contested.toULong()).copy(alpha = 0.45f) else Color(colors.hairline.toULong()),
                fieldShape,
            )
            .padding(horizontal = 11.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.weight(1f)) {
            // The placeholder is drawn in the same Box beneath the text field only while value is
            // empty. It uses the same 17sp medium style, so it lines up with the typed text.
            if (value.isEmpty()) {
                Text(
                    text = Localizer.getString2("profile_name_placeholder"),
                    color = Color(colors.textSecondary.toULong()),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
            // Focus is the single source of the editing state. The Done key and the check icon
            // both clear focus, which makes onFocusChanged report the change and trigger the save,
            // and the edit icon requests focus.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged { state ->
                        if (state.isFocused != isEditing) {
                            // onFocusChanged also fires when the field is first attached.
                            // Comparing with isEditing passes on only real changes, so the caller
                            // is not told about a state it already has.
                            onEditingChange(state.isFocused)
                            // Saving on blur, as well as on dispose, stores the name as soon as
                            // editing ends rather than only when the screen closes.
                            if (!state.isFocused && latestValue != latestSaved) latestOnSave(latestValue)
                        }
                    },
                textStyle = TextStyle(
                    color = Color(colors.textPrimary.toULong()),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                ),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
                cursorBrush = SolidColor(Color(colors.contested.toULong())),
            )
        }
        // One icon toggles the mode. It shows Edit while idle and Check while editing, and its
        // tint follows the same flag.
        Icon(
            imageVector = if (isEditing) Icons.Filled.Check else Icons.Filled.Edit,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickableModifier {
                    // Tapping while editing clears focus, which saves through the focus handler;
                    // tapping while idle focuses the field and opens the keyboard.
                    if (isEditing) focusManager.clearFocus() else focusRequester.requestFocus()
                },
            tint = if (isEditing) Color(colors.contested.toULong()) else Color(colors.textSecondary.toULong()),
        )
    }
}

/**
 * Avatar circle plus name editor. A non-null avatarColor draws a coloured circle with the name's
 * first letter; null draws a grey person icon and selects the local hint text. The header keeps
 * its own editedName copy so typing does not write through to the caller until NameField calls
 * onSave.
 */
@Composable
internal fun AvatarHeader(avatarColor: Long?, name: String, onSave: (String) -> Unit) {
    val colors = YTColorSchemes.colorProvider.current
    // remember keeps only the name from the first composition; the LaunchedEffect below copies
    // later values in.
    var editedName by remember { mutableStateOf(name) }
    var isEditing by remember { mutableStateOf(false) }
    // Restarts whenever the incoming name changes and copies it in only while the user is not
    // editing, so a refresh or sync does not overwrite text being typed.
    LaunchedEffect(name) {
        if (!isEditing) editedName = name
    }
    val cardShape = SmoothCornerShape(16.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(Color(colors.surface.toULong()))
            .border(1.dp, Color(colors.hairline.toULong()), cardShape)
            .padding(13.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.size(64.dp), contentAlignment = Alignment.Center) {
            // The coloured avatar has a neon glow shadow and a white 85%-alpha ring. Its fill
            // comes from avatarArgb, given the theme's neon value and avatarColor.
            if (avatarColor != null) {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .shadow(
                            elevation = 8.dp,
                            shape = CircleShape,
                            ambientColor = Color(YTColors.neonGlowColor.toULong()),
                            spotColor = Color(YTColors.neonGlowColor.toULong()),
                        )
                        .clip(CircleShape)
                        .background(Color(avatarArgb(colors.neon, avatarColor)))
                        .border(2.dp, Color.White.copy(alpha = 0.85f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The initial follows the edited text live. "  anna" trims to "anna" and gives
                    // "A", a blank name gives "?", and the uppercasing uses the current localizer
                    // locale.
                    val initial = editedName.trim().ifEmpty { "?" }.take(1)
                        .uppercase(Localizer.getCurrent().locale)
                    Text(
                        text = initial,
                        color = Color.White,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            } else {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .background(Color(colors.fillMuted.toULong()))
                        .border(1.dp, Color(colors.hairline.toULong()), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Person,
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        tint = Color(colors.textSecondary.toULong()),
                    )
                }
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            // NameField gets both the live edit and the stored name, so it can tell whether
            // anything changed. Its editing flag is kept here, so the LaunchedEffect above can
            // read it.
            NameField(
                value = editedName,
                onValueChange = { editedName = it },
                savedName = name,
                isEditing = isEditing,
                onEditingChange = { isEditing = it },
                onSave = onSave,
            )
            // The hint depends only on whether an avatar colour exists, not on sign-in state.
            Text(
                text = Localizer.getString2(if (avatarColor != null) "profile_hint_colored" else "profile_hint_local"),
                color = Color(colors.textSecondary.toULong()),
                fontSize = 10.5.sp,
                maxLines = 2,
            )
        }
    }
}

/**
 * Top-level profile screen. Every displayed value is collected from the view model's flows. Only
 * the three dialog flags are local, and they are kept with remember, so a configuration change
 * resets them to closed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileScreen(onBack: () -> Unit, viewModel: ProfileViewModel = viewModel()) {
    val colors = YTColorSchemes.colorProvider.current
    val context = LocalContext.current
    // collectAsState turns each flow into Compose state, so an emission from the view model
    // recomposes only the readers of that value.
    val displayName by viewModel.displayName.collectAsState()
    val avatarColor by viewModel.avatarColor.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val accountName by viewModel.accountName.collectAsState()
    val isSignedIn by viewModel.isSignedIn.collectAsState()
    val pendingWalks by viewModel.pendingWalkCount.collectAsState()
    val isSigningOut by viewModel.isSigningOut.collectAsState()
    val isDeleting by viewModel.isDeleting.collectAsState()
    val deleteError by viewModel.deleteError.collectAsState()
    // The delete flow uses two flags in sequence: showDeleteDialog leads to showFinalDeleteDialog,
    // and only the second one's confirm calls deleteAccount.
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showFinalDeleteDialog by remember { mutableStateOf(false) }
    // The activity-result launcher must be registered during composition. Its result goes straight
    // to handleSignInResult, and the intent is built later, at tap time, by signInIntent.
    val signInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.handleSignInResult(result)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundGradient()),
    ) {
        showTopBar(
            Localizer.getString2("profile_title"),
            onBack,
            Localizer.getString2("profile_header_subtitle"),
        )
        // Pull-to-refresh wraps only the scrolling body below the top bar. isRefreshing comes from
        // the view model, so the spinner stays until the view model clears it.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = viewModel::refresh,
            modifier = Modifier.weight(1f),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                AvatarHeader(avatarColor = avatarColor, name = displayName, onSave = viewModel::updateName)
                // ProfileContent receives accountName, while the avatar header edits displayName,
                // so the account row and the editable name can differ.
                ProfileContent(
                    isSignedIn = isSignedIn,
                    displayName = accountName,
                    isSigningOut = isSigningOut,
                    isDeleting = isDeleting,
                    onLogin = { signInLauncher.launch(viewModel.signInIntent(context)) },
                    onSignOut = { showLogoutDialog = true },
                    onDeleteAccount = { showDeleteDialog = true },
                )
            }
        }
    }

    // The message is rebuilt on each recomposition, so the pending-walk note follows the current
    // count while the dialog is open.
    if (showLogoutDialog) {
        val message = buildString {
            append(Localizer.getString2("profile_logout_confirm_message"))
            // With pendingWalks of 3, a blank line and the pending message, filled with the count
            // formatted under the "walks" key, are appended after the base confirmation; with 0
            // only the base text is shown.
            if (pendingWalks > 0) {
                append("\n\n")
                append(
                    Localizer.format2(
                        "profile_logout_pending_message",
                        Localizer.formatCount(pendingWalks, "walks"),
                    ),
                )
            }
        }
        // Closes the dialog before starting logout. The flag passed to logout is true exactly when
        // walks are pending, so confirming then means those walks are discarded.
        val onConfirmLogout: (Boolean) -> Unit = { discardPending ->
            showLogoutDialog = false
            viewModel.logout(context, discardPending)
        }
        // onDismissRequest still closes the dialog without logging out, so tapping outside or
        // pressing back is a way out even when no cancel button is shown.
        AlertDialog(
            onDismissRequest = { showLogoutDialog = false },
            confirmButton = {
                TextButton(onClick = { onConfirmLogout(pendingWalks > 0) }) {
                    Text(text = Localizer.getString2("profile_logout_button"), color = Color(colors.danger.toULong()))
                }
            },
            // With unsynced walks the dialog offers no separate cancel button.
            dismissButton = if (pendingWalks > 0) {
                null
            } else {
                {
                    TextButton(onClick = { showLogoutDialog = false }) {
                        Text(text = Localizer.getString2("cancel"))
                    }
                }
            },
            title = { Text(text = Localizer.getString2("profile_logout_button")) },
            text = { Text(text = message) },
        )
    }

    // First delete confirmation. Its confirm only swaps this dialog for the final one; nothing is
    // deleted at this step.
    if (showDeleteDialog) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = false
                        showFinalDeleteDialog = true
                    },
                ) {
                    Text(text = Localizer.getString2("profile_delete_account_button"), color = Color(colors.danger.toULong()))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) {
                    Text(text = Localizer.getString2("cancel"))
                }
            },
            title = { Text(text = Localizer.getString2("profile_delete_account_button")) },
            text = { Text(text = Localizer.getString2("profile_delete_confirm_message")) },
        )
    }

    // Final delete confirmation, and the only place that calls deleteAccount. Dismissing it at
    // this step leaves the account untouched.
    if (showFinalDeleteDialog) {
        AlertDialog(
            onDismissRequest = { showFinalDeleteDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showFinalDeleteDialog = false
                        viewModel.deleteAccount(context)
                    },
                ) {
                    Text(text = Localizer.getString2("profile_delete_account_button"), color = Color(colors.danger.toULong()))
                }
            },
            dismissButton = {
                TextButton(onClick = { showFinalDeleteDialog = false }) {
                    Text(text = Localizer.getString2("cancel"))
                }
            },
            title = { Text(text = Localizer.getString2("profile_delete_account_button")) },
            text = { Text(text = Localizer.getString2("profile_delete_final_message")) },
        )
    }

    // Copying the delegated state into a local value lets the null check smart-cast error to
    // String, which a delegated property does not allow.
    val error = deleteError
    if (error != null) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteError,
            confirmButton = {
                TextButton(onClick = viewModel::dismissDeleteError) {
                    Text(text = "OK")
                }
            },
            title = { Text(text = Localizer.getString2("profile_delete_account_button")) },
            text = { Text(text = error) },
        )
    }
}

/**
 * Small secondary-colour caption with 1sp letter spacing, padded 6dp on top to separate it from
 * the block above.
 */
@Composable
internal fun SectionTitle(text: String) {
    val colors = YTColorSchemes.colorProvider.current
    Text(
        text = text,
        modifier = Modifier.padding(start = 2.dp, top = 6.dp),
        color = Color(colors.textSecondary.toULong()),
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 1.sp,
    )
}

/**
 * Capitalizes only the first character using the localizer's locale and leaves the rest of the
 * string unchanged. An empty string is returned as is.
 */
internal fun capitalizeFirst(s: String): String {
    if (s.isEmpty()) return s
    val head = s[0]
    val locale = Localizer.getCurrent().locale
    var upper = head.toString().uppercase(locale)
    // When uppercasing expands one character into several, only the first is kept capital and the
    // rest are lowercased, so "ß" becomes "SS" and then "Ss". Characters equal to head are left
    // fully uppercased.
    if (upper.length > 1) {
        if (head != '\u0149') {
            upper = upper[0] + upper.substring(startIndex = 1).lowercase()
        }
    } else if (upper == head.toString().uppercase()) {
        // When the locale result equals the root-locale result, titlecase is used instead, which
        // differs from uppercase for some characters. A locale-specific result, such as Turkish
        // "i" becoming "İ", keeps the locale's form.
        upper = head.titlecase()
    }
    // Only the first character changes, so "anna maria" returns "Anna maria".
    return upper + s.substring(startIndex = 1)
}
