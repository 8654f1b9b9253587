/*
 * Turns each location fix into one outcome for the recording track: accepted as a new point,
 * paused for a reason, or dropped as too close to the last point. Checks run in a fixed order
 * (accuracy, transport, reported speed, step distance, derived pace), and only an accepted point
 * changes the track's points, distance and area. Every fix then writes one diagnostic line to the
 * journal. Accepted points are saved asynchronously with the track totals, and pause or resume
 * transitions may vibrate. The recorder's snapshot is refreshed last.
 */
package app.recording

import android.location.Location
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import geo.GeoUtils
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import tracking.PauseReason.InTransport
import tracking.PauseReason.PoorAccuracy
import tracking.PauseReason.TooFast
import tracking.UploadSpan

/** Feeds a location fix into [recorder]'s track; the flag tells whether the fix came from satellites. */
class LocationCallback(private val recorder: TrackingSession) : (Location, Boolean) -> Unit {
    override fun invoke(location: Location, satellite: Boolean) {
        // Fixes that arrive while no walk is active are ignored entirely: nothing is logged and
        // the snapshot is not refreshed.
        val walkId = recorder.walkId ?: return
        var accuracy = if (location.hasAccuracy()) location.accuracy.toDouble() else 0.0
        // Only satellite fixes publish an accuracy to the recorder; a satellite fix without
        // accuracy publishes 0.0.
        recorder.gpsAccuracy = if (satellite) accuracy else null
        val latitude = location.latitude
        val longitude = location.longitude
        // The fix time falls back to the receive time when the GPS clock is off by more than a minute.
        val ageMs = ((SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000)
            .coerceAtLeast(0L)
        // Estimates the wall-clock moment the fix was taken by subtracting its age, so a fix 2 s
        // old gives now minus 2000 ms; the age is clamped at zero, so a fix with a later elapsed
        // stamp counts as current.
        val receivedAt = System.currentTimeMillis() - ageMs
        val time = if (abs(location.time - receivedAt) <= 60_000L) location.time else receivedAt
        if (!satellite) {
            // Non-satellite fixes get accuracy -1, which the first check below treats as poor
            // accuracy, so they can only pause the track and never add a point.
            accuracy = -1.0
        }
        val speed = if (location.hasSpeed()) location.speed.toDouble() else -1.0
        val motion = recorder.motion
        // Vehicle detection counts only while fresh: confidence 60 updated 90 s ago means in
        // transport, but the same confidence updated 150 s ago does not.
        val inTransport = motion.vehicleConfidence >= 50 && SystemClock.elapsedRealtime() - motion.updatedAt < 120_000L
        val track = recorder.track
        val points = track.points
        val result: PointResult = run {
            // A missing accuracy (0.0) or anything above 50 m pauses the track.
            if (accuracy <= 0.0 || accuracy > 50.0) {
                return@run track.pause(PoorAccuracy(accuracy))
            }
            if (inTransport) {
                return@run track.pause(InTransport)
            }
            // 6.944… m/s is 25 km/h.
            if (speed > 0.0 && speed > 6.944444444444445) {
                return@run track.pause(TooFast(speed * 3.6))
            }
            // A speed that was not reported (-1) is stored as 0.
            val point = UploadSpan(latitude, longitude, time, accuracy, max(0.0, speed))
            val last = points.lastOrNull()
            if (last != null) {
                val step = GeoUtils.distanceMeters(last.toLatLng(), point.toLatLng())
                // Fixes closer than 3 m to the previous point are dropped without pausing and
                // without clearing an existing pause.
                if (step < 3.0) {
                    return@run PointTooClose
                }
                // If the new time is not after the last point's time, the pace check is skipped
                // and the step is still accepted.
                val seconds = (time - last.timeMillis) / 1000.0
                if (seconds > 0.0) {
                    // Pace comes from consecutive points: 40 m in 5 s is 8 m/s, which is above the
                    // limit, so the track pauses with 28.8 km/h.
                    val pace = step / seconds
                    if (pace > 6.944444444444445) {
                        return@run track.pause(TooFast(pace * 3.6))
                    }
                }
                // Distance grows only for points that pass every check; the first point of a track
                // adds no distance.
                track.distance += step
            }
            // Any acceptance after a pause counts as a resume and clears the pause reason.
            val resumed = track.pauseReason != null
            track.pauseReason = null
            points.add(point)
            // Area is recomputed from the whole point list after each accepted point.
            track.area = GeoUtils.area(points)
            Accepted(point, resumed)
        }

        val locale = Locale.US
        val builder = StringBuilder()
        builder.append(location.provider)
        builder.append(" ±")
        // The log shows the raw provider accuracy truncated to whole metres, or -1 when absent,
        // independent of the adjusted accuracy used for filtering.
        builder.append(if (location.hasAccuracy()) location.accuracy.toInt() else -1)
        builder.append("м ")
        builder.append(String.format(locale, "%.4f,%.4f", location.latitude, location.longitude))
        builder.append(" возраст=")
        builder.append(
            String.format(
                locale,
                "%.1f",
                (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1E9,
            )
        )
        builder.append("с часыGPS=")
        // Seconds between the GPS clock and the device clock; a positive value means the fix time
        // is ahead.
        builder.append((location.time - System.currentTimeMillis()) / 1000)
        builder.append("с скорость=")
        builder.append(if (location.hasSpeed()) String.format(locale, "%.1f", location.speed) else "нет")
        builder.append(" spdAcc=")
        builder.append(if (location.hasSpeedAccuracy()) "да" else "нет")
        builder.append(" vAcc=")
        builder.append(if (location.hasVerticalAccuracy()) "да" else "нет")
        builder.append(" сеть=")
        builder.append(location.extras?.getString("networkLocationType") ?: "-")
        builder.append(if (satellite) " СПУТНИК" else " не спутник")
        if (inTransport) {
            builder.append(" ТРАНСПОРТ")
        }
        builder.append(" -> ")
        // For accepted fixes the logged number is the point count including the new point.
        builder.append(
            when (result) {
                is Accepted -> "в трек #" + recorder.track.points.size
                is Rejected -> "пауза " + result.reason
                PointTooClose -> "шаг < 3 м"
            }
        )
        val line = builder.toString()
        // Every fix adds one line to the field journal, whatever the outcome.
        recorder.journal.log(line)

        when (result) {
            is Accepted -> {
                val point = result.point
                // The new point is last in the list, so its index is the count minus one.
                val index = recorder.track.points.size - 1
                val filter = recorder.track
                val area = filter.area
                val distance = filter.distance
                val steps = recorder.stepCounter.steps.value
                // Area, distance and steps are read before launching, so the save uses the totals
                // as of this fix.
                recorder.launch { recorder.savePoint(walkId, index, point, area, distance, steps) }
                if (result.resumed) {
                    val haptics = recorder.haptics
                    if (haptics.settings.hapticsEnabled.value) {
                        val vibrator = haptics.vibrator
                        if (vibrator != null) {
                            val effect =
                                if (Build.VERSION.SDK_INT >= 30 &&
                                    vibrator.areAllPrimitivesSupported(
                                        VibrationEffect.Composition.PRIMITIVE_SLOW_RISE,
                                        VibrationEffect.Composition.PRIMITIVE_CLICK,
                                    )
                                ) {
                                    VibrationEffect.startComposition()
                                        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_SLOW_RISE)
                                        .addPrimitive(VibrationEffect.Composition.PRIMITIVE_CLICK)
                                        .compose()
                                } else {
                                    // Fallback pattern: seven 100 ms steps rising from amplitude
                                    // 50 to 230, a 50 ms gap, then a 30 ms full-strength pulse;
                                    // devices without amplitude control play only the timings.
                                    val timings = longArrayOf(0L, 100L, 100L, 100L, 100L, 100L, 100L, 100L, 50L, 30L)
                                    val amplitudes = intArrayOf(0, 50, 80, 110, 140, 170, 200, 230, 0, 255)
                                    val current = haptics.vibrator
                                    if (current != null && current.hasAmplitudeControl()) {
                                        VibrationEffect.createWaveform(timings, amplitudes, -1)
                                    } else {
                                        VibrationEffect.createWaveform(timings, -1)
                                    }
                                }
                            val target = haptics.vibrator
                            if (target != null && target.hasVibrator()) {
                                // A failing vibrate call is swallowed so the snapshot update below
                                // still runs.
                                runCatching { target.vibrate(effect) }
                            }
                        }
                    }
                }
            }
            is Rejected -> if (result.categoryChanged) {
                val haptics = recorder.haptics
                val key = result.reason.key
                val lastVibrations = haptics.lastPauseVibration
                if (haptics.settings.hapticsEnabled.value) {
                    val now = SystemClock.elapsedRealtime()
                    val last = lastVibrations[key]
                    // At most one vibration per pause reason every 30 s.
                    if (last == null || now - last >= 30_000L) {
                        // The timestamp is stored before vibrating, so the 30 s window starts even
                        // when the device cannot vibrate.
                        lastVibrations[key] = now
                        // Two bursts of three 40 ms pulses, separated by a 460 ms gap.
                        val timings = longArrayOf(0L, 40L, 80L, 40L, 80L, 40L, 460L, 40L, 80L, 40L, 80L, 40L)
                        val amplitudes = intArrayOf(0, 255, 0, 255, 0, 255, 0, 255, 0, 255, 0, 255)
                        val vibrator = haptics.vibrator
                        val effect =
                            if (vibrator != null && vibrator.hasAmplitudeControl()) {
                                VibrationEffect.createWaveform(timings, amplitudes, -1)
                            } else {
                                VibrationEffect.createWaveform(timings, -1)
                            }
                        val target = haptics.vibrator
                        if (target != null && target.hasVibrator()) {
                            runCatching { target.vibrate(effect) }
                        }
                    }
                }
            }
            PointTooClose -> Unit
        }
        // Runs for every outcome, including dropped fixes, so the snapshot reflects the latest
        // accuracy and pause state.
        recorder.updateSnapshot()
    }
}
