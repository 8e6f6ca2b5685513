/*
 * Prepares the process at startup: it registers an AppLifecycleHandler built from this
 * application, starts Crashlytics and creates the shared database helper. It then checks the time
 * stored under APPSTATUS and, if DateTimeSetup.matchDateTime rejects it, wipes stored preferences.
 * Both lifecycle callbacks write the same kind of time string to that same key, so the next launch
 * checks whichever transition happened last.
 */
package com.app.optimizer.application

import android.app.Application
import android.util.Log
import com.app.optimizer.localdb.DatabaseHandlear
import com.app.optimizer.retrofit.model.Datum
import com.app.optimizer.utils.DateTimeSetup
import com.app.optimizer.utils.SharePreferenceData
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric

class MyApplication : Application(), LifecycleDelegate{

    override fun onAppBackgrounded() {
        // The stored value is DateTimeSetup.addOneHourToTime, not the raw current time.
        // Foregrounding overwrites what backgrounding wrote.
        val currentTime = DateTimeSetup.addOneHourToTime().toString()
        Log.d("BaseActivity", "App in background : time : $currentTime")
        SharePreferenceData.setSharedPrefString(this, "APPSTATUS", currentTime)
    }

  override  fun onAppForegrounded() {
        val currentTime = DateTimeSetup.addOneHourToTime().toString()
        Log.d("BaseActivity", "App in foreground : time : $currentTime")
        SharePreferenceData.setSharedPrefString(this, "APPSTATUS", currentTime)
    }

    /**
     * One handler object is passed to both registrations, so it receives activity and component
     * callbacks.
     */
    private fun registerLifecycleHandler(lifeCycleHandler: AppLifecycleHandler) {
        registerActivityLifecycleCallbacks(lifeCycleHandler)
        registerComponentCallbacks(lifeCycleHandler)
    }

    override fun onCreate() {
        super.onCreate()
        try {
            /** AppLifecycleHandler serves as both ActivityLifecycleCallbacks and ComponentCallbacks */
            val appLifecycleHandler = AppLifecycleHandler(this)
            registerLifecycleHandler(appLifecycleHandler)
            Fabric.with(this, Crashlytics())


            // Initialise Data Base
            DatabaseHandlear.instance(this@MyApplication)


          // Stored data is dropped once the saved time no longer matches
          if(!DateTimeSetup.matchDateTime(SharePreferenceData.getSharedPrefString(this ,"APPSTATUS" ,"0" )?.toLong() !!)){

              // A missing key falls back to "0". A null result or non-numeric text throws, and the
              // catch below handles it.
              SharePreferenceData.setClassResponse(this, "LeanderKey", ArrayList<Datum?>());

              // The lender list is reset to empty before every preference is cleared.
              SharePreferenceData.clearAllPreference(this);



          }

        }catch (e: Exception){
            // Any startup failure is only printed, and the app keeps running.
            e.printStackTrace()
        }
    }


}
