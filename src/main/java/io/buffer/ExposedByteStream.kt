package io.buffer

import java.io.ByteArrayOutputStream

/**
 * buffer can be longer than size(); only the first size() bytes hold written data.
 */
class ExposedByteStream(size: Int) : ByteArrayOutputStream(size) {
  // Internal buffer, without the copy that toByteArray() makes
  val buffer: ByteArray get() = buf
}
