package app.recording

// Отклонённая точка: причина отклонения и признак смены категории.
data class Rejected(val reason: RoutePoint, val categoryChanged: Boolean)
