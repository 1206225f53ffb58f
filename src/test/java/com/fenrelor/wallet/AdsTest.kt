package com.fenrelor.wallet

import android.widget.FrameLayout
import ads.reward.InterstitialAd2
import app.callback.DismissListener
import app.db.repo.UserVipManager
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Splash, banner and interstitial ads through the ad SDK, none of them for a VIP. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @After
    fun tearDown() = Wallet.end()

    /** Runs a later start: splash, then main, then an interstitial on it; returns the ad views and plays seen. */
    private fun laterStart(account: String = "demo"): List<Int> {
        // the first start fetches the ad settings and the user's VIP state the later starts follow
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestHost.settle(5) { app.db.repo.AdRepository.isNeedHomeBanner() && UserVipManager.isVip() == Wallet.user(account).isVip }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val splashAd = splash.findViewById<FrameLayout>(R.id.splash_container_fl).childCount
        TestHost.settle(1)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.settle(1)
        var interstitials = 0
        InterstitialAd2().loadInterstitialAd(main, null, object : DismissListener {
            override fun onDismiss() { interstitials++ }
        })
        TestHost.settle(1)
        // the banner takes its own height below the pages, which keep theirs
        assertTrue(main.findViewById<android.view.View>(R.id.view_pager).height > 0)
        return listOf(splashAd, main.findViewById<FrameLayout>(R.id.banner_ad_fl).childCount, interstitials)
    }

    @Test
    fun adsShowToUsersWithoutVip() = Wallet.withAdsOn {
        Wallet.begin()
        assertEquals(listOf(1, 1, 1), laterStart())
    }

    @Test
    fun vipSkipsAds() = Wallet.withAdsOn {
        Wallet.begin("vipuser", "vip12345", beans = 120, vipDays = 20)
        assertEquals(listOf(0, 0, 0), laterStart("vipuser"))
    }

    @Test
    fun adsComeBackOnceTheServerSaysTheVipHasEnded() = Wallet.withAdsOn {
        Wallet.begin("vipuser", "vip12345", beans = 120, vipDays = 20)
        assertTrue(UserVipManager.isVip())
        Wallet.user("vipuser").vipEnd = 0
        assertEquals(listOf(1, 1, 1), laterStart("vipuser"))
        assertFalse(UserVipManager.isVip())
    }
}
