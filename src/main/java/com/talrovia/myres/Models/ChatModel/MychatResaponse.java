package com.talrovia.myres.Models.ChatModel;

import com.google.gson.annotations.SerializedName;

public class MychatResaponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
