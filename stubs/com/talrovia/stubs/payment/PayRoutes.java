/* Part of the payment service stand-in (see PaymentServer): the charge, instalment, coupon, loyalty and delivery endpoints. */
package com.talrovia.stubs.payment;

final class PayRoutes {
    private PayRoutes() {
    }

    static void register(PaymentServer server) {
    }
}
