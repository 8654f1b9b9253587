/*
 * Draws one month header row of a lazy history list: invoking the item with a scope and a composer
 * runs the shared label lambda with the month's label text.
 */
package app.coroutines

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.territories.ui.WalkMonth
import app.territories.ui.sectionLabel

/** A month's header in the history (MonthListContent 1, kind 8): the month's label (sectionLabel). */
class MonthHeader(val month: WalkMonth, val kind: Int) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        (label as ComposableLambda).invoke(month.label, composer, 0)
    }
}

/**
 * Kept as a composable lambda value, so invoke can cast it to ComposableLambda and pass the
 * composer by hand.
 */
private val label: @Composable (String) -> Unit = { text -> sectionLabel(text) }
