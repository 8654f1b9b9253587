package app.components

import app.network.dto.GeoJsonMultiPolygon
import app.network.dto.MeStats
import app.network.dto.MyZoneResponse

// The hero card reads the server's answers under these names: the profile's totals (me) and the
// user's zone (my_zone) with its three shapes.

/** Total captured area, m². */
val MeStats.area: Double get() = totalAreaSqM

/** Captured territories: one per uploaded walk. */
val MeStats.territories: Int get() = tracksCount

val MeStats.steps: Long get() = totalSteps

/** The whole zone. */
val MyZoneResponse.primaryLayer: GeoJsonMultiPolygon? get() = geom

/** Its strongly held part. */
val MyZoneResponse.secondaryLayer: GeoJsonMultiPolygon? get() = geomStrong

/** Its weakly held part. */
val MyZoneResponse.extraLayer: GeoJsonMultiPolygon? get() = geomWeak

/** The layer's polygons; empty when there is nothing to draw. */
val GeoJsonMultiPolygon.shapes get() = coordinates
