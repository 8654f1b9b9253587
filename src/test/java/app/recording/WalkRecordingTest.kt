package app.recording

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth2.AuthConfig
import app.network.ConnectivityMonitor
import app.network.GameApiClient
import app.settings.PreferenceStore
import app.walk.AppRepository
import app.walk.UploadManager
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.quavilin.your_territory.core.db.TerritoryDatabase
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.GameServer
import storage.WalkEntity
import storage.WalkPointEntity
import tasks.SaveWalkTask
import tracking.PauseReason

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WalkRecordingTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val server = GameServer().start()
    /**
     * A fresh in-memory database per test, so no rows carry over between tests.
     */
    private val db = Room.inMemoryDatabaseBuilder(ctx, TerritoryDatabase::class.java).build()
    private val dao = db.walkDao()
    private val settings = PreferenceStore(ctx)
    /**
     * The journal and the upload watcher run on this scope; a SupervisorJob keeps one failure from
     * cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var uploader: UploadManager
    private val lm = ctx.getSystemService(LocationManager::class.java)

    // 10 m north/east steps from a start point.
    private val dLat = 10.0 / 111_195.0
    /**
     * Longitude degrees shrink by cos(latitude); at 55.75° that factor is about 0.563, so dLng is
     * about 1.78 × dLat and an east step is also 10 m.
     */
    private val dLng = dLat / Math.cos(Math.toRadians(55.75))

    @Before fun setUp() {
        // Fine-location permission and an enabled GPS provider let LocationTracker register for
        // gps updates, which start then waits for.
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        GameApiClient.baseUrl = server.baseUrl
        val storage = AuthStorage(ctx)
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl))
        storage.prefs.edit().putString("token_auth", "token-a").commit()
        val api = GameApiClient(OkHttpClient(), settings, ConnectivityMonitor(ctx))
        val selection = SelectionState().apply { updateSelection() }
        uploader = UploadManager(dao, api, selection, AppRepository(api, db.walkDaoHolder(), selection), ConnectivityMonitor(ctx))
    }

    @After fun tearDown() {
        // The scope is cancelled before the database closes, so the coroutines that write to it
        // stop first.
        scope.cancel()
        db.close()
        server.stop()
    }

    /** The recorder as ServiceFactory builds it (id 15). */
    private fun recorder() = TrackingSession(
        ctx, dao, LocationTracker(ctx), StepCounter(ctx), ActivityTracker(ctx), Haptics(ctx, settings),
        WalkJournal(File(ctx.filesDir, "field_journal.txt"), scope, SimpleDateFormat("MM-dd HH:mm:ss", Locale.US)),
        uploader,
    )

    private fun waitFor(what: () -> Boolean) {
        // At most 500 rounds of 10 ms, about 5 s, then it fails with AssertionError.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Starts a walk the way WalkStartTask does. */
    private fun start(rec: TrackingSession, id: String) {
        // The buffer is reset and the id and times are set before RecorderTask launches, because
        // the task works with these fields.
        rec.track.reset()
        rec.walkId = id
        rec.startedAt = System.currentTimeMillis()
        rec.finishedAt = null
        rec.launch(RecorderTask(rec, id, 1))
        rec.updateStatus(null)
        // Waits until the tracker has actually requested gps updates, so the first simulated fix
        // is not lost.
        waitFor { rec.track.points.isEmpty() && shadowOf(lm).getLocationRequests("gps").isNotEmpty() }
    }

    // Fix times step 5 s from a minute ago, inside the 60 s the filter trusts the GPS clock for.
    private var clock = System.currentTimeMillis() - 60_000

    /** A fresh GPS fix [n] steps north and [e] steps east of the start, five seconds after the previous one. */
    private fun fix(n: Double, e: Double, accuracy: Float = 5f, network: Boolean = false, speed: Float? = null) {
        // The fix time and the shadow elapsed clock both advance 5 s, so the filter's wall-clock
        // and elapsed-time views agree.
        clock += 5_000
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val l = Location("gps").apply {
            latitude = 55.75 + n * dLat; longitude = 37.6 + e * dLng; this.accuracy = accuracy
            time = clock; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            speed?.let { this.speed = it }
            // The provider stays gps, but this extra marks the fix as non-satellite, as the
            // transport test relies on.
            if (network) extras = Bundle().apply { putString("networkLocationType", "wifi") }
        }
        shadowOf(lm).simulateLocation(l)
        // Idling the main looper delivers the fix to the listener before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs a suspend DAO call to completion on the test thread.
     */
    private fun <T> q(block: suspend () -> T): T = runBlocking { block() }

    @Test fun startCreatesTheRecordingRowAndTracks() {
        val rec = recorder()
        start(rec, "w1")
        waitFor { q { dao.findActiveWalk() }?.id == "w1" }
        assertTrue(rec.isRecording())
        // The row is written as recording as soon as the walk starts.
        assertEquals("recording", q { dao.findById("w1") }!!.status)
    }

    @Test fun gpsFixesGoThroughThePointFilter() {
        val rec = recorder()
        start(rec, "w2")
        fix(0.0, 0.0)
        fix(1.0, 0.0)
        fix(1.0, 0.0, accuracy = 60f)       // poor accuracy pauses
        assertEquals(PauseReason.PoorAccuracy(60.0), rec.track.pauseReason)
        fix(1.2, 0.0)                        // 2 m: too close, dropped
        fix(2.0, 0.0)                        // accepted, resumes
        assertNull(rec.track.pauseReason)
        // Accepted points lie 0, 10 and 20 m north, so the distance is 10 + 10 = 20 m.
        assertEquals(3, rec.track.points.size)
        assertEquals(20.0, rec.track.distance, 0.5)
        // The snapshot is published from the recorder's scope: wait for it rather than race it.
        waitFor { Math.abs(rec.state.value!!.distanceMeters - 20.0) < 0.5 }
        waitFor { q { dao.samplesFor("w2") }.size == 3 }
        // The row's distance is written after the samples: wait for it too.
        waitFor { Math.abs(q { dao.findById("w2") }!!.distanceMeters - 20.0) < 0.5 }
    }

    @Test fun finishSavesThePendingWalkWithItsPointsAndUploadsIt() {
        val rec = recorder()
        start(rec, "w3")
        scope.launch { uploader.watchQueue() }
        // Eight corners and edge midpoints of a 20 m × 20 m square, walked as a loop.
        val square = listOf(0.0 to 0.0, 0.0 to 1.0, 0.0 to 2.0, 1.0 to 2.0, 2.0 to 2.0, 2.0 to 1.0, 2.0 to 0.0, 1.0 to 0.0)
        for ((n, e) in square) fix(n, e)
        val points = rec.track.points.mapIndexed { i, p -> WalkPointEntity("w3", i, p.timeMillis, p.lat, p.lng, p.accuracy, p.speed) }
        val walk = WalkEntity(id = "w3", capturedAt = System.currentTimeMillis(), firstPointAt = rec.startedAt,
            areaSquareMeters = rec.track.area, distanceMeters = rec.track.distance, stepsCount = 0, isClosed = true, status = "pending")
        rec.stopTracking()
        // Saving runs after stopTracking and carries all eight points as indexed rows, with the
        // walk marked pending so the watcher uploads it.
        rec.launch(SaveWalkTask(rec, "w3", points, walk))
        assertFalse(rec.isRecording())
        waitFor { q { dao.findById("w3") }?.status == "uploaded" }
        assertEquals(8, q { dao.samplesFor("w3") }.size)
    }

    @Test fun discardDeletesTheWalkAndItsPoints() {
        val rec = recorder()
        start(rec, "w4")
        fix(0.0, 0.0)
        waitFor { q { dao.samplesFor("w4") }.size == 1 }
        rec.stopTracking()
        // RecorderTask with 0 after stopTracking discards the walk: the row and its samples are
        // deleted and the gps listener is removed.
        rec.launch(RecorderTask(rec, "w4", 0))
        waitFor { q { dao.findById("w4") } == null }
        assertEquals(0, q { dao.samplesFor("w4") }.size)
        assertTrue(shadowOf(lm).getLocationUpdateListeners("gps").isEmpty())
    }

    @Test fun aRestartedProcessRestoresTheWalk() {
        val rec = recorder()
        start(rec, "w5")
        fix(0.0, 0.0); fix(1.0, 0.0); fix(1.0, 1.0)
        waitFor { q { dao.samplesFor("w5") }.size == 3 }
        // A second recorder over the same database stands in for a new process; it rebuilds the
        // walk from the stored samples.
        val restored = recorder()
        assertTrue(q { restored.restoreSession() })
        assertEquals("w5", restored.walkId)
        assertEquals(3, restored.track.points.size)
        // North 10 m, then east 10 m, gives 20 m.
        assertEquals(20.0, restored.track.distance, 0.5)
        assertTrue(restored.isRecording())
        // Once the row is deleted there is nothing to restore, so restoreSession returns false.
        assertFalse(q { recorder().also { runBlocking { dao.deleteById("w5") } }.restoreSession() })
    }

    @Test fun pointFilterPausesForSpeedTransportAndNonSatelliteFixes() {
        val rec = recorder()
        start(rec, "w6")
        fix(0.0, 0.0)
        fix(4.0, 0.0)                          // 40 m in 5 s = 28.8 km/h
        assertEquals(28.8, (rec.track.pauseReason as PauseReason.TooFast).kmh, 0.1)
        fix(0.5, 0.0, speed = 7f)              // reported 7 m/s = 25.2 km/h
        // The reported speed is used: 7 m/s × 3.6 = 25.2 km/h.
        assertEquals(25.2, (rec.track.pauseReason as PauseReason.TooFast).kmh, 0.01)
        fix(0.5, 0.0, network = true)          // not from satellites
        // The non-satellite fix pauses with accuracy -1 and clears the shown GPS accuracy.
        assertEquals(PauseReason.PoorAccuracy(-1.0), rec.track.pauseReason)
        assertNull(rec.gpsAccuracy)
        rec.motion.vehicleConfidence = 80
        // Vehicle confidence 80 stamped now makes the next fix pause as InTransport.
        rec.motion.updatedAt = SystemClock.elapsedRealtime()
        fix(0.5, 0.0)
        assertEquals(PauseReason.InTransport, rec.track.pauseReason)
        // A vehicle detection over two minutes old no longer counts.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        fix(0.5, 0.0)
        assertNull(rec.track.pauseReason)
        // Only the first fix and this last one were accepted, and the shown accuracy returns to
        // the fix's 5 m.
        assertEquals(2, rec.track.points.size)
        assertEquals(5.0, rec.gpsAccuracy!!, 0.0)
    }
}
