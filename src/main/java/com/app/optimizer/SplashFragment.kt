package com.app.optimizer

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.optimizer.utils.SharePreferenceData

/**
 * Shows the app's name for a moment, then opens MainActivity when the userKey login flag is set,
 * else the login screen.
 */
class SplashFragment : BaseFragment() {

    companion object {
        const val SPLASH_DELAY = 2000L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.splash_fragment, container, false)
        Handler(Looper.getMainLooper()).postDelayed({ next() }, SPLASH_DELAY)
        return view
    }

    private fun next() {
        // A splash replaced in the meantime (by another resume of StartActivity) does nothing.
        if (!isAdded) return
        if (SharePreferenceData.getBooleanPreference(context!!, "userKey", false)) {
            startActivity(Intent(context, MainActivity::class.java))
        } else {
            (activity as StartActivity).replaceFragment(LoginFragment(), "LoginFragment")
        }
    }
}
