/*
 * A reply model whose "data" array Gson turns into a list of CaseType, each holding an id, a name
 * and an icon.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Case types under "data"; the icon is either a path under the backend or a full URL.
 */
public class CaseTypeListResponse extends ApiResponse {
    /**
     * null when the reply has no "data" key, so callers should check it before iterating.
     */
    @SerializedName("data")
    private List<CaseType> caseTypeList;

    public List<CaseType> getCaseTypeList() {
        return caseTypeList;
    }

    public void setCaseTypeList(List<CaseType> caseTypeList) {
        this.caseTypeList = caseTypeList;
    }

    /**
     * Serializable, so a CaseType can be passed as a Serializable extra; a missing id reads as 0.
     */
    public static class CaseType implements Serializable {
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("icon")
        private String icon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
