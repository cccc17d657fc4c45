/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): its protobuf-nano-style codec.
 * ProtoInput: reads tags, varints and UTF-8 strings from one message's bytes.
 */
package cn.alrilia.codec.proto;

import java.nio.charset.StandardCharsets;

public final class ProtoInput {
    private final byte[] buffer;
    private final int limit;
    private int position;

    public ProtoInput(byte[] data) {
        this.buffer = data;
        this.limit = data.length;
    }

    /**
     * 读取下一个字段的tag，数据结束时返回0
     */
    public int readTag() {
        if (position == limit) {
            return 0;
        }
        int tag = readRawVarint32();
        if (tag == 0) {
            throw new ProtoException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public String readString() {
        int size = readRawVarint32();
        checkAvailable(size);
        String value = new String(buffer, position, size, StandardCharsets.UTF_8);
        position += size;
        return value;
    }

    public int readRawVarint32() {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            checkAvailable(1);
            byte b = buffer[position++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new ProtoException("CodedInputStream encountered a malformed varint.");
    }

    public void skipRawBytes(int size) {
        checkAvailable(size);
        position += size;
    }

    private void checkAvailable(int size) {
        if (size < 0 || size > limit - position) {
            throw new ProtoException("While parsing a protocol message, the input ended unexpectedly.");
        }
    }
}
