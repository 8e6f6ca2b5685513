/*
 * Declares the HTTP endpoints as Retrofit calls relative to the cached client's base URL. Form
 * posts send their fields url-encoded, and Gson parses the responses into the model classes.
 */
package com.app.optimizer.retrofit

import com.app.optimizer.retrofit.model.LenderDetails
import com.app.optimizer.retrofit.model.ResponseDealseId
import com.app.optimizer.retrofit.model.ResponseForgotEmail
import com.app.optimizer.retrofit.model.ResponseLoginId
import com.app.optimizer.retrofit.model.ResponseTermCondition
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface RetrofitApiCreate {

    /**
     * Sends the credentials as form fields; the returned Call does nothing until it is executed or
     * enqueued.
     */
    @FormUrlEncoded
    @POST("login")
    fun loginGetDetails(
        @Field("email") email: String,
        @Field("password") password: String
    ): Call<ResponseLoginId>

    @FormUrlEncoded
    @POST("send-forgot-password")
    fun emailForgot(@Field("email") forgotPasswordEmail: String): Call<ResponseForgotEmail>



    /**
     * Both filters go out as plain strings under the keys named in the annotations.
     */
    @FormUrlEncoded
    @POST("lending-program-filters")
    fun getListOFLender(
        @Field("selected_lender") selected_lender: String,
        @Field("selected_state") selected_state: String
    ): Call<LenderDetails>



    @GET("terms-and-conditions")
    fun getTerms(): Call<ResponseTermCondition>

    @FormUrlEncoded
    @POST("dealer-details")
    fun getDetailsDealer(
        @Field("dealer_id") dealer_id: String
    ): Call<ResponseDealseId>



}
