/*
 * Checks how the app's Json config decodes server DTOs. Unknown keys are ignored, enums are read
 * by their lower-case wire names, and absent optional fields fall back to their defaults. A
 * missing required field is reported by name. MeResponse survives an encode then decode unchanged,
 * which a stored copy of a reply depends on.
 */
package app.network.dto

import app.network.JsonConfig
import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class DtoDecodeTest {
    /**
     * A complete game object with an extra unknown key; the tests decode it whole or with one
     * field removed.
     */
    private val game = """{"id":"g1","name":"Park","type":"closed","center_lat":1.0,"center_lng":2.0,"radius_m":300,"snapshot_version":4,"is_owner":true,"members_count":2,"extra":[1]}"""

    @Test fun optionalFieldsTakeDefaultsAndEnumsUseWireNames() {
        val list = JsonConfig.json.decodeFromString(GamesListResponse.serializer(), """{"code":0,"games":[$game]}""")
        val g = list.games.single()
        // The wire value "closed" maps to NearbyGameType.Closed, and inviteCode is absent, so it
        // is null.
        assertEquals(NearbyGameType.Closed, g.type)
        assertNull(g.inviteCode)
        val track = JsonConfig.json.decodeFromString(ServerTrackDetailResponse.serializer(),
            """{"code":0,"track":{"id":"t","recorded_at":"r","duration_sec":1,"area_sq_m":2,"distance_m":3,"steps_count":4,"is_rejected":false,"polygon":{"type":"MultiPolygon","coordinates":[]}}}""").track
        // The track omits fraud flags, affected games and weak-cell count, so each takes its
        // default: empty lists and 0.
        assertTrue(track.fraudFlags.isEmpty() && track.affectedGames.isEmpty())
        assertEquals(0, track.traceWeakCells)
    }

    @Test fun missingRequiredFieldsAreNamed() {
        try {
            JsonConfig.json.decodeFromString(YtGame.serializer(), game.replace("\"radius_m\":300,", ""))
            fail("radius_m is required")
        } catch (e: MissingFieldException) {
            assertEquals(listOf("radius_m"), e.missingFields)
        }
    }

    @Test fun cachedRepliesSurviveARoundTrip() {
        // The two nulls among the stats check that absent optional values round-trip as null
        // rather than as defaults.
        val me = MeResponse(0, 7, "l", "n", settings = MeSettings("Nick", true),
            stats = MeStats(1.0, 2.0, 3, 4, 5.0, null, null, 6.0, 1))
        assertEquals(me, JsonConfig.json.decodeFromString(MeResponse.serializer(), JsonConfig.json.encodeToString(MeResponse.serializer(), me)))
    }
}
