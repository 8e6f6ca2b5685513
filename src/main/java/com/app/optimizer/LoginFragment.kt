/*
 * Validates the login form and, when it passes, signs the user in with a Retrofit call. login
 * checks the fields in order and only then calls checkLoginDetails, which sends the trimmed email
 * and password asynchronously behind a progress dialog. A successful reply is saved to shared
 * preferences under USERLOGIN and USERDEALER, the userKey flag is set and MainActivity is started.
 * Other outcomes either show a snackbar message or only close the dialog.
 */
package com.app.optimizer

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.app.optimizer.retrofit.ApiClientService
import com.app.optimizer.retrofit.ApiUtils
import com.app.optimizer.retrofit.model.ResponseLoginId
import com.app.optimizer.utils.NetworkConnection
import com.app.optimizer.utils.SharePreferenceData
import com.app.optimizer.utils.Validation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.login_fragment,container,false)


        // The forgot-password screen is swapped in through StartActivity, so this fragment must be
        // hosted by that activity.
        view.findViewById<TextView>(R.id.forgotPasswordTv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (activity as StartActivity).replaceFragment(ForgotPasswordFragment(),"ForgotPasswordFragment")
            }

        })


        view.findViewById<Button>(R.id.loginBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                login()
            }
        })

        return view
    }

    /**
     * The checks run in a fixed order and stop at the first failure: empty username, then email
     * format, then empty password, then network. The request is sent only when all of them pass.
     */
    fun login() {
        if (view?.findViewById<EditText>(R.id.userNameEt)?.text?.isEmpty()!!){
            showSnackBarNoDefalutString("Username field can be empty !")
        }else{
            if (Validation.emailValidator(view?.findViewById<EditText>(R.id.userNameEt)?.text?.toString()!!)){
                if (view?.findViewById<EditText>(R.id.passwordEt)?.text?.isEmpty()!!){
                    showSnackBarNoDefalutString("Password field can be empty !")
                }
                else if (NetworkConnection.isNetwork(context!!)){
                    checkLoginDetails(view!!)
                }else{
                    showSnackBarNoDefalutString("No internet connection!")
                }
            }else{
                showSnackBarNoDefalutString("Email id not valid in username field !")
            }
        }
    }

    private fun checkLoginDetails(view : View) {

        val userService = ApiUtils.apiService
        // Both values are trimmed before sending, so spaces typed before or after them in the form
        // are not part of the request.
        val call = userService.loginGetDetails(view.findViewById<EditText>(R.id.userNameEt).text.toString().trim(), view.findViewById<EditText>(R.id.passwordEt).text.toString().trim())
        // The dialog stays up until onResponse or onFailure dismisses it.
        showProgressDialog("Please Wait..")
        call.enqueue(object : Callback<ResponseLoginId> {
            override fun onResponse(call: Call<ResponseLoginId>?, response: Response<ResponseLoginId>?) {
                // The try covers every !! and the JSON parse, so an unexpected reply only prints a
                // stack trace and control still reaches dismissProgressDialog.
                try {
                    val statusCode = response?.code()
                    if (statusCode == 200) {
                        // A login needs both HTTP 200 and a body status of 200. Any other status,
                        // a missing one too, shows the server's message.
                        if (response?.body()?.status?.toIntOrNull() == 200) {
                            showSnackBarNoDefalutString(response!!.body()!!.message)
                            // The same body is stored under two keys, and both are written before
                            // userKey is set and MainActivity starts.
                            SharePreferenceData.setClassResponse(context!!,"USERLOGIN",response!!.body()!!)
                            SharePreferenceData.setClassResponse(context!!,"USERDEALER",response!!.body()!!)

                            SharePreferenceData.setBooleanPreference(context!!,"userKey",true)
                            startActivity(Intent(context, MainActivity::class.java))
                        } else {
                            showSnackBarNoDefalutString(response!!.body()!!.message)
                        }


                    }else if (statusCode == 400){
                        // Retrofit leaves the body empty on HTTP 400, so the message is read from
                        // the error body.
                        showSnackBarNoDefalutString(ApiClientService.gson.fromJson(response!!.errorBody()!!.string(), ResponseLoginId::class.java).message)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // This is reached after every handled or caught case. Codes other than 200 and
                // 400, such as 500, show no message and only close the dialog.
                dismissProgressDialog()

            }
            // Any transport error, a timeout as well as no connection, is reported with the same
            // no-internet message.
            override fun onFailure(call: Call<ResponseLoginId>?, t: Throwable?) {
                Log.i("Retrofit", "" + t)
                dismissProgressDialog()
                showSnackBarNoDefalutString("No internet connection!")
            }
        })
    }
}
