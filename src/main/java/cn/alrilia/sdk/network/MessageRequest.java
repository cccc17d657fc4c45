/*
 * Base for requests that exchange CiaMessage objects. On connection it creates a message, stamps
 * it with the subclass's messageType, lets buildMessage fill the body and writes the result to the
 * inherited channel.
 */
package cn.alrilia.sdk.network;

import cn.alrilia.sdk.transport.message.CiaMessage;

/**
 * 收发 CiaMessage 消息
 */
public abstract class MessageRequest extends SocketClient {
    /**
     * Must be set by the subclass constructor, since onConnected copies it into each outgoing
     * message.
     */
    protected String messageType;

    @Override
    public final Class getResponseClass() {
        return CiaMessage.class;
    }

    @Override
    protected final void onConnected() {
        CiaMessage message = new CiaMessage();
        message.type = messageType;
        // The returned message, which need not be the one passed in, is what gets written.
        CiaMessage built = buildMessage(message);

        channel.write(built);
    }

    /**
     * 创建消息体
     *
     * @param message 待填充的body消息
     * @return 已经添加body的消息体
     */
    protected abstract CiaMessage buildMessage(CiaMessage message);
}
