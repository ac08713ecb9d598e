/*
 * Gson model of an order details reply's data, reusing the Order type of the history models.
 */
package com.talrovia.myres.Models.OrderDetailsModel;

import com.google.gson.annotations.SerializedName;
import com.talrovia.myres.Models.HistoryModel.Order;

public class Data {

    @SerializedName("order")
    private Order order;

    public Order getOrder() {
        return order;
    }
}
