/*
 * Carries a status and message, both empty strings when not supplied.
 */
package com.app.optimizer.retrofit.model

data class ResponseForgotEmail(

    var status: String = "",
    var message: String = "",

    )
