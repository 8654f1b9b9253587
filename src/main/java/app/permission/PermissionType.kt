package app.permission

/** The permissions and system settings that recording asks for. */
enum class PermissionType { Location, Motion, Notifications, Battery, LiveUpdates }
