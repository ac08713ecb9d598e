/*
 * Holds the orders of a HistoryResponse. MyOrdersFragment treats an empty list the same as no
 * data.
 */
package com.talrovia.myres.Models.HistoryModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("orders")
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
