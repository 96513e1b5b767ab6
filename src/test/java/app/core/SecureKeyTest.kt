/*
 * Checks the key MultiRoleHandler keeps in the device keystore under the package name plus a fixed
 * suffix. The key is created once and the default locale is left as set. It unwraps an RSA-wrapped
 * AES key, and unwrapping fails by alias when no key is present.
 */
package app.core

import keystore.DeviceKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.KeyStore
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

@RunWith(RobolectricTestRunner::class)
class SecureKeyTest {
    /**
     * Declared before the properties, since Kotlin runs init blocks and initializers in order, so
     * the install precedes KeyStore.getInstance below.
     */
    init {
        DeviceKeyStore.install()
    }

    private val context = RuntimeEnvironment.getApplication()
    private val alias = context.packageName + ".FlutterSecureStoragePluginKey"
    private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    @Test
    fun createsTheKeyOnceAndKeepsTheLocale() {
        // A non-default locale shows whether construction leaves the default as it found it.
        Locale.setDefault(Locale.GERMANY)
        MultiRoleHandler(context, 7)
        assertEquals(Locale.GERMANY, Locale.getDefault())
        val key = keyStore.getKey(alias, null)
        MultiRoleHandler(context, 7)
        // Getting the same key object back shows the second construction left the entry in place.
        assertSame(key, keyStore.getKey(alias, null))
    }

    @Test
    fun unwrapsAnAesKeyWrappedWithThePublicKey() {
        val handler = MultiRoleHandler(context, 7)
        val aes = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE")
        cipher.init(Cipher.WRAP_MODE, keyStore.getCertificate(alias).publicKey)
        assertEquals(aes, handler.unwrapKey(cipher.wrap(aes)))
    }

    @Test
    fun unwrapWithoutKeyFails() {
        val failure = runCatching { MultiRoleHandler("other", 7, null).unwrapKey(ByteArray(0)) }.exceptionOrNull()!!
        assertEquals("No key found under alias: other", failure.message)
    }
}
