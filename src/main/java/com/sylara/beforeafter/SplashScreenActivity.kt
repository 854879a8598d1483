/*
 * Splash screen that fades its content in, then reads the first-launch flag from the app's
 * preferences to choose a route: onboarding in the fragment container while the flag is still 0,
 * otherwise straight to MainActivity. Both routes run on a main-thread coroutine after a short
 * delay and only go ahead once the activity is resumed. Onboarding reaches the subscribe screen
 * through showSubscribe, which swaps out whatever the container holds. The subscribe screen's
 * close button opens MainActivity and finishes the splash.
 */
package com.sylara.beforeafter

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.withResumed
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
     * A navigation that falls due while the splash is away waits until it is resumed again; the
     * scope is cancelled in onDestroy.
     */
    private val activityScope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.contentContainer.alpha = 0f
        binding.contentContainer.fadeIn(600)

        val sharedPref = PrefManager.customPrefs(this)

        // A missing key reads as 0, so a fresh install is treated as a first launch.
        val isNotFirstLaunch = sharedPref.getInt(IS_FIRST_LAUNCH, 0)
        if (isNotFirstLaunch == 0) {
            //is first launch
            activityScope.launch {
                delay(900)
                lifecycle.withResumed { showOnBoarding() }
            }
        } else {
            //not first launch
            activityScope.launch {
                delay(1000)
                lifecycle.withResumed { showMainActivityAndFinish() }
            }
        }
    }

    private fun showMainActivityAndFinish() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // land here again.
        finish()
    }

    private fun showOnBoarding() {
        // A screen restored after a recreate stays; onboarding only goes into an empty container.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.beginTransaction().add(
            binding.fragmentContainer.id,
            OnboardingFragment(),
            ONBOARDING_TAG
        ).commit()
    }

    override fun onDestroy() {
        activityScope.cancel()
        super.onDestroy()
    }

    override fun showSubscribe() {
        // Replace rather than add, so the onboarding fragment leaves the container and the
        // subscribe screen takes its place.
        supportFragmentManager.beginTransaction().replace(
            binding.fragmentContainer.id,
            SubscribeFragment(),
            SUBSCRIBE_TAG
        ).commit()
    }

    /**
     * Closing the subscribe screen ends the splash flow the same way a returning launch does.
     */
    override fun clickCloseBtn() {
        showMainActivityAndFinish()
    }
}
