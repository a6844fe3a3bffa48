/*
 * Provides one shared consume-response callback whose handler does nothing, so a purchase can be
 * consumed without acting on the result.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Listener that ignores the result it receives.
 */
public final class EmptyConsumeListener implements ConsumeResponseListener {
    public static final EmptyConsumeListener INSTANCE = new EmptyConsumeListener();

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String str) {
    }
}
