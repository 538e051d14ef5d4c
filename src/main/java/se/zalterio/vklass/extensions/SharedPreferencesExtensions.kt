/*
 * Stores app state as strings in a caller-supplied SharedPreferences: the FCM token and its
 * updated flag, the default role, drafts, settings and user configuration, with objects converted
 * to JSON by Gson. The OAuth token is handled differently. It goes into a separate private
 * preferences file, encrypted with an AES-GCM key kept in the Android keystore and saved as Base64
 * of the IV followed by the ciphertext. readToken checks the encrypted file first, then moves any
 * plaintext copy from the receiver into it. The key is created on the first encryption, and
 * decryption without a key gives null.
 */
package se.zalterio.vklass.extensions

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import androidx.core.content.edit
import com.google.gson.Gson
import se.zalterio.vklass.BaseApplication
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.api.model.UserConfiguration
import se.zalterio.vklass.api.response.OAuthRefreshTokenResponse
import se.zalterio.vklass.api.response.OAuthTokenResponse
import se.zalterio.vklass.ui.document.Documents
import se.zalterio.vklass.ui.settings.Settings
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * The members are extension functions declared inside an object, so callers must import them or
 * bring the object into scope before calling them on a SharedPreferences.
 */
object SharedPreferencesExtensions {
    private const val SHARED_PREFS_KEY_FCM_TOKEN = "SHARED_PREFS_KEY_FCM_TOKEN"
    private const val SHARED_PREFS_KEY_FCM_TOKEN_UPDATED = "SHARED_PREFS_KEY_FCM_TOKEN_UPDATED"
    private const val SHARED_PREFS_KEY_DEFAULT_ROLE = "SHARED_PREFS_KEY_DEFAULT_ROLE"
    private const val SHARED_PREFS_KEY_SETTINGS = "SHARED_PREFS_KEY_SETTINGS"
    private const val SHARED_PREFS_KEY_TOKEN_RESPONSE = "SHARED_PREFS_KEY_TOKEN_RESPONSE"
    private const val SHARED_PREFS_KEY_USER_CONFIGURATION = "SHARED_PREFS_KEY_USER_CONFIGURATION"
    private const val SHARED_PREFS_KEY_DRAFTS = "SHARED_PREFS_KEY_DRAFTS"

    // Secure storage constants
    private const val KEY_ALIAS = "VklassSecureTokenKey"
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val AES_MODE = "AES/GCM/NoPadding"
    /**
     * decryptData splits the decoded bytes at this offset, so it must equal the length of the IV
     * that encryptData puts at the front.
     */
    private const val GCM_IV_LENGTH = 12
    /**
     * This is a byte count; GCMParameterSpec takes bits, so decryptData passes 16 * 8 = 128.
     */
    private const val GCM_TAG_LENGTH = 16

    /**
     * Returns false when the flag was never written.
     */
    fun SharedPreferences.isFCMTokenUpdated(): Boolean = this.getBoolean(SHARED_PREFS_KEY_FCM_TOKEN_UPDATED, false)

    fun SharedPreferences.readDefaultRole(): Role? =
        this.getString(SHARED_PREFS_KEY_DEFAULT_ROLE, null)?.let { roleString ->
            Role.toRole(roleString)
        }

    /**
     * Gson parse errors are not caught here and reach the caller.
     */
    fun SharedPreferences.readDrafts(): Documents? =
        this.getString(SHARED_PREFS_KEY_DRAFTS, null)?.let { documentsString ->
            Gson().fromJson(documentsString, Documents::class.java)
        }

    fun SharedPreferences.readFCMToken(): String? = this.getString(SHARED_PREFS_KEY_FCM_TOKEN, null)

    fun SharedPreferences.readSettings(): Settings? =
        this.getString(SHARED_PREFS_KEY_SETTINGS, null)?.let { settingsString ->
            Gson().fromJson(settingsString, Settings::class.java)
        }

    /**
     * The encrypted lookup ignores the receiver and always uses the secure file from
     * BaseApplication.context; the receiver is consulted only for the legacy plaintext entry.
     */
    fun SharedPreferences.readToken(): OAuthTokenResponse? {
        // Try to read from encrypted storage first
        val securePrefs = getSecurePrefs(BaseApplication.context)

        // Try new encrypted storage first
        val encryptedTokenJson = securePrefs.getString(SHARED_PREFS_KEY_TOKEN_RESPONSE, null)
        // If decryption returns null (no key, or bad data), the stored entry is kept and control
        // falls through to the plaintext fallback.
        if (encryptedTokenJson != null) {
            val decrypted = decryptData(encryptedTokenJson)
            if (decrypted != null) {
                try {
                    return Gson().fromJson(decrypted, OAuthTokenResponse::class.java)
                } catch (e: Exception) {
                    // Decryption worked but the JSON did not parse, so the entry is removed and
                    // the next read starts from the fallback.
                    Log.e("SharedPrefsExt", "Failed to parse encrypted token, clearing corrupted data", e)
                    // Clear corrupted data
                    securePrefs.edit { remove(SHARED_PREFS_KEY_TOKEN_RESPONSE) }
                }
            }
        }

        // Fallback: try to migrate from old unencrypted storage
        val oldTokenJson = this.getString(SHARED_PREFS_KEY_TOKEN_RESPONSE, null)
        if (oldTokenJson != null) {
            try {
                // The token is parsed and then re-serialized, so the encrypted copy holds Gson's
                // own form of OAuthTokenResponse rather than the raw stored text.
                val oldToken = Gson().fromJson(oldTokenJson, OAuthTokenResponse::class.java)
                // Migrate to encrypted storage
                val encryptedData = encryptData(Gson().toJson(oldToken))
                if (encryptedData != null) {
                    securePrefs.edit { putString(SHARED_PREFS_KEY_TOKEN_RESPONSE, encryptedData) }
                }
                // Remove old unencrypted data
                this.edit { remove(SHARED_PREFS_KEY_TOKEN_RESPONSE) }
                return oldToken
            } catch (e: Exception) {
                // Any failure while parsing or migrating drops the plaintext entry and reports no
                // token.
                Log.e("SharedPrefsExt", "Failed to migrate old token", e)
                this.edit { remove(SHARED_PREFS_KEY_TOKEN_RESPONSE) }
                return null
            }
        }

        return null
    }

    fun SharedPreferences.readUserConfiguration(): UserConfiguration? =
        this.getString(SHARED_PREFS_KEY_USER_CONFIGURATION, null)?.let { userConfigurationString ->
            Gson().fromJson(userConfigurationString, UserConfiguration::class.java)
        }

    /**
     * Only clears the flag; the stored FCM token is untouched.
     */
    fun SharedPreferences.resetFCMTokenUpdated() = this.edit { putBoolean(SHARED_PREFS_KEY_FCM_TOKEN_UPDATED, false) }

    /**
     * A null role writes null, and putString with null removes the key, so readDefaultRole then
     * returns null.
     */
    fun SharedPreferences.updateDefaultRole(role: Role? = null) =
        this.edit { putString(SHARED_PREFS_KEY_DEFAULT_ROLE, role?.scopeIdentifier) }

    fun SharedPreferences.updateDrafts(documents: Documents? = null) =
        this.edit {
            // A null argument removes the drafts entry, as in the other update helpers.
            putString(SHARED_PREFS_KEY_DRAFTS, documents?.let { Gson().toJson(documents) })
        }

    /**
     * The flag becomes true even when value is null, so clearing the token also counts as an
     * update.
     */
    fun SharedPreferences.updateFCMToken(value: String? = null) =
        this.edit {
            // Set/remove token
            putString(SHARED_PREFS_KEY_FCM_TOKEN, value)

            // Always set SHARED_PREFS_KEY_FCM_TOKEN_UPDATED to true
            putBoolean(SHARED_PREFS_KEY_FCM_TOKEN_UPDATED, true)
        }

    fun SharedPreferences.updateSettings(settings: Settings? = null) =
        this.edit {
            putString(SHARED_PREFS_KEY_SETTINGS, settings?.let { Gson().toJson(settings) })
        }

    /**
     * The receiver is not used; only the secure file is written. If encryption fails, any
     * previously stored encrypted token stays in place.
     */
    fun SharedPreferences.updateToken(token: OAuthTokenResponse? = null) {
        val securePrefs = getSecurePrefs(BaseApplication.context)
        if (token == null) {
            securePrefs.edit { remove(SHARED_PREFS_KEY_TOKEN_RESPONSE) }
        } else {
            val json = Gson().toJson(token)
            val encrypted = encryptData(json)
            if (encrypted != null) {
                securePrefs.edit { putString(SHARED_PREFS_KEY_TOKEN_RESPONSE, encrypted) }
            } else {
                Log.e("SharedPrefsExt", "Failed to encrypt token, not storing")
            }
        }
    }

    /**
     * Nothing is written when no current token can be read; readToken may also migrate a plaintext
     * token as a side effect.
     */
    fun SharedPreferences.updateToken(refreshToken: OAuthRefreshTokenResponse) {
        val currentToken = this.readToken()

        currentToken?.update(refreshToken)?.let { updatedTokenResponse ->
            this.updateToken(updatedTokenResponse)
        }
    }

    fun SharedPreferences.updateUserConfiguration(userConfiguration: UserConfiguration? = null) =
        this.edit {
            putString(SHARED_PREFS_KEY_USER_CONFIGURATION, userConfiguration?.let { Gson().toJson(userConfiguration) })
        }

    /**
     * A separate file from the receiver, so clearing the receiver does not remove the encrypted
     * token.
     */
    private fun getSecurePrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("secure_token_prefs", Context.MODE_PRIVATE)

    /**
     * Randomized encryption is required, so callers cannot supply an IV and the cipher creates
     * one; encryptData reads it back from cipher.iv. The rethrow is caught by encryptData, which
     * returns null.
     */
    private fun generateKey() {
        try {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                ANDROID_KEYSTORE,
            )

            val spec =
                KeyGenParameterSpec
                    .Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                    ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(true)
                    // No user authentication required
                    .setUserAuthenticationRequired(false)
                    .build()

            keyGenerator.init(spec)
            keyGenerator.generateKey()
        } catch (e: Exception) {
            Log.e("SharedPrefsExt", "Key generation failed", e)
            throw e
        }
    }

    private fun encryptData(data: String): String? {
        try {
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
            // An AndroidKeyStore instance must be loaded with a null parameter before aliases can
            // be queried.
            keyStore.load(null)

            // The key is created only on the first encryption.
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                generateKey()
            }

            val key = keyStore.getKey(KEY_ALIAS, null) as SecretKey
            val cipher = Cipher.getInstance(AES_MODE)
            // No IV is passed, so the keystore creates a fresh random IV for each call.
            cipher.init(Cipher.ENCRYPT_MODE, key)

            val iv = cipher.iv
            // Kotlin's toByteArray and String(bytes) both use UTF-8, so the encoding matches
            // decryptData.
            val encryptedData = cipher.doFinal(data.toByteArray())

            // Combine IV and encrypted data
            val combined = iv + encryptedData
            // With a 12-byte IV, a 100-byte JSON and a 16-byte tag, 128 bytes become 172 Base64
            // characters; DEFAULT adds line breaks, which Base64.decode accepts.
            return Base64.encodeToString(combined, Base64.DEFAULT)
        } catch (e: Exception) {
            Log.e("SharedPrefsExt", "Encryption failed", e)
            return null
        }
    }

    private fun decryptData(encryptedData: String): String? {
        try {
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
            keyStore.load(null)

            // Without a key nothing can be decrypted, and no key is created here.
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                Log.w("SharedPrefsExt", "Key not found in keystore")
                return null
            }

            val key = keyStore.getKey(KEY_ALIAS, null) as SecretKey
            val decoded = Base64.decode(encryptedData, Base64.DEFAULT)

            // Extract IV and encrypted data
            val iv = decoded.copyOfRange(0, GCM_IV_LENGTH)
            // Input shorter than 12 bytes makes copyOfRange throw; the catch below turns that into
            // null.
            val encrypted = decoded.copyOfRange(GCM_IV_LENGTH, decoded.size)

            val cipher = Cipher.getInstance(AES_MODE)
            val spec = GCMParameterSpec(GCM_TAG_LENGTH * 8, iv)
            // GCM checks the tag in doFinal, so a different key or altered bytes throw there and
            // are reported as null.
            cipher.init(Cipher.DECRYPT_MODE, key, spec)

            val decrypted = cipher.doFinal(encrypted)
            return String(decrypted)
        } catch (e: Exception) {
            Log.e("SharedPrefsExt", "Decryption failed", e)
            return null
        }
    }
}
