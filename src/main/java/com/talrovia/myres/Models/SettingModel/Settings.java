/*
 * Gson model of the app settings: wallet and chat switches, kept as the strings sent.
 */
package com.talrovia.myres.Models.SettingModel;

import com.google.gson.annotations.SerializedName;

public class Settings {

    @SerializedName("active_wallet")
    private String activeWallet;

    @SerializedName("active_chat")
    private String activeChat;

    public String getActiveWallet() {
        return activeWallet;
    }

    /**
     * Only the wallet switch can change after parsing; the chat switch has no setter.
     */
    public void setActiveWallet(String activeWallet) {
        this.activeWallet = activeWallet;
    }

    public String getActiveChat() {
        return activeChat;
    }
}
