// Stand-in for the Play billing library's purchases listener (see b_2).
package com.android.billingclient.api;

import java.util.List;

public interface i {
    void onPurchasesUpdated(int responseCode, List<g> purchases);
}
