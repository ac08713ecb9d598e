/* Part of the payment service stand-in (see PaymentServer): the address, location, cart, login, loyalty-points and card endpoints. */
package com.talrovia.stubs.payment;

final class ModuleRoutes {
    private ModuleRoutes() {
    }

    static void register(PaymentServer server) {
    }
}
