package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.ui.graphics.vector.ImageVector

/** The games card's icon. */
val GamesIcon: ImageVector get() = Icons.Filled.SportsEsports
