/*
 * Stand-in for the account backend's entitlement and billing calls of the TV app (entitlement
 * tokens, active subscriptions, products, add subscription, pay-per-view order, reactivation).
 * Not the real backend: it keeps products, orders and issued user (OVAT/TVOD) tokens in the stub
 * server's state ("tvcontent.billing"). It answers unpaid: an order is accepted only for a store
 * transaction that a test has confirmed itself through confirmStorePurchase(server, txId).
 * Requests are POST <ralnevoBaseUrl><Operation> with a JSON body {"<Operation>RequestMessage": {...}}
 * and the account's access token as "Authorization: Bearer <jwt>".
 */
package backend.tvcontent;

import backend.StubServer;
import backend.StubServer.Call;
import backend.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BillingRoutes implements StubServer.Routes {

    static final long DAY = 24L * 3600 * 1000;
    static final long USER_TOKEN_MS = 3600 * 1000;

    public static final class Billing {
        /** product id -> product (the ProductResponseMessage fields). */
        public final Map<String, JsonObject> products = new LinkedHashMap<>();
        /** account -> subscriptions (AccountServiceMessage fields). */
        public final Map<String, List<JsonObject>> subscriptions = new LinkedHashMap<>();
        /** account -> content id -> pay-per-view order. */
        public final Map<String, Map<String, JsonObject>> tvodOrders = new LinkedHashMap<>();
        /** user token (OVAT) -> account and expiry. */
        public final Map<String, Object[]> userTokens = new LinkedHashMap<>();
        /** Store transactions a test confirmed as paid. */
        public final Set<String> paidTransactions = new HashSet<>();
        /** Access tokens whose billing session a test has ended: answered eV2124 (invalid session) like expired ones. */
        public final Set<String> endedSessions = new HashSet<>();
    }

    public static Billing billing(StubServer server) {
        return server.state("tvcontent.billing", BillingRoutes::seed);
    }

    /** A test's own confirmation that the store took payment for this transaction. */
    public static void confirmStorePurchase(StubServer server, String transactionId) {
        billing(server).paidTransactions.add(transactionId);
    }

    /** Adds an active subscription of the product to the account (a paid order, or one a test sets up as bought before); returns its order id. */
    public static String subscribe(StubServer server, String account, JsonObject product, String paymentMethod) {
        long now = System.currentTimeMillis();
        JsonObject s = new JsonObject();
        String order = UUID.randomUUID().toString();
        s.addProperty("orderID", order);
        s.addProperty("serviceID", product.get("productID").getAsString());
        s.addProperty("serviceName", product.get("productName").getAsString());
        s.addProperty("displayName", product.get("displayName").getAsString());
        s.addProperty("serviceType", product.get("serviceType").getAsString());
        s.addProperty("status", "Active");
        s.addProperty("subscriptionStatus", "Active");
        s.addProperty("startDate", now);
        s.addProperty("validityTill", now + product.get("duration").getAsLong() * DAY);
        s.addProperty("ovpSku", product.get("ovpSKU").getAsString());
        s.addProperty("period", product.get("period").getAsString());
        s.addProperty("subscriptionType", java.util.Map.of("month", "Monthly", "year", "Yearly").getOrDefault(product.get("period").getAsString(), ""));
        s.addProperty("paymentMethod", paymentMethod);
        s.addProperty("retailPrice", product.get("retailPrice").getAsDouble());
        s.addProperty("currencyCode", product.get("currencyCode").getAsString());
        s.addProperty("isRenewal", true);
        billing(server).subscriptions.computeIfAbsent(account, a -> new ArrayList<>()).add(s);
        return order;
    }

    /** The product with this id or store SKU (one of its appChannels' appID). */
    static JsonObject productOf(StubServer server, String id) {
        for (JsonObject p : billing(server).products.values()) {
            if (id.equals(p.get("productID").getAsString())) return p;
            for (JsonElement ch : p.getAsJsonArray("appChannels")) {
                if (id.equals(ch.getAsJsonObject().get("appID").getAsString())) return p;
            }
        }
        return null;
    }

    static String accountOfOvat(StubServer server, String ovat) {
        Object[] entry = ovat == null ? null : billing(server).userTokens.get(ovat);
        return entry != null && (Long) entry[1] > System.currentTimeMillis() ? (String) entry[0] : null;
    }

    static boolean hasPackage(StubServer server, String account, String pkg) {
        for (JsonObject s : active(server, account)) {
            if (pkg.equals(s.get("serviceName").getAsString()) || pkg.equals(s.get("ovpSku").getAsString())) return true;
        }
        return false;
    }

    static boolean hasTvodOrder(StubServer server, String account, String contentId) {
        return account != null && billing(server).tvodOrders.getOrDefault(account, Map.of()).containsKey(contentId);
    }

    @Override
    public void register(StubServer server) {
        server.route("POST", "/ralnevo/GetEntitlements", call -> withAccount(call, "GetEntitlements", (account, req) -> entitlements(server, account)));
        server.route("POST", "/ralnevo/GetActiveSubscriptions", call -> withAccount(call, "GetActiveSubscriptions", (account, req) -> {
            JsonObject m = success();
            JsonArray list = new JsonArray();
            active(server, account).forEach(list::add);
            if (req.has("returnTVOD") && java.util.Set.of("true", "T").contains(req.get("returnTVOD").getAsString())) {
                billing(server).tvodOrders.getOrDefault(account, Map.of()).values().forEach(list::add);
            }
            m.add("AccountServiceMessage", list);
            return reply("GetActiveSubscriptions", m);
        }));
        server.route("POST", "/ralnevo/GetProducts", call -> {
            JsonObject req = request(call, "GetProducts");
            if (req == null || !req.has("apiKey")) return failure(400, "GetProducts", "E400", "missing request");
            boolean tvod = req.has("returnTVOD") && "true".equals(req.get("returnTVOD").getAsString());
            JsonArray list = new JsonArray();
            billing(server).products.values().stream()
                    .filter(p -> tvod || !"TVOD".equals(p.get("serviceType").getAsString()))
                    .forEach(list::add);
            JsonObject m = success();
            m.add("productsResponseMessage", list);
            return reply("GetProducts", m);
        });
        server.route("POST", "/ralnevo/AddSubscription", call -> withAccount(call, "AddSubscription", (account, req) -> addSubscription(server, account, req)));
        server.route("POST", "/ralnevo/AddTVODOrder", call -> withAccount(call, "AddTVODOrder", (account, req) -> addTvodOrder(server, account, req)));
        server.route("POST", "/ralnevo/ReactivateService", call -> withAccount(call, "ReactivateService", (account, req) -> {
            String serviceId = req.get("serviceID").getAsString();
            for (JsonObject s : billing(server).subscriptions.getOrDefault(account, List.of())) {
                if (serviceId.equals(s.get("serviceID").getAsString())) {
                    if (s.get("validityTill").getAsLong() < System.currentTimeMillis()) {
                        return failure(409, "ReactivateService", "E409", "subscription " + serviceId + " has ended");
                    }
                    s.addProperty("status", "Active");
                    s.addProperty("subscriptionStatus", "Active");
                    s.remove("pauseStartDate");
                    s.remove("pauseEndDate");
                    return reply("ReactivateService", success());
                }
            }
            return failure(404, "ReactivateService", "E404", "no subscription " + serviceId);
        }));
    }

    private static Reply entitlements(StubServer server, String account) {
        String ovat = UUID.randomUUID().toString();
        long expiry = System.currentTimeMillis() + USER_TOKEN_MS;
        billing(server).userTokens.put(ovat, new Object[]{account, expiry});
        JsonObject m = success();
        m.addProperty("ovatToken", ovat);
        m.addProperty("ovatTokenExpiry", USER_TOKEN_MS / 1000); // a lease in seconds
        if (!billing(server).tvodOrders.getOrDefault(account, Map.of()).isEmpty()) {
            String tvod = UUID.randomUUID().toString();
            billing(server).userTokens.put(tvod, new Object[]{account, expiry});
            m.addProperty("tvodToken", tvod);
        }
        JsonArray list = new JsonArray();
        active(server, account).forEach(list::add);
        m.add("AccountServiceMessage", list);
        return reply("GetEntitlements", m);
    }

    private static Reply addSubscription(StubServer server, String account, JsonObject req) {
        JsonObject service = req.getAsJsonArray("service").get(0).getAsJsonObject();
        JsonObject product = productOf(server, service.get("appServiceId").getAsString());
        if (product == null) return failure(404, "AddSubscription", "E404", "no product " + service.get("appServiceId").getAsString());
        String tx = transactionOf(req);
        if (tx == null || !billing(server).paidTransactions.remove(tx)) {
            return failure(402, "AddSubscription", "E402", "payment not verified for transaction " + tx);
        }
        String order = subscribe(server, account, product, req.getAsJsonObject("paymentmethodInfo").get("label").getAsString());
        JsonObject m = success();
        m.addProperty("orderID", order);
        return reply("AddSubscriptions", m);
    }

    private static Reply addTvodOrder(StubServer server, String account, JsonObject req) {
        String redeem = req.get("purchaseToken").getAsString();
        String redeemed = CatalogRoutes.catalog(server).redeemTokens.get(redeem);
        if (redeemed == null) return failure(403, "AddTVODOrder", "E403", "unknown purchase token");
        String tx = transactionOf(req);
        if (tx == null || !billing(server).paidTransactions.remove(tx)) {
            return failure(402, "AddTVODOrder", "E402", "payment not verified for transaction " + tx);
        }
        CatalogRoutes.catalog(server).redeemTokens.remove(redeem);
        String contentId = redeemed.split("\\|")[0];
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("orderID", UUID.randomUUID().toString());
        order.addProperty("txID", tx);
        order.addProperty("authorized", true);
        order.addProperty("status", "Active");
        order.addProperty("orderProductId", contentId);
        order.addProperty("startDate", now);
        order.addProperty("serviceID", contentId);
        order.addProperty("serviceName", "ppv_" + contentId);
        order.addProperty("serviceType", "TVOD");
        order.addProperty("isContent", true);
        order.addProperty("validityTill", now + 2 * DAY);
        JsonObject vod = new JsonObject();
        vod.addProperty("id", contentId);
        JsonObject container = new JsonObject();
        container.add("vodItem", vod);
        JsonArray vodItems = new JsonArray();
        vodItems.add(container);
        order.add("vodItems", vodItems);
        billing(server).tvodOrders.computeIfAbsent(account, a -> new LinkedHashMap<>()).put(contentId, order);
        return reply("AddTVODOrder", order.deepCopy());
    }

    // --- helpers ---------------------------------------------------------------------------------

    interface AccountHandler {
        Reply handle(String account, JsonObject request) throws Exception;
    }

    private static Reply withAccount(Call call, String operation, AccountHandler handler) throws Exception {
        JsonObject req = request(call, operation);
        if (req == null || !req.has("apiKey") || !req.has("channelPartnerID")) return failure(400, operation, "E400", "missing apiKey or channelPartnerID");
        String account = accountOf(call);
        String bearer = String.valueOf(call.header("Authorization")).replaceFirst("^Bearer ", "");
        // Invalid session (expired or ended): the code the app answers with a token refresh.
        if (account == null || billing(StubServer.start()).endedSessions.contains(bearer)) return failure(200, operation, "eV2124", "invalid session");
        return handler.handle(account, req);
    }

    /** The uid claim of the unexpired bearer JWT the account service issued. */
    static String accountOf(Call call) {
        String auth = call.header("Authorization");
        if (auth == null) return null;
        String[] parts = auth.replaceFirst("^Bearer ", "").split("\\.");
        if (parts.length < 2) return null;
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.has("exp") && claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) return null;
            return claims.has("uid") ? claims.get("uid").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject request(Call call, String operation) {
        try {
            JsonElement e = JsonParser.parseString(call.bodyText()).getAsJsonObject().get(operation + "RequestMessage");
            return e == null ? null : e.getAsJsonObject();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static String transactionOf(JsonObject req) {
        JsonObject pay = req.getAsJsonObject("paymentmethodInfo");
        if (pay == null || !pay.has("transactionReferenceMsg")) return null;
        JsonElement tx = pay.getAsJsonObject("transactionReferenceMsg").get("txID");
        return tx == null || tx.isJsonNull() ? null : tx.getAsString();
    }

    private static List<JsonObject> active(StubServer server, String account) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject s : billing(server).subscriptions.getOrDefault(account, List.of())) {
            if (s.get("validityTill").getAsLong() > now) out.add(s);
        }
        // A TV-provider link (AdobeRoutes.link) is the account's operator-billed subscription.
        String mvpd = AdobeRoutes.adobe(server).links.get(account);
        if (mvpd != null) {
            JsonObject s = new JsonObject();
            s.addProperty("serviceID", "tve-" + mvpd);
            s.addProperty("serviceType", "SVOD");
            s.addProperty("status", "Active");
            s.addProperty("subscriptionStatus", "Active");
            s.addProperty("paymentMethod", "Operator Billing");
            s.addProperty("mvpdName", mvpd);
            s.addProperty("validityTill", now + DAY);
            out.add(s);
        }
        return out;
    }

    private static JsonObject success() {
        JsonObject m = new JsonObject();
        m.addProperty("responseCode", "1");
        m.add("failureMessage", new JsonArray());
        m.addProperty("message", "Success");
        return m;
    }

    private static Reply reply(String operation, JsonObject message) {
        JsonObject o = new JsonObject();
        o.add(operation + "ResponseMessage", message);
        return Reply.json(CatalogRoutes.GSON.toJson(o));
    }

    static Reply failure(int status, String operation, String code, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("responseCode", "0");
        JsonArray errors = new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("errorCode", code);
        e.addProperty("errorMessage", text);
        errors.add(e);
        m.add("failureMessage", errors);
        m.addProperty("message", text);
        JsonObject o = new JsonObject();
        o.add(operation + "ResponseMessage", m);
        return Reply.json(status, CatalogRoutes.GSON.toJson(o));
    }

    static Billing seed() {
        Billing b = new Billing();
        Object[][] products = {
                // id, name, display name, price, period, days, type, store SKU (the Play/Appstore product id: appChannels' appID), ovpSKU (the plan's package type: app.billing.PackageType)
                {"MSGPLUS-M", "MSGPLUS", "MSG+ Monthly", 9.99, "month", 30, "SVOD", "msgplus_monthly", "urn:package:dtc:monthly"},
                {"MSGPLUS-Y", "MSGPLUS", "MSG+ Annual", 99.99, "year", 365, "SVOD", "msgplus_annual", "urn:package:dtc:annual"},
                {"PPV-GAME", "PPV", "Single game", 4.99, "day", 2, "TVOD", "ppv_game", "ppv_game"},
        };
        for (Object[] p : products) {
            JsonObject o = new JsonObject();
            o.addProperty("productID", (String) p[0]);
            o.addProperty("externalID", (String) p[0]);
            o.addProperty("productName", (String) p[1]);
            o.addProperty("displayName", (String) p[2]);
            o.addProperty("retailPrice", (Double) p[3]);
            o.addProperty("currencyCode", "USD");
            o.addProperty("currencySymbol", "$");
            o.addProperty("period", (String) p[4]);
            o.addProperty("duration", (Integer) p[5]);
            o.addProperty("serviceType", (String) p[6]);
            o.addProperty("productCategory", (String) p[6]);
            o.addProperty("ovpSKU", (String) p[8]);
            o.addProperty("skuORQuickCode", (String) p[7]);
            o.addProperty("renewable", !"TVOD".equals(p[6]));
            // The store products the app sells this plan as (its Play Store and Amazon Appstore SKUs).
            JsonArray channels = new JsonArray();
            for (String[] store : new String[][]{{"", "Google Play Store"}, {".amazon", "Amazon Appstore"}}) {
                JsonObject ch = new JsonObject();
                ch.addProperty("appID", p[7] + store[0]);
                ch.addProperty("appName", "MSG+");
                ch.addProperty("appChannel", store[1]);
                ch.addProperty("adWordLabel", "");
                channels.add(ch);
            }
            o.add("appChannels", channels);
            b.products.put((String) p[0], o);
        }
        return b;
    }
}
