/* Stand-in for a Firebase Auth class, which is not served: only what l1 calls. */
package com.google.firebase.auth.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Ties a call to the TaskCompletionSource of its task. */
final class zzfx<ResultT, CallbackT> {

    final l3<ResultT, CallbackT> call;
    private final TaskCompletionSource<ResultT> task;

    zzfx(l3<ResultT, CallbackT> call, TaskCompletionSource<ResultT> task) {
        this.call = call;
        this.task = task;
    }

    void zza(ResultT result) {
        task.setResult(result);
    }

    void zzb(Status status) {
        task.setException(new ApiException(status));
    }
}
