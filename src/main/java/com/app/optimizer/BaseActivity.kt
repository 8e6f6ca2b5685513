/*
 * Base for activities. Each instance joins a shared static list when created and leaves it when
 * destroyed, so finishAll can close every live one and areAllFinished can report when none remain.
 * It also owns one reusable progress dialog, provides BaseView's context and finished flag, and
 * hides the title and status bar before content is set.
 */
package com.app.optimizer

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.app.optimizer.dialog.OKDialog

/**
 * 所有的Activity的基类，包含了通用的代码和一些工具方法。
 * BaseActivity的子类能实现调用finishAll方法，
 * 退出整个程序
 */
open class BaseActivity: AppCompatActivity(), BaseView  {
    companion object {
        /**
         * Holds strong references to every activity that has been created but not yet destroyed;
         * entries are removed only in onDestroy.
         */
        private val ACTIVITIES = ArrayList<Activity>()
        fun finishAll() {
            // finish only schedules destruction, so the list shrinks later as each onDestroy runs,
            // not during this loop.
            ACTIVITIES.map {
                it.finish()
            }
        }
        fun areAllFinished(): Boolean = ACTIVITIES.size == 0
    }
    private var mProgressDialog: ProgressDialog? = null
    private var mFinished = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusBar()
        mFinished = false
        ACTIVITIES.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ACTIVITIES.remove(this)
        mProgressDialog?.let {
            it.cancel()
            mProgressDialog = null
        }
        mFinished = true
    }

    override fun getContext(): Context {
        return this
    }

    override fun isFinished(): Boolean {
        return mFinished
    }

    override fun showProgressDialog(message: String) {
        when (mProgressDialog) {
            null -> {
                // The first call creates an indeterminate, non-cancelable dialog. Later calls
                // reuse it, updating the message and showing it again after a dismiss.
                mProgressDialog = ProgressDialog.show(this, null, message, true, false)
                mProgressDialog!!.setCanceledOnTouchOutside(false)
            }
            else -> {
                mProgressDialog?.setMessage(message)
                mProgressDialog?.show()
            }
        }
    }

    override fun dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog?.dismiss()
            }
        }
    }

    override fun showOkDialog(msgResId: Int) {
        OKDialog.show(this, getString(R.string.Alert), getString(msgResId), null)
    }


    fun hideKeyboard() {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    fun hideStatusBar() {
        // requestWindowFeature must run before any content is added, which is why onCreate calls
        // this right after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
