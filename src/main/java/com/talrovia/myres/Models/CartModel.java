/*
 * The constructor fills every field. After that only quantity and totalPrice can change, each
 * through its own setter. Prices are floats, while extraFixedPrice and optionsPrice are boxed
 * Float and may be null. The primitive fields read back as 0 when their key is missing from stored
 * JSON.
 */
package com.talrovia.myres.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One cart line, kept as a Gson list under "myres_cart": the item's image, names and option text
 * in both languages, the unit price with its fixed-extras and options parts, the line total, the
 * quantity, the special request and the ids of the chosen options, extras and offer choices.
 */
public class CartModel {

    @SerializedName("image")
    private String image;

    @SerializedName("name_en")
    private String nameEn;

    @SerializedName("name_ar")
    private String nameAr;

    @SerializedName("description")
    private String description;

    @SerializedName("description_ar")
    private String descriptionAr;

    @SerializedName("price")
    private float price;

    /**
     * Boxed, unlike price, so it may be null, and unboxing a null value throws
     * NullPointerException. The same holds for optionsPrice.
     */
    @SerializedName("extra_fixed_price")
    private Float extraFixedPrice;

    @SerializedName("options_price")
    private Float optionsPrice;

    @SerializedName("total_price")
    private float totalPrice;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("special")
    private String special;

    /**
     * The constructor assigns these lists as passed, with no copy, so later changes to the
     * caller's list show here, and a null list stays null.
     */
    @SerializedName("options")
    private List<Integer> options;

    @SerializedName("extras")
    private List<Integer> extras;

    @SerializedName("choices")
    private List<Integer> choices;

    /**
     * Plain ints, so a missing key in stored JSON reads back as 0 for these three fields.
     */
    @SerializedName("info_id")
    private int infoId;

    @SerializedName("section_id")
    private int sectionId;

    @SerializedName("offer")
    private int offer;

    /**
     * Stores each argument without checks or copies and derives nothing, so totalPrice is taken as
     * given rather than computed from price and quantity.
     */
    public CartModel(String image, String nameEn, String nameAr, String description, String descriptionAr,
                     float price, Float extraFixedPrice, Float optionsPrice, float totalPrice, int quantity,
                     String special, List<Integer> options, List<Integer> extras, List<Integer> choices,
                     int infoId, int sectionId, int offer) {
        this.image = image;
        this.nameEn = nameEn;
        this.nameAr = nameAr;
        this.description = description;
        this.descriptionAr = descriptionAr;
        this.price = price;
        this.extraFixedPrice = extraFixedPrice;
        this.optionsPrice = optionsPrice;
        this.totalPrice = totalPrice;
        this.quantity = quantity;
        this.special = special;
        this.options = options;
        this.extras = extras;
        this.choices = choices;
        this.infoId = infoId;
        this.sectionId = sectionId;
        this.offer = offer;
    }

    public String getImage() {
        return image;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public float getPrice() {
        return price;
    }

    public Float getExtraFixedPrice() {
        return extraFixedPrice;
    }

    public Float getOptionsPrice() {
        return optionsPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Changes only quantity. totalPrice stays as it was until setTotalPrice is called, so a caller
     * that changes the quantity must store the new total itself.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSpecial() {
        return special;
    }

    public List<Integer> getOptions() {
        return options;
    }

    public List<Integer> getExtras() {
        return extras;
    }

    public List<Integer> getChoices() {
        return choices;
    }

    public int getInfoId() {
        return infoId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getOffer() {
        return offer;
    }
}
