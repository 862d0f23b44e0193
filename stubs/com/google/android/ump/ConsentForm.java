// Stand-in (in stubs/) for the User Messaging Platform interface ConsentForm, with the called
// members only: just the dismissal listener type. No form exists.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
