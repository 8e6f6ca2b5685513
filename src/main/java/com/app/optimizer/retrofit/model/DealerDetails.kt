/*
 * Holds a dealer profile as string properties; ResponseDealseId nests one.
 */
package com.app.optimizer.retrofit.model

/**
 * Each property defaults to an empty string, so a no-argument instance is valid.
 */
data class DealerDetails(

    var user_id: String = "",
    var username: String = "",
    var states_selected : String = "",
    var lenders_selected : String = "",
    var products_selected : String = "",
    var chop_threshold_available : String = "",
    var chop_threshold_promo : String = "",
    var chop_threshold_unavailable : String = "",
    var created_at : String = "",
    var updated_at : String = "",

)
