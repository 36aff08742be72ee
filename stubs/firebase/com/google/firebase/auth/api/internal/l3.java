/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.firebase.auth.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.firebase.auth.internal.zzx;

/** One API call: the state that its subclass reads, and how it completes or fails. */
abstract class l3<ResultT, CallbackT> {

    final int a;
    /** The app's name. */
    String c;
    /** The current user. */
    zzx d;
    /** Stores the user that the call returns, with its token j. */
    CallbackT e;
    String j;
    /** The answer: the uid that the server returned. */
    String k;
    /** The callback that the API answers to. */
    Object b;
    /** Whether the request goes out as its inner form. */
    boolean t;
    zzfx<ResultT, CallbackT> g;

    l3(int a) {
        this.a = a;
    }

    public abstract void l();

    public abstract TaskApiCall<zzek, ResultT> zzb();

    public abstract String zza();

    final void k(ResultT result) {
        g.zza(result);
    }

    final void f(Status status) {
        g.zzb(status);
    }
}
