/*
 * Builds an l1 call with a fixed app, user, token and callback, runs its TaskApiCall against a
 * zzek client, then sets a returned uid and calls l(). The checks read the call's zzf, the request
 * and callback that the client kept, and the last task. They cover "USER-42" against the current
 * "user-42", then "user-7", then a call with t set.
 */
package com.google.firebase.auth.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.firebase_auth_api.zzlo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * The example and test of phone reauthentication through the Firebase Auth stand-in (README). It does Firebase's own
 * part: runs l1's API call against the stand-in API, then l() on the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class L1Test {

    private final PhoneAuthCredential credential = new PhoneAuthCredential("verification-1", "123456");

    /** Runs l1's zzb() call against api, as Firebase's client would, and returns its task. */
    private static Task<AuthResult> run(l1 call, zzek api) throws Exception {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        // doExecute is protected, and the test sits in another package, so it is reached by
        // reflection.
        Method doExecute = TaskApiCall.class.getDeclaredMethod("doExecute", Api.AnyClient.class, TaskCompletionSource.class);
        doExecute.setAccessible(true);
        doExecute.invoke(call.zzb(), api, source);
        return source.getTask();
    }

    /**
     * The task of the last reauthenticate(), read by the checks that follow it.
     */
    private Task<AuthResult> task;

    private l1 reauthenticate(String returnedUid, zzek api) throws Exception {
        l1 call = new l1(credential, "recaptcha-token");
        call.c = "radio-app";
        call.d = new zzx("radio-app", "user-42");
        call.e = new zzf();
        call.j = "id-token";
        call.b = "api-callback";
        // The request is sent before k is set, and l() then acts on that answer.
        task = run(call, api);
        call.k = returnedUid;
        call.l();
        System.out.println(call.zza() + " returned " + returnedUid + ": "
                + (task.isSuccessful() ? "user " + task.getResult().getUser() : task.getException().getMessage()));
        return call;
    }

    @Test
    public void reauthenticates() throws Exception {
        zzek api = new zzek();
        l1 call = reauthenticate("USER-42", api);
        assertEquals("USER-42", call.e.user.getUid());
        assertEquals("id-token", call.e.token);
        // The client's request is a zzlo that wraps the very credential built above.
        assertTrue(call.g != null && ((zzlo) api.request).zza() == credential);
        assertSame("api-callback", api.callback);
        System.out.println("request with t false: " + api.request.getClass().getSimpleName());

        // The same client and the same current user, now answered with another uid.
        l1 other = reauthenticate("user-7", api);
        assertEquals(null, other.e.user);
        // The failure arrives as an ApiException, which zzfx builds from the Status, carrying
        // status code 17024.
        assertEquals(17024, ((ApiException) task.getException()).getStatusCode());

        l1 inner = new l1(credential, null);
        // With t set and no reCAPTCHA token, the credential itself is expected as the request, not
        // a zzlo.
        inner.t = true;
        run(inner, api);
        assertSame(credential, api.request);
        System.out.println("request with t true: " + api.request.getClass().getSimpleName());
    }
}
