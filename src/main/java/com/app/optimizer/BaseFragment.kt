/*
 * Base for fragments. It caches the host when that host is a BaseActivity and routes
 * progress-dialog calls through it, tracks its own finished flag for BaseView, and wraps keyboard
 * and snackbar helpers.
 */
package com.app.optimizer

import android.content.Context
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.inputmethod.InputMethodManager
import com.app.optimizer.dialog.OKDialog

/**
 * 所有的Fragment的基类，
 * 包含了通用的一些执行代码
 */
open class BaseFragment : Fragment(), BaseView {

    private var mFinished: Boolean = false

    protected var mBaseActivity: BaseActivity? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFinished = false
        // A host of any other type leaves this null, so the progress methods below do nothing.
        mBaseActivity = activity as? BaseActivity
        hideSoftKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        mFinished = true
        mBaseActivity = null
    }

    override fun isFinished(): Boolean = mFinished

    override fun showProgressDialog(message: String) {
        mBaseActivity?.showProgressDialog(message)
    }

    /**
     * Behaves the same as showProgressDialog: on the host, this either creates the dialog or
     * updates and reshows the existing one.
     */
    fun setProgressMessage(message: String) {
        mBaseActivity?.showProgressDialog(message)
    }

    override fun dismissProgressDialog() {
        mBaseActivity?.dismissProgressDialog()
    }

    override fun showOkDialog(msgResId: Int) {
        OKDialog.show(this, getString(R.string.Alert), getString(msgResId), null)
    }

    // Hide virtual keyboard
    fun hideSoftKeyboard() {
        try {
            // This throws when the fragment is detached, and the catch below turns that into a
            // printed stack trace.
            val imm: InputMethodManager = activity!!.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Show virtual keyboard
    fun openKeyboard() {
        val imm: InputMethodManager = activity!!.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity!!.currentFocus?.let { imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }

    }

    fun showSnackBarNoDefalutString(string: String) {
        hideSoftKeyboard()
        // Needs the fragment's view, so it works only between onCreateView and onDestroyView; 1000
        // is a custom duration in milliseconds.
        Snackbar.make(view!!, string, 1000).show()
    }
}
