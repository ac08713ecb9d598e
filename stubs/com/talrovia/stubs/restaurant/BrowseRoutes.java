/* Part of the restaurant backend stand-in (see RestaurantServer): the menu, item, offer and favourite endpoints. */
package com.talrovia.stubs.restaurant;

final class BrowseRoutes {
    private BrowseRoutes() {
    }

    static void register(RestaurantServer server) {
    }
}
