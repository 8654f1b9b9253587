package area

import java.util.Locale

/** Area text: whole m² below one hectare, hectares with two decimals above. */
object AreaFormat {
    fun format(squareMeters: Double): String =
        if (squareMeters < 10_000.0) String.format(Locale.US, "%d m²", Math.round(squareMeters))
        else String.format(Locale.US, "%.2f ha", squareMeters / 10_000.0)
}
