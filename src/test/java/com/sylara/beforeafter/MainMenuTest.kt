/*
 * Checks the main screen's settings popup. Link items open the browser, premium behaves according
 * to the subscription flag, and restore purchases reports and clears that flag. The feedback from
 * the first launch's rating dialog is sent by email.
 */
package com.sylara.beforeafter

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.navigation.findNavController
import com.codemybrainsout.ratingdialog.RatingDialog
import com.sylara.beforeafter.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.codemybrainsout.ratingdialog.R as RatingR

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PrefManager.customPrefs(app)
    private lateinit var activity: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    /**
     * Unless firstLaunch is set, the first launch is marked done before the activity starts, so no
     * rating dialog covers the screen.
     */
    private fun start(firstLaunch: Boolean = false) {
        if (!firstLaunch) PrefManager.set(prefs, Constants.IS_FIRST_LAUNCH, 1)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }
    /**
     * Opens the popup from main_settings, taps the given item, and checks that the popup closed.
     * latestPopupWindow is the popup just shown.
     */
    private fun menu(item: Int) {
        activity.findViewById<View>(R.id.main_settings).performClick()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(item).performClick()
        idle()
        assertFalse(popup.isShowing)
    }
    private fun snackbar() = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
    /**
     * The id of the navigation graph destination currently shown.
     */
    private fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id

    @Test
    fun linksOpenTheBrowserOnTheirPages() {
        start()
        val links = mapOf(R.id.support to MainActivity.SUPPORT_URL, R.id.privacy_policy to MainActivity.PRIVACY_POLICY_URL,
            R.id.eula to MainActivity.EULA_URL, R.id.rate_app to MainActivity.GOOGLE_PLAY_URL)
        // nextStartedActivity takes intents from the queue in order, so each pass reads the intent
        // its own tap started.
        for ((item, url) in links) {
            menu(item)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    @Test
    fun premiumOpensSubscribeWhenUnpaidAndSaysSoWhenPaid() {
        start()
        menu(R.id.premium)
        assertEquals(R.id.subscribeFragment, destination())
        // Going back returns to projects before the paid case is tried.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // The flag is written straight to preferences here, and the menu reads it at the time of
        // the click.
        PrefManager.set(prefs, Constants.HAS_SUBSCRIBE, true)
        menu(R.id.premium)
        // When the user has paid, navigation stays on projects and a snackbar says so.
        assertEquals(R.id.projectsFragment, destination())
        assertEquals(app.getString(R.string.already_have_premium), snackbar())
    }

    @Test
    fun restorePurchasesAsksTheStoreAndReports() {
        start()
        // The flag is set to true first. Asserting false with a default of true then proves the
        // restore wrote false.
        PrefManager.set(prefs, Constants.HAS_SUBSCRIBE, true)
        menu(R.id.restore_purchases)
        assertEquals(app.getString(R.string.restore_purchase), snackbar())
        assertFalse(prefs.getBoolean(Constants.HAS_SUBSCRIBE, true))
    }

    @Test
    fun ratingFeedbackSubmitSendsAnEmailCarryingIt() {
        // A first launch brings up the rating dialog that this test fills in.
        start(firstLaunch = true)
        val dialog = ShadowDialog.getLatestDialog() as RatingDialog
        val form = dialog.window!!.decorView
        // The test gives a rating of 2 with feedback text, then submits it.
        form.findViewById<RatingBar>(RatingR.id.dialog_rating_rating_bar).rating = 2f
        form.findViewById<EditText>(RatingR.id.dialog_rating_feedback).setText("More transitions")
        form.findViewById<View>(RatingR.id.dialog_rating_button_feedback_submit).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The feedback goes out as a mailto: ACTION_SENDTO intent with the text as its body, and
        // the dialog closes.
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:", intent.dataString)
        assertEquals("More transitions", intent.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(dialog.isShowing)
    }
}
