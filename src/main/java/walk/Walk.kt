package walk

/** The walk entity under the package name ClickAction imports. */
typealias Walk = app.walk.Walk
