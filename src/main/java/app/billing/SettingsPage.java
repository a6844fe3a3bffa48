package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import c.b.a.a.B;
import c.b.a.a.C;
import c.b.a.a.D;
import c.b.a.a.F;
import c.b.a.a.G;
import c.b.a.a.I;
import c.b.a.a.K;
import c.b.a.a.L;
import c.b.a.a.M;
import c.b.a.a.n;
import c.b.a.a.o;
import c.b.a.a.u;
import c.b.a.a.v;
import c.b.a.a.w;
import c.b.a.a.x;
import c.e.b.b.g.a.TT;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class SettingsPage implements L, C {
    public final Activity activity;
    public final PurchaseListener listener;
    public c.b.a.a.f_2 billingClient;
    public final boolean removeAdsOnPurchase;

    public interface PurchaseListener {
        void onPurchaseComplete();
        void onSkuDetailsLoaded(List<? extends M> list);
    }

    public SettingsPage(Activity activity, PurchaseListener listener, boolean removeAdsOnPurchase, int defaultsMask) {
        // bit 4 of the mask means removeAdsOnPurchase was not given and defaults to false
        if ((defaultsMask & 4) != 0) {
            removeAdsOnPurchase = false;
        }
        if (activity == null) {
            d.b.b.g_2.a("activity");
            throw null;
        } else if (listener != null) {
            this.activity = activity;
            this.listener = listener;
            this.removeAdsOnPurchase = removeAdsOnPurchase;
        } else {
            d.b.b.g_2.a("playStorePurchaseClientListener");
            throw null;
        }
    }

    public final boolean hasPurchases() {
        c.b.a.a.f_2 client = this.billingClient;
        if (client != null) {
            B clientImpl = (B) client;
            K.a_2 queryPurchases;
            if (!clientImpl.b()) {
                queryPurchases = new K.a_2(G.m, null);
            } else if (TextUtils.isEmpty("inapp")) {
                c.b.a.b.a_2.c("BillingClient", "Please provide a valid SKU type.");
                queryPurchases = new K.a_2(G.f, null);
            } else {
                Future future = clientImpl.a(new x(clientImpl, "inapp"), 5000L, null);
                try {
                    queryPurchases = (K.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    queryPurchases = new K.a_2(G.n, null);
                } catch (Exception e) {
                    queryPurchases = new K.a_2(G.i, null);
                }
            }
            d.b.b.g_2.a(queryPurchases, "queryPurchases");
            if (queryPurchases.b.a == 0) {
                Iterable purchases = (Iterable) queryPurchases.a;
                if (purchases != null) {
                    Iterator purchaseIterator = purchases.iterator();
                    while (purchaseIterator.hasNext()) {
                        K purchase = (K) purchaseIterator.next();
                        d.b.b.g_2.a(purchase, "it");
                        JSONObject purchaseJson = purchase.c_4;
                        if (purchaseJson.optBoolean("acknowledged", true)) {
                            return true;
                        }
                        // purchaseState 4 is a pending purchase; those are left alone
                        if (purchase.c_4.optInt("purchaseState", 1) != 4) {
                            Iterator tokenIterator = TT.c(purchase).iterator();
                            while (tokenIterator.hasNext()) {
                                String purchaseToken = ((K) tokenIterator.next()).a();
                                I consumeParams = new I(null);
                                consumeParams.a = purchaseToken;
                                consumeParams.b = null;
                                c.b.a.a.f_2 billingClient = this.billingClient;
                                if (billingClient != null) {
                                    EmptyConsumeListener consumeResponseListener = EmptyConsumeListener.INSTANCE;
                                    B consumeClient = (B) billingClient;
                                    if (!consumeClient.b()) {
                                        F error = G.m;
                                    } else {
                                        Future consumeFuture = consumeClient.a(new c.b.a.a.j(consumeClient, consumeParams, consumeResponseListener), 30000L, new c.b.a.a.k(consumeClient, consumeResponseListener));
                                        if (consumeFuture == null) {
                                            consumeClient.a();
                                        }
                                    }
                                } else {
                                    d.b.b.g_2.b("billingClient");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        d.b.b.g_2.b("billingClient");
        throw null;
    }

    public final void startConnection() {
        c.b.a.a.f_2 client = this.billingClient;
        if (client == null) {
            d.b.b.g_2.b("billingClient");
            throw null;
        }
        // binds the Play billing service; this instance receives the setup result
        B clientImpl = (B) client;
        F setupResult;
        if (clientImpl.b()) {
            c.b.a.b.a_2.b("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = G.l;
        } else {
            int state = clientImpl.a;
            if (state == 1) {
                c.b.a.b.a_2.c("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = G.d;
            } else if (state == 3) {
                c.b.a.b.a_2.c("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = G.m;
            } else {
                clientImpl.a = 1;
                c.b.a.a.e_2 broadcastManager = clientImpl.d;
                c.b.a.a.e_2.a_2 receiver = broadcastManager.b;
                Context context = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                if (!receiver.b) {
                    context.registerReceiver(receiver.this$0.b, filter);
                    receiver.b = true;
                }
                c.b.a.b.a_2.b("BillingClient", "Starting in-app billing setup.");
                clientImpl.i = clientImpl.new a_2(this, null);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ResolveInfo info = services.get(0);
                    ServiceInfo serviceInfo = info.serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = info.serviceInfo.name;
                        String problem;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName component = new ComponentName(packageName, name);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            if (clientImpl.e.bindService(bindIntent, clientImpl.i, 1)) {
                                c.b.a.b.a_2.b("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            problem = "Connection to Billing service is blocked.";
                        } else {
                            problem = "The device doesn't have valid Play Store.";
                        }
                        c.b.a.b.a_2.c("BillingClient", problem);
                    }
                }
                clientImpl.a = 0;
                c.b.a.b.a_2.b("BillingClient", "Billing service unavailable on device.");
                setupResult = G.c_4;
            }
        }
        a(setupResult);
    }

    public void a(F result) {
        if (result != null && result.a == 0) {
            if (this.removeAdsOnPurchase) {
                if (hasPurchases()) {
                    this.listener.onPurchaseComplete();
                    Activity currentActivity = this.activity;
                    SharedPreferences.Editor edit = currentActivity.getSharedPreferences(currentActivity.getPackageName(), 0).edit();
                    edit.putBoolean("show_ads_in_app", false);
                    edit.apply();
                }
            } else {
                List skus = TT.c((Object) "super_cleaner_2019");
                ArrayList skuList = new ArrayList<>(skus);
                c.b.a.a.f_2 client = this.billingClient;
                if (client != null) {
                    SkuDetailsListener skuDetailsResponseListener = new SkuDetailsListener(this);
                    B clientImpl = (B) client;
                    F error;
                    if (!clientImpl.b()) {
                        error = G.m;
                    } else if (TextUtils.isEmpty("inapp")) {
                        c.b.a.b.a_2.c("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        error = G.f;
                    } else {
                        if (clientImpl.a(new c.b.a.a.h(clientImpl, "inapp", skuList, skuDetailsResponseListener), 30000L, new c.b.a.a.i(clientImpl, skuDetailsResponseListener)) != null) {
                            return;
                        }
                        error = clientImpl.a();
                    }
                    skuDetailsResponseListener.a(error, null);
                    return;
                }
                d.b.b.g_2.b("billingClient");
                throw null;
            }
        }
    }

    public void a(F result, List<K> list) {
        if (result == null) {
            return;
        }
        if (result.a != 0) {
            if (result.a == 1 || result.a != 7) {
                Toast.makeText(this.activity, "Purchase failed , please try again a later!", Toast.LENGTH_LONG).show();
            } else if (hasPurchases()) {
                this.listener.onPurchaseComplete();
                Activity currentActivity = this.activity;
                SharedPreferences.Editor edit = currentActivity.getSharedPreferences(currentActivity.getPackageName(), 0).edit();
                edit.putBoolean("show_ads_in_app", false);
                edit.apply();
            }
        } else if (list != null) {
            for (K next : list) {
                // skip pending purchases (purchaseState 4)
                if (next.c_4.optInt("purchaseState", 1) != 4) {
                    if (next.c_4.optBoolean("acknowledged", true)) {
                        this.listener.onPurchaseComplete();

                        Activity currentActivity = this.activity;
                        SharedPreferences.Editor edit = currentActivity.getSharedPreferences(currentActivity.getPackageName(), 0).edit();
                        edit.putBoolean("show_ads_in_app", false);
                        edit.apply();
                        Toast.makeText(this.activity, "Purchase successful. Thank you so much!", Toast.LENGTH_LONG).show();
                    } else {
                        String purchaseToken = next.a();
                        c.b.a.a.b_2 acknowledgePurchaseParams = new c.b.a.a.b_2(null);
                        acknowledgePurchaseParams.a = null;
                        acknowledgePurchaseParams.b = purchaseToken;
                        c.b.a.a.f_2 billingClient = this.billingClient;
                        if (billingClient != null) {
                            AcknowledgeListener acknowledgeListener = new AcknowledgeListener(this);
                            B clientImpl = (B) billingClient;
                            F error;
                            if (!clientImpl.b()) {
                                error = G.m;
                            } else if (TextUtils.isEmpty(acknowledgePurchaseParams.b)) {
                                c.b.a.b.a_2.c("BillingClient", "Please provide a valid purchase token.");
                                error = G.h;
                            } else if (!clientImpl.m) {
                                error = G.b;
                            } else {
                                if (clientImpl.a(new n(clientImpl, acknowledgePurchaseParams, acknowledgeListener), 30000L, new o(clientImpl, acknowledgeListener)) != null) {
                                    continue;
                                }
                                error = clientImpl.a();
                            }
                            acknowledgeListener.a(error);
                        } else {
                            d.b.b.g_2.b("billingClient");
                            throw null;
                        }
                    }
                }
            }

        }
    }

    public final void launchBillingFlow(M sku) {
        if (sku == null) {
            d.b.b.g_2.a("skuDetails");
            throw null;
        }
        D purchaseParams = new D();
        purchaseParams.a = sku;
        purchaseParams.b = null;
        purchaseParams.c = null;
        purchaseParams.d = false;
        purchaseParams.e = 0;
        purchaseParams.f = null;
        c.b.a.a.f_2 billingClient = this.billingClient;
        if (billingClient != null) {
            Activity currentActivity = this.activity;
            B clientImpl = (B) billingClient;
            F result = null;
            if (!clientImpl.b()) {
                result = G.m;
            } else {
                String type = purchaseParams.a == null ? null : purchaseParams.a.b.optString("type");
                String productId = purchaseParams.a == null ? null : purchaseParams.a.b.optString("productId");
                boolean hasRewardToken = purchaseParams.a != null && purchaseParams.a.b.has("rewardToken");
                if (productId == null) {
                    c.b.a.b.a_2.c("BillingClient", "Please fix the input params. SKU can't be null.");
                    result = G.j;
                } else if (type == null) {
                    c.b.a.b.a_2.c("BillingClient", "Please fix the input params. SkuType can't be null.");
                    result = G.k;
                } else if (type.equals("subs") && !clientImpl.j) {
                    c.b.a.b.a_2.c("BillingClient", "Current client doesn't support subscriptions.");
                    result = G.o;
                } else {
                    boolean isSubscriptionUpdate = purchaseParams.b != null;
                    if (!isSubscriptionUpdate || clientImpl.k) {
                        boolean hasExtraParams = purchaseParams.d ||
                                purchaseParams.c != null ||
                                purchaseParams.f != null ||
                                purchaseParams.e != 0;
                        if ((hasExtraParams && !clientImpl.l) || (hasRewardToken && !clientImpl.l)) {
                            c.b.a.b.a_2.c("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = G.g;
                        } else {
                            String constructingMessage = "Constructing buy intent for " + productId + ", item type: " + type;
                            c.b.a.b.a_2.b("BillingClient", constructingMessage);
                            Callable intentCallable = null;
                            if (clientImpl.l) {
                                Bundle extraParams = c.b.a.b.a_2.a(purchaseParams, clientImpl.m, clientImpl.n, clientImpl.b);
                                if (!sku.a().isEmpty()) {
                                    extraParams.putString("skuDetailsToken", sku.a());
                                }
                                if (hasRewardToken) {
                                    extraParams.putString("rewardToken", sku.b.optString("rewardToken"));
                                    if (clientImpl.f != 0) {
                                        extraParams.putInt("childDirected", clientImpl.f);
                                    }
                                    if (clientImpl.g != 0) {
                                        extraParams.putInt("underAgeOfConsent", clientImpl.g);
                                    }
                                }
                                intentCallable = new u(clientImpl, clientImpl.m ? 9 : purchaseParams.a() ? 7 : 6, productId, type, extraParams);
                            } else if (isSubscriptionUpdate) {
                                intentCallable = new v(clientImpl, purchaseParams, productId);
                            } else {
                                intentCallable = new w(clientImpl, productId, type);
                            }

                            Future buyIntentFuture = clientImpl.a(intentCallable, 5000L, null);
                            try {
                                Bundle bundle = (Bundle) buyIntentFuture.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = c.b.a.b.a_2.b(bundle, "BillingClient");
                                String debugMessage = c.b.a.b.a_2.a(bundle, "BillingClient");

                                if (responseCode != 0) {
                                    String errorMessage = "Unable to buy item, Error response code: " + responseCode;
                                    c.b.a.b.a_2.c("BillingClient", errorMessage);
                                    F.a_2 newBuilder = F.a();
                                    newBuilder.a = responseCode;
                                    newBuilder.b = debugMessage;

                                    F build = newBuilder.a();

                                    ((SettingsPage) clientImpl.d.a()).a(build, null);
                                } else {
                                    Intent intent = new Intent(currentActivity, ProxyBillingActivity.class);
                                    intent.putExtra("result_receiver", clientImpl.p);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                    currentActivity.startActivity(intent);
                                    F launched = G.l;
                                }
                            } catch (TimeoutException | CancellationException e) {
                                String timeoutMessage = "Time out while launching billing flow: ; for sku: " + productId + "; try to reconnect";
                                c.b.a.b.a_2.c("BillingClient", timeoutMessage);
                                result = G.n;
                            } catch (Exception e) {
                                String failureMessage = "Exception while launching billing flow: ; for sku: " + productId + "; try to reconnect";
                                c.b.a.b.a_2.c("BillingClient", failureMessage);
                                result = G.m;
                            }
                        }
                    } else {
                        c.b.a.b.a_2.c("BillingClient", "Current client doesn't support subscriptions update.");
                        result = G.p;
                    }
                }
            }
            if (result != null) {
                clientImpl.a(result);
            }
        } else {
            d.b.b.g_2.b("billingClient");
            throw null;
        }
    }

}
