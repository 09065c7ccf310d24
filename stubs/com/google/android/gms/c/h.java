// Stand-in for Google Play services' task under the app's obfuscated names (not served by any registry):
// a finished task; completion listeners are called on the main looper, as the real one does.
package com.google.android.gms.c;

import android.os.Handler;
import android.os.Looper;

public class h<T> {
    private final T mResult;
    private final Exception mException;

    public h(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public h<T> a(c<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean b() {
        return mException == null;
    }

    public T d() {
        return mResult;
    }

    public Exception e() {
        return mException;
    }
}
