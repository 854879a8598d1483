/*
 * Shows a subscription paywall with weekly, monthly and yearly plans and runs Google Play Billing
 * to buy and restore them. onViewCreated builds the BillingClient with a purchase listener and
 * starts the connection. Once connected, it loads plan prices into the price views and
 * mSkuDetailsMap, then checks existing subscriptions. Taps go through onClick: plan cards change
 * selectedSubscribe and the hint, the continue button starts the billing flow for the SkuDetails
 * cached under that key, and restore re-reads purchases. Results are written to the
 * "has_subscribe" flag in PrefManager's custom preferences, and the host activity is asked to
 * close through ISubscribeCallback.
 */
package com.sylara.beforeafter.ui.subscribe

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.sylara.beforeafter.ISubscribeCallback
import com.sylara.beforeafter.R
import com.sylara.beforeafter.databinding.FragmentSubscribeBinding
import com.sylara.beforeafter.utils.FeedbackUtils
import com.sylara.beforeafter.utils.PrefManager
import com.sylara.beforeafter.utils.extensions.performHapticFeedback
import com.sylara.beforeafter.utils.extensions.setGone
import com.sylara.beforeafter.utils.extensions.setVisible
import com.sylara.beforeafter.utils.extensions.snackbar

/**
 * Serves as its own click listener, so every clickable view set up in onViewCreated is routed to
 * onClick and told apart by view id.
 */
class SubscribeFragment : Fragment(), View.OnClickListener {

    companion object {
        const val EULA_URL = "https://studio.example/termsofuse"

        const val PRIVACY_POLICY_URL = "https://studio.example/privacypolicy"

        /**
         * These three product ids are the only ones querySkuDetails requests, the keys of
         * mSkuDetailsMap and the only values onClick assigns to selectedSubscribe, so the when
         * branches below match on them.
         */
        const val WEEK_SUB = "week_sub"

        const val MONTH_SUB = "month_sub"

        const val YEAR_SUB = "year_sub"
    }

    /**
     * Nullable from onDestroyView until the next onCreateView, which is why billing callbacks that
     * may arrive after the view is gone reach it through safe calls.
     */
    private val binding get() = _binding
    private var _binding: FragmentSubscribeBinding? = null
    private var mBillingClient: BillingClient? = null
    private var selectedBg: Drawable? = null

    /**
     * Set in onAttach and cleared in onDetach; each mContext!! below assumes the fragment is still
     * attached when it runs.
     */
    private var mContext: Context? = null
    /**
     * Stays null if the host activity does not implement ISubscribeCallback; close requests are
     * then ignored without error.
     */
    private var activityCallback: ISubscribeCallback? = null
    /**
     * Filled asynchronously by querySkuDetails. Until that query returns, launchSubscribe finds no
     * entry and the continue button does nothing.
     */
    private var mSkuDetailsMap: HashMap<String, SkuDetails> = HashMap()

    /**
     * The yearly plan is preselected, which matches the first hint built from the year price in
     * querySkuDetails.
     */
    private var selectedSubscribe: String = YEAR_SUB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubscribeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host activity without the interface gives null instead of throwing.
        activityCallback = activity as? ISubscribeCallback
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Establish connection to Billing
        mBillingClient = BillingClient.newBuilder(requireActivity())
            .enablePendingPurchases()
            .setListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    // Set only by purchases in PURCHASED state, so a purchase that is still
                    // pending leaves the flag untouched.
                    var hasPurchased = false
                    for (purchase in purchases) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            hasPurchased = true
                            // Each completed but unacknowledged purchase is acknowledged here; the
                            // result is only logged, and a failed acknowledgement is not retried.
                            if (!purchase.isAcknowledged) {
                                val acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build()
                                mBillingClient?.acknowledgePurchase(
                                    acknowledgePurchaseParams,
                                    object : AcknowledgePurchaseResponseListener {
                                        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                                            Log.i(
                                                "MY_LOG",
                                                "acknowledgePurchase(), billingResult=$billingResult"
                                            )
                                        }
                                    })
                            }
                        }
                    }
                    // The flag is only ever set to true on this path, never cleared.
                    if (hasPurchased) {
                        PrefManager.set(PrefManager.customPrefs(mContext!!), "has_subscribe", true)
                    }
                    // Runs for every OK result with a non-null list, even when no purchase reached
                    // PURCHASED.
                    activityCallback?.clickCloseBtn()
                } else {
                    // Every non-OK response, a user cancellation included, and an OK result with a
                    // null list all lead to this message.
                    binding?.restore!!.snackbar(getString(R.string.unable_to_subscribe))
                }
            }
            .build()
        // The connection completes asynchronously, so prices and the existing-subscription check
        // arrive some time after the view is shown.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResponseCode: BillingResult) {
                if (billingResponseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    querySkuDetails()
                    val subscriptionList =
                        mBillingClient?.queryPurchases(BillingClient.SkuType.SUBS)?.purchasesList
                    if (subscriptionList.isNullOrEmpty().not()) {
                        for (purchase in subscriptionList!!) {
                            // Only a purchase that contains the currently selected product counts.
                            // At this point that is YEAR_SUB unless the user has already tapped
                            // another card, so, for example, an active week_sub purchase is
                            // skipped while the yearly plan is selected.
                            if (purchase.skus.contains(selectedSubscribe) &&
                                purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                            ) {
                                // User has an active subscription to the selected plan
                                PrefManager.set(
                                    PrefManager.customPrefs(mContext!!),
                                    "has_subscribe",
                                    true
                                )
                                break
                            }
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })


        // Loaded once and reused as the foreground of whichever plan card is selected.
        selectedBg = ResourcesCompat.getDrawable(
            requireActivity().resources, R.drawable.select_subscribe_bg_stroke, null
        )

        binding!!.run {
            oneYear.setOnClickListener(this@SubscribeFragment)
            oneWeek.setOnClickListener(this@SubscribeFragment)
            oneMonth.setOnClickListener(this@SubscribeFragment)
            closeBtn.setOnClickListener(this@SubscribeFragment)
            continueBtn.setOnClickListener(this@SubscribeFragment)
            restore.setOnClickListener(this@SubscribeFragment)
            termsOfUse.setOnClickListener(this@SubscribeFragment)
            privacyPolicy.setOnClickListener(this@SubscribeFragment)
        }

    }

    private fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add(WEEK_SUB)
        skuList.add(MONTH_SUB)
        skuList.add(YEAR_SUB)
        val params =
            SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                .build()

        mBillingClient?.querySkuDetailsAsync(
            params
        ) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                // Results can arrive in any order, and products missing from the list leave their
                // price view and map entry unchanged.
                for (skuDetails in skuDetailsList) {
                    when (skuDetails.sku) {
                        WEEK_SUB -> {
                            binding?.weekPrice?.text = skuDetails.price
                        }
                        MONTH_SUB -> {
                            binding?.monthPrice?.text = skuDetails.price
                        }
                        YEAR_SUB -> {
                            binding?.yearPrice?.text = skuDetails.price
                        }
                    }
                    mSkuDetailsMap[skuDetails.sku] = skuDetails
                    // Rebuilt after every result, always from the current year price text,
                    // whatever plan is selected. If yearPrice reads "9.99", the argument becomes
                    // "9.99/" followed by the year string.
                    binding?.hintText?.text =
                        getString(
                            R.string.hint_subscribe,
                            binding?.yearPrice?.text.toString() + "/" + getString(R.string.year)
                        )
                }
            }
        }
    }

    /**
     * Receives the text now shown in a price view, so a tap before prices load formats whatever
     * text the layout holds; the else branch cannot be reached with the three ids onClick assigns.
     */
    private fun updateHintSubscribe(price: String) {
        val skuStr: String = when (selectedSubscribe) {
            WEEK_SUB -> {
                price + "/" + getString(R.string.week)
            }
            MONTH_SUB -> {
                price + "/" + getString(R.string.month)
            }
            YEAR_SUB -> {
                price + "/" + getString(R.string.year)
            }
            else -> {
                ""
            }
        }
        val hint = getString(R.string.hint_subscribe, skuStr)
        binding?.hintText?.text = hint
    }

    private fun launchSubscribe() {
        // Looks up the cached details for the selected plan; with no entry the flow is not
        // launched and no message is shown.
        val skuDetails: SkuDetails? = mSkuDetailsMap[selectedSubscribe]
        skuDetails?.let {
            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(it).build()
            mBillingClient?.launchBillingFlow(requireActivity(), flowParams)
        }
    }

    /**
     * Overwrites the saved flag: false when the history query fails or no subscriptions are
     * returned, true when any returned subscription of any plan is PURCHASED. The history records
     * only decide which of those branches runs. The restore message appears in every case.
     */
    private fun restoreSubscribe() {
        val prefs: SharedPreferences = PrefManager.customPrefs(mContext!!)
        mBillingClient?.queryPurchaseHistoryAsync(
            BillingClient.SkuType.INAPP,
            object : PurchaseHistoryResponseListener {
                override fun onPurchaseHistoryResponse(
                    billingResult: BillingResult,
                    purchaseHistoryRecordList: List<PurchaseHistoryRecord>?
                ) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
                        // The synchronous queryPurchases call supplies the subscriptions that are
                        // actually checked, using SUBS rather than the type passed to the history
                        // query.
                        val subscriptionList =
                            mBillingClient?.queryPurchases(BillingClient.SkuType.SUBS)?.purchasesList
                        if (subscriptionList.isNullOrEmpty()) {
                            PrefManager.set(prefs, "has_subscribe", false)
                        } else {
                            for (purchase in subscriptionList) {

                                // User has an active subscription
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    PrefManager.set(prefs, "has_subscribe", true)
                                }
                            }
                        }
                    } else {
                        PrefManager.set(prefs, "has_subscribe", false)
                    }
                    binding?.root?.snackbar(getString(R.string.restore_purchase))
                }

            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view hierarchy is not held after destruction; callbacks that arrive
        // later then find a null binding.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }

    /**
     * Resolves the theme's selectableItemBackground attribute to a resource id and inflates a new
     * drawable on each call, so the two unselected cards never share one instance. It throws if
     * the drawable cannot be loaded.
     */
    private fun getSelectableDrawable(): Drawable {
        val value = TypedValue()
        requireActivity().theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            value,
            true
        )
        val resourceId = value.resourceId
        return ContextCompat.getDrawable(mContext!!, resourceId)
            ?: throw IllegalArgumentException("Cannot load drawable $resourceId")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.one_year -> {
                // Each plan branch follows the same order: feedback, new selection, hint from that
                // plan's price text, then one card gets selectedBg and the other two get a fresh
                // selectable background.
                mContext?.performHapticFeedback()
                selectedSubscribe = YEAR_SUB
                updateHintSubscribe(binding?.yearPrice?.text.toString())
                binding!!.run {
                    oneYear.foreground = selectedBg
                    oneMonth.foreground = getSelectableDrawable()
                    oneWeek.foreground = getSelectableDrawable()
                    // Only the yearly plan shows the promotion view, and it is raised above
                    // overlapping siblings; the other two plans hide it.
                    promotion.setVisible(true)
                    promotion.bringToFront()

                }

            }
            R.id.one_week -> {
                mContext?.performHapticFeedback()
                selectedSubscribe = WEEK_SUB
                updateHintSubscribe(binding?.weekPrice?.text.toString())
                binding!!.run {
                    oneWeek.foreground = selectedBg
                    oneMonth.foreground = getSelectableDrawable()
                    oneYear.foreground = getSelectableDrawable()
                    promotion.setGone(true)
                }
            }
            R.id.one_month -> {
                mContext?.performHapticFeedback()
                selectedSubscribe = MONTH_SUB
                updateHintSubscribe(binding?.monthPrice?.text.toString())
                binding!!.run {
                    oneMonth.foreground = selectedBg
                    oneWeek.foreground = getSelectableDrawable()
                    oneYear.foreground = getSelectableDrawable()
                    promotion.setGone(true)
                }
            }
            R.id.close_btn -> {
                activityCallback?.clickCloseBtn()
            }
            R.id.continue_btn -> {
                // Buys the plan in selectedSubscribe; the outcome comes back through the listener
                // set on the BillingClient in onViewCreated.
                launchSubscribe()
            }
            R.id.restore -> {
                restoreSubscribe()
            }
            R.id.terms_of_use -> {
                // Both legal links open in an external page through FeedbackUtils and need an
                // attached context.
                FeedbackUtils.openWebPage(mContext!!, EULA_URL)
            }
            R.id.privacy_policy -> {
                FeedbackUtils.openWebPage(mContext!!, PRIVACY_POLICY_URL)
            }
        }
    }
}
