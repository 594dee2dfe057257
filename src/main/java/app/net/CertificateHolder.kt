/*
 * certificateSource may be null; Source is a fun interface, so a lambda that returns the chain can
 * supply it.
 */
package app.net

import java.security.cert.Certificate

/**
 * Holds the source of a server's certificate chain; SwitchLambda's certificate case reads the
 * chain from it as X509 certificates.
 */
class CertificateHolder(val certificateSource: Source?) {
    fun interface Source {
        fun certificates(): Iterable<Certificate>
    }
}
