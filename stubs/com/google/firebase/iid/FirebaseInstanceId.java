// Stand-in for Firebase Instance ID under the app's obfuscated names (not served by any registry, and no
// server is reached): the instance's token is a random id, made once.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private final a_2 mResult = new a_2(UUID.randomUUID().toString());

    public static FirebaseInstanceId a() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public Task<a_2> d() {
        return Tasks.forResult(mResult);
    }
}
