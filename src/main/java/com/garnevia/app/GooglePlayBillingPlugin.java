/*
 * Capacitor plugin named GooglePlayBilling that forwards each JavaScript method to a backend built
 * in load, and emits that backend's purchase updates as purchaseUpdated events. The backend exists
 * from load until handleOnDestroy, which destroys and clears it. A method called outside that
 * window throws IllegalStateException from backend().
 */
package com.garnevia.app;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "GooglePlayBilling")
public final class GooglePlayBillingPlugin extends Plugin {
  public static final String PURCHASE_UPDATED_EVENT = "purchaseUpdated";

  private GooglePlayBillingBackend backend;

  @Override
  public void load() {
    super.load();
    // Passes a method reference as the EventSink, so the backend's updates reach JavaScript
    // listeners through notifyListeners.
    backend = GooglePlayBillingBackendFactory.create(this, this::emitPurchaseUpdated);
  }

  @PluginMethod
  public void initialize(PluginCall call) {
    backend().initialize(call);
  }

  @PluginMethod
  public void getProducts(PluginCall call) {
    backend().getProducts(call);
  }

  @PluginMethod
  public void purchase(PluginCall call) {
    backend().purchase(call);
  }

  @PluginMethod
  public void getActivePurchases(PluginCall call) {
    backend().getActivePurchases(call);
  }

  @PluginMethod
  public void restorePurchases(PluginCall call) {
    backend().restorePurchases(call);
  }

  @PluginMethod
  public void disconnect(PluginCall call) {
    backend().disconnect(call);
  }

  @Override
  protected void handleOnDestroy() {
    if (backend != null) {
      backend.destroy();
      // Cleared after destroy, so any later method call fails in backend() instead of using a
      // released backend.
      backend = null;
    }
    super.handleOnDestroy();
  }

  GooglePlayBillingBackend backend() {
    if (backend == null) {
      throw new IllegalStateException("GooglePlayBilling plugin is not loaded");
    }
    return backend;
  }

  private void emitPurchaseUpdated(JSObject payload) {
    notifyListeners(PURCHASE_UPDATED_EVENT, payload);
  }
}
