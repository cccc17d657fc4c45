/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): the base of its requests.
 * SocketClient: opens a Channel to the server (ConfigStore's address unless a request names another), calls
 * onConnected once the connection is up so the request can send its message, then hands each answer to
 * onResponse and any failure to onError, on the channel's thread.
 */
package cn.alrilia.sdk.network;

import cn.alrilia.sdk.ConfigStore;
import cn.alrilia.socket.Channel;

import java.net.InetSocketAddress;

public abstract class SocketClient {
    protected Channel channel;

    /**
     * 服务器回复的消息类型
     */
    public abstract Class getResponseClass();

    protected InetSocketAddress getServerAddress() {
        return new InetSocketAddress(ConfigStore.getFileServerHost(), ConfigStore.getFileServerPort());
    }

    /**
     * 连接服务器
     */
    public void connect() {
        channel = new Channel(this, getServerAddress());
        channel.open();
    }

    public void onOpen(Channel channel) {
        onConnected();
    }

    protected void onConnected() {
    }

    public void onResponse(Channel channel, Object msg) {
    }

    public void onError(Channel channel, Throwable cause) {
    }

    protected void send(Object msg) {
        channel.write(msg);
    }

    public void close() {
        if (channel != null) {
            channel.close();
        }
    }
}
