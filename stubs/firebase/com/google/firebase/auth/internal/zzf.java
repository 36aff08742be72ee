/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.firebase.auth.internal;

/** Stores the user that a call returns, with its token. */
public class zzf {

    public zzx user;
    public String token;

    public void zza(String token, zzx user) {
        this.token = token;
        this.user = user;
    }
}
