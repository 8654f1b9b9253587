package app.net.json

import b5.g1_2
import app.io.e_2
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import kc.d_2
import kc.k_2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import qc.b_2
import vg.m_2

/**
 * JSONリクエストボディを送信する場合のためのコンバータ
 */
class JsonRequestBodyConverter<T>(
  serializer: d_2,
  private val jsonAdapter: k_2<T>) : m_2 {

  companion object {
    /**
     * The media type is parsed once and shared by all conversions.
     */
    val mediaType = "application/json; charset=UTF-8".toMediaType()
    val utf8Charset: Charset = Charset.forName("UTF-8")
  }

  override fun i(value: Any?): Any {
    val buffer = e_2()
    val outputStream = OutputStreamWriter(g1_2(buffer), utf8Charset)
    val writer = b_2(outputStream)
    writer.y = false

    jsonAdapter.b(writer, value as T)
    // The writer is closed before the buffer is read, so text still held by the writers reaches
    // the buffer.
    writer.close()

    return buffer.m(buffer.b).toRequestBody(mediaType)
  }
}
