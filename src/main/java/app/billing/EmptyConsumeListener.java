package app.billing;

import c.b.a.a.F;
import c.b.a.a.J;

/**
 * Listener that ignores the result it receives.
 */
public final class EmptyConsumeListener implements J {
    public static final EmptyConsumeListener INSTANCE = new EmptyConsumeListener();

    @Override
    public final void a(F billingResult, String str) {
    }
}
