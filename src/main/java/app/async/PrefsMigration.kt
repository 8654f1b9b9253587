/*
 * Provides two suspend transforms picked by variant: a gate that lets an id through only in Games
 * mode, and a migration that merges SharedPreferences values into DataStore Preferences without
 * overwriting keys already present.
 */
package app.async

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.async.ChartMode as FlowSource

/** Two-argument suspend transforms, chosen by [variant]. */
internal class PrefsMigration(
    val variant: Int,
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(prefs: Any?, input: Any?): Any? = when (variant) {
        // Passes the id through only while the mode is Games.
        0 -> if (prefs != FlowSource.Games) null else input

        // Copies every shared preference that the current preferences do not hold yet
        // into a new frozen snapshot of them.
        else -> {
            val holder = prefs as SharedPreferencesView
            val current = input as Preferences
            // Keys are compared by name only, so an existing key blocks copying even when the
            // shared value has another type.
            val existing = current.asMap().keys.map { it.name }

            // For shared {a=1, b="x"} and current {a=5}, only b is copied, giving {a=5, b="x"};
            // values of any type not listed below are dropped.
            val changed = holder.getAll().filterKeys { it !in existing }

            val pending = current.toMutablePreferences()
            changed.forEach { (key, value) ->
                when (value) {
                    is Boolean -> pending[booleanPreferencesKey(key)] = value
                    is Float -> pending[floatPreferencesKey(key)] = value
                    is Int -> pending[intPreferencesKey(key)] = value
                    is Long -> pending[longPreferencesKey(key)] = value
                    is String -> pending[stringPreferencesKey(key)] = value
                    is Set<*> -> {
                        // The set's elements are taken to be strings; the unchecked cast does not
                        // check them.
                        @Suppress("UNCHECKED_CAST")
                        pending[stringSetPreferencesKey(key)] = value as Set<String>
                    }
                }
            }
            pending.toPreferences()
        }
    }
}
