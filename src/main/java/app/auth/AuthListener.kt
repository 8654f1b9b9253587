package app.auth

/** Registered in AuthManager.listeners: carries sign-in and sign-out into owner's state flag. */
data class AuthListener(val owner: SelectionState)
