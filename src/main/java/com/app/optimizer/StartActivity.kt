package com.app.optimizer

import android.os.Bundle
import android.support.v4.app.Fragment

class StartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_activity)
    }

    override fun onResume() {
        super.onResume()
        // A fresh fragment is placed when the container is empty or still shows the splash, so a
        // return to the login or forgot-password screen keeps it.
        if (supportFragmentManager.findFragmentById(R.id.start_container).let { it == null || it is SplashFragment }) handle()
    }

    // After a logout, skip the splash screen and show the login screen once
    private fun handle() {
        if (!isLogout) replaceFragment(SplashFragment(),"SplashFragment") else {replaceFragment(LoginFragment(),"LoginFragment")
            // The flag is cleared after one use, so a later resume shows the splash again.
            isLogout = false
        }
    }


    fun replaceFragment(fragment: Fragment, fragmentName: String) {
        try {
            supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.activity_start,R.anim.activity_stop).replace(R.id.start_container, fragment).addToBackStack(fragmentName).commit()
        }catch (e : Exception){
            // Commit throws IllegalStateException once the state is saved. Here that failure is
            // only printed.
            e.printStackTrace()
        }
    }


    fun addFragment(fragment: Fragment,fragmentName:String) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.activity_start,R.anim.activity_stop).add(R.id.start_container,fragment).addToBackStack(fragmentName).commit()
    }


    override fun onBackPressed() {
        try {
            // Popping happens only while more than two entries remain, or two when the first is the
            // login screen shown after a logout. Otherwise back closes the activity.
            if (supportFragmentManager.backStackEntryCount > 2 || supportFragmentManager.backStackEntryCount == 2 && supportFragmentManager.getBackStackEntryAt(0).name == "LoginFragment") {
                supportFragmentManager.popBackStack()
                hideKeyboard()
            }else {
                finish()
            }
        }catch (e:Exception){
            finish()
            e.printStackTrace()
        }
    }


    companion object{
        /**
         * A companion field, so MainActivity can set it before starting this activity.
         */
        var isLogout = false
    }
}
