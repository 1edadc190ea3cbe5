package billing

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/** Checks that a purchase's JSON was signed by Google Play with the app's public key. */
object PurchaseSignature {

    /**
     * True only when the signature verifies (SHA1withRSA) against the Base64 X.509 public key; an
     * empty value or a key that does not decode gives false.
     */
    fun verifyPurchase(signedData: String, signature: String, base64PublicKey: String): Boolean {
        if (signedData.isEmpty() || signature.isEmpty() || base64PublicKey.isEmpty()) return false
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(key)
            verifier.update(signedData.toByteArray())
            verifier.verify(Base64.decode(signature, Base64.DEFAULT))
        } catch (e: Exception) {
            false
        }
    }
}
