package notifier

/** The install id that every sign-in request carries; clear() starts a new one after logout. */
interface AuthNotifier {
    fun installId(): String
    fun clear()
}
