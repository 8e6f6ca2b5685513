/*
 * Maps a dealer record whose property names match JSON keys; missing keys leave empty strings.
 */
package com.app.optimizer.retrofit.model

data class Dealer(
    var user_id:String="",
    var dealer_id:String="",
    var fname:String="",
    var lname:String="",
    var role:String="",
    var username:String="",
    var admin_name:String="",
    var email:String=""
)
