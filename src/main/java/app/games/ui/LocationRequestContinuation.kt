package app.games.ui

import geo.LatLng

class LocationRequestContinuation(
    private val viewModel: MapViewModel,
    private val kind: Int, // 0 = last known fix first, otherwise a fresh fix first
) {
    private val fetcher = viewModel.locationSource

    suspend operator fun invoke() {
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
        val fix = fetcher.lastKnownLocation() ?: fetcher.requestCurrentLocation() ?: return
        viewModel.locationApplied = true
        viewModel.updateCenter(LatLng(fix.latitude, fix.longitude))
    }

    /**
     * Follows a fresh fix without marking the map as centred, then settles on the
     * last known fix unless the map has been centred meanwhile.
     */
    private suspend fun runLater() {
        val fix = fetcher.requestCurrentLocation()
        // locationApplied is read again after each suspending call, because runFirst may set it
        // while this one waits.
        if (fix != null && !viewModel.locationApplied) {
            viewModel.updateCenter(LatLng(fix.latitude, fix.longitude))
        }
        val lastFix = fetcher.lastKnownLocation()
        if (lastFix != null && !viewModel.locationApplied) {
            viewModel.locationApplied = true
            viewModel.updateCenter(LatLng(lastFix.latitude, lastFix.longitude))
        }
    }
}
