package com.app.optimizer.utils

import java.util.regex.Pattern

object Validation {

    // check email validation
    fun emailValidator(email: String): Boolean {
        val EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})\$"
        return Pattern.compile(EMAIL_PATTERN).matcher(email).matches()
    }

    // check url with http:// validation
    fun checkUrl(url: String): String {
        return if (!url.startsWith("http://", true) && !url.startsWith("https://", true))
            "http://$url"
        else
            url
    }
}
