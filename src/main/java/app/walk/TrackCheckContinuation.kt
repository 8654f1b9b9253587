package app.walk

import app.network.dto.YtGame as GameDetails
import app.network.dto.MeResponse

/**
 * The old summary count is used only when not activated, falling back to 0 if oldData or summary
 * is null.
 */
internal fun trackCount(activated: Boolean, gameDetails: List<*>, oldData: MeResponse?): Int {
    return if (activated) {
        gameDetails.size
    } else {
        oldData?.stats?.gamesCount ?: 0
    }
}

// True only when checking is on, a name is given and no entry carries that name.
internal fun containsTrack(mustCheck: Boolean, gameDetails: List<GameDetails>, gameName: String?): Boolean =
    if (!mustCheck) false
    else if (gameName == null) false
    else !gameDetails.any { it.name == gameName }
