/*
 * Wraps one AES/CBC/PKCS5Padding cipher built from a key and IV given as strings, encrypting text
 * to raw bytes and decrypting Base64 text or raw bytes. Every operation calls init on the same
 * Cipher instance before doFinal, so each call resets the state left by the previous one, but
 * overlapping calls from different threads would share that instance.
 */
package com.ixbeno.network

import android.util.Base64

import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesCipher(key: String, iv: String) {

    private val algorithm = "AES"
    private val transformation = "AES/CBC/PKCS5Padding"

    /**
     * The string's bytes become the key as they are, so they must come to 16, 24 or 32 bytes; a
     * wrong length surfaces when init runs, not here.
     */
    private var key: Key = SecretKeySpec(key.toByteArray(), algorithm)
    /**
     * CBC needs a 16-byte IV, which is also checked only at init.
     */
    private var iv = IvParameterSpec(iv.toByteArray())
    private var cipher: Cipher = try {
        Cipher.getInstance(transformation)
    } catch (e: Exception) {
        throw RuntimeException(e.message)
    }

    fun encrypt(str: String): ByteArray {
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        return cipher.doFinal(str.toByteArray(Charset.forName("UTF-8")))
    }

    @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
    )
    fun decrypt(str: String): String {
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        // Input must be Base64 text, unlike the raw bytes encrypt returns; the plaintext is
        // decoded with the platform default charset.
        val decoded = android.util.Base64.decode(str, android.util.Base64.DEFAULT)
        return String(cipher.doFinal(decoded), Charset.defaultCharset())
    }

    @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
    )
    fun decryptBytes(bytes: ByteArray): ByteArray{
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        return cipher.doFinal(bytes)
    }

    fun decrypt(bytes: ByteArray): ByteArray = decryptBytes(bytes)
}
