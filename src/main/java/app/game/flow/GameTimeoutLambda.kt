/*
 * Runs one of two suspend actions, chosen by kind, which is fixed by the public constructor used.
 * Kind 0 sends a moderation call with the given action and value. It reloads the game list only
 * for a transfer, then refreshes the game. Any network error message goes to the dialog, and
 * isProcessing stays true until the call finishes. Other kinds unpack value into an Offset and
 * pass it, with the scope, to the stored callback.
 */
package app.game.flow

import androidx.compose.ui.geometry.Offset
import app.network.NetworkException
import app.network.dto.GameExitType
import kotlinx.coroutines.CoroutineScope

class GameTimeoutLambda private constructor(
    private val kind: Int,
    private val receiver: Any?,
    private val param: Any,
    private val value: Long
) : suspend (CoroutineScope) -> Unit {

    constructor(receiver: GameDetailViewModel, param: GameExitType, value: Long) : this(0, receiver, param, value)

    constructor(onPress: suspend (Any?, Offset) -> Unit, value: Long) : this(1, null, onPress, value)

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                val vm = receiver as GameDetailViewModel
                val action = param as GameExitType
                vm.isProcessing.value = true
                try {
                    try {
                        vm.gameApi.moderateGame(vm.gameId, action, value)
                        if (action == GameExitType.Transfer) {
                            vm.repository.loadGames()
                        }
                        vm.reloadGame()
                    } catch (e: NetworkException) {
                        vm.dialogMessage.value = e.message
                    }
                } finally {
                    vm.isProcessing.value = false
                }
            }
            else -> {
                // value holds the packed position handed to the callback
                @Suppress("UNCHECKED_CAST")
                (param as suspend (Any?, Offset) -> Unit).invoke(p1, Offset(Float.fromBits((value ushr 32).toInt()), Float.fromBits(value.toInt())))
            }
        }
    }
}
