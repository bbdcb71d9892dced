/*
 * Three strings sent as JSON under the keys deviceInform, location and osVersion. Each is free
 * text here: nothing checks or formats it. An unset field stays null, and by default Gson omits it
 * from the output.
 */
package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

public class DeviceInfoRequest extends BaseModel{
    @SerializedName("deviceInform")
    private String deviceInform;

    @SerializedName("location")
    private String location;

    @SerializedName("osVersion")
    private String osVersion;


    public String getDeviceInform() {
        return deviceInform;
    }

    public String getLocation() {
        return location;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setDeviceInform(String deviceInform) {
        this.deviceInform = deviceInform;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
