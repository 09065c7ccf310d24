// Stand-in for the Play billing library's sku details (see b_2): a() sku, c() price text, d() price in
// micros, e() currency code, f() subscription period ("" for inapp).
package com.android.billingclient.api;

public class j {
    private final String mSku;
    final String mType;
    private final String mPrice;
    private final long mPriceMicros;
    private final String mCurrency;
    private final String mPeriod;

    j(String sku, String type, String price, long priceMicros, String currency, String period) {
        mSku = sku;
        mType = type;
        mPrice = price;
        mPriceMicros = priceMicros;
        mCurrency = currency;
        mPeriod = period;
    }

    public String a() {
        return mSku;
    }

    public String c() {
        return mPrice;
    }

    public long d() {
        return mPriceMicros;
    }

    public String e() {
        return mCurrency;
    }

    public String f() {
        return mPeriod;
    }
}
