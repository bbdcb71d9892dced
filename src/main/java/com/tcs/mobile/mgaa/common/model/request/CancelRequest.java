package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

/**
 * Body of the cancelActivationLog calls: the user's note.
 */
public class CancelRequest extends BaseModel {
    /**
     * A null note is left out of the JSON, since Gson skips nulls by default.
     */
    @SerializedName("note")
    private String note;

    public void setNote(String note) {
        this.note = note;
    }
}
