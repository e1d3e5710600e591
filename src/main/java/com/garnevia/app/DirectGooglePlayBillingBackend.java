/*
 * Reports Google Play Billing as unavailable: initialize resolves with ok and available set to
 * false and the code BILLING_UNAVAILABLE, and disconnect resolves as not connected. The four
 * product and purchase methods all reject through rejectUnavailable. Every reply, resolved or
 * rejected, carries the distribution channel "android_direct".
 */
package com.garnevia.app;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

final class DirectGooglePlayBillingBackend implements GooglePlayBillingBackend {
  private static final String CHANNEL = "android_direct";

  DirectGooglePlayBillingBackend(EventSink eventSink) {
    // Billing is unavailable in the direct build, so the event sink is never used.
  }

  @Override
  public void initialize(PluginCall call) {
    // Resolves instead of rejecting, so a caller learns that billing is off from the ok and
    // available flags rather than from an error.
    call.resolve(
      new JSObject()
        .put("ok", false)
        .put("available", false)
        .put("connected", false)
        .put("distributionChannel", CHANNEL)
        .put("code", "BILLING_UNAVAILABLE")
    );
  }

  @Override
  public void getProducts(PluginCall call) {
    rejectUnavailable(call);
  }

  @Override
  public void purchase(PluginCall call) {
    rejectUnavailable(call);
  }

  @Override
  public void getActivePurchases(PluginCall call) {
    rejectUnavailable(call);
  }

  @Override
  public void restorePurchases(PluginCall call) {
    rejectUnavailable(call);
  }

  @Override
  public void disconnect(PluginCall call) {
    call.resolve(
      new JSObject()
        .put("ok", true)
        .put("connected", false)
        .put("distributionChannel", CHANNEL)
    );
  }

  @Override
  public void destroy() {
    // Nothing to release in the direct distribution.
  }

  private void rejectUnavailable(PluginCall call) {
    // Uses the same code that initialize reports, so callers can check one value on both the
    // resolve and reject paths.
    call.reject(
      "Google Play Billing is unavailable in the direct Android build",
      "BILLING_UNAVAILABLE",
      new JSObject()
        .put("distributionChannel", CHANNEL)
        .put("available", false)
    );
  }
}
