/*
 * Declares a source with its own Buffer that is also a NIO ReadableByteChannel and can be viewed
 * as an InputStream. It offers fixed-width number reads, string and line reads, skipping, bulk
 * transfer into a Buffer, and selection among the byte-string options of a SegmentList.
 */
package app.io;

import okio.Buffer;
import okio.ByteString;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    int readInt() throws EOFException;

    long readLong() throws EOFException;

    String readString(Charset charset);

    ByteString readByteString(long byteCount) throws EOFException;

    boolean exhausted();

    /**
     * Throws EOFException when the bytes are not available, whereas request reports the same
     * outcome by returning false.
     */
    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    void skip(long byteCount) throws EOFException;
    String readUtf8(long byteCount) throws EOFException;

    long readAll(Buffer sink);

    Buffer buffer();

    String readUtf8Line() throws EOFException;

    InputStream inputStream();

    int select(SegmentList options);
}
