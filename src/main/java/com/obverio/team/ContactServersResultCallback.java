/*
 * Result callback for feedback sent by ContactUS's Servers option; its onResult does nothing,
 * whatever the result.
 */
package com.obverio.team;

import feedback.FeedbackCallback;
import feedback.FeedbackResult;

public final class ContactServersResultCallback implements FeedbackCallback {
    @Override
    public final void onResult(FeedbackResult result) {
    }

    public ContactServersResultCallback() {
    }
}
