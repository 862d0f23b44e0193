// Stand-in (in stubs/) for the User Messaging Platform class UserMessagingPlatform, with the called
// members only. Nothing is asked or shown: one process-wide ConsentInformation whose update
// succeeds at once (counted in consentRequests) and then allows ads; no consent form is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

    /** How many times requestConsentInfoUpdate ran. */
    public static int consentRequests;

    private static final StandInConsentInformation INSTANCE = new StandInConsentInformation();

    private UserMessagingPlatform() {
    }

    /** Returns the one process-wide stand-in instance. */
    public static ConsentInformation getConsentInformation(Context context) {
        return INSTANCE;
    }

    /** No form is required: calls the listener with null at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }

    private static final class StandInConsentInformation implements ConsentInformation {

        private boolean updated;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess,
                OnConsentInfoUpdateFailureListener onFailure) {
            consentRequests++;
            updated = true;
            // onFailure is never called here; the SDK calls it when the update fails.
            if (onSuccess != null) {
                onSuccess.onConsentInfoUpdateSuccess();
            }
        }

        @Override
        public boolean canRequestAds() {
            return updated;
        }
    }
}
