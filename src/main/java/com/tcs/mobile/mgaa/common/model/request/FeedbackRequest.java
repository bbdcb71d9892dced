package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

/**
 * Body of api/vehicle/remarkAndRate: a note and a whole-star rating from 1 to 5.
 */
public class FeedbackRequest extends BaseModel {
    @SerializedName("note")
    private String note;

    /**
     * An int, so a rating never set is sent as 0, outside 1 to 5.
     */
    @SerializedName("rating")
    private int rating;

    public void setNote(String note) {
        this.note = note;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
