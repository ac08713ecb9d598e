/* Part of the payment service stand-in (see PaymentServer): the charge, instalment, coupon, loyalty and delivery endpoints. */
package com.talrovia.stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talrovia.stubs.StubServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

final class PayRoutes {
    private static final String API = "fawrypay-api/api/";
    private static final AtomicLong REFERENCES = new AtomicLong(900000000L + System.currentTimeMillis() % 90000000L);

    private PayRoutes() {
    }

    static void register(PaymentServer server) {
        JsonObject seed = server.pay;
        JsonObject merchants = StubServer.seed("payment/merchant.json").getAsJsonObject().getAsJsonObject("merchants");
        JsonArray customers = seed.getAsJsonArray("customers");
        for (JsonElement customer : customers) {
            for (JsonElement card : customer.getAsJsonObject().getAsJsonArray("cards")) {
                JsonObject kept = card.getAsJsonObject().deepCopy();
                kept.addProperty("customerProfileId", str(customer.getAsJsonObject(), "customerProfileId"));
                server.cards.add(kept);
            }
        }
        Map<String, JsonObject> pending3ds = new ConcurrentHashMap<>();

        server.route("POST", API + "payments/charge", r -> charge(server, seed, merchants, pending3ds, r));
        server.route("POST", API + "payments/3ds/{ref}", r -> threeDSecurePage(pending3ds, r));
        server.route("GET", API + "merchant/installment-plans", r -> seed.getAsJsonArray("installmentPlans"));
        server.route("POST", API + "merchant/promo/coupons/validate", r -> validateCoupon(seed, r.json().getAsJsonObject()));
        server.route("GET", API + "customers/auth-data", r -> {
            JsonObject customer = customerByToken(seed, r);
            return customer == null ? refusal(403, 403, "Session expired") : userData(customer);
        });
        server.route("GET", API + "cards/cardToken", r -> cardList(server, seed, r));
        server.route("POST", API + "couriers", r -> couriers(seed, r.json().getAsJsonObject()));
        server.route("GET", API + "lookups/govs", r -> seed.getAsJsonArray("governorates"));
    }

    // ---- payments/charge: one path, the body tells the method

    private static Object charge(PaymentServer server, JsonObject seed, JsonObject merchants, Map<String, JsonObject> pending3ds,
                                 StubServer.Request r) throws Exception {
        JsonObject b = r.json().getAsJsonObject();
        String method = str(b, "paymentMethod");
        if (b.has("cardNumber") || b.has("cardToken")) {
            method = "CARD";
        } else if (b.has("valuCustomerCode")) {
            method = "VALU";
        } else if (b.has("debitMobileWalletNo")) {
            method = "MWALLET";
        }
        if (method == null) {
            return status(9901, "Payment method is missing");
        }
        double amount = num(b, "amount");
        if (amount <= 0) {
            return status(9902, "Invalid amount");
        }
        String extra = "";
        JsonObject card = null;
        if (b.has("cardNumber")) {
            String number = str(b, "cardNumber");
            if (number == null || !luhn(number)) {
                return status(9922, "Invalid card number");
            }
            if (expired(str(b, "cardExpiryMonth"), str(b, "cardExpiryYear"))) {
                return status(9923, "Invalid or expired card expiry date");
            }
            if (str(b, "cvv") == null || !str(b, "cvv").matches("\\d{3,4}")) {
                return status(9924, "Invalid CVV");
            }
            extra = number + str(b, "cardExpiryYear") + str(b, "cardExpiryMonth") + str(b, "cvv");
        } else if (b.has("cardToken")) {
            for (JsonObject kept : server.cards) {
                if (str(b, "cardToken").equals(str(kept, "token"))) {
                    card = kept;
                }
            }
            if (card == null) {
                return status(9935, "Card token not found");
            }
            String cvv = str(b, "cvv") == null ? "" : str(b, "cvv");
            if (!"Beanos Card".equals(str(card, "brand")) && !cvv.matches("\\d{3,4}")) {
                return status(9924, "Invalid CVV");
            }
            extra = str(b, "cardToken") + cvv;
        } else if ("MWALLET".equals(method) && b.has("debitMobileWalletNo")) {
            extra = str(b, "debitMobileWalletNo");
            if (!extra.matches("01[0125]\\d{8}")) {
                return status(9940, "Invalid mobile wallet number");
            }
        } else if ("VALU".equals(method)) {
            extra = str(b, "valuCustomerCode");
        }
        JsonObject plan = null;
        if (b.has("installmentPlanId")) {
            int planId = b.get("installmentPlanId").getAsInt();
            for (JsonElement p : seed.getAsJsonArray("installmentPlans")) {
                JsonObject inner = p.getAsJsonObject().getAsJsonObject("installmentPlan");
                if (p.getAsJsonObject().get("id").getAsInt() == planId && amount >= num(inner, "minAmount")
                        && amount <= num(inner, "maxAmount")) {
                    plan = inner;
                }
            }
            if (plan == null) {
                return status(9930, "Instalment plan not available for this amount");
            }
            extra += planId;
        }
        boolean secure = b.has("enable3DS") && b.get("enable3DS").getAsBoolean();
        if (secure) {
            extra += str(b, "returnUrl");
        }
        double items = 0;
        for (JsonElement item : b.has("chargeItems") ? b.getAsJsonArray("chargeItems") : new JsonArray()) {
            items += num(item.getAsJsonObject(), "price") * num(item.getAsJsonObject(), "quantity");
            for (JsonElement addon : item.getAsJsonObject().has("addons") ? item.getAsJsonObject().getAsJsonArray("addons") : new JsonArray()) {
                items += num(item.getAsJsonObject(), "quantity") * num(addon.getAsJsonObject(), "price") * num(addon.getAsJsonObject(), "quantity");
            }
        }
        String secret = secretOf(seed, str(b, "merchantCode"));
        if (secret != null && !b.has("signature")) {
            return status(9946, "Missing signature");
        }
        if (secret != null) {
            // The payment screen signs the amount sent with the customer's profile id; the card-payment
            // screen signs the charge items' total (as a plain number) without the profile id.
            String code = nz(str(b, "merchantCode")) + nz(str(b, "merchantRefNum"));
            String signed = code + nz(str(b, "customerProfileId")) + method + b.get("amount").getAsString() + extra + secret;
            String cardScreen = code + method + round2(items) + extra + secret;
            if (!sha256(signed).equalsIgnoreCase(str(b, "signature")) && !sha256(cardScreen).equalsIgnoreCase(str(b, "signature"))) {
                return status(9946, "Invalid signature");
            }
        }

        if ("VALU".equals(method)) {
            JsonObject valuCustomers = seed.getAsJsonObject("valuCustomers");
            if (!valuCustomers.has(extra)) {
                return status(9952, "Unknown ValU customer code");
            }
            if (!b.has("valUBillData")) {
                return status(200, "Operation done successfully");
            }
            String otp = str(b.getAsJsonObject("valUBillData"), "otpValue");
            return valuCustomers.get(extra).getAsString().equals(otp)
                    ? status(200, "Operation done successfully") : status(9951, "Wrong OTP");
        }

        // what is paid, summed as the payment screen sums its total: the amount, less the coupon's discount
        // (validated again) and the redeemed points' value, plus the delivery's fee and tax and the method's fee
        double discount = 0;
        if (b.has("couponValidationRequest")) {
            Object coupon = validateCoupon(seed, b.getAsJsonObject("couponValidationRequest"));
            if (coupon instanceof StubServer.Reply) {
                return coupon;
            }
            discount = num((JsonObject) coupon, "discountAmount");
        }
        String paidBy = b.has("cardToken") || b.has("cardNumber") ? "PayUsingCC" : method;
        double fees = 0;
        JsonObject merchant = merchants.getAsJsonObject(nz(str(b, "merchantCode")));
        for (JsonElement m : merchant == null ? new JsonArray() : merchant.getAsJsonArray("paymentMethods")) {
            if (paidBy.equals(str(m.getAsJsonObject(), "code"))) {
                fees = num(m.getAsJsonObject(), "fixedFees") + round2(round2(items) * num(m.getAsJsonObject(), "percentageFees") / 100);
            }
        }
        JsonObject delivery = b.has("selectedDeliveryType") && b.get("selectedDeliveryType").isJsonObject()
                ? b.getAsJsonObject("selectedDeliveryType") : null;
        double paid = round2(amount - discount - num(b, "loyaltyPointsMonetary") + num(delivery, "shippingFees")
                + num(delivery, "tax") + fees);

        // loyalty points and the cash balance are checked together, then taken together
        JsonObject loyalty = null;
        double points = num(b, "loyaltyPoints");
        if (b.has("loyaltyAccount") && points > 0) {
            loyalty = account(seed, str(b.getAsJsonObject("loyaltyAccount"), "accountNumber"));
            if (loyalty == null) {
                return status(9960, "Unknown loyalty account");
            }
            if (points > num(loyalty, "balance")) {
                return status(9961, "Not enough loyalty points");
            }
            if (points < num(loyalty, "minRedemptionPoints")) {
                return status(9962, "Points below the minimum redemption");
            }
        }
        JsonObject cash = null;
        if ("CashAccount".equals(method)) {
            cash = b.has("cashAccount") ? account(seed, str(b.getAsJsonObject("cashAccount"), "accountNumber")) : null;
            if (cash == null) {
                return status(9963, "Unknown cash account");
            }
            if (num(cash, "balance") < paid) {
                return status(9964, "Not enough balance");
            }
        }
        synchronized (seed) {
            if (loyalty != null) {
                spend(loyalty, points);
            }
            if (cash != null) {
                cash.addProperty("balance", round2(num(cash, "balance") - paid));
            }
        }

        String reference = String.valueOf(REFERENCES.incrementAndGet());
        long now = System.currentTimeMillis();
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "ChargeResponse");
        reply.addProperty("statusCode", 200);
        reply.addProperty("statusDescription", "Operation done successfully");
        reply.addProperty("referenceNumber", reference);
        reply.addProperty("merchantRefNumber", str(b, "merchantRefNum"));
        reply.addProperty("paymentMethod", paidBy);
        reply.addProperty("orderAmount", String.valueOf(round2(amount)));
        reply.addProperty("paymentAmount", String.valueOf(paid));
        reply.addProperty("fawryFees", round2(fees));
        if (delivery != null) {
            reply.addProperty("shippingFees", num(delivery, "shippingFees"));
        }
        if (plan != null) {
            reply.addProperty("installmentInterestAmount", round2(amount * num(plan, "rate") / 100));
            reply.addProperty("installmentMonths", plan.get("noOfMonths").getAsInt());
        }
        if ("PayAtFawry".equals(method) || "CashOnDelivery".equals(method)) {
            reply.addProperty("orderStatus", "UNPAID");
            reply.addProperty("expirationTime", String.valueOf(now + 24L * 3600 * 1000));
        } else if ("MWALLET".equals(method) && !b.has("debitMobileWalletNo")) {
            reply.addProperty("orderStatus", "UNPAID");
            reply.addProperty("walletQr", "data:image/png;base64,"
                    + qrPng("FAWRYPAY|" + nz(str(b, "merchantCode")) + "|" + reference + "|" + paid));
        } else if (secure) {
            reply.addProperty("orderStatus", "NEW");
            reply.addProperty("paymentTime", String.valueOf(now));
            pending3ds.put(reference, reply.deepCopy());
            JsonObject next = new JsonObject();
            next.addProperty("type", "THREE_D_SECURE");
            next.addProperty("redirectUrl", "http://" + r.header("Host") + "/" + API + "payments/3ds/" + reference);
            reply.add("nextAction", next);
        } else {
            reply.addProperty("orderStatus", "MWALLET".equals(method) ? "UNPAID" : "PAID");
            reply.addProperty("paymentTime", String.valueOf(now));
        }
        return reply;
    }

    /** The card issuer's authentication page: it sends the cardholder back to the merchant's return URL. */
    private static Object threeDSecurePage(Map<String, JsonObject> pending3ds, StubServer.Request r) {
        JsonObject payment = pending3ds.remove(r.param("ref"));
        String back = r.param("vpc_ReturnURL");
        if (back == null) {
            return refusal(400, 400, "vpc_ReturnURL is missing");
        }
        String query = payment == null ? "statusCode=9970&statusDescription=Unknown+payment"
                : "statusCode=200&referenceNumber=" + str(payment, "referenceNumber")
                + "&orderAmount=" + str(payment, "orderAmount") + "&fawryFees=" + str(payment, "fawryFees")
                + "&paymentAmount=" + str(payment, "paymentAmount") + "&paymentTime=" + str(payment, "paymentTime");
        String target = back + (back.contains("?") ? "&" : "?") + query;
        return "<html><body><p>Card authenticated.</p><a id=\"done\" href=\"" + target + "\">Continue</a>"
                + "<script>location.replace(\"" + target + "\");</script></body></html>";
    }

    // ---- coupons, customers, cards, delivery

    private static Object validateCoupon(JsonObject seed, JsonObject b) {
        String code = str(b, "couponCode");
        double total = num(b, "totalPrice");
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (!str(coupon, "code").equalsIgnoreCase(nz(code))) {
                continue;
            }
            if (total < num(coupon, "minTotal")) {
                return refusal(400, 9981, "Order total is below the coupon minimum");
            }
            double discount = coupon.has("percent")
                    ? Math.min(total * num(coupon, "percent") / 100, num(coupon, "maxDiscount"))
                    : Math.min(num(coupon, "amount"), total);
            JsonObject reply = new JsonObject();
            reply.addProperty("statusCode", 200);
            reply.addProperty("couponCode", str(coupon, "code"));
            reply.addProperty("discountAmount", round2(discount));
            reply.addProperty("giftDescription",
                    str(coupon, "AR".equals(str(b, "requestType")) ? "giftDescriptionAR" : "giftDescriptionEN"));
            return reply;
        }
        return refusal(400, 9980, "Invalid coupon code");
    }

    private static JsonObject userData(JsonObject customer) {
        JsonObject user = new JsonObject();
        user.addProperty("token", str(customer, "token"));
        user.addProperty("customerProfileId", str(customer, "customerProfileId"));
        user.addProperty("name", str(customer, "name"));
        user.addProperty("mobile", str(customer, "mobile"));
        user.addProperty("email", str(customer, "email"));
        user.add("walletAccounts", customer.get("walletAccounts"));
        return user;
    }

    private static Object cardList(PaymentServer server, JsonObject seed, StubServer.Request r) throws Exception {
        JsonObject customer = customerByToken(seed, r);
        String profile = r.param("customerProfileId");
        if (customer == null || !str(customer, "customerProfileId").equals(profile)) {
            return refusal(403, 403, "Session expired");
        }
        String secret = secretOf(seed, r.param("merchantCode"));
        if (secret != null && !sha256(r.param("merchantCode") + profile + secret).equalsIgnoreCase(r.param("signature"))) {
            return status(9946, "Invalid signature");
        }
        JsonArray cards = new JsonArray();
        for (JsonObject card : server.cards) {
            if (profile.equals(str(card, "customerProfileId"))) {
                JsonObject shown = new JsonObject();
                shown.addProperty("token", str(card, "token"));
                shown.addProperty("lastFourDigits", str(card, "lastFourDigits"));
                shown.addProperty("brand", str(card, "brand"));
                cards.add(shown);
            }
        }
        JsonObject reply = status(cards.size() == 0 ? 9950 : 200, cards.size() == 0 ? "No cards" : "Operation done successfully");
        reply.add("cards", cards);
        return reply;
    }

    private static JsonArray couriers(JsonObject seed, JsonObject b) {
        String service = str(b, "serviceTypeCode");
        String governorate = str(b, "governorateCode");
        double orderAmount = num(b, "orderAmount");
        JsonArray reply = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("couriers")) {
            JsonObject courier = e.getAsJsonObject();
            double fee = 0;
            if (!"PICKUP".equals(service) && !"DINING_IN".equals(service)) {
                JsonObject fees = courier.getAsJsonObject("fees");
                fee = governorate != null && fees.has(governorate) ? fees.get(governorate).getAsDouble() : num(courier, "defaultFee");
                if (orderAmount >= num(courier, "freeAbove")) {
                    fee = 0;
                }
            }
            JsonObject delivery = new JsonObject();
            delivery.addProperty("id", 1);
            delivery.addProperty("code", str(courier, "code") + "-" + (service == null ? "DELIVERY" : service));
            delivery.addProperty("courierName", str(courier, "name"));
            delivery.addProperty("serviceCode", service);
            delivery.addProperty("shippingFees", fee);
            delivery.addProperty("tax", round2(fee * num(courier, "taxRate")));
            JsonArray deliveries = new JsonArray();
            deliveries.add(delivery);
            JsonObject out = new JsonObject();
            out.addProperty("name", str(courier, "name"));
            out.addProperty("code", str(courier, "code"));
            out.add("deliveryDataModels", deliveries);
            reply.add(out);
        }
        return reply;
    }

    // ---- helpers

    private static JsonObject customerByToken(JsonObject seed, StubServer.Request r) {
        String auth = r.header("Authorization");
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            if (auth != null && auth.equals("Bearer " + str(e.getAsJsonObject(), "token"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Takes points from a loyalty account, with their share of its monetary value. */
    static void spend(JsonObject loyalty, double points) {
        double value = num(loyalty, "monetaryValue") * points / num(loyalty, "balance");
        loyalty.addProperty("monetaryValue", round2(num(loyalty, "monetaryValue") - value));
        loyalty.addProperty("balance", num(loyalty, "balance") - points);
    }

    private static JsonObject account(JsonObject seed, String accountNumber) {
        for (JsonElement customer : seed.getAsJsonArray("customers")) {
            for (JsonElement a : customer.getAsJsonObject().getAsJsonArray("walletAccounts")) {
                if (str(a.getAsJsonObject(), "accountNumber").equals(accountNumber)) {
                    return a.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String secretOf(JsonObject seed, String merchantCode) {
        JsonObject merchant = merchantCode == null ? null : seed.getAsJsonObject("merchants").getAsJsonObject(merchantCode);
        return merchant == null ? null : str(merchant, "secretCode");
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static boolean expired(String month, String year) {
        if (month == null || year == null || !month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")) {
            return true;
        }
        int m = Integer.parseInt(month);
        int y = Integer.parseInt(year) + (year.length() == 2 ? 2000 : 0);
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        return m < 1 || m > 12 || y * 12 + m < current;
    }

    private static String qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    private static JsonObject status(int code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", code);
        reply.addProperty("statusDescription", description);
        return reply;
    }

    private static StubServer.Reply refusal(int httpStatus, int code, String description) {
        return new StubServer.Reply(httpStatus, status(code, description));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static double num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static double round2(double x) {
        return Math.round(x * 100) / 100.0;
    }
}
