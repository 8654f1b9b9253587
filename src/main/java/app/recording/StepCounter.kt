package app.recording

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class StepCounter(val context: Context) {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val stepSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)

    val stepsFlow = MutableStateFlow(0)
    val steps: StateFlow<Int> = stepsFlow.asStateFlow()

    /** true once a step sensor is present and permitted and its registration was attempted. */
    var walking = false

    /** Whether the sensor listener is registered; sensor events are counted only then. */
    var hasListener = false

    /** The step count that the sensor's delta is added to. */
    var stepsBase = 0
        private set

    /** The first sensor value after registering, the base of the delta. */
    var lastValue: Float? = null
    private var registeredAt = 0L

    /** System time (ms) of the last TYPE_STEP_COUNTER event. */
    var lastEventAt = 0L
    private var pausedAt = 0L
    private var restartedAt = 0L

    val listener = StepSensorListener(this)

    /** Registers the sensor listener again, keeping the current step base. */
    fun restart(startedAt: Long) {
        restartedAt = startedAt
        // Unregistering first keeps the listener from being registered twice. lastValue is kept,
        // so the delta continues from the old first value.
        sensorManager.unregisterListener(listener)
        // hasListener follows the registration result, so events count only if registration
        // succeeded.
        hasListener = sensorManager.registerListener(listener, stepSensor, SensorManager.SENSOR_DELAY_UI, 0)
        registeredAt = startedAt
        Timber.tag("Steps").i(hasListener.toString())
    }

    /**
     * Restarts counting from newBase. It drops the old listener and delta base and publishes
     * newBase at once. It registers again only when a sensor exists and, on API 29+,
     * ACTIVITY_RECOGNITION is granted.
     */
    fun resetTo(newBase: Int) {
        walking = false
        if (hasListener) sensorManager.unregisterListener(listener)
        hasListener = false
        stepsBase = newBase
        // Cleared so that the next sensor event sets a fresh delta base.
        lastValue = null
        stepsFlow.value = newBase
        if (stepSensor == null ||
            (Build.VERSION.SDK_INT >= 29 &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
                    != PackageManager.PERMISSION_GRANTED)) {
            Timber.tag("Steps").i(
                when {
                    stepSensor == null -> "сенсора нет"
                    else -> "доступ не выдан"
                }
            )
            // Without a sensor or the permission, walking and hasListener stay false and steps
            // stay at newBase.
            return
        }
        walking = true
        hasListener = sensorManager.registerListener(listener, stepSensor, SensorManager.SENSOR_DELAY_UI, 0)
        registeredAt = System.currentTimeMillis()
        lastEventAt = 0L
        pausedAt = 0L
        restartedAt = 0L
    }
}
