/*
 * Holds a titled text block and its timestamps as strings, all defaulting to empty.
 */
package com.app.optimizer.retrofit.model

data class Content(
    var title: String = "",
    var content: String = "",
    var created_at: String = "",
    var updated_at: String = ""
)
