package app.recording

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Appends time-stamped lines about the walk to [file] (field_journal.txt), one at a time on [scope]. */
class WalkJournal(
    private val file: File,
    private val scope: CoroutineScope,
    private val format: SimpleDateFormat,
) {
    fun log(line: String) {
        val stamp = format.format(Date())
        scope.launch { runCatching { file.appendText("$stamp $line\n") } }
    }
}
