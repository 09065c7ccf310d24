// Stand-in for the Play billing library's purchase flow parameters (see b_2): the stand-in's flow, unpaid,
// needs none of them.
package com.android.billingclient.api;

public class e {
    public static a_2 i() {
        return new a_2();
    }

    public static class a_2 {
        public a_2 a(j skuDetails) {
            return this;
        }

        public a_2 a(String accountId) {
            return this;
        }

        public e a() {
            return new e();
        }
    }
}
