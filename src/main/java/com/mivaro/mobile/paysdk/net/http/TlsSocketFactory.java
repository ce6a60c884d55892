/*
 * Makes HTTPS sockets for the Apache client, using a TLS SSLContext built once per factory around
 * CertChainTrustManager. Both the direct connect path and the layered path check the host name
 * with the platform's default HostnameVerifier after the socket is set up. The socket is closed if
 * the name does not match. Connection and read timeouts come from the HttpParams the client passes
 * in.
 */
package com.mivaro.mobile.paysdk.net.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.mivaro.mobile.paysdk.util.log.LogUtil;

/**
 * Socket工厂类
 * 
 */
public class TlsSocketFactory implements LayeredSocketFactory {
	private SSLContext sslContext = null;

	/**
	 * Any setup error, such as no TLS provider or no trust manager, becomes an IOException that
	 * keeps only the original message.
	 */
	private static SSLContext createTrustContext() throws IOException {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[] { new CertChainTrustManager() }, null);
			return sslContext;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Created on first use and then reused by every socket from this factory.
	 */
	private SSLContext getSslContext() throws IOException {
		if (sslContext == null) {
			sslContext = createTrustContext();
		}

		return sslContext;
	}

	private static void verifyHostname(SSLSocket sslSocket, String host) throws IOException {
		// Getting the session runs the TLS handshake if it has not run yet, so certificate checks
		// happen here.
		SSLSession session = sslSocket.getSession();
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
			sslSocket.close();
			throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
		}
	}

	@Override
	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort,
			HttpParams params) throws IOException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// Reuses a socket the caller passes in, which must be an SSLSocket; otherwise a new
		// unconnected one is made.
		SSLSocket sslSocket = (SSLSocket) (socket != null ? socket : createSocket());

		if ((localAddress != null) || (localPort > 0)) {
			// A negative port with a local address becomes 0, which lets the system pick a free
			// port.
			if (localPort < 0) {
				localPort = 0;
			}

			InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
			sslSocket.bind(isa);
		}

		// connTimeout bounds only the TCP connect; soTimeout is set afterwards for reads,
		// including the handshake in verifyHostname.
		sslSocket.connect(remoteAddress, connTimeout);
		sslSocket.setSoTimeout(soTimeout);
		verifyHostname(sslSocket, host);

		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Wraps an already connected socket, e.g. a tunnel through the proxy, in TLS for the given
		// host and port.
		SSLSocket sslSocket = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port,
				autoClose);
		verifyHostname(sslSocket, host);
		return sslSocket;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (this != o) {
			if (o == null || !(o instanceof TlsSocketFactory)) {
				ret = false;
			} else {
				TlsSocketFactory tlsSocketFactory = (TlsSocketFactory) o;
				try {
					// Equal when both share the same SSLContext instance. Calling getSslContext on
					// the other object may create its context first, and if this one's is still
					// null they are unequal.
					ret = (this.sslContext == tlsSocketFactory.getSslContext());
				} catch (IOException e) {
					LogUtil.logErrorThrowable(e);
					ret = false;
				}
			}
		} else {
			ret = true;
		}

		return ret;
	}

	@Override
	public int hashCode() {
		// One value for every instance, which stays consistent with equals.
		return TlsSocketFactory.class.hashCode();
	}

	@Override
	public boolean isSecure(Socket socket) {
		// Every socket from this factory counts as secure for the connection manager.
		return true;
	}

}
