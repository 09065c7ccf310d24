// Stand-in for the Play billing library's sku details query parameters (see b_2).
package com.android.billingclient.api;

import java.util.List;

public class k {
    final List<String> mSkus;
    final String mType;

    private k(List<String> skus, String type) {
        mSkus = skus;
        mType = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> mSkus;
        private String mType;

        public a_2 a(List<String> skus) {
            mSkus = skus;
            return this;
        }

        public a_2 a(String type) {
            mType = type;
            return this;
        }

        public k a() {
            return new k(mSkus, mType);
        }
    }
}
