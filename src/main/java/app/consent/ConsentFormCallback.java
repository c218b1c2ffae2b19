/*
 * Single-method callback that receives the outcome of a consent flow as a ConsentError.
 */
package app.consent;

public interface ConsentFormCallback {
    void onConsentResult(ConsentError result);
}
