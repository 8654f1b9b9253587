package app.lanmera

/** The location-permission result under the name app/async/StateSetter2 stores: app.permission.PermissionState. */
typealias PermissionStatus = app.permission.PermissionState
