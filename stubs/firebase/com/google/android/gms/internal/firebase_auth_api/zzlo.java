/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneAuthCredential;

/** A reauthentication request: the credential and an optional reCAPTCHA token. */
public final class zzlo {

    private final PhoneAuthCredential credential;
    public final String recaptchaToken;

    public zzlo(PhoneAuthCredential credential, String recaptchaToken) {
        this.credential = credential;
        this.recaptchaToken = recaptchaToken;
    }

    /** The request's inner form: the credential alone. */
    public PhoneAuthCredential zza() {
        return credential;
    }
}
