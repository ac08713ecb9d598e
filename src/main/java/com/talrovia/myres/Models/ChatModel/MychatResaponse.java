/*
 * Gson wrapper of a chat reply: a success flag, a server message and a single Chat object rather
 * than a list.
 */
package com.talrovia.myres.Models.ChatModel;

import com.google.gson.annotations.SerializedName;

public class MychatResaponse {

    @SerializedName("response")
    private Boolean response;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Chat data;

    public Boolean getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public Chat getData() {
        return data;
    }
}
