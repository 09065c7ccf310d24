// Stand-in for the Play billing library's sku details listener (see b_2).
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void a(int responseCode, List<j> skuDetailsList);
}
