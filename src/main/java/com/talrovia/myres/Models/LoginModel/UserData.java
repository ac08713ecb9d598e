/*
 * Gson model of the profile part of a login reply: display name, gender, birth date, avatar and
 * referrer code, all kept as the strings sent.
 */
package com.talrovia.myres.Models.LoginModel;

import com.google.gson.annotations.SerializedName;

public class UserData {

    @SerializedName("name")
    private String name;

    @SerializedName("gender")
    private String gender;

    @SerializedName("birth_day")
    private String birthDay;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("referrer_code")
    private String referrerCode;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    /**
     * The getter name keeps the underscore of the JSON key; it returns birthDay as sent, with no
     * date parsing.
     */
    public String getBirth_day() {
        return birthDay;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReferrerCode() {
        return referrerCode;
    }
}
