/* Part of the restaurant backend stand-in (see RestaurantServer): the account and profile endpoints. */
package com.talrovia.stubs.restaurant;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(RestaurantServer server) {
    }
}
