package app.dispatch

/** What the app runs when the user signs in and out (app/callbacks/AuthAction 0 and 1). */
class AuthFlowConfig(val loginHandler: Any?, val logoutHandler: Any?)
