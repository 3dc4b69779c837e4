/*
 * Adapts a Bouncy Castle JSSE socket for application-protocol (ALPN) negotiation. The static block
 * checks once whether the Bouncy Castle JSSE provider class can be loaded, and isSupported reports
 * that result. getSelectedProtocol reads the negotiated protocol and turns an empty answer into
 * null.
 */
package com.melsavik.ui;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BouncyCastleAlpnProvider implements AlpnSocketAdapter {

    public static final boolean BOUNCY_CASTLE_AVAILABLE;
    public static final BouncyCastleAdapterFactory NO_OP_ALPN;

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        // The cast requires a BCSSLSocket; any other SSLSocket raises ClassCastException.
        String applicationProtocol = ((BCSSLSocket) socket).getApplicationProtocol();
        // A null or empty protocol both come back as null, so callers only need to check for null.
        if (applicationProtocol == null || applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override
    public final boolean isSupported() {
        return BOUNCY_CASTLE_AVAILABLE;
    }

    @Override
    public final boolean isSupportedSocket(SSLSocket sslSocket) {
        return false;
    }

    @Override
    public final void setProtocols(SSLSocket socket, String str, List list) {
        if (isSupportedSocket(socket)) {
            BCSSLSocket bcsslSocket = (BCSSLSocket) socket;
            BCSSLParameters bcsslParameters = bcsslSocket.getParameters();
            TlsPlatformCompanion companion = TlsPlatform.COMPANION;
            bcsslParameters.setApplicationProtocols((String[]) EventId.toStrings(list).toArray(new String[0]));
            bcsslSocket.setParameters(bcsslParameters);
        }
    }

    static {
        boolean z;
        NO_OP_ALPN = new BouncyCastleAdapterFactory();
        try {
            // Passing false loads the class without running its static initialisers, and the
            // lookup uses the class loader that loaded FileAttachHelper.
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, FileAttachHelper.class.getClassLoader());
            z = true;
        } catch (ClassNotFoundException unused) {
            z = false;
        }
        BOUNCY_CASTLE_AVAILABLE = z;
    }
}
