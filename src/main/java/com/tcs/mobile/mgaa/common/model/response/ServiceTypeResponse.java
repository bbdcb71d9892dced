/*
 * Decodes the "data" array into ServiceTypeItem pairs of id and type name, on top of ApiResponse's
 * common fields. The list keeps JSON order and is null when the key is absent.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import java.io.Serializable;
import java.util.List;

public class ServiceTypeResponse extends ApiResponse {
    @SerializedName("data")
    private List<ServiceTypeItem> serviceTypeList;

    public List<ServiceTypeItem> getServiceTypeList() {
        return serviceTypeList;
    }

    public void setServiceTypeList(List<ServiceTypeItem> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
    }

    /**
     * Static nested, so Gson can create each item on its own. A missing id reads as 0 and a
     * missing typename as null.
     */
    public static class ServiceTypeItem implements Serializable {
        @SerializedName("id")
        private int id;

        @SerializedName("typename")
        private String typename;

        public int getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
