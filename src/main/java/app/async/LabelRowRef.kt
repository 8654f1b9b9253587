package app.async

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import shape.ThemeDefaults
import shape.YTColors

/**
 * Composable bodies sharing one class; [kind] selects the body. Kind 1 (ThemeDefaults) runs the
 * theme's content inside MaterialTheme with a color scheme from [colors] and the app typography.
 */
class LabelRowRef(private val kind: Int, private val colors: YTColors, private val content: Any?) : (Any?, Any?) -> Any? {
    /**
     * The body as a composable lambda of the composer alone: the runtime checks a lambda's arity
     * against the first FunctionN it implements, so the captures stay out of its parameters.
     */
    private val themed = composableLambdaInstance(-1_383_041_870, true, @Composable { Themed(colors, content) })

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        when (kind) {
            1 -> if ((changed and 3) != 2 || !composer.skipping) {
                (themed as ComposableLambda).invoke(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
        return Unit
    }
}

@Composable
private fun Themed(colors: YTColors, content: Any?) {
    val scheme = if (colors.isDark) {
        darkColorScheme(primary = c(colors.neon), onPrimary = c(colors.ctaText), secondary = c(colors.electric),
            tertiary = c(colors.amber), background = c(colors.bg), onBackground = c(colors.textPrimary),
            surface = c(colors.surface), onSurface = c(colors.textPrimary), surfaceVariant = c(colors.fillMuted),
            onSurfaceVariant = c(colors.textSecondary), outline = c(colors.hairlineStrong),
            outlineVariant = c(colors.hairline), error = c(colors.danger))
    } else {
        lightColorScheme(primary = c(colors.neon), onPrimary = c(colors.ctaText), secondary = c(colors.electric),
            tertiary = c(colors.amber), background = c(colors.bg), onBackground = c(colors.textPrimary),
            surface = c(colors.surface), onSurface = c(colors.textPrimary), surfaceVariant = c(colors.fillMuted),
            onSurfaceVariant = c(colors.textSecondary), outline = c(colors.hairlineStrong),
            outlineVariant = c(colors.hairline), error = c(colors.danger))
    }
    MaterialTheme(colorScheme = scheme, typography = ThemeDefaults.defaultTypography) {
        @Suppress("UNCHECKED_CAST")
        if (content is ComposableLambda) content.invoke(currentComposer, 0)
        else (content as Function2<Any?, Any?, Any?>).invoke(currentComposer, 0)
    }
}

private fun c(packed: Long) = Color(packed.toULong())
