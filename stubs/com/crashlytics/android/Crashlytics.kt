// Stand-in for the Crashlytics kit, which no registry serves: handed to Fabric.with and does
// nothing, as crash reporting is not rebuilt here.
package com.crashlytics.android

class Crashlytics
