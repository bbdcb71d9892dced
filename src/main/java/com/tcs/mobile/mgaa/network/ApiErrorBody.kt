package com.tcs.mobile.mgaa.network

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import retrofit2.Response

/**
 * The error reply of a failed call: its HTTP status and the server's message, read from
 * "message" or "Message", or the list under "messages" joined, when the body is JSON.
 */
class ApiErrorBody(response: Response<*>?) {
    /**
     * -1 when there is no response at all.
     */
    val code: Int = response?.code() ?: -1
    var message: String? = null
    var messageList: String? = null

    init {
        // string() reads and closes the body, so it can be read only once.
        val text = response?.errorBody()?.string()
        val json = text?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
        if (json is JsonObject) {
            // An object or array under "message" is ignored, leaving message null.
            message = (json.get("message") ?: json.get("Message"))?.takeIf { it.isJsonPrimitive }?.asString
            // Each element must be a primitive; asString throws on an object.
            messageList = (json.get("messages") as? JsonArray)?.joinToString("\n") { it.asString }
        }
    }

    override fun toString() = "ApiErrorBody(code=$code, message=$message, messageList=$messageList)"
}
