/*
 * Pairs a status string with a list of Datum, empty by default.
 */
package com.app.optimizer.retrofit.model

data class LenderDetails(
    var status: String = "",
    var data : ArrayList<Datum> = ArrayList(),
)
