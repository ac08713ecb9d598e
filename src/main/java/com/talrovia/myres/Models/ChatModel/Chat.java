/*
 * Gson model of one support chat: its id, subject and status, each kept as a string exactly as the
 * server sends it. MychatResaponse wraps one of these.
 */
package com.talrovia.myres.Models.ChatModel;

import com.google.gson.annotations.SerializedName;

public class Chat {

    @SerializedName("chat_id")
    private String chatId;

    @SerializedName("chat_subject")
    private String chatSubject;

    @SerializedName("status")
    private String status;

    public String getChatId() {
        return chatId;
    }

    public String getChatSubject() {
        return chatSubject;
    }

    public String getStatus() {
        return status;
    }
}
