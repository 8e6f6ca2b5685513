/*
 * Wraps a status, message and DealerDetails, which defaults to an empty profile.
 */
package com.app.optimizer.retrofit.model

data class ResponseDealseId(
    var status: String = "",
    var message: String = "",
    var dealer_profile : DealerDetails = DealerDetails(),

    )
