/*
 * Prepares data for HTTP requests: a Gson that reads and writes only @Expose fields, with
 * snake_case JSON names and custom Boolean, Int and Double adapters; form field names for indexed
 * media entries; and OkHttp bodies built from files and strings. The functions share no state and
 * can be called in any order.
 */
package com.tcs.mobile.mgaa.common.util

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tcs.mobile.mgaa.network.rxadapter.BooleanTypeAdapter
import com.tcs.mobile.mgaa.network.rxadapter.DoubleTypeAdapter
import com.tcs.mobile.mgaa.network.rxadapter.IntegerTypeAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

object RequestBodyFactory {

    fun getConfigGson(): Gson {
        val booleanTypeAdapter = BooleanTypeAdapter()
        val integerTypeAdapter = IntegerTypeAdapter()
        val doubleTypeAdapter = DoubleTypeAdapter()
        // Each adapter is registered for both the boxed and the primitive class, so nullable and
        // non-null Kotlin fields are handled the same way. With this naming policy, a field named
        // userName maps to the JSON key user_name.
        return GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaObjectType, booleanTypeAdapter)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, booleanTypeAdapter)
            .registerTypeAdapter(Int::class.javaObjectType, integerTypeAdapter)
            .registerTypeAdapter(Int::class.javaPrimitiveType, integerTypeAdapter)
            .registerTypeAdapter(Double::class.javaObjectType, doubleTypeAdapter)
            .registerTypeAdapter(Double::class.javaPrimitiveType, doubleTypeAdapter)
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    }

    /**
     * For index 2 this gives "media[2][file]". The same index in getMediaTypeParam gives the
     * matching "media[2][type]" field.
     */
    fun getMediaParam(index:Int): String {
        return "media[$index][file]"
    }
    fun getMediaTypeParam(index:Int): String {
        return "media[$index][type]"
    }

    /**
     * A null file gives a null part. Otherwise the part uses the file's own name and is always
     * sent as image/jpg.
     */
    fun toMultiPartBody(param: String, file: File?): MultipartBody.Part? {
        file?:run{
            return null
        }
        return MultipartBody.Part.createFormData(
            param,
            file.name,
            file.asRequestBody("image/jpg".toMediaTypeOrNull())
        )
    }

    /**
     * The call inside let resolves to OkHttp's two-argument extension, not to this one. A null or
     * blank receiver leaves the value null, so the cast below throws.
     */
    fun String?.toRequestBody(): RequestBody {
        val multipartTypedOutput = this?.takeIf { it.isNotBlank() }?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        return multipartTypedOutput as RequestBody
    }



}
