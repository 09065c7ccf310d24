// Stand-in for Firebase Instance ID's result (see FirebaseInstanceId): a() is the token.
package com.google.firebase.iid;

public class a_2 {
    private final String mToken;

    a_2(String token) {
        mToken = token;
    }

    public String a() {
        return mToken;
    }
}
