/*
 * Lets the user request a password reset email. The submit button checks that the field is filled
 * and passes the email validator, then emailSend posts the trimmed address through the shared
 * Retrofit service. The call runs asynchronously behind a progress dialog, and its reply is shown
 * as a snackbar: read from the body on 200 and from the error body on 400. The back button pops
 * the fragment back stack.
 */
package com.app.optimizer

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import com.app.optimizer.retrofit.ApiClientService
import com.app.optimizer.retrofit.ApiUtils
import com.app.optimizer.retrofit.model.ResponseForgotEmail
import com.app.optimizer.utils.Validation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.forgot_password_fragment, container, false)

        /**
         * @submit pressed
         * */
         rootView.findViewById<Button>(R.id.submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Emptiness is tested on the untrimmed text, so input made only of spaces passes
                // here and reaches the validator as an empty string.
                if (rootView.findViewById<EditText>(R.id.emailFieldEt).text.length==0){
                    showSnackBarNoDefalutString("Please provide email !")
                }else if(!Validation.emailValidator(rootView.findViewById<EditText>(R.id.emailFieldEt).text.toString().trim())){
                    showSnackBarNoDefalutString("Please provide valid email !")
                }else{
                    emailSend(rootView)  //Call Email Api
                }

            }
        })

        /**
         **@backBtn pressed
         */
         rootView.findViewById<Button>(R.id.backBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                fragmentManager?.popBackStack()
            }
        })


        return rootView
    }

    /**
     * send email via Api
     */
    private fun emailSend(view : View){
        val mAPIService = ApiUtils.apiService
        // The trimmed text is sent, as validation used the trimmed value.
        val responseCall = mAPIService.emailForgot(view.findViewById<EditText>(R.id.emailFieldEt).text.toString().trim())
        // Shown after the call is built and before it is enqueued; each callback path below
        // dismisses it.
        showProgressDialog("Please Wait..")
        responseCall.enqueue(object : Callback<ResponseForgotEmail> {
            override fun onResponse(call: Call<ResponseForgotEmail>?, response: Response<ResponseForgotEmail>?) {
                // A null response or any status other than 200 and 400 shows no message, but the
                // dialog is still dismissed after the when.
                when(response?.code()){
                    200 ->{
                        showSnackBarNoDefalutString(response.body()!!.message)
                    }
                    400 ->{
                        // Retrofit leaves the body empty for error responses, so the message is read
                        // from the error body
                        ApiClientService.gson.fromJson(response.errorBody()?.string(), ResponseForgotEmail::class.java)?.let { showSnackBarNoDefalutString(it.message) }
                    }
                }
                dismissProgressDialog()
            }
            // Every failure, whatever its cause, is reported to the user as missing internet; the
            // actual throwable goes only to the log.
            override fun onFailure(call: Call<ResponseForgotEmail>?, t: Throwable?) {
               Log.i("Retrofit",""+t)
                dismissProgressDialog()
                showSnackBarNoDefalutString("No internet connection!")
            }
        })
    }
}
