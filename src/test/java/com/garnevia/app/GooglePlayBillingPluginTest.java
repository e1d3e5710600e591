/*
 * Robolectric tests that drive the GooglePlayBilling plugin through the Capacitor bridge the way
 * the web layer does: `call` posts a JSON message to the "androidBridge" JavaScript interface,
 * then reads the answer from the script the bridge evaluates. In this build, initialize and
 * disconnect resolve, while product and purchase calls reject with BILLING_UNAVAILABLE. Destroying
 * the activity unloads the plugin's backend.
 */
package com.garnevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import com.getcapacitor.MessageHandler;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingPluginTest {
  /**
   * JUnit makes a new instance for each test, so each test starts a fresh activity through this
   * initializer.
   */
  private final ActivityController<MainActivity> app = MainActivityTest.launch();

  /** Calls the plugin as the web layer does and returns the answer that reaches JavaScript. */
  private JSONObject call(String method, String options) throws Exception {
    WebView webView = app.get().getBridge().getWebView();
    // The callback id is just the method name, so an answer is matched to its call only by that
    // name.
    String id = "\"callbackId\":\"" + method + "\"";
    ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(
      "{" + id + ",\"pluginId\":\"GooglePlayBilling\",\"methodName\":\"" + method + "\",\"options\":" + options + "}"
    );
    // Polls up to 200 times with 25 ms sleeps, about five seconds in all. Each pass idles the main
    // looper so posted work runs. An answer that arrives later is then picked up on a following
    // pass.
    for (int tries = 0; tries < 200; tries++) {
      shadowOf(Looper.getMainLooper()).idle();
      String script = shadowOf(webView).getLastEvaluatedJavascript();
      if (script != null && script.contains(id)) {
        // Cuts from the first brace and drops the last character, so a script such as `f({...})`
        // yields `{...}`.
        return new JSONObject(script.substring(script.indexOf('{'), script.length() - 1));
      }
      Thread.sleep(25);
    }
    throw new AssertionError("no answer to " + method);
  }

  @Test
  public void initializeResolvesUnavailable() throws Exception {
    JSONObject answer = call("initialize", "{}");
    assertTrue(answer.getBoolean("success"));
    JSONObject data = answer.getJSONObject("data");
    assertFalse(data.getBoolean("ok"));
    assertFalse(data.getBoolean("available"));
    assertFalse(data.getBoolean("connected"));
    assertEquals("android_direct", data.getString("distributionChannel"));
    assertEquals("BILLING_UNAVAILABLE", data.getString("code"));
  }

  @Test
  public void productsAndPurchasesRejectUnavailable() throws Exception {
    String[][] calls = {
      { "getProducts", "{\"productIds\":[\"premium\"]}" },
      { "purchase", "{\"productId\":\"premium\"}" },
      { "getActivePurchases", "{}" },
      { "restorePurchases", "{}" },
    };
    for (String[] each : calls) {
      JSONObject answer = call(each[0], each[1]);
      // The method name is the assertion message, so a failure shows which call was wrong.
      assertFalse(each[0], answer.getBoolean("success"));
      JSONObject error = answer.getJSONObject("error");
      JSONObject data = error.getJSONObject("data");
      assertEquals("Google Play Billing is unavailable in the direct Android build", error.getString("message"));
      assertEquals("BILLING_UNAVAILABLE", error.getString("code"));
      assertEquals("android_direct", data.getString("distributionChannel"));
      assertFalse(data.getBoolean("available"));
    }
  }

  @Test
  public void disconnectResolvesNotConnected() throws Exception {
    JSONObject data = call("disconnect", "{}").getJSONObject("data");
    assertTrue(data.getBoolean("ok"));
    assertFalse(data.getBoolean("connected"));
    assertEquals("android_direct", data.getString("distributionChannel"));
  }

  @Test
  public void destroyReleasesTheBackendOnce() {
    GooglePlayBillingPlugin plugin =
      (GooglePlayBillingPlugin) app.get().getBridge().getPlugin("GooglePlayBilling").getInstance();
    // Taking the activity through pause, stop and destroy makes the bridge run the plugin's
    // destroy handling; after that, `backend()` throws.
    app.pause().stop().destroy();
    IllegalStateException error = assertThrows(IllegalStateException.class, plugin::backend);
    assertEquals("GooglePlayBilling plugin is not loaded", error.getMessage());
    // A second destroy call after the lifecycle one must complete without throwing.
    plugin.handleOnDestroy();
  }
}
