/* Part of the restaurant backend stand-in (see RestaurantServer): the start-up and login endpoints (issue: build and start). */
package com.talrovia.stubs.restaurant;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(RestaurantServer server) {
    }
}
