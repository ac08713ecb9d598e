/* Part of the payment service stand-in (see PaymentServer): the merchant lookup and the endpoints the payment screen opens with. */
package com.talrovia.stubs.payment;

import com.google.gson.JsonObject;
import com.talrovia.stubs.StubServer;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(PaymentServer server) {
        JsonObject merchants = StubServer.seed("payment/merchant.json").getAsJsonObject().getAsJsonObject("merchants");
        // one path for several operations: the body's messageCode tells them apart
        server.route("POST", "fawrypay-api/api/service", r -> service(merchants, r.json().getAsJsonObject()));
    }

    private static JsonObject service(JsonObject merchants, JsonObject body) {
        String merchantCode = body.has("merchantCode") && !body.get("merchantCode").isJsonNull()
                ? body.get("merchantCode").getAsString() : null;
        String messageCode = body.has("messageCode") && !body.get("messageCode").isJsonNull()
                ? body.get("messageCode").getAsString() : "";
        JsonObject merchant = merchantCode == null ? null : merchants.getAsJsonObject(merchantCode);
        JsonObject reply = new JsonObject();
        if (merchant == null) {
            reply.addProperty("statusCode", 9901);
            reply.addProperty("statusDescription", "Merchant " + merchantCode + " is not known");
            return reply;
        }
        if ("GetMerchantInfoRq".equals(messageCode)) {
            reply = merchant.deepCopy();
            reply.addProperty("merchantCode", merchantCode);
        }
        // bill upload, shipping calculation, MIGS and anonymous-pay requests are acknowledged
        reply.addProperty("messageCode", messageCode);
        reply.addProperty("statusCode", 200);
        reply.addProperty("statusDescription", "Operation done successfully");
        return reply;
    }
}
