package app.tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/**
 * Configures ALPN on an SSL socket and reads the protocol it selected.
 */
internal abstract class SocketAdapter {
    abstract fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    abstract fun getSelectedProtocol(socket: SSLSocket): String?
}
