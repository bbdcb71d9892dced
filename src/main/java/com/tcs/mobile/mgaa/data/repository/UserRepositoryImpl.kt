/*
 * Keeps the user's session state in a key-value preference store and sends the user's account and
 * token calls to the REST API. Each get/set pair reads and writes one key: most keys come from
 * PreferenceKeys, and the verification and activation flags use string literals. The stored user
 * profile is written as Gson JSON under "KEY_USER" and read back under that same key. Network
 * methods return RxJava Singles straight from ApiService, except that changeUserInfo first builds
 * multipart parts and sendFCMTokenToNewSystem unwraps the response payload.
 */
package com.tcs.mobile.mgaa.data.repository

import com.google.gson.Gson
import com.tcs.mobile.mgaa.remote.api.ApiService
import com.tcs.mobile.mgaa.common.model.response.UpdateUserInfoResponse
import com.tcs.mobile.mgaa.common.model.response.UserProfile
import com.tcs.mobile.mgaa.common.util.RequestBodyFactory
import com.tcs.mobile.mgaa.services.preferences.PreferenceKeys
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore

import io.reactivex.Single

import okhttp3.RequestBody

import java.io.File

/**
 * Every call goes to one of the two injected collaborators, so this class holds no state of its
 * own apart from the Gson instance.
 */
class UserRepositoryImpl(
    private val api: ApiService,
    private val sharedPrefsApi: PreferenceStore
) : UserSessionRepository {


    /**
     * The feedback, case, service-order, provider-screen and scanning flags are stored as Strings,
     * not Booleans, so callers must compare with the same text they saved.
     */
    override fun getFeedbackOpen(): String = sharedPrefsApi.get(PreferenceKeys.ARG_IS_FEEDBACK_OPEN, String::class.java)

    override fun setFeedbackOpen(feedbackOpen: String) {
        sharedPrefsApi.put(PreferenceKeys.ARG_IS_FEEDBACK_OPEN, feedbackOpen)
    }

    override fun getCaseIdOpen(): String = sharedPrefsApi.get(PreferenceKeys.ARG_CASE_ID_OPEN, String::class.java)

    override fun setCaseIdOpen(caseId: String) {
        sharedPrefsApi.put(PreferenceKeys.ARG_CASE_ID_OPEN, caseId)
    }

    override fun getServiceOrderOpen(): String = sharedPrefsApi.get(PreferenceKeys.ARG_IS_SERVICE_ORDER_OPEN, String::class.java)

    /**
     * This setter takes a nullable String and passes it to the store as is.
     */
    override fun setServiceOrderOpen(serviceOrderOpen: String?) {
        sharedPrefsApi.put(PreferenceKeys.ARG_IS_SERVICE_ORDER_OPEN, serviceOrderOpen)
    }

    override fun getProviderScreenOpen(): String = sharedPrefsApi.get(PreferenceKeys.ARG_PROVIDER_SCREEN_OPEN, String::class.java)

    override fun setProviderScreenOpen(providerScreenOpen: String?) {
        sharedPrefsApi.put(PreferenceKeys.ARG_PROVIDER_SCREEN_OPEN, providerScreenOpen)
    }

    override fun getScanningProvider(): String = sharedPrefsApi.get(PreferenceKeys.ARG_IS_SCANNING_PROVIDER, String::class.java)

    override fun setScanningProvider(scanningProvider: String?) {
        sharedPrefsApi.put(PreferenceKeys.ARG_IS_SCANNING_PROVIDER, scanningProvider)
    }

    override fun getProviderName(): String = sharedPrefsApi.get(PreferenceKeys.ARG_PROVIDER_NAME, String::class.java)

    override fun setProviderName(providerName: String) {
        sharedPrefsApi.put(PreferenceKeys.ARG_PROVIDER_NAME, providerName)
    }

    override fun getAgentName(): String = sharedPrefsApi.get(PreferenceKeys.ARG_AGENT_NAME, String::class.java)

    override fun setAgentName(agentName: String) {
        sharedPrefsApi.put(PreferenceKeys.ARG_AGENT_NAME, agentName)
    }

    override fun getCarNumber(): String = sharedPrefsApi.get(PreferenceKeys.ARG_CAR_NUMBER, String::class.java)

    override fun setCarNumber(carNumber: String) {
        sharedPrefsApi.put(PreferenceKeys.ARG_CAR_NUMBER, carNumber)
    }

    override fun getCurrentPassword(): String = sharedPrefsApi.get(PreferenceKeys.KEY_CURRENT_PASSWORD, String::class.java)

    override fun setCurrentPassword(password: String) {
        sharedPrefsApi.put(PreferenceKeys.KEY_CURRENT_PASSWORD, password)
    }

    override fun getDistance(): String = sharedPrefsApi.get(PreferenceKeys.ARG_PROVIDER_DISTANCE, String::class.java)

    override fun setDistance(distance: String) {
        sharedPrefsApi.put(PreferenceKeys.ARG_PROVIDER_DISTANCE, distance)
    }

    override fun getEstimateTime(): String = sharedPrefsApi.get(PreferenceKeys.ARG_PROVIDER_ESTIMATE_TIME, String::class.java)

    override fun setEstimateTime(estimateTime: String) {
        sharedPrefsApi.put(PreferenceKeys.ARG_PROVIDER_ESTIMATE_TIME, estimateTime)
    }

    override fun getFCMToken(): String = sharedPrefsApi.get(PreferenceKeys.ARG_FCM_TOKEN, String::class.java)

    override fun setFCMToken(token: String) {
        sharedPrefsApi.put(PreferenceKeys.ARG_FCM_TOKEN, token)
    }

    /**
     * Only sends the request; nothing from the AuthResponse is saved here, so callers must store
     * the session fields themselves.
     */
    override fun login(username: String, password: String) = api.login(username, password)

    /**
     * Wipes every key in the store, including KEY_USER, the FCM token and the literal-keyed flags;
     * clearUserLocal removes only KEY_USER.
     */
    override fun clearLocalData() {
        sharedPrefsApi.clear()
    }

    /**
     * These three flags use literal keys instead of PreferenceKeys, so any other code that reads
     * them must use exactly the same spelling.
     */
    override fun isCarVerified(): Boolean = sharedPrefsApi.get("IS_CAR_VERIFY", Boolean::class.java)

    override fun setCarVerified(carVerified: Boolean) {
        sharedPrefsApi.put("IS_CAR_VERIFY", carVerified)
    }

    override fun isUserActivated(): Boolean = sharedPrefsApi.get("IS_ACTIVATED", Boolean::class.java)

    override fun setUserActivated(userActivated: Boolean) {
        sharedPrefsApi.put("IS_ACTIVATED", userActivated)
    }

    override fun isUserVerified(): Boolean = sharedPrefsApi.get("IS_VERIFIED", Boolean::class.java)

    override fun setUserVerified(userVerified: Boolean) {
        sharedPrefsApi.put("IS_VERIFIED", userVerified)
    }

    /**
     * The fetched profile is not cached; a caller must pass it to saveUserToLocal so that
     * getUserLocal can see it.
     */
    override fun getUserInfo() = api.getUserInfo()


    override fun clearUserLocal() {
        sharedPrefsApi.clearKey("KEY_USER")
    }

    /**
     * Used only by saveUserToLocal to turn the profile into JSON text.
     */
    private val gson = Gson()

    val user: UserProfile = UserProfile()

    /**
     * Asks the store for a UserProfile under KEY_USER, which saveUserToLocal filled with a JSON
     * string, so reading it back depends on the store turning that text into a profile.
     */
    override fun getUserLocal(): UserProfile {
        return sharedPrefsApi.get("KEY_USER", UserProfile::class.java)
    }

    override fun saveUserToLocal(user: UserProfile) {
        // Gson leaves out null fields by default, so a profile with no email is stored without an
        // email entry.
        val json = gson.toJson(user)
        sharedPrefsApi.put("KEY_USER", json)
    }

    override fun changeUserInfo(user: UserProfile, image: File?): Single<UpdateUserInfoResponse> {
        val requestBodyMap = hashMapOf<String, RequestBody>()
        user.name?.let { requestBodyMap.put("name", with(RequestBodyFactory) { it.toRequestBody() }) }
        user.mobile?.let { requestBodyMap.put("mobile", with(RequestBodyFactory) { it.toRequestBody() }) }
        user.email?.let { requestBodyMap.put("email", with(RequestBodyFactory) { it.toRequestBody() }) }
        // When no image is given the part is null, and Retrofit omits a null @Part, so the request
        // carries text fields only.
        val imagePart = image?.let { RequestBodyFactory.toMultiPartBody("avatar", it) }
        return api.updateUserInfo(requestBodyMap, imagePart)
    }

    /**
     * Maps the ApiResponse envelope to its data field, so subscribers get the payload and not the
     * wrapper.
     */
    override fun sendFCMTokenToNewSystem(fcmToken: String, userId: String, customerApp: Boolean): Single<Any> {
        return api.sendFCMTokenToNewSystem(fcmToken, userId, customerApp)
            .map { it.data }
    }
}
