/*
 * Declares a sink with its own Buffer that is also a NIO WritableByteChannel. Each write method
 * returns the sink so calls can be chained, and flush is redeclared without checked exceptions.
 */
package app.io;

import okio.Buffer;
import okio.ByteString;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink write(byte[] source);

    Buffer buffer();

    @Override
    void flush();

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    BufferedSink writeLong(long v);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeUtf8(String string);

    BufferedSink writeBytes(byte[] source, int byteCount);

    BufferedSink writeByteString(ByteString byteString);
}
