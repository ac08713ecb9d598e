/*
 * Details of the created order returned by checkout: the numeric order id, its display code and a
 * token.
 */
package com.talrovia.myres.Models.CheckOutModel;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("order_id")
    private Integer orderId;

    @SerializedName("order_code")
    private String orderCode;

    /**
     * The JSON key is upper case, so only the annotation maps it; the field name alone would not
     * match.
     */
    @SerializedName("SDK_TOKEN")
    private String sDKTOKEN;

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getSDKTOKEN() {
        return sDKTOKEN;
    }
}
