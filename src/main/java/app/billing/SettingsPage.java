/*
 * Wraps a Google Play BillingClient for one in-app product and turns purchase results into a saved
 * show_ads_in_app=false flag plus callbacks on a PurchaseListener. initBillingClient must run
 * first: it builds the client with this object as the purchases listener and connects it with this
 * object as the setup listener. Every other method that uses the client throws Kotlin's
 * uninitialized-property exception while billingClient is null. When setup succeeds,
 * onBillingSetupFinished either checks owned purchases or requests product details, depending on
 * removeAdsOnPurchase. Later purchase results arrive in onPurchasesUpdated.
 */
package app.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsPage implements PurchasesUpdatedListener, BillingClientStateListener {
    public final Activity activity;
    public final PurchaseListener listener;
    /**
     * Null until initBillingClient runs; the methods below check it and throw rather than call a
     * missing client.
     */
    public BillingClient billingClient;
    public final boolean removeAdsOnPurchase;

    public interface PurchaseListener {
        void onPurchaseComplete();
        void onSkuDetailsLoaded(List<SkuDetails> list);
    }

    /**
     * Example: defaultsMask 4 with removeAdsOnPurchase true still stores false, while mask 0 keeps
     * the value passed in. A null activity or listener fails Kotlin's parameter check, which
     * throws before any field is set.
     */
    public SettingsPage(Activity activity, PurchaseListener listener, boolean removeAdsOnPurchase, int defaultsMask) {
        // bit 4 of the mask means removeAdsOnPurchase was not given and defaults to false
        if ((defaultsMask & 4) != 0) {
            removeAdsOnPurchase = false;
        }
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
            throw null;
        } else if (listener != null) {
            this.activity = activity;
            this.listener = listener;
            this.removeAdsOnPurchase = removeAdsOnPurchase;
        } else {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(listener, "playStorePurchaseClientListener");
            throw null;
        }
    }

    /**
     * Synchronously queries in-app purchases and returns true as soon as it sees one acknowledged
     * purchase. Any non-pending, unacknowledged purchase met before that is consumed
     * asynchronously and is not counted. For example, the list [purchased but unacknowledged,
     * acknowledged] consumes the first and returns true. Returns false on a non-zero response
     * code, a null list or no acknowledged purchase, and throws if billingClient is null.
     */
    public final boolean hasPurchases() {
        BillingClient client = this.billingClient;
        if (client != null) {
            Purchase.PurchasesResult queryPurchases = client.queryPurchases("inapp");
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(queryPurchases, "queryPurchases");
            if (queryPurchases.getResponseCode() == 0) {
                Iterable purchases = (Iterable) queryPurchases.getPurchasesList();
                if (purchases != null) {
                    Iterator purchaseIterator = purchases.iterator();
                    while (purchaseIterator.hasNext()) {
                        Purchase purchase = (Purchase) purchaseIterator.next();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(purchase, "it");
                        if (purchase.isAcknowledged()) {
                            return true;
                        }
                        // pending purchases are left alone
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            // listOf wraps the single purchase, so this inner loop runs exactly
                            // once per purchase.
                            Iterator tokenIterator = CollectionsKt.listOf(purchase).iterator();
                            while (tokenIterator.hasNext()) {
                                String purchaseToken = ((Purchase) tokenIterator.next()).getPurchaseToken();
                                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                                BillingClient billingClient = this.billingClient;
                                if (billingClient != null) {
                                    EmptyConsumeListener consumeResponseListener = EmptyConsumeListener.INSTANCE;
                                    billingClient.consumeAsync(consumeParams, consumeResponseListener);
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
        throw null;
    }

    /**
     * Throws if called before initBillingClient has built the client.
     */
    public final void startConnection() {
        BillingClient client = this.billingClient;
        if (client == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // binds the Play billing service; this instance receives the setup result
        client.startConnection(this);
    }

    // Creates the client for this page, then connects it.
    public final void initBillingClient() {
        // Registers this object for purchase updates; the setup result comes back through
        // startConnection.
        this.billingClient = BillingClient.newBuilder(this.activity).enablePendingPurchases().setListener(this).build();
        startConnection();
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Response code 0 means success; a null result or any other code leaves both paths
        // untouched.
        if (result != null && result.getResponseCode() == 0) {
            if (this.removeAdsOnPurchase) {
                if (hasPurchases()) {
                    this.listener.onPurchaseComplete();
                    Activity currentActivity = this.activity;
                    // The preferences file is named after the package, mode 0 is private, and
                    // apply writes in the background.
                    SharedPreferences.Editor edit = currentActivity.getSharedPreferences(currentActivity.getPackageName(), 0).edit();
                    edit.putBoolean("show_ads_in_app", false);
                    edit.apply();
                }
            } else {
                // Only one product id is queried, and the result goes to a SkuDetailsListener
                // built around this page.
                List skus = CollectionsKt.listOf((Object) "super_cleaner_2019");
                ArrayList skuList = new ArrayList<>(skus);
                BillingClient client = this.billingClient;
                if (client != null) {
                    SkuDetailsListener skuDetailsResponseListener = new SkuDetailsListener(this);
                    client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build(), skuDetailsResponseListener);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        if (result == null) {
            return;
        }
        if (result.getResponseCode() != 0) {
            if (result.getResponseCode() == 1 || result.getResponseCode() != 7) {
                Toast.makeText(this.activity, "Purchase failed , please try again a later!", Toast.LENGTH_LONG).show();
            } else if (hasPurchases()) {
                this.listener.onPurchaseComplete();
                Activity currentActivity = this.activity;
                SharedPreferences.Editor edit = currentActivity.getSharedPreferences(currentActivity.getPackageName(), 0).edit();
                edit.putBoolean("show_ads_in_app", false);
                edit.apply();
            }
        } else if (list != null) {
            for (Purchase next : list) {
                // skip pending purchases
                if (next.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                    // An acknowledged purchase completes at once; for example, two acknowledged
                    // purchases in one update call onPurchaseComplete twice and show two toasts.
                    if (next.isAcknowledged()) {
                        this.listener.onPurchaseComplete();

                        Activity currentActivity = this.activity;
                        SharedPreferences.Editor edit = currentActivity.getSharedPreferences(currentActivity.getPackageName(), 0).edit();
                        edit.putBoolean("show_ads_in_app", false);
                        edit.apply();
                        Toast.makeText(this.activity, "Purchase successful. Thank you so much!", Toast.LENGTH_LONG).show();
                    } else {
                        // Unacknowledged purchases are acknowledged by their token. The result is
                        // handled by the top-level app.billing.PurchaseListener class, not by this
                        // file's nested interface.
                        String purchaseToken = next.getPurchaseToken();
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                        BillingClient billingClient = this.billingClient;
                        if (billingClient != null) {
                            app.billing.PurchaseListener acknowledgeListener = new app.billing.PurchaseListener(this);
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;
                        }
                    }
                }
            }

        }
    }

    /**
     * Opens the Play purchase screen over this page's activity for the given product; a null sku,
     * or a client that has not been built yet, throws.
     */
    public final void launchBillingFlow(SkuDetails sku) {
        if (sku == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sku, "skuDetails");
            throw null;
        }
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            Activity currentActivity = this.activity;
            billingClient.launchBillingFlow(currentActivity, purchaseParams);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

}
