package com.talrovia.myres.Models.HistoryModel;

import com.google.gson.annotations.SerializedName;

public class HistoryResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
