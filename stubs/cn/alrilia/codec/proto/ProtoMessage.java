/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): its protobuf-nano-style codec.
 * ProtoMessage: the base of CiaMessage/HeaderMessage; parses a message from bytes and serializes one to bytes.
 */
package cn.alrilia.codec.proto;

import java.io.UnsupportedEncodingException;

public abstract class ProtoMessage {
    protected int cachedSize = -1;

    /**
     * 消息序列化后的字节数（子类累加各字段）
     */
    protected int getSerializedSize() {
        return 0;
    }

    public abstract ProtoMessage mergeFrom(ProtoInput input);

    public void writeTo(ProtoOutput output) throws ProtoException, UnsupportedEncodingException {
    }

    public static ProtoMessage parseInto(ProtoMessage message, byte[] data) {
        return message.mergeFrom(new ProtoInput(data));
    }

    public static byte[] toByteArray(ProtoMessage message) {
        message.cachedSize = message.getSerializedSize();
        byte[] data = new byte[message.cachedSize];
        try {
            message.writeTo(new ProtoOutput(data));
        } catch (UnsupportedEncodingException e) {
            throw new ProtoException(e.toString());
        }
        return data;
    }
}
