/*
 * Turns a value into a JSON request body. The TypeAdapter writes it as UTF-8 into an okio Buffer
 * with null fields omitted, and the bytes are wrapped with the application/json media type.
 */
package app.net.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

/**
 * JSONリクエストボディを送信する場合のためのコンバータ
 */
class JsonRequestBodyConverter<T>(
  serializer: Gson,
  private val jsonAdapter: TypeAdapter<T>) : Converter<Any?, Any> {

  companion object {
    val mediaType = "application/json; charset=UTF-8".toMediaType()
    val utf8Charset: Charset = Charset.forName("UTF-8")
  }

  override fun convert(value: Any?): Any {
    val buffer = Buffer()
    val outputStream = OutputStreamWriter(buffer.outputStream(), utf8Charset)
    val writer = JsonWriter(outputStream)
    writer.serializeNulls = false

    jsonAdapter.write(writer, value as T)
    // Closing flushes the OutputStreamWriter into the buffer; reading the buffer before this could
    // miss characters still held by the writer.
    writer.close()

    return buffer.readByteString(buffer.size).toRequestBody(mediaType)
  }
}
