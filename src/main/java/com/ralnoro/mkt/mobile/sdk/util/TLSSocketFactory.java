/*
 * SSLSocketFactory that delegates each socket creation to the default factory of a TLS SSLContext
 * and limits every resulting SSL socket to the TLSv1.2 protocol. Each createSocket overload passes
 * its arguments straight through and hands the new socket to enableTLSOnSocket before returning
 * it. When SLog is at DEBUG or higher, a listener is also attached that logs the provider, cipher
 * suite and protocol once the handshake completes. Cipher-suite queries go straight to the wrapped
 * factory.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TLSSocketFactory extends SSLSocketFactory {
    /**
     * Assigned once in the constructor and used by every override.
     */
    private SSLSocketFactory internalSSLSocketFactory;

    @Override
    public Socket createSocket() throws IOException {
        // This variant returns an unconnected socket, so the protocol limit is already set before
        // any later connect and handshake.
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers SSL over the existing socket s; autoClose decides whether closing the SSL socket
        // also closes s.
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(this.internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the platform default key managers, trust managers
        // and SecureRandom.
        context.init(null, null, null);
        this.internalSSLSocketFactory = context.getSocketFactory();
    }

    private Socket enableTLSOnSocket(Socket socket) {
        // Any socket that is not an SSLSocket is returned untouched.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket)socket).setEnabledProtocols(new String[] {
                "TLSv1.2"
            });
            
            // The level is read when the socket is created, so raising it later does not add the
            // listener to sockets already made.
            if (SLog.getLevel() >= SLog.DEBUG) {
                ((SSLSocket)socket).addHandshakeCompletedListener(new HandshakeCompletedListener() {
                    @Override
                    public void handshakeCompleted(HandshakeCompletedEvent e) {
                        try {
                            SLog.d("SSL", "Default provider: " + SSLContext.getDefault().getProvider().getName());
                            SLog.d("SSL", "Cipher suite: " + e.getSession().getCipherSuite());
                            SLog.d("SSL", "Protocol: " + e.getSession().getProtocol());
                        } catch (Exception ex) {
                            // Errors while reading the session or the default context are logged
                            // rather than thrown out of the handshake callback.
                            SLog.e(ex, "SSL", "SSL debug error: " + ex.getLocalizedMessage());
                        }
                    }
                });
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.internalSSLSocketFactory.getSupportedCipherSuites();
    }
}
