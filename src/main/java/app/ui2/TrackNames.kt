package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope
import app.localization.Localizer
import app.network.dto.GeoJsonLineString
import app.network.dto.GeoJsonMultiPolygon
import app.network.dto.ServerTrackDetail
import app.network.dto.TrackRawPoint
import app.walk.Walk
import geo.LatLng
import shape.YTColors
import trackui.TrackFormat

// The names the track detail (ComposeHelpers' compiled bodies) reads, on the classes that hold them:
// runtime 1.7's Composer, Localizer, YTColors, ServerTrackDetail, Walk and LatLng.

/** Runtime 1.8's shouldExecute(parametersChanged, flags), with its arguments in the compiled order. */
fun Composer.shouldExecute(forceBit: Int, parametersChanged: Boolean): Boolean = parametersChanged || forceBit != 0 || !skipping

fun Composer.changedDouble(value: Double): Boolean = changed(value)
fun Composer.changedInt(value: Int): Boolean = changed(value)
fun Composer.changedLong(value: Long): Boolean = changed(value)
fun Composer.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/** end(true) closes a node, end(false) a replace group. */
fun Composer.end(node: Boolean) = if (node) endNode() else endReplaceGroup()

/** The restart lambda of a scope (updateScope): a (composer, changed) function, Kotlin's or a Java Function2 (the actions package's classes). */
@Suppress("UNCHECKED_CAST")
var ScopeUpdateScope.updateBlock: Function2<*, *, *>
    get() = throw UnsupportedOperationException()
    set(block) = updateScope(block as (Composer, Int) -> Unit)

val Localizer.instance: Localizer get() = this
fun Localizer.get(key: String): String = getString2(key)
fun Localizer.quantity(count: Int, keyPlural: String): String = formatCount(count, keyPlural)

val YTColors.palette: YTColors get() = this
val YTColors.primary: Long get() = neon
val YTColors.secondary: Long get() = electric
val YTColors.background: Long get() = bg

// The server track: the strong trace is the route's cells, the weak one the cells inside its outline.
val ServerTrackDetail.routeValue: Double get() = traceStrongAreaSqM
val ServerTrackDetail.routeCellCount: Int get() = traceStrongCells
val ServerTrackDetail.insideValue: Double get() = traceWeakAreaSqM
val ServerTrackDetail.insideCellCount: Int get() = traceWeakCells
val ServerTrackDetail.strongTrace: GeoJsonMultiPolygon? get() = traceStrong
val ServerTrackDetail.weakTrace: GeoJsonMultiPolygon? get() = traceWeak
val ServerTrackDetail.lineString: GeoJsonLineString? get() = pathLine
val ServerTrackDetail.points: List<TrackRawPoint> get() = rawPoints
val ServerTrackDetail.distance: Double get() = distanceM
val ServerTrackDetail.steps: Int get() = stepsCount
val ServerTrackDetail.durationSeconds: Int? get() = durationSec

fun GeoJsonMultiPolygon.outline() = TrackFormat.outline(this)
fun GeoJsonMultiPolygon.rings() = TrackFormat.rings(this)

val TrackRawPoint.latitude: Double get() = lat
val TrackRawPoint.longitude: Double get() = lng
val LatLng.latitude: Double get() = lat
val LatLng.longitude: Double get() = lng

/** The walk's outline rings, as stored here. */
val Walk.segments: List<List<LatLng>>? get() = polygons
val Walk.value: Double get() = areaSquareMeters
val Walk.distance: Double get() = distanceMeters
val Walk.steps: Int get() = stepsCount

fun Composer.defaultsInvalid(): Boolean = defaultsInvalid
