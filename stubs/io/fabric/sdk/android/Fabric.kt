// Stand-in for the Fabric SDK's entry point, which no registry serves. Crash reporting is a
// service that is not rebuilt here: with() takes the kits and reports nothing.
package io.fabric.sdk.android

import android.content.Context

object Fabric {
    @JvmStatic
    fun with(context: Context, vararg kits: Any): Fabric = this
}
