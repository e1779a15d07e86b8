/*
 * An X509 trust manager that hands every certificate check to the platform's default trust
 * manager, which it looks up once at construction. If no default can be found, both checks reject
 * with a CertificateException and no issuers are reported.
 */
package com.norrovan.yqpay.gateway;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {

    final SystemTrustSSLSocketFactory factory;

    // 系统默认的证书校验器
    private final X509TrustManager defaultTrustManager;

    SystemTrustManager(SystemTrustSSLSocketFactory factory) {
        this.factory = factory;
        this.defaultTrustManager = findDefaultTrustManager();
    }

    private static X509TrustManager findDefaultTrustManager() {
        try {
            // Initialising the factory with a null KeyStore makes it load the system's default
            // trusted certificates.
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The first X509TrustManager among those returned is used, and managers of other types
            // are skipped.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Reached on a security exception or when no X509 manager exists, and the check methods
        // below then throw instead of passing.
        return null;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        if (defaultTrustManager == null) {
            // Returns an empty array rather than null, so callers can iterate without a null
            // check.
            return new X509Certificate[0];
        }
        return defaultTrustManager.getAcceptedIssuers();
    }
}
