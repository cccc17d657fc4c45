/*
 * Holds a protobuf-style message of 22 string fields numbered 1 to 22, each defaulting to an empty
 * string. getSerializedSize and writeTo leave out every empty field except type, and must apply
 * the same rule to the same fields so that the computed size matches the bytes written. mergeFrom
 * reads tags back into fields, overwriting any value already set, and skips unknown tags or stops
 * at them. Inherited ProtoMessage content is added to the size and written after the fields.
 */
package cn.alrilia.sdk.transport.message;

import android.text.TextUtils;

import cn.alrilia.codec.proto.ProtoException;
import cn.alrilia.codec.proto.ProtoInput;
import cn.alrilia.codec.proto.ProtoMessage;
import cn.alrilia.codec.proto.ProtoOutput;
import cn.alrilia.codec.proto.ProtoWire;

import java.io.UnsupportedEncodingException;

/**
 * Every field must be non-null when the message is sized or written, because each emptiness check
 * calls equals on the field itself.
 */
public final class CiaMessage extends ProtoMessage {
    /**
     * Written even when empty, unlike every other field.
     */
    public String type;// 消息类型
    /**
     * Has no accessor here; only mergeFrom sets it, after which it is sized, written and printed
     * like the public fields.
     */
    private String signalId;
    public String status;// 消息结果
    public String pn;// 手机号码
    public String appId;
    public String authKey;// 授权key
    public String imsi;
    public String transId;// 事务标示
    public String authCode;// 授权码
    /**
     * Like signalId, only mergeFrom sets this, and it then takes part in sizing, writing and
     * toString.
     */
    private String timeout;// 超时时长
    public String des;// 消息描述
    public String imei;
    public String mac;
    public String bluetooth;
    public String androidId;
    public String brand;
    public String phoneType;
    public String systemVersion;
    public String appName;
    public String appVersion;
    public String packageName;
    public String sdkVersion;

    /**
     * Starting all fields at "" lets the equals checks in sizing and writing work on a fresh
     * message and keeps unset fields out of the output.
     */
    public CiaMessage() {
        this.type = "";
        this.signalId = "";
        this.status = "";
        this.pn = "";
        this.appId = "";
        this.authKey = "";
        this.imsi = "";
        this.transId = "";
        this.authCode = "";
        this.timeout = "";
        this.des = "";
        this.imei = "";
        this.mac = "";
        this.bluetooth = "";
        this.androidId = "";
        this.brand = "";
        this.phoneType = "";
        this.systemVersion = "";
        this.appName = "";
        this.appVersion = "";
        this.packageName = "";
        this.sdkVersion = "";
        cachedSize = -1;
    }

    /**
     * Parses into a fresh instance, so fields absent from data keep their "" defaults.
     */
    public static CiaMessage parseFrom(byte[] data) {
        return (CiaMessage) ProtoMessage.parseInto(new CiaMessage(), data);
    }

    @Override
    protected final int getSerializedSize() {
        // Begins with the inherited size, which writeTo matches by calling super.writeTo last.
        int size = super.getSerializedSize();
        // Counted unconditionally to match writeTo, which always writes field 1.
        size += ProtoOutput.computeStringSize(1, this.type);
        // Each optional field adds its size only when non-empty; these conditions must match those
        // in writeTo field by field, or the size will disagree with the written bytes.
        if (!this.signalId.equals("")) {
            size += ProtoOutput.computeStringSize(2, this.signalId);
        }
        if (!this.status.equals("")) {
            size += ProtoOutput.computeStringSize(3, this.status);
        }
        if (!this.pn.equals("")) {
            size += ProtoOutput.computeStringSize(4, this.pn);
        }
        if (!this.appId.equals("")) {
            size += ProtoOutput.computeStringSize(5, this.appId);
        }
        if (!this.authKey.equals("")) {
            size += ProtoOutput.computeStringSize(6, this.authKey);
        }
        if (!this.imsi.equals("")) {
            size += ProtoOutput.computeStringSize(7, this.imsi);
        }
        if (!this.transId.equals("")) {
            size += ProtoOutput.computeStringSize(8, this.transId);
        }
        if (!this.authCode.equals("")) {
            size += ProtoOutput.computeStringSize(9, this.authCode);
        }
        if (!this.timeout.equals("")) {
            size += ProtoOutput.computeStringSize(10, this.timeout);
        }
        if (!this.des.equals("")) {
            size += ProtoOutput.computeStringSize(11, this.des);
        }
        if (!this.imei.equals("")) {
            size += ProtoOutput.computeStringSize(12, this.imei);
        }
        if (!this.mac.equals("")) {
            size += ProtoOutput.computeStringSize(13, this.mac);
        }
        if (!this.bluetooth.equals("")) {
            size += ProtoOutput.computeStringSize(14, this.bluetooth);
        }
        if (!this.androidId.equals("")) {
            size += ProtoOutput.computeStringSize(15, this.androidId);
        }
        if (!this.brand.equals("")) {
            size += ProtoOutput.computeStringSize(16, this.brand);
        }
        if (!this.phoneType.equals("")) {
            size += ProtoOutput.computeStringSize(17, this.phoneType);
        }
        if (!this.systemVersion.equals("")) {
            size += ProtoOutput.computeStringSize(18, this.systemVersion);
        }
        if (!this.appName.equals("")) {
            size += ProtoOutput.computeStringSize(19, this.appName);
        }
        if (!this.appVersion.equals("")) {
            size += ProtoOutput.computeStringSize(20, this.appVersion);
        }
        if (!this.packageName.equals("")) {
            size += ProtoOutput.computeStringSize(21, this.packageName);
        }
        // Returning here gives the same total as adding and falling through to the final return.
        if (!this.sdkVersion.equals("")) {
            return size + ProtoOutput.computeStringSize(22, this.sdkVersion);
        }
        return size;
    }

    @Override
    public final ProtoMessage mergeFrom(ProtoInput input) {
        // Loops until a zero tag or an unknown field that cannot be skipped; a field seen twice
        // keeps its last value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 ends parsing and returns the message filled so far.
                case 0:
                    return this;
                // Each tag is the field number times 8 plus wire type 2, so field 1 (type) reads
                // as 1*8+2 = 10 and pairs with writeString(1, ...).
                case 10:
                    this.type = input.readString();
                    continue;
                case 18:
                    // Reading is the only way signalId gets a value.
                    this.signalId = input.readString();
                    continue;
                case 26:
                    this.status = input.readString();
                    continue;
                case 34:
                    this.pn = input.readString();
                    continue;
                case 42:
                    this.appId = input.readString();
                    continue;
                case 50:
                    this.authKey = input.readString();
                    continue;
                case 58:
                    this.imsi = input.readString();
                    continue;
                case 66:
                    this.transId = input.readString();
                    continue;
                case 74:
                    this.authCode = input.readString();
                    continue;
                case 82:
                    // Reading is likewise the only way timeout gets a value.
                    this.timeout = input.readString();
                    continue;
                case 90:
                    this.des = input.readString();
                    continue;
                case 98:
                    this.imei = input.readString();
                    continue;
                case 106:
                    this.mac = input.readString();
                    continue;
                case 114:
                    this.bluetooth = input.readString();
                    continue;
                case 122:
                    this.androidId = input.readString();
                    continue;
                // Field 16 gives 16*8+2 = 130; from here on the tags exceed 127 but are still
                // matched as plain ints returned by readTag.
                case 130:
                    this.brand = input.readString();
                    continue;
                case 138:
                    this.phoneType = input.readString();
                    continue;
                case 146:
                    this.systemVersion = input.readString();
                    continue;
                case 154:
                    this.appName = input.readString();
                    continue;
                case 162:
                    this.appVersion = input.readString();
                    continue;
                case 170:
                    this.packageName = input.readString();
                    continue;
                // Field 22 gives 22*8+2 = 178, the highest tag this message handles.
                case 178:
                    this.sdkVersion = input.readString();
                    continue;
                // Unknown tags are skipped; if skipField returns false, parsing stops without
                // error and the fields read so far are kept.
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
        // Fields are written in field-number order; type goes out even when empty.
        output.writeString(1, this.type);
        // Empty optional fields are omitted, so a reader parsing this output sees them at their ""
        // default.
        if (!this.signalId.equals("")) {
            output.writeString(2, this.signalId);
        }
        if (!this.status.equals("")) {
            output.writeString(3, this.status);
        }
        if (!this.pn.equals("")) {
            output.writeString(4, this.pn);
        }
        if (!this.appId.equals("")) {
            output.writeString(5, this.appId);
        }
        if (!this.authKey.equals("")) {
            output.writeString(6, this.authKey);
        }
        if (!this.imsi.equals("")) {
            output.writeString(7, this.imsi);
        }
        if (!this.transId.equals("")) {
            output.writeString(8, this.transId);
        }
        if (!this.authCode.equals("")) {
            output.writeString(9, this.authCode);
        }
        if (!this.timeout.equals("")) {
            output.writeString(10, this.timeout);
        }
        if (!this.des.equals("")) {
            output.writeString(11, this.des);
        }
        if (!this.imei.equals("")) {
            output.writeString(12, this.imei);
        }
        if (!this.mac.equals("")) {
            output.writeString(13, this.mac);
        }
        if (!this.bluetooth.equals("")) {
            output.writeString(14, this.bluetooth);
        }
        if (!this.androidId.equals("")) {
            output.writeString(15, this.androidId);
        }
        if (!this.brand.equals("")) {
            output.writeString(16, this.brand);
        }
        if (!this.phoneType.equals("")) {
            output.writeString(17, this.phoneType);
        }
        if (!this.systemVersion.equals("")) {
            output.writeString(18, this.systemVersion);
        }
        if (!this.appName.equals("")) {
            output.writeString(19, this.appName);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(20, this.appVersion);
        }
        if (!this.packageName.equals("")) {
            output.writeString(21, this.packageName);
        }
        if (!this.sdkVersion.equals("")) {
            output.writeString(22, this.sdkVersion);
        }
        // Inherited content goes after this message's own fields.
        super.writeTo(output);
    }

    @Override
    public final String toString() {
        // Lists only non-empty fields; TextUtils.isEmpty also treats null as empty, so a null
        // field prints nothing here.
        StringBuilder buffer = new StringBuilder();
        buffer.append("ciaMessage{");
        // Only type lacks a leading ", ", so with an empty type and status "99" the result is
        // ciaMessage{, status='99'}.
        buffer.append(TextUtils.isEmpty(type) ? "" : "type='" + type + '\'');
        buffer.append(TextUtils.isEmpty(signalId) ? "" : ", signalId='" + signalId + '\'');
        buffer.append(TextUtils.isEmpty(status) ? "" : ", status='" + status + '\'');
        buffer.append(TextUtils.isEmpty(pn) ? "" : ", pn='" + pn + '\'');
        buffer.append(TextUtils.isEmpty(appId) ? "" : ", appId='" + appId + '\'');
        buffer.append(TextUtils.isEmpty(authKey) ? "" : ", authKey='" + authKey + '\'');
        buffer.append(TextUtils.isEmpty(imsi) ? "" : ", imsi='" + imsi + '\'');
        buffer.append(TextUtils.isEmpty(transId) ? "" : ", transId='" + transId + '\'');
        buffer.append(TextUtils.isEmpty(authCode) ? "" : ", authCode='" + authCode + '\'');
        buffer.append(TextUtils.isEmpty(timeout) ? "" : ", timeout='" + timeout + '\'');
        buffer.append(TextUtils.isEmpty(des) ? "" : ", des='" + des + '\'');
        buffer.append(TextUtils.isEmpty(imei) ? "" : ", imei='" + imei + '\'');
        buffer.append(TextUtils.isEmpty(mac) ? "" : ", mac='" + mac + '\'');
        buffer.append(TextUtils.isEmpty(bluetooth) ? "" : ", bluetooth='" + bluetooth + '\'');
        buffer.append(TextUtils.isEmpty(androidId) ? "" : ", androidId='" + androidId + '\'');
        buffer.append(TextUtils.isEmpty(brand) ? "" : ", brand='" + brand + '\'');
        buffer.append(TextUtils.isEmpty(phoneType) ? "" : ", phoneType='" + phoneType + '\'');
        buffer.append(TextUtils.isEmpty(systemVersion) ? "" : ", systemVersion='" + systemVersion + '\'');
        buffer.append(TextUtils.isEmpty(appName) ? "" : ", appName='" + appName + '\'');
        buffer.append(TextUtils.isEmpty(appVersion) ? "" : ", appVersion='" + appVersion + '\'');
        buffer.append(TextUtils.isEmpty(packageName) ? "" : ", packageName='" + packageName + '\'');
        buffer.append(TextUtils.isEmpty(sdkVersion) ? "" : ", sdkVersion='" + sdkVersion + '\'');
        buffer.append('}');
        return buffer.toString();
    }
}
