/*
 * A reply model whose "data" array Gson turns into FaultType items holding an id and a name.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Fault types of one case type under "data".
 */
public class FaultTypeListResponse extends ApiResponse {
    /**
     * null when "data" is absent, so callers should check it before iterating.
     */
    @SerializedName("data")
    private List<FaultType> faultTypeList;

    public List<FaultType> getFaultTypeList() {
        return faultTypeList;
    }

    /**
     * Serializable so it can be passed as an extra; a missing id reads as 0.
     */
    public static class FaultType implements Serializable {
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
