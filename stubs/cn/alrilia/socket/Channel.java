/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): its socket transport.
 * Channel: one plain TCP connection to the CIA server, run on its own thread. Each message is a protobuf
 * message preceded by its length as a varint (protobuf's delimited form). Received messages are parsed into
 * the client's response class and handed to it; a connection the server closes is reported as a SocketException.
 */
package cn.alrilia.socket;

import cn.alrilia.codec.proto.ProtoMessage;
import cn.alrilia.sdk.network.SocketClient;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public final class Channel implements Runnable {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 60000;

    private final SocketClient client;
    private final InetSocketAddress address;
    private final Socket socket = new Socket();
    private volatile boolean closed;

    public Channel(SocketClient client, InetSocketAddress address) {
        this.client = client;
        this.address = address;
    }

    /**
     * 在后台线程连接服务器并开始接收消息
     */
    public void open() {
        Thread thread = new Thread(this, "cia-channel");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        try {
            socket.connect(address, CONNECT_TIMEOUT);
            socket.setSoTimeout(READ_TIMEOUT);
            client.onOpen(this);
            InputStream in = socket.getInputStream();
            while (!closed) {
                byte[] data = new byte[readLength(in)];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        throw new SocketException("Connection closed by server");
                    }
                    read += n;
                }
                ProtoMessage message = (ProtoMessage) client.getResponseClass().newInstance();
                client.onResponse(this, ProtoMessage.parseInto(message, data));
            }
        } catch (Throwable e) {
            if (!closed) {
                client.onError(this, e);
            }
        } finally {
            close();
        }
    }

    public void write(Object msg) {
        byte[] data = ProtoMessage.toByteArray((ProtoMessage) msg);
        try {
            OutputStream out = socket.getOutputStream();
            int length = data.length;
            while ((length & ~0x7F) != 0) {
                out.write((length & 0x7F) | 0x80);
                length >>>= 7;
            }
            out.write(length);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            if (!closed) {
                client.onError(this, e);
            }
            close();
        }
    }

    public void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static int readLength(InputStream in) throws IOException {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 7) {
            int b = in.read();
            if (b < 0) {
                if (shift == 0) {
                    throw new SocketException("Connection closed by server");
                }
                throw new EOFException();
            }
            result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("malformed length");
    }
}
