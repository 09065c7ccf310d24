// Stand-in for the Play billing library's connection listener (see BillingClient).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponseCode);

    /**
     * Never called by this BillingClient, unlike the library.
     */
    void onBillingServiceDisconnected();
}
