// Stand-in (in stubs/) for the User Messaging Platform class ConsentRequestParameters, with the
// called members only. It carries no settings; the builder just makes an empty instance.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
