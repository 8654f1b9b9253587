/*
 * Runs one suspending repository call for a walk id inside a launched coroutine. Kind 0 uploads
 * and reports progress and errors through the view model's flows; other kinds delete.
 */
package app.territories.ui

import app.network.NetworkException
import kotlinx.coroutines.CoroutineScope

/** Uploads (kind 0) or runs the second track operation (kind 1) for [walkId]. */
class UploadCoroutine(
    val viewModel: WalkUploadViewModel,
    val walkId: String,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                viewModel.uploadStateFlow.value = walkId
                try {
                    viewModel.walks.uploadTrack(walkId)
                } catch (e: NetworkException) {
                    viewModel.errorStateFlow.value = e.message
                } finally {
                    // Clears the uploading id even when the upload fails or the coroutine is
                    // cancelled.
                    viewModel.uploadStateFlow.value = null
                }
            }
            else -> {
                viewModel.walks.deleteTrack(walkId)
            }
        }
    }
}
