package measure

import java.util.Locale

/** Distance and GPS accuracy texts. */
object Measures {
    /** Whole metres below 1 km, kilometres with two decimals above. */
    fun distance(meters: Double): String =
        if (meters < 1000.0) String.format(Locale.US, "%d m", Math.round(meters))
        else String.format(Locale.US, "%.2f km", meters / 1000.0)

    fun accuracy(meters: Double): String = String.format(Locale.US, "%d m", Math.round(meters))
}
