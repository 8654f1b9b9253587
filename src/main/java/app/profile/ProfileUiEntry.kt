package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.hilt.navigation.compose.hiltViewModel

/** The profile route's entry in the compiled shape (callers name it ProfileUi, the file class Java calls). */
object ProfileRoute {
    private val screen: @Composable (Any?, Any?) -> Unit = { onBack, vm ->
        @Suppress("UNCHECKED_CAST")
        ProfileScreen(onBack as () -> Unit, vm as ProfileViewModel? ?: hiltViewModel())
    }

    /** The profile route for a caller that passes the composer; a null [vm] comes from the route's graph. */
    @JvmStatic
    fun ProfileScreen(onBack: () -> Any?, vm: ProfileViewModel?, composer: Composer, changed: Int) {
        (screen as ComposableLambda).invoke(onBack, vm, composer, changed)
    }
}
