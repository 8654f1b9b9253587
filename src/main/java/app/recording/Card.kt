package app.recording

// Модель карточки записи: заголовок, метрики, детали, таймер.
data class Card(
    val title: String,
    val metrics: String,
    val details: String,
    val timer: String,
    val meetsMinimum: Boolean,
)
