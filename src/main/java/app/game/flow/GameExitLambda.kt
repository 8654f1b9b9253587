package app.game.flow

import app.network.NetworkException
import app.coroutine.h1_2
import app.network.dto.GameExitType
import app.profile.ProfileViewModel
import u0.u0_2

class GameExitLambda(
    private val receiver: Any,
    private val deleteGame: Boolean,
    private val kind: Int
) : suspend (be.d0_2) -> Unit {

    /**
     * Same fields as the primary constructor, with the first two arguments swapped.
     */
    constructor(deleteGame: Boolean, receiver: Any, kind: Int) : this(receiver, deleteGame, kind)

    override suspend fun invoke(scope: be.d0_2) {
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
            // Copies the selected text to the clipboard, cutting it when the flag is set
            1 -> {
                val result = receiver as u0_2
                var selectedText: c3.g_2? = null
                if (!c3.m0_2.c(result.n().b)) {
                    // This is read before any replacement below, so a cut still puts the original
                    // text on the clipboard.
                    selectedText = j8.f_2.x0(result.n())
                    if (deleteGame) {
                        val end = c3.m0_2.e(result.n().b)
                        val value = u0_2.e(result.n().a, c3.d0_2.b(end, end))
                        result.c.invoke(value)
                        result.q(j0.b0_2.None)
                    }
                }
                if (selectedText != null) {
                    val clipboard = result.g
                    // Without a clipboard nothing is written and no error is raised.
                    if (clipboard != null) {
                        val clipEntry = b0.c_2.a(selectedText)
                        (clipboard as s2.h_2).a(clipEntry)
                    }
                }
            }
            // Updates the current time once a second while the flag holds
            2 -> {
                val flow = receiver as h1_2
                // The flag is fixed at construction, so this loop either never runs or runs until
                // a call in its body throws.
                while (deleteGame) {
                    flow.h(System.currentTimeMillis())
                    be.g0_2.j(1000L)
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here.
                val vm = receiver as ProfileViewModel
                val location = deleteGame
                // Profile data is cleared only when the flag is set; the steps after it always
                // run.
                if (location) {
                    vm.profileRepository.clear()
                }
                ProfileViewModel.clearCache()
                vm.resetState()
                vm.session.end()
                vm.isLoading.j(null, false)
            }
        }
    }
}
