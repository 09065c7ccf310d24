// Stand-in for the Play billing library's client (not served by any registry; no store is reached). It
// answers unpaid: its catalogue is empty until addProduct, a purchase flow ends with code 1 (user cancelled)
// and no purchase, and purchases and history hold only what addPurchase adds. setReachable(false) makes the
// store unreachable. Answers come on the main looper.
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

public class BillingClient {
    private static final Map<String, SkuDetails> sCatalogue = new LinkedHashMap<>();
    private static final List<Purchase> sPurchases = new ArrayList<>();
    private static final List<Purchase> sHistory = new ArrayList<>();
    private static boolean sReachable = true;

    private final PurchasesUpdatedListener mPurchasesListener;
    private boolean mConnected;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        mPurchasesListener = purchasesListener;
    }

    public static void addProduct(String sku, String type, String price, long priceMicros, String currency,
            String period) {
        sCatalogue.put(sku, new SkuDetails(sku, type, price, priceMicros, currency, period));
    }

    public static void addPurchase(String sku, String type, String token, int purchaseState) {
        Purchase purchase = new Purchase(sku, type, token, purchaseState);
        sPurchases.add(purchase);
        sHistory.add(purchase);
    }

    public static void setReachable(boolean reachable) {
        sReachable = reachable;
    }

    /**
     * The context is ignored and no service is bound, where the library binds to the Play Store's
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * onBillingServiceDisconnected is never called here, where the library calls it when the
     * service connection is lost.
     */
    public void startConnection(BillingClientStateListener listener) {
        post(() -> {
            mConnected = sReachable;
            listener.onBillingSetupFinished(mConnected ? 0 : 3);
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        post(() -> {
            List<SkuDetails> details = new ArrayList<>();
            for (SkuDetails product : sCatalogue.values()) {
                if (product.mType.equals(params.mType) && params.mSkus.contains(product.getSku())) {
                    details.add(product);
                }
            }
            listener.onSkuDetailsResponse(code(), details);
        });
    }

    /**
     * Returns nothing, where the library returns a response code; the activity and params are
     * ignored and no purchase screen is shown.
     */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        post(() -> mPurchasesListener.onPurchasesUpdated(code() == 0 ? 1 : code(), null));
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        return new Purchase.PurchasesResult(code(), ofType(sPurchases, type));
    }

    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
        post(() -> listener.onPurchaseHistoryResponse(code(), ofType(sHistory, type)));
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        post(() -> {
            int code = code();
            if (code == 0) {
                code = sPurchases.removeIf(purchase -> purchase.getPurchaseToken().equals(purchaseToken)) ? 0 : 8;
            }
            listener.onConsumeResponse(code, purchaseToken);
        });
    }

    private int code() {
        return mConnected && sReachable ? 0 : -1;
    }

    private static List<Purchase> ofType(List<Purchase> purchases, String type) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.mType.equals(type)) {
                result.add(purchase);
            }
        }
        return result;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private PurchasesUpdatedListener mPurchasesListener;

        public Builder setListener(PurchasesUpdatedListener purchasesListener) {
            mPurchasesListener = purchasesListener;
            return this;
        }

        /**
         * Builds even with no listener set, where the library's builder throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(mPurchasesListener);
        }
    }
}
