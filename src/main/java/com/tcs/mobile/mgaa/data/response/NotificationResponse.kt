/*
 * Gson-mapped page of notification objects read from the "data" key, with last_page and
 * current_page for requesting further pages.
 */
package com.tcs.mobile.mgaa.data.response

import com.google.gson.annotations.SerializedName
import com.tcs.mobile.history.NotificationObject

data class NotificationResponse (
    @SerializedName("data")
    var notifications: List<NotificationObject>? = null,

    @SerializedName("last_page")
    var lastPage:Int = 0,

    @SerializedName("current_page")
    var currentPage:Int = 0

)
