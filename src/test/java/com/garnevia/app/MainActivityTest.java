/*
 * Checks that the app starts the Capacitor bridge with the GooglePlayBilling plugin registered. It
 * also supplies `launch`, which the plugin tests reuse so that every test starts the activity the
 * same way.
 */
package com.garnevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.PackageInfo;
import com.getcapacitor.Bridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /** Starts the app as a device does, with a current WebView installed as the device has. */
  static ActivityController<MainActivity> launch() {
    PackageInfo webView = new PackageInfo();
    webView.packageName = "com.google.android.webview";
    webView.versionName = "130.0";
    // Registers a current WebView package in Robolectric so the bridge finds an installed WebView
    // at start.
    ShadowWebView.setCurrentWebViewPackage(webView);
    // `setup()` drives the activity through create, start and resume, so the bridge exists on
    // return.
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  @Test
  public void startsTheBridgeWithTheBillingPlugin() {
    Bridge bridge = launch().get().getBridge();
    // The bridge loads the app from this local address rather than from a file URL.
    assertEquals("https://localhost", bridge.getWebView().getUrl());
    assertNotNull(bridge.getPlugin("GooglePlayBilling").getInstance());
  }
}
