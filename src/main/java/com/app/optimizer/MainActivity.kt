/*
 * Hosts the signed-in screens in main_container and handles logout. replaceFragment adds each
 * screen to the back stack under its name, and onBackPressed pops that stack until only the first
 * screen remains. Logout wipes the stored preferences and static selections, flags StartActivity
 * to open on the login screen and finishes this activity.
 */
package com.app.optimizer

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button

import com.app.optimizer.utils.SharePreferenceData

import java.util.ArrayList

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // The first screen is itself a back-stack entry, so the count is 1 at the root. A
        // recreated activity keeps the screens that it had.
        if (savedInstanceState == null) replaceFragment(EntryOneFragment(),"EntryOneFragment")

        findViewById<Button>(R.id.logout).visibility = View.VISIBLE
        findViewById<Button>(R.id.logout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                SharePreferenceData.setClassResponse(this@MainActivity,"LeanderKey", ArrayList<Any>())
                SharePreferenceData.clearAllPreference(this@MainActivity)
                // This must be set before StartActivity starts, because its onResume calls handle,
                // which shows LoginFragment instead of the splash and then clears the flag.
                StartActivity.isLogout = true
                // These statics outlive this activity, so they are reset here to start the next
                // session from zero.
                EntryOneFragment.productInt = 0
                EntryOneFragment.stateInt = 0
                startActivity(Intent(this@MainActivity.context,StartActivity::class.java))
                // Finishing removes this activity, so back from the login screen cannot return to
                // the signed-in screens.
                finish()
            }
        })
    }

    fun replaceFragment(fragment: Fragment, fragmentName:String) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.activity_start,R.anim.activity_stop).replace(R.id.main_container, fragment).addToBackStack(fragmentName).commit()
    }

    private fun addFragment(fragment: Fragment,fragmentName:String) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.activity_start,R.anim.activity_stop).add(R.id.main_container,fragment).addToBackStack(fragmentName).commit()
    }

    override fun onBackPressed() {
        try {
            // For example, with 3 entries back pops to 2. At 1 entry the task is sent to the
            // background, so the activity stays alive rather than closing.
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
                hideKeyboard()
            }else {
                moveTaskToBack(true)
            }
        }catch (e:Exception){
            // Any exception during the pop also sends the task to the background.
            moveTaskToBack(true)
            e.printStackTrace()
        }
    }

}
