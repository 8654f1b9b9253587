package app.network.dto

/** The server's territory shapes under the name the home map (app/home OverlayState, OverlayUpdater) reads them by. */
typealias Geometry = GeoJsonMultiPolygon
