/*
 * Runs the single Compose screen and connects it to the app graph, the permission helper and push
 * routing. onCreate takes its dependencies from the app component, starts a walk refresh on a
 * fresh launch and hands PermissionHelper this activity and two launch callbacks. Push extras for
 * a changed area put the game id in PushRouter.pendingGameId, both at launch and from later
 * intents. onResume re-reads permission statuses, asks RecordingService to keep running while a
 * recording is active, and fetches the push token; onDestroy releases the helper.
 */
package net.quavilin.your_territory

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.SelectionState
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.quavilin.your_territory.core.recording.RecordingService
import app.permission.PermissionHelper
import app.push.FcmTokenFetcher
import app.push.PushRegistrar
import app.push.PushRouter
import app.recording.TrackingSession
import app.settings.PreferenceStore
import app.walk.AppRepository
import app.walk.WalkRepository

@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    /** What Hilt's view-model factory reads from the activity: the app graph's view models. */
    override fun generatedComponent(): Any = (application as App).component.viewModels.activityComponent

    @Inject lateinit var settings: PreferenceStore
    @Inject lateinit var repository: AppRepository
    @Inject lateinit var walks: WalkRepository
    @Inject lateinit var permissionsCenter: PermissionHelper
    @Inject lateinit var recorder: TrackingSession
    @Inject lateinit var authState: SelectionState
    @Inject lateinit var push: PushRegistrar
    @Inject lateinit var pushRouter: PushRouter

    /**
     * Registered in property initializers, so registration happens before the activity starts, as
     * registerForActivityResult requires. Both launchers ignore the result's contents and re-read
     * statuses instead.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionResult() }
    private val secondaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPermissionResult() }

    /** A result ends the request PermissionHelper waits for. */
    private fun onPermissionResult() {
        // Statuses are refreshed before the pending request completes, so whatever waits on it
        // reads the new values; with no pending request nothing is completed.
        permissionsCenter.refreshStatuses()
        permissionsCenter.pendingRequest?.complete(Unit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate(), as the splash-screen library expects.
        installSplashScreen()
        (application as App).component.let {
            settings = it.settingsProvider.get() as PreferenceStore
            repository = it.repositoryProvider.get() as AppRepository
            walks = it.walksProvider.get() as WalkRepository
            permissionsCenter = it.sensorProvider.get() as PermissionHelper
            recorder = it.trackerProvider.get() as TrackingSession
            authState = it.mapperProvider.get() as SelectionState
            push = it.locationProvider.get() as PushRegistrar
            pushRouter = it.zonesProvider.get() as PushRouter
        }
        super.onCreate(savedInstanceState)

        // A missing extra reads as false.
        if (intent.getBooleanExtra("yt_demo_zone", false)) {
            // Demo zone: nothing is loaded on start
            repository
            walks
        } else if (savedInstanceState == null) {
            // savedInstanceState is null only on a fresh creation, so recreation, for example
            // after rotation, does not refresh again.
            walks.scope.launch { walks.refresh() }
        }

        enableEdgeToEdge()

        // Cleared in onDestroy.
        permissionsCenter.activity    = this
        permissionsCenter.permissionLauncher = { permissions -> permissionLauncher.launch(permissions) }
        permissionsCenter.batteryLauncher    = { intent -> secondaryLauncher.launch(intent) }
        permissionsCenter.refreshStatuses()

        if (savedInstanceState == null) {
            // repeatOnLifecycle collects while the activity is at least STARTED, cancels at STOP
            // and collects again on the next start.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    authState.derivedFlag.collect { 
                    }
                }
            }

            // Opens the game from an area-changed push
            intent?.extras?.let { extras ->
                if (extras.getString("type") == "yt_area_changed") {
                    // A missing or empty "id_game" leaves pendingGameId unchanged; "42" sets it to
                    // "42".
                    extras.getString("id_game")?.takeIf { it.isNotEmpty() }?.let { idGame ->
                        pushRouter.pendingGameId.value = idGame
                    }
                }
            }
        }

        setContent {
            TerritoryContent()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent() calls return the new intent; routing here happens whatever the saved
        // state.
        setIntent(intent)
        intent.extras?.let { extras ->
            if (extras.getString("type") == "yt_area_changed") {
                extras.getString("id_game")?.takeIf { it.isNotEmpty() }?.let { idGame ->
                    pushRouter.pendingGameId.value = idGame
                }
            }
        }
    }

    override fun onDestroy() {
        // The identity check leaves the helper alone when a newer MainActivity has already taken
        // it over, for example after recreation.
        if (permissionsCenter.activity === this) {
            permissionsCenter.activity  = null
            permissionsCenter.permissionLauncher = null
            permissionsCenter.batteryLauncher    = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        permissionsCenter.refreshStatuses()

        if (recorder.isRecording()) {
            // The service is started as a foreground service only while a recording is active,
            // with an action asking it to re-check its type.
            val intent = Intent(this, RecordingService::class.java).apply {
                action = "net.quavilin.your_territory.recording.ENSURE_TYPE"
            }
            startForegroundService(intent)
        }

        // Runs on every resume, in the registrar's scope.
        push.scope.launch(block = FcmTokenFetcher(push, false))
    }
}
