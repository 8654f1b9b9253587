/*
 * Starts the process-wide services once per launch and wires them together. onCreate pulls each
 * dependency from the lazily built graph, then sets the language, analytics and the auth
 * callbacks. It then starts the session, upload and push coroutines in their owners' scopes and
 * registers the notification channel. Last, it attaches process-lifecycle observers, so the
 * uploader learns when the app enters or leaves the foreground.
 */
package net.quavilin.your_territory

import app.analytics.FirebaseHolder as Analytics
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.res.Configuration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.AuthController
import app.auth.AuthListener
import app.auth.SelectionState
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import app.callbacks.AppComponent
import app.di.AppModule
import app.push.AuthStateObserver
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.internal.GeneratedComponentManager
import app.auth2.AuthManager
import app.callbacks.AuthAction
import app.callbacks.AppForegroundObserver
import app.dispatch.AuthFlowConfig
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.localization.Localizer
import app.push.PushRegistrar
import app.settings.PreferenceStore
import app.settings.ThemeMode
import app.ui.util.HuaweiCheck
import app.walk.AppRepository
import app.walk.UploadManager
import app.walk.WalkRepository

@HiltAndroidApp
class App : Application(), GeneratedComponentManager<Any> {
    /** The app's graph; it fills the @Inject fields here, in MainActivity and in the services. */
    internal val component by lazy { AppComponent(AppModule(this)) }

    /**
     * Returning the lazy component builds the graph on the first call, whichever of this and
     * onCreate comes first.
     */
    override fun generatedComponent(): Any = component

    @Inject lateinit var repository: AppRepository
    @Inject lateinit var walks: WalkRepository
    @Inject lateinit var uploader: UploadManager
    @Inject lateinit var push: PushRegistrar
    @Inject lateinit var authState: SelectionState
    @Inject lateinit var authConfigurator: AuthController
    @Inject lateinit var settings: PreferenceStore

    /**
     * The system calls this when the configuration, such as the night-mode setting, changes while
     * the process runs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the system theme follows the configuration
        if (authConfigurator.settings.themeMode.value == ThemeMode.System) {
            authConfigurator.applyNightMode()
        }
    }

    override fun onCreate() {
        // Fills every @Inject field from the graph before super.onCreate(), so each is set before
        // anything below reads it.
        component.let {
            repository = it.repositoryProvider.get() as AppRepository
            walks = it.walksProvider.get() as WalkRepository
            uploader = it.syncServiceProvider.get() as UploadManager
            push = it.locationProvider.get() as PushRegistrar
            authState = it.mapperProvider.get() as SelectionState
            authConfigurator = it.syncProvider.get() as AuthController
            settings = it.settingsProvider.get() as PreferenceStore
        }
        super.onCreate()
        Localizer.appContext = applicationContext
        Localizer.stringsLoader = settings
        // Saved language, or the system one if the saved language is not supported
        val language = settings.language.value
        // For example, a saved code missing from LANGUAGES loads detectLanguage()'s result and
        // passes supported = false.
        val supported = Localizer.LANGUAGES.any { it.code == language }
        Localizer.loadLanguage(if (supported) language else Localizer.detectLanguage(), supported)

        // The default FirebaseApp from the options in resources; on a device the manifest's
        // FirebaseInitProvider has built it already and this returns it.
        FirebaseApp.initializeApp(this)
        // Shared holder, read again below through a null-safe call.
        Analytics.analytics = FirebaseAnalytics.getInstance(this)

        val signIn: (String) -> Unit = { uid -> FirebaseAnalytics.getInstance(this).setUserId(uid) }
        val signOut: () -> Unit = { FirebaseAnalytics.getInstance(this).setUserId(null) }
        // A non-null uid sets it as the analytics user id; null clears the user id.
        authConfigurator.onAuthChanged = { uid: String? -> if (uid != null) signIn(uid) else signOut() }
        // Sign-in and sign-out run AuthAction 0 and 1.
        authConfigurator.authHandler = AuthFlowConfig(AuthAction(this, 0), AuthAction(this, 1))
        authConfigurator.start()
        authConfigurator.applyNightMode()
        val state = authConfigurator.authState
        state.updateSelection()
        val stateListener = AuthListener(state)
        val listeners = AuthManager.listeners
        // contains() compares with equals, so a new AuthListener is added unless it equals
        // one already in the list.
        if (!listeners.contains(stateListener)) {
            listeners.add(stateListener)
        }
        // launch returns at once, so the session is observed concurrently while onCreate goes on.
        authConfigurator.scope.launch { authConfigurator.observeSession() }

        // Both values are read once here; later changes to stateFlag are not passed again.
        HuaweiCheck.update(settings.getInstallId(), authState.stateFlag.value)

        val hasAccount = authState.stateFlag.value
        // The property is "yes" or "no" from the flag's value at launch; it is skipped if the
        // holder is null.
        Analytics.analytics?.setUserProperty("has_account", if (hasAccount) "yes" else "no")

        // Passes a reason label along with the request.
        repository.refreshIfStale("запуск приложения")

        // init() runs before the queue and network watchers start, each in its own coroutine in
        // the uploader's scope.
        uploader.init()
        uploader.scope.launch { uploader.watchQueue() }
        uploader.scope.launch { uploader.watchNetwork() }

        val channel = NotificationChannel("pushes", Localizer.getString2("notif_channel_pushes"), NotificationManager.IMPORTANCE_HIGH)
        // Creating a channel whose id already exists makes no second channel, so this can run on
        // every launch.
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
        // Two observers on the same registrar, told apart by 0 and 1.
        push.scope.launch(block = AuthStateObserver(push, 0))
        push.scope.launch(block = AuthStateObserver(push, 1))

        // ProcessLifecycleOwner reports the whole app, so onStart and onStop fire when the app as
        // a whole becomes visible or hidden, not per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppForegroundObserver(this))
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) { uploader.setInForeground(true) }
            override fun onStop(owner:  LifecycleOwner) { uploader.setInForeground(false) }
        })
    }
}
