/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): its protobuf-nano-style codec.
 * ProtoWire: tags (field number << 3 | wire type) and skipping of fields a message does not know.
 */
package cn.alrilia.codec.proto;

public final class ProtoWire {
    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_FIXED64 = 1;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;
    static final int WIRETYPE_START_GROUP = 3;
    static final int WIRETYPE_END_GROUP = 4;
    static final int WIRETYPE_FIXED32 = 5;

    private ProtoWire() {
    }

    static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << 3) | wireType;
    }

    /**
     * 跳过一个未知字段
     *
     * @return false 表示读到了分组结束标记
     */
    public static boolean skipField(ProtoInput input, int tag) {
        switch (tag & 7) {
            case WIRETYPE_VARINT:
                input.readRawVarint64();
                return true;
            case WIRETYPE_FIXED64:
                input.skipRawBytes(8);
                return true;
            case WIRETYPE_LENGTH_DELIMITED:
                input.skipRawBytes(input.readRawVarint32());
                return true;
            case WIRETYPE_START_GROUP:
                while (true) {
                    int inner = input.readTag();
                    if (inner == 0 || !skipField(input, inner)) {
                        return true;
                    }
                }
            case WIRETYPE_END_GROUP:
                return false;
            case WIRETYPE_FIXED32:
                input.skipRawBytes(4);
                return true;
            default:
                throw new ProtoException("Protocol message tag had invalid wire type.");
        }
    }
}
