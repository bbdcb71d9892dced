package com.tcs.mobile.mgaa.common.model.response;

import com.tcs.mobile.mgaa.common.model.ApiResponse;

/**
 * Reply to a profile or password change (api/user/changeInform): code and message only.
 */
public class UpdateUserInfoResponse extends ApiResponse {
}
