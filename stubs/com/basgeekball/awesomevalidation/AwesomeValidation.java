/* Stand-in for awesome-validation (not served here): checks each field's whole text against its rule and marks the fields that fail. */
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {
    private final ValidationStyle style;
    private final List<Object[]> rules = new ArrayList<>();
    private int color;

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgId) {
        EditText field = activity.findViewById(viewId);
        rules.add(new Object[]{field, pattern, activity.getString(errMsgId), field.getCurrentTextColor()});
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        addValidation(activity, viewId, Pattern.compile(regex), errMsgId);
    }

    /** True when every field matches its rule; each field that does not is coloured and shows its error. */
    public boolean validate() {
        boolean valid = true;
        for (Object[] rule : rules) {
            EditText field = (EditText) rule[0];
            if (((Pattern) rule[1]).matcher(field.getText().toString()).matches()) {
                field.setTextColor((Integer) rule[3]);
                field.setError(null);
            } else {
                valid = false;
                if (style == ValidationStyle.COLORATION) {
                    field.setTextColor(color);
                }
                field.setError((String) rule[2]);
            }
        }
        return valid;
    }
}
