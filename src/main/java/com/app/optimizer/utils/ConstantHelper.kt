package com.app.optimizer.utils

object ConstantHelper {

    // "CA, NY,,TX" becomes "CA,NY,TX": entries trimmed, empty ones dropped
    fun createString(states: String): String {
        return states.split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(",")
    }
}
