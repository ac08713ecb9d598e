package com.talrovia.myres.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talrovia.myres.R;
import com.talrovia.myres.databinding.ActivityCollectCardInfoBinding;

import java.util.Calendar;

/**
 * Takes the card details for the amount of an online order and returns them to the checkout
 * (RESULT_OK), returns RESULT_CANCELED, or RESULT_FIRST_USER to pay through the payment library.
 * Nothing is charged here: the checkout reports the result to the server.
 */
public class CollectCardInfoActivity extends AppCompatActivity {
    ActivityCollectCardInfoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collect_card_info);
        binding.amount.setText(getIntent().getStringExtra("amount"));
        binding.pay.setOnClickListener(v -> {
            if (validate()) {
                String number = binding.cardNumber.getText().toString().replace(" ", "");
                Intent data = new Intent();
                data.putExtra("card_last4", number.substring(number.length() - 4));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The checkout launches the payment library for this order instead.
        binding.fawry.setOnClickListener(v -> {
            setResult(RESULT_FIRST_USER);
            finish();
        });
        binding.cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /** Each field with its own check; every failing field shows its error. */
    boolean validate() {
        boolean valid = true;
        if (binding.cardHolder.getText().toString().trim().isEmpty()) {
            binding.cardHolder.setError(getString(R.string.card_holder_required));
            valid = false;
        }
        if (!isCardNumber(binding.cardNumber.getText().toString().replace(" ", ""))) {
            binding.cardNumber.setError(getString(R.string.card_number_invalid));
            valid = false;
        }
        if (!isExpiryValid(binding.expiryDate.getText().toString().trim(), Calendar.getInstance())) {
            binding.expiryDate.setError(getString(R.string.card_expiry_invalid));
            valid = false;
        }
        if (!binding.cvv.getText().toString().matches("[0-9]{3,4}")) {
            binding.cvv.setError(getString(R.string.card_cvv_invalid));
            valid = false;
        }
        return valid;
    }

    /** 13 to 19 digits passing the Luhn check. */
    static boolean isCardNumber(String number) {
        if (!number.matches("[0-9]{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** MM/YY, not before the current month. */
    static boolean isExpiryValid(String expiry, Calendar now) {
        if (!expiry.matches("(0[1-9]|1[0-2])/[0-9]{2}")) return false;
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3));
        int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1);
    }
}
