package app.games.ui

import android.location.Location
import geo.LatLng
import kotlinx.coroutines.CoroutineScope
import location.LocationFetcher

class LocationRequestContinuation(
    private val viewModel: MapViewModel,
    private val kind: Int, // 0 = last known fix first, otherwise a fresh fix first
) : suspend (CoroutineScope) -> Unit {
    /** The compiled shape that app/dispatch/TaskCoroutine 4 builds: the continuation slot is unused. */
    constructor(viewModel: MapViewModel, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(viewModel, kind)

    private val fetcher = viewModel.locationSource

    /** LocationFetcher.requestCurrentLocation reads the last known fix. */
    private suspend fun lastKnownLocation() = fetcher.requestCurrentLocation() as Location?

    /** A fresh fix, or null after LocationFetcher's time limit. */
    private suspend fun freshLocation() = LocationFetcher.fetchWithTimeout(fetcher) as Location?

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            runFirst()
        } else {
            runLater()
        }
    }

    /** Centres on the last known fix, or on a fresh one when none is known. */
    private suspend fun runFirst() {
        // A fresh fix is requested only when no last known fix exists. If both are null, nothing
        // changes and locationApplied stays false.
        val fix = lastKnownLocation() ?: freshLocation() ?: return
        viewModel.locationApplied = true
        viewModel.updateCenter(LatLng(fix.latitude, fix.longitude))
    }

    /**
     * Follows a fresh fix without marking the map as centred, then settles on the
     * last known fix unless the map has been centred meanwhile.
     */
    private suspend fun runLater() {
        val fix = freshLocation()
        // locationApplied is read again after each suspending call, because runFirst may set it
        // while this one waits.
        if (fix != null && !viewModel.locationApplied) {
            viewModel.updateCenter(LatLng(fix.latitude, fix.longitude))
        }
        val lastFix = lastKnownLocation()
        if (lastFix != null && !viewModel.locationApplied) {
            viewModel.locationApplied = true
            viewModel.updateCenter(LatLng(lastFix.latitude, lastFix.longitude))
        }
    }
}
