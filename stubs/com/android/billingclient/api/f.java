// Stand-in for the Play billing library's consume listener (see b_2).
package com.android.billingclient.api;

public interface f {
    void a(int responseCode, String purchaseToken);
}
