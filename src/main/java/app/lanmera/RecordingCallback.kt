package app.lanmera

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.permission.PermissionState

/**
 * Screen callback. Kind 0 stores the picked game id and closes the picker;
 * any other kind is a resume effect that marks location access as granted.
 */
class RecordingCallback(
    private val viewModel: WalkViewModel,
    private val state: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * The state's type argument is unchecked: kind 0 needs a MutableState<Boolean>, any other kind
     * a MutableState<PermissionState>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val gameId = p1 as String
                viewModel.settings.setMapGameId(gameId)
                (state as MutableState<Boolean>).value = false
                return Unit
            }

            else -> {
                val scope = p1 as LifecycleResumePauseEffectScope
                // Rechecked on every resume, so a grant made elsewhere is picked up; this never
                // sets the state back to denied.
                if (viewModel.locationClient.hasLocationPermission()) {
                    (state as MutableState<PermissionState>).value = PermissionState.Granted
                }
                // The pause handler does nothing but must be returned to complete the resume
                // effect.
                return scope.onPauseOrDispose { }
            }
        }
    }
}
