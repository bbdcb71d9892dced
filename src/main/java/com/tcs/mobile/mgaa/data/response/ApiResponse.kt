/*
 * Gson-mapped envelope for server replies that carries a generic payload and paging fields under
 * both lowercase and capitalized keys, such as "data" and "Data" or "message" and "Message".
 */
package com.tcs.mobile.mgaa.data.response

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(

        @SerializedName("status")
        var status: Boolean? = null,

        @SerializedName("total")
        var total: Int = 0,

        @SerializedName("data")
        var data: T? = null,

        @SerializedName("success")
        val success: Boolean = false,

        @SerializedName("last_page")
        var lastPage:Int = 0,

        @SerializedName("current_page")
        var currentPage:Int = 0,

        @SerializedName("resetToken")
        var resetToken: String? = null,

    @SerializedName("Data")
    var newData: T?= null,

    @SerializedName("Code")
    var code: Int? = null,

    @SerializedName("Message")
    var message: String? = null,
 @SerializedName("message")
        val lowerKeyMessage: String? = null


) {

    /**
     * Success is judged only by the message text: true when either "Message" or "message" equals
     * "OK" in any case, and false when both are null; status and success are not read here.
     */
    fun isSuccess(): Boolean {
        return message.equals("OK", ignoreCase = true) || lowerKeyMessage.equals("OK", ignoreCase = true)

    }
}
