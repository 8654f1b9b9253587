/*
 * Runs the follow-up to a sign-in or sign-out, chosen by index, touching the repository, the walk
 * store, Crashlytics logging and Firebase Analytics.
 */
package app.callbacks

import android.os.Bundle
import app.analytics.FirebaseHolder
import app.ui.util.HuaweiCheck
import com.google.firebase.analytics.FirebaseAnalytics
import app.walk.refresh
import kotlinx.coroutines.launch
import timber.log.Timber
import net.quavilin.your_territory.App

/**
 * Действия после входа ([index] = 0) и после выхода из аккаунта (любой другой
 * [index]): фоновая работа репозитория либо очистка данных, запись в журнал
 * Crashlytics, событие и свойство пользователя has_account в Firebase Analytics.
 */
internal class AuthAction(val app: App, val index: Int) : () -> Unit {
    override fun invoke() {
        // Only 0 means sign-in; every other value, negatives included, takes the sign-out branch.
        if (index == 0) {
            val repository = app.repository
            // Launched in the repository's own scope, so invoke returns before the refresh
            // finishes.
            repository.scope.launch { repository.refresh() }
            HuaweiCheck.setUser(app.settings.getInstallId(), true)
            HuaweiCheck.crashlytics().log("вход выполнен")
            Timber.tag("Crashlytics").d("login")
            val bundle = Bundle().apply { putString(FirebaseAnalytics.Param.METHOD, "example") }
            // When analytics is null the event and the user property are skipped, but the Timber
            // lines still log.
            FirebaseHolder.analytics?.logEvent("login", bundle)
            Timber.tag("Analytics").d("login %s", bundle)
            FirebaseHolder.analytics?.setUserProperty("has_account", "yes")
        } else {
            // Repository state is cleared synchronously, while deleting stored walks runs later in
            // the walk repository's scope.
            app.repository.clearState()
            val walks = app.walks
            walks.scope.launch { walks.clearAll() }
            HuaweiCheck.setUser(app.settings.getInstallId(), false)
            HuaweiCheck.crashlytics().log("выход из аккаунта")
            Timber.tag("Crashlytics").d("logout")
            FirebaseHolder.analytics?.logEvent("logout", null)
            Timber.tag("Analytics").d("logout")
            FirebaseHolder.analytics?.setUserProperty("has_account", "no")
        }
    }
}
