package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

// The settings Subtitle (app/settings2/SettingsScreenKt) in the compiled shape that decompiled bodies call.

private val subtitleBody: @Composable (String) -> Unit = { text -> app.settings2.Subtitle(text) }

fun Subtitle(text: String, composer: Composer, changed: Int) {
    (subtitleBody as ComposableLambda).invoke(text, composer, changed)
}
