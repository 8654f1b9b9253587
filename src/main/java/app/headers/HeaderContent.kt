/*
 * Draws the header row above the walks waiting for upload in the history list. HeaderContent is
 * the item body the lazy list calls with its scope and composer, and it hands itself to the
 * private header lambda with changed set to 0. The scope and the incoming flags are not passed on.
 */
package app.headers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.territories.ui.WalkUploadViewModel
import app.territories.ui.retryAllButton
import app.walk.Walk

/**
 * The history's header over the walks waiting for upload (MonthListContent 1, kind 4): the retry-all link, while
 * one of them is not uploading already.
 */
class HeaderContent(val kind: Int, val pending: List<*>, val viewModel: WalkUploadViewModel) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        (header as ComposableLambda).invoke(this, composer, 0)
    }
}

private val header: @Composable (HeaderContent) -> Unit = { content ->
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
        // Each pending item is cast to Walk, so the list must hold only walks. If the list is
        // empty or every walk is "uploading", the button is left out and the box stays empty.
        if (content.pending.any { (it as Walk).status != "uploading" }) {
            retryAllButton(onClick = content.viewModel::retryAll)
        }
    }
}
