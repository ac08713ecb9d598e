package com.talrovia.myres.Models.OfferChoicesModel;

import com.google.gson.annotations.SerializedName;
import com.talrovia.myres.Models.ItemsModel.ItemExtra_;
import com.talrovia.myres.Models.ItemsModel.ItemResponse;

import java.util.List;

/**
 * Reply of item/{id}/{price_id} for an offer: the item body plus the offer's choice groups, one
 * pick each.
 */
public class OfferChoicesResponse extends ItemResponse {

    @SerializedName("response")
    private Boolean response;

    @SerializedName("choices")
    private List<ItemExtra_> choices;

    public Boolean getResponse() {
        return response;
    }

    public List<ItemExtra_> getChoices() {
        return choices;
    }
}
