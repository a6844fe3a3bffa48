package app.billing;

import c.b.a.a.F;
import c.b.a.a.M;
import c.b.a.a.N;

import java.util.Collections;
import java.util.List;

public final class SkuDetailsListener implements N {
    public final SettingsPage host;

    @Override
    public final void a(F billingResult, List<M> skuDetailsList) {
        if (billingResult.a == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            if (skuDetailsList.size() > 1) Collections.sort(skuDetailsList, new PriceComparator<M>());
            host.adHelper.onSkuDetailsLoaded(skuDetailsList);
        }
    }

    public SkuDetailsListener(SettingsPage host) {
        this.host = host;
    }
}
