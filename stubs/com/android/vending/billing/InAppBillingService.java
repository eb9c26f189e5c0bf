/*
 * Stand-in for the Play Store app's in-app billing service (the binder the Google Play Billing Library binds with
 * "com.android.vending.billing.InAppBillingService.BIND"), not the Play Store: the store's products (the SKUs the
 * account backend's plans name), checkouts and the purchases of this device's account, in memory. Only the calls
 * the library makes for the TV app: billing support, product details, buy intent, owned purchases. A checkout
 * answers unpaid (a pending purchase) until the test's own pay() call pays it. Tests bind it in Robolectric.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InAppBillingService extends Binder {
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    /** Product id -> {type, price in micros, period}: the store listing of the app's products (USD). */
    private static final Object[][] PRODUCTS = {
            {"msgplus_monthly", "subs", 9_990_000L, "P1M"},
            {"msgplus_annual", "subs", 99_990_000L, "P1Y"},
            {"ppv_game", "inapp", 4_990_000L, null},
    };

    private final Context context;
    /** Purchase token -> purchase JSON (purchaseState 0 paid, 4 pending), in checkout order. */
    private final Map<String, JSONObject> purchases = new LinkedHashMap<>();
    private String checkout;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /** The test's call: the open checkout of this product is paid. */
    public synchronized void pay(String productId) throws JSONException {
        JSONObject purchase = purchases.get(checkout);
        if (purchase != null && productId.equals(purchase.getString("productId"))) purchase.put("purchaseState", 0);
    }

    /** What the buy screen hands back when the buyer leaves it: the open checkout's purchase, paid or pending. */
    public synchronized Intent checkoutResult() {
        return new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchases.get(checkout).toString())
                .putExtra("INAPP_DATA_SIGNATURE", "");
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        if (code != 1 && code != 8 && code != 11 && code != 901) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        int apiVersion = data.readInt();
        String packageName = data.readString();
        reply.writeNoException();
        try {
            if (code == 1) { // isBillingSupported(api, package, type)
                reply.writeInt(0);
                return true;
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            if (code == 901) { // product details (api, package, type, {ITEM_ID_LIST}, extras)
                String type = data.readString();
                Bundle query = Bundle.CREATOR.createFromParcel(skipFlag(data));
                ArrayList<String> details = new ArrayList<>();
                for (Object[] p : PRODUCTS) {
                    if (type.equals(p[1]) && query.getStringArrayList("ITEM_ID_LIST").contains((String) p[0])) details.add(details(p));
                }
                answer.putStringArrayList("DETAILS_LIST", details);
            } else if (code == 8) { // buy intent (api, package, sku, type, payload, extras)
                String sku = data.readString();
                String token = "play-" + (purchases.size() + 1) + "-" + sku;
                JSONObject purchase = new JSONObject().put("orderId", "GPA.0000-" + (purchases.size() + 1))
                        .put("packageName", packageName).put("productId", sku).put("type", data.readString())
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 4)
                        .put("purchaseToken", token).put("quantity", 1).put("acknowledged", false);
                purchases.put(token, purchase);
                checkout = token;
                Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage(PACKAGE).putExtra("token", token);
                answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, purchases.size(), screen, PendingIntent.FLAG_IMMUTABLE));
            } else { // owned purchases (api, package, type, continuation, extras)
                String type = data.readString();
                ArrayList<String> items = new ArrayList<>(), json = new ArrayList<>(), signatures = new ArrayList<>();
                for (JSONObject purchase : purchases.values()) {
                    if (!type.equals(purchase.getString("type"))) continue;
                    items.add(purchase.getString("productId"));
                    json.add(purchase.toString());
                    signatures.add("");
                }
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", json);
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            }
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Parcel skipFlag(Parcel data) {
        data.readInt(); // the non-null marker before a parcelled Bundle
        return data;
    }

    private static String details(Object[] p) throws JSONException {
        long micros = (Long) p[2];
        JSONObject price = new JSONObject().put("priceAmountMicros", micros).put("priceCurrencyCode", "USD")
                .put("formattedPrice", String.format(java.util.Locale.US, "$%.2f", micros / 1e6));
        JSONObject product = new JSONObject().put("productId", p[0]).put("type", p[1]).put("title", p[0])
                .put("name", p[0]).put("skuDetailsToken", "details-" + p[0]);
        if (p[3] == null) return product.put("oneTimePurchaseOfferDetails", price).toString();
        price.put("billingPeriod", p[3]).put("recurrenceMode", 1);
        JSONObject offer = new JSONObject().put("basePlanId", p[0] + "-base").put("offerIdToken", "offer-" + p[0])
                .put("pricingPhases", new JSONArray().put(price)).put("offerTags", new JSONArray());
        return product.put("subscriptionOfferDetails", new JSONArray().put(offer)).toString();
    }
}
