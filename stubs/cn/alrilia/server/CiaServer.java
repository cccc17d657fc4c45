/*
 * Stand-in for the CIA verification server (the missed-call sign-in service the cn.alrilia SDK talks to), which
 * cannot be reached here. A plain TCP server on 127.0.0.1 (free port), started once per class loader by start(),
 * which points ConfigStore at it (system properties alrilia.server.host / alrilia.server.port). Messages are
 * CiaMessages, each preceded by its length as a varint, as the SDK's Channel sends them.
 * A verification (010201) gets the challenge 010101 (transId, authCode = the number the missed call comes from),
 * then the result 010102 set for that number by answer(): "99" passed, "98"/"97" the call was not recognised
 * (security-code mode, authCode repeated), DROP: the connection is closed after the challenge, any other status:
 * rejected (des = the reason). Default "98": no phone here can pick up the call. A device upload (020201) is read.
 */
package cn.alrilia.server;

import cn.alrilia.codec.proto.ProtoMessage;
import cn.alrilia.sdk.transport.message.CiaMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CiaServer {
    public static final String DROP = "drop";
    public static final String REJECT_REASON = "该号码暂不支持验证";

    private static final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> calls = new ConcurrentHashMap<String, String>();
    private static final AtomicInteger transIds = new AtomicInteger(1);
    private static final Random random = new Random();
    private static ServerSocket server;

    private CiaServer() {
    }

    /** Starts the server once per class loader and points ConfigStore at it; returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread accept = new Thread(CiaServer::acceptLoop, "cia-server");
            accept.setDaemon(true);
            accept.start();
        }
        System.setProperty("alrilia.server.host", "127.0.0.1");
        System.setProperty("alrilia.server.port", String.valueOf(server.getLocalPort()));
        return server.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("alrilia.server.port=" + start());
        Thread.currentThread().join();
    }

    /** The result the server gives when this number is verified (see above). */
    public static void answer(String phone, String status) {
        answers.put(phone, status);
    }

    /** The number the last missed call to this phone came from; its last four digits are the security code. */
    public static String lastCall(String phone) {
        return calls.get(phone);
    }

    private static void acceptLoop() {
        while (true) {
            try {
                final Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "cia-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            CiaMessage request = CiaMessage.parseFrom(readFrame(in));
            if ("010201".equals(request.type)) {
                String transId = "T" + transIds.getAndIncrement();
                String number = "057188" + String.format("%04d", random.nextInt(10000));
                calls.put(request.pn, number);

                CiaMessage challenge = new CiaMessage();
                challenge.type = "010101";
                challenge.transId = transId;
                challenge.authCode = number;
                writeFrame(out, challenge);

                String status = answers.containsKey(request.pn) ? answers.get(request.pn) : "98";
                if (DROP.equals(status)) {
                    return;
                }
                CiaMessage result = new CiaMessage();
                result.type = "010102";
                result.transId = transId;
                result.status = status;
                if ("98".equals(status) || "97".equals(status)) {
                    result.authCode = number;
                } else if (!"99".equals(status)) {
                    result.des = REJECT_REASON;
                }
                writeFrame(out, result);
                socket.shutdownOutput();
                while (in.read() >= 0) {
                    // 等待客户端关闭连接
                }
            }
        } catch (IOException ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] readFrame(InputStream in) throws IOException {
        int length = 0;
        for (int shift = 0; ; shift += 7) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            length |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        byte[] data = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(data, read, length - read);
            if (n < 0) {
                throw new IOException("closed");
            }
            read += n;
        }
        return data;
    }

    private static void writeFrame(OutputStream out, CiaMessage message) throws IOException {
        byte[] data = ProtoMessage.toByteArray(message);
        int length = data.length;
        while ((length & ~0x7F) != 0) {
            out.write((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        out.write(length);
        out.write(data);
        out.flush();
    }
}
