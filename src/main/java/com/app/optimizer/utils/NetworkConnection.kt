/*
 * Reports connectivity: true only when the system service is a ConnectivityManager whose active
 * network exists and is connected. A missing network gives false.
 */
package com.app.optimizer.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkConnection {

    fun isNetwork(context: Context): Boolean {
        val service = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (service is ConnectivityManager) {
            val conn = service.activeNetworkInfo
            return conn?.isConnected ?: false
        }
        return false
    }
}
