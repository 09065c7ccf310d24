/*
 * Bridges game code to Firebase. init must run first: it stores the activity context and the
 * shared FirebaseAnalytics instance that every later firebaseAnalytics call logs through. It also
 * starts an asynchronous fetch of the instance ID token, which is only logged. firebaseAnalytics
 * turns a JSON object string into a Bundle of string values and logs it as one event under the
 * given name.
 */
package org.cocos2dx.javascript.firebase;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Iterator;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseManager {

    private static String TAG = "FireBaseManager";

    private static FirebaseAnalytics mFirebaseAnalytics;

    private static Context mContext;

    public static void init(){
        mContext = AppActivity.getContext();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        FirebaseInstanceId.getInstance().getInstanceId()
                                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                                     @Override
                                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                        // A failed token fetch is logged with its exception and
                                        // ends the callback; nothing is retried.
                                        if (!task.isSuccessful()) {
                                             Log.d(TAG, "getInstanceId failed", task.getException());
                                             return;
                                        }
            // Get new Instance ID token
                                        String token = task.getResult().getToken();

                                        Log.d(TAG, "token=" + token);

                                    }
                                });
    }

    /**
     * params must be non-null, and the literal string "null" sends the event with no parameters.
     * Every value is stored as a string, so {"level":3,"mode":"hard"} yields a Bundle with
     * level="3" and mode="hard". If params is not valid JSON the constructor throws, the catch
     * logs it and no event is logged at all.
     */
    public static void firebaseAnalytics(String eventWithOutLogPrefix, String params) {
        Bundle bundle = new Bundle();
        JSONObject json = null;

        try {
            if (params.equals("null")) {
                Log.d(TAG, "data is null");
                mFirebaseAnalytics.logEvent(eventWithOutLogPrefix, null);
            } else {

                json = new JSONObject(params);

                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String value = json.getString(key);
                    bundle.putString(key, value);
                }

                mFirebaseAnalytics.logEvent(eventWithOutLogPrefix, bundle);


            }

        } catch (JSONException e) {
            Log.e(TAG, "unexpected JSON exception", e);
        }
    }
}
