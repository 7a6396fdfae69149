package transfer.sharing.sendfiles

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import site.SiteServer
import java.io.File
import java.time.Duration

/** What each screen does, run through the app's own screens with the ad and site stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE)
    /**
     * This stays null unless a test starts the site, so stopSite has nothing to stop in the
     * others.
     */
    private var site: SiteServer? = null

    @After
    fun stopSite() {
        site?.stop()
    }

    /**
     * Setup takes the screen through create, start and resume with a default intent before the
     * test touches it.
     */
    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    private fun flag() = prefs.getString("SNACK", "NON")

    /**
     * Each call removes the oldest start, so a second call sees the following one, or null when
     * nothing more was started.
     */
    private fun next() = shadowOf(app).nextStartedActivity

    /**
     * The comparison is by full class name; an empty queue makes the component lookup throw rather
     * than fail the assertion.
     */
    private fun nextOpens(type: Class<*>) = assertEquals(type.name, next().component!!.className)

    /** Lets the clock run past the ads' fill, so that each ad asked for is ready. */
    private fun fillAds() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Runs the main looper in real time until [done], as the site answers on other threads. */
    private fun waitFor(millis: Long, done: () -> Boolean) {
        // The loop returns when [done] holds or the time is spent, without failing, so each caller
        // asserts afterwards. Each round sleeps 50 ms and then runs whatever the main looper has
        // due.
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun click(activity: Activity, text: Int) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
        // The click fails unless exactly one view on screen carries that string's text.
        found.single().performClick()
    }

    private fun banner(activity: Activity) = activity.findViewById<AdView>(R.id.adView1).text

    @Test
    fun launcherShowsLogoThenOpensMainAndFinishes() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertTrue(splash.findViewById<ImageView>(R.id.logospash).drawable != null)
        // Nothing is started during setup, so the move to the main screen is posted for later;
        // five seconds of looper time let it run.
        assertNull(next())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        nextOpens(MainActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun snackFlagIsStoredFromSiteAndNotAskedOnceDone() {
        site = SiteServer(File("src/test/site"))
        open(MainActivity::class.java)
        waitFor(20000) { flag() == "SNACK" }
        assertEquals("SNACK", flag())
        // With the flag at DONE, a second main screen must not ask the site again. Two seconds
        // pass with no second request, so the count stays at one and the flag is untouched.
        prefs.edit().putString("SNACK", "DONE").commit()
        open(MainActivity::class.java)
        waitFor(2000) { site!!.requests > 1 }
        assertEquals(1, site!!.requests)
        assertEquals("DONE", flag())
    }

    @Test
    fun snackFlagStaysWhenSiteIsUnreachable() {
        // No site runs here, so the request fails; three seconds with no change show that the
        // stored value survives the failure.
        prefs.edit().putString("SNACK", "SNACK").commit()
        open(MainActivity::class.java)
        waitFor(3000) { flag() != "SNACK" }
        assertEquals("SNACK", flag())
    }

    /** An interstitial that is ready is shown and used up before [target] opens; with none, it opens at once. */
    private fun opensAfterReadyAdOrAtOnce(activity: Activity, target: Class<*>, go: () -> Unit) {
        // The screen's private field is read by reflection, so renaming mInterstitialAd makes this
        // throw NoSuchFieldException.
        val field = activity.javaClass.getDeclaredField("mInterstitialAd").apply { isAccessible = true }
        // Before any fill, the first go opens the target at once. After fillAds the ad is loaded,
        // and the second go shows it and so uses it up before the target opens. The final null
        // proves that each go started exactly one screen.
        go()
        nextOpens(target)
        fillAds()
        assertTrue((field.get(activity) as InterstitialAd).isLoaded)
        go()
        assertFalse((field.get(activity) as InterstitialAd).isLoaded)
        nextOpens(target)
        assertNull(next())
    }

    @Test
    fun startButtonOpensList() {
        val main = open(MainActivity::class.java)
        assertEquals("Test ad", banner(main))
        opensAfterReadyAdOrAtOnce(main, ListActivity::class.java) { click(main, R.string.start) }
    }

    @Test
    fun loadAdsOpensTheGivenScreen() {
        val list = open(ListActivity::class.java)
        assertEquals("Test ad", banner(list))
        opensAfterReadyAdOrAtOnce(list, TextActivity::class.java) { list.LoadAds(Intent(list, TextActivity::class.java)) }
    }

    @Test
    fun installLinksOpenTheDownloadPage() {
        val list = open(ListActivity::class.java)
        for (id in listOf(R.id.installDownloader, R.id.installSnack)) {
            list.findViewById<View>(id).performClick()
            // Each click must start a view intent whose link begins with the download page's
            // prefix; the rest of the link is not checked.
            val view = next()
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertTrue(view.dataString!!.startsWith("https://www.app-site.example/article/show/25/1/"))
        }
    }

    @Test
    fun watchRevealsInstall2WithOrWithoutReadyAd() {
        // Each pass uses a fresh list screen, first with no ad filled and then with one ready. The
        // flag is never set, so Watch only swaps itself for Install2 and no rate dialog appears.
        for (ready in listOf(false, true)) {
            val list = open(ListActivity::class.java)
            if (ready) fillAds()
            assertEquals(View.GONE, list.findViewById<View>(R.id.Install2).visibility)
            list.findViewById<View>(R.id.Watch).performClick()
            assertEquals(View.VISIBLE, list.findViewById<View>(R.id.Install2).visibility)
            assertEquals(View.GONE, list.findViewById<View>(R.id.Watch).visibility)
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun rateDialogShowsOnceForSnackFlagAndCloses() {
        prefs.edit().putString("SNACK", "SNACK").commit()
        val list = open(ListActivity::class.java)
        fillAds()
        list.findViewById<View>(R.id.Watch).performClick()
        // With the flag at SNACK and an ad ready, Watch brings up the rate dialog, which marks the
        // flag DONE as soon as it shows; only one dialog is shown in all.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("DONE", flag())
        assertTrue(dialog.findViewById<TextView>(R.id.message_box_content).text.startsWith("We provide a free service"))
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        dialog.findViewById<View>(R.id.closeBtn).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rateSubmitOpensStoreForFourStarsAndThanksForFewer() {
        val list = open(ListActivity::class.java)
        for (stars in listOf(4f, 3.5f)) {
            // The flag is reset to SNACK on each pass because showing the dialog marks it DONE.
            prefs.edit().putString("SNACK", "SNACK").commit()
            list.rate("c")
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog.findViewById<RatingBar>(R.id.Rateing).rating = stars
            dialog.findViewById<Button>(R.id.submitbtn).performClick()
            assertFalse(dialog.isShowing)
        }
        // Only the four-star pass started anything, the store page for the app's own package; the
        // 3.5-star pass only shows the thank-you toast.
        assertEquals("market://details?id=transfer.sharing.sendfiles", next().dataString)
        assertNull(next())
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tipsMenuOpensEachScreen() {
        val list = open(ListActivity::class.java)
        click(list, R.string.tip1)
        nextOpens(TextActivity::class.java)
        click(list, R.string.tip2)
        nextOpens(Tips1Activity::class.java)
        click(list, R.string.tip3)
        nextOpens(Tips3Activity::class.java)
        click(list, R.string.tip6)
        nextOpens(PrivacyActivty::class.java)
    }

    @Test
    fun textScreensShowTheirTextAndBanner() {
        assertEquals("Test ad", banner(open(TextActivity::class.java)))
        val tips1 = open(Tips1Activity::class.java)
        assertTrue(tips1.findViewById<TextView>(R.id.tips2Tx1).text.startsWith("How to Set up"))
        assertEquals("Test ad", banner(tips1))
        val tips3 = open(Tips3Activity::class.java)
        assertTrue(tips3.findViewById<TextView>(R.id.tips3Tx1).text.startsWith("To transfer or share"))
        assertEquals("Test ad", banner(tips3))
        val privacy = open(PrivacyActivty::class.java)
        assertTrue(privacy.findViewById<TextView>(R.id.tips6Tx1).text.startsWith("Sample Studio respects"))
    }
}
