package app.keys

import app.network.dto.NearbyGame
import app.walk.Walk

/** The row keys of the lists (MonthListContent): a game's id (kind 1), a walk's id (6 pending, 7 in a month). */
class ItemKeys(val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = if (kind == 1) (item as NearbyGame).id else (item as Walk).id
}
