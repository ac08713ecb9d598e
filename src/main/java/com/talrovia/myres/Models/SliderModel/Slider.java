/*
 * Gson model of one slide: an image and its optional targets, which are an item id, an offer id
 * and a link. The ids are boxed, so an absent one stays null.
 */
package com.talrovia.myres.Models.SliderModel;

import com.google.gson.annotations.SerializedName;

public class Slider {

    @SerializedName("image")
    private String image;

    @SerializedName("item_id")
    private Integer itemId;

    @SerializedName("offer_id")
    private Integer offerId;

    @SerializedName("link")
    private String link;

    public String getImage() {
        return image;
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public String getLink() {
        return link;
    }
}
