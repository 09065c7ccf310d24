// Stand-in for the Play billing library's client under the app's obfuscated names (not served by any
// registry; no store is reached). It answers unpaid: its catalogue is empty until addProduct, a purchase flow
// ends with code 1 (user cancelled) and no purchase, and purchases and history hold only what addPurchase
// adds. setReachable(false) makes the store unreachable. Answers come on the main looper.
// Codes: 0 OK, 1 user cancelled, 3 billing unavailable, -1 service disconnected, 8 item not owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    private static final Map<String, j> sCatalogue = new LinkedHashMap<>();
    private static final List<g> sPurchases = new ArrayList<>();
    private static final List<g> sHistory = new ArrayList<>();
    private static boolean sReachable = true;

    private final i mPurchasesListener;
    private boolean mConnected;

    private b_2(i purchasesListener) {
        mPurchasesListener = purchasesListener;
    }

    public static void addProduct(String sku, String type, String price, long priceMicros, String currency,
            String period) {
        sCatalogue.put(sku, new j(sku, type, price, priceMicros, currency, period));
    }

    public static void addPurchase(String sku, String type, String token, int purchaseState) {
        g purchase = new g(sku, type, token, purchaseState);
        sPurchases.add(purchase);
        sHistory.add(purchase);
    }

    public static void setReachable(boolean reachable) {
        sReachable = reachable;
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public void a(d listener) {
        post(() -> {
            mConnected = sReachable;
            listener.a(mConnected ? 0 : 3);
        });
    }

    public void a(k params, l listener) {
        post(() -> {
            List<j> details = new ArrayList<>();
            for (j product : sCatalogue.values()) {
                if (product.mType.equals(params.mType) && params.mSkus.contains(product.a())) {
                    details.add(product);
                }
            }
            listener.a(code(), details);
        });
    }

    public void a(Activity activity, e params) {
        post(() -> mPurchasesListener.onPurchasesUpdated(code() == 0 ? 1 : code(), null));
    }

    public g.a_2 a(String type) {
        return new g.a_2(code(), ofType(sPurchases, type));
    }

    public void a(String type, h listener) {
        post(() -> listener.a(code(), ofType(sHistory, type)));
    }

    public void a(String purchaseToken, f listener) {
        post(() -> {
            int code = code();
            if (code == 0) {
                code = sPurchases.removeIf(purchase -> purchase.a().equals(purchaseToken)) ? 0 : 8;
            }
            listener.a(code, purchaseToken);
        });
    }

    private int code() {
        return mConnected && sReachable ? 0 : -1;
    }

    private static List<g> ofType(List<g> purchases, String type) {
        List<g> result = new ArrayList<>();
        for (g purchase : purchases) {
            if (purchase.mType.equals(type)) {
                result.add(purchase);
            }
        }
        return result;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class a_2 {
        private i mPurchasesListener;

        public a_2 a(i purchasesListener) {
            mPurchasesListener = purchasesListener;
            return this;
        }

        public b_2 a() {
            return new b_2(mPurchasesListener);
        }
    }
}
