package app.admin

/** The view model that app/coroutines/DelegatingCallback kind 8 types the invite code into: join/JoinGameViewModel. */
typealias JoinCodeViewModel = join.JoinGameViewModel
