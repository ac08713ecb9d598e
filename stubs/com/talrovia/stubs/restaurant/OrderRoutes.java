/* Part of the restaurant backend stand-in (see RestaurantServer): the cart, order, payment report, contact and chat endpoints. */
package com.talrovia.stubs.restaurant;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(RestaurantServer server) {
    }
}
