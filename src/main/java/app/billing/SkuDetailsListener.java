/*
 * Receives the product details query result and, only when it succeeded with at least one entry,
 * passes the list to the settings page listener sorted by ascending price.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final SettingsPage host;

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            // The sort reorders the received list in place.
            if (skuDetailsList.size() > 1) Collections.sort(skuDetailsList, new PriceComparator<SkuDetails>());
            host.listener.onSkuDetailsLoaded(skuDetailsList);
        }
    }

    public SkuDetailsListener(SettingsPage host) {
        this.host = host;
    }
}
