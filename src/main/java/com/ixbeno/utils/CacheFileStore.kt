/*
 * Stores objects as AES-encrypted JSON files in the app cache directory, one file per key and id
 * pair at cacheDir/md5(key)/md5(id). Writes run on a new background thread and return at once.
 * Reads run on the caller's thread and return null when the file is missing or cannot be decrypted
 * or parsed, deleting a bad file. The many one-line members below forward to these few methods.
 */
package com.ixbeno.utils

import com.google.gson.Gson
import com.torririx.base.BaseApplication
import com.ixbeno.network.AesCipher
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.UUID

object CacheFileStore {
    val instance get() = this


    /**
     * Returns before the file is written, and each call starts its own thread, so a get right
     * after put may still see old contents or no file, and two puts to one slot finish in no fixed
     * order.
     */
    fun <T> put(key: String, id: String, any: T) {
        Thread(WriteCacheTask(key, id, any)).start()
    }

    /**
     * Reads the whole file, decrypts it with the same key and IV the writer uses, decodes it as
     * UTF-8 and lets Gson map the JSON to clss.
     */
    fun <T> get(key: String, id: String, clss: Class<T>): T? {
        val directory = getCacheDirectory(key)
        val file = File(directory, md5(id) ?: UUID.randomUUID().toString())
        var t: T? = null
        try {
            if (file.exists()) {
                val fis = FileInputStream(file)
                fis.use {
                    val data = ByteArray(fis.available())
                    fis.read(data)
                    val json = AesCipher(getSecretKey(), getSecretIv()).decryptBytes(data).toString(Charsets.UTF_8)
                    t = Gson().fromJson<T>(json, clss)
                }
            }
        } catch (e: Exception) {
            // Any read, decrypt or parse failure drops the entry, so the next call misses instead
            // of failing again; null is still returned.
            remove(key, id)
            e.printStackTrace()
        }
        return t
    }

    fun <M> getList(key: String, id: String, clss: Class<M>): List<M>? {
        val directory = getCacheDirectory(key)
        val file = File(directory, md5(id) ?: UUID.randomUUID().toString())
        var list: List<M>? = null
        try {
            if (file.exists()) {
                val fis = FileInputStream(file)
                fis.use {
                    val data = ByteArray(fis.available())
                    fis.read(data)
                    // Erasure removes the element type from List<M>, so a List<clss> type is built
                    // by hand; without it Gson would return its generic maps as elements.
                    val type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(clss))
                    list = Gson().fromJson<List<M>>(AesCipher(getSecretKey(), getSecretIv()).decryptBytes(data).toString(Charsets.UTF_8), type)
                }
            }
        } catch (e: Exception) {
            if (file.exists()) file.delete()
            e.printStackTrace()
        }
        return list
    }

    fun remove(key: String, id: String) {
        val directory = getCacheDirectory(key)
        val file = File(directory, md5(id) ?: UUID.randomUUID().toString())
        file.delete()
    }

    /**
     * Every exception is printed and swallowed, so the caller of put never learns that a write
     * failed.
     */
    private class WriteCacheTask(private val key: String, private val id: String, private val model: Any?) : Runnable {
        override fun run() {
            try {
                val directory = getCacheDirectory(key)
                val file = File(directory, md5(id) ?: UUID.randomUUID().toString())
                val encrypted = when (model) {
                    is String -> {
                        AesCipher(getSecretKey(), getSecretIv()).encrypt(model)
                    }
                    else -> {
                        AesCipher(getSecretKey(), getSecretIv()).encrypt(Gson().toJson(model))
                    }
                }
                val fos = FileOutputStream(file)
                fos.use {
                    fos.write(encrypted)
                    fos.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates the key's subdirectory on first use; mkdir is enough because the app cache directory
     * itself already exists.
     */
    fun getCacheDirectory(key: String): File {
        val file = File(BaseApplication.context.cacheDir.absoluteFile, md5(key))
        if (!file.exists() || !file.isDirectory) file.mkdir()
        return file
    }

    /**
     * Lowercase hex MD5 of the string's UTF-8 bytes, used for both directory and file names; null
     * only if the digest algorithm is unavailable.
     */
    fun md5(originString: String): String? {
        return try {
            val instance = MessageDigest.getInstance("MD5")
            val digest = instance.digest(originString.toByteArray())
            bytesToHex(digest)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val buf = StringBuffer()
        for (i in bytes.indices) {
            buf.append(byteToHex(bytes[i]))
        }
        return buf.toString()
    }

    /**
     * A byte of -1 becomes 255 after adding 256, and 255 / 16 = 15, 255 % 16 = 15 give "ff"; 10
     * gives "0a", so each byte adds exactly two characters.
     */
    private fun byteToHex(bt: Byte): String {
        var n = bt.toInt()
        if (n < 0) {
            n += 256
        }
        val d1 = n / 16
        val d2 = n % 16
        return hexDigits[d1] + hexDigits[d2]
    }

    /**
     * Writer and readers all build their AesCipher from this and getSecretIv, so changing either
     * means files written earlier no longer read back as written.
     */
    fun getSecretKey() : String {
        return "CACHE_KEY_000000"
    }

    fun getSecretIv() : String {
        return "CACHE_IV_0000000"
    }

    // The names other classes call these members by.
    fun getDir(key: String) = getCacheDirectory(key)

    fun directoryOf(key: String) = getCacheDirectory(key)

    fun cacheDir(key: String) = getCacheDirectory(key)

    fun getDirectory(key: String) = getCacheDirectory(key)

    fun getCacheDir(key: String) = getCacheDirectory(key)

    fun dirFor(key: String) = getCacheDirectory(key)

    fun directory(key: String) = getCacheDirectory(key)

    fun fileName(id: String) = md5(id)

    fun fileNameOf(id: String) = md5(id)

    fun getStoredKey(id: String) = md5(id)

    fun readFileName(id: String) = md5(id)

    fun getCacheFileName(id: String) = md5(id)

    fun getFileName(id: String) = md5(id)

    fun cacheFileName(id: String) = md5(id)

    fun key() = getSecretKey()

    fun getKey() = getSecretKey()

    fun getAesKey() = getSecretKey()

    fun secretKey() = getSecretKey()

    fun cipherKey() = getSecretKey()

    @get:JvmName("secretKeyValue")
    val secretKey get() = getSecretKey()

    val cipherKey get() = getSecretKey()

    fun iv() = getSecretIv()

    fun getIv() = getSecretIv()

    fun getAesIv() = getSecretIv()

    fun secretIv() = getSecretIv()

    fun cipherIv() = getSecretIv()

    @get:JvmName("ivValue")
    val iv get() = getSecretIv()

    val cipherIv get() = getSecretIv()

    fun delete(key: String, id: String) = remove(key, id)

    fun clearCache(key: String, id: String) = remove(key, id)

    fun <T> save(key: String, id: String, any: T) = put(key, id, any)

    /**
     * Lets a caller write read<User>(cache), with the class taken from the reified type.
     */
    inline fun <reified T> read(cache: ResponseCache): T? = cache.get(T::class.java)

    private val hexDigits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")
}
