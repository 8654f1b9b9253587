/*
 * Rebuilds an Android Menu from the model returned by the items LazyValue. Action entries become
 * always-shown items in numbered groups, and dividers only advance the group. Classified entries
 * go into the textAssist group, and only on API 28 or later. One running index supplies ids and
 * order for action items and the order for classified items.
 */
package app.textmenu

import android.os.Build
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.textmenu.model.ActionEntry
import app.textmenu.model.ClassifiedEntry
import app.textmenu.model.DividerEntry
import app.textmenu.model.MenuModel

/** Fills a [Menu] from the current menu model. */
class MenuPopulator(
    val host: TextMenuHost,
    val items: LazyValue,
    val extraItems: LazyValue,
    val anchorView: View,
) {
    fun populate(menu: Menu): Boolean {
        // A null model leaves the menu untouched and returns false.
        val itemsList = items() as MenuModel? ?: return false
        menu.clear()

        // Item ids and order start at 1; each divider opens a new group.
        var index = 1
        // For example, Action, Action, Divider, Action gives ids 1 and 2 in group 1 and id 3 in
        // group 2.
        var currentGroup = 1
        for (entry in itemsList.entries) {
            when (entry) {
                is ActionEntry -> {
                    val item = menu.add(currentGroup, index, index, entry.label)
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    item.setOnMenuItemClickListener(ClickListener(0, entry, this))
                    index++
                }
                is DividerEntry -> currentGroup++
                is ClassifiedEntry -> {
                    // Skipped before index++, so classified entries below API 28 use up no id or
                    // order slot.
                    if (Build.VERSION.SDK_INT < 28) continue
                    val context = anchorView.context
                    val classification = entry.classification
                    val order = index
                    index++
                    when {
                        // A negative actionIndex shows the classification's own label and icon
                        // instead of one of its actions.
                        entry.actionIndex < 0 -> {
                            val item = menu.add(android.R.id.textAssist, android.R.id.textAssist, order, classification.label)
                            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                            item.setIcon(classification.icon)
                            item.setOnMenuItemClickListener(ClickListener(1, context, classification))
                        }
                        else -> {
                            val actionIndex = entry.actionIndex
                            val isPrimary = actionIndex == 0
                            val action = classification.actions[actionIndex]
                            // Only the primary action (index 0) gets the textAssist item id and is
                            // always shown; other actions get id 0 and go to the overflow.
                            val item = menu.add(android.R.id.textAssist, if (isPrimary) android.R.id.textAssist else 0, order, action.title)
                            item.setShowAsAction(if (isPrimary) MenuItem.SHOW_AS_ACTION_ALWAYS else 0)
                            // Non-primary actions show an icon only when shouldShowIcon() allows
                            // it.
                            if (isPrimary || action.shouldShowIcon()) item.setIcon(action.icon.loadDrawable(context))
                            item.setOnMenuItemClickListener(ActionClickListener(action))
                        }
                    }
                }
            }
        }
        // True tells the caller the menu was rebuilt, even when the model had no entries.
        return true
    }
}
