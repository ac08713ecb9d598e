/*
 * Static helpers for the payment screens. Loader calls go through one shared LoadingDialog. The
 * totals read the charge items of FawrySdk.fawryLaunchModel on every call, so they follow that
 * model's current state and are 0 when it is null. Prices are strings that may hold Arabic-Indic
 * digits, and convertArabic normalizes them before parsing. getBasePaymentModel builds a request
 * map from the same model and totals, and getBasePaymentModelForAVL overrides its amount. An
 * address is one string whose building, floor, apartment and landmark parts are joined by a fixed
 * separator.
 */
package com.app.mylibrary.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.widget.Toast
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.CustomProperties
import com.app.mylibrary.models.ExtraBillingAccKeys
import com.app.mylibrary.models.PayableItem
import com.app.mylibrary.utils.loader.LoadingDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helpers of the payment library: loader, toasts, number formats, the charge-item totals of the
 * launch model and the base body of a charge request.
 */
object FawryUtils {
    /**
     * The dollar signs are escaped so that Kotlin does not read them as string templates.
     */
    private const val ADDRESS_SEPARATOR = "\$#!\$"

    val isLoadingShowing: Boolean
        get() = LoadingDialog.getLoader().isShowing()

    fun showAppLoader(context: Context) {
        LoadingDialog.getLoader().showLoader(context)
    }

    fun dismissLoader() {
        LoadingDialog.getLoader().dismissLoader()
    }

    fun makeToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Turns Arabic-Indic digits and separators into Latin ones ("١٢٫٥" -> "12.5"). */
    fun convertArabic(text: String): String {
        val out = StringBuilder()
        // Both digit ranges, U+0660 and the extended U+06F0 set, map by their offset from each
        // range's zero. Every other character passes through unchanged.
        for (c in text) {
            out.append(
                when (c) {
                    in '\u0660'..'\u0669' -> '0' + (c - '\u0660')
                    in '\u06F0'..'\u06F9' -> '0' + (c - '\u06F0')
                    '\u066B' -> '.'
                    '\u066C' -> ','
                    else -> c
                }
            )
        }
        return out.toString()
    }

    /**
     * Scales, rounds half up and scales back; for example, 3.14159 becomes 314.159, then 314, then
     * 3.14.
     */
    fun roundDoubleTwoDecimal(value: Double): Double = Math.round(value * 100) / 100.0

    fun convertTimeStampToFormattedDate(timeStamp: Long): String =
        SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH).format(Date(timeStamp))

    /**
     * Returns null when the asset is missing or unreadable instead of throwing. use closes the
     * reader.
     */
    fun readJSONFromAsset(context: Context, fileName: String): String? = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }

    /**
     * Empty when no launch model is set, so every total is then 0.
     */
    private fun chargeItems(): List<PayableItem> = FawrySdk.fawryLaunchModel?.chargeItems ?: emptyList()

    /**
     * A missing or unparsable price counts as 0.
     */
    private fun price(item: PayableItem): Double = item.fawryItemPrice?.let { convertArabic(it).toDoubleOrNull() } ?: 0.0

    /**
     * Addons are priced per unit of their parent, and a missing quantity counts as 1. For example,
     * an item at 50 with one addon at 10 × 2 gives 70 per unit.
     */
    private fun unitPriceWithAddons(item: PayableItem): Double =
        price(item) + (item.fawryItemAddons?.sumOf { price(it) * (it.fawryItemQuantity ?: 1) } ?: 0.0)

    /**
     * Tax is already a number, so no digit conversion is needed. Addon tax is weighted by the
     * addon quantity in the same way as price.
     */
    private fun unitTaxWithAddons(item: PayableItem): Double =
        (item.fawryItemTax ?: 0.0) + (item.fawryItemAddons?.sumOf { (it.fawryItemTax ?: 0.0) * (it.fawryItemQuantity ?: 1) } ?: 0.0)

    /** Price of the charge items (with their addons) times their quantities, as given. */
    @get:JvmName("totalChargeItemsWithOriginalPriceValue")
    val totalChargeItemsWithOriginalPrice: Double
        get() = chargeItems().sumOf { unitPriceWithAddons(it) * (it.fawryItemQuantity ?: 1) }

    /** The same total rounded to two decimals, as shown and charged. */
    @get:JvmName("totalOfChargeItemsValue")
    val totalOfChargeItems: Double
        get() = getTotalOfChargeItems()

    /**
     * Rounds once, on the whole sum rather than per item; for example, two units at 70 give 140.0.
     */
    fun getTotalOfChargeItems(): Double = roundDoubleTwoDecimal(totalChargeItemsWithOriginalPrice)

    /** Taxes of the charge items and their addons. */
    @get:JvmName("totalTaxItemsValue")
    val totalTaxItems: Double
        get() = getTotalTaxItems()

    /**
     * Each addon's tax is multiplied by its own quantity and then by its parent's quantity.
     */
    fun getTotalTaxItems(): Double =
        roundDoubleTwoDecimal(chargeItems().sumOf { unitTaxWithAddons(it) * (it.fawryItemQuantity ?: 1) })

    /** Taxes of the charge items alone. */
    @get:JvmName("totalTaxWithoutAddonsTaxValue")
    val totalTaxWithoutAddonsTax: Double
        get() = getTotalTaxWithoutAddonsTax()

    fun getTotalTaxWithoutAddonsTax(): Double =
        roundDoubleTwoDecimal(chargeItems().sumOf { (it.fawryItemTax ?: 0.0) * (it.fawryItemQuantity ?: 1) })

    /** The addons as the courier request sends them: no tax. */
    fun getAddonsItemsWithoutTax(addons: ArrayList<PayableItem>?): ArrayList<PayableItem>? =
        addons?.mapTo(ArrayList()) { it.copy(fawryItemTax = null) }

    /** The fields every charge request carries, for the given payment method code. */
    fun getBasePaymentModel(paymentMethod: String): HashMap<String, Any?> {
        val model = FawrySdk.fawryLaunchModel
        // amount is the rounded charge total plus the rounded tax total, formatted with two
        // decimals in the English locale so the point is a dot; for example, 140.0 + 19.6 gives
        // "159.60". customerProfileId becomes "" when absent, while other missing fields stay
        // null. The language is "ar-eg" only for ARABIC.
        return hashMapOf(
            "merchantCode" to model?.launchMerchantModel?.merchantCode,
            "merchantRefNum" to model?.launchMerchantModel?.merchantRefNum,
            "customerProfileId" to (model?.launchCustomerModel?.customerProfileId ?: ""),
            "customerName" to model?.launchCustomerModel?.customerName,
            "customerMobile" to model?.launchCustomerModel?.customerMobile,
            "customerEmail" to model?.launchCustomerModel?.customerEmail,
            "paymentMethod" to paymentMethod,
            "amount" to convertArabic("%.2f".format(Locale.ENGLISH, getTotalOfChargeItems() + getTotalTaxItems())),
            "currencyCode" to "EGP",
            "language" to if (FawrySdk.language == FawrySdk.Languages.ARABIC) "ar-eg" else "en-gb",
            "chargeItems" to model?.chargeItems,
            "branchCode" to model?.branchCode,
            "serviceTypeCode" to model?.serviceTypeCode
        )
    }

    /** The base model of a transfer to a wallet: the amount is the transfer amount. */
    fun getBasePaymentModelForAVL(
        paymentMethod: String,
        customProperties: ArrayList<CustomProperties>?,
        extraBillingAccKeys: ArrayList<ExtraBillingAccKeys>?,
        transferAmount: Double?
    ): HashMap<String, Any?> {
        val model = getBasePaymentModel(paymentMethod)
        // Replaces the item total with the transfer amount, and a null amount is sent as "0.00".
        // The other base fields, chargeItems included, stay in the map.
        model["amount"] = convertArabic("%.2f".format(Locale.ENGLISH, transferAmount ?: 0.0))
        model["customProperties"] = customProperties
        model["extraBillingAccKeys"] = extraBillingAccKeys
        return model
    }

    /** 1 = Visa (starts with 4), 2 = Mastercard (51-55, 2221-2720), 0 = other. */
    fun getFinancialServiceTypeForCardNumber(cardNumber: String?): Int {
        // Non-digits such as spaces are dropped first, and a null number gives 0.
        val number = cardNumber?.filter { it.isDigit() } ?: return 0
        return when {
            number.startsWith("4") -> 1
            // Each prefix is parsed only after its length is checked. For example, "5412…" gives
            // 54, which is type 2, and "2221…" also gives type 2. An empty or too-short number
            // falls through to 0.
            number.length >= 2 && number.substring(0, 2).toInt() in 51..55 -> 2
            number.length >= 4 && number.substring(0, 4).toInt() in 2221..2720 -> 2
            else -> 0
        }
    }

    /**
     * Maps the types from getFinancialServiceTypeForCardNumber to their codes; 0 or any other
     * value gives "".
     */
    fun getStringNameForFinancialServiceType(type: Int): String = when (type) {
        1 -> "VC"
        2 -> "MC"
        else -> ""
    }

    fun getAddressWithoutRegex(address: String): String = address.replace(ADDRESS_SEPARATOR, ", ")

    /**
     * A missing part gives "", so an address holding only a building and a floor has an empty
     * apartment and landmark.
     */
    private fun addressPart(address: String, index: Int): String = address.split(ADDRESS_SEPARATOR).getOrNull(index) ?: ""

    fun getBuildingFromAddress(address: String): String = addressPart(address, 0)

    fun getFloorFromAddress(address: String): String = addressPart(address, 1)

    fun getApartmentFromAddress(address: String): String = addressPart(address, 2)

    fun getLandmarkFromAddress(address: String): String = addressPart(address, 3)

    /**
     * Returns the first match for the point, or null when there is none or the lookup throws. The
     * lookup is synchronous and can block the calling thread.
     */
    fun getAddress(context: Context, latitude: Double, longitude: Double): Address? = try {
        Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
    } catch (e: Exception) {
        null
    }
}
