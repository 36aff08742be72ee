/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.firebase.auth.internal;

/** A signed-in user of an app. */
public class zzx {

    private final String app, uid;

    public zzx(String app, String uid) {
        this.app = app;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return uid + "@" + app;
    }
}
