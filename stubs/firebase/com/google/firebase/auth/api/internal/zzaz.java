/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.firebase.auth.api.internal;

import com.google.firebase.auth.internal.zzx;

final class zzaz {

    /** The user of app that the answer names. */
    static zzx d(String app, String answer) {
        return new zzx(app, answer);
    }
}
