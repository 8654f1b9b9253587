/*
 * Wraps a Preferences DataStore named by databaseName with helpers that block the calling thread
 * while they read or edit it. Every instance looks its store up in a process-wide map keyed by
 * file name, so instances with the same name share one DataStore. A corrupt file is replaced by
 * empty preferences, and values from SharedPreferences of the same name are migrated in on first
 * access. withConnection runs a block as one edit transaction, and readValue reads the current
 * snapshot.
 */
package app.database

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class AppDataStore(
    context: Context,
    val databaseName: String,
) {
    val NULL = ThreadLocal<Any?>()

    /**
     * This delegate is only read inside getOrPut, so it creates a store only for a name not yet in
     * the map.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = databaseName,
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        produceMigrations = { appContext ->
            listOf(SharedPreferencesMigration(appContext, databaseName))
        },
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    )

    /**
     * DataStore refuses two active instances over one file in a process, so the synchronized map
     * hands back the first store created for each name.
     */
    val dataStore: DataStore<Preferences> =
        synchronized(stores) { stores.getOrPut(databaseName) { context.dataStore } }

    private companion object {
        /** One DataStore per file name for the whole process. */
        val stores = HashMap<String, DataStore<Preferences>>()
    }

    /**
     * The changes the block makes are committed together when it returns, and the caller waits for
     * the write to finish.
     */
    fun withConnection(block: (MutablePreferences) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val transform =
            RawConnectionBlock(0, block as (Any?) -> Any?) as suspend (MutablePreferences) -> Unit
        runBlocking { dataStore.edit(transform) }
    }

    /**
     * A missing key gives defaultValue; for example, with a default of 5 the result is 5, and with
     * a null default it is null.
     */
    fun readValue(key: Preferences.Key<Long>, defaultValue: Long?): Long? =
        runBlocking { dataStore.data.first()[key] ?: defaultValue }
}
