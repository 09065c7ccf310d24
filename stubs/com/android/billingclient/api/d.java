// Stand-in for the Play billing library's connection listener (see b_2): a(code) set up, a() disconnected.
package com.android.billingclient.api;

public interface d {
    void a(int billingResponseCode);

    void a();
}
