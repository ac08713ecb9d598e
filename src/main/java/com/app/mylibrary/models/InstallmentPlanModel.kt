/*
 * An installment plan and its id; id stays 0 when absent.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class InstallmentPlanModel {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("installmentPlan")
    var installmentPlan: InstallmentPlan? = null
}
