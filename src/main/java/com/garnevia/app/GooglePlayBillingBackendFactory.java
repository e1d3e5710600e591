/*
 * Builds the billing backend for the plugin. It always returns the direct backend and ignores the
 * plugin argument.
 */
package com.garnevia.app;

final class GooglePlayBillingBackendFactory {
  private GooglePlayBillingBackendFactory() {}

  static GooglePlayBillingBackend create(
    GooglePlayBillingPlugin plugin,
    GooglePlayBillingBackend.EventSink eventSink
  ) {
    return new DirectGooglePlayBillingBackend(eventSink);
  }
}
