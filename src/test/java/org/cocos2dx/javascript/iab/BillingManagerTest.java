/*
 * Tests BillingManager against a billing client that answers from the products and purchases added
 * to it, reading results from the scripts sent to JS. The cases are: connecting and querying skus
 * at init, querying again once the store becomes reachable, a purchase flow that ends unpaid, and
 * reporting and consuming purchases.
 */
package org.cocos2dx.javascript.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Before;
import org.junit.Test;

public class BillingManagerTest extends AppTestBase {

    @Before
    public void fillTheStore() {
        // BillingClient keeps its catalogue and purchases in static fields that outlive a test;
        // adding the same sku again replaces it, while added purchases stay.
        BillingClient.addProduct("gems", "inapp", "$0.99", 990000, "USD", "");
        BillingClient.addProduct("vip", "subs", "€4.99", 4990000, "EUR", "P1M");
    }

    @Test
    public void initConnectsAndQueriesSkus() {
        // Skus are given as name,type pairs: gems as inapp and vip as subs.
        List<String> scripts = scriptsOf(() -> BillingManager.init("gems,inapp,vip,subs"));
        assertEquals(List.of("reflectionUtil.setStatus(\"_isServiceConnected\",true)",
                "reflectionUtil.onConnectFinished(true)"), scripts.subList(0, 2));
        assertTrue(scripts.contains("reflectionUtil.setStatus(\"_isSkuQueryed\",true)"));
        assertEquals("$0.99", BillingManager.getPriceText("gems"));
        // 4990000 micros divided by 1,000,000 is 4.99, compared within 0.0001 for float rounding.
        assertEquals(4.99f, BillingManager.getPriceValue("vip"), 0.0001f);
        assertEquals("EUR", BillingManager.getCurrencyCode("vip"));
        // An sku that was never queried gives empty text, 0 and an empty currency, not an error.
        assertEquals("", BillingManager.getPriceText("coins"));
        assertEquals(0, BillingManager.getPriceValue("coins"), 0);
        assertEquals("", BillingManager.getCurrencyCode("coins"));

        // Connecting again reports onConnectFinished(true) without repeating the status or sku
        // scripts.
        assertEquals(List.of("reflectionUtil.onConnectFinished(true)"), scriptsOf(BillingManager::connect));
    }

    @Test
    public void skusAreQueriedOnceTheStoreIsReached() {
        // While unreachable, the connection answers 3 and the client stays unconnected, so the sku
        // query fails.
        BillingClient.setReachable(false);
        try {
            BillingManager.init("gems,inapp");
            assertEquals(List.of("reflectionUtil.onQuerySkuFinished(false)"),
                    scriptsOf(() -> BillingManager.querySku("gems,inapp")));
        } finally {
            BillingClient.setReachable(true);
        }
        // The connection's answer is posted and runs in the first drain inside scriptsOf, whose
        // scripts are discarded, so only the query's scripts are compared.
        BillingManager.connect();
        assertEquals(List.of("reflectionUtil.setStatus(\"_isSkuQueryed\",true)",
                "reflectionUtil.onQuerySkuFinished(true)"), scriptsOf(() -> BillingManager.querySku("gems,inapp")));
        assertEquals("$0.99", BillingManager.getPriceText("gems"));
    }

    @Test
    public void unpaidPurchaseOnlyHidesLoading() {
        BillingManager.init("gems,inapp");
        // The purchase flow ends cancelled with no purchase, so the only script is the one hiding
        // the loading indicator.
        assertEquals(List.of("reflectionUtil.hideLoading()"),
                scriptsOf(() -> BillingManager.doPurchase("gems", "inapp", "acc")));
    }

    @Test
    public void purchasedItemsAreReportedAndConsumed() {
        BillingManager.init("gems,inapp,vip,subs");
        BillingClient.addPurchase("gems", "inapp", "t-gems", 0);
        // Only the purchase with state 0 is reported, not the one with state 2; with no
        // subscription yet, _isSubActive is false.
        BillingClient.addPurchase("gems", "inapp", "t-pending", 2);
        assertEquals(List.of("reflectionUtil.onPurchaseUpdated(true,\"gems\",\"t-gems\")",
                "reflectionUtil.setStatus(\"_isSubActive\",false)"), scriptsOf(BillingManager::doQueryPurchases));

        BillingClient.addPurchase("vip", "subs", "t-vip", 0);
        List<String> scripts = scriptsOf(BillingManager::doQueryPurchases);
        assertTrue(scripts.contains("reflectionUtil.onSubscriptionUpdated(true,\"vip\",\"t-vip\")"));
        assertTrue(scripts.contains("reflectionUtil.setStatus(\"_hasPastSub\",true)"));

        // Consumption is posted and runs in the next drain; it removes the purchase from the
        // client's purchase list but not from its history.
        BillingManager.consume("t-gems");
        BillingManager.consume("t-vip");
        assertFalse(scriptsOf(BillingManager::doQueryPurchases).toString().contains("true,\"gems\""));
    }
}
