package tracking

/** Why the recorder stopped taking points; [key] groups reasons for the pause vibration. */
sealed class PauseReason(val key: String) {
    /** Missing (≤ 0), non-satellite or worse-than-50 m accuracy, in metres. */
    data class PoorAccuracy(val accuracy: Double) : PauseReason("accuracy")
    data object InTransport : PauseReason("transport")
    /** Moving faster than 25 km/h. */
    data class TooFast(val kmh: Double) : PauseReason("speed")
}
