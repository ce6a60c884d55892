/*
 * Supplies TLS sockets to Apache HttpClient. createSocket takes plain sockets from the instance's
 * SSLContext, and connectSocket binds, connects and applies the HttpParams timeouts before
 * checking the host name. The layered createSocket wraps an already connected socket in TLS and
 * checks the host name on the result.
 */
package com.mivaro.mobile.businesshall.core.network.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Apache HttpClient socket factory whose TLS sockets check servers through DefaultTrustManager and
 * HttpClient's strict host name verifier.
 * Each instance holds one SSLContext, created lazily.
 */
public class TlsSocketFactory implements LayeredSocketFactory {
    private SSLContext sslContext = null;

    private static SSLContext createTrustContext() throws IOException {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");

            TrustManager trustManager = new DefaultTrustManager();
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext;
        } catch (Exception e) {
            // Any setup failure, including the exceptions from the DefaultTrustManager
            // constructor, is rethrown as an IOException that carries only the original message.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        // Built on first use; every later socket from this instance reuses the same context.
        if (this.sslContext == null) {
            this.sslContext = createTrustContext();
        }
        return this.sslContext;
    }

    public Socket connectSocket(Socket socket, String host, int port,
                                InetAddress localAddress, int localPort, HttpParams params)
            throws IOException {
        // Both timeouts come from HttpParams in milliseconds, and 0 means no timeout for
        // Socket.connect and setSoTimeout.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must be an SSLSocket, such as one from createSocket(); otherwise the
        // cast throws ClassCastException.
        SSLSocket sslSocket = (SSLSocket) (
                socket != null ? socket : createSocket());

        // Binding happens only when a local address or a positive port is requested. A negative
        // port given with an address becomes 0, which lets the system pick a port.
        if ((localAddress != null) || (localPort > 0)) {
            if (localPort < 0) {
                localPort = 0;
            }
            InetSocketAddress isa =
                    new InetSocketAddress(localAddress, localPort);
            sslSocket.bind(isa);
        }

        sslSocket.connect(remoteAddress, connTimeout);
        sslSocket.setSoTimeout(soTimeout);
        // The certificate must name the host.
        SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(host, sslSocket);
        return sslSocket;
    }

    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        SSLSocket sslSocket = (SSLSocket) getSslContext().getSocketFactory()
                .createSocket(socket, host, port, autoClose);
        SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(host, sslSocket);
        return sslSocket;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TlsSocketFactory)) {
            return false;
        }
        TlsSocketFactory target = (TlsSocketFactory) obj;
        try {
            // Fetching the other factory's context builds it if needed. Because each instance
            // builds its own context, two distinct factories never compare equal.
            SSLContext otherContext = target.getSslContext();
            return this.sslContext == otherContext;
        } catch (IOException e) {
        }
        return false;
    }

    public int hashCode() {
        // A constant hash for the class keeps hashCode consistent with equals.
        return TlsSocketFactory.class.hashCode();
    }

    public boolean isSecure(Socket sock) {
        return true;
    }
}
