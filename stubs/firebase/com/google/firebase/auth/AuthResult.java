/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.firebase.auth;

import com.google.firebase.auth.internal.zzx;

public interface AuthResult {

    /**
     * Firebase's getUser() returns a FirebaseUser, and its AuthResult also has
     * getAdditionalUserInfo() and getCredential(); this stub returns zzx and has only this method.
     */
    zzx getUser();
}
