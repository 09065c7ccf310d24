// Stand-in for Google Play services' completion listener under the app's obfuscated names (see h).
package com.google.android.gms.c;

public interface c<T> {
    void onComplete(h<T> task);
}
