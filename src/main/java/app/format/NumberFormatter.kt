package app.format

/** The StringBuilder helper R8 split out of data-class toStrings (GeoBox): "<name><value><next name>". */
object NumberFormatter {
    @JvmStatic
    fun appendField(builder: StringBuilder, name: String, value: Double, next: String) {
        builder.append(name).append(value).append(next)
    }
}
