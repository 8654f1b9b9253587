package codec

import descriptor.Descriptor
import serial.Deserializer

/**
 * Reads primitive values and opens nested structures. The default decodeValue passes this decoder
 * to the deserializer, so the deserializer reads its value from the same input through these
 * methods.
 */
public interface ValueDecoder {
    /**
     * Decodes a value with the given [deserializer].
     */
    public fun <T> decodeValue(deserializer: Deserializer<T>): T = deserializer.deserialize(this)

    /**
     * Decodes a single [Boolean] value from the input.
     */
    public fun decodeBoolean(): Boolean

    /**
     * Decodes a single [Char] value from the input.
     */
    public fun decodeChar(): Char

    /**
     * Decodes a single [Byte] value from the input.
     */
    public fun decodeByte(): Byte

    /**
     * Decodes a single [Short] value from the input.
     */
    public fun decodeShort(): Short

    /**
     * Decodes a single [Int] value from the input.
     */
    public fun decodeInt(): Int

    /**
     * Decodes a single [Long] value from the input.
     */
    public fun decodeLong(): Long

    /**
     * Decodes a single [Float] value from the input.
     */
    public fun decodeFloat(): Float

    /**
     * Decodes a single [Double] value from the input.
     */
    public fun decodeDouble(): Double

    /**
     * Decodes a nullability mark: `true` if the next value is **not** `null`.
     */
    public fun decodeNotNullMark(): Boolean

    /**
     * Decodes a single string value from the input.
     */
    public fun decodeString(): String

    /**
     * Begins decoding a structure with the given [descriptor] and returns the decoder for its content.
     */
    public fun beginStructure(descriptor: Descriptor): StructureDecoder

    /**
     * Returns a decoder for an inline element with the given [descriptor].
     */
    public fun decodeInlineElement(descriptor: Descriptor): ValueDecoder

    /**
     * Decodes an index for the given [descriptor].
     */
    public fun decodeElementIndex(descriptor: Descriptor): Int
}
