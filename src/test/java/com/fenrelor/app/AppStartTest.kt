/*
 * Checks under Robolectric that the manifest's application class is the one that starts, on SDK
 * level 35, and that the key-value store and string resources work before any consent flag has
 * been set.
 */
package com.fenrelor.app

import android.os.Build
import androidx.test.core.app.ApplicationProvider
import app.util.KvStore
import com.fenrelor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manifest's application starts, with its key-value store and resources, before any consent. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsWithStoreAndResources() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is MainApplication)
        assertEquals(35, Build.VERSION.SDK_INT)
        // On a fresh store the consent flag reads false; the put then returns true and the value
        // reads back.
        assertFalse(KvStore.getBoolean("userAgreementPrivacy"))
        assertTrue(KvStore.put("userAgreementPrivacy", true))
        assertTrue(KvStore.getBoolean("userAgreementPrivacy"))
        assertTrue(app.getString(R.string.base_pp_url).startsWith("http://127.0.0.1:"))
    }
}
