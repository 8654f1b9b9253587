/*
 * Builds one service for a numeric id: get switches on the id, constructs the matching class and
 * obtains its dependencies by calling the component's other provider fields. One request can
 * therefore build a whole chain; for example, id 11 pulls ids 9, 6, 4, 5 and 8. Ids 0 to 21 each
 * have a branch, and any other id throws AssertionError holding that id. The casts in each branch
 * fix which id every provider field must carry.
 */
package app.callbacks

import app.scope.ScopedProvider
import androidx.room.Room
import androidx.room.RoomDatabase
import app.auth.AuthController
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth.SettingsDeviceId
import location.LocationFetcher
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.permission.PermissionHelper
import app.push.PushRegistrar
import app.push.PushRouter
import app.recording.ActivityTracker
import app.recording.Haptics
import app.recording.LocationTracker
import app.recording.StepCounter
import app.recording.TrackingSession
import app.recording.WalkJournal
import app.settings.PreferenceStore
import app.walk.AppRepository
import app.walk.UploadManager
import app.walk.WalkRepository
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.quavilin.your_territory.core.db.TerritoryDatabase
import okhttp3.OkHttpClient

/**
 * Создаёт зависимость по номеру [id]. [AppComponent] хранит такие поставщики
 * в своих полях.
 */
internal class ServiceFactory(val component: AppComponent, val id: Int) : ScopedProvider {
    /**
     * Returns Any and callers cast the result, so the branch for an id must return the type its
     * callers expect.
     */
    override fun get(): Any {
        val component = this.component
        return when (id) {
            0 -> PreferenceStore(component.appModule.context)
            // Depends on ids 0, 2, 3 and 4, none of which asks for id 1, so building it does not
            // recurse back here.
            1 -> AuthController(
                component.appModule.context,
                component.settingsProvider.get() as PreferenceStore,
                component.storeProvider.get() as AuthStorage,
                component.cacheProvider.get() as SettingsDeviceId,
                component.mapperProvider.get() as SelectionState
            )
            2 -> AuthStorage(component.appModule.context)
            3 -> SettingsDeviceId(component.settingsProvider.get() as PreferenceStore)
            4 -> SelectionState()
            // Takes its DAO from walkDaoHolder() on the database rather than from
            // component.walkDao(), which ids 10, 11 and 15 use.
            5 -> {
                val api = component.remoteProvider.get() as GameApiClient
                val database = component.databaseProvider.get() as TerritoryDatabase
                val dao = database.walkDaoHolder()
                AppRepository(api, dao, component.mapperProvider.get() as SelectionState)
            }
            // Combines the HTTP client (id 7), settings (id 0) and connectivity monitor (id 8).
            6 -> GameApiClient(
                component.httpClientProvider.get() as OkHttpClient,
                component.settingsProvider.get() as PreferenceStore,
                component.connectivityProvider.get() as ConnectivityMonitor
            )
            // три тайм-аута клиента, заданные в секундах
            7 -> OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
            8 -> ConnectivityMonitor(component.appModule.context)
            // Keeps data in territory.db in the app's database directory, upgrades schema version
            // 1 to 2 with MIGRATION_1_2, and uses write-ahead logging so readers are not blocked
            // by a writer.
            9 -> Room.databaseBuilder(
                component.appModule.context,
                TerritoryDatabase::class.java,
                "territory.db"
            )
                .addMigrations(TerritoryDatabase.MIGRATION_1_2)
                .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                .build()
            // WalkRepository and UploadManager both ask the component for id 5, so their
            // AppRepository comes from the same provider field the view models use.
            10 -> WalkRepository(
                component.walkDao(),
                component.remoteProvider.get() as GameApiClient,
                component.mapperProvider.get() as SelectionState,
                component.repositoryProvider.get() as AppRepository
            )
            11 -> UploadManager(
                component.walkDao(),
                component.remoteProvider.get() as GameApiClient,
                component.mapperProvider.get() as SelectionState,
                component.repositoryProvider.get() as AppRepository,
                component.connectivityProvider.get() as ConnectivityMonitor
            )
            // Push registration needs the API client, settings, selection state and auth storage,
            // which are ids 6, 0, 4 and 2.
            12 -> PushRegistrar(
                component.appModule.context,
                component.remoteProvider.get() as GameApiClient,
                component.settingsProvider.get() as PreferenceStore,
                component.mapperProvider.get() as SelectionState,
                component.storeProvider.get() as AuthStorage
            )
            13 -> ActivityTracker(component.appModule.context)
            14 -> PermissionHelper(component.appModule.context)
            // Providers are picked by id, not by field name: notifierProvider gives ActivityTracker
            // (13) and permissionsProvider gives Haptics (18).
            15 -> TrackingSession(
                component.appModule.context,
                component.walkDao(),
                component.journalProvider.get() as LocationTracker,
                component.alertsProvider.get() as StepCounter,
                component.notifierProvider.get() as ActivityTracker,
                component.permissionsProvider.get() as Haptics,
                component.fieldJournalProvider.get() as WalkJournal,
                component.syncServiceProvider.get() as UploadManager
            )
            16 -> LocationTracker(component.appModule.context)
            17 -> StepCounter(component.appModule.context)
            // Reads PreferenceStore (id 0) besides the context.
            18 -> Haptics(
                component.appModule.context,
                component.settingsProvider.get() as PreferenceStore
            )
            // Writes to field_journal.txt in the app's internal files directory. The scope's
            // SupervisorJob keeps one failed child from cancelling the rest, and
            // limitedParallelism(1) lets only one of its coroutines run at a time on the IO pool.
            19 -> {
                val context = component.appModule.context
                WalkJournal(
                    File(context.filesDir, "field_journal.txt"),
                    CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1)),
                    SimpleDateFormat("MM-dd HH:mm:ss", Locale.US)
                )
            }
            // Takes no dependencies.
            20 -> PushRouter()
            // Built from the context alone, like ids 2, 8, 13, 14, 16 and 17.
            21 -> LocationFetcher(component.appModule.context)
            else -> throw AssertionError(id)
        }
    }
}
