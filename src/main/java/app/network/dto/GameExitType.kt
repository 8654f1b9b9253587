package app.network.dto

/**
 * value is the moderation action sent as games_moderate.php "action".
 */
enum class GameExitType(val value: String) {
    Leave("leave"),
    DeleteGame("delete"),
    RegenerateCode("regenerate_code"),
    Transfer("transfer"),
    Kick("kick"),
    Ban("ban")
}
