// Stand-in for the Play billing library's sku details (see BillingClient); the subscription period is ""
// for inapp.
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;
    final String mType;
    private final String mPrice;
    private final long mPriceMicros;
    private final String mCurrency;
    private final String mPeriod;

    /**
     * Takes each field as given, unlike the billing library's SkuDetails, which parses them from
     * JSON.
     */
    SkuDetails(String sku, String type, String price, long priceMicros, String currency, String period) {
        mSku = sku;
        mType = type;
        mPrice = price;
        mPriceMicros = priceMicros;
        mCurrency = currency;
        mPeriod = period;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public long getPriceAmountMicros() {
        return mPriceMicros;
    }

    public String getPriceCurrencyCode() {
        return mCurrency;
    }

    public String getSubscriptionPeriod() {
        return mPeriod;
    }
}
