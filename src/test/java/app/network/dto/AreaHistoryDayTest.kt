/*
 * Decodes AreaHistoryDay through its hand-written serializer under the app's shared Json settings.
 * Unknown keys such as "extra" are skipped. When required fields are absent, the serializer throws
 * MissingFieldException listing exactly those fields in declaration order.
 */
package app.network.dto

import app.network.JsonConfig
import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class AreaHistoryDayTest {
    @Test fun decodesEveryFieldAndNamesTheMissingOnes() {
        val day = JsonConfig.json.decodeFromString(AreaHistoryDaySerializer,
            """{"day":"2026-05-01","area_sq_m":12.5,"cell_count":3,"gained_sq_m":2.0,"lost_sq_m":1.5,"extra":1}""")
        assertEquals(AreaHistoryDay("2026-05-01", 12.5, 3, 2.0, 1.5), day)
        try {
            // Only day and area are present, so the three remaining fields are the ones reported;
            // the integer 1 is accepted for the area.
            JsonConfig.json.decodeFromString(AreaHistoryDaySerializer, """{"day":"2026-05-01","area_sq_m":1}""")
            fail("missing fields must not decode")
        } catch (e: MissingFieldException) {
            assertEquals(listOf("cell_count", "gained_sq_m", "lost_sq_m"), e.missingFields)
        }
    }
}
