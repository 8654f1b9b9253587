// Stand-in for the game server (GameApiClient's .../api/yt_v1/*.php) and, later, the sign-in server:
// a plain in-memory HTTP server on 127.0.0.1, not the real backend. Each route answers from what it
// was sent; a user is the account behind a token, created on its first call.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import server.AuthEndpoints
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sqrt

class GameServer {
    class Request(val method: String, val query: Map<String, String>, val form: Map<String, String>, val user: User) {
        /** A call's own parameter: from the form on POST, from the query on GET. */
        fun param(name: String): String? = form[name] ?: query[name]
    }

    class Reply(val status: Int, val body: JsonObject)

    class User(val id: Long, val token: String) {
        var nickname: String? = null
        var fcmToken: String? = null
        var isNotif = false
        val tracks = LinkedHashMap<String, JsonObject>()
    }

    class Game(val id: String, var name: String, var type: String, val lat: Double, val lng: Double, val radius: Int, var inviteCode: String?, val created: String) {
        var ownerId = 0L
        var snapshot = 1
        val members = LinkedHashMap<Long, String>() // id_user -> joined_at
        val banned = LinkedHashMap<Long, String>()  // id_user -> banned_at
    }

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val users = LinkedHashMap<String, User>()
    private val games = LinkedHashMap<String, Game>()
    private var nextId = 1L

    /** Routes by path under the base URL; extend by adding entries. */
    val routes = LinkedHashMap<String, (Request) -> Reply>()

    /** The sign-in server's endpoints, mounted under /auth/ of the same server. */
    val auth = AuthEndpoints()

    /** The sign-in server's base URL (AuthConfig.serverUrl). */
    val rootUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** The game server's base URL (GameApiClient.baseUrl). */
    val baseUrl: String get() = "$rootUrl/api/yt_v1/"

    init {
        routes["tracks.php"] = ::uploadTrack
        routes["tracks_list.php"] = { r -> ok { put("tracks", buildJsonArray { r.user.tracks.values.reversed().take(r.param("limit")?.toInt() ?: 100).forEach { add(meta(it)) } }); put("has_more", false) } }
        routes["track.php"] = { r -> r.user.tracks[r.param("id")]?.let { t -> ok { put("track", JsonObject(t + trace(t))) } } ?: error(404, "track_not_found") }
        routes["track_delete.php"] = { r ->
            r.user.tracks.remove(r.param("id_track"))?.let { t -> ok { put("success", true); put("affected_games", buildJsonArray { t["affected_games"].arr().forEach { add(it.jsonObject["id_game"]!!) } }) } }
                ?: error(404, "track_not_found")
        }
        routes["games.php"] = ::games
        routes["games_join.php"] = ::join
        routes["games_moderate.php"] = ::moderate
        routes["games_members.php"] = { r -> withGame(r) { g -> ok { put("is_owner", g.ownerId == r.user.id); put("members", buildJsonArray { g.members.keys.forEach { add(member(g, it)) }; g.banned.keys.forEach { add(member(g, it)) } }) } } }
        routes["games_nearby.php"] = ::nearby
        routes["games_territories.php"] = { r -> withGame(r) { g -> ok { put("snapshot_version", g.snapshot); put("territories", buildJsonArray { territories(g).forEach { add(it) } }) } } }
        routes["cell_info.php"] = ::cellInfo
        routes["area_history.php"] = ::areaHistory
        routes["my_zone.php"] = { r -> ok { put("id_user", r.user.id); put("geom", multiPolygon(r.user.tracks.values.map { it["polygon"]!! })); put("area_sq_m", r.user.tracks.values.sumOf { it.dbl("area_sq_m") }) } }
        routes["me.php"] = { r -> if (r.param("_method") == "PATCH") r.user.nickname = r.param("nickname"); me(r.user) }
        routes["auth/device_register.php"] = { r ->
            r.user.fcmToken = r.param("fcm_token"); r.user.isNotif = r.param("is_notif") == "1"
            ok { put("ok", true); put("updated_rows", 1); put("is_notif", if (r.user.isNotif) 1 else 0) }
        }
        routes["delete_user.php"] = { r ->
            users.remove(r.user.token)
            games.values.forEach { it.members.remove(r.user.id); it.banned.remove(r.user.id) }
            games.values.removeIf { it.ownerId == r.user.id }
            ok {}
        }
        server.createContext("/api/yt_v1/") { ex -> handle(ex) }
        server.createContext("/auth/", auth)
    }

    fun start(): GameServer = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val reply = try {
            val query = decode(ex.requestURI.rawQuery)
            val form = if (ex.requestMethod == "POST") decode(ex.requestBody.readBytes().decodeToString()) else emptyMap()
            val token = query["token"].orEmpty()
            val route = routes[ex.requestURI.path.removePrefix("/api/yt_v1/")]
            when {
                route == null -> error(404, "not_found")
                token.isEmpty() -> Reply(401, buildJsonObject { put("code", 401); put("error", "not_authorized") })
                else -> route(Request(ex.requestMethod, query, form, users.getOrPut(token) { User(nextId++, token) }))
            }
        } catch (e: Exception) {
            error(400, "bad_request: $e")
        }
        val bytes = reply.body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(reply.status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun uploadTrack(r: Request): Reply {
        val id = "t${nextId++}"
        val recorded = r.param("recorded_at")!!
        val first = r.param("first_point_at") ?: recorded
        val area = r.param("area_sq_m_raw")!!.toDouble()
        val polygon = geoJson(r.param("polygon"), "MultiPolygon")!!
        val pathLine = geoJson(r.param("path_line"), "LineString")
        val affected = buildJsonArray {
            games.values.filter { r.user.id in it.members }.forEach { g ->
                g.snapshot++
                add(buildJsonObject { put("id_game", g.id); put("name", g.name); put("area_sq_m", area); put("area_contribution_sq_m", area); put("snapshot_version", g.snapshot) })
            }
        }
        val track = buildJsonObject {
            put("id", id); put("recorded_at", recorded); put("first_point_at", first)
            put("duration_sec", (Instant.parse(recorded).epochSecond - Instant.parse(first).epochSecond).toInt())
            put("area_sq_m", area); put("distance_m", r.param("distance_m")!!.toDouble()); put("steps_count", r.param("steps_count")!!.toInt())
            put("is_rejected", false); put("fraud_flags", buildJsonArray {}); put("polygon", polygon)
            if (pathLine != null) put("path_line", pathLine)
            put("is_closed", r.param("is_closed") == "1"); put("affected_games", affected)
        }
        r.user.tracks[id] = track
        return ok {
            put("id_track", id); put("is_rejected", false); put("affected_games", affected)
            put("server_metrics", buildJsonObject {
                listOf("area_sq_m", "distance_m", "steps_count", "duration_sec", "recorded_at").forEach { put(it, track[it]!!) }
                put("server_polygon", polygon); if (pathLine != null) put("server_path_line", pathLine)
            })
        }
    }

    private fun games(r: Request): Reply {
        if (r.method == "GET") return ok { put("games", buildJsonArray { games.values.filter { r.user.id in it.members }.forEach { add(game(it, r.user)) } }) }
        if (r.param("_method") == "PATCH") return withGame(r) { g ->
            if (g.ownerId != r.user.id) return@withGame error(403, "error_not_owner")
            r.param("name")?.let { g.name = it }; r.param("type")?.let { g.type = it }; r.param("invite_code")?.let { g.inviteCode = it.ifEmpty { null } }
            ok { put("game", game(g, r.user)) }
        }
        val g = Game("g${nextId++}", r.param("name")!!, r.param("type")!!, r.param("center_lat")!!.toDouble(), r.param("center_lng")!!.toDouble(),
            r.param("radius_m")!!.toInt(), r.param("invite_code"), Instant.now().toString())
        g.ownerId = r.user.id
        g.members[r.user.id] = g.created
        games[g.id] = g
        return ok { put("game", game(g, r.user)) }
    }

    private fun join(r: Request): Reply {
        val code = r.param("invite_code")
        val g = (if (code != null) games.values.find { it.inviteCode == code } else games[r.param("id_game")])
            ?: return error(404, "error_game_not_found")
        if (r.user.id in g.banned) return error(403, "error_banned")
        if (g.type == "closed" && code == null) return error(403, "error_invite_required")
        g.members.putIfAbsent(r.user.id, Instant.now().toString())
        return ok { put("game", game(g, r.user)) }
    }

    private fun moderate(r: Request): Reply = withGame(r) { g ->
        val target = r.param("id_target")?.toLong()
        val owner = g.ownerId == r.user.id
        // The actions are the app's GameExitType constant names.
        if (r.param("action") != "Leave" && !owner) return@withGame error(403, "error_not_owner")
        when (r.param("action")) {
            "Leave" -> { g.members.remove(r.user.id); if (owner) g.members.keys.firstOrNull()?.let { g.ownerId = it } ?: games.remove(g.id) }
            "DeleteGame" -> games.remove(g.id)
            "RegenerateCode" -> g.inviteCode = "C${nextId++}"
            "Transfer" -> if (target in g.members) g.ownerId = target!! else return@withGame error(404, "error_member_not_found")
            "Kick" -> g.members.remove(target)
            "Ban" -> { g.members.remove(target); g.banned[target!!] = Instant.now().toString() }
            "Unban" -> g.banned.remove(target) ?: return@withGame error(404, "error_member_not_found")
            else -> return@withGame error(400, "error_unknown_action")
        }
        ok { put("success", true); g.inviteCode?.let { put("invite_code", it) } }
    }

    private fun nearby(r: Request): Reply {
        val lat = r.param("lat")!!.toDouble(); val lng = r.param("lng")!!.toDouble()
        return ok {
            put("games", buildJsonArray {
                games.values.map { it to distance(lat, lng, it.lat, it.lng) }
                    .filter { (g, d) -> r.param("all") == "1" || d <= g.radius || r.user.id in g.members }
                    .sortedBy { it.second }
                    .forEach { (g, d) ->
                        add(buildJsonObject {
                            put("id", g.id); put("name", g.name); put("type", g.type); put("center_lat", g.lat); put("center_lng", g.lng)
                            put("radius_m", g.radius); if (r.user.id in g.members) put("invite_code", g.inviteCode)
                            put("members_count", g.members.size); put("distance_m", d); put("distance_to_zone_m", maxOf(0.0, d - g.radius))
                            put("is_member", r.user.id in g.members); put("is_owner", g.ownerId == r.user.id)
                        })
                    }
            })
        }
    }

    private fun cellInfo(r: Request): Reply = withGame(r) { g ->
        val lat = r.param("lat")!!.toDouble(); val lng = r.param("lng")!!.toDouble()
        val (x, y) = cell(lng, lat)
        val visits = g.members.keys.associateWith { id -> users.values.find { it.id == id }?.tracks?.values?.count { t -> covers(t, x, y) } ?: 0 }.filterValues { it > 0 }
        val total = visits.values.sum().toDouble()
        val board = visits.entries.sortedByDescending { it.value }.map { (id, n) ->
            buildJsonObject {
                put("id_user", id); put("name", users.values.find { it.id == id }?.nickname ?: "player$id")
                put("strong_influence", n.toDouble()); put("weak_influence", 0.0); put("current_influence", n.toDouble())
                put("level", "full"); put("ownership_pct", 100 * n / total); put("visits_count", n)
            }
        }
        val mine = visits[r.user.id] ?: 0
        ok {
            put("cell_key", "$x:$y"); put("cell_x", x); put("cell_y", y)
            put("cell_area_sq_m", cellArea(lat))
            board.firstOrNull()?.let { put("owner", it) }
            put("is_contested", board.size > 1)
            put("my_stats", buildJsonObject {
                put("current_influence", mine.toDouble()); put("level", if (mine > 0) "full" else "neutral")
                put("ownership_pct", if (total > 0) 100 * mine / total else 0.0); put("visits_count", mine)
            })
            put("leaderboard", buildJsonArray { board.forEach { add(it) } })
        }
    }

    /** The user's days: all their tracks, or with id_game those that count in that game. */
    private fun areaHistory(r: Request): Reply {
        val g = r.param("id_game")?.let { games[it] ?: return error(404, "error_game_not_found") }
        val byDay = r.user.tracks.values.filter { g == null || counts(it, g) }.groupBy { it.str("recorded_at").take(10) }.toSortedMap()
        fun day(d: String) = buildJsonObject {
            val area = byDay[d].orEmpty().sumOf { it.dbl("area_sq_m") }
            put("day", d); put("area_sq_m", area); put("cell_count", byDay[d].orEmpty().size); put("gained_sq_m", area); put("lost_sq_m", 0.0)
        }
        return ok {
            put("id_user", r.user.id); r.param("id_game")?.let { put("id_game", it) }
            put("days", buildJsonArray { byDay.keys.forEach { add(day(it)) } })
            put("today", day(Instant.now().toString().take(10)))
        }
    }

    private fun me(u: User) = ok {
        put("id_user", u.id); put("login", "user${u.id}"); put("my_name", u.nickname ?: "user${u.id}")
        put("settings", buildJsonObject { put("nickname", u.nickname); put("push_enabled", u.isNotif) })
        val biggest = u.tracks.values.maxByOrNull { it.dbl("area_sq_m") }
        put("stats", buildJsonObject {
            put("total_area_sq_m", u.tracks.values.sumOf { it.dbl("area_sq_m") }); put("total_distance_m", u.tracks.values.sumOf { it.dbl("distance_m") })
            put("total_steps", u.tracks.values.sumOf { it.str("steps_count").toLong() }); put("tracks_count", u.tracks.size)
            put("biggest_track_area_sq_m", biggest?.dbl("area_sq_m") ?: 0.0); put("biggest_track_id", biggest?.str("id"))
            put("active_in_games_total_sq_m", u.tracks.values.filter { it["affected_games"].arr().isNotEmpty() }.sumOf { it.dbl("area_sq_m") })
            put("games_count", games.values.count { u.id in it.members })
        })
    }

    private fun game(g: Game, u: User) = buildJsonObject {
        put("id", g.id); put("name", g.name); put("type", g.type); put("center_lat", g.lat); put("center_lng", g.lng); put("radius_m", g.radius)
        put("invite_code", g.inviteCode); put("snapshot_version", g.snapshot); put("date_create", g.created)
        put("is_owner", g.ownerId == u.id); put("members_count", g.members.size)
        if (u.id in g.members) {
            // Members ranked by their territory area in the game; equal areas share a place.
            val areas = territories(g).groupBy { it["id_owner"] }.mapValues { (_, t) -> t.sumOf { it.dbl("area_sq_m") } }
            val mine = areas[JsonPrimitive(u.id)] ?: 0.0
            put("my_area_sq_m", mine); put("my_rank", 1 + areas.values.count { it > mine })
        }
    }

    private fun member(g: Game, id: Long) = buildJsonObject {
        val u = users.values.find { it.id == id }
        put("id_user", id); put("name", u?.nickname ?: "user$id"); put("login", "user$id")
        put("status", if (id in g.banned) "banned" else "member"); put("role", if (id == g.ownerId) "owner" else "player")
        put("joined_at", g.members[id]); put("banned_at", g.banned[id])
        put("area_sq_m", u?.tracks?.values?.filter { t -> t["affected_games"].arr().any { it.jsonObject["id_game"] == JsonPrimitive(g.id) } }?.sumOf { it.dbl("area_sq_m") } ?: 0.0)
    }

    /** Each member's closed tracks that count in the game. */
    private fun territories(g: Game) = g.members.keys.flatMap { id ->
        val u = users.values.find { it.id == id } ?: return@flatMap emptyList()
        u.tracks.values.filter { counts(it, g) }.map { t ->
            buildJsonObject {
                put("id", "${g.id}-${t.str("id")}"); put("id_owner", id); put("owner_name", u.nickname ?: "user$id")
                put("area_sq_m", t.dbl("area_sq_m")); put("captured_at", t["recorded_at"]!!); put("geom", t["polygon"]!!)
            }
        }
    }

    /** Whether a track counts in the game: closed, and uploaded while its owner played there. */
    private fun counts(t: JsonObject, g: Game) = t["is_closed"] == JsonPrimitive(true) && t["affected_games"].arr().any { it.jsonObject["id_game"] == JsonPrimitive(g.id) }

    private fun covers(t: JsonObject, x: Int, y: Int) = (x to y) in cells(t["polygon"]!!)

    private fun cells(e: JsonElement) = positions(e).map { (lng, lat) -> cell(lng, lat) }.toSet()

    /** The cells along the route (its path line, else its outline): their squares, area and count. */
    private fun trace(t: JsonObject): Map<String, JsonElement> {
        val route = cells(t["path_line"] ?: t["polygon"]!!)
        val squares = route.map { (x, y) ->
            JsonArray(listOf(JsonArray(listOf(0 to 0, 1 to 0, 1 to 1, 0 to 1, 0 to 0).map { (dx, dy) -> JsonArray(listOf(JsonPrimitive((x + dx) * CELL_DEG), JsonPrimitive((y + dy) * CELL_DEG))) })))
        }
        return mapOf("trace_strong" to buildJsonObject { put("type", "MultiPolygon"); put("coordinates", JsonArray(squares)) },
            "trace_strong_area_sq_m" to JsonPrimitive(route.sumOf { (_, y) -> cellArea((y + 0.5) * CELL_DEG) }), "trace_strong_cells" to JsonPrimitive(route.size))
    }

    private fun positions(e: JsonElement): List<Pair<Double, Double>> = when (e) {
        is kotlinx.serialization.json.JsonArray ->
            if (e.size >= 2 && e[0] is JsonPrimitive) listOf(e[0].toString().toDouble() to e[1].toString().toDouble()) else e.flatMap { positions(it) }
        is JsonObject -> e["coordinates"]?.let { positions(it) }.orEmpty()
        else -> emptyList()
    }

    private inline fun withGame(r: Request, block: (Game) -> Reply): Reply {
        val g = games[r.param("id_game")] ?: return error(404, "error_game_not_found")
        return block(g)
    }

    companion object {
        private const val CELL_DEG = 0.001

        private fun cell(lng: Double, lat: Double) = floor(lng / CELL_DEG).toInt() to floor(lat / CELL_DEG).toInt()

        private fun cellArea(lat: Double) = CELL_DEG * 111_320 * CELL_DEG * 111_320 * cos(Math.toRadians(lat))

        private fun ok(fill: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit) = Reply(200, buildJsonObject { put("code", 0); fill() })

        private fun error(code: Int, text: String) = Reply(200, buildJsonObject { put("code", code); put("error", text) })

        private fun decode(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

        /** The client's encoded geometry when it is GeoJSON text of that type, else an empty one. */
        private fun geoJson(s: String?, type: String): JsonElement? {
            val e = runCatching { Json.parseToJsonElement(s!!).jsonObject }.getOrNull()
            return when {
                e?.get("type") == JsonPrimitive(type) -> e
                e?.get("type") == JsonPrimitive("Polygon") && type == "MultiPolygon" -> multiPolygon(listOf(e))
                type == "MultiPolygon" -> multiPolygon(emptyList())
                else -> null
            }
        }

        private fun multiPolygon(parts: List<JsonElement>) = buildJsonObject {
            put("type", "MultiPolygon")
            put("coordinates", buildJsonArray {
                parts.forEach { p ->
                    val o = p.jsonObject
                    if (o["type"] == JsonPrimitive("Polygon")) add(o["coordinates"]!!) else o["coordinates"].arr().forEach { add(it) }
                }
            })
        }

        private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dy = (lat2 - lat1) * 111_320
            val dx = (lng2 - lng1) * 111_320 * cos(Math.toRadians((lat1 + lat2) / 2))
            return sqrt(dx * dx + dy * dy)
        }

        private fun JsonElement?.arr() = this as? kotlinx.serialization.json.JsonArray ?: kotlinx.serialization.json.JsonArray(emptyList())
        private fun JsonObject.str(k: String) = (this[k] as JsonPrimitive).content
        private fun JsonObject.dbl(k: String) = str(k).toDouble()
        private fun meta(t: JsonObject) = JsonObject(t.filterKeys { it != "polygon" && it != "path_line" })
    }
}
