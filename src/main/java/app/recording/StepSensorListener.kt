/*
 * Converts cumulative step-counter readings into the owner's step count. The first reading after
 * registering is stored as a base, and each later reading adds its difference from that base to
 * the owner's starting count.
 */
package app.recording

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener2

class StepSensorListener(val owner: StepCounter) : SensorEventListener2 {
    override fun onSensorChanged(event: SensorEvent) {
        val owner = owner
        if (!owner.hasListener) return
        owner.lastEventAt = System.currentTimeMillis()
        val value = event.values.firstOrNull() ?: return
        // The first value after registering becomes the base of the delta.
        val base = owner.lastValue ?: value.also { owner.lastValue = it }
        // For example, base 1000, reading 1012 and stepsBase 5 give 17; readings below the base
        // add nothing.
        owner.stepsFlow.value = owner.stepsBase + (value - base).toInt().coerceAtLeast(0)
    }
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
    override fun onFlushCompleted(sensor: Sensor?) = Unit
}
