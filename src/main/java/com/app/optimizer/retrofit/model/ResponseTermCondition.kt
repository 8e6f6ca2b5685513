/*
 * Terms reply: status defaults to an empty string and content to a new Content().
 */
package com.app.optimizer.retrofit.model

data class ResponseTermCondition(var status: String = "",
                                 var content: Content = Content())
