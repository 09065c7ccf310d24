// Stand-in for the Play billing library's purchase history listener (see b_2).
package com.android.billingclient.api;

import java.util.List;

public abstract class h {
    public abstract void a(int responseCode, List<g> purchases);
}
