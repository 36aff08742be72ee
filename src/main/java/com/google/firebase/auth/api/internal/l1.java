/*
 * Runs a phone-credential call reported as reauthenticateWithPhoneCredentialWithData. The
 * constructor rejects a null credential and packs credential.zza(false) together with an optional
 * recaptcha token into a zzlo request. zzb builds the TaskApiCall that sends either that request
 * or its zza() form, depending on t. l() then handles the outcome by comparing the uid of the user
 * it builds with the uid of d.
 */
package com.google.firebase.auth.api.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzlo;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

@VisibleForTesting
final class l1 extends l3<AuthResult, zzf> {

    private final zzlo x;

    public l1(
            PhoneAuthCredential credential,
            @Nullable String recaptchaToken) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        x =
                new zzlo(
                        credential.zza(false),
                        recaptchaToken);
    }

    @Override
    public final void l() {
        zzx user = zzaz.d(c, k);
        // The uid comparison ignores case. A different user fails the call with status 17024
        // instead of being applied.
        if (d.getUid().equalsIgnoreCase(user.getUid())) {
            e.zza(j, user);
            k(new zzr(user));
        } else {
            f(new Status(17024));
        }
    }

    @Override
    public final TaskApiCall<zzek, AuthResult> zzb() {
        return TaskApiCall.<zzek, AuthResult>builder()
                .run(
                        (api, task) -> {
                            // A new zzfx wraps this operation and the task before the request is
                            // sent.
                            g = new zzfx<>(this, task);

                            if (t) {
                                api.zza().zza(x.zza(), b);
                            } else {
                                api.zza().zza(x, b);
                            }
                        })
                .build();
    }

    @Override
    public final String zza() {
        // Operation name reported for this call.
        return "reauthenticateWithPhoneCredentialWithData";
    }
}
