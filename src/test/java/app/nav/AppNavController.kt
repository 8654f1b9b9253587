/*
 * Finds a running activity's NavHostController by reflection. It reads LifecycleRegistry's private
 * observer map and checks every declared field of each observer. The first field holding a
 * NavHostController is returned. If there is none, it throws IllegalStateException.
 */
package app.nav

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavHostController

/** MainActivity's NavHost controller, found among the activity's lifecycle observers (NavHost hands it the activity). */
fun appNavController(activity: Activity): NavHostController {
    // observerMap is private to LifecycleRegistry, so it is opened with isAccessible before it can
    // be read.
    val field = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
    // The map is walked as Map.Entry pairs; only the keys, the observers themselves, are
    // inspected.
    @Suppress("UNCHECKED_CAST")
    for (entry in field.get((activity as ComponentActivity).lifecycle) as Iterable<Map.Entry<Any, Any>>) {
        // declaredFields covers only the observer's own class, not inherited fields.
        for (f in entry.key.javaClass.declaredFields) {
            f.isAccessible = true
            (f.get(entry.key) as? NavHostController)?.let { return it }
        }
    }
    error("no NavHost")
}
