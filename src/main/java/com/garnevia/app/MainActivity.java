/*
 * Registers the billing plugin before super.onCreate, so the Capacitor bridge created there
 * includes it.
 */
package com.garnevia.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    registerPlugin(GooglePlayBillingPlugin.class);
    super.onCreate(savedInstanceState);
  }
}
