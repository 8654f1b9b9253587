/*
 * Shows a modal bottom sheet where the user filters a list of games by typing and picks one. The
 * typed query is a remembered MutableState handed to BottomSheetContent together with the filtered
 * list, so the sheet body can read and change it, and each change recomposes and refilters.
 * onSelect is only passed through to the sheet body, while dismissing the sheet calls onDismiss.
 */
package ui.stats

// The stats screen's game picker, moved out of StatsScreens.kt: its sheet body (app/ui/dialog/BottomSheetContent)
// is decompiled and not in the build yet, so this file stays out (compile-excludes.txt) while the rest
// of StatsScreens (top bar, rows, search field, buttons) compiles.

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
import app.ui.dialog.BottomSheetContent
import app.network.dto.YtGame
import app.localization.Localizer
import shape.YTColorSchemes
import shape.SmoothCornerShape

/**
 * A null title or selectedName reaches the sheet body as an empty string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showGamePicker(
    games: List<YtGame>,
    title: String?,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    selectedName: String? = null
) {
    // Theme colours come from the CompositionLocal, and the packed bg long becomes the sheet's
    // container colour.
    val colors = YTColorSchemes.colorProvider.current
    // Remembered, so the sheet keeps its open or dragged position across recompositions.
    val sheetState = rememberModalBottomSheetState()
    // The query starts empty, so the full list shows first, and typed text survives recomposition
    // but not leaving the composition.
    val query = remember { mutableStateOf("") }
    // games whose name contains the trimmed query, ignoring case
    val filteredGames = remember(games, query.value) {
        // Recomputed only when games or the query text change; for example "  quest " trims to
        // "quest" and matches "Word Quest".
        val trimmed = query.value.trim()
        // An empty or whitespace-only query returns games itself, unfiltered.
        if (trimmed.isEmpty()) {
            games
        } else {
            // The filter keeps the order of games, and no match gives an empty list.
            games.filter { it.name.contains(trimmed, ignoreCase = true) }
        }
    }
    // Dismissing by swipe or outside tap goes to onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color(colors.bg.toULong())
    ) {
        // A decompiled sheet body: it is run here with this scope and the current composer, not
        // only built.
        BottomSheetContent(colors, title ?: "", selectedName ?: "", onSelect, filteredGames, query)
            .invoke(this, currentComposer, 0)
    }
}
