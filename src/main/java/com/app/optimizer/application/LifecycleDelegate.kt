/*
 * Declares two callbacks for the app moving to background or foreground.
 */
package com.app.optimizer.application

interface LifecycleDelegate {
    fun onAppBackgrounded()

    fun onAppForegrounded()
}
