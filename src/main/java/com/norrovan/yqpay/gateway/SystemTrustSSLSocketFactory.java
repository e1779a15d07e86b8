/*
 * An Apache HttpClient SSL socket factory whose sockets come from its own TLS context backed by
 * SystemTrustManager, so server certificates are checked against the platform's default trust
 * store.
 */
package com.norrovan.yqpay.gateway;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class SystemTrustSSLSocketFactory extends SSLSocketFactory {
    /**
     * Field initializers run after the super call, so this context exists before the constructor
     * body initialises it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public SystemTrustSSLSocketFactory(KeyStore keyStore)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(keyStore);

        SystemTrustManager trustManager = new SystemTrustManager(this);

        // Uses no key managers and default randomness, and both createSocket overrides use this
        // context rather than the one the superclass builds.
        this.sslContext.init(null, new TrustManager[]{trustManager}, null);
    }

    public Socket createSocket()
            throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
