/*
 * Wraps a singleton Google Play BillingClient for the JavaScript game layer. init creates the
 * instance, connects, then loads SKU details into a shared map and reports owned purchases. Every
 * other static entry point dereferences instance, so init must run first. Price lookups and
 * purchase launches read the SKU map that querySkus fills asynchronously, and onPurchasesUpdated
 * relies on the isSub value set by the last startPurchaseFlow. Results go back to the game by
 * evaluating reflectionUtil script strings on the Cocos GL thread.
 */
package org.cocos2dx.javascript.iab;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Set by startPurchaseFlow from the chosen SKU and read by onPurchasesUpdated to report a
     * result as a subscription or a one-time purchase; it stays true until a purchase flow starts.
     */
    private boolean isSub = true;

    private static final String TAG = "BillingManager";
    private static final String PUBLIC_KEY = "";
    private static BillingManager instance;
    private BillingClient mBillingClient;
    /**
     * Keyed by SKU id and holding both inapp and subs details. It is replaced with an empty map on
     * each querySkus, so lookups miss until the async queries add entries.
     */
    private HashMap<String, SkuDetails> mSkuDetiailsMap;
    /**
     * Set true when setup succeeds and false on disconnect; executeServiceRequest uses it to
     * decide whether to reconnect first.
     */
    private boolean mIsServiceConnected;

    /**
     * Gates querySku so that SKU details are fetched only until one query succeeds; set back to
     * false if either query fails.
     */
    private boolean mIsSkuQueryed;

    private BillingManager() {
        mIsSkuQueryed = false;
    	mBillingClient = BillingClient.newBuilder(AppActivity.getInstance())
                .setListener(this)
                .build();
        mSkuDetiailsMap = new HashMap<>();
    }

    public static BillingManager getInstance() {
        return instance;
    }


    // for JS
    public static void init(String jsonSkus) {
        // Only the first call creates and connects the instance; later calls are ignored,
        // including their SKU list. After a successful connection it loads SKUs and queries
        // existing purchases; a failed setup does neither.
        if(instance == null) {
            Log.d(TAG, jsonSkus);
            instance = new BillingManager();
            instance.startServiceConnection(() -> {
                instance.querySkus(jsonSkus, null, null);
                instance.queryPurchases();
            }, null);
        }
    }

    public static void connect() {
        // When already connected, success is reported at once without touching the client.
        if (!instance.mIsServiceConnected) {
            instance.startServiceConnection(() -> {
                instance.executeOnCocosMainThread("reflectionUtil.onConnectFinished(true)");
            }, () -> {
                instance.executeOnCocosMainThread("reflectionUtil.onConnectFinished(false)");
            });
        } else {
            instance.executeOnCocosMainThread("reflectionUtil.onConnectFinished(true)");
        }
    }

    public static void doPurchase(String sku, String skuType, String extraIdentifier) {
        Log.d(TAG, sku);
        instance.startPurchaseFlow(sku, skuType, extraIdentifier);
    }


    /**
     * Returns the store's formatted price string, or "" when the SKU is not loaded yet.
     */
    public static String getPriceText(String sku) {
        if (instance.mSkuDetiailsMap.containsKey(sku)) {
            return instance.mSkuDetiailsMap.get(sku).getPrice();
        }
        return "";
    }

    public static float getPriceValue(String sku) {
        if (instance.mSkuDetiailsMap.containsKey(sku)) {
            // Micros are millionths of the currency unit, so 990000 micros becomes 0.99.
            return ((float)instance.mSkuDetiailsMap.get(sku).getPriceAmountMicros()) / 1000000;
        }
        return 0;
    }

    public static String getCurrencyCode(String sku) {
        if (instance.mSkuDetiailsMap.containsKey(sku)) {
            return instance.mSkuDetiailsMap.get(sku).getPriceCurrencyCode();
        }
        return "";
    }

    public static void doQueryPurchases() {
        instance.queryPurchases();
    }

    public static void querySku(String jsonSkus) {
        // Skipped entirely once SKUs are loaded, so no callback fires in that case.
        if (!instance.mIsSkuQueryed) {
            instance.querySkus(jsonSkus, () -> {
                instance.executeOnCocosMainThread("reflectionUtil.onQuerySkuFinished(true)");
            }, () -> {
                instance.executeOnCocosMainThread("reflectionUtil.onQuerySkuFinished(false)");
            });
        }
    }

    public static void consume(String purchaseToken) {
        instance.consumePurchase(purchaseToken);
    }

    
    /**
     * On response code 0 this reports both the connected status and onConnectFinished(true)
     * itself, then runs executeOnSuccess. Any other code runs only executeOnFailure, which may be
     * null.
     */
    public void startServiceConnection(Runnable executeOnSuccess, @Nullable Runnable executeOnFailure) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);

                if (billingResponseCode == 0) {
                    mIsServiceConnected = true;
                    executeOnCocosMainThread("reflectionUtil.setStatus(\"_isServiceConnected\",true)");
                    executeOnCocosMainThread("reflectionUtil.onConnectFinished(true)");
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    if (executeOnFailure != null) {
                        executeOnFailure.run();
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Only clears the flag; the next executeServiceRequest reconnects.
                mIsServiceConnected = false;
            }
        });
    }
    
    public void querySkus(String jsonSkus, @Nullable Runnable executeOnSuccess, @Nullable Runnable executeOnFailure) {
        // Input alternates sku id and sku type: "id1,inapp,id2,subs,..."
        String[] list = jsonSkus.split(",");
        // Pairs are read by index, so for "a,inapp,b,subs,c" len is 5, len / 2 gives 2 pairs, and
        // the trailing "c" is ignored. Types other than subs or inapp are dropped.
        int len = list.length;

        List<String> skuList = new ArrayList<>();
        List<String> subsList = new ArrayList<>();

        for(int i = 0; i < len / 2; ++i) {
            String type = list[i * 2 + 1];
            switch(type) {
                case "subs":
                    subsList.add(list[i * 2]);
                    break;
                case "inapp":
                    skuList.add(list[i * 2]);
                    break;
                default:
                    break;
            }
        }

        // The map is replaced before the query, so prices from an earlier query disappear even if
        // this one fails.
        mSkuDetiailsMap = new HashMap<>();
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType("inapp")
                .build();

        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            Log.d(TAG, "query inapp skudetails result code:"+billingResult);
            // Process the result.
            if (billingResult == 0) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    mSkuDetiailsMap.put(skuDetails.getSku(), skuDetails);
                }
                // The subs query runs only after the inapp query succeeds, so both must succeed
                // before mIsSkuQueryed is set and success is reported.
                SkuDetailsParams subsParams = SkuDetailsParams.newBuilder()
                        .setSkusList(subsList)
                        .setType("subs")
                        .build();

                mBillingClient.querySkuDetailsAsync(subsParams, (subsR, subsSkuList) -> {

                    if (subsR == 0) {
                        for (SkuDetails skuDetails : subsSkuList) {
                            mSkuDetiailsMap.put(skuDetails.getSku(), skuDetails);
                        }
                        mIsSkuQueryed = true;
                        executeOnCocosMainThread("reflectionUtil.setStatus(\"_isSkuQueryed\",true)");
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else {
                        mIsSkuQueryed = false;
                        if (executeOnFailure != null) {
                            executeOnFailure.run();
                        }
                    }
                });
            } else {
                mIsSkuQueryed = false;
                if (executeOnFailure != null) {
                    executeOnFailure.run();
                }
            }
        });
    }
    
    public void startPurchaseFlow(String skuId, String billingType, String extraIdentifier) {

        // Runs now if connected, otherwise after a successful reconnect; if reconnecting fails the
        // purchase is not launched.
        executeServiceRequest(() -> {
            Log.d(TAG, "Launching in-app purchase flow. ");
            // skuId must already be in the map from querySkus. A non-empty subscription period
            // marks the SKU as a subscription for the later onPurchasesUpdated call.
            SkuDetails skuDetails = mSkuDetiailsMap.get(skuId);
            isSub = skuDetails.getSubscriptionPeriod().length() > 0;
            BillingFlowParams purchaseParams =
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setAccountId(extraIdentifier).build();
            mBillingClient.launchBillingFlow(AppActivity.getInstance(), purchaseParams);
        });

    }
    
    public void queryPurchases() {
        // Inapp purchases are read synchronously; a non-zero response code skips them without any
        // callback.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases("inapp");
        if (result.getResponseCode() == 0) {
            for (Purchase purchase : result.getPurchasesList()) {
                handlePurchase(purchase, false);
            }
        }

        Purchase.PurchasesResult purchaseResult = mBillingClient.queryPurchases("subs");
        if (purchaseResult.getResponseCode() == 0) {
            // An empty subscription list or a failed subs query both mark _isSubActive false;
            // active subscriptions are reported through handlePurchase instead.
            if (purchaseResult.getPurchasesList().size() <= 0) {
                executeOnCocosMainThread("reflectionUtil.setStatus(\"_isSubActive\",false)");
            } else {
                for (Purchase purchase : purchaseResult.getPurchasesList()) {
                    handlePurchase(purchase, true);
                }
            }
        } else {
            executeOnCocosMainThread("reflectionUtil.setStatus(\"_isSubActive\",false)");
        }

        // History only ever sets _hasPastSub true; an empty list or an error sends nothing.
        mBillingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int billingResult, List<Purchase> list) {
                if (billingResult == 0) {
                    if (list.size() > 0) {
                        executeOnCocosMainThread("reflectionUtil.setStatus(\"_hasPastSub\",true)");
                    }
                }
            }
        });
    }
    
   
   
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        Log.d(TAG, "onpurchase updated code:" + responseCode);
        // Loading is hidden for every result, including cancellations and errors; only code 0
        // reports purchases.
        executeOnCocosMainThread("reflectionUtil.hideLoading()");
        if (responseCode == 0) {
            for (Purchase purchase : purchases) {
                // Uses isSub from the most recent startPurchaseFlow, so every purchase in this
                // update is reported as the same kind.
                handlePurchase(purchase, isSub);
            }
        }
    }
    
    public void consumePurchase(String purchaseToken) {
        executeServiceRequest(() -> {
            // The consumption result is ignored and nothing is reported to the script layer.
            mBillingClient.consumeAsync(purchaseToken, (responseCode, consumedToken) -> {});
        });
    }
    
    private void handlePurchase(Purchase purchase, Boolean isSubscription) {
        try {
            JSONObject jo = new JSONObject(purchase.getOriginalJson());

            // Reads purchaseState from the raw purchase JSON; any state other than 0 returns
            // without a callback.
            int state = jo.getInt("purchaseState");
            // Only purchased (state 0) purchases are reported
            if (state != 0) {
                return;
            }

            if (isSubscription) {
                // SKU and token are concatenated into quoted JS string arguments, giving for
                // example reflectionUtil.onSubscriptionUpdated(true,"sku","token").
                executeOnCocosMainThread("reflectionUtil.onSubscriptionUpdated(true,\"" + purchase.getSku() + "\",\"" + purchase.getPurchaseToken() + "\")");
            } else {
                executeOnCocosMainThread("reflectionUtil.onPurchaseUpdated(true,\"" + purchase.getSku() + "\",\"" + purchase.getPurchaseToken() + "\")");
            }
        } catch (JSONException exception) {
            // Malformed JSON or a missing purchaseState is only logged.
            Log.d(TAG, exception.getMessage() + " " + purchase.getOriginalJson());
        }
    }

    private void executeServiceRequest(Runnable runnable) {
        // The runnable runs on the calling thread; after a reconnect it runs inside the setup
        // callback instead.
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable, null);
        }
    }

    /**
     * Posts the script to the Cocos GL thread rather than evaluating it on the caller's thread;
     * the current context must be the AppActivity for the cast to hold.
     */
    private void executeOnCocosMainThread(String script) {
        Log.d(TAG, "iab callback:" + script);
        Context context = AppActivity.getContext();
        ((AppActivity)context).runOnGLThread(new Runnable() {
             @Override
             public void run() {
             Cocos2dxJavascriptJavaBridge.evalString(script);
             }
        });
    }

    private void showLoading() {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void hideLoading() {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                
            }
        });

    }
}
