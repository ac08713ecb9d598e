/*
 * Gson model of a branch reply that exposes only the server's success flag.
 */
package com.talrovia.myres.Models.BranchesModel;

import com.google.gson.annotations.SerializedName;

public class BranchResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
