/*
 * Robolectric tests that reach the subscription screen from the main activity's settings popup, as
 * a user would, then check what the screen shows and where it leads. The @Before method stores the
 * launch preference, builds MainActivity, opens the settings popup and taps premium. Each test
 * then acts through click(), which runs the main looper afterwards, so posted work and navigation
 * have settled before anything is asserted. The tests cover how the plan cards are marked and the
 * hint text, what continue and restore do with no store, and the legal links and the close button.
 */
package com.sylara.beforeafter.ui.subscribe

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.sylara.beforeafter.Constants
import com.sylara.beforeafter.MainActivity
import com.sylara.beforeafter.R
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscribeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PrefManager.customPrefs(app)
    private lateinit var activity: MainActivity

    /**
     * idleFor(0) runs only the tasks already due on the main looper, while a larger ms also moves
     * the clock past delayed posts.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { idle() }
    private fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id

    @Before
    fun openFromMainMenu() {
        // This is stored before the activity is built, so the value is already there when setup()
        // runs.
        PrefManager.set(prefs, Constants.IS_FIRST_LAUNCH, 1)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(R.id.main_settings)
        // The settings menu is a popup window, not part of the activity's views, so premium is
        // looked up in the latest popup's content.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.premium).performClick()
        idle()
    }

    @Test
    fun choosingAPlanMarksItsCardAndSetsTheHint() {
        val plans = mapOf(R.id.one_week to R.string.week, R.id.one_month to R.string.month, R.id.one_year to R.string.year)
        for ((card, period) in plans) {
            click(card)
            // Every card is checked on each pass, so a mark left on the card picked before fails
            // the test: only the clicked card may have a GradientDrawable foreground.
            plans.keys.forEach { assertEquals(it == card, activity.findViewById<View>(it).foreground is GradientDrawable) }
            assertEquals(card == R.id.one_year, activity.findViewById<View>(R.id.promotion).isShown)
            // With no store the price is no_price; the month card, for example, expects
            // hint_subscribe filled with no_price + "/" + month.
            val price = app.getString(R.string.no_price) + "/" + app.getString(period)
            assertEquals(app.getString(R.string.hint_subscribe, price), activity.findViewById<TextView>(R.id.hint_text).text)
        }
    }

    @Test
    fun withNoStoreNothingIsBoughtAndRestoreLeavesTheUserUnpaid() {
        click(R.id.continue_btn)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The flag is set to true first, so the check below proves restore cleared it rather than
        // finding it unset.
        PrefManager.set(prefs, Constants.HAS_SUBSCRIBE, true)
        click(R.id.restore)
        val snackbar = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(app.getString(R.string.restore_purchase), snackbar.text)
        // The default of true means a missing key also fails, not only a stored true.
        assertFalse(prefs.getBoolean(Constants.HAS_SUBSCRIBE, true))
    }

    @Test
    fun linksOpenTheBrowserAndCloseGoesBackToTheProjects() {
        val links = mapOf(R.id.terms_of_use to SubscribeFragment.EULA_URL, R.id.privacy_policy to SubscribeFragment.PRIVACY_POLICY_URL)
        for ((link, url) in links) {
            click(link)
            // nextStartedActivity takes the intent off the queue, so each pass sees only its own
            // link's intent.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
        assertEquals(R.id.subscribeFragment, destination())
        // The action bar stays hidden while the subscribe screen is open and must be back after
        // close.
        assertFalse(activity.supportActionBar!!.isShowing)
        click(R.id.close_btn)
        assertEquals(R.id.projectsFragment, destination())
        assertTrue(activity.supportActionBar!!.isShowing)
    }
}
