package com.sylara.beforeafter

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sylara.beforeafter.Constants.IS_FIRST_LAUNCH
import com.sylara.beforeafter.databinding.ActivitySplashScreenBinding
import com.sylara.beforeafter.ui.onboarding.OnboardingFragment
import com.sylara.beforeafter.ui.subscribe.SubscribeFragment
import com.sylara.beforeafter.utils.PrefManager
import com.sylara.beforeafter.utils.extensions.fadeIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreenActivity : AppCompatActivity(), ISplashActivityCallback, ISubscribeCallback {
    companion object {
        const val ONBOARDING_TAG = "onboarding_fragment"
        const val SUBSCRIBE_TAG = "subscribe_fragment"
    }

    private lateinit var binding: ActivitySplashScreenBinding
    /**
     * Main dispatcher so the delayed blocks can commit fragment transactions and start activities.
     * Cancelled in onPause, so leaving during the splash stops any pending navigation.
     */
    private val activityScope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Start fully transparent so fadeIn animates from invisible.
        binding.contentContainer.alpha = 0f
        binding.contentContainer.fadeIn(600)

        val sharedPref = PrefManager.customPrefs(this)

        // A missing key reads as 0 and counts as a first launch.
        val isNotFirstLaunch = sharedPref.getInt(IS_FIRST_LAUNCH, 0)
        if (isNotFirstLaunch == 0) {
            //is first launch
            activityScope.launch {
                delay(900)
                showOnBoarding()
            }
        } else {
            //not first launch
            activityScope.launch {
                delay(1000)
                showMainActivityAndFinish()
            }
        }
    }

    private fun showMainActivityAndFinish() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    private fun showOnBoarding() {
        supportFragmentManager.beginTransaction().add(
            binding.fragmentContainer.id,
            OnboardingFragment(),
            ONBOARDING_TAG
        ).commit()
    }

    override fun onPause() {
        // A cancelled scope cannot launch again; the launches happen only in onCreate.
        activityScope.cancel()
        super.onPause()
    }

    override fun showSubscribe() {
        // replace, not add, so the onboarding fragment is removed when the subscribe screen
        // appears.
        supportFragmentManager.beginTransaction().replace(
            binding.fragmentContainer.id,
            SubscribeFragment(),
            SUBSCRIBE_TAG
        ).commit()
    }

    override fun clickCloseBtn() {
        showMainActivityAndFinish()
    }
}
