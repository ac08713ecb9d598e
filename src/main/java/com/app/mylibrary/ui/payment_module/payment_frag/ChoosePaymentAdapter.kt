/*
 * Shows a list of payment methods as single-choice radio rows in a RecyclerView, choosing a row
 * layout from each method's code, and collects the input the chosen method needs. Tapping a row
 * clears every item's selected flag, sets the tapped one and calls notifyDataSetChanged. The
 * rebind of the selected row then reports it through PaymentAdapterCallbacks and, for most
 * layouts, calls updateLocalVariables so that only that method's state survives. That state is
 * held in the adapter's public fields: wallet choice and phone number, VALU customer code and
 * instalment adapter, card input, saved card and card instalment adapter. Listeners on the rows
 * write these fields, and updateList or direct assignment changes what the next rebind shows.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.CardDetail
import com.app.mylibrary.models.CardDetailsModel
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.utils.ExpiryDateTextWatcher
import com.app.mylibrary.utils.FawryUtils

/**
 * The list reference is used directly by all binds and click listeners, so selection flags are
 * stored on the PaymentMethod objects themselves and survive rebinding. The callbacks object is
 * notified of selection and, for the card row's different-card link, must also be a
 * PaymentFragment.
 */
class ChoosePaymentAdapter(
    private val mContext: Context,
    private var list: ArrayList<PaymentMethod>,
    private val adapterCallbacks: PaymentAdapterCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder. Each value must stay distinct so that a holder of one class is never cast
     * to another.
     */
    private val ITEM_PAYMENT = 1
    private val ITEM_MOBILE_WALLET = 2
    private val ITEM_VALU = 3
    private val ITEM_CARD = 4
    private val ITEM_BEANOS_CARD = 5
    private val ITEM_BEANOS_BALANCE = 6
    /**
     * One expiry-date watcher shared by every bind of the card row; it is created on the first
     * card bind and then moved from field to field rather than rebuilt.
     */
    var textWatcher: ExpiryDateTextWatcher? = null
    /**
     * When non-null, the card row shows this card's last four digits and the different-card link;
     * it is cleared whenever a method other than PayUsingCC is selected.
     */
    var selectedCard: CardDetail? = null
    /**
     * Balance source for Loyalty rows and for BeanosCard rows; while it is null those rows leave
     * their balance text untouched.
     */
    var walletAccountLoyalty: WalletAccounts? = null
    /**
     * Balance source for CashAccount rows, shown with a fixed EGP suffix.
     */
    var walletAccountBeanosBalance: WalletAccounts? = null
    /**
     * Collects card number, expiry and CVV from the card row's fields. Selecting any other method
     * replaces it with a fresh empty model, and the listeners always write to whatever object the
     * field holds at that moment.
     */
    var cardDetail: CardDetailsModel = CardDetailsModel()
    /**
     * When set, the selected card row shows it in a horizontal list; while it is null that list
     * stays hidden.
     */
    var cardInstalmentsAdapter: InstalmentAdapter? = null
    /**
     * Adapter for the VALU row's horizontal instalment list; it survives only while VALU is the
     * selected method.
     */
    var valuInstalmentAdapter: ValuInstalmentAdapter? = null
    /**
     * Holds the wallet phone number while MWALLET is selected and the VALU customer code while
     * VALU is selected; it is emptied for every other method.
     */
    var mobileNumber: String = ""
    /**
     * Controls the card detail block; the card row forces it to false whenever that row is bound
     * unselected.
     */
    var showCardDetail = false
    /**
     * Nullable flags for the wallet's two options: null means no choice yet, and the radio taps
     * always set one true and the other false.
     */
    var scanQR: Boolean? = null
    var senNotification: Boolean? = null

    /**
     * Chooses the layout and holder class from the view type. The final else covers
     * ITEM_MOBILE_WALLET, so any type not listed above also gets the wallet layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == ITEM_PAYMENT) {
            viewHolder = MyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_choose_payment, parent, false)
            )
        } else if (viewType == ITEM_VALU) {
            viewHolder = MyViewHolderValu(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_valu_payment, parent, false)
            )
        } else if (viewType == ITEM_CARD) {
            viewHolder = MyViewHolderCard(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_card_payment, parent, false)
            )
        } else if (viewType == ITEM_BEANOS_CARD) {
            viewHolder = MyViewHolderBeanosCard(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_beanos_card, parent, false)
            )
        } else {
            viewHolder = MyViewHolderWallet(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mobile_wallet_payment, parent, false)
            )
        }

        return viewHolder
    }

    /**
     * Returns 0 for an empty list and its size otherwise.
     */
    override fun getItemCount(): Int = if (list.isNullOrEmpty()) 0 else list.size

    /**
     * Maps a method's code to a view type with case-sensitive matching. Codes such as Loyalty,
     * CashAccount, CashOnDelivery and PayAtFawry, like any unknown code, fall through to the plain
     * ITEM_PAYMENT row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].code.equals("MWALLET")) ITEM_MOBILE_WALLET
        else if (list[position].code.equals("VALU")) ITEM_VALU
        else if (list[position].code.equals("PayUsingCC")) ITEM_CARD
        else if (list[position].code.equals("BeanosCard")) ITEM_BEANOS_CARD
        else ITEM_PAYMENT
    }

    /**
     * Recomputes the view type for the position and casts the holder to the class that
     * onCreateViewHolder built for that same type, so the two mappings must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ITEM_MOBILE_WALLET) {
            (holder as MyViewHolderWallet).bind(list[position], position)
        } else if (getItemViewType(position) == ITEM_VALU) {
            (holder as MyViewHolderValu).bind(list[position], position)
        } else if (getItemViewType(position) == ITEM_CARD) {
            (holder as MyViewHolderCard).bind(list[position], position)
        } else if (getItemViewType(position) == ITEM_BEANOS_CARD) {
            (holder as MyViewHolderBeanosCard).bind(list[position], position)
        } else {
            (holder as MyViewHolder).bind(list[position], position)
        }
    }

    // Keeps only the state that belongs to the selected payment method
    private fun updateLocalVariables(paymentMethodCode: String) {
        // Clears the state that belongs to the other payment methods and keeps the chosen method's
        // own state. MWALLET keeps scanQR and senNotification (its bind then reads mobileNumber
        // back from its field), PayUsingCC keeps the card fields, VALU keeps mobileNumber and
        // valuInstalmentAdapter, and any other code clears everything.
        when (paymentMethodCode) {
            "MWALLET" -> {
                showCardDetail = false
                selectedCard = null
                cardInstalmentsAdapter = null
                mobileNumber = ""
                valuInstalmentAdapter = null
                cardDetail = CardDetailsModel()
            }
            "PayUsingCC" -> {
                scanQR = null
                senNotification = null
                mobileNumber = ""
                valuInstalmentAdapter = null
            }
            "VALU" -> {
                showCardDetail = false
                selectedCard = null
                cardInstalmentsAdapter = null
                scanQR = null
                senNotification = null
                cardDetail = CardDetailsModel()
            }
            else -> {
                showCardDetail = false
                selectedCard = null
                cardInstalmentsAdapter = null
                scanQR = null
                senNotification = null
                mobileNumber = ""
                valuInstalmentAdapter = null
                cardDetail = CardDetailsModel()
            }
        }
    }

    /**
     * Replaces the list reference and rebinds everything. A null argument throws at the non-null
     * assertion.
     */
    fun updateList(list: ArrayList<PaymentMethod>?) {
        this.list = list!!
        notifyDataSetChanged()
    }

    /**
     * Removes only ASCII spaces, for example "1234 5678" becomes "12345678"; tabs and other
     * whitespace are kept.
     */
    fun String.removeWhitespaces() = replace(" ", "")

    /**
     * Plain radio row used for every code that has no dedicated layout; its text and balance
     * depend on the code.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Sets the default name first, so the code checks below can overwrite it for specific
        // methods.
        fun bind(item: PaymentMethod, position: Int) {

            itemView.findViewById<TextView>(R.id.textView4).text = item.name
            // Runs on every bind of the selected row, not only after a tap, so the callback can
            // fire again on any later notifyDataSetChanged. State is trimmed before the callback
            // is made.
            if (list[position].selected) {
                updateLocalVariables(list[position].code.toString())
                adapterCallbacks.onPaymentMethodSelected(list[position])
            }

            // The balance is formatted to two decimals with the default locale, for example 12.5
            // becomes "12.50", and then passed through FawryUtils.convertArabic. A null balance
            // throws at its non-null assertion.
            if (list[position].code.equals("Loyalty") && walletAccountLoyalty != null) {
                itemView.findViewById<TextView>(R.id.tvLoyalitybalance).text =
                    FawryUtils.convertArabic(
                        String.format(
                            "%.2f",
                            walletAccountLoyalty!!.balance!!
                        )
                    ) + " " + mContext.getString(R.string.points)

            }

            // Same formatting as the loyalty balance, but with a fixed EGP suffix instead of a
            // string resource.
            if (list[position].code.equals("CashAccount") && walletAccountBeanosBalance != null) {
                itemView.findViewById<TextView>(R.id.tvLoyalitybalance).text =
                    FawryUtils.convertArabic(
                        String.format(
                            "%.2f",
                            walletAccountBeanosBalance!!.balance!!
                        )
                    ) + " " + "EGP"

            }

            // Requires FawrySdk.fawryLaunchModel to be set whenever a CashOnDelivery row is bound.
            // Only an exact "DELIVERY" service type shows the delivery label; any other value,
            // including null, shows the in-store label.
            if (list[position].code.equals("CashOnDelivery")) {

                if (FawrySdk.fawryLaunchModel!!.serviceTypeCode.equals("DELIVERY")) {
                    itemView.findViewById<TextView>(R.id.textView4).text =
                        mContext.resources.getString(R.string.pay_upon_delivery)
                } else {
                    itemView.findViewById<TextView>(R.id.textView4).text =
                        mContext.resources.getString(R.string.pay_in_store)
                }

            }

            if (list[position].code.equals("PayAtFawry")) {
                itemView.findViewById<TextView>(R.id.textView4).text =
                    mContext.resources.getString(R.string.fawry_pay)
            }

            if (list[position].code.equals("PayUsingCC")) {
                itemView.findViewById<TextView>(R.id.textView4).text =
                    mContext.resources.getString(R.string.credit_card)
            }

            // The radio icon is set on every bind because holders are reused across positions.
            itemView.findViewById<ImageView>(R.id.ivRadio).setImageDrawable(
                if (list[position].selected) ContextCompat.getDrawable(
                    mContext,
                    R.drawable.ic_radio_btn_checked
                ) else ContextCompat.getDrawable(mContext, R.drawable.ic_radio_unchecked)
            )
            // Clears every flag and marks this position, so exactly one item stays selected; the
            // full rebind then runs the selected branch of whichever row now holds the flag.
            itemView.findViewById<ConstraintLayout>(R.id.choosePaymentClMain)
                .setOnClickListener {
                    for (paymentMethod in list) {
                        paymentMethod.selected = false
                    }
                    list[position].selected = true
                    notifyDataSetChanged()
                }
        }
    }

    /**
     * Wallet row: when selected it shows the e-payment options, and it shows the mobile number
     * input only after the notification option is picked.
     */
    inner class MyViewHolderWallet(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: PaymentMethod, position: Int) {

            itemView.findViewById<TextView>(R.id.textView4).text = item.name
            // Runs on every bind of the selected wallet row, including the rebind triggered by its
            // own option taps.
            if (list[position].selected) {
                adapterCallbacks.onPaymentMethodSelected(list[position])
                itemView.findViewById<ImageView>(R.id.ivRadio).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_radio_btn_checked
                    )
                )
                itemView.findViewById<TextView>(R.id.tvChooseEPayment).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.llEPaymentOptions).visibility =
                    View.VISIBLE
                // A null flag counts as false, so the number input stays hidden until the
                // notification option is tapped.
                if (senNotification != null && senNotification!!) {
                    itemView.findViewById<TextView>(R.id.tvMobileNumber).visibility = View.VISIBLE
                    itemView.findViewById<EditText>(R.id.edMobileNumber).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.viewEd).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.tvMobileNumber).visibility = View.GONE
                    itemView.findViewById<EditText>(R.id.edMobileNumber).visibility = View.GONE
                    itemView.findViewById<View>(R.id.viewEd).visibility = View.GONE
                }
                // Selecting MWALLET keeps scanQR and senNotification, so the option chosen before
                // this rebind still decides what the next bind shows.
                updateLocalVariables(list[position].code.toString())
                // The wallet's number is the one its field shows, not another method's input.
                mobileNumber = itemView.findViewById<EditText>(R.id.edMobileNumber).text.toString()
            } else {
                itemView.findViewById<ImageView>(R.id.ivRadio).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_radio_unchecked
                    )
                )
                itemView.findViewById<TextView>(R.id.tvChooseEPayment).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llEPaymentOptions).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvMobileNumber).visibility = View.GONE
                itemView.findViewById<EditText>(R.id.edMobileNumber).visibility = View.GONE
                itemView.findViewById<EditText>(R.id.edMobileNumber).visibility = View.GONE
                itemView.findViewById<View>(R.id.viewEd).visibility = View.GONE
            }
            // Every keystroke in the number field overwrites mobileNumber, so the adapter always
            // holds the field's latest text.
            itemView.findViewById<EditText>(R.id.edMobileNumber)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        mobileNumber = s.toString()
                    }
                })
            // Same single-selection step as the plain row.
            itemView.findViewById<LinearLayout>(R.id.clMain)
                .setOnClickListener {
                    for (paymentMethod in list) {
                        paymentMethod.selected = false
                    }
                    list[position].selected = true
                    notifyDataSetChanged()
                }
            // The icons are updated at once for feedback, and the rebind then shows the number
            // input because senNotification is now true.
            itemView.findViewById<ImageView>(R.id.ivRadioNotification)
                .setOnClickListener {
                    senNotification = true
                    scanQR = false
                    itemView.findViewById<ImageView>(R.id.ivRadioNotification).setImageDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.ic_radio_btn_checked)
                    )
                    itemView.findViewById<ImageView>(R.id.ivRadioQR).setImageDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.ic_radio_unchecked)
                    )
                    notifyDataSetChanged()
                }
            // Tapping the label runs the radio's own click handler, so both behave the same.
            itemView.findViewById<TextView>(R.id.tvNotifications)
                .setOnClickListener {
                    itemView.findViewById<ImageView>(R.id.ivRadioNotification).performClick()
                }
            // Choosing QR sets senNotification to false, and the rebind then hides the number
            // input.
            itemView.findViewById<ImageView>(R.id.ivRadioQR)
                .setOnClickListener {
                    scanQR = true
                    senNotification = false
                    itemView.findViewById<ImageView>(R.id.ivRadioQR).setImageDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.ic_radio_btn_checked)
                    )
                    itemView.findViewById<ImageView>(R.id.ivRadioNotification).setImageDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.ic_radio_unchecked)
                    )
                    notifyDataSetChanged()
                }
            itemView.findViewById<TextView>(R.id.tvQR).setOnClickListener {
                itemView.findViewById<ImageView>(R.id.ivRadioQR).performClick()
            }
        }
    }

    /**
     * VALU row: when selected it shows the customer code input, a confirm button and the
     * instalment list.
     */
    inner class MyViewHolderValu(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PaymentMethod, position: Int) {

            itemView.findViewById<TextView>(R.id.tvName).text = item.name
            if (list[position].selected) {
                adapterCallbacks.onPaymentMethodSelected(list[position])
                itemView.findViewById<ImageView>(R.id.ivRadio).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_radio_btn_checked
                    )
                )
                itemView.findViewById<TextView>(R.id.tvCustomerCode).visibility = View.VISIBLE
                itemView.findViewById<EditText>(R.id.edCustomerCode).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.viewEd).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivConfirm).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.valuRecyclerView).visibility = View.VISIBLE

                itemView.findViewById<RecyclerView>(R.id.valuRecyclerView).visibility = View.VISIBLE

                // The list gets a new horizontal layout manager on each selected bind. If
                // valuInstalmentAdapter is still null, the list has no adapter and shows no items.
                itemView.findViewById<RecyclerView>(R.id.valuRecyclerView).layoutManager = LinearLayoutManager(
                    mContext,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                itemView.findViewById<RecyclerView>(R.id.valuRecyclerView).adapter =
                    valuInstalmentAdapter
                // Selecting VALU keeps mobileNumber and valuInstalmentAdapter, so a confirmed code
                // and a loaded instalment list survive later rebinds.
                updateLocalVariables(list[position].code.toString())
            } else {
                itemView.findViewById<ImageView>(R.id.ivRadio).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_radio_unchecked
                    )
                )
                itemView.findViewById<TextView>(R.id.tvCustomerCode).visibility = View.GONE
                itemView.findViewById<EditText>(R.id.edCustomerCode).visibility = View.GONE
                itemView.findViewById<View>(R.id.viewEd).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.ivConfirm).visibility = View.GONE
                itemView.findViewById<RecyclerView>(R.id.valuRecyclerView).visibility = View.GONE
            }
            // Same single-selection step as the other rows.
            itemView.findViewById<LinearLayout>(R.id.clMain).setOnClickListener {
                for (paymentMethod in list) {
                    paymentMethod.selected = false
                }
                list[position].selected = true
                notifyDataSetChanged()
            }
            itemView.findViewById<ImageView>(R.id.ivConfirm)
                .setOnClickListener {
                    // The customer code is kept in mobileNumber while ValU is selected
                    mobileNumber = itemView.findViewById<EditText>(R.id.edCustomerCode).text.toString()
                    // mobileNumber is set before this rebind, and the rebind of the selected VALU
                    // row keeps it, so the request below receives the typed code.
                    notifyDataSetChanged()
                    adapterCallbacks.hitValueInstalmentsApi(mobileNumber)
                }
        }
    }

    /**
     * Card row: shows an optional saved card, an optional instalment list and a detail form whose
     * three fields feed cardDetail.
     */
    inner class MyViewHolderCard(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PaymentMethod, position: Int) {
            // The title always comes from the credit card string; item.name is not used here.
            itemView.findViewById<TextView>(R.id.textView4).text =
                mContext.resources.getString(R.string.credit_card)
            // Unlike the other rows, this bind does not call updateLocalVariables, so the card
            // fields are trimmed only when another method's row is bound as selected.
            if (list[position].selected) {
                adapterCallbacks.onPaymentMethodSelected(list[position])
                if (cardInstalmentsAdapter != null) {
                    itemView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                        LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                        cardInstalmentsAdapter
                } else {
                    itemView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                }
                itemView.findViewById<ImageView>(R.id.ivRadio)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_btn_checked
                        )
                    )
            } else {
                itemView.findViewById<ImageView>(R.id.ivRadio)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_radio_unchecked
                        )
                    )
                itemView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                // Leaving the card row unselected always hides the detail form on this bind and on
                // later ones, until something sets showCardDetail back to true.
                showCardDetail = false
            }
            if (showCardDetail) {
                itemView.findViewById<LinearLayout>(R.id.llCardDetails).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.llCardDetails).visibility = View.GONE
                // Clearing the fields also fires the watchers left from earlier binds, so
                // cardDetail's number and CVV are emptied along with the fields.
                itemView.findViewById<EditText>(R.id.etExpiryDate).setText("")
                itemView.findViewById<EditText>(R.id.etCardNumber).setText("")
                itemView.findViewById<EditText>(R.id.etCvv).setText("")
            }

            // Shows the masked prefix string, a space and the stored digits; for example
            // lastFourDigits "4242" gives the masked prefix followed by " 4242".
            if (selectedCard != null) {
                itemView.findViewById<TextView>(R.id.tvDifferentCard).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvCardNumber).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvCardNumber).text =
                    mContext.getString(R.string.xxxx) + " " + selectedCard!!.lastFourDigits
            } else {
                itemView.findViewById<TextView>(R.id.tvDifferentCard).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvCardNumber).visibility = View.GONE
            }

            // After the single-selection step, onCardSelected is called, which also follows the
            // onPaymentMethodSelected call made during the rebind.
            itemView.findViewById<LinearLayout>(R.id.clMain)
                .setOnClickListener {
                    for (paymentMethod in list) {
                        paymentMethod.selected = false
                    }
                    list[position].selected = true
                    notifyDataSetChanged()
                    adapterCallbacks.onCardSelected()
                }
            // Requires adapterCallbacks to be a PaymentFragment; any other implementation throws
            // ClassCastException at this cast.
            itemView.findViewById<TextView>(R.id.tvDifferentCard).setOnClickListener {
                (adapterCallbacks as PaymentFragment).paymentViewModel.moveToCardPayment()
            }

            // The shared watcher is built with the first card row's expiry field. On later binds
            // it is removed from the current field before being added again, so this field never
            // holds it twice.
            if (textWatcher == null) {
                textWatcher = ExpiryDateTextWatcher(itemView.findViewById<EditText>(R.id.etExpiryDate),
                    object : TextChangeCallback {
                        // Reads cardDetail through the adapter each time, so after the model is
                        // replaced, new expiry text goes to the new object.
                        override fun onTextChanged(text: String) {
                            cardDetail.expiryDate = text
                        }
                    })
            } else {
                itemView.findViewById<EditText>(R.id.etExpiryDate)
                    .removeTextChangedListener(textWatcher as TextWatcher)
            }
            itemView.findViewById<EditText>(R.id.etExpiryDate)
                .addTextChangedListener(textWatcher as TextWatcher)

            // Stores the digits without spaces, so for a field showing "1234 5678",
            // cardDetail.cardNumber becomes "12345678".
            itemView.findViewById<EditText>(R.id.etCardNumber)
                .doAfterTextChanged { text ->
                    cardDetail.cardNumber = text.toString().removeWhitespaces()
                }
            // Regroups the text into blocks of four, for example "12345" becomes "1234 5".
            // Replacing the Editable calls this watcher again. That second pass finds the text
            // already formatted and stops, so the loop ends after one extra call.
            itemView.findViewById<EditText>(R.id.etCardNumber)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        if (s == null) return
                        // Shows the card number in groups of four digits
                        val formatted = s.toString().removeWhitespaces().chunked(4).joinToString(" ")
                        if (formatted != s.toString()) {
                            s.replace(0, s.length, formatted)
                        }
                    }
                })

            // The CVV is stored exactly as typed, with no trimming or length check.
            itemView.findViewById<EditText>(R.id.etCvv).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    cardDetail.cvv = s.toString()
                }
            })

        }
    }

    /**
     * BeanosCard row: shows the loyalty wallet balance next to a radio row.
     */
    inner class MyViewHolderBeanosCard(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PaymentMethod, position: Int) {
            // The balance is shown with Kotlin's default toString, so 150.0 appears as "150.0",
            // unlike the two-decimal format used in the plain row.
            if (walletAccountLoyalty != null) {
                itemView.findViewById<TextView>(R.id.tvbalance).text =
                    walletAccountLoyalty!!.balance.toString()
            }
            itemView.findViewById<TextView>(R.id.payment_method_title).text = item.name
            // Reports the selection on every bind of the selected row; this row does not call
            // updateLocalVariables.
            if (list[position].selected) {
                adapterCallbacks.onPaymentMethodSelected(list[position])
                itemView.findViewById<ImageView>(R.id.ivRadio).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_radio_btn_checked
                    )
                )
            } else {
                itemView.findViewById<ImageView>(R.id.ivRadio).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_radio_unchecked
                    )
                )
                // The click listener is attached only while the row is unselected, and a tap runs
                // the same single-selection step as the other rows.
                itemView.findViewById<ConstraintLayout>(R.id.cl_main).setOnClickListener {
                    for (paymentMethod in list) {
                        paymentMethod.selected = false
                    }
                    list[position].selected = true
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The expiry watcher passes text back through this interface; the adapter's implementation
     * stores the text it receives as cardDetail.expiryDate.
     */
    interface TextChangeCallback {
        fun onTextChanged(text: String)
    }
}
