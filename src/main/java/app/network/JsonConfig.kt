package app.network

import kotlinx.serialization.json.Json

object JsonConfig {
    val json = Json {
        ignoreUnknownKeys = true // если сервер добавит поле — мобилка не сдохнет
        // Nulls for non-nullable fields and unknown enum values fall back to property defaults.
        coerceInputValues = true
        // Missing nullable fields decode as null, and null values are left out on encode.
        explicitNulls = false
    }
}
