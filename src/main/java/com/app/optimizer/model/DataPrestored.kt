/*
 * Holds saved filter choices in mutable fields, all with defaults, where resultShown starts at 5.
 */
package com.app.optimizer.model

class DataPrestored(
    state: Int = 0,
    product: Int = 0,
    rating: Int = 0,
    loanPref: Int = 0,
    showSpecial: Boolean = false,
    showUnavailable: Boolean = false,
    resultShown: Int = 5
) {

    var state = 0
    var product = 0
    var rating = 0
    var loanPref = 0
    var showSpecial = false
    var showUnavailable = false
    var resultShown = 5


    /**
     * The parameters shadow the properties, so this. is required; without these copies every
     * argument would be ignored.
     */
    init {
        this.state = state
        this.product = product
        this.rating = rating
        this.loanPref = loanPref
        this.showSpecial = showSpecial
        this.showUnavailable = showUnavailable
        this.resultShown = resultShown
    }
}
