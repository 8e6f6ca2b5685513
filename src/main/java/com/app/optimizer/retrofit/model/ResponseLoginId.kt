/*
 * Login reply with status, message and a Dealer that defaults to Dealer().
 */
package com.app.optimizer.retrofit.model

data class ResponseLoginId(var status: String,
                           var message: String,
                           var dealer: Dealer = Dealer())
