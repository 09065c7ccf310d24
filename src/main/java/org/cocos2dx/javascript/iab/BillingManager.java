package org.cocos2dx.javascript.iab;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager implements i {

    private boolean isSub = true;

    private static final String TAG = "BillingManager";
    private static final String PUBLIC_KEY = "";
    private static BillingManager instance;
    private b_2 mBillingClient;
    private HashMap<String, j> mSkuDetiailsMap;
    private boolean mIsServiceConnected;

    private boolean mIsSkuQueryed;

    private BillingManager() {
        mIsSkuQueryed = false;
    	mBillingClient = b_2.a(AppActivity.getInstance())
                .a(this)
                .a();
        mSkuDetiailsMap = new HashMap<>();
    }

    public static BillingManager getInstance() {
        return instance;
    }


    // for JS
    public static void init(String jsonSkus) {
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


    public static String getPriceText(String sku) {
        if (instance.mSkuDetiailsMap.containsKey(sku)) {
            return instance.mSkuDetiailsMap.get(sku).c();
        }
        return "";
    }

    public static float getPriceValue(String sku) {
        if (instance.mSkuDetiailsMap.containsKey(sku)) {
            return ((float)instance.mSkuDetiailsMap.get(sku).d()) / 1000000;
        }
        return 0;
    }

    public static String getCurrencyCode(String sku) {
        if (instance.mSkuDetiailsMap.containsKey(sku)) {
            return instance.mSkuDetiailsMap.get(sku).e();
        }
        return "";
    }

    public static void doQueryPurchases() {
        instance.queryPurchases();
    }

    public static void querySku(String jsonSkus) {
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

    
    public void startServiceConnection(Runnable executeOnSuccess, @Nullable Runnable executeOnFailure) {
        mBillingClient.a(new d() {
            @Override
            public void a(int billingResponseCode) {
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
            public void a() {
                mIsServiceConnected = false;
            }
        });
    }
    
    public void querySkus(String jsonSkus, @Nullable Runnable executeOnSuccess, @Nullable Runnable executeOnFailure) {
        // Input alternates sku id and sku type: "id1,inapp,id2,subs,..."
        String[] list = jsonSkus.split(",");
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

        mSkuDetiailsMap = new HashMap<>();
        k params = k.c()
                .a(skuList)
                .a("inapp")
                .a();

        mBillingClient.a(params, (billingResult, skuDetailsList) -> {
            Log.d(TAG, "query inapp skudetails result code:"+billingResult);
            // Process the result.
            if (billingResult == 0) {
                for (j skuDetails : skuDetailsList) {
                    mSkuDetiailsMap.put(skuDetails.a(), skuDetails);
                }
                k subsParams = k.c()
                        .a(subsList)
                        .a("subs")
                        .a();

                mBillingClient.a(subsParams, (subsR, subsSkuList) -> {

                    if (subsR == 0) {
                        for (j skuDetails : subsSkuList) {
                            mSkuDetiailsMap.put(skuDetails.a(), skuDetails);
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

        executeServiceRequest(() -> {
            Log.d(TAG, "Launching in-app purchase flow. ");
            j skuDetails = mSkuDetiailsMap.get(skuId);
            isSub = skuDetails.f().length() > 0;
            e purchaseParams =
                e.i().a(skuDetails).a(extraIdentifier).a();
            mBillingClient.a(AppActivity.getInstance(), purchaseParams);
        });

    }
    
    public void queryPurchases() {
        g.a_2 result = mBillingClient.a("inapp");
        if (result.a() == 0) {
            for (g purchase : result.b()) {
                handlePurchase(purchase, false);
            }
        }

        g.a_2 purchaseResult = mBillingClient.a("subs");
        if (purchaseResult.a() == 0) {
            if (purchaseResult.b().size() <= 0) {
                executeOnCocosMainThread("reflectionUtil.setStatus(\"_isSubActive\",false)");
            } else {
                for (g purchase : purchaseResult.b()) {
                    handlePurchase(purchase, true);
                }
            }
        } else {
            executeOnCocosMainThread("reflectionUtil.setStatus(\"_isSubActive\",false)");
        }

        mBillingClient.a("subs", new h() {
            @Override
            public void a(int billingResult, List<g> list) {
                if (billingResult == 0) {
                    if (list.size() > 0) {
                        executeOnCocosMainThread("reflectionUtil.setStatus(\"_hasPastSub\",true)");
                    }
                }
            }
        });
    }
    
   
   
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<g> purchases) {
        Log.d(TAG, "onpurchase updated code:" + responseCode);
        executeOnCocosMainThread("reflectionUtil.hideLoading()");
        if (responseCode == 0) {
            for (g purchase : purchases) {
                handlePurchase(purchase, isSub);
            }
        }
    }
    
    public void consumePurchase(String purchaseToken) {
        executeServiceRequest(() -> {
            mBillingClient.a(purchaseToken, (responseCode, consumedToken) -> {});
        });
    }
    
    private void handlePurchase(g purchase, Boolean isSubscription) {
        try {
            JSONObject jo = new JSONObject(purchase.c());

            int state = jo.getInt("purchaseState");
            // Only purchased (state 0) purchases are reported
            if (state != 0) {
                return;
            }

            if (isSubscription) {
                executeOnCocosMainThread("reflectionUtil.onSubscriptionUpdated(true,\"" + purchase.b() + "\",\"" + purchase.a() + "\")");
            } else {
                executeOnCocosMainThread("reflectionUtil.onPurchaseUpdated(true,\"" + purchase.b() + "\",\"" + purchase.a() + "\")");
            }
        } catch (JSONException exception) {
            Log.d(TAG, exception.getMessage() + " " + purchase.c());
        }
    }

    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable, null);
        }
    }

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
