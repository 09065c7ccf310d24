// Stand-in for the Play billing library's purchase (see b_2): a() token, b() sku, c() its JSON.
package com.android.billingclient.api;

import java.util.List;

public class g {
    private final String mSku;
    final String mType;
    private final String mToken;
    private final int mPurchaseState;

    g(String sku, String type, String token, int purchaseState) {
        mSku = sku;
        mType = type;
        mToken = token;
        mPurchaseState = purchaseState;
    }

    public String a() {
        return mToken;
    }

    public String b() {
        return mSku;
    }

    public String c() {
        return "{\"productId\":\"" + mSku + "\",\"purchaseToken\":\"" + mToken + "\",\"purchaseState\":"
                + mPurchaseState + "}";
    }

    // The purchases of one type: a() the response code, b() the purchases.
    public static class a_2 {
        private final int mCode;
        private final List<g> mPurchases;

        a_2(int code, List<g> purchases) {
            mCode = code;
            mPurchases = purchases;
        }

        public int a() {
            return mCode;
        }

        public List<g> b() {
            return mPurchases;
        }
    }
}
