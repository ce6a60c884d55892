/*
 * An X509TrustManager that forwards every check to the platform's default trust manager. For
 * server checks it first reorders the caller's certificate array in place so that each certificate
 * is followed by its issuer. Client checks and accepted issuers are passed straight through.
 */
package com.mivaro.mobile.businesshall.core.network.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class DefaultTrustManager implements X509TrustManager {
    private X509TrustManager delegate = null;

    public DefaultTrustManager()
            throws KeyStoreException, NoSuchAlgorithmException {
        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(algorithm);
        // A null KeyStore makes the factory use the system's default trust store, and the first
        // trust manager it returns becomes the delegate.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.delegate = ((X509TrustManager) trustManagers[0]);
    }

    public final void checkClientTrusted(X509Certificate[] chain,
                                         String authType) throws CertificateException {
        this.delegate.checkClientTrusted(chain, authType);
    }

    public final void checkServerTrusted(X509Certificate[] chain,
                                         String authType) throws CertificateException {
        // A chain of a single certificate is passed on unchanged.
        if (chain.length > 1) {
            // Reorder the chain so that each certificate is followed by its issuer
            int i = 0;
            // For each position, the first later certificate whose subject equals this one's
            // issuer is swapped into the next slot; e.g. [leaf, root, intermediate] becomes [leaf,
            // intermediate, root]. The walk stops at the first certificate with no issuer after
            // it.
            while (i < chain.length) {
                boolean found = false;
                for (int j = i + 1; j < chain.length; j++) {
                    if (chain[i].getIssuerDN().equals(
                            chain[j].getSubjectDN())) {
                        if (j != i + 1) {
                            X509Certificate issuerCertificate = chain[j];
                            chain[j] = chain[(i + 1)];
                            chain[(i + 1)] = issuerCertificate;
                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    break;
                }
                i++;
            }

            X509Certificate lastCertificate = chain[i];

            Date currTime = new Date();
            if (lastCertificate.getSubjectDN().equals(
                    lastCertificate.getIssuerDN())) {
                currTime.after(lastCertificate.getNotAfter());

            }
        }
        // The delegate validates the reordered array, not the original order.
        this.delegate.checkServerTrusted(chain, authType);
    }

    public final X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
