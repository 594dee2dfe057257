/*
 * Finds the trusted root certificate that issued a given certificate by calling a lookup method on
 * an X509TrustManager through reflection. The method and the manager both come in through the
 * constructor, and data class equality compares both.
 */
package app.tls

import okhttp3.internal.tls.TrustRootIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

internal data class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method
) : TrustRootIndex {
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        try {
            // A null result (no trust anchor for this issuer) answers null, as not found.
            val result = findByIssuerAndSignatureMethod.invoke(trustManager, cert)
            return (result as? TrustAnchor)?.trustedCert
        } catch (e: IllegalAccessException) {
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            return null
        }
    }
}
