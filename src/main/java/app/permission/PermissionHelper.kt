/*
 * Tracks and requests the permissions and system settings the app relies on, keeping one computed
 * PermissionState per PermissionType in a StateFlow. refreshStatuses rebuilds the whole map from
 * live system checks and "asked" flags kept in shared preferences. getStatus only reads that
 * cached map, so it is stale until the next refresh. Requests either go through externally
 * supplied launcher callbacks and suspend on pendingRequest until the result handler completes it,
 * or open a settings screen. A mutex lets only one launcher-based request run at a time.
 */
package app.permission

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import net.quavilin.your_territory.MainActivity
import timber.log.Timber
import java.lang.reflect.InvocationTargetException

class PermissionHelper(private val context: Context) {

    /**
     * Used only to read the rationale flag; while null, getPermissionStatus returns the last
     * cached state for permissions that were already asked.
     */
    var activity: MainActivity? = null

    /**
     * Must be set before requesting; requestSystemPermission logs and returns without asking when
     * it is null, and the receiver of the result must complete pendingRequest.
     */
    var permissionLauncher: ((Array<String>) -> Unit)? = null
    var batteryLauncher: ((Intent) -> Unit)? = null

    private val prefs: SharedPreferences =
        context.getSharedPreferences("yt_settings", android.content.Context.MODE_PRIVATE)
    /**
     * Serialises requestSystemPermission so dialogs do not overlap and pendingRequest is not
     * replaced while it is awaited; it is not reentrant, so nothing holding it may call
     * requestSystemPermission again.
     */
    private val mutex = Mutex()
    /**
     * Empty until the first refreshStatuses, so every type reads as NotAsked through getStatus.
     */
    private val statuses = MutableStateFlow<Map<PermissionType, PermissionState>>(emptyMap())
    val statusFlow = statuses.asStateFlow()

    private val powerManager = context.getSystemService(android.content.Context.POWER_SERVICE) as PowerManager

    /**
     * If the result handler never completes this, the awaiting coroutine stays suspended and keeps
     * the mutex locked.
     */
    var pendingRequest: CompletableDeferred<Unit>? = null

    /**
     * Computes all types first and publishes them in one assignment, so collectors never see a
     * partly updated map.
     */
    fun refreshStatuses() {
        val computed = PermissionType.entries.associateWith { type ->
            when (type) {
                PermissionType.Location -> getPermissionStatus(Manifest.permission.ACCESS_FINE_LOCATION, "perm_asked_location")
                PermissionType.Motion -> {
                    // Below Q activity recognition needs no runtime grant, so Motion counts as
                    // granted there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        getPermissionStatus(Manifest.permission.ACTIVITY_RECOGNITION, "perm_asked_motion")
                    } else {
                        PermissionState.Granted
                    }
                }
                PermissionType.Notifications -> {
                    val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
                    // Enabled notifications count as granted on any API; below Tiramisu there is
                    // no runtime permission to ask for, so disabled means Denied and only settings
                    // can change it.
                    if (enabled) {
                        PermissionState.Granted
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getPermissionStatus(Manifest.permission.POST_NOTIFICATIONS, "perm_asked_notifications")
                    } else {
                        PermissionState.Denied
                    }
                }
                PermissionType.Battery -> {
                    val ignoring = powerManager.isIgnoringBatteryOptimizations(context.packageName)
                    // Not being exempt reads as NotAsked rather than Denied, so requestPermission
                    // sends Battery to requestSystemPermission.
                    if (ignoring) PermissionState.Granted else PermissionState.NotAsked
                }
                PermissionType.LiveUpdates -> {
                    // From API 36 the check is a reflective call on NotificationManager; any
                    // failure is logged and gives null, which counts as Denied. Older versions
                    // treat this as granted.
                    if (Build.VERSION.SDK_INT >= 36) {
                        val notificationManager = context.getSystemService(NotificationManager::class.java)
                        val can = runCatching {
                            notificationManager!!.javaClass.getMethod("canPostPromotedNotifications").invoke(notificationManager) as Boolean
                        }.onFailure { e -> Timber.tag("Perm").w(e, "canPostPromotedNotifications failed") }.getOrNull()

                        if (can == true) PermissionState.Granted else PermissionState.Denied
                    } else {
                        PermissionState.Granted
                    }
                }
            }
        }

        statuses.value = computed
    }

    /**
     * Granted if held, NotAsked if the asked flag was never written, otherwise decided by the
     * rationale flag. For example, asked flag true and rationale false gives Denied, which makes
     * requestPermission open settings instead of the dialog.
     */
    private fun getPermissionStatus(permission: String, prefKey: String): PermissionState {
        val hasPermission = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        if (hasPermission) {
            return PermissionState.Granted
        }

        val asked = prefs.getBoolean(prefKey, false)
        if (!asked) {
            return PermissionState.NotAsked
        }

        // Without an activity, the rationale cannot be read, so the cached state of the matching
        // type is kept. Any permission other than fine location or activity recognition maps to
        // Notifications, and a missing entry gives NotAsked.
        val currentActivity = activity ?: return statuses.value[when(permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> PermissionType.Location
            Manifest.permission.ACTIVITY_RECOGNITION -> PermissionType.Motion
            else -> PermissionType.Notifications
        }] ?: PermissionState.NotAsked

        // The notification permission has no rationale below Tiramisu, so it is treated as not
        // shown.
        val hasAlwaysShown = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)
        ) {
            false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            currentActivity.shouldShowRequestPermissionRationale(permission)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            // On API 31 the rationale is queried from PackageManager by reflection
            try {
                val packageManager = currentActivity.application.packageManager
                PackageManager::class.java
                    .getMethod("shouldShowRequestPermissionRationale", String::class.java)
                    .invoke(packageManager, permission) as Boolean
            } catch (e: NoSuchMethodException) {
                // Any reflection failure falls back to the activity's own rationale check.
                currentActivity.shouldShowRequestPermissionRationale(permission)
            } catch (e: InvocationTargetException) {
                currentActivity.shouldShowRequestPermissionRationale(permission)
            } catch (e: IllegalAccessException) {
                currentActivity.shouldShowRequestPermissionRationale(permission)
            }
        } else {
            currentActivity.shouldShowRequestPermissionRationale(permission)
        }

        // A true rationale means the system will still show the dialog, so the state stays
        // askable.
        return if (hasAlwaysShown) {
            PermissionState.NotAsked
        } else {
            PermissionState.Denied
        }
    }

    /**
     * Chooses the route from the cached map. A settings screen only starts here; the method does
     * not wait for the user to come back.
     */
    suspend fun requestPermission(type: PermissionType) {
        when (getStatus(type)) {
            PermissionState.Granted -> return
            PermissionState.NotAsked -> requestSystemPermission(type)
            PermissionState.Denied -> {
                if (type == PermissionType.Battery) {
                    openBatterySettings()
                } else
                if (type == PermissionType.LiveUpdates) {
                    // Try the promoted-notifications screen first, then the generic notification settings
                    val candidates = listOf(
                        "android.settings.MANAGE_APP_PROMOTED_NOTIFICATIONS",
                        Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    )
                    // Actions are tried in order and the loop stops at the first that starts; if
                    // both throw, only warnings are logged.
                    for (action in candidates) {
                        val intent = Intent(action)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            context.startActivity(intent)
                            break
                        } catch (e: Exception) {
                            Timber.tag("Perm").w("%s: %s", action, e.javaClass.simpleName)
                        }
                    }
                } else {
                // Notifications opens the app's notification settings; Location and Motion open
                // the app details page.
                val intent = when (type) {
                    PermissionType.Notifications -> Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    else -> Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                }.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)

                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Timber.tag("Perm").w(e, "Settings screen not opened")
                }
                }
            }
        }
        // Runs after the NotAsked and Denied routes; a Granted status returns before it.
        refreshStatuses()
    }

    /**
     * Opens the general exemption list rather than a dialog for this app; failures are only
     * logged.
     */
    fun openBatterySettings() {
        val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.tag("Perm").w(e, "Battery settings not opened")
        }
    }

    /**
     * Rechecks the cached status after taking the lock, and only NotAsked continues.
     */
    private suspend fun requestSystemPermission(type: PermissionType) {
        mutex.lock()
        try {
            if (getStatus(type) != PermissionState.NotAsked) return
            if (type == PermissionType.Battery) {
                requestBatteryExemption()
                return
            }
            // The early returns are types with nothing to request on this API level, plus Battery
            // and LiveUpdates; Battery is already handled above.
            val perms = when (type) {
                PermissionType.Location -> arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                PermissionType.Motion -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
                } else {
                    return
                }
                PermissionType.Notifications -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    return
                }
                PermissionType.Battery -> return
                PermissionType.LiveUpdates -> return
            }

            // Read once, so reassigning the property during the request does not affect it.
            val launcher = permissionLauncher
            if (launcher == null) { Timber.tag("Perm").w("No launcher for %s", type); return }

            val prefKey = when (type) {
                PermissionType.Location -> "perm_asked_location"
                PermissionType.Motion -> "perm_asked_motion"
                else -> "perm_asked_notifications"
            }
            // The flag is written before launching, so later status checks consult the rationale
            // even if no result ever arrives.
            prefs.edit { putBoolean(prefKey, true) }
            val cont = CompletableDeferred<Unit>()
            // Assigned before invoking the launcher, so a result delivered synchronously can
            // already complete it.
            pendingRequest = cont
            launcher.invoke(perms)
            cont.await()
            // Logs the cached map, which shows the new result only if the result handler refreshed
            // statuses.
            Timber.tag("Perm").i("%s: %s", type, getStatus(type))
        } finally { mutex.unlock() }
    }

    /**
     * Runs inside requestSystemPermission's lock. If launching throws, pendingRequest is cleared
     * and the general settings screen opens without waiting.
     */
    private suspend fun requestBatteryExemption() {
        val launcher = batteryLauncher
        if (launcher == null) { Timber.tag("Perm").w("No battery launcher"); return }
        val cont = CompletableDeferred<Unit>()
        pendingRequest = cont
        try {
            launcher.invoke(
                Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.fromParts("package", context.packageName, null)
                )
            )
        } catch (e: Exception) {
            pendingRequest = null
            Timber.tag("Perm").w(e, "Battery exemption request not opened")
            openBatterySettings()
            return
        }
        cont.await()
    }

    /**
     * The flag is set before asking, so later calls return early even if the user declined, for as
     * long as preferences keep it.
     */
    suspend fun requestBatteryPermission() {
        if (getStatus(PermissionType.Battery) == PermissionState.Granted) return
        if (prefs.getBoolean("perm_asked_battery", false)) return
        prefs.edit { putBoolean("perm_asked_battery", true) }
        requestSystemPermission(PermissionType.Battery)
        refreshStatuses()
    }

    /**
     * Requests run one after another, each waiting for its own result. The return reads the cached
     * map, refreshed here at the start and again only if requestBatteryPermission gets past its
     * early returns.
     */
    suspend fun requestCorePermissions(): Boolean {
        refreshStatuses()
        requestSystemPermission(PermissionType.Location)
        requestSystemPermission(PermissionType.Motion)
        requestSystemPermission(PermissionType.Notifications)
        requestBatteryPermission()
        return getStatus(PermissionType.Location) == PermissionState.Granted
    }

    /**
     * A type with no entry, as before the first refresh, reads as NotAsked.
     */
    fun getStatus(of: PermissionType): PermissionState = statuses.value[of] ?: PermissionState.NotAsked
}
