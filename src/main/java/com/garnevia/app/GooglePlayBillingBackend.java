/*
 * Contract for billing backends: each method settles the given PluginCall, and purchase updates go
 * to EventSink, which the plugin turns into events.
 */
package com.garnevia.app;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public interface GooglePlayBillingBackend {
  interface EventSink {
    void onPurchaseUpdated(JSObject payload);
  }

  void initialize(PluginCall call);
  void getProducts(PluginCall call);
  void purchase(PluginCall call);
  void getActivePurchases(PluginCall call);
  void restorePurchases(PluginCall call);
  void disconnect(PluginCall call);
  void destroy();
}
