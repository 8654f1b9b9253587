package app.home

/** A tap on the home screen and the route it opens (the map route is also where a walk starts). */
enum class HomeAction(val route: String) {
    OpenProfile("profile"),
    OpenMap("map"),
    StartWalk("map"),
    OpenGames("games"),
    OpenWalks("history"),
    OpenStats("statistics"),
    OpenSettings("settings"),
}
