package geo

/** GPS accuracy grade shown by the HUD: up to 10 m is good, up to 25 m fair, worse (or unknown, ≤ 0) poor. */
enum class AccuracyLevel {
    Good, Fair, Poor;

    companion object {
        fun fromMeters(meters: Double): AccuracyLevel = when {
            meters <= 0.0 -> Poor
            meters <= 10.0 -> Good
            meters <= 25.0 -> Fair
            else -> Poor
        }
    }
}
