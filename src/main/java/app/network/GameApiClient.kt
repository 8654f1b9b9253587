/*
 * Wraps the game server's HTTP endpoints as suspend functions that return decoded reply objects.
 * Each public method only builds a map of string parameters and hands it, with a path and a
 * serializer, to sendRequest. sendRequest adds the install id and auth token, sends the call
 * through OkHttp, and turns transport failures, HTTP errors and JSON error replies into
 * exceptions. GET parameters travel in the query string, while other methods send them as a form
 * body. createGame and joinGame also log an analytics event, but only after their request has
 * returned normally.
 */
package app.network

import app.analytics.FirebaseHolder
import app.auth2.AuthManager
import app.network.dto.AreaHistoryResponse
import app.network.dto.CellInfoResponse
import app.network.dto.DeleteUserResponse
import app.network.dto.DeviceRegisterResponse
import app.network.dto.GameExitType
import app.network.dto.GameModerationResponse
import app.network.dto.GameResponse
import app.network.dto.GameTerritoriesResponse
import app.network.dto.NearbyGameType
import app.network.dto.NearbyGamesResponse
import app.network.dto.ServerTrackDetailResponse
import app.network.dto.ServerTracksListResponse
import app.network.dto.UploadTrackResponse
import app.settings.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.localization.Localizer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.coroutines.resumeWithException
import timber.log.Timber

/**
 * settings supplies the install id and network the connectivity state used to word failure
 * messages; http performs every call.
 */
class GameApiClient(
    private val http: OkHttpClient,
    private val settings: PreferenceStore,
    private val network: ConnectivityMonitor
) {
    companion object {
        /**
         * The game server's base URL, ending in "/". The system property yt.api.base_url, or a
         * test, points it at another server such as the stand-in on 127.0.0.1.
         */
        @JvmField
        var baseUrl: String = System.getProperty("yt.api.base_url") ?: "https://api.example/api/yt_v1/"
    }

    /**
     * Looks up the cell at one point within one game; both coordinates go through formatDecimal so
     * they are sent in plain decimal form.
     */
    suspend fun fetchCellInfo(lat: Double, lng: Double, idGame: String): CellInfoResponse {
        val params = mapOf(
            "lat" to formatDecimal(lat),
            "lng" to formatDecimal(lng),
            "id_game" to idGame
        )

        return sendRequest(
            method = "GET",
            path = "cell_info.php",
            params = params,
            serializer = CellInfoResponse.serializer()
        )
    }

    suspend fun fetchGameTerritories(idGame: String): GameTerritoriesResponse {
        val params = mapOf("id_game" to idGame)

        return sendRequest(
            method = "GET",
            path = "games_territories.php",
            params = params,
            serializer = GameTerritoriesResponse.serializer()
        )
    }

    /**
     * With no idGame the id_game parameter is left out entirely rather than sent empty.
     */
    suspend fun fetchAreaHistory(idGame: String? = null): AreaHistoryResponse {
        val params = mutableMapOf<String, String>()
        if (idGame != null) {
            params["id_game"] = idGame
        }
        return sendRequest(
            method = "GET",
            path = "area_history.php",
            params = params,
            serializer = AreaHistoryResponse.serializer()
        )
    }

    /**
     * Always asks for at most 100 tracks with include_rejected=0; callers cannot change either
     * value.
     */
    suspend fun fetchTracksList(): ServerTracksListResponse {
        return sendRequest(
            method = "GET",
            path = "tracks_list.php",
            params = mapOf("limit" to "100", "include_rejected" to "0"),
            serializer = ServerTracksListResponse.serializer()
        )
    }

    /**
     * Sends one recorded track as a POST form; polygon, pathLine and points are passed through
     * unchanged, while timestamps and measurements are reformatted below.
     */
    suspend fun uploadTrack(
        polygon: String,
        pathLine: String,
        recordedAtMs: Long,
        firstPointAtMs: Long,
        distanceM: Double,
        stepsCount: Int,
        areaSqMRaw: Double,
        points: String,
        isClosed: Boolean
    ): UploadTrackResponse {
        val params = mapOf(
            "polygon" to polygon,
            "path_line" to pathLine,
            "recorded_at" to Instant.ofEpochMilli(recordedAtMs).truncatedTo(ChronoUnit.SECONDS).toString(),
            "first_point_at" to Instant.ofEpochMilli(firstPointAtMs).truncatedTo(ChronoUnit.SECONDS).toString(),
            "distance_m" to BigDecimal(distanceM).setScale(2, RoundingMode.HALF_EVEN).toPlainString(),
            "steps_count" to stepsCount.toString(),
            "area_sq_m_raw" to BigDecimal(areaSqMRaw).setScale(2, RoundingMode.HALF_EVEN).toPlainString(),
            "points" to points,
            "is_closed" to if (isClosed) "1" else "0"
        )

        return sendRequest(
            method = "POST",
            path = "tracks.php",
            params = params,
            serializer = UploadTrackResponse.serializer()
        )
    }

    suspend fun fetchTrack(id: String): ServerTrackDetailResponse {
        // Whole seconds since the epoch, sent as the "_" parameter so that requests for the same
        // id made in different seconds use different URLs.
        val ts = (System.currentTimeMillis() / 1000).toString()

        val params = mapOf(
            "id" to id,
            "_" to ts,
        )

        return sendRequest(
            method = "GET",
            path = "track.php",
            params = params,
            serializer = ServerTrackDetailResponse.serializer()
        )
    }

    /**
     * Double.toString gives the shortest text that reads back as the same double, so 55.75 stays
     * "55.75", and toPlainString removes any exponent: 1.0E-5 becomes "0.000010".
     */
    private fun formatDecimal(value: Double): String {
        return java.math.BigDecimal(value.toString()).toPlainString()
    }

    suspend fun fetchNearbyGames(lat: Double, lng: Double, all: Boolean): NearbyGamesResponse {
        val params = mutableMapOf(
            "lat" to formatDecimal(lat),
            "lng" to formatDecimal(lng)
        )

        // all=1 is added only when all is true; otherwise the parameter is absent rather than sent
        // as 0.
        if (all) {
            params["all"] = "1"
        }

        return sendRequest(
            method = "GET",
            path = "games_nearby.php",
            params = params,
            serializer = NearbyGamesResponse.serializer()
        )
    }

    suspend fun createGame(
        name: String,
        type: NearbyGameType,
        centerLat: Double,
        centerLng: Double,
        radiusM: Int,
        inviteCode: String?
    ): GameResponse {
        val params = mutableMapOf(
            "name" to name,
            "type" to type.value,
            "center_lat" to formatDecimal(centerLat),
            "center_lng" to formatDecimal(centerLng),
            "radius_m" to radiusM.toString()
        )
        // A null or empty invite code is left out of the request.
        if (inviteCode != null && inviteCode.isNotEmpty()) {
            params["invite_code"] = inviteCode
        }
        val resp = sendRequest(
            method = "POST",
            path = "games.php",
            params = params,
            serializer = GameResponse.serializer()
        )
        // Reached only when sendRequest returned normally, so failed creations are never logged;
        // is_open is 1 for the Open type and 0 for any other type.
        val bundle = android.os.Bundle().apply {
            putLong("is_open", if (type == app.network.dto.NearbyGameType.Open) 1 else 0)
            putLong("radius_m", radiusM.toLong())
        }
        // When FirebaseHolder.analytics is null the event is skipped, but the debug log line below
        // still runs.
        FirebaseHolder.analytics?.logEvent("game_created", bundle)
        Timber.tag("Analytics").d("game_created %s", bundle)
        return resp
    }

    suspend fun updateGame(
        idGame: String,
        name: String?,
        type: NearbyGameType?,
        inviteCode: String?
    ): GameResponse {
        // Only non-null fields are added; unlike createGame, an empty inviteCode string is still
        // sent here.
        val params = mutableMapOf("id_game" to idGame)
        if (name != null) {
            params["name"] = name
        }
        if (type != null) {
            params["type"] = type.value
        }
        if (inviteCode != null) {
            params["invite_code"] = inviteCode
        }
        // The backend only accepts POST, so the update is tunnelled as PATCH
        params["_method"] = "PATCH"

        return sendRequest(
            method = "POST",
            path = "games.php",
            params = params,
            serializer = GameResponse.serializer()
        )
    }

    /**
     * Either argument may be null or empty and is then omitted, so the request can go out with
     * only the common query parameters.
     */
    suspend fun joinGame(inviteCode: String?, idGame: String?): GameResponse {
        val params = mutableMapOf<String, String>()
        if (inviteCode != null && inviteCode.isNotEmpty()) {
            params["invite_code"] = inviteCode
        }
        if (idGame != null && idGame.isNotEmpty()) {
            params["id_game"] = idGame
        }

        val resp = sendRequest(
            method = "POST",
            path = "games_join.php",
            params = params,
            serializer = GameResponse.serializer()
        )
        // The analytics method is "catalog" whenever no invite code was given, even if idGame was
        // empty as well.
        val method = if (inviteCode.isNullOrEmpty()) "catalog" else "invite_code"
        val bundle = android.os.Bundle().apply {
            putString("method", method)
        }
        FirebaseHolder.analytics?.logEvent("game_joined", bundle)
        Timber.tag("Analytics").d("game_joined %s", bundle)
        return resp
    }

    /**
     * action is sent as the enum's value string, and id_target is added only when idTarget is
     * given.
     */
    suspend fun moderateGame(
        idGame: String,
        action: GameExitType,
        idTarget: Long? = null
    ): GameModerationResponse {
        val params = mutableMapOf(
            "id_game" to idGame,
            "action" to action.value
        )
        if (idTarget != null) {
            params["id_target"] = idTarget.toString()
        }

        return sendRequest(
            method = "POST",
            path = "games_moderate.php",
            params = params,
            serializer = GameModerationResponse.serializer()
        )
    }

    /**
     * Make, model and Android release come from android.os.Build, and each is left out when null
     * or empty.
     */
    suspend fun registerDevice(fcmToken: String, isNotif: Boolean): DeviceRegisterResponse {
        val manufacturer = android.os.Build.MANUFACTURER
        val model = android.os.Build.MODEL
        val versAndroid = android.os.Build.VERSION.RELEASE

        val params = mutableMapOf(
            "fcm_token" to fcmToken,
            "is_notif" to if (isNotif) "1" else "0"
        )
        if (!manufacturer.isNullOrEmpty()) params["manufacturer"] = manufacturer
        if (!model.isNullOrEmpty()) params["phone_model"] = model
        if (!versAndroid.isNullOrEmpty()) params["vers_android"] = versAndroid
        // vers_app (жёстко 1.0 (1))
        params["vers_app"] = "1.0 (1)"

        return sendRequest(
            method = "POST",
            path = "auth/device_register.php",
            params = params,
            serializer = DeviceRegisterResponse.Companion.serializer()
        )
    }

    /**
     * Sends no parameters of its own; the account is identified only by the install id and token
     * that sendRequest adds.
     */
    suspend fun deleteUser(): DeleteUserResponse {
        return sendRequest(
            method = "POST",
            path = "delete_user.php",
            params = emptyMap(),
            serializer = DeleteUserResponse.Companion.serializer()
        )
    }

    // -------------------------
    // Generic request
    // -------------------------

    internal suspend fun <T> sendRequest(
        method: String,
        path: String,
        params: Map<String, String>,
        serializer: KSerializer<T>
    ): T {
        // Checked before any URL is built, so with an empty token no network call is made and
        // NotAuthorizedException is thrown at once.
        val token = AuthManager.token
        if (token.isEmpty()) throw NotAuthorizedException()

        // The install id, token, package name and store always go in the query string, for POST as
        // well as GET; params are appended to the query only for GET.
        val url = (baseUrl + path)
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("id_install", settings.getInstallId())
            .addQueryParameter("token", token)
            .addQueryParameter("package_name", "net.example.your_territory")
            .addQueryParameter("store", "google")
            .apply { if (method == "GET") params.forEach { (k, v) -> addQueryParameter(k, v) } }
            .build()

        val requestBuilder = Request.Builder()
            .url(url)
            .addHeader("Accept", "application/json")

        // Any method other than GET, POST included, gets params as a url-encoded form body, even
        // when params is empty.
        if (method == "GET") {
            requestBuilder.method("GET", null)
        } else {
            val body = FormBody.Builder().apply {
                params.forEach { (k, v) -> add(k, v) }
            }.build()
            requestBuilder.method(method, body)
        }

        val request = requestBuilder.build()

        // Only IOExceptions are translated here; the status code and full body text are captured
        // before use closes the response, with the blocking string() read running on the IO
        // dispatcher.
        val (code, bodyStr) = try {
            // Bridges OkHttp's asynchronous enqueue to a suspend call: the callback resumes the
            // coroutine with the response or with the IOException.
            suspendCancellableCoroutine<Response> { cont ->
                val call = http.newCall(request)
                // Cancelling the coroutine cancels the HTTP call as well.
                cont.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    // If the coroutine was cancelled meanwhile, ResponseCloser closes the response.
                    override fun onResponse(call: Call, response: Response) = cont.resume(response, ResponseCloser)
                    override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
                })
            }.use { resp ->
                resp.code to withContext(Dispatchers.IO) { resp.body!!.string() }
            }
        } catch (e: IOException) {
            Timber.tag("Backend").e("%s: %s", path, e)
            // Connectivity is checked first, so any failure while the monitor reports offline gets
            // the offline message, even a timeout; otherwise the exception type picks the message,
            // and unmatched types fall back to network_error_lost.
            val msg = when {
                !network.connectivityFlow.value -> Localizer.getString2("network_error_offline")
                e is SocketTimeoutException -> Localizer.getString2("network_error_timeout")
                e is UnknownHostException -> Localizer.getString2("network_error_host")
                e is ConnectException || e is NoRouteToHostException -> Localizer.getString2("network_error_connect")
                else -> Localizer.getString2("network_error_lost")
            }
            // The original IOException is kept as the cause.
            throw WrappedNetworkException(msg, e)
        }

        // A 401 status ends the call here whatever the body says, before any JSON is read.
        if (code == 401) throw NotAuthorizedException()

        // A body that is not valid JSON, or is JSON but not an object, yields null, so no server
        // error code can be read from it.
        val j = runCatching {
            JsonConfig.json.parseToJsonElement(bodyStr) as? JsonObject
        }.getOrNull()

        // An error is recognised only when the object's code parses to a non-zero integer, and its
        // text is taken only if error is a JSON string; code "3.0" gives 3, while a missing, zero
        // or non-numeric code gives null.
        val errorInfo = j?.let { obj ->
            val codeStr = (obj["code"] as? JsonPrimitive)?.content
            // Безопасный парсинг кода (учитываем возможный формат "0.0")
            val code = codeStr?.toIntOrNull() ?: codeStr?.toDoubleOrNull()?.toInt()
            val errorMsg =
                (obj["error"] as? JsonPrimitive)?.takeIf { it.isString }?.content

            if (code != null && code != 0) {
                code to errorMsg
            } else {
                null
            }
        }

        // For a non-2xx status, ApiException is thrown only when both a non-zero code and a string
        // error were found; otherwise HttpException carries the status and the raw body.
        if (code !in 200..299) {
            val errorMsg = errorInfo?.second
            if (errorInfo != null && errorMsg != null) throw ApiException(
                errorInfo.first,
                errorMsg
            )
            throw HttpException(code, bodyStr)
        }

        // A 2xx reply can still report an error through its code field; a missing error text is
        // replaced by the generic localized message.
        if (errorInfo != null) {
            throw ApiException(
                errorInfo.first,
                errorInfo.second ?: Localizer.getString2("error_server_generic")
            )
        }

        // Decoding is CPU work, so it runs on Default. A body that does not fit the reply type
        // surfaces as DecodeException, a NetworkException, with the parse error kept as the cause.
        return withContext(Dispatchers.Default) {
            try {
                JsonConfig.json.decodeFromString(serializer, bodyStr)
            } catch (e: IllegalArgumentException) {
                // Only the first 500 characters of the body are logged.
                Timber.tag("Backend").e("%s: %s", path, bodyStr.take(500))
                throw DecodeException(Localizer.format2("error_decode_failed", e.localizedMessage ?: e.toString()), e)
            }
        }
    }
}
