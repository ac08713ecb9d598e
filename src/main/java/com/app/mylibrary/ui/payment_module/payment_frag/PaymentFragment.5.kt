package com.app.mylibrary.ui.payment_module.payment_frag

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.utils.EncryptionUtil
import com.app.mylibrary.utils.FawryUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentFragment : Fragment(), PaymentAdapterCallbacks {
    private var adapter: ChoosePaymentAdapter? = null

    private var paymentMethod: PaymentMethod? = null

    lateinit var viewRedeemPointView: View

    lateinit var viewAddVoucherView: View
    private var valuCustomerCode: String? = null
    private var loyaltyAccount: WalletAccounts? = null
    override fun onCardSelected() {
        // A non-empty customer token means saved cards can be fetched. Without one, the card entry
        // form is shown inline instead.
        if (FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerToken
                ?.isNotEmpty() == true
        ) {
            val profileId = FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerProfileId
            // Signature input: merchant code + customer profile id + secret code
            val secureKeyBuilder = StringBuilder()
            secureKeyBuilder.append(FawrySdk.getFawryLaunchModel()?.launchMerchantModel?.merchantCode)
                .append(profileId).append(FawrySdk.getFawryLaunchModel()?.secretCode)
            val customerProfileId = FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerProfileId.toString()
            val merchantCode = FawrySdk.getFawryLaunchModel()?.launchMerchantModel?.merchantCode
            // Example: merchantCode=M and customerProfileId=P give
            // "fawrypay-api/api/cards/cardToken?merchantCode=M&customerProfileId=P&signature="
            // followed by the SHA-256 of "M" + "P" + secret code.
            val url = "fawrypay-api/api/cards/cardToken".plus("?").plus("merchantCode=")
                .plus("$merchantCode").plus("&")
                .plus("customerProfileId=").plus(customerProfileId).plus("&")
                .plus("signature=").plus(
                    (EncryptionUtil.encryptToSHA256(
                        secureKeyBuilder.toString()
                    ))
                )
            paymentViewModel.cardListRepository.getCardsListUrl(url)
            handleRedeemVisibality(paymentMethod)
        } else {
            adapter!!.showCardDetail = true
            adapter!!.notifyDataSetChanged()
        }
    }

    internal fun handleRedeemVisibality(paymentMethod: PaymentMethod?) {
        // Redeem is shown only for Loyalty, PayUsingCC or CashAccount with a positive loyalty
        // balance. A missing account or balance counts as 0.
        if (paymentMethod != null && (paymentMethod.code.equals(
                "Loyalty"
            ) || paymentMethod.code.equals(
                "PayUsingCC"
            ) || paymentMethod.code.equals(
                "CashAccount"
            )) && (loyaltyAccount?.balance ?: 0.0) > 0
        ) viewRedeemPointView.visibility = View.VISIBLE
        else viewRedeemPointView.visibility = View.GONE
    }

    private fun handleVoucherVisiblity(paymentMethod: PaymentMethod?) {

        if (paymentMethod != null && (paymentMethod.code.equals(
                "CashOnDelivery"
            ) || paymentMethod.code.equals(
                "Loyalty"
            ) || paymentMethod.code.equals(
                "PayAtFawry"
            ))
        ) {
            // Any applied voucher is removed before the field is locked, so none carries over to a
            // method that disallows vouchers.
            handleRemoveVoucher()
            viewAddVoucherView.findViewById<EditText>(R.id.etVoucher).isEnabled = false
            viewAddVoucherView.findViewById<ImageView>(R.id.imageView).isEnabled = false
            viewAddVoucherView.findViewById<TextView>(R.id.tvVoucherError).visibility = View.VISIBLE
            viewAddVoucherView.findViewById<TextView>(R.id.tvVoucherTitle)
                .setTextColor(requireActivity().resources.getColor(R.color.colorBlackBlur20))
        } else {
            viewAddVoucherView.findViewById<EditText>(R.id.etVoucher).isEnabled = true
            viewAddVoucherView.findViewById<ImageView>(R.id.imageView).isEnabled = true
            viewAddVoucherView.findViewById<TextView>(R.id.tvVoucherError).visibility = View.GONE
            viewAddVoucherView.findViewById<TextView>(R.id.tvVoucherTitle)
                .setTextColor(requireActivity().resources.getColor(R.color.colorBlack))
        }
    }

    override fun hitValueInstalmentsApi(customerCode: String) {
        // An empty code only shows a toast and keeps the previous valuCustomerCode.
        if (customerCode.isEmpty()) {
            FawryUtils.makeToast(requireContext(), requireContext().getString(R.string.please_enter_valu_customer_code))
        } else {
            paymentViewModel.getValuInstalmentPlans(customerCode)
            valuCustomerCode = customerCode
        }

    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        val ivApplyReddem = viewRedeemPointView.findViewById<ImageView>(R.id.ivApplyReddem)
        ivApplyReddem.isEnabled = true
        // Cleared on every selection so a code entered under an earlier method is not reused.
        valuCustomerCode = null
        this.paymentMethod = paymentMethod

        if (!paymentMethod.code.equals("PayUsingCC")
            || !paymentMethod.code.equals("Loyalty")
            || !paymentMethod.code.equals("CashAccount")
        ) viewRedeemPointView.visibility = View.GONE
        // BeanosCard without a linked loyalty account opens the link sheet, and the rest of the
        // selection still runs.
        if (paymentMethod.code.equals("BeanosCard") && loyaltyAccount == null) {
            findNavController().navigate(R.id.action_paymentFragment_to_linkBeanosCardBottomSheet)
        }
        handleRedeemVisibality(paymentMethod)
        handleVoucherVisiblity(paymentMethod)
        // Fixed fees are recalculated from the charge items except in AVL launch mode.
        if (FawrySdk.getLaunchMode() != FawrySdk.LaunchMode.AVL) {
            updateFixedFees(paymentMethod, FawryUtils.getTotalOfChargeItems())
        }

        handleViewIfValueIsZero()

        // Loyalty takes the full-amount path. Other methods disable redeem, toggle its expansion
        // and recompute both panels afterwards.
        if (paymentMethod.code.equals("Loyalty")) handlePaymentWithLoyaltyFullAmnt()
        else {
            disableRedeem()
            paymentViewModel.changeRedeemExpand()

            handleRedeemVisibality(paymentMethod)
            handleVoucherVisiblity(paymentMethod)
        }
    }

}
