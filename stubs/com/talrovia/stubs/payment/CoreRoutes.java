/* Part of the payment service stand-in (see PaymentServer): the merchant lookup and the endpoints the payment screen opens with. */
package com.talrovia.stubs.payment;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(PaymentServer server) {
    }
}
