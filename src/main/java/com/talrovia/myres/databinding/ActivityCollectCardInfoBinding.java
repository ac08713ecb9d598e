/*
 * Holds the views of the card-entry screen as final fields: the amount label, the cardholder,
 * number, expiry and CVV fields, and three buttons. Screen code reaches them without lookups, and
 * a subclass supplies them.
 */
package com.talrovia.myres.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_collect_card_info: the views by id. */
public abstract class ActivityCollectCardInfoBinding extends ViewDataBinding {
  public final TextView amount;

  public final EditText cardHolder;

  public final EditText cardNumber;

  public final EditText expiryDate;

  public final EditText cvv;

  public final Button pay;

  public final Button cancel;

  public final Button fawry;

  /**
   * Each view arrives already found, and a null passed here stays null in its field for the
   * binding's life.
   */
  protected ActivityCollectCardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, EditText cardHolder, EditText cardNumber, EditText expiryDate, EditText cvv,
      Button pay, Button cancel, Button fawry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.cardHolder = cardHolder;
    this.cardNumber = cardNumber;
    this.expiryDate = expiryDate;
    this.cvv = cvv;
    this.pay = pay;
    this.cancel = cancel;
    this.fawry = fawry;
  }
}
