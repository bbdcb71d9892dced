package com.tcs.mobile.mgaa.jobs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for Play Services' instance-id service, which a Robolectric device lacks: the
 * token lookup answers with the device token a test gives.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
    /**
     * Static, so a test can change the token the lookup returns before sign-in asks for it.
     */
    public static String deviceToken = "device-token";

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        // The task is already complete, so listeners get the result without waiting on any
        // service.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return "instance-id";
            }

            @Override
            public String getToken() {
                return deviceToken;
            }
        });
    }
}
