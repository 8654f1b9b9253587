package app.coroutine

/** The runtime's Composer under the name the games list's bodies (app/games/ui) import. */
typealias Composer = androidx.compose.runtime.Composer
