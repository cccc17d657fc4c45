/*
 * Encodes a small header message with string fields type (1), status (2) and pn (3). type and
 * status are always sized and written, even when empty, while pn is left out when empty. mergeFrom
 * reads the same fields back, keeping the last value of a repeated field, and skips unknown tags.
 */
package cn.alrilia.sdk.transport.message;

import cn.alrilia.codec.proto.ProtoException;
import cn.alrilia.codec.proto.ProtoInput;
import cn.alrilia.codec.proto.ProtoMessage;
import cn.alrilia.codec.proto.ProtoOutput;
import cn.alrilia.codec.proto.ProtoWire;

import java.io.UnsupportedEncodingException;

public final class HeaderMessage extends ProtoMessage {
    public String type;
    public String status;
    public String pn;

    /**
     * Fields start at "" so that the pn check and the unconditional writes work on a fresh
     * message.
     */
    public HeaderMessage() {
        type = "";
        status = "";
        pn = "";
        cachedSize = -1;
    }

    public static HeaderMessage parseFrom(byte[] data) {
        return (HeaderMessage) ProtoMessage.parseInto(new HeaderMessage(), data);
    }

    @Override
    protected final int getSerializedSize() {
        int size = super.getSerializedSize();
        // type and status are counted unconditionally to match writeTo, which always writes both.
        size += ProtoOutput.computeStringSize(1, type);
        size += ProtoOutput.computeStringSize(2, status);
        // pn counts only when non-empty, the same condition writeTo uses.
        if (!pn.equals("")) {
            size += ProtoOutput.computeStringSize(3, pn);
        }
        return size;
    }

    @Override
    public final ProtoMessage mergeFrom(ProtoInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A zero tag ends parsing with the fields read so far.
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3 times 8 plus wire type 2.
                case 10:
                    type = input.readString();
                    continue;
                case 18:
                    status = input.readString();
                    continue;
                case 26:
                    pn = input.readString();
                    continue;
                // Unknown tags are skipped; if skipping fails, parsing stops without error.
                default:
                    if (!ProtoWire.skipField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    @Override
    public final void writeTo(ProtoOutput output) throws ProtoException, UnsupportedEncodingException {
        output.writeString(1, type);
        output.writeString(2, status);
        if (!pn.equals("")) {
            output.writeString(3, pn);
        }
        // Inherited content is written after the three fields and is included in the size through
        // super.getSerializedSize.
        super.writeTo(output);
    }
}
