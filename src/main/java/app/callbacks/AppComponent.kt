package app.callbacks

import storage.WalkDao
import app.di.AppModule
import app.util.TextUtils2
import net.quavilin.your_territory.core.db.TerritoryDatabase

/**
 * Граф зависимостей приложения: по полю-поставщику на каждую зависимость.
 */
internal class AppComponent(val appModule: AppModule) {
    /**
     * Property initializers run in declaration order, so self must stay above the providers;
     * declared below, it would still be null when passed to scopedProvider.
     */
    val self = this

    /**
     * The number must match a branch of ServiceFactory.get(); the field name does not decide the
     * type, e.g. syncProvider yields AuthController (1) and locationProvider yields PushRegistrar
     * (12).
     */
    val settingsProvider = TextUtils2.scopedProvider(self, 0)
    val storeProvider = TextUtils2.scopedProvider(self, 2)
    val cacheProvider = TextUtils2.scopedProvider(self, 3)
    val mapperProvider = TextUtils2.scopedProvider(self, 4)
    val syncProvider = TextUtils2.scopedProvider(self, 1)
    val httpClientProvider = TextUtils2.scopedProvider(self, 7)
    val connectivityProvider = TextUtils2.scopedProvider(self, 8)
    val remoteProvider = TextUtils2.scopedProvider(self, 6)

    val databaseProvider = TextUtils2.scopedProvider(self, 9)
    val repositoryProvider = TextUtils2.scopedProvider(self, 5)
    val walksProvider = TextUtils2.scopedProvider(self, 10)
    val syncServiceProvider = TextUtils2.scopedProvider(self, 11)
    val locationProvider = TextUtils2.scopedProvider(self, 12)
    val notifierProvider = TextUtils2.scopedProvider(self, 13)
    val sensorProvider = TextUtils2.scopedProvider(self, 14)
    val journalProvider = TextUtils2.scopedProvider(self, 16)
    val alertsProvider = TextUtils2.scopedProvider(self, 17)
    val permissionsProvider = TextUtils2.scopedProvider(self, 18)
    val fieldJournalProvider = TextUtils2.scopedProvider(self, 19)
    val trackerProvider = TextUtils2.scopedProvider(self, 15)
    val zonesProvider = TextUtils2.scopedProvider(self, 20)
    val geofenceProvider = TextUtils2.scopedProvider(self, 21)

    /**
     * Each call goes through databaseProvider and asks the database for its walkDao again.
     */
    fun walkDao(): WalkDao {
        val database = databaseProvider.get() as TerritoryDatabase
        val dao = database.walkDao()
        return dao
    }
}
