/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.firebase.auth;

/**
 * Firebase's PhoneAuthCredential extends AuthCredential; this stub extends nothing, so it can't be
 * passed where an AuthCredential is wanted.
 */
public class PhoneAuthCredential {

    public final String verificationId, smsCode;
    public boolean autoCreate;

    public PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public PhoneAuthCredential zza(boolean autoCreate) {
        this.autoCreate = autoCreate;
        return this;
    }
}
