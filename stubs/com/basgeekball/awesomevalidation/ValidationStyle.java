/* Stand-in for awesome-validation (not served here): how a failed field is shown. */
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    /** The field's text takes the validation colour and the field shows the error. */
    COLORATION
}
