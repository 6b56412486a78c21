/*
 * Holds one shared RegisterData for sign-up, loaded once in init from an encrypted cache file and
 * kept in memory afterwards. Init decrypts and parses the file, falls back to an empty
 * RegisterData on any failure, fills a missing sex from type and repairs or clears the avatar
 * path. Each setter changes fields on the shared object and then passes the whole object to
 * store.save. Reset swaps in a fresh object and clears the store.
 */
package com.ixbeno.utils

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.torririx.base.util.DefaultPrefs
import com.ixbeno.content.other.RegisterData
import com.ixbeno.network.AesCipher
import com.ixbeno.utils.enums.GenderCheck
import com.ixbeno.utils.ex.app
import java.io.File
import java.io.FileInputStream
import java.util.UUID

object RegisterManager {
    val instance get() = this


    private val store = ResponseCache.get()

    var registerData: RegisterData
        private set

    init {
        val storeDirName = store.getDirName()
        val storeFileName = store.getFileName()
        val dirFor = CacheFileStore.dirFor(storeDirName)
        // With no stored file name, a random UUID names the file, so no saved file is expected and
        // defaults apply.
        var readFileName = CacheFileStore.readFileName(storeFileName)
        if (readFileName == null) {
            readFileName = UUID.randomUUID().toString()
        }
        val cacheFile = File(dirFor, readFileName)
        var storedData: RegisterData? = null
        // The saved registration data is stored encrypted; a broken file is removed
        try {
            if (cacheFile.exists()) {
                FileInputStream(cacheFile).use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                val bytes = AesCipher(CacheFileStore.getKey(), CacheFileStore.getIv()).decryptBytes(buffer)
                val json = String(bytes, Charsets.UTF_8)
                storedData = Gson().fromJson(json, RegisterData::class.java)
                }
            }
        } catch (e: Exception) {
            // A failure while reading, decrypting or parsing removes the stored entry, so
            // registerData falls back to defaults.
            CacheFileStore.remove(storeDirName, storeFileName)
            e.printStackTrace()
        }
        registerData = storedData ?: RegisterData()
        // When only type was saved, sex is derived from it: type "d" gives "1", any other type
        // gives "0".
        if (registerData.type.isNotEmpty() && registerData.sex.isEmpty()) {
            registerData.sex = if (registerData.type == "d") "1" else "0"
        }

        // Restore a missing avatar from the cached copy, or forget it
        if (registerData.avatar.isNotEmpty() && !File(registerData.avatar).exists()) {
            val cacheDir: File = app.cacheDir
            val absoluteCacheDir = cacheDir.absoluteFile
            val avatarFile = File(absoluteCacheDir, "Avatar")
            if (avatarFile.exists()) {
                avatarFile.copyTo(File(registerData.avatar), true)
            } else {
                registerData.avatar = ""
            }
        }
    }
    fun setBirthday(birthday: Long) {
        registerData.birthday = birthday
        store.save(registerData)
    }

    /**
     * Only a changed type has any effect: all other fields are discarded and sex is derived as in
     * init.
     */
    fun setType2(type: String) {
        if (registerData.type != type) {
            registerData = RegisterData()
            registerData.type = type
            registerData.sex = if (type == "d") "1" else "0"
            store.save(registerData)
        }
    }

    fun setRealname(username: String) {
        registerData.realname = username
        store.save(registerData)
    }

    fun setGreetingWords(greetingWords: String) {
        registerData.greetingWords = greetingWords
        store.save(registerData)
    }

    fun setLocation(country: String, state: String, city: String) {
        registerData.country = country
        registerData.state = state
        registerData.city = city
        store.save(registerData)
    }

    fun getRelationshipType(): String {
        // For a male sex, orientation "1" gives "2" and "0" gives "3"; for other sexes these swap;
        // anything else gives "1".
        return when (registerData.sexOrientation) {
            "1" -> if (GenderCheck.isMale(registerData.sex)) "2" else "3"
            "0" -> if (GenderCheck.isMale(registerData.sex)) "3" else "2"
            else -> "1"
        }
    }

    // The other forms these members are called by.
    @JvmName("registerDataValue")
    fun getRegisterData() = registerData

    fun registerData() = registerData

    fun setType(type: String) = setType2(type)

    @get:JvmName("relationshipTypeValue")
    val relationshipType get() = getRelationshipType()

    fun relationshipType() = getRelationshipType()

    fun setAvatar(avatar: String) {
        registerData.avatar = avatar
        store.save(registerData)
    }

    /**
     * Replaces the data with defaults and clears the store instead of saving.
     */
    fun reset() {
        registerData = RegisterData()
        store.clear()
    }

    fun updateSexOrientation(sexual: String) {
        registerData.sexOrientation = sexual
        store.save(registerData)
        val eventName = EventNames.enterSelectGender
        val isBaby = "1" == sexual
        val firebaseAnalytics = FirebaseAnalytics.getInstance(app)
        // The analytics event is logged only once per install
        if (!DefaultPrefs.instance.getBoolean2(eventName, false)) {
            val editor = DefaultPrefs.instance.edit2()
            editor.putBoolean(eventName, true)
            editor.apply()
            // Orientation "1" logs the _Daddy event; any other value logs _Baby.
            when {
                !isBaby -> firebaseAnalytics.logEvent(eventName + "_Baby", null)
                isBaby -> firebaseAnalytics.logEvent(eventName + "_Daddy", null)
            }
        }
    }

    /**
     * Only realname, sex, country and type are required; birthday, state, city and avatar are not
     * checked.
     */
    fun isProfileComplete(): Boolean {
        return registerData.realname.isNotEmpty() && registerData.sex.isNotEmpty() &&
                registerData.country.isNotEmpty() && registerData.type.isNotEmpty()
    }
}
