/*
 * Sets up ALPN on TLS sockets through the platform SSLParameters API and reads back the negotiated
 * protocol. configureTls must run before the handshake so the offered list reaches the peer, and
 * getSelectedProtocol is read after it. supportsAlpn tells callers whether the running runtime has
 * this API.
 */
package app.tls

import android.annotation.SuppressLint
import okhttp3.Protocol
import javax.net.ssl.SSLSocket

internal class Android10SocketAdapter : SocketAdapter() {

    @SuppressLint("NewApi")
    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        val sslParameters = socket.sslParameters

        // HTTP/1.0 has no ALPN identifier, so it is dropped; [http/1.0, http/1.1, h2] becomes
        // ["http/1.1", "h2"].
        @Suppress("NewApi")
        val protocolsArray = protocols
            .filter { it !== Protocol.HTTP_1_0 }
            .map { it.toString() }
            .toTypedArray()

        sslParameters.applicationProtocols = protocolsArray
        @Suppress("NewApi")
        socket.sslParameters = sslParameters
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // An empty string means no protocol was negotiated and maps to null, as does an
        // UnsupportedOperationException.
        return try {
            @Suppress("NewApi")
            socket.applicationProtocol?.takeIf { it != "" }
        } catch (e: UnsupportedOperationException) {
            null
        }
    }

    companion object {
        // Java 9+ has ALPN on SSLParameters; without a version, probe for the method.
        val supportsAlpn = run {
            val specificationVersion = System.getProperty("java.specification.version")?.toIntOrNull()
            if (specificationVersion != null) {
                specificationVersion >= 9
            } else {
                try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    true
                } catch (e: NoSuchMethodException) {
                    false
                }
            }
        }
    }
}
