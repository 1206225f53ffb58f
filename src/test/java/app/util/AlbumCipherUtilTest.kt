package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Encrypted album password and the OSS key decryption, on the app's own keys in res. */
@RunWith(RobolectricTestRunner::class)
class AlbumCipherUtilTest {

    @Test
    fun storedTokenUnlocksOnlyWithTheSamePassword() {
        // AlbumPwdActivity keeps the token under "albumPassword" after the second entry.
        KvStore.put("albumPassword", AlbumCipherUtil.generateAlbumToken("1234"))
        assertTrue(AlbumCipherUtil.verifyAlbumPassword("1234"))
        assertFalse(AlbumCipherUtil.verifyAlbumPassword("4321"))
    }

    @Test
    fun eachSetupGivesANewToken() {
        assertNotEquals(AlbumCipherUtil.generateAlbumToken("1234"), AlbumCipherUtil.generateAlbumToken("1234"))
    }

    @Test
    fun noStoredSetupNeverUnlocks() {
        KvStore.remove("albumUuidTime")
        assertFalse(AlbumCipherUtil.verifyAlbumPassword("1234"))
    }

    @Test
    fun decryptReadsWhatEncryptWrote() {
        val secret = AlbumCipherUtil.encrypt("access-key-secret")
        assertNotEquals("access-key-secret", secret)
        assertEquals("access-key-secret", AlbumCipherUtil.decrypt(secret))
    }
}
