package app.walk

/** A track synced to the server, with its server id and the related game ids. */
data class TrackUploaded(
    val serverTrackId: String,
    val gameIds: ArrayList<String>,
)
