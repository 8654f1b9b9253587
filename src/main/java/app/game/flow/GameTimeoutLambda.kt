package app.game.flow

import app.network.NetworkException
import app.network.dto.GameExitType

class GameTimeoutLambda private constructor(
    private val kind: Int,
    private val receiver: Any?,
    private val param: Any,
    private val value: Long
) : suspend (be.d0_2) -> Unit {

    /**
     * Kind 0 has a receiver; kind 1 passes null, so its branch must never touch receiver.
     */
    constructor(receiver: GameDetailViewModel, param: GameExitType, value: Long) : this(0, receiver, param, value)

    constructor(node: y.e1_2, value: Long) : this(1, null, node, value)

    override suspend fun invoke(p1: be.d0_2) {
        when (kind) {
            0 -> {
                val vm = receiver as GameDetailViewModel
                val action = param as GameExitType
                vm.isProcessing.value = true
                try {
                    try {
                        vm.gameApi.moderateGame(vm.gameId, action, value)
                        // A transfer also reloads the repository before the game itself is
                        // reloaded.
                        if (action == GameExitType.Transfer) {
                            vm.repository.loadGames()
                        }
                        vm.reloadGame()
                    } catch (e: NetworkException) {
                        vm.dialogMessage.value = e.message
                    }
                } finally {
                    // The flag resets even when the request throws something other than a
                    // NetworkException.
                    vm.isProcessing.value = false
                }
            }
            else -> {
                // value holds the packed position handed to the callback
                (param as y.e1_2).d0.invoke(p1, x1.c_2(value))
            }
        }
    }
}
