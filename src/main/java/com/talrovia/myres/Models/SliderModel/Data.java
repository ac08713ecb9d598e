/*
 * Gson model of a slider reply's data object, holding the list of slides.
 */
package com.talrovia.myres.Models.SliderModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("slider")
    private List<Slider> slider;

    public List<Slider> getSlider() {
        return slider;
    }
}
