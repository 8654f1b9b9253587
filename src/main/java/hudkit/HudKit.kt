package hudkit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import measure.Measures

/** The HUD's distance text. */
object DistanceFormat {
    @JvmStatic fun formatDistanceLarge(meters: Double): String = Measures.distance(meters)
}

/** The HUD's status icons: area still lacking, ready to close, keep walking. */
object CachedIcons {
    @JvmStatic fun getWarnIcon(): ImageVector = Icons.Filled.Warning
}

object StatusIcons {
    @JvmStatic fun getCheckIcon(): ImageVector = Icons.Filled.CheckCircle
}

object WalkIcons {
    @JvmStatic fun getWalkIcon(): ImageVector = Icons.AutoMirrored.Filled.DirectionsWalk
    /** The map's game button while no game is chosen (WalkScreen). */
    @JvmStatic fun emptyIcon(): ImageVector = Icons.Outlined.StarOutline
}

/** A clickable modifier from a decompiled body (the composer passed by hand). */
object Clicks {
    @JvmStatic
    fun getOnClickModifier(modifier: Modifier, onClick: () -> Unit, composer: Composer): Modifier = modifier.clickable(onClick = onClick)
}
