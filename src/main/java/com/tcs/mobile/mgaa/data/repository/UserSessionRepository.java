/*
 * Declares a user session contract. Four calls return Rx Singles: login, fetching and changing
 * user info, and sending an FCM token. Synchronous pairs of getters and setters cover three
 * boolean flags and a set of string values. Saving, reading and clearing a UserProfile round out
 * the locally kept state.
 */
package com.tcs.mobile.mgaa.data.repository;

import com.tcs.mobile.mgaa.common.model.response.AuthResponse;
import com.tcs.mobile.mgaa.common.model.response.UpdateUserInfoResponse;
import com.tcs.mobile.mgaa.common.model.response.UserProfile;
import com.tcs.mobile.mgaa.data.response.UserInfoResponse;

import io.reactivex.Single;

import java.io.File;

public interface UserSessionRepository {

    /**
     * Pairs with getUserLocal, which reads back the profile stored here.
     */
    void saveUserToLocal(UserProfile userProfile);

    UserProfile getUserLocal();

    void clearLocalData();

    void clearUserLocal();

    /**
     * The token goes with the user's id as customerId and the customerApp flag.
     */
    Single<Object> sendFCMTokenToNewSystem(String fcmToken, String userId, boolean customerApp);

    Single<AuthResponse> login(String userName, String password);

    /**
     * UserInfoResponse carries the profile under its "user" key.
     */
    Single<UserInfoResponse> getUserInfo();

    /**
     * Sends a profile together with a File in one call and emits an UpdateUserInfoResponse.
     */
    Single<UpdateUserInfoResponse> changeUserInfo(UserProfile userInfoRequest, File file);

    /**
     * Verified user, verified car and activated user are three independent flags, each with its
     * own setter.
     */
    boolean isUserVerified();

    boolean isCarVerified();

    boolean isUserActivated();

    void setUserVerified(boolean isUserVerified);

    void setCarVerified(boolean isCarVerified);

    void setUserActivated(boolean isUserActivated);

    /**
     * The current password is kept in local storage as its MD5 hash, not as typed.
     */
    String getCurrentPassword();

    void setCurrentPassword(String currentPassword);

    /**
     * Every value from here on, distance and estimateTime included, is passed as a String, so any
     * number goes in as text.
     */
    void setCarNumber(String carNumber);

    String getCarNumber();

    void setAgentName(String agentName);

    String getAgentName();

    void setDistance(String distance);

    String getDistance();

    void setEstimateTime(String estimateTime);

    String getEstimateTime();

    void setScanningProvider(String scanningProvider);

    String getScanningProvider();

    void setFeedbackOpen(String feedbackOpen);

    String getFeedbackOpen();

    void setCaseIdOpen(String caseIdOpen);

    String getCaseIdOpen();

    void setServiceOrderOpen(String serviceOrderOpen);

    String getServiceOrderOpen();

    void setProviderScreenOpen(String providerScreenOpen);

    String getProviderScreenOpen();

    void setProviderName(String providerName);

    String getProviderName();

    void setFCMToken(String fcmToken);

    String getFCMToken();
}
