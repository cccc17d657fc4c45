/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): its protobuf-nano-style codec.
 * ProtoOutput: writes tags, varints and UTF-8 strings into a buffer of the message's serialized size.
 */
package cn.alrilia.codec.proto;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public final class ProtoOutput {
    private final byte[] buffer;
    private int position;

    public ProtoOutput(byte[] buffer) {
        this.buffer = buffer;
    }

    public void writeString(int fieldNumber, String value) throws ProtoException, UnsupportedEncodingException {
        writeRawVarint32(ProtoWire.makeTag(fieldNumber, ProtoWire.WIRETYPE_LENGTH_DELIMITED));
        byte[] bytes = value.getBytes("UTF-8");
        writeRawVarint32(bytes.length);
        if (bytes.length > buffer.length - position) {
            throw new ProtoException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    public void writeRawVarint32(int value) throws ProtoException {
        while (true) {
            if (position == buffer.length) {
                throw new ProtoException("CodedOutputStream was writing to a flat byte array and ran out of space.");
            }
            if ((value & ~0x7F) == 0) {
                buffer[position++] = (byte) value;
                return;
            }
            buffer[position++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
    }

    public static int computeStringSize(int fieldNumber, String value) {
        int size = value.getBytes(StandardCharsets.UTF_8).length;
        return computeRawVarint32Size(ProtoWire.makeTag(fieldNumber, ProtoWire.WIRETYPE_LENGTH_DELIMITED))
                + computeRawVarint32Size(size) + size;
    }

    public static int computeRawVarint32Size(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
