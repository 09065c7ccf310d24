// Stand-in for the Play billing library's purchase (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String mSku;
    final String mType;
    private final String mToken;
    private final int mPurchaseState;

    Purchase(String sku, String type, String token, int purchaseState) {
        mSku = sku;
        mType = type;
        mToken = token;
        mPurchaseState = purchaseState;
    }

    public String getPurchaseToken() {
        return mToken;
    }

    public String getSku() {
        return mSku;
    }

    /**
     * The library's JSON also holds fields such as orderId and purchaseTime; this one has only
     * three.
     */
    public String getOriginalJson() {
        return "{\"productId\":\"" + mSku + "\",\"purchaseToken\":\"" + mToken + "\",\"purchaseState\":"
                + mPurchaseState + "}";
    }

    // The purchases of one type and the response code.
    public static class PurchasesResult {
        private final int mCode;
        private final List<Purchase> mPurchases;

        PurchasesResult(int code, List<Purchase> purchases) {
            mCode = code;
            mPurchases = purchases;
        }

        public int getResponseCode() {
            return mCode;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}
