/*
 * Gson model of a past order: its id, display code, total, status text, creation time, lines and
 * rating.
 */
package com.talrovia.myres.Models.HistoryModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A past order as the server keeps it; also the order of OrderDetailsResponse.
 */
public class Order {

    @SerializedName("id")
    private Integer id;

    @SerializedName("order_code")
    private String orderCode;

    /**
     * Parsed as Double here, while CartModel keeps its prices as float.
     */
    @SerializedName("total")
    private Double total;

    @SerializedName("status")
    private String status;

    /**
     * Kept as the raw server string, since this model does no date parsing.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("items")
    private List<Item> items;

    /**
     * Boxed, so an order that comes without a rating reads as null instead of 0.
     */
    @SerializedName("rate")
    private Integer rate;

    public Integer getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Double getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<Item> getItems() {
        return items;
    }

    public Integer getRate() {
        return rate;
    }
}
