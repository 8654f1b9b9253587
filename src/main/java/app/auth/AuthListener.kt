package app.auth

/** Registered in AuthManager.listeners: carries sign-in and sign-out into owner's state flag. */
class AuthListener(val owner: SelectionState)
