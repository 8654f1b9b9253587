package app.game.flow

import androidx.compose.runtime.MutableLongState
import app.network.NetworkException
import app.network.dto.GameExitType
import app.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class GameExitLambda(
    private val receiver: Any,
    private val deleteGame: Boolean,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Same fields as the primary constructor, with the first two arguments swapped.
     */
    constructor(deleteGame: Boolean, receiver: Any, kind: Int) : this(receiver, deleteGame, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Leaves the game, or deletes it when the flag is set
            0 -> {
                val vm = receiver as GameDetailViewModel
                // The finally below clears this flag whether the request succeeds, fails with a
                // NetworkException, or throws anything else.
                vm.isProcessing.value = true
                try {
                    try {
                        val exitType = if (deleteGame) GameExitType.DeleteGame else GameExitType.Leave
                        vm.gameApi.moderateGame(vm.gameId, exitType)
                        // The refresh and the event run only after moderateGame returns; a
                        // NetworkException skips both and shows its message instead.
                        vm.repository.loadGames()
                        vm.events.tryEmit(Unit)
                    } catch (e: NetworkException) {
                        vm.dialogMessage.value = e.message
                    }
                } finally {
                    vm.isProcessing.value = false
                }
            }
            // Copies the selected text to the clipboard, cutting it when the flag is set: foundation's
            // TextFieldSelectionManager.copy(cancelSelection), reached by its JVM name (it is internal there)
            1 -> {
                receiver.javaClass.getMethod("copy\$foundation_release", Boolean::class.javaPrimitiveType).invoke(receiver, deleteGame)
            }
            // Updates the current time once a second while the flag holds
            2 -> {
                val flow = receiver as MutableLongState
                // The flag is fixed at construction, so this loop either never runs or runs until
                // a call in its body throws.
                while (deleteGame) {
                    flow.longValue = System.currentTimeMillis()
                    delay(1000L)
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here.
                val vm = receiver as ProfileViewModel
                val location = deleteGame
                // Pending walks are dropped only when the flag is set; the steps after it always
                // run.
                if (location) {
                    vm.walkRepository.clearAll()
                }
                vm.repository.clearState()
                vm.signingOut.value = false
            }
        }
    }
}
