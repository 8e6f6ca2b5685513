/*
 * Carries user-entered details as strings in two partial groups. One constructor fills the
 * customer and amount fields, and the other fills the rating, preference and display fields,
 * leaving the rest as empty strings or false.
 */
package com.app.optimizer.model

class UserDetail
{

    var customerName = ""
    var state = ""
    var product = ""
    var contract = ""
    var downPayment = ""
    var downPaymentPercent = ""
    var amountFinanced = ""
    var estimatedCreditRating = ""
    var loanPreference = ""
    var resultShown = ""
    var displayOptions = false
    var showUnavailable = false

   // Sets only the customer and amount fields, so estimatedCreditRating, loanPreference and
   // resultShown stay empty and both flags stay false.
   constructor(
        customerName: String,
        state: String,
        product: String,
        contract: String,
        downPayment: String,
        downPaymentPercent: String,
        amountFinanced: String
    )
    {
        this.customerName = customerName
        this.state = state
        this.product = product
        this.contract = contract
        this.downPayment = downPayment
        this.downPaymentPercent = downPaymentPercent
        this.amountFinanced = amountFinanced
    }

    // Sets only the preference group, so customerName through amountFinanced stay empty strings.
    constructor(
        estimatedCreditRating: String,
        loanPreference: String,
        displayOptions: Boolean,
        showUnavailable: Boolean,
        resultShown: String
    ) {

        this.estimatedCreditRating = estimatedCreditRating
        this.loanPreference = loanPreference
        this.displayOptions = displayOptions
        this.showUnavailable = showUnavailable
        this.resultShown = resultShown
    }

}
