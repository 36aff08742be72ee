/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.firebase.auth.internal;

import com.google.firebase.auth.AuthResult;

public class zzr implements AuthResult {

    private final zzx user;

    public zzr(zzx user) {
        this.user = user;
    }

    public zzx getUser() {
        return user;
    }
}
