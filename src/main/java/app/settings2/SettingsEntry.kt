package app.settings2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.hilt.navigation.compose.hiltViewModel

private val settingsPage: @Composable (Any?, Any?) -> Unit = { onBack, vm ->
    @Suppress("UNCHECKED_CAST")
    SettingsPage(onBack as () -> Unit, vm as SettingsViewModel? ?: hiltViewModel())
}

/** The settings route for a caller that passes the composer; a null [vm] comes from the route's graph. */
fun SettingsPage(onBack: () -> Any?, vm: SettingsViewModel?, composer: Composer, changed: Int) {
    (settingsPage as ComposableLambda).invoke(onBack, vm, composer, changed)
}
