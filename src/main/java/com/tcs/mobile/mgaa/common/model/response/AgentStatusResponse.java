/*
 * Adds to ApiResponse an integer status and an agentAssign string, both filled by Gson from keys
 * of the same names. The status stays a raw int, and no codes are interpreted here.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;

public class AgentStatusResponse extends ApiResponse{

    @SerializedName("status")
    private int status;

    @SerializedName("agentAssign")
    private String agentAssign;

    public String getAgentAssign() {
        return agentAssign;
    }

    public int getStatus() {
        return status;
    }

    public void setAgentAssign(String agentAssign) {
        this.agentAssign = agentAssign;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
