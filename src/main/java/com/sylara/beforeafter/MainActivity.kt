/*
 * Hosts the app's navigation graph under one shared toolbar and reshapes that toolbar for each
 * destination: its title, the back button, the settings button, the render button and the apply
 * button. At startup it opens a billing connection, works out whether a purchased subscription
 * exists and stores the answer as the "has_subscribe" preference, which the settings popup's
 * premium entry reads later. Fragments drive navigation through the callback interfaces it
 * implements, such as picking two images or opening the subscribe screen. The isRender field
 * carries one piece of state from showSubscribe to the next arrival at the edit screen.
 */
package com.sylara.beforeafter

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.codemybrainsout.ratingdialog.RatingDialog
import com.sylara.beforeafter.databinding.ActivityMainBinding
import com.sylara.beforeafter.ui.edit_and_render_fragments.EditCallback
import com.sylara.beforeafter.ui.pick_image.PickImageCallback
import com.sylara.beforeafter.utils.FeedbackUtils
import com.sylara.beforeafter.utils.PrefManager
import com.sylara.beforeafter.utils.extensions.setGone
import com.sylara.beforeafter.utils.extensions.setVisible
import com.sylara.beforeafter.utils.extensions.snackbar
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragments reach this activity through MainActivityCallback and ISubscribeCallback, which move
 * between screens and adjust the shared toolbar and status bar.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), MainActivityCallback, ISubscribeCallback {

    companion object {
        /**
         * Bundle keys used when navigating to the edit screens.
         */
        const val FIRST_IMAGE_URI = "first_image_uri"
        const val SECOND_IMAGE_URI = "second_image_uri"
        const val WITH_RENDER_KEY = "with_render"
        /**
         * Pages opened from the settings popup; the store page is also handed to the rating
         * dialog.
         */
        const val EULA_URL = "https://app-vendor.example/termsofuse"
        const val SUPPORT_URL = "https://app-vendor.example/support"
        const val PRIVACY_POLICY_URL = "https://app-vendor.example/privacypolicy"
        const val GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.sylara.beforeafter"
    }

    private lateinit var binding: ActivityMainBinding
    /**
     * Set to true only by showSubscribe. The next arrival at EditFragment keeps the render button
     * hidden and resets the flag, so it affects a single arrival only.
     */
    private var isRender = false
    /**
     * Every use goes through a safe call, so billing work is skipped while this is null.
     */
    private var mBillingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // Purchase updates are ignored here; subscription state is only read in checkSubscribe.
        mBillingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener { _: BillingResult?, _: List<Purchase?>? -> }
            .build()

        // Setup finishes asynchronously, and the subscription check repeats only when setup
        // reports OK.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    checkSubscribe()
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })

        val navController = findNavController(R.id.nav_host_fragment)
        // Each branch sets the toolbar's full state for one destination, because the toolbar is
        // shared and would otherwise keep the previous screen's buttons.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.EditFragment -> {
                    binding.let { binding ->
                        supportActionBar?.show()
                        binding.toolbarTitle.text = getString(R.string.create_video_title)
                        backButtonVisibility(true)
                        binding.mainSettings.setGone(true)
                        // For example, after showSubscribe the user returns from the subscribe
                        // screen with isRender true, so the render button stays hidden and the
                        // flag goes back to false.
                        if(isRender){
                            binding.renderButton.setGone(true)
                        } else {
                            binding.renderButton.setVisible(true)
                        }
                        binding.applyPick.setGone(true)
                        isRender = false
                    }
                }
                R.id.PickImageFragment -> {
                    binding.let { binding ->
                        supportActionBar?.show()
                        binding.toolbarTitle.text = getString(R.string.photos_title)
                        backButtonVisibility(true)
                        binding.mainSettings.setGone(true)
                        binding.renderButton.setGone(true)
                        binding.applyPick.setVisible(true)
                    }
                }
                R.id.projectsFragment -> {
                    binding.let { binding ->
                        supportActionBar?.show()
                        binding.toolbarTitle.text = getString(R.string.projects_title)
                        backButtonVisibility(false)
                        binding.mainSettings.setVisible(true)
                        binding.renderButton.setGone(true)
                        binding.applyPick.setGone(true)
                    }
                }
                // Only the action bar is hidden here; every other branch calls show() again when
                // the user leaves.
                R.id.subscribeFragment -> {
                    supportActionBar?.hide()
                }
            }
        }

        binding.let { binding ->
            binding.renderButton.setOnClickListener {
                (supportFragmentManager.primaryNavigationFragment?.childFragmentManager!!.fragments[0] as EditCallback).saveCurrentBitmaps()
                val bundle = Bundle()
                bundle.putBoolean(WITH_RENDER_KEY, true)
                navController.navigate(R.id.action_editFragment_to_EditRenderFragment, bundle)
                // The render screen has no render button of its own, so it is hidden on leaving.
                binding.renderButton.setGone(true)
            }

            binding.backButton.setOnClickListener {
                onBackPressed()
            }

            // Uses the same child-fragment lookup as the render button, so the current screen must
            // implement PickImageCallback.
            binding.applyPick.setOnClickListener {
                (supportFragmentManager.primaryNavigationFragment?.childFragmentManager!!.fragments[0] as PickImageCallback).onClickApply()
            }

            binding.mainSettings.setOnClickListener {
                showPopup(it)
            }
        }
        // Runs right after startConnection; the check started from onBillingSetupFinished repeats
        // it once the connection is ready.
        checkSubscribe()
        checkFirstLaunch()

    }

    // Shows the rating dialog once, on the first launch
    private fun checkFirstLaunch() {
            val pref: SharedPreferences = PrefManager.customPrefs(this)
            // A stored 0, or a missing key, means the dialog has not been shown yet. Writing 1
            // afterwards limits it to one showing for as long as the preferences last.
            if (pref.getInt(Constants.IS_FIRST_LAUNCH, 0) == 0) {
                showRateDialog()
                PrefManager.set(pref, Constants.IS_FIRST_LAUNCH, 1)
            }
    }

    private fun showPopup(view: View?) {
        val inflater: LayoutInflater = (getSystemService(LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        // No parent is passed, so the popup's WRAP_CONTENT size decides the layout.
        val customView: View = inflater.inflate(R.layout.custom_menu, null, false)

        val popupWindow = PopupWindow(customView, WRAP_CONTENT, WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // This works together with the background drawable set above, so a tap outside the popup
        // dismisses it.
        popupWindow.isOutsideTouchable = true
        popupWindow.elevation = 10.0F

        customView.findViewById<ConstraintLayout>(R.id.premium).setOnClickListener {
            popupWindow.dismiss()
            val pref: SharedPreferences = PrefManager.customPrefs(this)
            // Reads the flag written by checkSubscribe, which stays false or stale until the async
            // query returns.
            if(pref.getBoolean("has_subscribe", false)){
                binding.root.snackbar(getString(R.string.already_have_premium))
            } else {
                val navController = findNavController(R.id.nav_host_fragment)
                navController.navigate(R.id.action_projectsFragment_to_subscribeFragment)
            }
        }
        customView.findViewById<ConstraintLayout>(R.id.support).setOnClickListener {
            popupWindow.dismiss()
            FeedbackUtils.openWebPage(this, SUPPORT_URL)
        }
        customView.findViewById<ConstraintLayout>(R.id.privacy_policy).setOnClickListener {
            popupWindow.dismiss()
            FeedbackUtils.openWebPage(this, PRIVACY_POLICY_URL)
        }
        customView.findViewById<ConstraintLayout>(R.id.eula).setOnClickListener {
            popupWindow.dismiss()
            FeedbackUtils.openWebPage(this, EULA_URL)
        }
        customView.findViewById<ConstraintLayout>(R.id.restore_purchases).setOnClickListener {
            popupWindow.dismiss()
            // With restorePurchase set, a snackbar appears once the query has finished.
            checkSubscribe(restorePurchase = true)
        }
        customView.findViewById<ConstraintLayout>(R.id.rate_app).setOnClickListener {
            popupWindow.dismiss()
            FeedbackUtils.openWebPage(this, GOOGLE_PLAY_URL)
        }

        // Anchored just below the settings button that opened it.
        popupWindow.showAsDropDown(view)

    }


    /**
     * Gone, not just invisible, so the title can take the freed space.
     */
    override fun backButtonVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.backButton.setVisible(true)
        } else {
            binding.backButton.setGone(true)
        }
    }

    override fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    override fun pickImages(first: Uri?, second: Uri?) {
        val bundle = Bundle()
        // A null Uri becomes the string "null" through toString, not a missing key.
        bundle.putString(FIRST_IMAGE_URI, first.toString())
        bundle.putString(SECOND_IMAGE_URI, second.toString())
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.action_pickImagesFragment_to_FirstFragment, bundle)
    }

    override fun showSubscribe() {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.action_EditFragment_to_subscribeFragment)
        // Set after navigate, so the change is seen when the edit screen's destination next fires.
        isRender = true
    }

    /**
     * Purchase history for in-app items serves only as a gate. Only an OK response with a non-null
     * list, even an empty one, leads on to the current subscriptions, of which just PURCHASED ones
     * count. For example, an OK history with one subscription in PURCHASED state stores true,
     * while a single pending subscription is filtered out and stores false.
     */
    private fun checkSubscribe(restorePurchase: Boolean = false){
        mBillingClient?.queryPurchaseHistoryAsync(
            BillingClient.SkuType.INAPP,
            object : PurchaseHistoryResponseListener {
                override fun onPurchaseHistoryResponse(p0: BillingResult, purchases: MutableList<PurchaseHistoryRecord>?) {
                    if (p0.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                        val purchasesList = mBillingClient?.queryPurchases(BillingClient.SkuType.SUBS)?.purchasesList
                            ?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                        if (purchasesList.isNullOrEmpty()){
                            PrefManager.set(PrefManager.customPrefs(this@MainActivity), "has_subscribe", false)
                        } else {
                            for (purchase in purchasesList) {
                                PrefManager.set(PrefManager.customPrefs(this@MainActivity), "has_subscribe", true)
                                // Lifts the window's secure flag, which permits screenshots and
                                // screen recording; this file only ever clears it.
                                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                            }
                        }
                    } else {
                        PrefManager.set(PrefManager.customPrefs(this@MainActivity), "has_subscribe", false)
                    }
                    // Shown for a restore whatever the result, including failures.
                    if(restorePurchase) binding.root.snackbar(getString(R.string.restore_purchase))
                }
            })
    }

    /**
     * Form text goes to FeedbackUtils.sentEmail with an empty third argument. The session and
     * threshold values are passed to the library unchanged.
     */
    override fun showRateDialog() {
        RatingDialog.Builder(this)
            .icon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher))
            .session(1)
            .threshold(3f)
            .title(getString(R.string.rate_title))
            .titleTextColor(R.color.black)
            .positiveButtonText(getString(R.string.not_now))
            .negativeButtonText(getString(R.string.never_ask))
            .positiveButtonTextColor(R.color.pink_light)
            .negativeButtonTextColor(R.color.grey_500)
            .formTitle(getString(R.string.submit_feedback))
            .formHint(getString(R.string.feedback_hint))
            .formSubmitText(getString(R.string.submit))
            .formCancelText(getString(R.string.cancel))
            .ratingBarColor(R.color.yellow)
            .playstoreUrl(GOOGLE_PLAY_URL)
            .onRatingBarFormSumbit(object : RatingDialog.Builder.RatingDialogFormListener {
                override fun onFormSubmitted(feedback: String) {
                    FeedbackUtils.sentEmail(this@MainActivity, feedback, "")
                }
            }).build()
            .show()
    }

    override fun clickCloseBtn() {
        // The close button behaves the same as the toolbar's back button.
        onBackPressed()
    }

}
