package app.permission

/** Granted; NotAsked: the system dialog can still be shown; Denied: only the settings screen helps. */
enum class PermissionState { Granted, NotAsked, Denied }
