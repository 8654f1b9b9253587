package shape

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The app's theme (TerritoryContent's root): the dark flag picks the palette and Material's scheme. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ThemeTest {
    private fun themed(dark: Boolean): Pair<YTColors, Color> {
        var seen: Pair<YTColors, Color>? = null
        val content = composableLambdaInstance(1, true, @Composable {
            seen = YTColorSchemes.colorProvider.current to MaterialTheme.colorScheme.background
        })
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ThemeDefaults.drawThemedIcon(dark, content as ComposableLambda, currentComposer, 0)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return seen!!
    }

    @Test fun darkAndLightPickTheirPalettesForTheAppAndMaterial() {
        val (dark, darkBackground) = themed(true)
        assertSame(YTColorSchemes.darkColors, dark)
        assertEquals(Color(YTColorSchemes.darkColors.bg.toULong()), darkBackground)
        val (light, lightBackground) = themed(false)
        assertSame(YTColorSchemes.lightColors, light)
        assertEquals(Color(YTColorSchemes.lightColors.bg.toULong()), lightBackground)
    }
}
