/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.firebase.auth.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.firebase_auth_api.zzlo;
import com.google.firebase.auth.PhoneAuthCredential;

/** The API client; zza() hands the service, which keeps the last request and its callback. */
final class zzek implements Api.AnyClient {

    Object request, callback;

    zzek zza() {
        return this;
    }

    void zza(zzlo request, Object callback) {
        this.request = request;
        this.callback = callback;
    }

    void zza(PhoneAuthCredential request, Object callback) {
        this.request = request;
        this.callback = callback;
    }
}
