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
        // This runs on every resume, not just creation, so a fresh fragment is placed each time
        // the activity returns to the foreground.
        handle()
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
            // Popping happens only while more than two entries remain. Otherwise back closes the
            // activity.
            if (supportFragmentManager.backStackEntryCount > 2) {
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
