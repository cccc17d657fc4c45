/*
 * Uploads device information: the inherited onConnected hands over a CiaMessage of type "020201",
 * DeviceInfo fills it, and the message is then written.
 */
package cn.alrilia.sdk.network;

import cn.alrilia.sdk.CIAService;
import cn.alrilia.sdk.ConfigStore;
import cn.alrilia.sdk.transport.message.CiaMessage;

/**
 * 设备信息上传
 */
public final class DeviceUploadRequest extends MessageRequest {

    public DeviceUploadRequest() {
        super();

        messageType = "020201";
    }

    @Override
    protected final CiaMessage buildMessage(CiaMessage message) {
        DeviceInfo.getInstance(CIAService.context).fillDeviceInfo(message);

        // The timestamp is stored while the message is being built, before MessageRequest writes
        // it, so it is recorded even if the write later fails.
        ConfigStore.putLong2("last_upload_device_time", System.currentTimeMillis());

        return message;
    }
}
