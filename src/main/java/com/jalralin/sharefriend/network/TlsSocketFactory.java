/*
 * Apache HttpClient socket factory for TLS connections built on an SSLContext whose only trust
 * manager is ChainTrustManager. The context is created on first use and reused by this instance.
 * Both plain and layered socket creation finish with browser-compatible hostname verification,
 * which throws when the certificate does not match the host.
 */
package com.jalralin.sharefriend.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory  implements
    LayeredSocketFactory, SocketFactory {
    private SSLContext sslContext = null;
    private static final X509HostnameVerifier HOSTNAME_VERIFIER =
        org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    private static SSLContext createTlsContext()
        throws IOException {
        SSLContext tlsContext;
        try {
            // The null key managers and random source make init use the platform defaults, so no
            // client certificate is presented.
            tlsContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[1];
            trustManagers[0] = new ChainTrustManager(null);
            tlsContext.init(null, trustManagers, null);
        } catch (Exception e) {
            // Any setup failure becomes an IOException that carries only the original message.
            throw new IOException(e.getMessage());
        }
        return tlsContext;
    }

    private SSLContext getSslContext()
        throws IOException {
        if (sslContext == null) {
            sslContext = createTlsContext();
        }
        return sslContext;
    }

    @Override
    public Socket connectSocket(Socket socket, String host,
        int port, InetAddress localAddress, int localPort,
        HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
        int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // When no socket is supplied, a new unconnected one comes from the lazily built context.
        SSLSocket sslsock = (SSLSocket)((socket != null) ? socket : createSocket());

        // Binding happens only when a local address or a positive port is given; a negative port
        // becomes 0 so the system picks one.
        if (localAddress != null || localPort > 0) {
            // we need to bind explicitly
            if (localPort < 0) {
                localPort = 0; // indicates "any"
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        // The connect timeout applies only to connecting, and the read timeout is set afterwards
        // for later reads.
        sslsock.connect(remoteAddress, connectionTimeout);
        sslsock.setSoTimeout(soTimeout);
        // Runs after connecting, so a mismatched certificate fails the call before the socket is
        // returned.
        HOSTNAME_VERIFIER.verify(host, sslsock);
        return sslsock;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket arg0)
        throws IllegalArgumentException {
        return true;
    }


    @Override
    public Socket createSocket(Socket arg0, String arg1, int arg2,
        boolean arg3) throws IOException, UnknownHostException {
        // Layers TLS over an existing socket, for example a proxy tunnel; the last argument tells
        // the new socket whether closing it closes the underlying one.
        SSLSocket sslSocket = (SSLSocket) getSslContext().getSocketFactory().createSocket(arg0,
            arg1,
            arg2,
            arg3);
        HOSTNAME_VERIFIER.verify(arg1, sslSocket);
        return sslSocket;
    }


    @Override
    public boolean equals(Object obj) {

        // Every instance of exactly this class is equal, and subclasses are not.
        return ((obj != null) && obj.getClass()
            .equals(TlsSocketFactory.class));
    }

    @Override
    public int hashCode() {

        // A constant hash keeps hashCode consistent with equals for all instances.
        return TlsSocketFactory.class.hashCode();
    }
}
