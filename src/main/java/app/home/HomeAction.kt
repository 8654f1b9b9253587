package app.home

/** A tap on the home screen and the route it opens (StartWalk also starts the walk: HomeRoute). */
enum class HomeAction(val route: String) {
    OpenProfile("profile"),
    OpenMap("map"),
    StartWalk("map"),
    OpenGames("games"),
    OpenWalks("history"),
    OpenStats("statistics"),
    OpenSettings("settings"),
}
