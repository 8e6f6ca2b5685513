/*
 * Holds one record as mutable String fields that mostly default to empty text, plus several Double
 * fields defaulting to 0.0. As a data class implementing java.io.Serializable, it gets equals,
 * hashCode, copy and toString over every constructor field and can be written through Java object
 * serialization.
 */
package com.app.optimizer.retrofit.model

data class Datum(
    var id: String="",
    var lender_id: String="",
    var factor: String="",
    var lender_name: String="",
    var code: String="",
    var web_url: String="",
    var loan_type: String="",
    var loan_min: String="",
    var loan_max: String="",
    var credit_rating: String="",
    var discount: String,
    var term: String,
    var interest: String="",
    var interest_promo_time_months: String="",
    var interest_promo_pmnt_factor: String="",
    var android_url: String="",
    var ios_url: String="",
    var payment_promo_time_months: String="",
    var payment_promo_pmnt_factor: String="",
    var products_selected: String="",
    var states_selected: String="",
    var description: String="",
    var application_method: String="",
    var expiry_date: String="",
    var posted_by: String="",
    var created_at: String="",
    var updated_at: String="",
    var customLenderName: String="",
    var calulateMonthDol : Double = 0.0,
    var def : String = "",
    var amountForMonth : Double = 0.0,
    var biggerIntrest : Double = 0.0
) : java.io.Serializable
