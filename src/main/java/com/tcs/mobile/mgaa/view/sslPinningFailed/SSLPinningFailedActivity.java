/*
 * Shows a fixed layout and does nothing else. The flags in getStartIntent clear the existing task
 * so this activity starts as its root. Pressing back finishes every activity in the affinity
 * instead of returning to a previous screen.
 */
package com.tcs.mobile.mgaa.view.sslPinningFailed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tcs.mobile.mgaa.R;

public final class SSLPinningFailedActivity extends AppCompatActivity {

    public final Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, this.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssl_pinning_failed);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
