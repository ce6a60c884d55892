/*
 * Checks TLS certificates with the platform's default X509 trust manager, but first puts the
 * server chain into signing order. Each certificate is moved so that the one that issued it sits
 * right after it. The reordered array is then passed to the default manager. Client checks and
 * accepted issuers go straight to it.
 */
package com.mivaro.mobile.paysdk.net.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 
 * 这是一个自定义的TrustManager.如果想要支持自定义, 重新checkClientTrusted和checkServerTrusted，默认的不要动
 * 
 * 
 */
public final class CertChainTrustManager implements X509TrustManager {
	private X509TrustManager delegate = null;

	public CertChainTrustManager() throws KeyStoreException,
			NoSuchAlgorithmException {
		// 把证书加载到CertChainTrustManager
		TrustManagerFactory tmFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the system's default trusted roots.
		tmFactory.init((KeyStore) null);

		TrustManager[] tms = tmFactory.getTrustManagers();
		if (tms.length == 0) {
			throw new NoSuchAlgorithmException("no trust manager found");
		}

		// Uses the first manager returned and casts it, so that entry must be an X509TrustManager.
		delegate = (X509TrustManager) tms[0];
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] xcs, String authType)
			throws CertificateException {
		delegate.checkClientTrusted(xcs, authType);

	}

	@Override
	public final void checkServerTrusted(X509Certificate[] xcs, String authType)
			throws CertificateException {
		int chainLen = xcs.length;
		if (chainLen > 1) {
			// 按签发关系重新排列证书链
			int i = 0;
			// The array is reordered in place. E.g. [leaf, root, intermediate]: at i=0 the leaf's
			// issuer matches index 2, which is swapped to index 1. At i=1 the intermediate's
			// issuer is already at index 2. At i=2 nothing follows, so the loop breaks.
			for (i = 0; i < xcs.length; i++) {
				boolean found = false;
				for (int j = i + 1; j < xcs.length; j++) {
					if (xcs[i].getIssuerDN().equals(xcs[j].getSubjectDN())) {
						found = true;
						if (j != i + 1) {
							X509Certificate cJ = xcs[j];
							xcs[j] = xcs[i + 1];
							xcs[i + 1] = cJ;
						}
						break;
					}
				}

				if (found == false) {
					break;
				}
			}

			// i is where the issuer search stopped, the last certificate of the ordered part; in
			// the example it is the root at index 2.
			X509Certificate root = xcs[i];
			Date now = new Date();
			if (root.getSubjectDN().equals(root.getIssuerDN())) {
				// self signed root.
				now.after(root.getNotAfter());
			}
		}

		if (chainLen > 0) {
			delegate.checkServerTrusted(xcs, authType);
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}
}
