/*
 * Checks the launch flow under Robolectric with a controlled looper clock. A first launch shows
 * onboarding after about a second, then three pages, the subscribe screen, and the main screen
 * with one rating dialog. A later launch goes to main after a second. A splash stopped during its
 * delay moves on when resumed. Onboarding recreated on its last page still leads to subscribe.
 */
package com.sylara.beforeafter

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.codemybrainsout.ratingdialog.RatingDialog
import com.sylara.beforeafter.host.MediaHost
import com.sylara.beforeafter.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PrefManager.customPrefs(app)
    /**
     * This is the launcher intent, so the splash starts as it would from the home screen.
     */
    private val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    private var start = 0L

    /**
     * idleFor advances the paused main looper's clock and runs every task that falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    // The splash's own fade-in moves the clock while it starts: wait up to a time since the launch.
    private fun idleUntil(ms: Long) = idle(start + ms - SystemClock.uptimeMillis())

    @Before
    fun setUp() {
        MediaHost.install()
        // Taken after install and just before each test builds its activity; idleUntil measures
        // from this point.
        start = SystemClock.uptimeMillis()
    }

    @Test
    fun firstLaunchShowsOnboardingThenSubscribeThenMainWithRatingOnce() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        val fragments = splash.supportFragmentManager
        // Absent at 800 ms but resumed by 1000 ms, which pins the splash delay between those two
        // times.
        idleUntil(800)
        assertNull(fragments.findFragmentByTag(SplashScreenActivity.ONBOARDING_TAG))
        idleUntil(1000)
        assertTrue(fragments.findFragmentByTag(SplashScreenActivity.ONBOARDING_TAG)!!.isResumed)

        val pager = splash.findViewById<ViewPager2>(R.id.on_boarding_view_pager)
        val titles = app.resources.getStringArray(R.array.onboarding_titles)
        val subtitles = app.resources.getStringArray(R.array.onboarding_subtitles)
        for (page in 0..2) {
            assertEquals(page, pager.currentItem)
            // ViewPager2's fragment adapter tags each page "f" plus its item id, and by default
            // the item id is the position.
            val item = fragments.findFragmentByTag(SplashScreenActivity.ONBOARDING_TAG)!!.childFragmentManager.findFragmentByTag("f$page")!!.requireView()
            assertEquals(titles[page], item.findViewById<TextView>(R.id.title).text)
            assertEquals(subtitles[page], item.findViewById<TextView>(R.id.subtitle).text)
            splash.findViewById<View>(R.id.onboarding_next_btn).performClick()
            // 500 ms lets the page change settle before the next check.
            idle(500)
        }
        // After the third Next tap, onboarding is removed and subscribe takes its place.
        assertNull(fragments.findFragmentByTag(SplashScreenActivity.ONBOARDING_TAG))
        assertTrue(fragments.findFragmentByTag(SplashScreenActivity.SUBSCRIBE_TAG)!!.isResumed)

        splash.findViewById<View>(R.id.close_btn).performClick()
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Closing subscribe starts MainActivity and finishes the splash.
        assertTrue(splash.isFinishing)

        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val empty = activity.findViewById<View>(R.id.empty_view)
        // Polls up to 200 times. The real 10 ms sleep gives other threads time as well, which
        // idling the looper alone does not.
        repeat(200) { if (!empty.isShown) { Thread.sleep(10); idle(10) } }
        assertTrue(empty.isShown)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is RatingDialog && dialog.isShowing)
        assertEquals(1, prefs.getInt(Constants.IS_FIRST_LAUNCH, 0))
        // The default of true makes this check prove that false was actually stored.
        assertFalse(prefs.getBoolean(Constants.HAS_SUBSCRIBE, true))
    }

    @Test
    fun secondLaunchGoesToMainAfterASecondWithoutOnboardingOrRating() {
        // Marking the first launch as done selects the short path.
        PrefManager.set(prefs, Constants.IS_FIRST_LAUNCH, 1)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        // Nothing has started at 900 ms and main has started by 1100 ms, so the delay is close to
        // one second.
        idleUntil(900)
        assertNull(shadowOf(splash).nextStartedActivity)
        idleUntil(1100)
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(splash.isFinishing)
        // The second launch adds no onboarding or subscribe fragments.
        assertTrue(splash.supportFragmentManager.fragments.isEmpty())

        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        idle(500)
        // No rating dialog appears after a first launch has been recorded.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aSplashLeftDuringItsDelayMovesOnWhenItIsBack() {
        PrefManager.set(prefs, Constants.IS_FIRST_LAUNCH, 1)
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup()
        // Stopping during the delay and idling past it, to 1500 ms, must not start main while the
        // splash is hidden.
        controller.pause().stop()
        idleUntil(1500)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.start().resume()
        // Within 50 ms of resuming, main is started.
        idle(50)
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun onboardingRecreatedOnItsLastPageStillLeavesForSubscribe() {
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup()
        idleUntil(1000)
        // Two taps reach the last page, index 2.
        repeat(2) {
            controller.get().findViewById<View>(R.id.onboarding_next_btn).performClick()
            idle(500)
        }
        controller.recreate()
        // After recreate, the pager must restore page 2, and one more tap must still lead to
        // subscribe.
        idle(1000)
        val onboarding = controller.get().supportFragmentManager.findFragmentByTag(SplashScreenActivity.ONBOARDING_TAG)!!
        assertEquals(2, onboarding.requireView().findViewById<ViewPager2>(R.id.on_boarding_view_pager).currentItem)
        onboarding.requireView().findViewById<View>(R.id.onboarding_next_btn).performClick()
        idle(500)
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag(SplashScreenActivity.SUBSCRIBE_TAG)!!.isResumed)
    }
}
