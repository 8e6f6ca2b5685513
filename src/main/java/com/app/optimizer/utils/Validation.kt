package com.app.optimizer.utils

import java.util.regex.Matcher
import java.util.regex.Pattern

object Validation {

    // check email validation
    fun emailValidator(email: String): Boolean {
        val pattern: Pattern
        val EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})\$"
        val matcher: Matcher
        pattern = Pattern.compile(EMAIL_PATTERN)
        matcher = pattern.matcher(email)
        return matcher.matches()
    }

    // check url with http:// validation
    fun checkUrl(url: String): String {
        var urlp: String
        if (!url.startsWith("http://", true) && !url.startsWith("https://", true))
            urlp = "http://$url"
        else
            urlp = url
        return urlp
    }
}
