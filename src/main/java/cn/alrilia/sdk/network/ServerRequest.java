/*
 * Sends one HeaderMessage to the file server whose host and port come from ConfigStore, and reads
 * HeaderMessage replies. After the inherited response handling, a reply with status "99" triggers
 * the onVerified hook, but only when a non-empty key was given.
 */
package cn.alrilia.sdk.network;

import cn.alrilia.socket.Channel;
import cn.alrilia.sdk.ConfigStore;
import cn.alrilia.sdk.transport.message.HeaderMessage;
import cn.alrilia.sdk.utils.StringUtils;

import java.net.InetSocketAddress;

/**
 * 连接服务器，使用二进制收发数据
 */
public class ServerRequest extends SocketClient {
    private HeaderMessage request;
    private String key;

    public ServerRequest(HeaderMessage mheaderMessage, String key) {
        super();
        this.request = mheaderMessage;
        this.key = key;
    }

    @Override
    public final void onResponse(Channel channel, Object msg) {
        HeaderMessage response = (HeaderMessage) msg;

        // Base handling runs before the status check, so it sees every reply, including those that
        // go on to trigger onVerified.
        super.onResponse(channel, response);

        // A null msg casts to null, so the null check also covers an absent reply.
        if (response != null && "99".equals(response.status) && key != null && StringUtils.isNotEmpty(key)) {
            onVerified();
        }
    }

    @Override
    public final Class getResponseClass() {
        return HeaderMessage.class;
    }

    @Override
    protected final InetSocketAddress getServerAddress() {
        return new InetSocketAddress(ConfigStore.getFileServerHost(), ConfigStore.getFileServerPort());
    }

    @Override
    protected final void onConnected() {
        // The base connection work runs before the request is sent.
        super.onConnected();

        send(request);
    }

    /**
     * Does nothing here; subclasses override it to act on a verified reply.
     */
    protected void onVerified() {
    }
}
