/*
 * Holds the app's dependency graph as fields, one per service, each made by
 * TextUtils2.scopedProvider from this component and a number. That number matches a branch of
 * ServiceFactory.get, which builds the service and fetches its own dependencies back through these
 * same fields. walkDao opens the DAO from the database provider for the services that need it. The
 * view model map at the end turns each screen class into a lambda that reads the providers only
 * when that view model is requested. Its casts must therefore agree with what each numbered branch
 * returns.
 */
package app.callbacks

import storage.WalkDao
import app.di.AppModule
import app.di.ViewModelGraph
import app.async.PeriodViewModel
import app.auth.SelectionState
import app.game.flow.GameDetailViewModel
import app.games.ui.GameSyncer
import app.games.ui.MapViewModel
import app.games.ui.SessionViewModel
import app.home.HomeViewModel
import app.lanmera.WalkViewModel
import app.network.GameApiClient
import app.permission.PermissionHelper
import app.profile.ProfileViewModel
import app.recording.TrackingSession
import app.settings.PreferenceStore
import app.settings2.SettingsViewModel
import app.territories.ui.WalkUploadViewModel
import app.util.TextUtils2
import app.walk.AppRepository
import app.walk.UploadManager
import app.walk.WalkRepository
import join.JoinGameViewModel
import location.LocationFetcher
import net.quavilin.your_territory.core.db.TerritoryDatabase
import track.TrackViewModel

/**
 * Граф зависимостей приложения: по полю-поставщику на каждую зависимость.
 */
internal class AppComponent(val appModule: AppModule) {
    /**
     * The same object as this, passed to every provider so each can reach the component's other
     * fields later.
     */
    val self = this

    /**
     * Ids are not in field order, and field names need not match the service; id 0 gives the
     * PreferenceStore that many other services read.
     */
    val settingsProvider = TextUtils2.scopedProvider(self, 0)
    val storeProvider = TextUtils2.scopedProvider(self, 2)
    val cacheProvider = TextUtils2.scopedProvider(self, 3)
    val mapperProvider = TextUtils2.scopedProvider(self, 4)
    /**
     * Id 1 is the AuthController branch, which depends on ids 0, 2, 3 and 4.
     */
    val syncProvider = TextUtils2.scopedProvider(self, 1)
    val httpClientProvider = TextUtils2.scopedProvider(self, 7)
    val connectivityProvider = TextUtils2.scopedProvider(self, 8)
    val remoteProvider = TextUtils2.scopedProvider(self, 6)

    /**
     * Id 9 opens the Room database; walkDao() below reads it through this field.
     */
    val databaseProvider = TextUtils2.scopedProvider(self, 9)
    val repositoryProvider = TextUtils2.scopedProvider(self, 5)
    val walksProvider = TextUtils2.scopedProvider(self, 10)
    val syncServiceProvider = TextUtils2.scopedProvider(self, 11)
    /**
     * Id 12 builds a PushRegistrar, not a location service.
     */
    val locationProvider = TextUtils2.scopedProvider(self, 12)
    val notifierProvider = TextUtils2.scopedProvider(self, 13)
    val sensorProvider = TextUtils2.scopedProvider(self, 14)
    val journalProvider = TextUtils2.scopedProvider(self, 16)
    val alertsProvider = TextUtils2.scopedProvider(self, 17)
    val permissionsProvider = TextUtils2.scopedProvider(self, 18)
    val fieldJournalProvider = TextUtils2.scopedProvider(self, 19)
    /**
     * Id 15 builds the TrackingSession, which draws on ids 13, 16, 17, 18, 19 and 11.
     */
    val trackerProvider = TextUtils2.scopedProvider(self, 15)
    /**
     * Id 20 builds a PushRouter.
     */
    val zonesProvider = TextUtils2.scopedProvider(self, 20)
    /**
     * Id 21 builds the LocationFetcher that the walk, map and game syncer factories cast this
     * field to.
     */
    val geofenceProvider = TextUtils2.scopedProvider(self, 21)

    /**
     * Casts whatever the database provider returns to TerritoryDatabase, so any other type fails
     * with ClassCastException; WalkRepository, UploadManager and TrackingSession each get their
     * DAO here.
     */
    fun walkDao(): WalkDao {
        val database = databaseProvider.get() as TerritoryDatabase
        val dao = database.walkDao()
        return dao
    }

    /**
     * The screens' view models, built from the providers above; hiltViewModel() reaches them
     * through MainActivity. A route's arguments come in the SavedStateHandle.
     */
    val viewModels = ViewModelGraph(mapOf(
        HomeViewModel::class.java to { _ -> HomeViewModel(repositoryProvider.get() as AppRepository, walksProvider.get() as WalkRepository) },
        SettingsViewModel::class.java to { _ -> SettingsViewModel(settingsProvider.get() as PreferenceStore, sensorProvider.get() as PermissionHelper) },
        ProfileViewModel::class.java to { _ ->
            ProfileViewModel(repositoryProvider.get() as AppRepository, walksProvider.get() as WalkRepository,
                settingsProvider.get() as PreferenceStore, mapperProvider.get() as SelectionState)
        },
        WalkUploadViewModel::class.java to { _ ->
            WalkUploadViewModel(walksProvider.get() as WalkRepository, syncServiceProvider.get() as UploadManager, repositoryProvider.get() as AppRepository)
        },
        TrackViewModel::class.java to { handle -> TrackViewModel(handle, walksProvider.get() as WalkRepository, remoteProvider.get() as GameApiClient) },
        WalkViewModel::class.java to { _ ->
            WalkViewModel(repositoryProvider.get() as AppRepository, remoteProvider.get() as GameApiClient, settingsProvider.get() as PreferenceStore,
                geofenceProvider.get() as LocationFetcher, trackerProvider.get() as TrackingSession, sensorProvider.get() as PermissionHelper,
                syncServiceProvider.get() as UploadManager)
        },
        MapViewModel::class.java to { _ -> MapViewModel(remoteProvider.get() as GameApiClient, geofenceProvider.get() as LocationFetcher) },
        SessionViewModel::class.java to { _ -> SessionViewModel(repositoryProvider.get() as AppRepository, mapperProvider.get() as SelectionState) },
        GameSyncer::class.java to { _ ->
            GameSyncer(remoteProvider.get() as GameApiClient, repositoryProvider.get() as AppRepository, geofenceProvider.get() as LocationFetcher)
        },
        GameDetailViewModel::class.java to { handle ->
            GameDetailViewModel(handle.get<String>("id").orEmpty(), remoteProvider.get() as GameApiClient,
                syncServiceProvider.get() as UploadManager, repositoryProvider.get() as AppRepository)
        },
        PeriodViewModel::class.java to { _ -> PeriodViewModel(repositoryProvider.get() as AppRepository, settingsProvider.get() as PreferenceStore) },
        JoinGameViewModel::class.java to { _ -> JoinGameViewModel(remoteProvider.get() as GameApiClient, repositoryProvider.get() as AppRepository) },
    ))
}
