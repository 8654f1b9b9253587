/*
 * Checks that ThemeDefaults.drawThemedIcon provides matching palettes under a compose test rule.
 * The content lambda records YTColorSchemes.colorProvider's current value and Material's
 * background color. The test compares them with darkColors, then with lightColors after flipping a
 * mutable dark flag. The rule chain registers ComponentActivity with the package manager before
 * the compose rule starts its host activity.
 */
package shape

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's theme (TerritoryContent's root): the dark flag picks the palette for the app and Material. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ThemeTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * Not annotated itself: it runs as the inner rule of chain, so it starts only after the
     * activity has been registered.
     */
    val rule = createComposeRule()

    // The compose rule's host activity is no part of the app's manifest.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // addActivityIfNotPresent makes ComponentActivity resolvable, which the compose rule
            // needs in order to launch its host.
            shadowOf(ctx.packageManager).addActivityIfNotPresent(ComponentName(ctx, ComponentActivity::class.java))
        }
    }).around(rule)

    @Test fun darkAndLightPickTheirPalettesForTheAppAndMaterial() {
        val dark = mutableStateOf(true)
        var seen: Pair<YTColors, Color>? = null
        // composableLambdaInstance wraps the body as a ComposableLambda, the type drawThemedIcon
        // takes for its content.
        val content = composableLambdaInstance(1, true, @Composable {
            seen = YTColorSchemes.colorProvider.current to MaterialTheme.colorScheme.background
        })
        // drawThemedIcon is called with the composer and a changed mask of 0 spelled out, so
        // currentComposer is passed explicitly.
        rule.setContent { ThemeDefaults.drawThemedIcon(dark.value, content as ComposableLambda, currentComposer, 0) }
        rule.waitForIdle()
        // Material's background is the palette's bg value read as a Color's packed bits through
        // toULong, so both sources must agree on one palette.
        assertEquals(YTColorSchemes.darkColors to Color(YTColorSchemes.darkColors.bg.toULong()), seen)
        // Changing the state recomposes the same content with the light palette, without resetting
        // the rule.
        dark.value = false
        rule.waitForIdle()
        assertEquals(YTColorSchemes.lightColors to Color(YTColorSchemes.lightColors.bg.toULong()), seen)
    }
}
