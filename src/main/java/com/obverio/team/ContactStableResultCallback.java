/*
 * Result callback for feedback sent by ContactUS's Stable option; its onResult does nothing,
 * whatever the result.
 */
package com.obverio.team;

import feedback.FeedbackCallback;
import feedback.FeedbackResult;

public final class ContactStableResultCallback implements FeedbackCallback {
    @Override
    public final void onResult(FeedbackResult result) {
    }

    public ContactStableResultCallback() {
    }
}
