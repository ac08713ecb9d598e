/*
 * Builds the payment screen from the merchant-configuration response, keeping all its state on
 * PaymentFragment. Loading and error handling mirror the card-list observer. On success it first
 * fires the courier request unless shipping is switched off. When payment methods are returned, it
 * rebuilds the container with an optional shipping header and a filtered choose-payment list, then
 * starts either a loyalty lookup or visibility handling. Every success then appends redeem-points
 * and voucher views, adds a user-data view in AVL mode, replaces the price breakdown and computes
 * fees last.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.MerchantResponse
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.Status

internal class MerchantResponseObserver(val paymentFragment: PaymentFragment) :
    Observer<Resource<MerchantResponse>> {

    override fun onChanged(response: Resource<MerchantResponse>) {

        when (response.status) {

            Status.LOADING -> FawryUtils.showAppLoader(paymentFragment.requireContext())

            Status.ERROR -> {
                FawryUtils.dismissLoader()
                if (response.statusCode == 403 || response.message == "HTTP 403 Forbidden")
                {
                    FawryUtils.makeToast(
                        paymentFragment.requireContext(),
                        paymentFragment.requireContext().getText(R.string.session_expired_error)
                            .toString()
                    )
                }
                else
                {
                    // A null message becomes the text null, because toString is called on a
                    // nullable value.
                    FawryUtils.makeToast(
                        paymentFragment.requireContext(), response.message.toString()
                    )
                }
            }

            Status.SUCCESS -> {
                FawryUtils.dismissLoader()

                // send courier request unless shippingStatus is "No_Shippment"
                if (response.data?.shippingStatus != null) {
                    // Only the exact value No_Shippment suppresses the courier request; a null
                    // status or any other value fires it.
                    if (response.data?.shippingStatus != "No_Shippment") paymentFragment.fireCourierRequest()
                } else {
                    paymentFragment.fireCourierRequest()
                }

                // With null or empty methods, the container is not cleared and the list and
                // loyalty steps are skipped, but the views below are still appended.
                if (!response.data?.paymentMethods.isNullOrEmpty()) {

                    // clear all views
                    paymentFragment.view!!.findViewById<LinearLayoutCompat>(R.id.llContainer)
                        .removeAllViews()

                    // add shippingAddressHeader if not purchase only (for example food purchase)
                    if (paymentFragment.shippingAddress != null && !paymentFragment.isServiceTypeCode)
                    {
                        // The header is shown only when a shipping address exists and the purchase
                        // is not service-type; the bundle carries the address, delivery type and
                        // courier name as strings.
                        paymentFragment.view!!.findViewById<LinearLayout>(R.id.llAddressHeader).visibility =
                            View.VISIBLE
                        val shippingAddressHeaderParamsBundle = Bundle().apply {
                            putString(
                                "shippingAddress",
                                paymentFragment.shippingAddressBundle()
                            )
                            putString(
                                "deliveryTypeJson",
                                paymentFragment.courierDeliveryBundle()
                            )
                            putString(
                                "courier", paymentFragment.deliveryDataModel?.courierName
                            )
                        }
                        paymentFragment.attachFragment(
                            ShippingAddressHeaderFragment.newInstance(),
                            shippingAddressHeaderParamsBundle,
                            R.id.shippingContainer
                        )
                    }

                    // add choose_payment view
                    paymentFragment.viewChoosePaymentView =
                        paymentFragment.layoutInflater.inflate(
                            R.layout.view_choose_payment,
                            paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.llContainer),
                            false
                        )

                    // Inflating against the container with attachToRoot false gives the right
                    // layout params, and this addView attaches the view once.
                    paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.llContainer)
                        .addView(paymentFragment.viewChoosePaymentView)

                    // Clearing first keeps a repeated success emission from duplicating entries.
                    paymentFragment.dataPaymentMethods.clear()
                    // index of the last "PayUsingCC" method, -1 if none
                    var index = -1
                    // Installment entries only set the flag and never enter the list. Other
                    // entries are kept when the SDK has no filter, when the filter is ALL, or when
                    // their type matches the filter's type. Example with filter ALL and server
                    // list [Installment, PayUsingCC, CashAccount]: isInstalmentAllowed becomes
                    // true, the list becomes [PayUsingCC, CashAccount] and index becomes 1.
                    response.data?.paymentMethods?.forEachIndexed { listIndex, paymentMethod ->
                        if (paymentMethod.code == "Installment") {
                            paymentFragment.isInstalmentAllowed = true
                        } else if (FawrySdk.paymentMethods == null || FawrySdk.paymentMethods == FawrySdk.PaymentMethods.ALL ||
                            paymentMethod.type == FawrySdk.getType(FawrySdk.paymentMethods!!)
                        ) {
                            // index is the position in the server list, not in dataPaymentMethods;
                            // in the example the card sits at 1 there but at 0 in the kept list.
                            if (paymentMethod.code == "PayUsingCC") index = listIndex
                            // Every kept method starts unselected; only AVL mode preselects one
                            // below.
                            paymentMethod.isSelected = false
                            paymentFragment.dataPaymentMethods.add(paymentMethod)
                        }

                        // update text for Cash Account method if returned from server
                        if (paymentMethod.code == "CashAccount") {
                            // The rename runs after the add, but the list holds the same object,
                            // so a kept CashAccount entry shows the new name.
                            paymentMethod.name =
                                paymentFragment.requireContext().getText(R.string.beanos_balance)
                                    .toString()
                        }
                    }

                    if (FawrySdk.launchMode == FawrySdk.LaunchMode.AVL) {
                        // in avl mode show creditCard only
                        val payUsingCcList = paymentFragment.dataPaymentMethods.filter {
                            // Example: [PayUsingCC, CashAccount] reduces to [PayUsingCC].
                            it.code == "PayUsingCC"
                        }
                        // A new list holding only card methods, so the adapter built below sees
                        // nothing else; its first entry, if any, is preselected.
                        paymentFragment.dataPaymentMethods = ArrayList(payUsingCcList)

                        paymentFragment.dataPaymentMethods.firstOrNull()?.isSelected = true
                    }

                    // Each success builds a fresh adapter; ChooseCardCallback later updates it
                    // through paymentFragment.adapter.
                    paymentFragment.adapter = ChoosePaymentAdapter(
                        paymentFragment.requireContext(),
                        paymentFragment.dataPaymentMethods,
                        paymentFragment
                    )
                    paymentFragment.viewChoosePaymentView.findViewById<RecyclerView>(R.id.rvChoosePayment).adapter =
                        paymentFragment.adapter

                    // customerToken is empty and a card payment method was returned
                    if (FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken != null &&
                        FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken?.isEmpty() == true &&
                        index > -1 &&
                        index < response.data?.paymentMethods?.size!!
                    ) {
                        paymentFragment.handlePaymentMethodsVisibility()
                    }

                    if (FawrySdk.launchMode == FawrySdk.LaunchMode.AVL) {
                        // Set after the adapter is attached, so it applies only to this AVL
                        // adapter.
                        paymentFragment.adapter?.showCardDetail = true
                    }

                    // send getCustomerDataByToken if token isn't null or blank
                    if (!FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken.isNullOrBlank())
                    {
                        paymentFragment.loyaltyViewModel.requestCustomerDataByToken()
                    }
                    else
                    {
                        // Null, empty or whitespace-only tokens skip the loyalty lookup and settle
                        // method visibility here.
                        paymentFragment.handlePaymentMethodsVisibility()
                    }
                }

                //add redeem_points view
                paymentFragment.viewRedeemPointView =
                    paymentFragment.layoutInflater.inflate(
                        R.layout.view_redeem_points,
                        paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.llContainer),
                        false
                    )

                // Views are appended in order, so the container holds the payment list, redeem
                // points, voucher and, in AVL mode, user data.
                paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.llContainer)
                    .addView(paymentFragment.viewRedeemPointView)

                //binding redeemPoint view
                paymentFragment.paymentViewModel.getRedeemBinding(paymentFragment)

                // The view is bound first and then hidden, and it stays in the container so it can
                // be shown later without being inflated again.
                paymentFragment.viewRedeemPointView.visibility = View.GONE

                paymentFragment.listenViewRedeemPoints()

                //add add_voucher view
                paymentFragment.viewAddVoucherView =
                    paymentFragment.layoutInflater.inflate(
                        R.layout.view_add_voucher,
                        paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.llContainer),
                        false
                    )
                paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.llContainer)
                    .addView(paymentFragment.viewAddVoucherView)


                // The voucher view is reset before its listeners are attached.
                paymentFragment.viewAddVoucherInvalidateAll()

                paymentFragment.listenViewAddVoucher()

                // The net effect is that the voucher view is visible in every mode except AVL,
                // where the next check hides it again.
                paymentFragment.viewAddVoucherView.visibility = View.VISIBLE

                if (FawrySdk.launchMode == FawrySdk.LaunchMode.AVL) {
                    paymentFragment.viewAddVoucherView?.visibility = View.GONE
                }

                if (FawrySdk.launchMode == FawrySdk.LaunchMode.AVL) {
                    //add user_data view
                    paymentFragment.viewUserDataView =
                        paymentFragment.layoutInflater.inflate(
                            R.layout.view_user_data,
                            paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(
                                R.id.llContainer
                            ),
                            false
                        )
                    Log.d("hitler", "line: 302")
                    paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.llContainer)
                        .addView(paymentFragment.viewUserDataView)
                    // The spinner choices come from the transaction_purpose string array resource.
                    val transactionPurposes =
                        paymentFragment.resources.getStringArray(R.array.transaction_purpose)
                    val adapter = ArrayAdapter(
                        paymentFragment.requireContext(),
                        R.layout.spinner_item,
                        transactionPurposes
                    )
                    paymentFragment.viewUserDataView?.let {
                        it.findViewById<Spinner>(R.id.transactionPurposesSpinner).adapter = adapter
                        // The listener receives this observer, and through it paymentFragment,
                        // plus the spinner adapter holding the purposes.
                        it.findViewById<ImageView>(R.id.ivApplyAmountForAVL).setOnClickListener(
                            ApplyAmountClickListener(this@MerchantResponseObserver, adapter)
                        )

                    }
                }

                // The breakdown lives in its own container, outside llContainer, so the earlier
                // clear does not touch it.
                paymentFragment.viewPriceBreakdownView =
                    paymentFragment.layoutInflater.inflate(
                        R.layout.view_price_breakdown,
                        paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.price_breakdown_container),
                        false
                    )

                if (paymentFragment.deliveryDataModel != null) {
                    paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.price_breakdown_container)
                        .removeAllViews()
                }

                //add price_breakdown view
                paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.price_breakdown_container)
                    .removeAllViews()
                // Clearing before adding keeps exactly one breakdown view across repeated
                // successes.
                paymentFragment.paymentFragmentView.findViewById<LinearLayoutCompat>(R.id.price_breakdown_container)
                    .addView(paymentFragment.viewPriceBreakdownView)

                // Order matters here: the branch and service-type view comes first, then fees,
                // then zero-value handling.
                paymentFragment.handleBranchAndServiceTypeView()

                if (FawrySdk.launchMode == FawrySdk.LaunchMode.AVL) {
                    // AVL computes the amount through its own path; other modes pass the total of
                    // charge items to updateFixedFees with a null first argument.
                    paymentFragment.calculateAmntForAvl()
                } else {
                    Log.d("hitler", "line 327")
                    paymentFragment.updateFixedFees(null, FawryUtils.getTotalOfChargeItems())
                }

                // Runs after fees are set in either mode.
                paymentFragment.handleViewIfValueIsZero()
            }
        }

    }
}
