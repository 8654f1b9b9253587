package app.network.dto

/**
 * value is the moderation action sent as games_moderate.php "action". The server's own strings are
 * not known, so each action goes by the enum constant's name, on both sides.
 */
enum class GameExitType(val value: String) {
    Leave("Leave"),
    DeleteGame("DeleteGame"),
    RegenerateCode("RegenerateCode"),
    Transfer("Transfer"),
    Kick("Kick"),
    Ban("Ban"),
    Unban("Unban")
}
