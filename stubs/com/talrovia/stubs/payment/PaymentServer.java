/*
 * Stand-in for the payment service the library calls (com.app.mylibrary.network.ApiService) and for
 * the geocoding call, not the real service: it answers each endpoint with replies built from the
 * request and the merchant seed file stubs/payment/, keeps cards and addresses in memory, makes
 * reference numbers, and charges nothing. Each group of endpoints is registered by its own class.
 */
package com.talrovia.stubs.payment;

import com.talrovia.stubs.StubServer;

public class PaymentServer extends StubServer {
    /** Saved cards, shared by the charge and card-list routes (PayRoutes) and the manage-cards routes (ModuleRoutes). */
    final java.util.List<com.google.gson.JsonObject> cards = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The merchants' secrets and the customers with their accounts (pay.json), shared by PayRoutes and ModuleRoutes. */
    final com.google.gson.JsonObject pay = seed("payment/pay.json").getAsJsonObject();

    public PaymentServer() {
        super("/");
        CoreRoutes.register(this);
        PayRoutes.register(this);
        ModuleRoutes.register(this);
    }

    /** Starts a server on a free loopback port. */
    public static PaymentServer launch() throws java.io.IOException {
        return (PaymentServer) new PaymentServer().start();
    }
}
