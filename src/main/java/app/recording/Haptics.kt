package app.recording

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import app.settings.PreferenceStore

// Вибратор берётся из VibratorManager на API 31+, иначе из VIBRATOR_SERVICE.
class Haptics(
    context: Context,
    val settings: PreferenceStore,
) {
    /**
     * Null when the service is missing or has an unexpected type, so users must handle a missing
     * vibrator.
     */
    val vibrator: Vibrator? = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vm?.defaultVibrator
        }
        else -> {
            @Suppress("DEPRECATION")
            val vib = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vib
        }
    }
    /**
     * Last pause vibration per pause reason key (elapsed realtime); restoreSession clears this
     * before restarting tracking.
     */
    val lastPauseVibration: HashMap<String, Long> = HashMap()
}
